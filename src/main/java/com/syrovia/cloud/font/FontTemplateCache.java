/*
 * Value types shared with FontManager: each font's status, a downloading subtype that carries
 * progress, the request and the temp file, and a cache entry pairing a FontInfo with its loaded
 * Typeface.
 */
package com.syrovia.cloud.font;

import android.graphics.Typeface;

import com.yanzhenjie.nohttp.download.DownloadRequest;

public class FontTemplateCache {
    protected static class FontCache {
        /**
         * Starts true so that a new entry survives a trim pass that is already pending.
         */
        boolean isUsed = true;
        final Font.FontInfo fontInfo;
        final Typeface fontTypeface;

        FontCache(Font.FontInfo fontInfo, Typeface fontTypeface) {
            this.fontInfo = fontInfo;
            this.fontTypeface = fontTypeface;
        }
    }

    /**
     * Always built with IsDownloading. percent runs from 0 to 100, and totalSize stays 0 when the
     * length is unknown.
     */
    public static class DownloadingInfo extends FontStatusInfo {
        public long downloaded;
        public int percent;
        protected DownloadRequest request;
        protected String tmpFile;
        public long totalSize;

        public DownloadingInfo(Font.FontInfo info) {
            super(info, FontStatus.IsDownloading);
        }
    }

    public static class FontStatusInfo {
        public Font.FontInfo fontInfo;
        public FontStatus fontStatus;

        public FontStatusInfo(Font.FontInfo fontInfo, FontStatus fontStatus) {
            this.fontInfo = fontInfo;
            this.fontStatus = fontStatus;
        }
    }

    public enum FontStatus {
        NotAvailable,
        IsAvailable,
        IsDownloading
    }
}
