/*
 * Screen that shows OCR output as editable text and hands the edited text back to the caller.
 * launch starts it through launchWithCallback and parks the raw OCR JSON in the static
 * pendingOcrJson. onCreate parses that JSON into one text line per recognized line and puts the
 * result in the input box. Tapping the title option returns the box's current text to the callback
 * and closes the screen.
 */
package com.syrovia.weida_label.main;

import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import app.res.LayoutIds;
import app.res.StringIds;
import app.res.ViewIds;

import com.syrovia.common.DzString;
import com.syrovia.view.CmActivity;
import com.syrovia.view.DzActivity;
import com.syrovia.weida_label.util.OCRData;
import com.google.gson.Gson;

import java.util.List;

public class DzOcrActivity extends DzActivity {

    /**
     * 待处理的OCR 信息
     */
    static String pendingOcrJson;

    /**
     * 识别出的文本
     */
    String recognizedText = "";

    /**
     * 文本输入
     */
    private EditText textInput;

    /**
     * Launches the OCR activity.
     *
     * @param activity The parent activity
     * @param ocrJson  The OCR result JSON string.
     * @param callback The result callback.
     */
    public static void launch(CmActivity activity, String ocrJson, Callback callback) {
        launchWithCallback(DzOcrActivity.class, activity, callback);
        // onCreate reads this value, so it must be set before the new activity is created; nothing
        // here clears it afterwards.
        pendingOcrJson = ocrJson;
    }

    /**
     * 解析 OCR数据，识别一行代表一段文案
     * <p>
     * 多行文字进行拼接
     * </p>
     *
     * @param ocrJson Ocr数据
     * @return 多行数据
     */
    private String parseOcrJson(String ocrJson) {
        // Gson returns null for empty input, and then the result stays an empty string.
        OCRData.OcrData ocrData = new Gson().fromJson(ocrJson, OCRData.OcrData.class);

        String text = "";

        if (ocrData != null) {
            List<OCRData.LineData> wordsResult = ocrData.getWordsResult();
            if (wordsResult != null && wordsResult.size() > 0) {
                for (OCRData.LineData wordsResultLine : wordsResult) {
                    CmActivity.LOG.info(wordsResultLine.words);
                    // The first line is taken as is and each later line is appended after a
                    // newline, so lines "Milk" and "2.50" give "Milk\n2.50".
                    if (DzString.isEmpty(text)) {
                        text = wordsResultLine.words;
                    } else {
                        text += "\n" + wordsResultLine.words;
                    }
                }
            }
        }

        return text;
    }

    private void initViews() {
        textInput = (EditText) findViewById(ViewIds.et_text);

        textInput.setText("");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.activity_ocr);
        setBackText(Integer.valueOf(StringIds.str_back), false);

        initViews();

        String changeMarkdown = "";
        // With no pending JSON the box stays empty.
        if (!TextUtils.isEmpty(pendingOcrJson)) {
            changeMarkdown = parseOcrJson(pendingOcrJson);

            recognizedText = changeMarkdown;
        }

        // 设置文本内容。
        textInput.setText(recognizedText);
        final Editable text = textInput.getText();
        if (text instanceof Spannable) {
            // Puts the cursor after the prefilled text.
            Selection.setSelection(text, text.length());
        }

        setTitle(StringIds.tool_action_ocr);
        setOptionText(Integer.valueOf(StringIds.str_ok));
    }

    @Override
    protected void onDestroy() {


        super.onDestroy();

        finish();
    }

    @Override
    public void onTitleOptionClick(View view) {
        final String text = textInput.getText().toString();

        // Returns what is in the box now, including the user's edits, not the parsed OCR text.
        callback.onOk(this, text);

        finish();
    }
}
