/*
 * Checks hold-to-talk input from the editor's speech tool. While the button is held, the speech
 * screen starts recognition and shows a hint; releasing the button hides the hint. Recognized text
 * is inserted at the cursor, and the screen's confirm button adds the full text to the label as a
 * new text control.
 */
package com.syrovia.weida_label.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.SystemClock;
import android.speech.SpeechRecognizer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import app.res.StringIds;
import app.res.ViewIds;

import com.syrovia.editor.label.control.TextControl;
import com.syrovia.weida_label.manager.GlobalManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SpeechTest {
    /**
     * Granted before the tool is tapped, so the speech screen opens without a permission prompt.
     */
    static final String[] PERMISSIONS = {"android.permission.RECORD_AUDIO", "android.permission.ACCESS_NETWORK_STATE",
            "android.permission.INTERNET", "android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    @After
    public void tearDown() {
        GlobalManager.fini();
    }

    /**
     * One touch event at (10, 10) in the view's coordinates, with down time and event time both
     * now.
     */
    static void touch(View v, int action) {
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
    }

    @Test
    public void holdToTalkInsertsTheResultsAtTheCursorAndFinishReturnsTheText() throws Exception {
        EditorActivity editor = EditorTest.newLabelEditor();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        EditorTest.tool(editor, ViewIds.tool_zone_insert, StringIds.tool_action_speech).performClick();
        DzSpeechActivity speech = ScreensHost.next(editor, DzSpeechActivity.class);
        EditText text = (EditText) speech.findViewById(ViewIds.et_text);
        View hint = speech.findViewById(ViewIds.tv_text);
        text.setText("250 g");
        // The cursor is at 0, so recognized text must go before the existing "250 g".
        text.setSelection(0);

        View press = speech.findViewById(ViewIds.iv_press);
        touch(press, MotionEvent.ACTION_DOWN);
        SpeechRecognizer recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        // Pressing the button must have started the recognizer with an intent.
        assertNotNull(shadowOf(recognizer).getLastRecognizerIntent());
        assertEquals(View.VISIBLE, hint.getVisibility());
        touch(press, MotionEvent.ACTION_UP);
        assertEquals(View.INVISIBLE, hint.getVisibility());

        Bundle results = new Bundle();
        // The result "Green tea ", with its trailing space, inserted at index 0 gives "Green tea
        // 250 g".
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList("Green tea ")));
        shadowOf(recognizer).triggerOnResults(results);
        ScanTest.idle();
        assertEquals("Green tea 250 g", text.getText().toString());

        // Confirming must add the edited text, not just the recognized part, as the label's newest
        // control.
        speech.findViewById(ViewIds.title_option).performClick();
        ScanTest.idle();
        assertEquals("Green tea 250 g", ((TextControl) ScanTest.lastControl(editor)).getContent());
    }
}
