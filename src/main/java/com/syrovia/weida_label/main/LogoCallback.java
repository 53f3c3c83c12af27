package com.syrovia.weida_label.main;

import android.app.Activity;

import com.syrovia.editor.label.manager.ManagerListener;
import com.syrovia.view.DzActivity;

/**
 * Result of the logo list: the chosen logo goes to the control's callback.
 */
class LogoCallback extends DzActivity.Callback {
	final EditorActivity editor;
	final ManagerListener.Callback doCallback;

	LogoCallback(EditorActivity editor, ManagerListener.Callback doCallback) {
		this.editor = editor;
		this.doCallback = doCallback;
	}

	@Override
	public void onOk(Activity act, Object logoInfo) {
		doCallback.onItemPairChanged(editor, logoInfo);
	}
}
