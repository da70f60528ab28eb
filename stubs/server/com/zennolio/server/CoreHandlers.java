/*
 * Stand-in for the publisher server's core endpoints: config and domains, login type, notice,
 * login, login config, login status, order, pay type, role report and the error log.
 * Registered by XxServer; the envelope and how to add endpoints are described there. The config asks for the
 * agreement (gamenotice 1) and has no notice (news show 0) unless a test overrides them; login makes the account
 * on first use and refuses a wrong password; ids (uid, order "oi") count up from XxServer.next().
 */
package com.zennolio.server;

import static com.zennolio.server.XxServer.map;
import static com.zennolio.server.XxServer.ok;
import static com.zennolio.server.XxServer.refuse;

import java.util.Collections;

public class CoreHandlers implements XxServer.Handlers {

    private static final String AGREEMENT = "欢迎来到游戏！请阅读《用户协议》和《隐私政策》：我们只为提供游戏服务、保障账号安全收集必要的设备信息，"
            + "不会向第三方出售您的个人信息。点击“同意”即表示您已阅读并同意上述协议。";

    /** The XX SDK's own channels; any other gets the channel's login and cashier ("0"). */
    private static String platform(XxServer.Call call) {
        return "1".equals(call.param("platform")) || "67".equals(call.param("platform")) ? "1" : "0";
    }

    @Override
    public void register(final XxServer server) {
        server.on("Sdk/base update", call -> ok("domain_list", Collections.singletonList(call.domain), "domain_status", 1,
                "mixed_sdk_url", "https://face." + call.domain + "/h5/index.html", "agreement_checked", 0,
                "agreement_url", "https://face." + call.domain + "/agreement.html", "gamenotice", 1, "gamedict", AGREEMENT,
                "use_heart", 1, "heart_time", 60));
        server.on("Sdk/loginPayType login", call -> ok("platform", platform(call), "lists", Collections.emptyList()));
        server.on("Sdk/datas news", call -> ok("show", 0, "url", "https://face." + call.domain + "/notice.html"));
        server.on("Sdk/base login", call -> {
            String uname = call.param("uname");
            if (uname.isEmpty() || call.param("pwd").isEmpty()) {
                return refuse(-1, "请输入账号和密码");
            }
            String password = "2".equals(call.param("type")) ? call.param("pwd") : XxServer.md5(call.param("pwd"));
            XxServer.Account account = server.accounts.get(uname);
            if (account == null) {
                account = new XxServer.Account(10000 + server.next(), uname, password);
                server.accounts.put(uname, account);
            } else if (!account.password.equals(password)) {
                return refuse(-2, "账号或密码错误");
            }
            account.sessionid = XxServer.md5(uname + ":" + server.next());
            return ok("uid", account.uid, "uname", uname, "sessionid", account.sessionid, "bps", 0, "bindPhone", "0",
                    "phone", "", "true_name", "", "id_card", "", "adult", 0, "bind_wechat", 0, "is_sm_pop", 0,
                    "sm_buttons", Collections.emptyList(), "sm_message", "", "sm_s", map("login", 0), "next_step", "");
        });
        XxServer.Endpoint loginConfig = call -> server.accounts.containsKey(call.param("uname"))
                ? ok("data", map("float_window", 1, "couponHdState", false, "couponHdUrl", "", "alihb_switch", 0,
                "login_activity_switch", 0, "gift_red_tip_switch", 0, "eventInfo", map("icon", "")))
                : refuse(-1, "用户未登录");
        server.on("Sdk/datas loginInitConfig", loginConfig);
        server.on("Sdk/base loginInitConfig", loginConfig);
        server.on("Sdk/datas getLoginStatus", call -> {
            XxServer.Account account = server.accounts.get(call.param("session"));
            return account == null ? refuse(-1, "用户未登录") : ok("uid", account.uid, "uname", account.uname);
        });
        server.on("Order/getOrder get_oi", call -> {
            XxServer.Account account = server.accounts.get(call.param("urN"));
            if (account == null || !call.param("uri").equals(String.valueOf(account.uid))) {
                return refuse(-1, "用户未登录");
            }
            server.orders.add(call);
            String price = call.param("oiM");
            return ok("data", map("oi", "XX" + (100000 + server.next()),
                    "ntfUrl", "https://face." + call.domain + "/api/index.php?c=Order&a=notify",
                    "showObj", map("title_block", call.param("prdtN"), "desc_block", call.param("prdtD"), "body_block", price + "元"),
                    "discount", map("username", account.uname, "has_discount", 0, "discount_label", "", "after_discount_money", price),
                    "is_sm_pop", 0, "sm_buttons", Collections.emptyList(), "sm_message", ""));
        });
        server.on("Sdk/loginPayType pay", call -> server.accounts.containsKey(call.param("uname"))
                ? ok("platform", platform(call)) : refuse(-1, "用户未登录"));
        server.on("Role/submit", call -> ok());
        server.on("Log/error", call -> ok());
    }
}
