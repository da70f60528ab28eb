package com.zennolio.advert;

/**
 * Reward handed to onReward when an ad has been watched.
 */
public class XXReward {
}
