/*
 * Keeps the logo catalogue in memory (sLogoInfos, plus sMapInfos keyed by upper-cased
 * downloadURL), saves it to a file per language and keeps local image files in step with server
 * versions. Shared state is guarded by DzApplication.lock. Callers that read the catalogue block
 * in waitReady until LogoManager.init sets stage 2. checkLogoVersion compares catalogue versions:
 * on a mismatch, refreshLogoInfos fetches the list and setLogoInfos merges local versions, deletes
 * files of dropped logos, saves and queues downloads; otherwise downloadLogos queues stale logos.
 * DownloadStatus runs at most three downloads at a time and announces progress through
 * piLogoChanged.
 */
package com.syrovia.cloud.logo;

import android.graphics.Bitmap;
import android.text.TextUtils;

import app.net.NetworkUtil;
import app.net.RequestConfigurer;
import app.resources.ResourceIds;

import com.syrovia.cloud.ApiResult;
import com.syrovia.cloud.Base;
import com.syrovia.cloud.OnComplateCallback;
import com.syrovia.cloud.login.LoginManager;
import com.syrovia.common.DzApplication;
import com.syrovia.common.DzArrays;
import com.syrovia.common.DzBitmap;
import com.syrovia.common.DzString;
import com.syrovia.common.DzToast;
import com.syrovia.common.FileUtils;
import com.syrovia.common.Logger;
import com.syrovia.common.MessageDispatcher;
import com.syrovia.common.WorkThread;
import com.syrovia.editor.label.manager.EditorPaths;
import com.syrovia.view.AppResources;
import com.syrovia.view.ReceiverUtils;
import com.syrovia.view.MainHandler;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.download.DownloadListener;
import com.yanzhenjie.nohttp.download.DownloadRequest;

import java.util.HashMap;
import java.util.Map;

public class LogoTemplateCache {
	public static final Logger Log = Logger.get("LogoManager");
	/**
	 * Written into every installed catalogue; a cache loaded with a lower value is discarded.
	 */
	public static final String FileVersion = "1.3";
	/**
	 * The cache file name is PATH_LOGO + "Logos." + language + ".bin".
	 */
	public static final String fnLogos_forward = "Logos.";
	public static final String fnLogos_back = ".bin";

	/**
	 * Sends WhatLogoList with sLogoInfos when the list is replaced and while downloads finish.
	 */
	public static final MessageDispatcher piLogoChanged = new MessageDispatcher();

	public static final int WhatLogoList = 1;
	public static void setInitStage(int initStage) {
		sInitStage = initStage;
	}

	/**
	 * 0 before init, 1 while the cache loads, 2 once ready; volatile because waitReady polls it
	 * across threads.
	 */
	protected static volatile int sInitStage = 0;

	/**
	 * Replaced as a whole by setLogoInfos; its keys match the ones DownloadStatus uses.
	 */
	protected static Map<String, Logo.LogoInfo> sMapInfos = new HashMap<>();

	public static void closeRunnabel() {
		synchronized (DzApplication.lock) {
			if (sAutoSaveRunnable != null) {
				// Runs the save on the calling thread; run() clears the field itself.
				sAutoSaveRunnable.run();
				sAutoSaveRunnable = null;
			}

		}
	}
	protected static Runnable sAutoSaveRunnable = null;

	/**
	 * Debounced save: while one runnable is pending, later calls add nothing, so changes within
	 * 100 ms become one write. The runnable takes its text snapshot and clears the field under the
	 * lock, then writes outside it, so a change after the snapshot schedules a fresh save.
	 */
	public static void saveLogoInfos() {
		synchronized (DzApplication.lock) {
			if (sAutoSaveRunnable == null) {
				sAutoSaveRunnable = new Runnable() {
					@Override
					public void run() {
						String data;
						synchronized (DzApplication.lock) {
							data = sLogoInfos.toString();
							sAutoSaveRunnable = null;
						}
						String language = sLogoInfos.language;
						FileUtils.writeText(EditorPaths.PATH_LOGO + fnLogos_forward + language + fnLogos_back, data);
					}
				};
				MainHandler.getHandler().postDelayed(sAutoSaveRunnable, 100);
			}
		}
	}

