/*
 * Defines the data records for two cloud-backed catalogues, app store entries and introduction
 * entries, and the requests that fetch them. Each list type carries its items plus a file version,
 * and each item compares itself field by field with another item of the same kind, so callers can
 * tell whether anything changed. The request classes first ask the cloud for a version, then fetch
 * the full list from one shared endpoint, with a category parameter choosing the catalogue.
 * Success and failure both go to the same callback, which has to tell them apart by the type of
 * the object it receives.
 */
package com.syrovia.cloud.shop;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.syrovia.cloud.ApiResult;
import com.syrovia.cloud.Base;
import com.syrovia.cloud.OnComplateCallback;
import com.syrovia.cloud.login.LoginManager;
import com.yanzhenjie.nohttp.RequestMethod;

import java.util.HashMap;
import java.util.Map;

public interface Shop {

    /**
     * List reply for the app store category, mapped from JSON through the fastjson annotations;
     * the items come from the generic VersionItems base.
     */
    class ShopInfos extends ApiResult.VersionItems<ShopInfo> {

        @JSONField
        public String fileVersion;
    }

    class ShopInfo extends Base.CBase {

        /**
         * 分组名
         */
        @JSONField
        public String groupNameF;

        /**
         * 名称
         */
        @JSONField
        public String shopNameF;

        /**
         * 描述
         */
        @JSONField
        public String describe;

        /**
         * 跳转网址
         */
        @JSONField
        public String shopURL;

        /**
         * 应用图标
         */
        @JSONField
        public String imageURL;

        @JSONField
        public String shopVersion;

        /**
         * Bit set tested by hasFlag; several flags can be packed into one value.
         */
        @JSONField
        public int shopFlag;

        /**
         * Passes union two results: whether any of the seven fields differs, and whether
         * shopVersion alone differs. Strings are compared with TextUtils.equals, so two nulls
         * count as equal but null against an empty string counts as different. Any other object,
         * including null, fails the instanceof test and yields BothChanged, which ShopManager
         * treats as a change because it is not Equal.
         */
        @Override
        public Base.CResult compareTo(Base.CBase o) {
            if (o instanceof ShopInfo) {
                ShopInfo c = (ShopInfo) o;
                return union(! TextUtils.equals(groupNameF, c.groupNameF) || ! TextUtils.equals(shopNameF, c.shopNameF) || ! TextUtils.equals(describe, c.describe) || ! TextUtils.equals(shopURL, c.shopURL) || ! TextUtils.equals(imageURL, c.imageURL) || ! TextUtils.equals(shopVersion, c.shopVersion) || (shopFlag != c.shopFlag),
                        ! TextUtils.equals(shopVersion, c.shopVersion));
            }
            return Base.CResult.BothChanged;
        }

        /**
         * True when any requested bit is set. For example, with shopFlag 5 (binary 101),
         * hasFlag(4) and hasFlag(6) are true, while hasFlag(2) is false.
         */
        public boolean hasFlag(int flag) {
            return (flag & shopFlag) != 0;
        }

        /**
         * Returns the local icon file path rather than a text description of the item. The result
         * is null when shopNameF is empty or when the path resolves outside the shop folder.
         */
        @Override
        public String toString() {
            return ShopManager.getShopFile(this);
        }
    }

    /**
     * Introduction counterpart of ShopInfos, with the same shape.
     */
    class IntroductionInfos extends ApiResult.VersionItems<IntroductionInfo> {

        @JSONField
        public String fileVersion;
    }

    /**
     * Same fields and rules as ShopInfo; only the icon file suffix used by toString differs.
     */
    class IntroductionInfo extends Base.CBase {

        /**
         * 分组名
         */
        @JSONField
        public String groupNameF;

        /**
         * 名称
         */
        @JSONField
        public String shopNameF;

        /**
         * 描述
         */
        @JSONField
        public String describe;

        /**
         * 跳转网址
         */
        @JSONField
        public String shopURL;

        /**
         * 应用图标
         */
        @JSONField
        public String imageURL;

        @JSONField
        public String shopVersion;

        @JSONField
        public int shopFlag;

