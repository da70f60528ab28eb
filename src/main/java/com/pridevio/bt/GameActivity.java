/*
 * Hosts the Unity player and sits between Unity and a pluggable vendor SDK. Lifecycle and input
 * callbacks are passed on to the static SDKInterface made by SDKCreateor. Unity commands arrive
 * through ExecCmd, are queued on a Handler, and _ExecCmd sends them to local features or to the
 * SDK. Results go back through DoCallBack as JSON to the CSharpProxy set by SetProxy. The local
 * features are a splash that closes only after both playback and a Unity request, plus battery,
 * temperature and mobile signal listeners that onDestroy releases.
 */
package com.pridevio.bt;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.unity3d.player.UnityPlayerActivity;
import com.pridevio.bt.jarsetting.JarSettingConfig;
import com.pridevio.bt.sdk.SDKCreateor;
import com.pridevio.bt.sdk.SDKInterface;
import com.solvivik.splash.YPASplash;
import com.solvivik.splash.YPASplashFinishListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GameActivity extends UnityPlayerActivity { 


   /**
    * Static, so one SDK instance is shared by every GameActivity and survives activity recreation.
    * Every lifecycle forward below uses it without a null check, so it must exist before the first
    * of them.
    */
   static SDKInterface sdkInterface;//SDK接口，对应不同的 SDK 有不同的实现方式
    /**
     * Set by SetProxy and read by DoCallBack. While it is null, callbacks to Unity are only
     * logged.
     */
    public static CSharpProxy mProxy;
    /**
     * From onCreate onward, both this field and InstanceceContext point at the current activity.
     * They are read by the battery and mobile network listeners and by the _ExecCmd log line.
     */
    public static GameActivity InstanceceActivity;
    public static Context InstanceceContext;


    /**
     * attachBaseContext runs before onCreate, so with NeedPreCreateSDK the SDK is created here and
     * may wrap the base context. A null return keeps the original context, and the later CreateSDK
     * in onCreate then does nothing.
     */
    @Override
    //新建SDK实例，在JarSetting中的配置
    protected void attachBaseContext(Context base) {
        Logger("生命周期：attachBaseContext");
        if (!JarSettingConfig.NeedPreCreateSDK) {
            super.attachBaseContext(base);
            return;
        }
        Logger("JarSettingConfig.NeedPreCreateSDK:true");
        CreateSDK();
        Context wrappedContext = sdkInterface.attachBaseContext(base);
        if (wrappedContext != null) {
            super.attachBaseContext(wrappedContext);
        }
        else {
            super.attachBaseContext(base);
        }

    }

    //新建SDK实例
    void  CreateSDK()
    {
        // The null check means the repeated calls, from attachBaseContext and then onCreate,
        // create the instance only once.
        if(sdkInterface==null)
        {
        	sdkInterface = SDKCreateor.CreateSDKInstnace();//创建单例
        }
    };



    //====================SDK的回调处理，一般来说都有登录，支付，退出，这里用Callbacks写成不同的接口
    SDKInterface.Callbacks callbacks = new SDKInterface.Callbacks() {

        //SDK初始化成功
        public void InitSuccess() {
            // InitSuccess is the only callback overridden in this object; it starts Bugly crash
            // reporting once the SDK reports a successful init. The SDK receives this object in
            // onCreate through SetCallbacks.
            Logger("Callbacks->InitSuccess");
            TecentBugly.InitBugly();//初始化腾讯的Bugly
        }


    };


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        Logger("生命周期：dispatchTouchEvent");
        // The SDK sees the event before normal view dispatch. Its return value is ignored, so it
        // cannot consume the touch.
        sdkInterface.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Here and in the overrides below, the activity's own handling runs first and the SDK is
        // told afterwards.
        super.onActivityResult(requestCode, resultCode, data);
        Logger("生命周期：onActivityResult");
        sdkInterface.onActivityResult(requestCode,resultCode,data);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Logger("生命周期：onBackPressed");

        sdkInterface.onBackPressed();

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger("生命周期：onConfigurationChanged");
        sdkInterface.onConfigurationChanged(newConfig);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The static instance fields are set right after super.onCreate, before the SDK, the
        // splash and the listeners that read them start.
        GameActivity.InstanceceContext=this;
        GameActivity.InstanceceActivity=this;

        Logger("生命周期：onCreate");

        //如果需要设置ssl规则
        if(JarSettingConfig.NeedSetHostnameVerifier)
        {
            Tools.SetHostnameVerifier();
        }

        CreateSDK();//创建单例
        
        // Callbacks are set before sdkInterface.onCreate, so an SDK that reports InitSuccess
        // during its onCreate already has them.
        sdkInterface.SetCallbacks(callbacks);//设置回调函数
        
        sdkInterface.onCreate(savedInstanceState);

        //展示闪屏，乌拉
        ShowSplash();

        //开始收集温度
        if(Tools.GetAppConfig("openTempColl","false").equals("true"))
        {
        	// Temperature collection runs only when the app config value openTempColl is exactly
        	// "true". The default is "false".
        	Tools.Logger("配置开启温度收集");
        	StartLisenTEMP();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        Logger("生命周期：onDestroy");

        // Each release below is guarded by its field, which is set only once the matching Start
        // method reached its setup, so listeners that never started are skipped.
        sdkInterface.onDestroy();

        // What StartListenerBattery, StartLisenTEMP and StartListenMobNetwork started ends with
        // the activity.
        if(batteryReceiver!=null)
        {
            unregisterReceiver(batteryReceiver);
        }
        if(mTempReveicer!=null)
        {
            mSensorManager.unregisterListener(mTempReveicer);
        }
        if(mobNetworkListener!=null)
        {
            telephoneManager.listen(mobNetworkListener, PhoneStateListener.LISTEN_NONE);
        }
    }

    @Override

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The return value of super is kept and returned, so the SDK's onKeyDown cannot change
        // whether the key counts as handled.
        boolean ret = super.onKeyDown(keyCode, event);


        Logger("生命周期：onKeyDown");
        sdkInterface.onKeyDown(keyCode, event);
        return ret;

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger("生命周期：onNewIntent");
        sdkInterface.onNewIntent(intent);

    }

    @Override
    protected void onPause() {
        super.onPause();

        Logger("生命周期：onPause");
        sdkInterface.onPause();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        Logger("生命周期：onRequestPermissionsResult");
        sdkInterface.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Logger("生命周期：onRestart");
        sdkInterface.onRestart();

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Logger("生命周期：onRestoreInstanceState");

        sdkInterface.onRestoreInstanceState(savedInstanceState);

    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger("生命周期：onResume");
        sdkInterface.onResume();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger("生命周期：onSaveInstanceState");
        sdkInterface.onSaveInstanceState(outState);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // The Unity player is resumed on each start. The explicit onWindowFocusChanged(true) also
        // forwards focus=true to the SDK every time, besides any focus change the system delivers
        // later.
        mUnityPlayer.resume();
        onWindowFocusChanged(true); //将窗口焦点发送给 SDK
        Logger("生命周期：onStart");

        sdkInterface.onStart();//SDK的start，应该与activity的同步。但是也可能不同步

    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger("生命周期：onStop");

        sdkInterface.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean focus) {
        super.onWindowFocusChanged(focus);
        Logger("生命周期：onWindowFocusChanged");
        sdkInterface.onWindowFocusChanged(focus);

    }

    //-----------------------------------------------------------------------------



    //SDK仅仅负责接口调用，具体响应事件与Unity进行交互。所以这里需要通过触发一个"回调"方法，来让Unity响应做出正确的界面响应
    final static int ALLIN=999;

    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * creates the activity, the main thread on Android. handleMessage therefore runs queued
     * commands there.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {

            // Only messages tagged ALLIN carry a command; anything else falls through to the
            // default handling.
            if(msg.what==ALLIN){
                String jsonStr=msg.getData().getString("jsonStr");
                String funcName=msg.getData().getString("funcName");
                _ExecCmd(funcName,jsonStr);
            }
            super.handleMessage(msg);
        }
    };


    //--------------------------------------------unity与java的交互----------------------支持多个参数的版本
    //UI thread
    // unity层的调用，到达UI线程
    public String ExecCmd(String funcName,String jsonStr) {
        // Can be called from any thread. It only packs the name and argument into a Bundle on a
        // pooled Message and returns "" at once. The caller gets no result from the command
        // itself; the work runs later in _ExecCmd on the handler's thread.
        Message message = Message.obtain();
        message.what = ALLIN;
        //用于装载对象
        Bundle bundle = new Bundle();
        bundle.putString("jsonStr", jsonStr);
        bundle.putString("funcName", funcName);

        message.setData(bundle);
        //用消息队列处理
        handler.sendMessage(message);
        return "";
    }

    private void Logger(String str)
    {
        Tools.Logger(str);
    }


    /**
     * Also called directly by ShowSplash and HideSplash, which bypass the handler queue.
     */
    public void _ExecCmd(String funcName,String jsonStr){

        Logger("SDK 调用[UI Thread]："+funcName+"  |参数："+jsonStr+"  |Context getPackageName:"+getPackageName()+"  |Activity getPackageName:"+getPackageName()+"  |线程ID:"+getMainLooper()+"  |Context getClass_getName:"+InstanceceContext.getClass().getName()+"  |(Context)Activity getClass_getName:"+getClass().getName()+"  |Context toString:"+InstanceceContext.toString()+"  |(Context)Activity toString"+toString());
        // Login, Logout, UploadUserData, Pay and DoInit go straight to the matching SDK methods.
        // The splash and listener names are handled here, and SetUserListener is ignored. Every
        // other name, including the splash events sent by ShowSplash and HideSplash, goes to the
        // SDK's generic ExecCmd.
        switch (funcName) {

            //包含用户登录、点登出按钮
            case "Login":
                sdkInterface.Login(jsonStr);
                break;

                //包含用户注销
            case "Logout":
                sdkInterface.Logout(jsonStr);
                break;

            //上传用户信息
            case "UploadUserData":
                sdkInterface.UploadUserData(jsonStr);

                break;

            //支付
            case "Pay":
                sdkInterface.Pay(jsonStr);
                break;

            //初始化，有些SDK在注册了回调之后才能进行
            case "DoInit":
                sdkInterface.DoInit();
                break;

            //【自定义接口】隐藏闪屏,在C#渲染出第一帧调用
            case "HideCustomSplash":
                // Marks the Unity side as ready. HideSplash closes the splash only if playback has
                // already finished; otherwise the finish listener closes it later.
                ypaSplashCSharpClose=true;
                HideSplash();
                break;

            //【自定义接口】设置用户ID，此处不做处理
            case "SetUserListener":
                break;

            //【自定义接口】开始侦听电池信息
            case "StartListenerBattery":
                StartListenerBattery();
                break;

            //【自定义接口】开始侦听手机信号
            case "StartListenMobNetwork":
                StartListenMobNetwork();
                break;

            default:
           	 sdkInterface.ExecCmd(funcName, jsonStr);
           	 break;
        }
    }

    /**
     * 侦听电池信息
     */
    BatteryReceiver batteryReceiver;
    /**
     * A repeat call unregisters the previous receiver first, so at most one BatteryReceiver is
     * registered. ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver also gets the
     * current battery state as soon as it is registered.
     */
    private void StartListenerBattery()
    {

        if(batteryReceiver!=null)
        {
            // InstanceceContext and InstanceceActivity both hold this activity from onCreate, so
            // registration and removal use the same context.
            InstanceceContext.unregisterReceiver(batteryReceiver);
        }
        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        batteryReceiver = new BatteryReceiver();
        InstanceceActivity.registerReceiver(batteryReceiver, filter);
    }


    /**
     * 展示乌拉闪屏
     */
    YPASplash ypaSplash = null;
    /**
     * This flag and ypaSplashCSharpClose start false and are only ever set to true. Both must be
     * true before the splash closes.
     */
    boolean ypaSplashFinish=false;
    boolean ypaSplashCSharpClose=false;
    
    /**
     * Called once from onCreate. Logging is switched on, the finish listener records the end of
     * playback and tries to close, and event_start_splash is sent through _ExecCmd to the SDK's
     * ExecCmd.
     */
    private void ShowSplash()
    {
        ypaSplash = new YPASplash(this);
        ypaSplash.SwitchLog(true);
        ypaSplash.Init(new YPASplashFinishListener() {
            @Override
            public void onFinish() {
                ypaSplashFinish=true;
                HideSplash();
            }
        });
        ypaSplash.Play();
        Logger("开始乌拉闪屏");
        _ExecCmd("event_start_splash","");
    }

    //闪屏播放完毕且C#请求关闭后，才结束闪屏
    private void HideSplash()
    {
        // Whichever event comes second stops the splash and sends hide_start_splash; the first
        // only sets its flag. Example: playback ends first, so finish is true and close is false
        // and nothing happens. When HideCustomSplash then arrives, both are true and Stop runs.
        if(ypaSplashFinish && ypaSplashCSharpClose)
        {
            ypaSplash.Stop();
            Logger("结束乌拉闪屏");
            _ExecCmd("hide_start_splash","");
        }

    }



   //--------------------回调方法，将参数写成JSON
	public void DoCallBack(String type,Boolean isSuccess,String jsonStr){
		// Wraps every payload in two string fields, so the inner JSON reaches Unity as an escaped
		// string, not as a nested object. Example: type MobNetWork, true and a wifi report become
		// IsSuccess "true" with that report text under JsonStr. A null isSuccess throws at
		// toString.
		Map map = new HashMap(); 
		map.put("IsSuccess", isSuccess.toString()); 
		map.put("JsonStr", jsonStr); 
		JSONObject json=new JSONObject(map);
		// Without a proxy the callback is dropped; the log line below still records it.
		if(GameActivity.mProxy!=null)
			GameActivity.mProxy.Proxy(type,json.toString());
		Logger("SDK 回调:"+type+"--"+(isSuccess?"true":"false")+"--"+json.toString());
	}
	
	 //java调用C#的接口
	public void SetProxy(CSharpProxy proxy) {
	    // Stored in a static field, so the proxy outlives a single activity instance, and a later
	    // call replaces it.
	    GameActivity.mProxy = proxy;
	    Tools.Logger("设置SetProxy");
	}

    //------------------------收集手机温度数据---------------------
    SensorManager mSensorManager;
    TempReceiver mTempReveicer;
    Sensor mTempSensor;
    /**
     * Registers TempReceiver for the default ambient temperature sensor at game rate. Any
     * exception during setup is logged, and collection stays off.
     */
    public void StartLisenTEMP()
    {
        try {
            Tools.Logger("打开温度监听");
            mSensorManager = (SensorManager) this.getSystemService(Context.SENSOR_SERVICE);
            mTempSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_AMBIENT_TEMPERATURE);
            mTempReveicer = new TempReceiver();
            mSensorManager.registerListener(mTempReveicer, mTempSensor, SensorManager.SENSOR_DELAY_GAME);
        }
        catch (Exception ex)
        {
            Tools.Logger(ex.toString());
        }
    }



    //------------------------- 监听手机的网络变化 ----------------------------------

    //手机管理器
    TelephonyManager telephoneManager;
    PhoneStateListener mobNetworkListener;

    /**
     * If either system service is missing, the feature is disabled with a log and no listener.
     * Otherwise, on each signal strength change, it reports the network type, a signal level and
     * an icon level from 0 to 4 to Unity as a MobNetWork callback.
     */
    public void StartListenMobNetwork()
    {
            try {
                Object phoneStateObj =  InstanceceActivity.getSystemService(TELEPHONY_SERVICE);
                if(phoneStateObj==null)
                {
                    Logger("由于拿不到TELEPHONY_SERVICE，屏蔽信号检测功能");
                    return;
                }
                Object netManObj = InstanceceActivity.getSystemService(CONNECTIVITY_SERVICE);
                if(netManObj==null)
                {
                    Logger("由于拿不到CONNECTIVITY_SERVICE，屏蔽信号检测功能");
                    return;
                }


                //网络管理器
                ConnectivityManager connectManager=(ConnectivityManager)netManObj;
                telephoneManager=(TelephonyManager)phoneStateObj;

                PhoneStateListener listener = new PhoneStateListener(){
                    @Override
                    public void onSignalStrengthsChanged(SignalStrength signalStrength) {
                        super.onSignalStrengthsChanged(signalStrength);
                        try {
                            String signalxType = "";
                            int signalLevel=0;
                            int lvl=0;
                            // With no active network, getActiveNetworkInfo returns null and
                            // getType throws. The catch below logs it, and no callback is sent for
                            // that change.
                            NetworkInfo networkInfo = connectManager.getActiveNetworkInfo();


                            int networkType = networkInfo.getType();

                            switch (networkType) {
                                // All mobile connection kinds share one path, which derives
                                // signalLevel from the radio technology that TelephonyManager
                                // reports.
                                case ConnectivityManager.TYPE_MOBILE:
                                case ConnectivityManager.TYPE_MOBILE_DUN:
                                case ConnectivityManager.TYPE_MOBILE_HIPRI:
                                case ConnectivityManager.TYPE_MOBILE_MMS:
                                case ConnectivityManager.TYPE_MOBILE_SUPL:
                                {
                                    int telephoneNetWorkType = telephoneManager.getNetworkType();
                                    switch (telephoneNetWorkType) {

                                        //2G
                                        case TelephonyManager.NETWORK_TYPE_CDMA:
                                        case TelephonyManager.NETWORK_TYPE_EDGE:
                                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                                        case TelephonyManager.NETWORK_TYPE_GPRS:
                                        case TelephonyManager.NETWORK_TYPE_IDEN: {
                                            signalxType = "2g";
                                            // Maps the GSM reading linearly: 10 becomes -113 + 20
                                            // = -93, and 31 becomes -113 + 62 = -51.
                                            signalLevel = (-113 + 2 * signalStrength.getGsmSignalStrength());
                                        }
                                        break;
                                        //3G
                                        case TelephonyManager.NETWORK_TYPE_UMTS:
                                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                                        case TelephonyManager.NETWORK_TYPE_HSPA:
                                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                                        case TelephonyManager.NETWORK_TYPE_HSPAP: {
                                            signalxType = "3g";
                                            // Takes the larger of the EVDO and CDMA readings.
                                            if (signalStrength.getEvdoDbm() > signalStrength.getCdmaDbm())
                                                signalLevel = signalStrength.getEvdoDbm();
                                            else
                                                signalLevel = signalStrength.getCdmaDbm();
                                            // When the chosen reading is exactly -120, the level
                                            // is recomputed from the second space-separated token
                                            // of SignalStrength.toString() with the GSM formula; a
                                            // token of 15 gives -113 + 30 = -83. A token that is
                                            // not an integer throws and is logged by the catch.
                                            if (signalLevel == -120) {
                                                String[] fields = signalStrength.toString().split(" ");
                                                signalLevel = -113 + 2 * Integer.parseInt(fields[1]);
                                            }
                                        }
                                        break;
                                        //4G
                                        case TelephonyManager.NETWORK_TYPE_LTE: {
                                            signalxType = "4g";
                                            String[] fields = signalStrength.toString().split(" ");
                                            // The LTE level is the integer at index 9 of the
                                            // space-split SignalStrength.toString(). With fewer
                                            // tokens the exception is caught, and no callback is
                                            // sent.
                                            signalLevel = Integer.parseInt(fields[9]);
                                        }
                                        break;

                                        default:
                                            // Any other radio type reports -999, which the
                                            // thresholds below turn into icon level 0.
                                            signalxType = "unknow";
                                            signalLevel=-999;
                                            break;
                                    }

                                    //android手机信号的刻度为5级，PS：下面的四个值，及lvl是我们自己强加的
                                    //签名强度     条数
                                    //>-90          5
                                    //(-110,-90]    4
                                    //(-130,-110]    3
                                    //(-150,-130]    2
                                    //<-150          1
                                    if(signalLevel>-90)
                                    {
                                        // The code assigns these icon levels: above -90 gives 4,
                                        // (-110,-90] gives 3, (-130,-110] gives 2, (-150,-130]
                                        // gives 1, and -150 or below gives 0. For example, -93 is
                                        // neither above -90 nor at most -110, so it gets 3.
                                        lvl=4;
                                    }
                                    else if(signalLevel<=-110)
                                    {
                                        if(signalLevel>-130)
                                        {
                                            lvl=2;
                                        }
                                        else if(signalLevel>-150)
                                        {
                                            lvl=1;
                                        }
                                        else
                                        {
                                            lvl=0;
                                        }
                                    }
                                    else
                                    {
                                        lvl=3;
                                    }
                                }
                                break;
                                // Wi-Fi always gets icon level 4 and leaves signalLevel at 0,
                                // since no strength is read for it.
                                case ConnectivityManager.TYPE_WIFI:
                                    lvl=4;
                                    signalxType="wifi";
                                    break;
                                // Other network types report unknow with signalLevel 0 and icon
                                // level 0.
                                default:
                                    signalxType = "unknow";
                                    break;
                            }
                            JSONObject jsonObject=new JSONObject();
                            jsonObject.put("xType",signalxType);
                            jsonObject.put("signalLevel",signalLevel);
                            jsonObject.put("iconLevel",lvl);
                            // The raw SignalStrength text is sent alongside the derived values.
                            jsonObject.put("signalStrength",signalStrength.toString());
                            DoCallBack("MobNetWork",true,jsonObject.toString());
                        }
                        catch (Exception ex)
                        {
                            Logger(ex.toString());
                        }
                    }
                };
                // A repeat call replaces the previous listener, as StartListenerBattery does.
                if(mobNetworkListener!=null)
                {
                    telephoneManager.listen(mobNetworkListener, PhoneStateListener.LISTEN_NONE);
                }
                mobNetworkListener=listener;
                // The telephony service now calls onSignalStrengthsChanged on each change until
                // onDestroy stops it with LISTEN_NONE.
                telephoneManager.listen(listener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
            }
            catch (Exception ex)
            {
                Logger(ex.toString());
            }


    }


}
