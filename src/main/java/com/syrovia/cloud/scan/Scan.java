/*
 * Groups plain data classes for the scan flow, whose public String fields fastjson maps through
 * @JSONField. ScanLoginInfo and TemplateResultInfo only carry values. TemplateResult also
 * overrides compareTo from Base.CBase to report whether two results hold the same globalID and
 * infos.
 */
package com.syrovia.cloud.scan;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.syrovia.cloud.Base;

public interface Scan {

    class ScanLoginInfo extends Base {

        @JSONField
        public String app;

        @JSONField
        public String slID;

        @JSONField
        public String loginID;

        @JSONField
        public String scanURL;

        @JSONField
        public String reqApp;

        @JSONField
        public String apvApp;

        @JSONField
        public String timeout;
    }

    class TemplateResultInfo extends Base {

        @JSONField
        public String baseID;

        @JSONField
        public String series;

        @JSONField
        public String globalID;

        @JSONField
        public String templateID;

        @JSONField
        public String name;

        @JSONField
        public String version;

        @JSONField
        public String flag;
    }

    class TemplateResult extends Base.CBase {

        @JSONField
        public String globalID;

        /**
         * infos is a single String, so compareTo compares it as whole text and not field by field.
         */
        @JSONField
        public String infos;

        /**
         * Returns Equal only for another TemplateResult whose globalID and infos are both equal.
         * Anything else, including null or another type, yields ContentChanged.
         */
        @Override
        public Base.CResult compareTo(Base.CBase o) {
            if (o instanceof TemplateResult) {
                // TextUtils.equals counts two nulls as equal, so two results with both fields null
                // compare Equal.
                if (TextUtils.equals((CharSequence) globalID, (CharSequence) ((TemplateResult) o).globalID)) {
                    if (TextUtils.equals((CharSequence) infos, (CharSequence) ((TemplateResult) o).infos)) {
                        return Base.CResult.Equal;
                    }
                }
            }
            return Base.CResult.ContentChanged;
        }
    }
}
