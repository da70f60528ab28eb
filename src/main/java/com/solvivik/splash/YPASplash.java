/*
 * Shows a full-screen slideshow of image assets over an activity's content, one image at a time,
 * then notifies a finish listener. Init builds an initially invisible colored layout holding a
 * single image view, reads the file names from the asset directory and adds the layout over the
 * activity's content. Play resets the index and calls PlayNext, which loads the next bitmap, runs
 * a fade-in/fade-out set and, from that set's end callback, calls itself again until the names run
 * out. Background color, directory and logging are read inside Init, so their setters must run
 * before it, and Init must run before Play.
 */
package com.solvivik.splash;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class YPASplash {
	/**
	 * Source of the asset manager and the host that the overlay layout is added to.
	 */
	private Activity _Activity;
	
	//设置背景色
	private int _bgColor=0xffffffff;
	//设置放置所有闪屏图片的目录
	private String _splashPath="ypasplash";
	private boolean _isLog=false;
	/**
	 * Names are kept in the order the asset listing returned them, and that order is the display
	 * order.
	 */
	private List<String> _splashImageNames=new ArrayList<String>();

	private ImageView _ImgView;
	private RelativeLayout _layout;
	/**
	 * Set only by Play, so Stop does nothing until playback has been started.
	 */
	private boolean _hasSplash=false;
	
	//闪屏结束之后，告诉别人我结束了
	private YPASplashFinishListener _finishListener;

	public YPASplash(Activity activity) {
		_Activity = activity;
	}

	//开出到结束的浅入动画
	private Animation GetFadeIn() {
		// Alpha goes from fully transparent to fully opaque over 500 ms, slowing toward the end.
		Animation fadeIn = new AlphaAnimation(0, 1);
		fadeIn.setInterpolator(new DecelerateInterpolator());
		fadeIn.setDuration(500);
		return fadeIn;
	}

	//开始到结束的浅出动画
	private Animation GetFadeOut() {
		Animation fadeOut = new AlphaAnimation(1, 0);
		fadeOut.setInterpolator(new AccelerateInterpolator());
		// Inside the set, the fade-out waits 2500 ms and then lasts 500 ms. Each image is
		// therefore fully shown from 500 ms to 2500 ms and gone at 3000 ms.
		fadeOut.setStartOffset(2500);
		fadeOut.setDuration(500);
		return fadeOut;
	}

	//得到相应图片的位图
	private Bitmap GetImageBitMap(String fileName) {
		try {
			String path = _splashPath + "/" + fileName;
			// With the default directory and a file "a.png", the path is "ypasplash/a.png". If the
			// open fails, the method returns null and the image view ends up showing nothing.
			InputStream in = _Activity.getAssets().open(path);
			Bitmap b = BitmapFactory
					.decodeStream(in);
			in.close();
			return b;
		} catch (IOException e) {
			LogSomeThing(e.toString());
			return null;
		}
	}

	//输出日志
	private void LogSomeThing(String msg) {
		if(!_isLog)return;
		Log.i("com.solvivik.splash", msg);
	}
	
	//初始化闪屏
	public void Init(YPASplashFinishListener YPAsplashListener) {
		LogSomeThing("同志波波沙");

		_finishListener=YPAsplashListener;
		
		_layout = new RelativeLayout(_Activity);
		_layout.setBackgroundColor(_bgColor);
		// Kept hidden so the colored layer does not cover the activity before PlayNext shows it.
		_layout.setVisibility(View.INVISIBLE);

		_ImgView = new ImageView(_Activity);
		_ImgView.setScaleType(ScaleType.FIT_CENTER);
		LayoutParams params = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

		_layout.addView(_ImgView, params);

		// Cleared so a repeated Init does not list the same files twice.
		_splashImageNames.clear();
		try {
			String[] files = _Activity.getAssets().list(_splashPath);
			// An empty directory returns before addContentView, so the overlay is never added. A
			// later Play then finds zero names and calls the finish listener at once.
			if (files.length == 0) {
				LogSomeThing("没有找到闪屏图片");
				return;
			}
			LogSomeThing("闪屏文件数量为：" + files.length);
			for (int i = 0; i < files.length; i++) {
				LogSomeThing("闪屏文件列表：" + files[i]);
				_splashImageNames.add(files[i]);
			}
		} catch (IOException e) {
			LogSomeThing(e.toString());
			e.printStackTrace();
		}

		LayoutParams lparams = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		// Added on top of the activity's existing content view rather than replacing it. This line
		// is also reached after an IOException, in which case the name list is empty.
		_Activity.addContentView(_layout, lparams);
	}

	/**
	 * Index of the image being shown. -1 means none yet, because PlayNext increments before it
	 * reads the list.
	 */
	private int splashI=-1;

	//开始显示闪屏
	public void Play()
	{
		// Resetting to -1 makes the first PlayNext show index 0, and a second Play restarts from
		// the first image.
		splashI=-1;
		_hasSplash=true;
		PlayNext();
	}
	
	public void PlayNext()
	{
		splashI++;

		// With 3 names, indices 0, 1 and 2 are shown, then splashI becomes 3 and the listener
		// passed to Init is called.
		if (splashI >= _splashImageNames.size()) {
			LogSomeThing("同志：已经播放到最后一张了");
			LogSomeThing("同志伏特加");
			_finishListener.onFinish();
			return;
		}
		String name = _splashImageNames.get(splashI);

		_ImgView.setImageBitmap(GetImageBitMap(name));

		LogSomeThing("SplashI:" + splashI + " n:" + name);

		// False lets each child keep its own decelerate or accelerate interpolator instead of
		// sharing the set's.
		AnimationSet fades = new AnimationSet(false);
		fades.reset();
		fades.addAnimation(GetFadeIn());
		fades.addAnimation(GetFadeOut());
		fades.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				LogSomeThing("onAnimationStart:"
						+ _splashImageNames.get(splashI));

			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				LogSomeThing("onAnimationEnd:"
						+ _splashImageNames.get(splashI));

				// Chains to the next image from the animation callback, so the sequence advances
				// asynchronously rather than in a loop.
				PlayNext();
			}
		});
		_ImgView.startAnimation(fades);
		// Making the layout visible here means the colored layer first appears together with the
		// first animated image.
		_layout.setVisibility(View.VISIBLE);
	}
	
	//设置背景色
	public void SetBackgroundColor(int bgcolor) {
		_bgColor = bgcolor;
	}

	//设置资源文件位置
	public void SetCustomSplashDirectory(String path) {
		_splashPath=path;
	}
	
	//关闭闪屏
	public void Stop()
	{
		if(_hasSplash)
		{
			_layout.setVisibility(View.GONE);
		}
	}
	
	//是否输出Log
	public void SwitchLog(boolean isLog)
	{
		_isLog=isLog;
		// Logged after the flag is set, so the message only appears when logging is switched on.
		LogSomeThing("同志：你打开了闪屏log");
	}
}
