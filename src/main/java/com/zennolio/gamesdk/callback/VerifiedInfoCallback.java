/*
 * Delivers either a failure code with a message, or the fetched UserInfo.
 */
package com.zennolio.gamesdk.callback;

import com.zennolio.gamesdk.net.model.UserInfo;

public interface VerifiedInfoCallback {

    void onFailure(int code, String msg);

    void onSuccess(UserInfo userInfo);
}
