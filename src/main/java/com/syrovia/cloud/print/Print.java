/*
 * JSON models for reporting printed pages to the cloud. PrintInfo extends TemplateInfo, so a print
 * report also carries the factory and user IDs.
 */
package com.syrovia.cloud.print;

import com.alibaba.fastjson.annotation.JSONField;
import com.syrovia.cloud.Base;

/**
 * 打印数据上报相关
 */
public interface Print {
    /**
     * 模板所属的工厂和用户
     */
    class TemplateInfo extends Base {
        @JSONField
        public String factoryID;

        @JSONField
        public String userID;
    }

    /**
     * 打印页数上报（PrintInfo）
     */
    class PrintInfo extends TemplateInfo {
        @JSONField
        public String templateID;

        @JSONField
        public String appName;

        @JSONField
        public String appVersion;

        @JSONField
        public String loginID;

        @JSONField
        public String clientID;

        @JSONField
        public String printerSerialNo;

        /**
         * pages, labelWidth and totalLength are plain ints with no range check, and they are 0
         * when not set.
         */
        @JSONField
        public int pages;

        @JSONField
        public int labelWidth;

        @JSONField
        public int totalLength;
    }
}
