/*
 * Counts label prints per template, reports the pages not yet reported to the cloud print
 * endpoint, and keeps an on-disk history of printed label images. Per-template counters live in
 * sPrintInfos, keyed by the upper-cased template ID and guarded by DzApplication.lock. They are
 * saved as JSON to PrintInfo.bin by a debounced runnable, which fini flushes. onPrinted(control,
 * ...) first updates the counters, then hands both bitmaps to HistoryInfos.onPrinted, which writes
 * them under PATH_HISTORY in one folder per day. Each print's settings are encoded in a
 * '#'-separated file name, and a HistoryInfos subclass lists those names for display.
 */
package com.syrovia.cloud.print;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;
import com.syrovia.cloud.ApiResult;
import com.syrovia.cloud.GlobalManager;
import com.syrovia.cloud.label.LabelsManager;
import com.syrovia.cloud.login.LoginManager;
import com.syrovia.common.DzString;
import com.syrovia.common.FileUtils;
import com.syrovia.common.DzApplication;
import com.syrovia.common.DzArrayList;
import com.syrovia.common.DzBitmap;
import com.syrovia.common.DzTime;
import com.syrovia.common.IntValue;
import com.syrovia.common.Logger;
import com.syrovia.common.FlexibleBoolean;
import com.syrovia.common.WorkThread;
import com.syrovia.common.EnumUtils;
import com.syrovia.editor.label.control.LabelControl;
import com.syrovia.editor.label.manager.EditorPaths;
import com.syrovia.editor.label.utils.EditorLength;
import com.syrovia.view.MainHandler;

import java.io.File;
import java.sql.Date;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

public abstract class PrintManager {
	public static final Logger Log = Logger.get("PrintManager");

	/**
	 * notifyPages is the page total the server has accepted, or -1 in an entry built before any
	 * report succeeded; totalPages counts every page recorded locally.
	 */
	public static class PrintInfo {
		@JSONField
		public String templateID;
		@JSONField
		public int notifyPages;
		@JSONField
		public int totalPages;
		@JSONField
		public int labelWidth;
		@JSONField
		public int totalLength;
	}

	public static final String fnPrintInfo = "PrintInfo.bin";

	protected static Map<String, PrintInfo> sPrintInfos = new HashMap<String, PrintInfo>();

	/**
	 * Only reloads the saved counters; the context is not used.
	 */
	public static void init(Context context) {
		loadPrintInfos();
	}

	/**
	 * Runs a pending save at once so counts reach disk before shutdown; the runnable takes the
	 * same lock itself, which Java monitors allow because they are reentrant.
	 */
	public static void fini() {
		synchronized (DzApplication.lock) {
			if (sAutoSaveRunnable != null) {
				sAutoSaveRunnable.run();
				sAutoSaveRunnable = null;
			}
		}
	}

	/**
	 * Parses the file outside the lock and swaps in the whole map under it; a read or parse
	 * failure, or a null result, empties the map rather than keeping stale entries.
	 */
	protected static void loadPrintInfos() {
		Map<String, PrintInfo> _PrintInfos = null;
		try {
			_PrintInfos = JSON.parseObject(FileUtils.readText(GlobalManager.sPrivatePath + fnPrintInfo), new TypeReference<Map<String, PrintInfo>>() {});
		} catch (Exception e) {
			e.printStackTrace();
			_PrintInfos = null;
		}

		synchronized (DzApplication.lock) {
			if (_PrintInfos == null) {
				sPrintInfos.clear();
			} else {
				sPrintInfos = _PrintInfos;
			}
		}
	}

	/**
	 * Non-null while a save is scheduled; it also acts as the flag that stops savePrintInfos from
	 * posting a second save.
	 */
	protected static Runnable sAutoSaveRunnable;

	/**
	 * Calls within 100 ms of the first share one write, which serializes the map as it is when the
	 * runnable runs.
	 */
	protected static void savePrintInfos() {
		synchronized (DzApplication.lock) {
			if (sAutoSaveRunnable == null) {
				sAutoSaveRunnable = new Runnable() {
					@Override
					public void run() {
						String s;
						synchronized (DzApplication.lock) {
							// Cleared before the snapshot is taken, so an update made after it
							// schedules a fresh save.
							sAutoSaveRunnable = null;
							s = JSON.toJSONString(sPrintInfos, false);
						}
						// The disk write runs outside the lock so other threads do not wait on
						// file I/O.
						FileUtils.writeText(GlobalManager.sPrivatePath + fnPrintInfo, s);
					}
				};
				MainHandler.getInstance().postDelayed(sAutoSaveRunnable, 100);
			}
		}
	}

