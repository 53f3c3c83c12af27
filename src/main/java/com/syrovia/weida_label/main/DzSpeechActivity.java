/*
 * Speech input screen. launch first requests the audio, network, phone-state and storage
 * permissions and hands the outcome to SpeechStartCallback. The recognizer is set up in onResume
 * and released in onPause, and each recognized string arrives in onResult. The finish option sends
 * the edit box's text to the caller's callback and closes the screen.
 */
package com.syrovia.weida_label.main;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.res.LayoutIds;
import app.res.StringIds;
import app.res.ViewIds;
import speech.recognition.VoiceRecognizer;

import com.syrovia.common.Permissions;
import com.syrovia.view.CmActivity;
import com.syrovia.view.DzActivity;
import com.syrovia.view.MainHandler;

public class DzSpeechActivity extends DzActivity implements VoiceRecognizer.ResultCallback {
    private static final String[] requiredPermissions = {"android.permission.RECORD_AUDIO", "android.permission.ACCESS_NETWORK_STATE",
            "android.permission.INTERNET", "android.permission.READ_PHONE_STATE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};

    EditText editText;

    ImageView pressImage;

    TextView textView;

    /**
     * Built with this activity as its result callback; it is only initialized between onResume and
     * the following onPause.
     */
    VoiceRecognizer speechRecognizer = new VoiceRecognizer(this);

    private void initViews() {
        editText = (EditText) findViewById(ViewIds.et_text);

        pressImage = (ImageView) findViewById(ViewIds.iv_press);

        textView = (TextView) findViewById(ViewIds.tv_text);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(LayoutIds.activity_speech);
        setBackText(Integer.valueOf(StringIds.str_back), false);

        initViews();

        pressImage.setOnTouchListener(new SpeechTouchListener(this));

        setOptionText(Integer.valueOf(StringIds.str_finish));
        setTitle(StringIds.tool_action_speech);
    }

    @Override
    protected void onPause() {
        // Released on every pause and set up again on resume, so it is not held while the screen
        // is in the background.
        speechRecognizer.release();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        speechRecognizer.initRecognizer();
    }

    @Override
    public void onTitleOptionClick(View view) {
        final String text = editText.getText().toString();

        callback.onOk(this, text);

        finish();
    }

    /**
     * Requests the required permissions, then launches the speech activity.
     *
     * @param parent   The parent activity.
     * @param callback The result callback.
     */
    public static void launch(CmActivity parent, Callback callback) {
        Permissions.request(parent, requiredPermissions, new SpeechStartCallback(parent, callback));
    }

    @Override
    public void onResult(String s) {
        // Each result is passed on to SpeechInsertRunnable through MainHandler's handler instead
        // of being handled on the calling thread.
        MainHandler.getHandler().post(new SpeechInsertRunnable(this, s));
    }
}
