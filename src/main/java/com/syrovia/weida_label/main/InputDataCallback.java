package com.syrovia.weida_label.main;

import android.app.Activity;

import com.syrovia.editor.label.manager.ManagerListener;
import com.syrovia.view.DzActivity;

/**
 * Result of the data file list: the chosen file name goes to the control's callback.
 */
class InputDataCallback extends DzActivity.Callback {
	final EditorActivity editor;
	final ManagerListener.Callback okCallback;

	InputDataCallback(EditorActivity editor, ManagerListener.Callback okCallback) {
		this.editor = editor;
		this.okCallback = okCallback;
	}

	@Override
	public void onOk(Activity act, Object fileName) {
		okCallback.onItemPairChanged(editor, fileName);
	}
}