	/**
	 * Adds pages to the template's counters and, unless the unreported backlog is 5 pages or
	 * fewer, posts the backlog to the cloud. Returns the counters, or null for an empty ID or
	 * negative pages. A template seen for the first time is only stored once the server accepts
	 * the report, so a failed first report leaves no local entry.
	 */
	protected static PrintInfo onPrinted(String templateFile, int pages, int labelWidth, int totalLength) {
		String templateID = FileUtils.composePath(templateFile, "", "");
		if (TextUtils.isEmpty(templateID) || pages < 0) {
			return null;
		}

		PrintInfo info;
		synchronized (DzApplication.lock) {
			info = sPrintInfos.get(DzString.toUpperOrEmpty(templateID));
			if (info == null) {
				info = new PrintInfo();
				info.templateID = templateID;
				info.notifyPages = -1;
				info.totalPages = pages;
				info.labelWidth = labelWidth;
				info.totalLength = totalLength;
			} else {
				// A zero-page call such as onCloned changes nothing for a template that has
				// already been reported.
				if (info.notifyPages >= 0 && pages == 0) {
					return info;
				}
				info.totalPages += pages;
				info.labelWidth = labelWidth;
				info.totalLength += totalLength;
				savePrintInfos();
				// Reports are batched: with notifyPages 20, a total of 25 returns here (20 + 5 >=
				// 25), while 26 sends a report. With notifyPages 0 this never batches, so every
				// call reports.
				if (info.notifyPages > 0 && info.notifyPages + 5 >= info.totalPages) {
					return info;
				}
			}
		}

		final Print.PrintInfo request = new Print.PrintInfo();
		// Fills in template metadata first; the fields assigned below override anything it sets.
		LabelsManager.getCloudTemplateInfo(templateID, request);
		request.templateID = templateID;
		request.appName = LoginManager.getAppName();
		request.appVersion = LoginManager.getAppVersion();
		request.loginID = LoginManager.getLoginID();
		request.clientID = LoginManager.getClientID();
		request.printerSerialNo = LoginManager.getPrinterSerialNo();
		synchronized (DzApplication.lock) {
			// Only unacknowledged pages are sent: a total of 26 with notifyPages 20 sends 6, and
			// notifyPages -1 counts as 0, so the whole total is sent.
			request.pages = info.totalPages - Math.max(0, info.notifyPages);
			request.labelWidth = info.labelWidth;
			request.totalLength = info.totalLength;
		}
		ApiResult.request(LoginManager.sCloudURL + "/api/print", request, Print.PrintInfo.class, new ApiResult.Listener<Print.PrintInfo>() {
			@Override
			public void onSucceed(Print.PrintInfo response) {
				super.onSucceed(response);
				synchronized (DzApplication.lock) {
					// Re-reads the current map instead of using the captured info, which for a
					// first report was never stored.
					PrintInfo info = sPrintInfos.get(DzString.toUpperOrEmpty(request.templateID));
					if (info == null) {
						info = new PrintInfo();
						info.templateID = request.templateID;
						// On first acceptance, the reported count becomes both the acknowledged
						// and the local total, and totalLength stays 0.
						info.notifyPages = request.pages;
						info.totalPages = request.pages;
						info.labelWidth = request.labelWidth;
						sPrintInfos.put(DzString.toUpperOrEmpty(info.templateID), info);
					} else {
						// Advances the acknowledged mark by what was sent, so pages counted while
						// the request was in flight stay unreported; totalLength restarts from 0
						// after being sent.
						info.notifyPages = Math.max(0, info.notifyPages) + request.pages;
						info.totalLength = 0;
					}
					savePrintInfos();
				}
			}

			@Override
			public void onFailed(ApiResult response) {}
		});

		return info;
	}

	/**
	 * Registers a template with zero pages, which reports it once if it has never been
	 * acknowledged.
	 */
	public static void onCloned(String templateFile) {
		onPrinted(templateFile, 0, 0, 0);
	}

