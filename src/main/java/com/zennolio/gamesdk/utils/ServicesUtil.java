/*
 * Sends two form posts through XxHttpUtils, each carrying the account name from the global
 * session. It turns the answers into callbacks or into the chat unread flag. With no session yet,
 * the name and session id go out as empty strings and the request is still sent.
 */
package com.zennolio.gamesdk.utils;

import android.content.Context;

import com.zennolio.gamesdk.callback.UnLoginServiceCallback;
import com.zennolio.gamesdk.net.http.CallBackAdapter;
import com.zennolio.gamesdk.net.http.XxHttpUtils;
import com.zennolio.gamesdk.net.model.BaseData;
import com.zennolio.gamesdk.net.model.LoginReturn;
import com.zennolio.gamesdk.net.status.XxBaseInfo;

/**
 * The server's logout of the session (do=logout) and the unread flag of the customer-service chat
 * (do=chatUnread). Any thread may call; the callbacks run on the main thread.
 */
public class ServicesUtil {

    public static void unLogin(Context context, final UnLoginServiceCallback callback) {
        LoginReturn session = XxBaseInfo.gSessionObj;
        // The logout goes to the base URL and includes the session id. The unread query below goes
        // to the data URL with only the name.
        XxHttpUtils.getInstance().postBASE_URL().addDo("logout")
                .addParams("uname", session == null ? "" : session.getUname())
                .addParams("phpsessid", session == null ? "" : session.getSessionid())
                .build()
                .execute(new CallBackAdapter<BaseData>(BaseData.class) {
                    @Override
                    protected void onError(int ret, String msg) {
                        // callback is used without a null check, so callers must pass one.
                        callback.onError(ret, msg);
                    }

                    @Override
                    protected void onNext(BaseData data) {
                        callback.onNext();
                    }
                });
    }

    /**
     * Sets OnlineChatUtils' unread flag from the server's answer for the logged-in account.
     */
    public static void getChatUnRead() {
        LoginReturn session = XxBaseInfo.gSessionObj;
        XxHttpUtils.getInstance().postDATAS_URL().addDo("chatUnread")
                .addParams("uname", session == null ? "" : session.getUname())
                .build()
                .execute(new CallBackAdapter<ChatUnRead>(ChatUnRead.class) {
                    @Override
                    protected void onNext(ChatUnRead data) {
                        // Any count above zero sets the flag: 3 unread gives true and 0 gives
                        // false. OnlineChatUtils posts only if this differs from before. Only
                        // onNext is handled here, so an error answer leaves the flag as it was.
                        OnlineChatUtils.setUnread(data.unread > 0);
                    }
                });
    }

    /**
     * The do=chatUnread answer: the number of unread chat messages.
     */
    static class ChatUnRead {
        int unread;
    }
}
