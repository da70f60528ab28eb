// Stand-in for the 37wan (sqwan) channel SDK's result listener, not the real SDK.
package com.sqwan.msdk.api;

import android.os.Bundle;

public interface SQResultListener {
    void onSuccess(Bundle bundle);

    void onFailture(int code, String msg);
}