	public static void onPrinted(LabelControl control, Bitmap bitmapPreview, Bitmap bitmapPrint, int printPages) {
		// Adding 0.001 before truncating keeps a width such as 49.9995 from becoming 49 (49.9995 +
		// 0.001 = 50.0005, which truncates to 50); the print width is passed as totalLength.
		onPrinted(control.getFileName(), printPages, (int) (control.getDisplayWidth2() + 0.001f), (int) (control.getPrintWidth() + 0.001f));

		HistoryInfos.onPrinted(control, bitmapPreview, bitmapPrint, printPages);
	}

	/**
	 * A subclass backs a history list: infos starts as file names, and rows are turned into
	 * HistoryInfo objects through onAttached, while the abstract callbacks report files found
	 * after construction.
	 */
	public abstract static class HistoryInfos {
		public static final String fnPrintHistory = "PrintHistory.bin";
		public static final String ExtName = ".png_dtmp";

		/**
		 * Holds String file names and HistoryInfo objects side by side; the background loader
		 * appends to it only from the main thread.
		 */
		public final ArrayList<Object> infos = new ArrayList<Object>();
		/**
		 * HistoryInfo objects created by onAttached, kept so their bitmaps can be freed later.
		 */
		protected final List<HistoryInfo> caches = new ArrayList<HistoryInfo>();
		/**
		 * Also serves as a stop flag: recycle sets it to end the background loader early.
		 */
		protected boolean mAllLoaded;

		/**
		 * Fields parsed from a history file name, at the indexes valueOf(control, ..) writes them.
		 */
		public static class HistoryInfo {
			public final String historyFile;
			public final String printDate;
			public final String printTime;
			public final int printPages;
			public final String location;
			public final String userID;
			public final String templateID;
			public final String labelName;
			public final DzBitmap.Direction orientation;
			public final EditorLength labelWidth;
			public final EditorLength labelHeight;
			public final LabelControl.GapType gapType;
			public final int printDarkness;
			public final int printSpeed;
			public final int horizontalOffset;
			public final int verticalOffset;
			public final boolean antiColor;

			/**
			 * Needs at least 16 fields; valueOf checks this before calling.
			 */
			protected HistoryInfo(String historyFile, String[] fileInfo) {
				super();
				this.historyFile = historyFile;

				// Field 0 is the "yyyyMMdd-HHmmss-SSS" stamp; characters 0-7 give the date and
				// 9-14 the time, both taken from that same field.
				String sDate = fileInfo[0];
				String sTime = fileInfo[0];
				printDate = sDate.substring(0, 4) + "-" + sDate.substring(4, 6) + "-" + sDate.substring(6, 8);
				printTime = sTime.substring(9, 11) + ":" + sTime.substring(11, 13) + ":" + sTime.substring(13, 15);

				// Index 1 holds the '1' marker that isValid checks, so values start at index 2; a
				// missing page count defaults to 1.
				printPages = IntValue.parseOrDefault(fileInfo[2], 1);
				location = fileInfo[3];
				userID = fileInfo[4];
				templateID = fileInfo[5];
				labelName = FileUtils.unescapeFileName(fileInfo[6]);
				orientation = EnumUtils.parseEnum(DzBitmap.Direction.class, fileInfo[7], DzBitmap.Direction.Normal);
				labelWidth = new EditorLength(fileInfo[8]);
				labelHeight = new EditorLength(fileInfo[9]);
				gapType = EnumUtils.parseEnum(LabelControl.GapType.class, fileInfo[10], LabelControl.GapType.Gap);
				// Field 11 is the gap length and 16 the international name, as valueOf(control, ..) writes them.
				printDarkness = IntValue.parseOrDefault(fileInfo[12], 255);
				// An empty darkness or speed field parses to 255, the value valueOf(control, ..)
				// leaves empty.
				printSpeed = IntValue.parseOrDefault(fileInfo[13], 255);
				horizontalOffset = IntValue.parseOrDefault(fileInfo[14], 0);
				verticalOffset = IntValue.parseOrDefault(fileInfo[15], 0);
				// Field 17 is optional, so names with fewer fields still parse, with antiColor
				// off.
				antiColor = (fileInfo.length > 17) ? FlexibleBoolean.parseBoolean(fileInfo[17]) : false;
			}

