/*
 * Loads the cached logo catalogue at startup without blocking the caller. init sets stage 1 and
 * then reads Logos.<language>.bin on a worker thread. It drops a cache whose fileVersion is older
 * than the current format, and it clears the local version of any logo whose file is missing so
 * that logo is downloaded again. Then it installs the result and sets stage 2, which releases
 * waiters, and asks the server for a newer catalogue. fini writes out any pending save at once.
 */
package com.syrovia.cloud.logo;

import android.content.Context;
import android.text.TextUtils;

import com.syrovia.cloud.Base;
import com.syrovia.common.DzApplication;
import com.syrovia.common.DzString;
import com.syrovia.common.FileUtils;
import com.syrovia.common.WorkThread;
import com.syrovia.editor.label.manager.EditorPaths;
import com.syrovia.manager.PrinterManagerListener;

public class LogoManager implements PrinterManagerListener {
	public static void init(Context context) {
		LogoTemplateCache.setInitStage(1);
		(new WorkThread() {
			@Override
			public void loop() {
				// 先读取当前语言对应的logo信息文件
				String language = DzApplication.getLanguage().code;
				String fileName = EditorPaths.PATH_LOGO + LogoTemplateCache.fnLogos_forward + language + LogoTemplateCache.fnLogos_back;
				Logo.LogoInfos infos = null;

				// 对旧语言logo信息文件进行版本判断
				String logoInfos = FileUtils.readText(fileName);
				if (!TextUtils.isEmpty(logoInfos)) {
					infos = Base.parse(logoInfos, Logo.LogoInfos.class);
					if (infos != null) {
						if (DzString.compareIgnoreCase(infos.fileVersion, LogoTemplateCache.FileVersion) < 0) {
							infos = null;
							logoInfos = null;
						}
					}
				}
				if (infos == null) {
					infos = TextUtils.isEmpty(logoInfos) ? null : Base.parse(logoInfos, Logo.LogoInfos.class);
					if (infos == null) {
						infos = new Logo.LogoInfos();
					} else if (!DzString.equalsNullSafe(infos.fileVersion, LogoTemplateCache.FileVersion)) {
						infos.fileVersion = LogoTemplateCache.FileVersion;
						LogoTemplateCache.saveLogoInfos();
					}
				} else {
					for (Logo.LogoInfo info : infos.items) {
						// A logo marked as downloaded but without its file loses its local
						// version, and so does the catalogue, so both count as stale.
						if (!TextUtils.isEmpty(info.logoVersionL) && !FileUtils.isFile(LogoTemplateCache.getLogoFile(info))) {
							info.logoVersionL = null;
							infos.versionL = null;
						}
					}
				}
				// Stage is still 1 here, so setLogoInfos only checks files and installs the list;
				// it does not save or download.
				LogoTemplateCache.setLogoInfos(infos);
				LogoTemplateCache.setInitStage(2);
				// Must follow stage 2, because checkLogoVersion first calls waitReady, which would
				// spin forever on this thread otherwise.
				LogoTemplateCache.checkLogoVersion(true);
			}
		}).start(4);
	}

	public static void fini() {
		// Runs any pending save at once, so no change is lost on shutdown.
		LogoTemplateCache.closeRunnabel();
	}
}
