/*
 * Plain holder for channelId and msg, filled by the onExtension adapter in initSDK.
 */
package com.pridevio.tanwanfaxingnewWrap;

public class ExtensionBeanWrap {

    public String channelId;
    public String msg;
}
