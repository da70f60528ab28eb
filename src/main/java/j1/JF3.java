/*
 * Wraps the iFlytek cloud speech SDK for one activity, covering text-to-speech and speech-to-text,
 * and reports failures as toasts. The constructor registers the app id with SpeechUtility. After
 * setInitListener, initVoice creates the synthesizer and recognizer, and the TTS and recognizer
 * listeners must be set before speaking or listening, since they are passed at that time.
 * startSpeak applies fixed cloud TTS parameters and then speaks. setIatParam configures
 * recognition, which startRecognize then begins.
 */
package j1;

import android.app.Activity;
import android.os.Environment;
import android.widget.Toast;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.SynthesizerListener;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class JF3 {

	/**
	 * One toast is created up front and reused. Each tip replaces its text instead of creating a
	 * new toast.
	 */
	private Toast mToast;
	
	private SpeechSynthesizer mTts;
	private SpeechRecognizer mIat;
	public Activity activity;

	public InitListener mInitListener;
	private RecognizerListener mRecognizerListener;
	private SynthesizerListener mTtsListener;
	
	public JF3(String appid,Activity activity){
		this.activity = activity;
		// Builds a parameter string of the form "appid=<id>,engine_mode=msc".
		StringBuffer param = new StringBuffer();
		param.append("appid="+appid);
		param.append(",");
		param.append("engine_mode="+"msc");
		SpeechUtility.createUtility(activity.getApplicationContext(), param.toString());

		mToast = Toast.makeText(activity, "", Toast.LENGTH_SHORT);
	}
	//初始化
	public void initVoice(){
		// Without an init listener, both engines stay null.
		if(mInitListener!=null){
			mTts = SpeechSynthesizer.createSynthesizer(activity, mInitListener);
			
			mIat = SpeechRecognizer.createRecognizer(activity, mInitListener);
		}		
	}

	public void setInitListener(InitListener listener){
		mInitListener=listener;
	}
	public void setTtsListener(SynthesizerListener listener){
		mTtsListener=listener;
	}
	public void setRecognizerListener(RecognizerListener listener){
		mRecognizerListener=listener;
	}
	//语音合成参数设置
	private void setTtsParam(String voiceName) {
		// Only reports the missing synthesizer. The caller must check again itself.
		if(mTts==null){
			showTip("mTts ==null");
			return;
		}
		// 清空参数
		mTts.setParameter("params", null);
		// 根据合成引擎设置相应参数
		
		mTts.setParameter("engine_type", "cloud");
		// 设置在线合成发音人
		mTts.setParameter("voice_name", voiceName);
		//设置合成语速
		mTts.setParameter("speed", "50");
		//设置合成音调
		mTts.setParameter("pitch", "50");
		//设置合成音量
		mTts.setParameter("volume", "50");
		
		//设置播放器音频流类型
		mTts.setParameter("stream_type", "3");
		// 设置播放合成音频打断音乐播放
		mTts.setParameter("request_audio_focus", "true");
		// 设置音频格式
		mTts.setParameter("audio_format", "wav");
		// 设置合成音频保存路径

		mTts.setParameter("tts_audio_path", Environment.getExternalStorageDirectory()+"/msc/tts.wav");
	}
	
	public void startSpeak(String text){
		//设置合成参数
		setTtsParam("xiaoyan");
		// Needed because setTtsParam returns silently, apart from the tip, when mTts is null.
		if(mTts==null)
			return;
		//开始合成说话
		int code = mTts.startSpeaking(text, mTtsListener);
		// A nonzero value is the SDK's error code, shown as a toast. Results and progress arrive
		// through mTtsListener.
		if(code!=0){
			showTip("SpeakFailed,ErrorCode"+code);
		}
	}
	

	//开始语音转文字
	public void startRecognize(){
		mIatResults.clear();
		// 开始听写
		int ret = mIat.startListening(mRecognizerListener);
		// Nonzero is an error code. Zero shows the speak prompt while the listener receives the
		// recognized results.
		if(ret!=0){
			showTip("startRecognize fale errcode:"+ret);
		}else{
			showTip("说话");
		}
	}
	/**
	 * LinkedHashMap keeps entries in insertion order. startRecognize clears it on every start.
	 */
	private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();
	  
	//设置语音转文字参数
	public void setIatParam(String accent){
		// 清空参数
				mIat.setParameter("params", null);
				
				mIat.setParameter("engine_type", "cloud");
				// Results are delivered to the recognizer listener as JSON text.
				mIat.setParameter("result_type", "json");
				// accent must not be null. en_us sets no accent, and any other value is sent as a
				// Chinese accent.
				if(accent.equals("en_us")) {
					mIat.setParameter("language", "en_us");
				}else {
				// 设置语言
				mIat.setParameter("language", "zh_cn");
				// 设置语言区域
				mIat.setParameter("accent", accent);
				}
				//设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
				mIat.setParameter("vad_bos", "4000");
				
				//设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
				mIat.setParameter("vad_eos", "1000");
				
				//设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
				mIat.setParameter("asr_ptt", "1");
				
				// 设置音频格式和保存路径
				mIat.setParameter("audio_format","wav");
				mIat.setParameter("asr_audio_path", Environment.getExternalStorageDirectory()+"/msc/iat.wav");
	}
	
	/*
	 * 显示提示
	 */
	private void showTip(final String str){
		// Posted to the UI thread because toasts must be shown there, which lets SDK callbacks on
		// other threads call showTip.
		activity.runOnUiThread(new Runnable(){

			@Override
			public void run() {
				mToast.setText(str);
				mToast.show();
			}
			
		});
		
	}
}
