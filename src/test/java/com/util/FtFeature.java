/*
 * isFeatureSupport answers true for feature 0x20 alone, false otherwise.
 */
package com.util;

/** What a vivo device with a notch answers (ScreenCutoutUtil's probe). */
public class FtFeature {
    public static boolean isFeatureSupport(int feature) {
        return feature == 0x20;
    }
}
