/*
 * Singleton that forwards a pay request to whatever plugin ChannelPluginFactory returns at call
 * time. The lookup runs on every call, so a plugin registered after this instance was created is
 * still used.
 */
package com.zennolio.game.sdk.plugin;

import com.zennolio.game.sdk.ChannelPluginFactory;
import com.zennolio.game.sdk.XXPayParams;
import com.zennolio.gamesdk.utils.LogUtil;

/**
 * Pay call on non-XX channels, handed to the channel plugin with the server's order.
 */
public class XinxinPay {

    private static XinxinPay mInstance;

    /**
     * Created lazily on first use; synchronized so that concurrent first calls share one instance.
     */
    public static synchronized XinxinPay getInstance() {
        if (mInstance == null) {
            mInstance = new XinxinPay();
        }
        return mInstance;
    }

    public void pay(XXPayParams params) {
        IChannelPlugin plugin = ChannelPluginFactory.getDefault().getPlugin();
        // Without a plugin the request is logged and dropped, and nothing reports a pay result
        // back from here.
        if (plugin == null) {
            LogUtil.e("pay: no channel plugin");
            return;
        }
        plugin.pay(params);
    }
}
