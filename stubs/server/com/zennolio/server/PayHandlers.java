/*
 * Stand-in for the publisher server's coupon endpoints (the order and pay-type endpoints are CoreHandlers'): the
 * coupon lists (do=couponList: "active", the coupons the account holds; "inactive", the offers, each claimable once,
 * one_more 1 until claimed) and the claim of an offer (do=receiveCoupon, coupon_id). Registered by XxServer; the
 * envelope is described there. The account is the one whose uname and session (phpsessid) the request carries; a
 * claimed coupon's code counts up from XxServer.next() and it expires seven days after the claim.
 */
package com.zennolio.server;

import static com.zennolio.server.XxServer.map;
import static com.zennolio.server.XxServer.ok;
import static com.zennolio.server.XxServer.refuse;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PayHandlers implements XxServer.Handlers {

    /** The offers: id, title, description, money, least order money. */
    private static final Object[][] OFFERS = {{"1", "新人代金券", "全部商品可用", 1f, 6f},
            {"2", "满30减5", "单笔满30元可用", 5f, 30f}};

    /** Account name -> offer id -> the coupon claimed from that offer. */
    private final Map<String, Map<String, Map<String, Object>>> claimed = new ConcurrentHashMap<>();

    private static XxServer.Account account(XxServer server, XxServer.Call call) {
        XxServer.Account account = server.accounts.get(call.param("uname"));
        return account != null && call.param("phpsessid").equals(account.sessionid) ? account : null;
    }

    private static Map<String, Object> coupon(Object[] offer, String code) {
        return map("coupon_id", offer[0], "title", offer[1], "description", offer[2], "coupon_money", offer[3],
                "min_order_money", offer[4], "expire_date", LocalDate.now().plusDays(7).toString(),
                "expire_date_text", "7天后过期", "coupon_code", code);
    }

    @Override
    public void register(final XxServer server) {
        server.on("Sdk/base couponList", call -> {
            XxServer.Account account = account(server, call);
            if (account == null) {
                return refuse(-1, "用户未登录");
            }
            Map<String, Map<String, Object>> mine = claimed.computeIfAbsent(account.uname, uname -> new ConcurrentHashMap<>());
            List<Map<String, Object>> offers = new ArrayList<>();
            for (Object[] offer : OFFERS) {
                Map<String, Object> coupon = coupon(offer, "");
                coupon.put("one_more", mine.containsKey(offer[0]) ? 0 : 1);
                offers.add(coupon);
            }
            return ok("data", map("list", map("active", new ArrayList<>(mine.values()), "inactive", offers)));
        });
        server.on("Sdk/base receiveCoupon", call -> {
            XxServer.Account account = account(server, call);
            if (account == null) {
                return refuse(-1, "用户未登录");
            }
            Map<String, Map<String, Object>> mine = claimed.computeIfAbsent(account.uname, uname -> new ConcurrentHashMap<>());
            for (Object[] offer : OFFERS) {
                if (offer[0].equals(call.param("coupon_id"))) {
                    if (mine.containsKey(offer[0])) {
                        return refuse(-1, "已领取过该代金券");
                    }
                    mine.put((String) offer[0], coupon(offer, "CP" + server.next()));
                    return ok();
                }
            }
            return refuse(-1, "代金券不存在");
        });
    }
}
