/*
 * Keeps a history of printed labels, each stored as a pair of image files (preview and print)
 * whose names encode the print settings, in one folder per 8-digit date. The constructor scans
 * date folders from the end of their sorted order and collects preview file names into infos until
 * it holds at least 100. A background Ha thread scans the remaining folders and posts each batch
 * to the K.a() handler. init parses the collected names into HistoryInfo objects in caches; every
 * change to caches is serialized to JSON in the private path and announced through piLabelChanged.
 * onPrinted writes each new image pair off the calling thread and registers it once both files are
 * saved.
 */
package com.syrovia.cloud.history;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.syrovia.cloud.GlobalManager;
import com.syrovia.common.B;
import com.syrovia.common.DzApplication;
import com.syrovia.common.DzArrayList;
import com.syrovia.common.DzBitmap;
import com.syrovia.common.DzTime;
import com.syrovia.common.F;
import com.syrovia.common.Ha;
import com.syrovia.common.ia;
import com.syrovia.common.j;
import com.syrovia.common.xa;
import com.syrovia.editor.label.control.LabelControl;
import com.syrovia.editor.label.manager.c_2;
import com.syrovia.editor.label.utils.EditorLength;
import com.syrovia.view.K;

import java.io.File;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class HistoryManager {

	public static final int WhatHistoryLabelList = 1;
	/**
	 * Extension shared by both history images; getHistoryFiles filters on it and
	 * valueOf(LabelControl) appends it.
	 */
	public static final String ExtName = ".png_dtmp";

	public static final String fnHistoryLabels = "HistoryLabels.bin";

	/**
	 * Shared instance, assigned by the constructor and read by saveHistoryLabels and by the
	 * callback posted from onPrinted.
	 */
	public static HistoryManager sHistoryManager;

	/**
	 * The constructor already assigns the instance. The loop parses only the names gathered so
	 * far; names the background scan adds after this call stay in infos only.
	 */
	public static void init(Context context) {
		if (sHistoryManager == null)
			sHistoryManager = new HistoryManager();
		for (Object info : sHistoryManager.infos)
			sHistoryManager.addHistoryLabel(info);
	}

	public static void fini() {
	}

	/**
	 * Both comparators compare preview paths with ia.b; the descending one simply swaps the
	 * arguments of the ascending one.
	 */
	public static Comparator<HistoryInfo> sComparatorDescendingSort = new Comparator<HistoryInfo>() {

		@Override
		public int compare(HistoryInfo info0, HistoryInfo info1) {
			return ia.b(info1.getFullName(false), info0.getFullName(false));
		}
	};

	public static Comparator<HistoryInfo> sComparatorAcendingSort = new Comparator<HistoryInfo>() {

		@Override
		public int compare(HistoryInfo info0, HistoryInfo info1) {
			return ia.b(info0.getFullName(false), info1.getFullName(false));
		}
	};

	public HistoryManager() {
		// Matches folder names of exactly eight digits, the yyyyMMdd prefix that getFullName uses
		// as the folder name.
		final Pattern datePattern = Pattern.compile("^[0-9]{8}$", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
		final DzArrayList<String> dateFolders = F.a(c_2.l, new ia.a_2() {

			@Override
			public boolean isNeeded(String fileName) {
				return datePattern.matcher(fileName).matches();
			}
		});
		dateFolders.sort(ia.d);
		// Each folder is removed as it is read, so dateFolders ends up holding exactly what the
		// background thread still has to scan. The limit is checked only after a whole folder is
		// added, so infos can end up well above 100.
		for (int i = dateFolders.size() - 1; i >= 0; i -= 1) {
			final String folder = dateFolders.get(i);
			dateFolders.remove(i);
			final ArrayList<String> filesPNG = getHistoryFiles(folder);
			if ((filesPNG != null) && !filesPNG.isEmpty()) {
				infos.addAll(filesPNG);
				if (infos.size() >= 100)
					break;
			}
		}

		// True whenever no folder is left, including when the limit is reached on the very last
		// folder.
		mAllLoaded = dateFolders.isEmpty();

		// Published before the background scan starts, so callbacks posted by onPrinted can reach
		// this instance.
		synchronized (HistoryManager.class) {
			sHistoryManager = this;
		}

		if (!mAllLoaded) {
			new Ha() {
				@Override
				public void loop() {
					for (int i = dateFolders.size() - 1; (i >= 0) && !mAllLoaded; i -= 1) {
						final String folder = dateFolders.get(i);
						dateFolders.remove(i);
						final DzArrayList<String> filesPNG = getHistoryFiles(folder);
						if ((filesPNG != null) && !filesPNG.isEmpty() && !mAllLoaded) {
							// The addition is posted rather than done here, so infos is changed on
							// the handler's thread instead of the worker thread.
							K.a().post(new Runnable() {

								// 在界面线程添加到列表
								@Override
								public void run() {
									infos.addAll(filesPNG);
								}
							});
						}
					}
					// Set even if posted additions have not run yet, so isAllLoaded can report
					// true before infos is complete.
					mAllLoaded = true;
				}

			}.start(4);
		}
	}

	/**
	 * Takes ownership of both bitmaps. They are recycled at once if either is null or no
	 * HistoryInfo can be built; otherwise the background thread recycles them after saving. The
	 * HistoryInfo is returned before its files are written.
	 */
	public static HistoryInfo onPrinted(LabelControl labelControl, final Bitmap bitmapPreview, final Bitmap bitmapPrint,
			int printPages) {
		if (bitmapPreview == null) {
			if (bitmapPrint != null)
				bitmapPrint.recycle();
			return null;
		}

		if (bitmapPrint == null) {
			bitmapPreview.recycle();
			return null;
		}

		final HistoryInfo historyInfo = HistoryInfo.valueOf(labelControl, printPages);
		if (historyInfo != null) {
			new Ha() {

				@Override
				public void loop() {
					final String fileNamePreview = historyInfo.getFullName(false);
					final String fileNamePrint = historyInfo.getFullName(true);
					F.d(F.i(fileNamePreview));
					// The print image is written first, and the preview only if that succeeds. The
					// entry is registered only when both writes return true.
					if (DzBitmap.a(bitmapPrint, fileNamePrint) && DzBitmap.a(bitmapPreview, fileNamePreview)) {
						K.a().post(new Runnable() {

							// 在界面线程添加到列表
							@Override
							public void run() {
								// The static is read when the callback runs, so nothing is added
								// if no manager exists at that point.
								HistoryManager manager = sHistoryManager;
								if (manager != null)
									manager.addHistoryLabel(F.h(fileNamePreview));
							}
						});
					}
					// Both bitmaps are recycled whether or not the writes succeeded.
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
	 * Serializes the whole caches list and passes the text to F.h for HistoryLabels.bin. It runs
	 * after every add and delete, so its cost grows with the list.
	 */
	protected static void saveHistoryLabels() {
		synchronized (DzApplication.c_4) {
			if (sHistoryManager != null) {
				synchronized (DzApplication.c_4) {
					String text = JSON.toJSONString(sHistoryManager.caches, false);
					F.h(GlobalManager.sPrivatePath + fnHistoryLabels, text);
				}
			}
		}
	}

	// 当前历史扫描出来的列表
	public final ArrayList<Object> infos = new ArrayList<Object>();
	// 当前完成扫描的列表
	protected final List<HistoryInfo> caches = new ArrayList<HistoryInfo>();

	// 是否全部扫描完成
	protected boolean mAllLoaded;

	public boolean isAllLoaded() {
		return mAllLoaded;
	}

	/**
	 * Its a method is called with WhatHistoryLabelList after each add, delete or clear.
	 */
	public final xa piLabelChanged = new xa();

	/**
	 * A HistoryInfo argument is returned unchanged and is not added to caches. A String is parsed
	 * and, if valid, appended, saved and announced. Any other type, or an unparsable name, gives
	 * null. Duplicates are not checked, so adding the same name twice lists it twice.
	 */
	public HistoryInfo addHistoryLabel(Object fileName) {
		if (fileName instanceof HistoryInfo)
			return (HistoryInfo) fileName;
		if (!(fileName instanceof String))
			return null;
		HistoryInfo history = HistoryInfo.valueOf((String) fileName);
		if (history == null)
			return null;
		caches.add(history);
		saveHistoryLabels();
		piLabelChanged.a(WhatHistoryLabelList);
		return history;
	}

	public void deleteHistoryLabel(HistoryInfo info) {
		if (info != null) {
			// The entry leaves caches only when F.b returns true for both the print path and the
			// preview path; listeners are notified either way.
			if (F.b(info.getFullName(true)) && F.b(info.getFullName(false))) {
				if (caches.remove(info)) {
					info.recycle();
					saveHistoryLabels();
				}
			}
			piLabelChanged.a(WhatHistoryLabelList);
		}
	}

	/**
	 * Bitmaps are released only for entries whose two F.b calls return true, but both lists are
	 * cleared in every case.
	 */
	public void deleteAll() {
		for (HistoryInfo info : caches) {
			if (F.b(info.getFullName(true)) && F.b(info.getFullName(false))) {
				info.recycle();
			}
		}
		infos.clear();
		caches.clear();
		saveHistoryLabels();
		piLabelChanged.a(WhatHistoryLabelList);
	}

	/**
	 * Sorts caches in place and returns that same list, so callers see later changes and a later
	 * call reorders it.
	 */
	public List<HistoryInfo> getHistoryInfos(boolean isAcending) {
		if (isAcending)
			Collections.sort(caches, sComparatorAcendingSort);
		else
			Collections.sort(caches, sComparatorDescendingSort);

		return caches;
	}

	protected static DzArrayList<String> getHistoryFiles(String folder) {
		// Only names containing '#1#' and ending in the history extension pass, that is, preview
		// images; isValid also requires that marker right after the 19-character timestamp.
		final Pattern PNGPattern = F.j("*#1#*" + ExtName);
		DzArrayList<String> pngFiles = F.a(c_2.l + folder, new ia.a_2() {

			@Override
			public boolean isNeeded(String fileName) {
				if (!PNGPattern.matcher(fileName).matches())
					return false;
				return HistoryInfo.isValid(fileName);
			}
		});
		if (pngFiles == null)
			return null;
		pngFiles.sort(ia.e);

		return pngFiles;
	}

	/**
	 * Parsed form of one preview file name: its fields come from the '#'-separated parts, and its
	 * two images are loaded lazily and kept until recycle.
	 */
	public static class HistoryInfo {
		// 打印历史文件名，命名规则：yyyyMMdd-HHmmss-SSS#1#Pages#Location#UserID#FileName#LabelName#Direction#Width#Height#GapType#GapLength#Darkness#Speed#HorizontalOffset#VerticalOffset#AntiColor.png_dtmp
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
		public final float gapLength;
		public final int horizontalOffset;
		public final int verticalOffset;
		public final int printDarkness;
		public final int printSpeed;
		public final boolean antiColor;

		/**
		 * Needs at least 16 parts, which valueOf checks; part 16 is optional. The 255 passed for
		 * darkness and speed matches the writer, which leaves those fields empty when the value is
		 * 255. Float.parseFloat throws NumberFormatException if part 11 is not numeric.
		 */
		protected HistoryInfo(String historyFile, String fileNames[]) {
			this.historyFile = historyFile;

			// [0] Date Time
			printDate = fileNames[0].substring(0, 4) + "-" + //
					fileNames[0].substring(4, 6) + "-" + //
					fileNames[0].substring(6, 8);
			// Characters 9 to 14 give HH:mm:ss. Character 8 is the '-' separator, the milliseconds
			// after index 15 are dropped, and the preview/print marker in part 1 is not read.
			printTime = fileNames[0].substring(9, 11) + ":" + //
					fileNames[0].substring(11, 13) + ":" + //
					fileNames[0].substring(13, 15);
			// [2] Pages
			printPages = com.syrovia.common.K.a(fileNames[2], 1);

			// [3] Location
			location = fileNames[3];
			// [4] UserID
			userID = fileNames[4];
			// [5] FileName
			templateID = fileNames[5];
			// [6] LabelName
			labelName = F.a(fileNames[6]);
			// [7] Direction
			orientation = B.a(DzBitmap.Direction.class, fileNames[7], DzBitmap.Direction.Normal);
			// [8] Label Width
			labelWidth = new EditorLength(fileNames[8]);
			// [9] Label Height
			labelHeight = new EditorLength(fileNames[9]);
			// [10] GapType
			gapType = B.a(LabelControl.GapType.class, fileNames[10], LabelControl.GapType.Gap);
			// [11] GapLength
			gapLength = Float.parseFloat(fileNames[11]);
			// [12] Darkness
			printDarkness = com.syrovia.common.K.a(fileNames[12], 255);
			// [13] Speed
			printSpeed = com.syrovia.common.K.a(fileNames[13], 255);
			// [14] Horizontal Offset
			horizontalOffset = com.syrovia.common.K.a(fileNames[14], 0);
			// [15] Vertical Offset
			verticalOffset = com.syrovia.common.K.a(fileNames[15], 0);
			// [16] Anti-color
			antiColor = fileNames.length > 16 ? j.b(fileNames[16]) : false;
		}

		protected Bitmap bitmapPreview;
		protected Bitmap bitmapPrint;

		/**
		 * Loads the requested image from its full path on the first call and returns the same
		 * Bitmap until recycle clears it.
		 */
		public Bitmap getBitmap(boolean isPrint) {
			if (isPrint) {
				if (bitmapPrint == null)
					bitmapPrint = DzBitmap.b(getFullName(isPrint));
				return bitmapPrint;
			}
			if (bitmapPreview == null)
				bitmapPreview = DzBitmap.b(getFullName(isPrint));
			return bitmapPreview;
		}

		public String getFullName(boolean isPrint) {
			return getFullName(historyFile, isPrint);
		}

		public String getTemplateFile() {
			// An empty userID means the template sits directly in the location folder; otherwise
			// the user folder is inserted between the two.
			if (TextUtils.isEmpty(userID))
				return c_2.a + location + File.separator + templateID + ".wdfx";
			else
				return c_2.a + location + File.separator + userID + File.separator + templateID + ".wdfx";
		}

		/**
		 * The print name keeps the first 20 characters (timestamp plus '#'), puts '2' where the
		 * preview has '1', then appends F.g(fileName). Both files sit in the folder named by the
		 * first 8 characters: a name starting "yyyyMMdd-" resolves to c_2.l + "yyyyMMdd" +
		 * separator + name.
		 */
		public static String getFullName(String fileName, boolean isPrint) {
			if (isPrint) {
				fileName = fileName.substring(0, 20) + "2" + F.g(fileName);
			}
			return c_2.l + fileName.substring(0, 8) + File.separator + fileName;
		}

		/**
		 * Checks only the layout of the start: at least 33 characters and "#1#" at indexes 19 to
		 * 21. Preview names pass; print names fail because index 20 holds '2'.
		 */
		public static boolean isValid(String fileName) {
			if (TextUtils.isEmpty(fileName)) {
				return false;
			}
			if (fileName.length() < 33) {
				return false;
			}
			// "yyyyMMdd-HHmmss-SSS" takes 19 characters, followed by "#1#"
			if (fileName.charAt(19) != '#') {
				return false;
			}
			if (fileName.charAt(20) != '1') {
				return false;
			}
			if (fileName.charAt(21) != '#') {
				return false;
			}
			return true;
		}

		public static HistoryInfo valueOf(String historyFile) {
			if (!isValid(historyFile))
				return null;
			String[] fileNames = ia.a(F.a(historyFile, "", ""), '#');
			if ((fileNames == null) || (fileNames.length < 16))
				return null;
			return new HistoryInfo(historyFile, fileNames);
		}

		public static HistoryInfo valueOf(String historyFile, Date time) {
			if (!isValid(historyFile))
				return null;
			// isValid guarantees a '#' at index 19, so index is between 0 and 19; everything
			// before it is replaced by the new timestamp.
			int index = historyFile.indexOf('#');
			if (index < 0)
				return null;
			return valueOf(DzTime.a(time, "yyyyMMdd-HHmmss-SSS") + historyFile.substring(index));
		}

		public static HistoryInfo valueOf(LabelControl labelControl, int printPages) {
			if (labelControl == null)
				return null;

			// The remainder after c_2.a is split on the separator into a location and an optional
			// user folder.
			String fileName = labelControl.d();
			if (!ia.k(fileName, c_2.a))
				return null;

			String dirs[] = ia.a(fileName.substring(c_2.a.length()), File.separatorChar);
			if ((dirs == null) || (dirs.length < 1) || (dirs.length > 3))
				return null;

			String location;
			String userID;
			// One part gives a location with no user. Two parts, or three with an empty last part,
			// give a location and a user. Three non-empty parts are rejected.
			if (dirs.length == 1) {
				location = ia.f(dirs[0]);
				userID = "";
			} else if ((dirs.length == 2) || (dirs.length == 3) && TextUtils.isEmpty(dirs[2])) {
				location = ia.f(dirs[0]);
				userID = ia.f(dirs[1]);
			} else {
				return null;
			}

			String templateID = F.a(labelControl.getFileName(), "", "");
			int darkness = labelControl.Ea();
			// A value of 255 is written as an empty field, and the constructor's 255 restores it.
			String printDarkness = darkness == 255 ? "" : ("" + darkness);
			int speed = labelControl.Ga();
			String printSpeed = speed == 255 ? "" : ("" + speed);

			// Locale.US keeps '.' as the decimal mark, so Float.parseFloat can read the gap length
			// back; for example, 2.5 is written as 2.500000. The anti-color digit is followed
			// directly by ExtName, and the result goes through valueOf(String), so a name that
			// fails its checks gives null.
			return valueOf(String.format(Locale.US,
					// @formatter:off
					// 打印历史文件名，命名规则：yyyyMMdd-HHmmss-SSS#1#Pages#Location#UserID#FileName#LabelName#Direction#Width#Height#GapType#GapLength#Darkness#Speed#HorizontalOffset#VerticalOffset#AntiColor.png_dtmp
					"%s#%d#%d#%s#%s#%s#%s#%s#%s#%s#%s#%f#%s#%s#%d#%d#%d%s", //
					// [0] Date Time
					DzTime.a("yyyyMMdd-HHmmss-SSS"), //
					// [1] Preview image (the print image uses 2)
					1, //
					// [2] Pages
					printPages, //
					// [3] Location
					location, //
					// [4] UserID
					userID, //
					// [5] FileName
					templateID, //
					// [6] LabelName
					F.c(labelControl.za()), //
					// [7] Direction
					labelControl.Aa(), //
					// [8] Label Width
					new EditorLength(labelControl.Ca()).b(), //
					// [9] Label Height
					new EditorLength(labelControl.ya()).b(), //
					// [10] GapType
					labelControl.sa(), //
					// [11] GapLength
					labelControl.ra(), //
					// [12] Darkness
					printDarkness, //
					// [13] Speed
					printSpeed, //
					// [14] Horizontal Offset
					labelControl.ua(), //
					// [15] Vertical Offset
					labelControl.Oa(), //
					// [16] Anti-color
					(labelControl.q() ? 1 : 0), //
					ExtName));
					// @formatter:on
		}

		/**
		 * Nulls each reference after recycling it, so a later getBitmap loads the image again
		 * instead of returning a recycled one.
		 */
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
	}
}