			public String getFullName(boolean isPrint) {
				return getFullName(historyFile, isPrint);
			}

			/**
			 * Rebuilds the template path from the parts valueOf(control, ..) took from the
			 * directory, adding the user folder only when userID is non-empty.
			 */
			public String getTemplateFile() {
				if (TextUtils.isEmpty(userID)) {
					return EditorPaths.PATH_ROOT + location + File.separator + templateID + ".wdfx";
				} else {
					return EditorPaths.PATH_ROOT + location + File.separator + userID + File.separator + templateID + ".wdfx";
				}
			}

			protected Bitmap bitmapPreview;
			protected Bitmap bitmapPrint;

			/**
			 * Decodes on first request and keeps the bitmap until recycle.
			 */
			public Bitmap getBitmap(boolean isPrint) {
				if (isPrint) {
					if (bitmapPrint == null) {
						bitmapPrint = DzBitmap.decodeFile(getFullName(true));
					}
					return bitmapPrint;
				} else {
					if (bitmapPreview == null) {
						bitmapPreview = DzBitmap.decodeFile(getFullName(false));
					}
					return bitmapPreview;
				}
			}

			public void recycle() {
				if (bitmapPreview != null) {
					bitmapPreview.recycle();
					bitmapPreview = null;
				}

				if (bitmapPrint != null) {
					bitmapPrint.recycle();
					bitmapPrint = null;
				}
			}

			/**
			 * Files sit in a folder named by the first 8 characters, the date. The print image
			 * keeps the 20-character prefix through the first '#' and replaces the rest with "2"
			 * plus the extension, so each preview has a matching print file in the same folder.
			 */
			public static String getFullName(String historyFile, boolean isPrint) {
				if (isPrint) {
					historyFile = historyFile.substring(0, 20) + "2" + FileUtils.getExtension(historyFile);
				}
				return EditorPaths.PATH_HISTORY + historyFile.substring(0, 8) + File.separator + historyFile;
			}

			/**
			 * The stamp is 19 characters, so the "#1#" marker sits at indexes 19-21; names shorter
			 * than 33 characters are rejected.
			 */
			public static boolean isValid(String historyFile) {
				if (TextUtils.isEmpty(historyFile)) {
					return false;
				}

				if (historyFile.length() < 33) {
					return false;
				}

				// Name starts with "yyyyMMdd-HHmmss-SSS#1#"
				if (historyFile.charAt(19) != '#') {
					return false;
				}
				if (historyFile.charAt(20) != '1') {
					return false;
				}
				if (historyFile.charAt(21) != '#') {
					return false;
				}
				return true;
			}

			/**
			 * Strips the name through FileUtils.composePath, splits it on '#', and returns null
			 * for an invalid name or too few fields.
			 */
			public static HistoryInfo valueOf(String historyFile) {
				if (!isValid(historyFile)) {
					return null;
				}

				String fileName = FileUtils.composePath(historyFile, "", "");
				String[] fileInfo = DzString.splitByChar(fileName, '#');
				if (fileInfo == null || fileInfo.length < 16) {
					return null;
				}

				return new HistoryInfo(historyFile, fileInfo);
			}

			/**
			 * Keeps everything from the first '#' onward and prepends a new stamp, giving the same
			 * entry under another print time.
			 */
			public static HistoryInfo valueOf(String historyFile, Date printDate) {
				if (!isValid(historyFile)) {
					return null;
				}

				int i = historyFile.indexOf('#');
				if (i < 0) {
					return null;
				}

				return valueOf(DzTime.format(printDate, "yyyyMMdd-HHmmss-SSS") + historyFile.substring(i));
			}

