/*
 * On create, hands this activity to a new YPASplash, registers a listener through Init, then
 * starts Play. Subclasses receive control only through onSqSplashStop when the splash reports its
 * finish.
 */
package com.solvivik.splash;

import android.app.Activity;
import android.os.Bundle;

/**
 * An activity that plays the YPASplash images and calls onSqSplashStop when they have played.
 */
public abstract class YPASplashActivity extends Activity {

	//当闪屏结束之后，调用这个函数
	public abstract void onSqSplashStop();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		YPASplash splash = new YPASplash(this);
		splash.Init(new YPASplashFinishListener() {
			@Override
			public void onFinish() {
				onSqSplashStop();
			}
		});
		splash.Play();
	}
}
