// Stand-in for the 37wan (sqwan) channel SDK's screenshot listener, not the real SDK.
package com.sqwan.msdk.api.tool;

import android.graphics.Bitmap;

public interface IScreenshotListener {
    Bitmap createScreenshot();
}
