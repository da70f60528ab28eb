/*
 * Steps of one ad cycle. XXTestAdvert calls onInit, onLoad, onPlayStart, onPlayComplete, onReward
 * and onAdvertClose in that order, and onError in place of onLoad when no slot is set.
 */
package com.zennolio.advert;

/**
 * Ad lifecycle callback given to the game.
 */
public interface IXXAdvertCallback {

    void onInit();

    void onError(int code, String msg);

    void onLoad();

    void onPlayStart();

    void onPlayComplete();

    void onReward(XXReward xxReward);

    void onAdvertClose();
}
