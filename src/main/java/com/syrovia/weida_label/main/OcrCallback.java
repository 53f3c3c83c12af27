package com.syrovia.weida_label.main;

import android.app.Dialog;

import app.core.tools.ocr.OcrRecognizer;

import com.syrovia.common.DzToast;

/**
 * Ends the recognition wait: the recognized text opens in the OCR screen, whose result is inserted
 * as a text control; an error is shown as a toast.
 */
class OcrCallback implements OcrRecognizer.Callback {
	final EditorActivity editor;
	final Dialog progressDialog;

	OcrCallback(EditorActivity editor, Dialog progressDialog) {
		this.editor = editor;
		this.progressDialog = progressDialog;
	}

	@Override
	public void onResult(String json) {
		progressDialog.dismiss();
		DzOcrActivity.launch(editor, json, new EditorTextInputCallback(editor));
	}

	@Override
	public void onError(String message) {
		progressDialog.dismiss();
		DzToast.showText(message);
	}
}
