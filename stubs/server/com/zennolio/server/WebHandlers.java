/*
 * Stand-in for the publisher server's endpoints behind the web pages and the version update: the WeChat bind of a
 * page (Wx/author, from WebJs.bindWeChat with the code of the WeChat sign-in) and the version check
 * (do=checkVersion). Registered by XxServer; the envelope is described there. A bind needs the app id and a code;
 * the server publishes no version newer than the one asking (it answers the asker's own versionCode) unless a test
 * overrides "Sdk/base checkVersion" with a higher version_code.
 */
package com.zennolio.server;

import static com.zennolio.server.XxServer.ok;
import static com.zennolio.server.XxServer.refuse;

public class WebHandlers implements XxServer.Handlers {

    @Override
    public void register(final XxServer server) {
        server.on("Wx/author", call -> call.param("wx_app_id").isEmpty() || call.param("code").isEmpty()
                ? refuse(-1, "微信授权失败") : ok("bind_wx", 1));
        server.on("Sdk/base checkVersion", call -> ok("version_code", Integer.parseInt(call.param("versionCode")),
                "url", "https://face." + call.domain + "/download/game.apk", "desc", ""));
    }
}