	public static void checkLogoVersion() {
		checkLogoVersion(false);
	}

	/**
	 * auto true passes force=false to downloadLogos, so automatic checks download only on Wi-Fi,
	 * while manual checks download on any network. Errors are ignored.
	 */
	public static void checkLogoVersion(final boolean auto) {
		waitReady();
		Logo.LogoRequest.checkLogoVersion(new OnComplateCallback() {
			@Override
			public void onComplate(Object result) {
				if (result instanceof ApiResult.Version) {
					ApiResult.Version info = (ApiResult.Version) result;
					boolean neesRefresh;
					synchronized (DzApplication.lock) {
						neesRefresh = !TextUtils.equals(sLogoInfos.version, info.version);
					}
					if (neesRefresh) {
						refreshLogoInfos();
					} else {
						downloadLogos(!auto);
					}
				} else if (result instanceof ApiResult) {
					ApiResult error = (ApiResult) result;
				}
			}
		});
	}

	/**
	 * Toasts by result: a positive count is logos still to download, 0 means the list changed but
	 * nothing is pending, -1 means unchanged or invalid.
	 */
	public static void refreshLogoInfos() {
		DzToast.showText(AppResources.getString(ResourceIds.logo_refresh_now));
		waitReady();
		Logo.LogoRequest.refreshLogoInfos(new OnComplateCallback() {
			@Override
			public void onComplate(Object result) {
				if (result instanceof Logo.LogoInfos) {
					int count = setLogoInfos((Logo.LogoInfos) result);
					if (count > 0) {
						DzToast.showText(AppResources.formatString(ResourceIds.logo_refresh_count, count));
					} else if (count == 0) {
						DzToast.showText(AppResources.getString(ResourceIds.logo_refresh_over));
					} else {
						DzToast.showText(AppResources.getString(ResourceIds.logo_refresh_none));
					}
				} else if (result instanceof ApiResult) {
					ApiResult error = (ApiResult) result;
				}
			}
		});
	}

	protected static int setLogoInfos(String jsonText) {
		// Empty or unparsable text yields -1.
		if (TextUtils.isEmpty(jsonText)) return -1;
		Logo.LogoInfos infos = Base.parse(jsonText, Logo.LogoInfos.class);
		if (infos == null) return -1;
		return setLogoInfos(infos);
	}

	/**
	 * When ready, a changed list takes over the local versions by URL key, and new URLs start with
	 * none, so they get downloaded. Before stage 2, only file existence is checked and the list is
	 * always installed. Result example: 3 logos pending gives 3; changed with nothing pending
	 * gives 0; unchanged with nothing pending gives -1.
	 */
	public static int setLogoInfos(Logo.LogoInfos infos) {
		if (infos == null || infos.items == null) return -1;
		boolean changed = false;
		synchronized (DzApplication.lock) {
			if (sInitStage >= 2) {
				changed = (infos.compareTo(sLogoInfos) != Base.CResult.Equal);
				if (changed) {
					infos.versionL = sLogoInfos.versionL;
					for (Logo.LogoInfo c : infos.items) {
						String logoFile = DzString.toUpperOrEmpty(c.downloadURL);
						if (sMapInfos.containsKey(logoFile)) {
							c.logoVersionL = sMapInfos.get(logoFile).logoVersionL;
							// A carried-over local version whose file is gone is reset, forcing a
							// fresh download.
							if (isLogoReady(c) && !FileUtils.isFile(getLogoFile(c))) {
								c.logoVersionL = null;
								infos.versionL = null;
							}
						} else {
							c.logoVersionL = null;
						}
					}
				}
			} else {
				for (Logo.LogoInfo c : infos.items) {
					if (!FileUtils.isFile(getLogoFile(c))) {
						c.logoVersionL = null;
						infos.versionL = null;
					}
				}
				changed = true;
			}
		}
		if (changed) {
			Map<String, Logo.LogoInfo> temp = new HashMap<>();
			for (Logo.LogoInfo c : infos.items) {
				temp.put(DzString.toUpperOrEmpty(c.downloadURL), c);
			}
			// 删除不用的缓存文件
			synchronized (DzApplication.lock) {
				for (String logoFile : sMapInfos.keySet()) {
					if (!temp.containsKey(logoFile)) {
						// Deletes the cached file of any URL missing from the new list before the
						// maps are swapped.
						FileUtils.deleteFile(getLogoFile(sMapInfos.get(logoFile)));
					}
				}
				sLogoInfos = infos;
				sMapInfos = temp;
				infos.fileVersion = FileVersion;
			}
			piLogoChanged.sendWhatObject(WhatLogoList, sLogoInfos);
		}
		// During init (stage 1), saving and downloading are skipped; init triggers them afterwards
		// through checkLogoVersion.
		if (sInitStage >= 2) {
			if (changed) {
				saveLogoInfos();
			}
			int count = downloadLogos(true);
			if (count > 0) {
				return count;
			}
		}
		return changed ? 0 : -1;
	}

