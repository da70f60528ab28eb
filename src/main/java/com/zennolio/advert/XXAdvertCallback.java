/*
 * Empty implementations of the IXXAdvertCallback methods, so callers such as XXAdvertManager
 * subclass it anonymously and override only the events they handle.
 */
package com.zennolio.advert;

public class XXAdvertCallback implements IXXAdvertCallback {

    @Override
    public void onInit() {

    }

    @Override
    public void onError(int code, String msg) {

    }

    @Override
    public void onLoad() {
    }

    @Override
    public void onPlayStart() {
    }

    @Override
    public void onPlayComplete() {
    }

    @Override
    public void onReward(XXReward xxReward) {
    }

    @Override
    public void onAdvertClose() {

    }

}
