/*
 * Fixed answers for the notch probe: a notch is always reported, with the size array {200, 80}.
 */
package com.huawei.android.util;

/** What a Huawei device with an 80 px notch answers (ScreenCutoutUtil's probe). */
public class HwNotchSizeUtil {
    public static boolean hasNotchInScreen() {
        return true;
    }

    public static int[] getNotchSize() {
        return new int[]{200, 80};
    }
}
