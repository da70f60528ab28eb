/*
 * Stand-in for the publisher server's endpoints around login that the SDK calls besides do=login (CoreHandlers):
 * the logout of a session, the unread count of the customer-service chat, and the verification code an auto-login
 * asks for when the config says login_verify 1 (tests override "Sdk/base update"). Registered by XxServer; the
 * envelope is described there. The chat keeps no messages here, so an account has none unread unless a test
 * overrides the answer; a verification question is a sum whose answer the server keeps under a one-time token.
 */
package com.zennolio.server;

import static com.zennolio.server.XxServer.ok;
import static com.zennolio.server.XxServer.refuse;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LoginHandlers implements XxServer.Handlers {

    /** Token -> the answer of the question given with it. */
    private final Map<String, String> answers = new ConcurrentHashMap<>();

    @Override
    public void register(final XxServer server) {
        server.on("Sdk/base logout", call -> {
            XxServer.Account account = server.accounts.get(call.param("uname"));
            if (account != null && call.param("phpsessid").equals(account.sessionid)) {
                account.sessionid = null;
            }
            return ok();
        });
        server.on("Sdk/datas chatUnread", call -> server.accounts.containsKey(call.param("uname"))
                ? ok("unread", 0) : refuse(-1, "用户未登录"));
        server.on("Sdk/base getVerifyCode", call -> {
            int a = server.next() % 9 + 1;
            int b = server.next() % 9 + 1;
            String token = XxServer.md5("verify:" + server.next());
            answers.put(token, String.valueOf(a + b));
            return ok("question", a + " + " + b + " = ?", "token", token);
        });
        server.on("Sdk/base checkVerifyCode", call -> call.param("code").equals(answers.remove(call.param("token")))
                ? ok() : refuse(-3, "验证码错误"));
    }
}
