/*
 * Maps a press and hold on the talk button to starting and stopping the speech recognizer, showing
 * the hint text only while the button is held.
 */
package com.syrovia.weida_label.main;

import android.view.MotionEvent;
import android.view.View;

/**
 * Hold to talk: pressing starts listening and shows the hint, releasing stops it.
 */
class SpeechTouchListener implements View.OnTouchListener {
    final DzSpeechActivity activity;

    SpeechTouchListener(DzSpeechActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                activity.speechRecognizer.listen(activity);
                activity.textView.setVisibility(View.VISIBLE);
                // Consuming ACTION_DOWN is what makes Android deliver the later UP or CANCEL of
                // the same gesture to this listener.
                return true;
            case MotionEvent.ACTION_UP:
            // CANCEL also stops listening, so a gesture taken over by a parent view does not leave
            // the recognizer running.
            case MotionEvent.ACTION_CANCEL:
                activity.speechRecognizer.stop();
                activity.textView.setVisibility(View.INVISIBLE);
                return true;
        }
        return false;
    }
}
