package com.syrovia.weida_label.util;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The text recognition result: one entry per recognized line.
 */
public class OCRData {
    public static class OcrData {
        @SerializedName("words_result")
        List<LineData> wordsResult;

        public List<LineData> getWordsResult() {
            return wordsResult;
        }
    }

    public static class LineData {
        public String words;
    }
}
