/*
 * Subclasses the splash activity base to write an info log when its splash-stop callback runs,
 * keeping the inherited onCreate behavior.
 */
package com.solvivik.splash;

import android.os.Bundle;
import android.util.Log;

public class TestActivity extends YPASplashActivity {

	@Override
	//当闪屏结束之后，调用这个函数
	public void onSqSplashStop() {
		Log.i("com.solvivik", "同志，波波沙，闪屏结束了");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}	

}