        /**
         * Same comparison as ShopInfo.compareTo. Any object that is not an IntroductionInfo gives
         * BothChanged.
         */
        @Override
        public Base.CResult compareTo(Base.CBase o) {
            if (o instanceof IntroductionInfo) {
                IntroductionInfo c = (IntroductionInfo) o;
                return union(! TextUtils.equals(groupNameF, c.groupNameF) || ! TextUtils.equals(shopNameF, c.shopNameF) || ! TextUtils.equals(describe, c.describe) || ! TextUtils.equals(shopURL, c.shopURL) || ! TextUtils.equals(imageURL, c.imageURL) || ! TextUtils.equals(shopVersion, c.shopVersion) || (shopFlag != c.shopFlag),
                        ! TextUtils.equals(shopVersion, c.shopVersion));
            }
            return Base.CResult.BothChanged;
        }

        public boolean hasFlag(int flag) {
            return (flag & shopFlag) != 0;
        }

        @Override
        public String toString() {
            return ShopManager.getIntroductionFile(this);
        }
    }

    //** 读取云端的应用商店信息 */
    class ShopRequest {

        /**
         * Sends a GET to /api/version/shop with a fixed loginID and language zh, and parses the
         * reply as ApiResult.Version. The listener's own handling runs first, then the callback if
         * one was given. The callback receives an ApiResult on failure and a Version on success.
         */
        public static void checkShopVersion(final OnComplateCallback callback) {
            Map<String, String> params = new HashMap<>();
            params.put("loginID", "SampleVendor");
            params.put("language", "zh");
            ApiResult.request(LoginManager.sCloudURL + "/api/version/shop", params, RequestMethod.GET, ApiResult.Version.class, new ApiResult.Listener<ApiResult.Version>() {
                @Override
                public void onFailed(ApiResult result) {
                    super.onFailed(result);
                    if (callback != null) {
                        callback.onComplate(result);
                    }
                }

                @Override
                public void onSucceed(ApiResult.Version result) {
                    super.onSucceed(result);
                    if (callback != null) {
                        callback.onComplate(result);
                    }
                }
            });
        }

        /**
         * Uses the same /api/shop endpoint as the introduction list; the category value Shop is
         * what selects this catalogue. The reply is parsed as ShopInfos.
         */
        public static void refreshShopInfos(final OnComplateCallback callback) {
            Map<String, String> params = new HashMap<>();
            params.put("loginID", "SampleVendor");
            params.put("category", "Shop");
            params.put("language", "zh");
            ApiResult.request(LoginManager.sCloudURL + "/api/shop", params, RequestMethod.GET, ShopInfos.class, new ApiResult.Listener<ShopInfos>() {
                @Override
                public void onFailed(ApiResult result) {
                    super.onFailed(result);
                    if (callback != null) {
                        callback.onComplate(result);
                    }
                }

                @Override
                public void onSucceed(ShopInfos result) {
                    super.onSucceed(result);
                    if (callback != null) {
                        callback.onComplate(result);
                    }
                }
            });
        }
    }

    //** 读取云端的介绍信息 */
    class IntroductionRequest {

        /**
         * Same flow as checkShopVersion, but against /api/version/introduction.
         */
        public static void checkIntroductionVersion(final OnComplateCallback callback) {
            Map<String, String> params = new HashMap<>();
            params.put("loginID", "SampleVendor");
            params.put("language", "zh");
            ApiResult.request(LoginManager.sCloudURL + "/api/version/introduction", params, RequestMethod.GET, ApiResult.Version.class, new ApiResult.Listener<ApiResult.Version>() {
                @Override
                public void onFailed(ApiResult result) {
                    super.onFailed(result);
                    if (callback != null) {
                        callback.onComplate(result);
                    }
                }

                @Override
                public void onSucceed(ApiResult.Version result) {
                    super.onSucceed(result);
                    if (callback != null) {
                        callback.onComplate(result);
                    }
                }
            });
        }

        /**
         * Only the category value Introduction and the parse target IntroductionInfos differ from
         * refreshShopInfos.
         */
        public static void refreshIntroductionInfos(final OnComplateCallback callback) {
            Map<String, String> params = new HashMap<>();
            params.put("loginID", "SampleVendor");
            params.put("category", "Introduction");
            params.put("language", "zh");
            ApiResult.request(LoginManager.sCloudURL + "/api/shop", params, RequestMethod.GET, IntroductionInfos.class, new ApiResult.Listener<IntroductionInfos>() {
                @Override
                public void onFailed(ApiResult result) {
                    super.onFailed(result);
                    if (callback != null) {
                        callback.onComplate(result);
                    }
                }

                @Override
                public void onSucceed(IntroductionInfos result) {
                    super.onSucceed(result);
                    if (callback != null) {
                        callback.onComplate(result);
                    }
                }
            });
        }
    }

}
