/*
 * Data classes that fastjson maps to and from JSON for label templates. They cover template
 * metadata, requests and results that carry template content, uploads, printer favorite-template
 * lists and deletion requests. TemplateInfo is the common base. Its compareTo splits a difference
 * into a metadata change and a version change, so callers can tell which part of a template moved
 * on. The request and result types add fields to that base or to Base, and hold no logic of their
 * own.
 */
package com.syrovia.cloud.label;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.syrovia.cloud.ApiResult;
import com.syrovia.cloud.Base;

import java.util.List;

/**
 * Classes nested in an interface are implicitly public and static, so each one can be created
 * without an instance of Template.
 */
public interface Template {
    /**
     * 模板信息基类（CBase）<br>
     * 用于获取和设置模板信息的基类。
     */
    public class TemplateInfo extends Base.CBase {
        /**
         * 模板ID
         */
        @JSONField
        public String templateID;

        /**
         * 模板名称
         */
        @JSONField
        public String templateName;

        /**
         * 模板名称
         */
        @JSONField
        public String templateNameF;

        /**
         * 模板国际化名称
         */
        @JSONField
        public String internationalName;

        /**
         * 模板版本
         */
        @JSONField
        public String templateVersion;

        /**
         * 模板最新版本
         */
        @JSONField
        public String templateVersionL;

        /**
         * 模板类型
         */
        @JSONField
        public int templateFlag;

        /**
         * 模板状态
         */
        @JSONField
        public int templateState;

        /**
         * Reports two separate flags to Base.CBase.union. The first is set when the flag, state,
         * ID, name or international name differ, and the second when templateVersion differs.
         */
        @Override
        public Base.CResult compareTo(Base.CBase another) {
            if (another instanceof TemplateInfo) {
                TemplateInfo that = (TemplateInfo) another;
                // templateNameF and templateVersionL are in neither check. Two infos that differ
                // only in those fields give two false flags. Example: same ID, name and flags but
                // version "2" against "3" sets only the second flag.
                return Base.CBase.union(
                        this.templateFlag != that.templateFlag || this.templateState != that.templateState
                                || !TextUtils.equals(this.templateID, that.templateID)
                                || !TextUtils.equals(this.templateName, that.templateName)
                                || !TextUtils.equals(this.internationalName, that.internationalName),
                        !TextUtils.equals(this.templateVersion, that.templateVersion));
            }

            // Any object that is not a TemplateInfo, including null, counts as changed in both
            // parts.
            return Base.CResult.BothChanged;
        }
    }

    /**
     * 模板信息集合（VersionItems）<br>
     * 用于获取和设置模板信息集合。
     */
    public class TemplateInfos extends ApiResult.VersionItems<TemplateInfo> {
    }

    /**
     * 获取标签模板的请求（TemplateRequest）<br>
     * 用于获取标签模板的请求。
     */
    public class TemplateRequest extends TemplateInfo {
        /**
         * 需要查看或更新模板的用户列表
         */
        @JSONField
        public String userIDs;

        /**
         * 模板内容
         */
        @JSONField
        public String templateContent;
    }

    /**
     * 获取标签模板的结果（TemplateResult）<br>
     * 用于获取标签模板的结果。
     */
    public class TemplateResult extends TemplateInfo {
        /**
         * 模板内容
         */
        @JSONField
        public String templateContent;
    }

    /**
     * 上传标签模板的请求（UploadTemplateInfo）<br>
     * 用于上传标签模板的请求。
     */
    public class UploadTemplateInfo extends TemplateInfo {
        /**
         * 需要查看或更新模板的用户列表
         */
        @JSONField
        public String userIDs;

        /**
         * 模板内容
         */
        @JSONField
        public String templateContent;
    }

    /**
     * 获取打印机收藏的模板信息的请求（FavorTemplateRequest）<br>
     * 用于获取打印机收藏的模板信息的请求。
     */
    public class FavorTemplateRequest extends Base {
        /**
         * 设置收藏模板
         */
        @JSONField
        public String setFavorTemplates;

        /**
         * 添加收藏模板
         */
        @JSONField
        public String addFavorTemplates;

        /**
         * 删除收藏模板
         */
        @JSONField
        public String delFavorTemplates;

        /**
         * 默认模板tmplid
         */
        @JSONField
        public String defaultTmplID;

        /**
         * 型号名称
         */
        @JSONField
        public String modelName;
    }

    /**
     * 获取打印机收藏的模板信息的结果（FavorTemplateResult）<br>
     * 用于获取打印机收藏的模板信息的结果。
     */
    public class FavorTemplateResult extends Base {
        /**
         * 收藏模板信息集合
         */
        @JSONField
        public List<TemplateInfo> favorTemplates;

        /**
         * 收藏模板版本
         */
        @JSONField
        public String infoVersion;

        /**
         * 厂商
         */
        @JSONField
        public String factoryName;

        /**
         * 默认模板tmplid
         */
        @JSONField
        public String defaultTmplID;
        /**
         * 默认模板版本
         */
        @JSONField
        public String defaultTmplVersion;
        /**
         * 型号名称
         */
        @JSONField
        public String printerModel;
    }

    /**
     * 删除打印机收藏的标签模板的请求（DeleteTemplateInfo）<br>
     * 用于删除打印机收藏的标签模板的请求。
     */
    public class DeleteTemplateInfo extends TemplateInfo {

        /**
         * 登录id
         */
        @JSONField
        public String loginID;

        /**
         * 打印机序列号
         */
        @JSONField
        public String printerSeries;
    }

}
