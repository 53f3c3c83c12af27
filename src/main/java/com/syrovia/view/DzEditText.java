/*
 * An EditText that wraps every input connection it creates, so an optional listener is told
 * whenever the input method finishes composing text. The listener is stored by
 * setOnFinishComposingListener and read by the inner wrapper on each call, so changing it takes
 * effect on the next call.
 */
package com.syrovia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

public class DzEditText extends EditText {

  class ComposingInputConnection extends InputConnectionWrapper {
    /**
     * Passing mutable as false makes InputConnectionWrapper refuse any later setTarget call.
     */
    public ComposingInputConnection(InputConnection target, boolean mutable) {
      super(target, mutable);
    }

    @Override
    public boolean finishComposingText() {
      // The listener runs before the call is delegated; with no listener the wrapper only passes
      // the call through.
      if (composingListener != null)
        composingListener.onFinishComposing();
      return super.finishComposingText();
    }
  }

  public interface OnFinishComposingListener {
    void onFinishComposing();
  }

  private OnFinishComposingListener composingListener;

  public DzEditText(Context context) {
    this(context, null);
  }

  @Override
  public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
    // Each new connection from the base class gets its own wrapper, but all wrappers share the
    // listener field of this view.
    return new ComposingInputConnection(super.onCreateInputConnection(outAttrs), false);
  }

  public void setOnFinishComposingListener(OnFinishComposingListener l) {

    composingListener = l;
  }

  public DzEditText(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public DzEditText(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }
}
