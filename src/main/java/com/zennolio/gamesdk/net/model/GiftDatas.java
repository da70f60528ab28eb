package com.zennolio.gamesdk.net.model;

/**
 * Posted on the event bus when the coupons or gifts changed, so the lists reload.
 */
public class GiftDatas {
}
