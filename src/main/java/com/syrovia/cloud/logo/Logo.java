/*
 * Defines the cloud requests and JSON models for the logo catalogue. LogoRequest sends two GET
 * calls to LoginManager.sCloudURL: a version check and a full list fetch. Each call sends the same
 * loginID value and, optionally, the current language. Both success and failure go to the same
 * OnComplateCallback, so callers must tell a parsed model from an ApiResult error by type.
 * LogoInfos holds the LogoInfo items plus a cache format stamp, and each LogoInfo records its
 * metadata, download URL and server and local versions.
 */
package com.syrovia.cloud.logo;

import android.text.TextUtils;

import app.resources.ResourceIds;

import com.alibaba.fastjson.annotation.JSONField;
import com.syrovia.cloud.ApiResult;
import com.syrovia.cloud.Base.CBase;
import com.syrovia.cloud.Base.CResult;
import com.syrovia.cloud.GlobalManager;
import com.syrovia.cloud.OnComplateCallback;
import com.syrovia.cloud.login.LoginManager;
import com.syrovia.common.DzApplication;
import com.syrovia.common.DzString;
import com.syrovia.common.DzToast;
import com.syrovia.view.AppResources;
import com.yanzhenjie.nohttp.RequestMethod;

import java.util.HashMap;
import java.util.Map;

public interface Logo {
	public static class LogoRequest {
		/**
		 * Computed once when the class loads and sent as the loginID parameter of both requests.
		 */
		public static final String sWebAPI = DzString.substituteAlphabet(AppResources.formatString(ResourceIds.webapi_logo_type, DzString.substituteAlphabet("Label")));

		public static void checkLogoVersion(final OnComplateCallback callback) {
			final Map<String, String> data = new HashMap<>();
			data.put("loginID", sWebAPI);
			// Language is added only when the global flag is set, so the server may otherwise
			// answer in a default language.
			if (GlobalManager.sWebApiLanguage) {
				data.put("language", DzApplication.getLanguage().code);
			}
			ApiResult.request(LoginManager.sCloudURL + "/api/version/logo", data, RequestMethod.GET, ApiResult.Version.class, new ApiResult.Listener<ApiResult.Version>() {
				@Override
				public void onFailed(ApiResult err) {
					super.onFailed(err);
					if (callback != null) {
						callback.onComplate(err);
					}
				}

				@Override
				public void onSucceed(ApiResult.Version version) {
					super.onSucceed(version);
					if (callback != null) {
						callback.onComplate(version);
					}
				}
			});
		}

		public static void refreshLogoInfos(final OnComplateCallback callback) {
			DzToast.showText(AppResources.getString(ResourceIds.logo_refresh_now));
			final Map<String, String> data = new HashMap<>();
			data.put("loginID", sWebAPI);
			if (GlobalManager.sWebApiLanguage) {
				data.put("language", DzApplication.getLanguage().code);
			}
			ApiResult.request(LoginManager.sCloudURL + "/api/logo", data, RequestMethod.GET, LogoInfos.class, new ApiResult.Listener<LogoInfos>() {
				@Override
				public void onFailed(ApiResult err) {
					super.onFailed(err);
					if (callback != null) {
						callback.onComplate(err);
					}
				}

				@Override
				public void onSucceed(LogoInfos logoList) {
					super.onSucceed(logoList);
					if (callback != null) {
						callback.onComplate(logoList);
					}
				}
			});
		}
	}
	/**
	 * fileVersion is checked against LogoTemplateCache.FileVersion when the cached file is loaded,
	 * so older cache formats are thrown away.
	 */
	public static class LogoInfos extends ApiResult.VersionItems<LogoInfo> {
		/** 各语言文件版本号，用于本地缓存数据版本控制 */
		@JSONField
		public String fileVersion;
	}
	public static class LogoInfo extends CBase {
		/** 系列LOGO名称 */
		@JSONField
		public String groupName;
		/** 系列LOGO翻译 */
		@JSONField
		public String groupNameF;
		@JSONField
		public String logoName;
		@JSONField
		public String logoNameF;
		/**
		 * Bit in logoFlag, tested through hasFlag.
		 */
		public static final int Flag_Background = 0x01; // 是否只能作为背景
		@JSONField
		public int logoFlag;
		@JSONField
		public String downloadURL;
		/** 最新版本的版本号，服务器返回 */
		@JSONField
		public String logoVersion;
		/** 客户端本地缓存的版本号 */
		@JSONField
		public String logoVersionL;

		/**
		 * True if any bit of flag is set, e.g. logoFlag 0x03 with Flag_Background gives 0x03 &
		 * 0x01 = 1, so true.
		 */
		public boolean hasFlag(int flag) {
			return (logoFlag & flag) != 0;
		}

		@Override
		public CResult compareTo(CBase another) {
			if (another instanceof LogoInfo) {
				LogoInfo LogoInfo = (LogoInfo) another;
				// Passes two change flags to CBase.union: the first covers names, URL and flag,
				// the second only the server version; logoVersionL is never compared.
				return CBase.union(!TextUtils.equals(logoName, LogoInfo.logoName) || !TextUtils.equals(logoNameF, LogoInfo.logoNameF)
						|| !TextUtils.equals(groupName, LogoInfo.groupName) || !TextUtils.equals(groupNameF, LogoInfo.groupNameF)
						|| !TextUtils.equals(downloadURL, LogoInfo.downloadURL)
						|| logoFlag != LogoInfo.logoFlag, !TextUtils.equals(logoVersion, LogoInfo.logoVersion));
			}
			// Any non-LogoInfo counts as changed in both respects.
			return CResult.BothChanged;
		}

		@Override
		public String toString() {
			// Returns the local cache path, or null when downloadURL is empty.
			return LogoTemplateCache.getLogoFile(this);
		}
	}

}
