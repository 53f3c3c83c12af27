/*
 * TextView whose input connection is wrapped so that each finishComposingText call from the input
 * method first notifies an optional FinishComposingListener and then goes through the normal
 * handling.
 */
package com.syrovia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.TextView;

public class DzTextView extends TextView {
    private FinishComposingListener finishListener;

    public DzTextView(Context context) {
        this(context, null);
    }

    public DzTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DzTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        // Passing false for mutable fixes the wrapped target, so it cannot be swapped later with
        // setTarget.
        return new ComposingConnection(connection, false);
    }

    public interface FinishComposingListener {
        void onFinishComposing();
    }

    /**
     * As an inner class it reads finishListener from its TextView at call time, so it picks up a
     * listener that is set after the connection was created.
     */
    class ComposingConnection extends InputConnectionWrapper {
        public ComposingConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean finishComposingText() {
            if (finishListener != null)
                finishListener.onFinishComposing();
            return super.finishComposingText();
        }
    }

    public void setOnFinishComposingListener(FinishComposingListener l) {
        finishListener = l;
    }
}
