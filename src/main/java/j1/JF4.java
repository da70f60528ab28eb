/*
 * Wraps the iFlytek cloud speech SDK with one synthesizer and two independent recognizers: one for
 * live listening and one for transcribing a byte array supplied by the caller. The constructor
 * registers the app id. setInitListener must come before initVoice, and each listener setter must
 * come before its start call, since the listeners are handed over then. Unlike the toast-based
 * variant, startSpeak returns the SDK code for the caller to check.
 */
package j1;

import android.app.Activity;
import android.os.Environment;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.SynthesizerListener;

import java.util.ArrayList;

public class JF4 {

	private SpeechSynthesizer mTts;
	private SpeechRecognizer mIatRec;
	/**
	 * Kept separate from mIatRec so that the file settings, including the audio source, never
	 * change the live recognizer's parameters.
	 */
	private SpeechRecognizer mIatFile;
	public Activity activity;

	public InitListener mInitListener;
	private RecognizerListener mRecognizerListenerRec;
	private RecognizerListener mRecognizerListenerFile;
	private SynthesizerListener mTtsListener;
	
	public JF4(String appid,Activity activity){
		this.activity = activity;
		StringBuffer param = new StringBuffer();
		param.append("appid="+appid);
		param.append(",");
		param.append("engine_mode="+"msc");
		SpeechUtility.createUtility(activity.getApplicationContext(), param.toString());
	}
	//初始化
	public void initVoice(){
		// Without an init listener, all three engines stay null.
		if(mInitListener!=null){
			mTts = SpeechSynthesizer.createSynthesizer(activity, mInitListener);
			
			mIatRec = SpeechRecognizer.createRecognizer(activity, mInitListener);
			
			mIatFile = SpeechRecognizer.createRecognizer(activity, mInitListener);
		}		
	}

	public void setInitListener(InitListener listener){
		mInitListener=listener;
	}
	public void setTtsListener(SynthesizerListener listener){
		mTtsListener=listener;
	}
	public void setRecRecognizerListener(RecognizerListener listener){
		mRecognizerListenerRec=listener;
	}
	public void setFileRecognizerListener(RecognizerListener listener){
		mRecognizerListenerFile=listener;
	}
	//语音合成参数设置
	private void setTtsParam(String voiceName) {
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
	
	/**
	 * Returns the SDK's code unchanged, and the caller treats a nonzero value as failure. Playback
	 * events go to mTtsListener.
	 */
	public int startSpeak(String text){
		//设置合成参数
		setTtsParam("xiaoyan");
		//开始合成说话
		return mTts.startSpeaking(text, mTtsListener);
	}
	

	//音频数据转文字
	public void startTran(byte[] data){
		mIatFile.setParameter("domain", "iat"); 
		mIatFile.setParameter("language", "zh_cn");
		mIatFile.setParameter("accent", "mandarin ");
		// This source setting pairs with the writeAudio calls below, which supply the audio
		// instead of the microphone.
		mIatFile.setParameter( "audio_source", "-1" ); 
		// Listening has to start before any writeAudio call. Results arrive through
		// mRecognizerListenerFile.
		mIatFile.startListening(mRecognizerListenerFile);
		
		// For example, 10000 bytes are written as chunks of 4800, 4800 and 400 bytes.
		ArrayList<byte[]> list = this.splitBuffer(data, 4800);
		int len = list.size();
		for(int i=0;i<len;i++){
			
			
			mIatFile.writeAudio(list.get(i), 0,list.get(i).length);
		}
		// Marks the end of the written audio so the recognizer can produce its final result.
		mIatFile.stopListening();
		
	}
	public void startListen(){

		mIatRec.setParameter("domain", "iat"); 
		mIatRec.setParameter("language", "zh_cn");
		mIatRec.setParameter("accent", "mandarin ");
		mIatRec.startListening(mRecognizerListenerRec);
	}
	/**
	 * Copies audioData into chunks of everyLength bytes, with the remainder as the last chunk. An
	 * exact multiple such as 9600 gives two full 4800-byte chunks and no empty tail, while an
	 * empty array gives one zero-length chunk.
	 */
	private ArrayList<byte[]> splitBuffer(byte[] audioData, int everyLength) {
		
		ArrayList<byte[]> list = new ArrayList<byte[]>();
		
		int lengthOfaudioData = audioData.length;
		
		int startIndex = 0;
		
		// Strictly greater, so a remainder equal to everyLength is left for the final copy below.
		while (lengthOfaudioData > everyLength) {//如果 数据长度 大于每一帧数据长度
			byte[] buffer = new byte[everyLength];
			System.arraycopy(audioData, startIndex, buffer, 0, everyLength);
			list.add(buffer);
			startIndex = startIndex + everyLength;
			lengthOfaudioData = lengthOfaudioData - everyLength;
		}

		// Always added, even when it holds zero bytes.
		byte[] over = new byte[lengthOfaudioData];
		
		System.arraycopy(audioData, startIndex, over, 0, lengthOfaudioData);
		list.add(over);

		return list;

	}
	
}