	/**
	 * Starts as an empty catalogue rather than null.
	 */
	protected static Logo.LogoInfos sLogoInfos = new Logo.LogoInfos();
	/**
	 * Returns the live shared object, which later downloads keep updating.
	 */
	public static Logo.LogoInfos getLogoInfos() {
		waitReady();
		synchronized (DzApplication.lock) {
			return sLogoInfos;
		}
	}
	/**
	 * Polls every 50 ms until stage 2, so calling it before LogoManager.init blocks; an interrupt
	 * ends the wait early.
	 */
	protected static void waitReady() {
		while (sInitStage != 2) {
			try {
				Thread.sleep(50);
			} catch (Throwable e) {
				break;
			}
		}
	}

	/**
	 * One download batch: waitingLogos is the queue and mapRequests the downloads in flight, both
	 * keyed by upper-cased URL and used under DzApplication.lock.
	 */
	static class DownloadStatus {
		final Map<String, Logo.LogoInfo> waitingLogos = new HashMap<>();
		final Map<String, DownloadRequest> mapRequests = new HashMap<>();
		int finishedCount;
		boolean errorOccured;

		/**
		 * Used to avoid queuing a logo twice.
		 */
		boolean contains(Logo.LogoInfo info) {
			String logoFile = DzString.toUpperOrEmpty(info.downloadURL);
			synchronized (DzApplication.lock) {
				return mapRequests.containsKey(logoFile) || waitingLogos.containsKey(logoFile);
			}
		}

		void onFinished(Logo.LogoInfo logo, boolean triggerRequest) {
			synchronized (DzApplication.lock) {
				mapRequests.remove(DzString.toUpperOrEmpty(logo.downloadURL));
				triggerRequests();

				// An empty batch clears sDownloadStatus, so the next downloadLogos starts fresh
				// with the error flag and counter reset.
				if (mapRequests.isEmpty() && waitingLogos.isEmpty()) {
					sDownloadStatus = null;
				}

			}
		}

