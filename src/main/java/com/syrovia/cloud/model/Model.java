/*
 * Defines the printer model data: a single model entry that compares equal to another only when
 * both its name and its series match, and a versioned list of such entries tagged with the factory
 * ID they belong to, all exposed as fastjson fields.
 */
package com.syrovia.cloud.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.syrovia.cloud.ApiResult;
import com.syrovia.cloud.Base;
import com.syrovia.common.DzString;

public interface Model {

    //-------------------------------------------------------------------------------
    class ModelInfo extends Base.CBase {
        @JSONField
        public String       modelName;
        @JSONField
        public String       modelSeries;

        @Override
        public Base.CResult compareTo(Base.CBase o) {
            if (o instanceof ModelInfo) {
                ModelInfo t = (ModelInfo) o;
                if (DzString.equalsNullSafe(modelName, t.modelName) && DzString.equalsNullSafe(modelSeries, t.modelSeries)) {
                    return Base.CResult.Equal;
                }
            }

            // Any other type, or a difference in either field, counts as ContentChanged; two nulls
            // in the same field match each other.
            return Base.CResult.ContentChanged;
        }

    }

    // 打印机型号列表及其所属的 factoryID
    class ModelInfos extends ApiResult.VersionItems<ModelInfo> {
        @JSONField
        public String    factoryID;
    }
}