			/**
			 * Builds the file name for a new print of the control, stamped with the current time,
			 * and parses it back.
			 */
			public static HistoryInfo valueOf(LabelControl control, int printPages) {
				if (control == null) {
					return null;
				}

				String filePath = control.getDirectory();
				if (!DzString.startsWithIgnoreCase(filePath, EditorPaths.PATH_ROOT)) {
					return null;
				}

				// The directory below PATH_ROOT must be either location or location/userID; a
				// third segment is accepted only when it is empty.
				String[] tmps = DzString.splitByChar(filePath.substring(EditorPaths.PATH_ROOT.length()), File.separatorChar);
				int i;
				if (tmps == null || tmps.length < 1 || tmps.length > 3) {
					return null;
				}

				String location;
				String userID;
				if (tmps.length == 1) {
					location = DzString.nullToEmpty(tmps[0]);
					userID = "";
				} else if (!(tmps.length == 2 || (tmps.length == 3 && TextUtils.isEmpty(tmps[2])))) {
					return null;
				} else {
					location = DzString.nullToEmpty(tmps[0]);
					userID = DzString.nullToEmpty(tmps[1]);
				}

				String fnName = FileUtils.composePath(control.getFileName(), "", "");
				// Cuts the name at the first '(', so "Tag(2)" is stored as template "Tag".
				if (!TextUtils.isEmpty(fnName) && fnName.contains("(")) {
					fnName = fnName.substring(0, fnName.indexOf("("));
				}

				i = control.getDarkness();
				// 255 is written as an empty field, which the parser maps back to 255.
				String printDarkness = (i == 255) ? "" : ("" + i);

				i = control.getPrintSpeed();
				String printSpeed = (i == 255) ? "" : ("" + i);

				// The field order here matches the indexes the constructor reads; the name ends
				// with the antiColor digit followed by ExtName.
				String fileInfo = String.format(Locale.getDefault(),
						"%s#%d#%d#%s#%s#%s#%s#%s#%s#%s#%s#%f#%s#%s#%d#%d#%s#%d%s",
						DzTime.now("yyyyMMdd-HHmmss-SSS"),
						1,
						printPages,
						location,
						userID,
						fnName,
						FileUtils.escapeFileName(control.getLabelName()),
						control.getBaseDirection(),
						new EditorLength(control.getLabelWidth()).formatSimple(),
						new EditorLength(control.getLabelHeight()).formatSimple(),
						control.getGapType(),
						control.getGapLength(),
						printDarkness,
						printSpeed,
						control.getHorizontalOffsetDots(),
						control.getVerticalOffsetDots(),
						FileUtils.escapeFileName(control.getInternationalName()),
						control.isAntiColor() ? 1 : 0,
						ExtName
				);

				return valueOf(fileInfo);
			}
		}

		/**
		 * Takes ownership of both bitmaps: every path recycles them, either before returning here
		 * or after the background save. A missing bitmap or an unusable control directory returns
		 * null and writes nothing.
		 */
		public static HistoryInfo onPrinted(LabelControl control, Bitmap bitmapPreview, Bitmap bitmapPrint, int printPages) {
			if (bitmapPreview == null) {
				if (bitmapPrint != null) {
					bitmapPrint.recycle();
				}
				return null;
			}

			if (bitmapPrint == null) {
				bitmapPreview.recycle();
				return null;
			}

			final HistoryInfo historyInfo = HistoryInfo.valueOf(control, printPages);
			if (historyInfo != null) {
				new WorkThread() {
					@Override
					public void loop() {
						String historyFile = historyInfo.getFullName(false);
						String printFile = historyInfo.getFullName(true);
						FileUtils.ensureDirExists(FileUtils.getParentPath(historyFile));

						// The print image is saved first, and the preview is skipped if that
						// fails; only when both succeed is the name appended to PrintHistory.bin
						// and the listener notified.
						if (DzBitmap.saveToFile(bitmapPrint, printFile) && DzBitmap.saveToFile(bitmapPreview, historyFile)) {
							FileUtils.writeLine(FileUtils.getParentPath(historyFile) + fnPrintHistory, FileUtils.getFileName(historyFile));
							MainHandler.getInstance().post(new Runnable() {
								@Override
								public void run() {
									// Reads the current instance under the class lock, so a list
									// that has since been recycled gets no callback.
									HistoryInfos _this;
									synchronized (HistoryInfos.class) {
										_this = sThis;
									}
									if (_this != null) {
										_this.onHistoryFile(historyInfo.printDate, historyInfo);
									}
								}
							});
						}
						bitmapPreview.recycle();
						bitmapPrint.recycle();
					}
				}.start(4);
			} else {
				bitmapPreview.recycle();
				bitmapPrint.recycle();
			}
			return historyInfo;
		}

		/**
		 * The instance that receives new-print callbacks; each construction replaces the previous
		 * one.
		 */
		protected static HistoryInfos sThis;