		void triggerRequests() {
			// Caller holds the lock. The next logo is whichever HashMap value comes first, so
			// download order is not defined.
			while (!waitingLogos.isEmpty() && (mapRequests.size() < 3)) {
				final Logo.LogoInfo logo = DzArrays.firstOrNull(waitingLogos.values());
				waitingLogos.remove(DzString.toUpperOrEmpty(logo.downloadURL));
				String logoUrl = LoginManager.sCloudURL + "/" + DzString.urlEncode(logo.downloadURL);

				String tempFile = DzApplication.createTempName(EditorPaths.PATH_TEMP,
						FileUtils.getExtension(getLogoFile(logo)));

				DownloadRequest downloadRequest = NoHttp.createDownloadRequest(logoUrl, EditorPaths.PATH_TEMP, tempFile, false, false);
				RequestConfigurer.configureRequest(downloadRequest);
				Log.info("LogoManager.downloadLogo(" + logo.downloadURL + ") start ...");
				NoHttp.getDownloadQueueInstance().add(1, downloadRequest, new DownloadListener() {
					@Override
					public void onDownloadError(int what, Exception exception) {
						synchronized (DzApplication.lock) {
							// The network-error toast appears only once per batch.
							if (!errorOccured) {
								errorOccured = true;
								DzToast.showResource(ReceiverUtils.getDefaultContext(), ResourceIds.file_download_net_error);
							}
							onFinished(logo, false);
						}
					}

					@Override
					public void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount) {
					}

					@Override
					public void onProgress(int what, int progress, long fileCount, long speed) {
					}

					@Override
					public void onFinish(int what, String filePath) {
						(new WorkThread() {
							@Override
							public void loop() {
								String logoFile = getLogoFile(logo);
								FileUtils.deleteFile(logoFile);
								if (FileUtils.moveFile(filePath, logoFile)) {
									synchronized (DzApplication.lock) {
										String key = DzString.toUpperOrEmpty(logo.downloadURL);
										if (sMapInfos.containsKey(key)) {
											// Records the version through the current sMapInfos
											// entry; if the URL was dropped by a refresh
											// meanwhile, nothing is recorded.
											sMapInfos.get(key).logoVersionL = sMapInfos.get(key).logoVersion;

											boolean logoReady = true;
											for (Logo.LogoInfo c : sLogoInfos.items) {
												if (!TextUtils.equals(c.logoVersionL, c.logoVersion)) {
													logoReady = false;
													break;
												}
											}
											if (logoReady) {
												sLogoInfos.versionL = sLogoInfos.version;
												DzToast.showText(AppResources.getString(ResourceIds.logo_refresh_over));
											}
											saveLogoInfos();
											// Notifies every fifth completion or when all logos
											// are current, e.g. 12 downloads notify at 5, 10 and
											// the last one.
											if (++finishedCount % 5 == 0 || logoReady) {
												piLogoChanged.sendWhatObject(WhatLogoList, sLogoInfos);
											}
										}
									}
								} else {
									// If the move fails, the temp file is removed and the logo
									// stays stale.
									FileUtils.deleteFile(filePath);
								}
							}
						}).start(4);
						onFinished(logo, true);
					}

					@Override
					public void onCancel(int what) {
						onFinished(logo, false);
					}
				});

				if (downloadRequest != null) {
					mapRequests.put(DzString.toUpperOrEmpty(logo.downloadURL), downloadRequest);
				}
			}
		}
	}

	/**
	 * Null when no batch is active; guarded by DzApplication.lock.
	 */
	static DownloadStatus sDownloadStatus;

	public static boolean isLogoReady(Logo.LogoInfo logo) {
		// True once any version was downloaded, even if the server now has a newer one.
		return logo != null && !TextUtils.isEmpty(logo.logoVersionL);
	}

	public static Bitmap getLogoImage(Logo.LogoInfo logo) {
		String logoFile = getLogoFile(logo);
		return DzBitmap.decodeFile(logoFile);
	}

	public static String getLogoFile(Logo.LogoInfo logo) {
		if (logo == null || TextUtils.isEmpty(logo.downloadURL)) return null;
		// E.g. downloadURL "logo/a.png" maps to PATH_LOGO + "logo_a.png_dtmp", keeping the
		// original case.
		return EditorPaths.PATH_LOGO + logo.downloadURL.replace('/', '_') + "_dtmp";
	}

	protected static int downloadLogos(boolean force) {
		// Without force, this returns 0 unless Wi-Fi is connected.
		if (!force && !NetworkUtil.isWifiConnected(ReceiverUtils.getAppContext())) return 0;
		synchronized (DzApplication.lock) {
			if (sDownloadStatus == null) {
				sDownloadStatus = new DownloadStatus();
			}
			for (Logo.LogoInfo info : sLogoInfos.items) {
				if (!TextUtils.equals(info.logoVersionL, info.logoVersion) && !sDownloadStatus.contains(info)) {
					String key = DzString.toUpperOrEmpty(info.downloadURL);
					sDownloadStatus.waitingLogos.put(key, info);
				}
			}
			sDownloadStatus.triggerRequests();
			// Returns downloads in flight plus queued, e.g. 5 stale logos gives 3 started and 2
			// waiting, so 5.
			return sDownloadStatus.mapRequests.size() + sDownloadStatus.waitingLogos.size();
		}
	}
}
