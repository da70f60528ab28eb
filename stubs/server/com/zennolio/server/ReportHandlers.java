/*
 * Stand-in for the publisher server's reporting and ad endpoints: the tracking point
 * (Point/activation), the ad's parameters (AdReport/getAdParams: a media id from the game id and a slot id from
 * the channel and site the query names) and the ad's step log (AdReport/adLog). The crash log (Log/error) is in
 * CoreHandlers. Registered by XxServer; the envelope and the test setters are described there.
 */
package com.zennolio.server;

import static com.zennolio.server.XxServer.map;
import static com.zennolio.server.XxServer.ok;

public class ReportHandlers implements XxServer.Handlers {

    @Override
    public void register(XxServer server) {
        server.on("Point/activation", call -> ok());
        server.on("AdReport/getAdParams", call -> ok("data", map("channel_mediaid", "media" + call.param("appid"),
                "channel_siteid", "slot" + call.param("mtype") + "-" + call.param("placeid"))));
        server.on("AdReport/adLog", call -> ok());
    }
}
