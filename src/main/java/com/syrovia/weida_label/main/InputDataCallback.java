package com.syrovia.weida_label.main;

import android.app.Activity;

import com.syrovia.editor.label.manager.ManagerListener;
import com.syrovia.view.DzActivity;

/**
 * Result of the data file list: the chosen file becomes the label's data file, then goes to the
 * control's callback when there is one (the label settings rows pass none).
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
		editor.getLabel().setDataFile((String) fileName);
		if (okCallback != null)
			okCallback.onItemPairChanged(editor, fileName);
	}
}
