/*
 * Wraps an Android SpeechRecognizer bound to the VoiceRecognitionService component and acts as its
 * RecognitionListener, passing only final results to a caller's callback. initRecognizer must run
 * before listen or stop, because both call the recognizer field directly. release stops and
 * destroys the recognizer and clears the field, after which initRecognizer builds a new one.
 * listen stores the callback that onResults later reads, so each new session replaces the previous
 * callback.
 */
package speech.recognition;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;

import com.baidu.speech.VoiceRecognitionService;

/**
 * 百度语言识别类
 */

public class VoiceRecognizer implements RecognitionListener
{

    private SpeechRecognizer recognizer;
    private Context context;
    private ResultCallback callback;

    public VoiceRecognizer(Context context)
    {
        this.context = context;
    }

    /**
     * 初始化百度识别引擎
     */
    public synchronized void initRecognizer()
    {
        // Repeat calls keep the existing recognizer, so the listener is registered once per
        // recognizer.
        if (recognizer == null)
        {
            recognizer = SpeechRecognizer.createSpeechRecognizer(this.context, new ComponentName(this.context, VoiceRecognitionService.class));
            recognizer.setRecognitionListener(this);
        }

    }

    /**
     * 百度语音识别释放方法
     */
    public synchronized void release()
    {
        recognizer.stopListening();
        recognizer.destroy();
        recognizer = null;
    }

    /**
     * 语音识别停止方法
     */
    public void stop()
    {
        recognizer.stopListening();
    }

    /**
     * 语音识别回调方法
     */
    @Override
    public void onResults(Bundle bundle)
    {
        //取得语音返回结果，去掉列表的方括号后回调
        if (callback != null)
        {
            // The value under this key is a list whose toString wraps items in brackets, so
            // ["hello", "world"] becomes "[hello, world]" and then "hello, world"; any bracket
            // inside the recognised text is removed as well.
            String result = bundle.get("results_recognition").toString();
            String r1 = result.replace("]", "");
            String r2 = r1.replace("[", "");
            callback.onResult(r2);
        }
    }

    /**
     * 开始语音识别
     */
    public void listen(ResultCallback callback)
    {
        this.callback = callback;
        Intent intent = new Intent();
        prepareIntent(intent);
        recognizer.startListening(intent);
    }

    private void prepareIntent(Intent intent)
    {
    }

    public interface ResultCallback
    {
        void onResult(String text);
    }

    /**
     * The remaining listener events, onError included, do nothing, so the callback is reached only
     * through onResults.
     */
    @Override
    public void onBeginningOfSpeech()
    {
    }

    @Override
    public void onBufferReceived(byte[] buffer)
    {

    }

    @Override
    public void onEndOfSpeech()
    {
    }

    @Override
    public void onError(int error)
    {
    }

    @Override
    public void onEvent(int eventType, Bundle params)
    {
    }

    @Override
    public void onPartialResults(Bundle partialResults)
    {
    }

    @Override
    public void onReadyForSpeech(Bundle params)
    {
    }

    @Override
    public void onRmsChanged(float rmsdB)
    {
    }
}
