/*
 * One callback with no arguments, raised when the splash is done.
 */
package com.solvivik.splash;

/**
 * Told once, after the last splash image has played.
 */
public interface YPASplashFinishListener {
    void onFinish();
}
