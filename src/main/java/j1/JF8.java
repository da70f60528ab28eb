/*
 * Bridges Java code to a Unity game through reflection, without a compile-time reference to
 * UnityPlayer. The single instance looks up UnityPlayer's static currentActivity field and its
 * static UnitySendMessage method, then forwards messages to one named game object. If the lookups
 * fail, messages are only logged. The two restart methods schedule the app's launch intent with
 * AlarmManager, finish the activity and kill the process, so the app comes back after the delay.
 */
package j1;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class JF8{

    /**
     * Created only by getInstance and then shared by every caller.
     */
    private static JF8 _instance;
    public Activity _activity;
    private Class<?> _unityPlayerClass;
    private Field  _unityPlayerActivityField;
    private Method _unitySendMessageMethod;
    private String gameObject;
    private static final String TAG = "restart";
    
    /**
     * Each failed lookup is logged and leaves the later fields null. A missing UnityPlayer class,
     * for example, leaves all three null.
     */
    private JF8(String gameObject)
    {
    	this.gameObject=gameObject;
        try
        {
            _unityPlayerClass = Class.forName("com.unity3d.player.UnityPlayer");
            _unityPlayerActivityField = _unityPlayerClass.getField("currentActivity");
            _unitySendMessageMethod = _unityPlayerClass.getMethod("UnitySendMessage", new Class[] {String.class, String.class, String.class});
        }
        catch (ClassNotFoundException e)
        {
            Log.i(TAG, "could not find UnityPlayer class: " + e.getMessage());
        }
        catch (NoSuchFieldException e)
        {
            Log.i(TAG, "could not find currentActivity field: " + e.getMessage());
        }
        catch (NoSuchMethodException e)
        {
            Log.i(TAG, "could not find UnityPlayer class: " + e.getMessage());
        }
        catch (Exception e)
        {
            Log.i(TAG, "unkown exception occurred locating getActivity(): " + e.getMessage());
        }

        // Caches the Unity activity early. The return value is not needed here.
        getActivity();
    }
    public static JF8 getInstance(String gameObject)
    {
        // Only the first call's gameObject is kept. After getInstance("A"), a call to
        // getInstance("B") still sends to "A".
        if (_instance == null)
            _instance = new JF8(gameObject);
        return _instance;
    }

    /**
     * Returns null until getInstance has been called once.
     */
    public static JF8 getInstanceInActivity()
    {
        return _instance;
    }
    
    public void UnitySendMessage(String methodName, String message)
    {
        // With no method found, the message is only logged, not delivered.
        if (_unitySendMessageMethod != null)
        {
            try
            {
                // The null receiver is valid because UnitySendMessage was looked up as a static
                // method. Arguments go in the order gameObject, methodName, message.
                _unitySendMessageMethod.invoke(null, gameObject, methodName, message);
            }
            catch (IllegalArgumentException e)
            {
                Log.i(TAG, "could not find UnitySendMessage method: " + e.getMessage());
            }
            catch (IllegalAccessException e)
            {
                Log.i(TAG, "could not find UnitySendMessage method: " + e.getMessage());
            }
            catch (InvocationTargetException e)
            {
                Log.i(TAG, "could not find UnitySendMessage method: " + e.getMessage());
            }
        }
        else
        {
            Log.i(TAG, "UnitySendMessage: " + gameObject + ", " + methodName + ", " + message);
        }
    }
    public Activity getActivity()
    {
        // Caches the first non-null result. If the field is missing or the read fails, the method
        // returns null and retries on the next call.
        if (_activity == null && _unityPlayerActivityField != null)
        {
            try
            {
                // For a static field, Field.get ignores the object argument, so passing the class
                // object still works.
                _activity = (Activity)_unityPlayerActivityField.get(_unityPlayerClass);
            }
            catch (IllegalArgumentException e)
            {
                Log.i(TAG, "error getting currentActivity: " + e.getMessage());
            }
            catch (IllegalAccessException e)
            {
                Log.i(TAG, "error getting currentActivity: " + e.getMessage());
            }
        }
        return _activity;
    }
    
	public void restart()
    {
        Intent intent = getActivity().getPackageManager().getLaunchIntentForPackage(getActivity().getPackageName());
        // Wraps the app's own launch intent with request code 0 and marks it immutable.
        PendingIntent restartIntent=PendingIntent.getActivity(getActivity(), 0, intent,PendingIntent.FLAG_IMMUTABLE);
        AlarmManager mgr = (AlarmManager)getActivity().getSystemService(Context.ALARM_SERVICE); 
        // The alarm is kept by the system, so it still fires after this process is killed below.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis()+2000,restartIntent); // 2秒钟后重启应用 
        //退出程序
        getActivity().finish();
        // Kills the process at once, so the app only returns through the alarm scheduled above.
        android.os.Process.killProcess(android.os.Process.myPid());   
    }
	
	/**
	 * Same sequence as restart(), with a caller-chosen delay.
	 */
	public void restart(int delayMs)
    {
		int time=delayMs;
		// Zero or negative delays fall back to 10000 ms. restart(-5) waits 10 seconds, while
		// restart(3000) waits 3 seconds.
		if(time<=0)
			time=10000;
        Intent intent = getActivity().getPackageManager().getLaunchIntentForPackage(getActivity().getPackageName());
        PendingIntent restartIntent=PendingIntent.getActivity(getActivity(), 0, intent,PendingIntent.FLAG_IMMUTABLE);
        AlarmManager mgr = (AlarmManager)getActivity().getSystemService(Context.ALARM_SERVICE); 
        mgr.set(AlarmManager.RTC, System.currentTimeMillis()+time, restartIntent); 
        //退出程序
        getActivity().finish();
        android.os.Process.killProcess(android.os.Process.myPid());   
    }
}