		/**
		 * Loads date folders, starting from the end of their sorted order, until infos holds at
		 * least 100 names. This first batch goes in without callbacks, so the subclass reads it
		 * from infos. Each folder is removed from dateFolders once loaded; the rest are scanned on
		 * a worker thread that posts each folder's names to the main thread for infos and
		 * onHistoryFiles.
		 */
		public HistoryInfos() {
			final Pattern subDirPattern = Pattern.compile("^[0-9]{8}$", Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
			final DzArrayList<String> dateFolders = FileUtils.listFiles(EditorPaths.PATH_HISTORY, new DzString.StringFilter() {
				@Override
				public boolean isNeeded(String item) {
					return subDirPattern.matcher(item).matches();
				}
			});
			dateFolders.sort(DzString.numericSuffixComparator);
			for (int i = dateFolders.size() - 1; i >= 0; --i) {
				String date = dateFolders.get(i);
				dateFolders.remove(i);

				DzArrayList<String> historyFiles = getHistoryFiles(date);
				if (historyFiles != null && !historyFiles.isEmpty()) {
					infos.addAll(historyFiles);
					if (infos.size() >= 100) {
						break;
					}
				}
			}
			// True only when the first loop used up every folder.
			mAllLoaded = dateFolders.isEmpty();

			synchronized (HistoryInfos.class) {
				sThis = this;
			}
			if (!mAllLoaded) {
				new WorkThread() {
					@Override
					public void loop() {
						// Rechecks mAllLoaded on each pass so recycle can stop the scan.
						for (int i = dateFolders.size() - 1; i >= 0 && !mAllLoaded; --i) {
							final String date = dateFolders.get(i);
							dateFolders.remove(i);

							final DzArrayList<String> historyFiles = getHistoryFiles(date);
							if (historyFiles != null && !historyFiles.isEmpty() && !mAllLoaded) {
								MainHandler.getInstance().post(new Runnable() {
									@Override
									public void run() {
										infos.addAll(historyFiles);
										onHistoryFiles(date, historyFiles);
									}
								});
							}
						}
						mAllLoaded = true;
					}
				}.start(4);
			}
		}

		/**
		 * Lists one date folder, keeping names that match "*#1#*" plus ExtName and also pass
		 * isValid, sorted; returns null when the folder cannot be listed.
		 */
		protected static DzArrayList<String> getHistoryFiles(String date) {
			final Pattern fileNamePattern = FileUtils.wildcardToPattern("*#1#*" + ExtName);
			DzArrayList<String> historyFiles = FileUtils.listFiles(EditorPaths.PATH_HISTORY + date, new DzString.StringFilter() {
				@Override
				public boolean isNeeded(String item) {
					if (!fileNamePattern.matcher(item).matches()) {
						return false;
					}
					return HistoryInfo.isValid(item);
				}
			});
			if (historyFiles == null) {
				return null;
			}
			historyFiles.sort(DzString.nullSafeComparator);

			return historyFiles;
		}

		public boolean isAllLoaded() {
			return mAllLoaded;
		}

		/**
		 * HistoryInfo rows pass through uncached; name rows are parsed and cached so onDetached or
		 * recycle frees their bitmaps; any other object, or an invalid name, gives null.
		 */
		public HistoryInfo onAttached(Object o) {
			if (o instanceof HistoryInfo) {
				return (HistoryInfo) o;
			}

			if (!(o instanceof String)) {
				return null;
			}

			HistoryInfo info = HistoryInfo.valueOf((String) o);
			if (info == null) {
				return null;
			}

			caches.add(info);
			return info;
		}

		public void onDetached(HistoryInfo o) {
			if (o != null) {
				caches.remove(o);
				o.recycle();
			}
		}

		/**
		 * Unregisters only if still the current instance, so recycling an older list cannot clear
		 * a newer one; it then stops loading and frees the cached bitmaps.
		 */
		public void recycle() {
			synchronized (HistoryInfos.class) {
				if (sThis == this) {
					sThis = null;
				}
			}
			mAllLoaded = true;
			for (HistoryInfo o : caches) {
				o.recycle();
			}
			infos.clear();
			caches.clear();
		}

		public abstract void onHistoryFiles(String date, List<String> historyFiles);

		public abstract void onHistoryFile(String date, HistoryInfo historyInfo);
	}
}
