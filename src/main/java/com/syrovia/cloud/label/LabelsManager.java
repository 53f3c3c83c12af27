/*
 * Keeps three in-memory lists of label templates: local, online and cloud. Each list is backed by
 * a folder of .wdfx files and a Labels.bin index, and the class wraps upload, delete and share
 * actions around them. loadLabelInfos fills a manager on a worker thread and holds mInitStage at 1
 * meanwhile, so waitReady makes other callers block until the new list is swapped in under
 * DzApplication.lock. Add, change and delete events update the sorted list and the uppercase
 * file-name map together, announce a What code on piLabelChanged and save the index through
 * LabelsRequest. Batch delete and batch upload keep their queue and callback in static fields and
 * advance one template per asynchronous callback, so a new batch replaces the queue of one still
 * running.
 */
package com.syrovia.cloud.label;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import app.resources.ResourceIds;

import com.syrovia.cloud.ApiResult;
import com.syrovia.cloud.Base;
import com.syrovia.cloud.OnComplateCallback;
import com.syrovia.cloud.label.LabelModel.LabelInfo;
import com.syrovia.cloud.label.LabelModel.LabelInfos;
import com.syrovia.cloud.label.OpenedLabels.OpenedInfo;
import com.syrovia.cloud.label.Template.DeleteTemplateInfo;
import com.syrovia.cloud.label.Template.UploadTemplateInfo;
import com.syrovia.cloud.login.Login.LoginResult;
import com.syrovia.cloud.login.Login.LoginStatus;
import com.syrovia.cloud.login.LoginManager;
import com.syrovia.cloud.print.Print.TemplateInfo;
import com.syrovia.cloud.user.UserManager;
import com.syrovia.common.DirectoryUtils;
import com.syrovia.common.DzApplication;
import com.syrovia.common.DzArrayList;
import com.syrovia.common.DzBitmap;
import com.syrovia.common.DzConfig;
import com.syrovia.common.DzString;
import com.syrovia.common.DzToast;
import com.syrovia.common.FileUtils;
import com.syrovia.common.IntValue;
import com.syrovia.common.MessageDispatcher;
import com.syrovia.common.WorkThread;
import com.syrovia.editor.label.control.BaseControl;
import com.syrovia.editor.label.control.LabelControl;
import com.syrovia.editor.label.manager.EditorPaths;
import com.syrovia.editor.label.manager.LabelSettings;
import com.syrovia.editor.label.view.LabelView;
import com.syrovia.manager.PrinterManagerListener;
import com.syrovia.view.AppResources;
import com.syrovia.view.DialogUtils;
import com.syrovia.view.MainHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 模板列表管理器：根据模板存放的位置，分为本地、在线和云端三个大类。 <br/>
 * 
 * 本地：<$PATH_LOCAL>/<br/>
 * 在线：<$PATH_ONLINE>/[userID]/<br/>
 * 云端：<$PATH_REMOTE>/[userID]/<br/>
 * 
 */
public class LabelsManager implements PrinterManagerListener
{
	/**
	 * 获取云端模板的信息
	 * 
	 * @param labelName
	 *            模板名称，不含文件扩展名
	 */
	public static boolean getCloudTemplateInfo(String labelName, TemplateInfo info)
	{
		// A null info or an empty name returns false at once. The fast path waits for the cloud
		// list and looks up the uppercase key, so "tag" becomes "TAG.WDFX". A hit copies the
		// factory and user IDs of the current login into info.
		if (TextUtils.isEmpty(labelName) || info == null) return false;

		sCloudLabels.waitReady();
		synchronized (DzApplication.lock)
		{
			String fileName = DzString.toUpperOrEmpty(labelName + ".wdfx");
			if (sCloudLabels.mMapLabels.containsKey(fileName))
			{
				LoginStatus status = LoginManager.getLoginStatus();
				if (status != null && status.loginResult != null)
				{
					info.factoryID = status.loginResult.factoryID;
					info.userID = status.loginResult.userID;
					return true;
				}
			}
		}

		// Otherwise each user folder under PATH_REMOTE is checked for the file. The first folder
		// whose user LoginManager can describe supplies the info. Any exception is printed and the
		// method returns false.
		try
		{
			for (String userID : listCloudUserIDs())
			{
				if (FileUtils.isFile(FileUtils.ensureTrailingSeparator(EditorPaths.PATH_REMOTE + userID) + labelName + ".wdfx"))
				{
					if (LoginManager.getCloudTemplateInfo(userID, info)) { return true; }
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 指定的LabelInfo对应的模板添加进对应用户的云模板列表
	 */
	public static void upLoadLabel(final LabelInfo info, final List<String> userIDs, final UploadLabelCallback callback)
	{
		// A null list sends nothing and never calls the callback. Otherwise the IDs are joined
		// with commas, so ["a","b"] becomes "a,b".
		if (userIDs != null) upLoadLabel(info, DzString.joinIterable(",", userIDs), callback);
	}

	/**
	 * 回调函数
	 */
	public interface UploadLabelCallback
	{
		void uploadLabel(Object obj);
	}

	/**
	 * model.templateID=模板名；model.templateName=模板显示名；model.templateContent=模板内容；model.userIDs=用户id列表
	 */
	public static void upLoadLabel(final LabelInfo info, final String userIDs, final UploadLabelCallback callback)
	{
		// The label is loaded from its file so that uploadTemContent can write a shareable copy
		// and read it back as text; when that fails the callback gets null. The template ID is the
		// file name without extension. The object the request completes with is passed on
		// unchanged, and batchUploadLabels treats it as success only when it is an
		// UploadTemplateInfo.
		if (info == null) return;

		LabelControl control = LabelControl.load(info.getFileName(), new LabelSettings(false));

		String content = uploadTemContent(info.getFileName(), control);
		if (content == null)
		{
			if (callback != null) callback.uploadLabel(null);
			return;
		}

		String templateID = FileUtils.getNameWithoutExtension(info.fileName);
		String templateName = info.labelName;

		UploadTemplateInfo model = new UploadTemplateInfo();
		model.templateID = templateID;
		model.templateName = templateName;
		model.templateContent = content;
		model.userIDs = userIDs;

		new LabelsRequest(null).uploadTemplateRequest(model, new OnComplateCallback()
		{
			@Override
			public void onComplate(Object obj)
			{
				if (callback != null) callback.uploadLabel(obj);

			}
		});
	}

	public static void shareLabel(final Context context, final LabelView mLabelView)
	{
		// Shares the most recently opened template. An empty result makes the other overload show
		// a tip instead of the dialog.
		String fileName = OpenedLabels.getRecentOpened();
		shareLabel(context, mLabelView, fileName);
	}

	/**
	 * 选择模板进行分享
	 * 
	 * @param fileName
	 *            待分享的模板文件名
	 */
	public static void shareLabel(final Context context, final LabelView mLabelView, final String fileName)
	{
		// Without a file name only a toast is shown. Otherwise the dialog lets the user choose
		// between sharing the .wdfx file and sharing a rendered image of it.
		if (TextUtils.isEmpty(fileName))
		{
			DzToast.showText(context.getResources().getString(ResourceIds.dzview_share_dialog_tip));
			return;
		}

		// 弹出分享对话框
		DialogUtils.showShareDialog(context, new DialogUtils.ShareCallback()
		{
			@Override
			public void onLabel()
			{
				shareLabelTemp(context, mLabelView, fileName);
			}

			@Override
			public void onBitmap()
			{
				shareLabelBmp(context, mLabelView, fileName);
			}
		});
	}

	/**
	 * 分享.wdfx模板文件。
	 */
	public static void shareLabelTemp(final Context context, final LabelView mLabelView, final String fileName)
	{
		// Nothing happens without a label view or when the share folder cannot be created.
		if (mLabelView == null || !DirectoryUtils.createDirectory(EditorPaths.PATH_SHARE)) return;

		// 生成分享文件
		File file = uploadShareFile(fileName, mLabelView.getLabelControl());
		// 删除QQ、微信分享目录中的同名旧文件
		String sdPath = FileUtils.ensureTrailingSeparator(Environment.getExternalStorageDirectory().getAbsolutePath());
		// Same-named copies are removed from two messaging-app cache folders on external storage
		// before sharing. This happens whether or not building the share file succeeded.
		String qqString = FileUtils.ensureTrailingSeparator(sdPath + "Android/data/com.tencent.mobileqq/cache/share/") + FileUtils.getFileName(fileName);
		String wechatString = FileUtils.ensureTrailingSeparator(sdPath + "tencent/MicroMsg/Download/") + FileUtils.getFileName(fileName);
		if (FileUtils.isFile(qqString))
		{
			FileUtils.deleteFile(qqString);
		}

		if (FileUtils.isFile(wechatString))
		{
			FileUtils.deleteFile(wechatString);
		}

		// A missing or empty share file ends the method without opening a chooser.
		if (file == null || file.length() <= 0) return;

		// The file is exposed as a content URI and offered through the system chooser with the
		// wdfx MIME type.
		Uri result = FileUtils.getUriForFile(context, file);

		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("application/wdfx");
		share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		share.putExtra(Intent.EXTRA_STREAM, result);
		context.startActivity(Intent.createChooser(share, context.getResources().getString(ResourceIds.main_func_share)));
	}

	/**
	 * 将模板渲染为图片进行分享
	 */
	public static void shareLabelBmp(final Context context, final LabelView mLabelView, final String fileName)
	{
		// mLabelView must not be null here. The current page is rendered in preview mode to a PNG
		// named after the template in the share folder. Any same-named PNG is removed from a
		// messaging-app cache folder, and the PNG is then offered through the chooser as an image.
		mLabelView.resetLabel(true);
		String shareName = EditorPaths.PATH_SHARE + FileUtils.getNameWithoutExtension(fileName) + ".png";
		// QQ分享目录中的同名旧文件
		String sdPath = Environment.getExternalStorageDirectory().getAbsolutePath();
		sdPath = FileUtils.ensureTrailingSeparator(sdPath);
		sdPath = FileUtils.ensureTrailingSeparator(sdPath + "Android/data/com.tencent.mobileqq/cache/share/");
		sdPath += FileUtils.getNameWithoutExtension(fileName) + ".png";

		LabelControl labelControl = mLabelView.getLabelControl();
		// 渲染预览图片
		Bitmap printmMmap = mLabelView.renderBitmap(BaseControl.DrawResult.Preview, labelControl.getCurrentPage());

		DzBitmap.saveToFile(printmMmap, shareName);

		File file = new File(shareName);

		if (FileUtils.isFile(sdPath))
		{
			FileUtils.deleteFile(sdPath);
		}
		Uri result = FileUtils.getUriForFile(context, file);

		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("image/*");
		share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		share.putExtra(Intent.EXTRA_STREAM, result);
		context.startActivity(Intent.createChooser(share, context.getResources().getString(ResourceIds.main_func_share)));
	}

	/**
	 * 批量删除标签
	 */
	public static void batchDeleteLabels(final Context context, final LabelInfo info, final BatchDeleteLabelsCallback callback)
	{
		// Wraps one template in a new mutable ArrayList, because deleteLabels empties the list by
		// removing its head after each deletion.
		List<LabelInfo> list = new ArrayList<LabelInfo>();
		list.add(info);
		batchDeleteLabels(context, list, callback);
	}

	/**
	 * 批量删除标签
	 */
	public static BatchDeleteLabelsCallback mBatchDeleteCallback;
	/**
	 * Queue of the batch delete in progress, paired with the callback above. The queue is the
	 * caller's list itself and is emptied as templates go, and a new batch replaces both fields.
	 */
	public static List<LabelInfo> mDeleteLabelInfos;

	public static void batchDeleteLabels(final Context context, final List<LabelInfo> infos, final BatchDeleteLabelsCallback callback)
	{
		// Nothing is deleted until the user confirms. On OK the cloud dispatcher announces
		// WhatStartDeleteLabel and the chain starts.
		mDeleteLabelInfos = infos;
		mBatchDeleteCallback = callback;

		// 提示
		DialogUtils.createOkCancelDialog(context, ResourceIds.msg_delete_title, ResourceIds.msg_delete_message, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				sCloudLabels.piLabelChanged.sendWhat(WhatStartDeleteLabel);
				deleteLabels();
			}
		}, DialogUtils.noOpListener);
	}

	/**
	 * 回调函数
	 */
	public interface BatchDeleteLabelsCallback
	{
		void onSuccess();
	}

	/**
	 * Deletes templates one at a time. Each DeleteLabelCallback drops the head of
	 * mDeleteLabelInfos and calls this method again, so three entries give three deleteLabel calls
	 * and then the finishing branch. A null queue does nothing.
	 */
	public static void deleteLabels()
	{

		if (mDeleteLabelInfos == null) return;
		List<Object> infos = new ArrayList<Object>();
		infos.add(mDeleteLabelInfos);

		if (mDeleteLabelInfos.size() > 0)
		{
			deleteLabel(mDeleteLabelInfos.get(0), new DeleteLabelCallback()
			{
				@Override
				public void deletedLabel()
				{
					mDeleteLabelInfos.remove(0);
					deleteLabels();

				}
			});
		}
		else
		{
			// With the queue empty, one WhatAllLabelsDeleted is sent: to the local dispatcher if
			// any local template went, otherwise to the cloud one. The flags are reset for the
			// next batch before onSuccess runs.
			if (hasLocalLabelDeleted)
			{
				sLocalLabels.piLabelChanged.sendWhat(WhatAllLabelsDeleted);
			}
			else if (hasCloudLabelDeleted)
			{
				sCloudLabels.piLabelChanged.sendWhat(WhatAllLabelsDeleted);
			}
			hasLocalLabelDeleted = false;
			hasCloudLabelDeleted = false;
			if (mBatchDeleteCallback != null)
			{
				mBatchDeleteCallback.onSuccess();
			}
		}
	}

	/**
	 * 回调函数
	 */
	public interface DeleteLabelCallback
	{
		void deletedLabel();
	}

	/**
	 * 删除标签
	 */
	public static void deleteLabel(LabelInfo l, DeleteLabelCallback callback)
	{
		// A null info returns without calling the callback.
		if (l == null)
		{
			return;
		}

		final String fileName = l.getFileName();
		// Local templates are deleted only with permission. A skipped entry still calls the
		// callback, so a batch keeps moving.
		if (l.isLocal())
		{
			if (LoginManager.canDeleteLocalTemplate())
			{
				deleteLabel(sLocalLabels, fileName, callback);
			}
			else if (callback != null)
			{
				callback.deletedLabel();
			}
		}
		else if (l.isOnline())
		{
			// Online templates are never deleted here. A toast is shown when deletion is not
			// allowed, and the callback is called in either case.
			if (!LoginManager.canDeleteOnlineTemplate())
			{
				DzToast.showText(DzApplication.getContext().getResources().getText(ResourceIds.msg_label_delete_online));
			}
			if (callback != null)
			{
				callback.deletedLabel();
			}
		}
		else if (l.isCloud())
		{
			// Cloud templates need delete permission and an existing file before the files and the
			// server copy are removed.
			if (LoginManager.canDeleteTemplate())
			{
				// 模板文件存在时才删除
				if (FileUtils.isFile(new File(fileName)))
				{
					deleteLabel(sCloudLabels, fileName, callback);
				}
			}
			else if (callback != null)
			{
				callback.deletedLabel();
			}
		}
	}

	/**
	 * 保存本地是否删除的标识
	 */
	public static boolean hasLocalLabelDeleted = false;
	/**
	 * 保存在线是否删除的标识
	 */
	public static boolean hasOnlineLabelDeleted = false;
	/**
	 * 保存云端是否删除的标识
	 */
	public static boolean hasCloudLabelDeleted = false;

	/**
	 * 删除指定类别的模板
	 */
	public static void deleteLabel(LabelsManager labels, final String fileName, final DeleteLabelCallback callback)
	{
		// 删除文件
		String filePath = FileUtils.getParentPath(fileName);
		// The template and its companion files are deleted. For example, "Tag.wdfx" gives the
		// pattern "Tag.*", which keeps "Tags.wdfx".
		String fileMatch = FileUtils.getNameWithoutExtension(fileName) + ".*";
		// The model changes only when at least one file matched. For local templates the entry is
		// dropped at once. For cloud templates the server is asked to delete the template for the
		// current login ID, and the entry is dropped only if the reply is a DeleteTemplateInfo. An
		// ApiResult reply keeps the entry but still continues the batch. The deleted flags are set
		// only when a callback is present.
		if (FileUtils.deleteFilesMatching(filePath, fileMatch) > 0)
		{
			if (labels == sLocalLabels)
			{
				labels.onLabelDeleted(fileName);
				if (callback != null)
				{
					hasLocalLabelDeleted = true;
					callback.deletedLabel();
				}
			}
			else if (labels == sCloudLabels)
			{
				String userID = LoginManager.getLoginID();
				String[] strs = fileName.split("/");
				// The template ID is read from a fixed segment of the slash-split path. The file
				// must lie at the depth that index expects, or the array lookup throws.
				String templateID = FileUtils.getNameWithoutExtension(strs[11]);
				new LabelsRequest(sCloudLabels).deleteTemplateRequest(userID, templateID, new OnComplateCallback()
				{

					@Override
					public void onComplate(Object obj)
					{
						if (obj instanceof DeleteTemplateInfo)
						{
							sCloudLabels.onLabelDeleted(fileName);
							if (callback != null)
							{
								hasCloudLabelDeleted = true;
								callback.deletedLabel();
							}
						}
						else if (obj instanceof ApiResult)
						{
							ApiResult result = (ApiResult) obj;
							if (callback != null)
							{
								callback.deletedLabel();
							}
						}
					}
				});
			}
		}
	}

	/**
	 * Polls every 50 ms while a load runs. An interrupt during the sleep ends the wait early, and
	 * callers then see whatever list is currently set.
	 */
	public void waitReady()
	{
		while (!isReady())
		{
			try
			{
				Thread.sleep(50);
			}
			catch (Throwable e)
			{
				break;
			}
		}
	}

	/**
	 * 获取系统中所有在线模板的用户ID列表
	 */
	public static List<String> listOnlineUserIDs()
	{
		// Each subdirectory name under PATH_ONLINE counts as a user ID and plain files are
		// skipped. A missing folder, for which listFiles gives null, yields an empty list.
		List<String> lstIDs = new ArrayList<String>();
		File[] userPaths = new File(EditorPaths.PATH_ONLINE).listFiles();

		if (userPaths != null && userPaths.length > 0)
		{
			for (File path : userPaths)
			{
				if (path.isDirectory())
				{
					lstIDs.add(path.getName());
				}
			}
		}
		return lstIDs;
	}

	/**
	 * 获取系统中所有云端模板的用户ID列表
	 */
	public static List<String> listCloudUserIDs()
	{
		// Same scan as listOnlineUserIDs, over PATH_REMOTE.
		List<String> lstIDs = new ArrayList<String>();

		File[] userPaths = new File(EditorPaths.PATH_REMOTE).listFiles();
		if (userPaths != null && userPaths.length > 0)
		{
			for (File path : userPaths)
			{
				if (path.isDirectory())
				{
					lstIDs.add(path.getName());
				}
			}
		}
		return lstIDs;
	}

	/**
	 * Written into Labels.bin. A stored version that compares lower, such as "1.2", makes the next
	 * load re-read every template file.
	 */
	public static final String FileVersion = "1.3";
	protected static final String mSep = ",";

	/**
	 * Message codes sent through a manager's piLabelChanged to its listeners.
	 */
	public static final int WhatLabelList = 1;
	public static final int WhatLabelAdded = 2;
	public static final int WhatLabelUpdated = 3;
	public static final int WhatLabelDeleted = 4;
	public static final int WhatLabelsFinished = 5;
	public static final int WhatAllLabelsDeleted = 7;
	public static final int WhatAllLabelsUploaded = 8;
	public static final int WhatStartDeleteLabel = 9;
	public static final int WhatStartUploadLabel = 10;

	/**
	 * The three managers. Instance methods tell them apart by identity; for example, only the
	 * local one scans its folder for unindexed files.
	 */
	public static final LabelsManager sLocalLabels = new LabelsManager();
	public static final LabelsManager sOnlineLabels = new LabelsManager();
	public static final LabelsManager sCloudLabels = new LabelsManager();

	/**
	 * IDs of the users whose cloud and online folders are loaded. They are written, and read by
	 * the getters below, under DzApplication.lock.
	 */
	protected static String sCloudUserID = null;
	protected static String sOnlineUserID = null;
	protected static volatile int sInitStage = 0;

	/**
	 * Aliases of OpenedLabels' recently opened list and map, which onLabelDeleted edits under the
	 * same lock.
	 */
	protected static final ArrayList<OpenedInfo> sOpenedLabels = OpenedLabels.sOpenedLabels;
	protected static final Map<String, OpenedInfo> sOpenedInfos = OpenedLabels.sOpenedInfos;

	/**
	 * Ascending, case-insensitive order by display name; this is the order every manager's list
	 * keeps.
	 */
	public static final Comparator<LabelInfo> LabelInfoComparator = new Comparator<LabelInfo>()
	{
		@Override
		public int compare(LabelInfo li1, LabelInfo li2)
		{
			return DzString.compareIgnoreCase(li1.labelName, li2.labelName);
		}
	};

	/**
	 * Same key as LabelInfoComparator, in descending order.
	 */
	public static final Comparator<LabelInfo> LabelInfoComparatorA = new Comparator<LabelInfo>()
	{
		@Override
		public int compare(LabelInfo li1, LabelInfo li2)
		{
			return DzString.compareIgnoreCase(li2.labelName, li1.labelName);
		}
	};

	public static void init(boolean bOnline)
	{
		// The local and cloud lists, and the online list when bOnline is false, start loading in
		// the background. The recently opened templates are then read.
		sLocalLabels.loadLabelInfos(EditorPaths.PATH_LOCAL);
		if (!bOnline)
		{
			updateOnlineTemplateList();
		}
		sCloudLabels.loadCloudLabelInfos(LoginManager.getLoginUserID());
		// 初始化上次打开的模板
		OpenedLabels.loadOpenedLabels();
	}

	public static void fini()
	{
		// Clears the cloud, online and local lists and both user IDs, then stops OpenedLabels'
		// background work.
		sCloudLabels.closeLabelInfos();
		sCloudUserID = null;
		sOnlineLabels.closeLabelInfos();
		sOnlineUserID = null;
		sLocalLabels.closeLabelInfos();
		OpenedLabels.closeRunnable();
	}

	public static boolean loadOnlineLabelInfos(String userID)
	{
		// The user ID is recorded before loading. An empty ID clears the online list instead of
		// loading a folder.
		LabelsManager labels = sOnlineLabels;

		synchronized (DzApplication.lock)
		{
			sOnlineUserID = userID;
		}

		if (TextUtils.isEmpty(userID))
		{
			return labels.loadLabelInfos(null);
		}

		return sOnlineLabels.loadLabelInfos(EditorPaths.PATH_ONLINE + userID);
	}

	public static void updateOnlineTemplateList()
	{
		// Falls back to a fixed user ID when none was saved, stores it as the last user and loads
		// that user's online folder.
		String onlineUserID = UserManager.getLastUserID();
		if (DzString.isEmpty(onlineUserID))
		{
			onlineUserID = "00000000-0000-0000-0000-000000000000";
		}
		UserManager.saveUserID(onlineUserID);
		LabelsManager.loadOnlineLabelInfos(onlineUserID);
	}

	public boolean loadCloudLabelInfos(String userID)
	{
		// Always fills sCloudLabels, whichever instance it is called on. An empty ID clears that
		// list.
		LabelsManager labels = sCloudLabels;
		synchronized (DzApplication.lock)
		{
			sCloudUserID = userID;
		}
		if (TextUtils.isEmpty(userID))
		{
			return labels.loadLabelInfos(null);
		}

		return labels.loadLabelInfos(EditorPaths.PATH_REMOTE + userID);
	}

	public static void waitAllReady()
	{
		// Blocks until none of the three managers is loading.
		sLocalLabels.waitReady();
		sCloudLabels.waitReady();
		sOnlineLabels.waitReady();
	}

	public static String getCloudUserID()
	{
		synchronized (DzApplication.lock)
		{
			return sCloudUserID;
		}
	}

	public static String getOnlineUserID()
	{
		synchronized (DzApplication.lock)
		{
			return sOnlineUserID;
		}
	}

	/**
	 * Per-manager event channel for the What codes above.
	 */
	public final MessageDispatcher piLabelChanged = new MessageDispatcher();

	public void closeLabelInfos()
	{

		// Also closes LabelsRequest's shared background work. Resetting mInitStage to 0 counts as
		// ready, so waiting callers then get the empty list.
		LabelsRequest.closeRunnable();

		mInitStage = 0;
		mBasePath = "";

		mLabelInfos = new LabelInfos();
		mMapLabels.clear();
	}

	public LabelInfos getLabelInfos()
	{

		// Returns the LabelInfos field itself. Callers that iterate it hold DzApplication.lock, as
		// isLabelNameUsed does.
		waitReady();

		synchronized (DzApplication.lock)
		{

			return mLabelInfos;
		}
	}

	public List<LabelInfo> getLabels()
	{

		// Returns the item list of the current LabelInfos, or null if none is set.
		waitReady();

		synchronized (DzApplication.lock)
		{

			return mLabelInfos == null ? null : mLabelInfos.items;
		}
	}

	public String getFirstUnusedName()
	{

		waitReady();
		// Tries the default prefix followed by 1, 2 and so on, and returns the first name not in
		// use.
		return getNextUnusedName(AppResources.getString(ResourceIds.DzLabelEditor_default_label_prefix), 1);
	}

	public String getNextUnusedName(String labelName)
	{
		// Increments a numeric suffix after the last underscore. "Tag_3" tries "Tag_4" upward, and
		// "Tag_" tries "Tag_1". "Tag" or "Tag_x" get "_1" appended, giving "Tag_1" or "Tag_x_1".
		// At most nine digits are parsed, which keeps the value plus one inside int range, and a
		// parse failure falls through to the append case.
		if (TextUtils.isEmpty(labelName)) { return getFirstUnusedName(); }

		waitReady();

		int pos = labelName.lastIndexOf('_');
		if (pos >= 0)
		{
			pos++;
			if (pos >= labelName.length()) { return getNextUnusedName(labelName, 1); }

			String numStr = labelName.substring(pos);
			if (numStr.length() <= 9 && TextUtils.isDigitsOnly(numStr))
			{
				try
				{
					int num = IntValue.parse((Object) numStr).value + 1;
					return getNextUnusedName(labelName.substring(0, pos), num);
				}
				catch (Exception e)
				{
				}
			}
		}

		return getNextUnusedName(labelName + "_", 1);
	}

	public boolean isLabelNameUsed(String labelName)
	{

		// An empty name counts as used, so it is never offered as a free name. Matching ignores
		// case.
		if (TextUtils.isEmpty(labelName)) return true;

		LabelInfos labelInfos = getLabelInfos();
		synchronized (DzApplication.lock)
		{

			for (LabelInfo info : labelInfos.items)
			{

				if (DzString.equalsIgnoreCaseNullSafe(labelName, info.labelName)) return true;
			}
		}

		return false;
	}

	public boolean isDataFileUsed(String dataFile)
	{

		// An empty data file name is never reported as used. Matching ignores case.
		if (TextUtils.isEmpty(dataFile)) return false;

		synchronized (DzApplication.lock)
		{

			for (LabelInfo info : getLabelInfos().items)
			{

				if (DzString.equalsIgnoreCaseNullSafe(dataFile, info.dataFile)) return true;
			}
		}

		return false;
	}

	public boolean isReady()
	{

		// Stage 0 means closed or never loaded, 1 loading, 2 loaded. Only stage 1 blocks
		// waitReady.
		return mInitStage != 1;
	}

	public boolean loadLabelInfos(String basePath)
	{

		// With no path the list is cleared and WhatLabelList is sent. If no folder was loaded,
		// false is returned and nothing is announced.
		if (TextUtils.isEmpty(basePath))
		{
			synchronized (DzApplication.lock)
			{

				if (TextUtils.isEmpty(mBasePath)) return false;
			}

			closeLabelInfos();
			piLabelChanged.sendWhat(WhatLabelList);
			return true;
		}

		// Stage 1 is set before the worker starts, so every waitReady caller blocks until the new
		// list is swapped in.
		basePath = FileUtils.ensureTrailingSeparator(basePath);
		FileUtils.ensureDirExists(basePath);

		final String _basePath = basePath;
		mInitStage = 1;
		final LabelsManager _this = this;

		(new WorkThread()
		{

			@Override
			public void loop()
			{

				// A missing or unreadable index yields an empty LabelInfos, so the scan below
				// still runs.
				LabelInfos infos = Base.parse(FileUtils.readText(_basePath + "Labels.bin"), LabelInfos.class);
				if (infos == null)
				{
					infos = new LabelInfos();
				}

				if (infos.items == null)
				{
					infos.items = new DzArrayList<LabelInfo>();
				}

				boolean bChanged = false;
				// Every file is re-read when the index was written by an older FileVersion.
				boolean bCheckFile = DzString.compareNullSafe(infos.fileVersion, FileVersion) < 0;

				final Map<String, LabelInfo> infoMap = new HashMap<String, LabelInfo>();

				LabelInfo info;
				File file;

				// Walks from the end so removals leave unvisited indexes unchanged. Of two entries
				// with the same file name, ignoring case, the later one in the index is kept.
				for (int i = infos.items.size(); --i >= 0;)
				{
					info = infos.items.get(i);
					if (info == null || TextUtils.isEmpty(info.fileName) || infoMap.containsKey(DzString.toUpperOrEmpty(info.fileName)))
					{
						infos.items.remove(i);
						bChanged = true;
					}
					else if (!(file = new File(_basePath + info.fileName)).exists())
					{
						// An entry whose file is gone is dropped if it has no labelVersion.
						// Otherwise it is kept with labelVersionL cleared.
						if (TextUtils.isEmpty(info.labelVersion))
						{
							infos.items.remove(i);
							bChanged = true;
						}
						else if (!TextUtils.isEmpty(info.labelVersionL))
						{
							info.labelVersionL = null;
							bChanged = true;
						}
					}
					else
					{
						// Metadata is reloaded when the version check asks for it or the file time
						// or size no longer match the index. A file that then fails to load is
						// dropped.
						if (bCheckFile || info.lastModified != file.lastModified() || info.fileSize != file.length())
						{
							if (!LabelModel.loadLabelInfo(info, file))
							{
								infos.items.remove(i);
								bChanged = true;
								continue;
							}

							bChanged = true;
						}

						// A missing orientation or gap type gets a default, which also marks the
						// index for saving.
						if (info.orientation == null)
						{
							info.orientation = DzBitmap.Direction.Normal;
							bChanged = true;
						}

						if (info.gapType == null)
						{
							info.gapType = LabelControl.GapType.Gap;
							bChanged = true;
						}

						// Each kept entry points back to this manager and is keyed by its
						// uppercase file name.
						info.manager = _this;

						infoMap.put(DzString.toUpperOrEmpty(info.fileName), info);
					}
				}

				// Only the local manager adds .wdfx files that are on disk but absent from the
				// index.
				if (!(_this == sCloudLabels || _this == sOnlineLabels))
				{
					List<String> fileList = FileUtils.listFilesMatching(_basePath, "*.wdfx");
					if (fileList != null)
					{
						for (String fileName : fileList)
						{
							if (!infoMap.containsKey(DzString.toUpperOrEmpty(fileName)))
							{
								file = new File(_basePath + fileName);

								info = new LabelInfo(_this);
								if (LabelModel.loadLabelInfo(info, file))
								{
									infos.items.add(info);
									infoMap.put(DzString.toUpperOrEmpty(info.fileName), info);
									bChanged = true;
								}
							}
						}
					}
				}

				// A sorted copy replaces the item list. Stamping the current FileVersion marks the
				// index for saving when it differed.
				DzArrayList<LabelInfo> items = new DzArrayList<LabelInfo>();
				items.addAll(infos.items);

				items.sort(LabelInfoComparator);

				infos.items = items;
				if (!DzString.equalsNullSafe(infos.fileVersion, FileVersion))
				{
					infos.fileVersion = FileVersion;
					bChanged = true;
				}

				// List, map and base path are swapped in together under the lock, and only then is
				// stage 2 set, which releases the waiters.
				synchronized (DzApplication.lock)
				{
					mBasePath = _basePath;
					mLabelInfos = infos;
					mMapLabels = infoMap;

					mInitStage = 2;
				}

				piLabelChanged.sendWhat(WhatLabelList);

				// The index is written back only if something changed.
				if (bChanged)
				{
					new LabelsRequest(_this).saveLabelInfos();
				}

				// 从服务器获取用户云端模板
				if (_this == sCloudLabels)
				{
					// The cloud manager asks the server for its list on the main thread after
					// loading.
					MainHandler.getHandler().post(new Runnable()
					{
						@Override
						public void run()
						{

							refreshCloudLabelsList(false);
						}
					});
				}

				// 从服务器获取在线模板列表
				if (_this == sOnlineLabels)
				{
					// The online manager likewise requests its server list on the main thread.
					MainHandler.getHandler().post(new Runnable()
					{
						@Override
						public void run()
						{

							refreshOnlineLabelsList(false);
						}
					});
				}
			}
		}).start(4);

		return true;
	}

	protected void onLabelAdded(String fileName)
	{

		// Names that are not files are ignored. Loaded metadata goes through
		// onLabelAdded(LabelInfo).
		if (!FileUtils.isFile(fileName))
		{
			return;
		}

		waitReady();

		LabelInfo info = new LabelInfo(this);
		if (LabelModel.loadLabelInfo(info, fileName))
		{
			onLabelAdded(info);
		}
	}

	protected void onLabelAdded(LabelControl control)
	{

		// Same as the file overload, but reads the metadata from an open label control.
		waitReady();

		LabelInfo info = new LabelInfo(this);
		if (LabelModel.loadLabelInfo(info, control))
		{
			onLabelAdded(info);
		}
	}

	public LabelInfo onLabelChanged(String fileName)
	{

		// Looks up the entry by its uppercase file name, ignoring the folder. A known entry is
		// reloaded in place and passed to onLabelChanged with its old name; an unknown one is
		// added. A failed load returns null and sends no event.
		String labelKey = DzString.toUpperOrEmpty(FileUtils.getFileName(fileName));
		if (TextUtils.isEmpty(labelKey)) return null;

		waitReady();
		LabelInfo info;

		synchronized (DzApplication.lock)
		{

			if (mMapLabels.containsKey(labelKey))
			{
				String oldName;

				info = mMapLabels.get(labelKey);
				oldName = info.labelName;

				if (!LabelModel.loadLabelInfo(info, fileName))
				{
					return null;
				}

				onLabelChanged(oldName, info);
			}
			else
			{
				info = new LabelInfo(this);
				if (!LabelModel.loadLabelInfo(info, fileName))
				{
					return null;
				}

				onLabelAdded(info);
			}
		}

		return info;
	}

	public LabelInfo onLabelChanged(LabelControl control)
	{

		// Same as the file overload, using the control's file name and contents.
		String labelKey = DzString.toUpperOrEmpty(FileUtils.getFileName(control.getFileName()));
		if (TextUtils.isEmpty(labelKey)) return null;

		waitReady();
		LabelInfo info;

		synchronized (DzApplication.lock)
		{

			if (mMapLabels.containsKey(labelKey))
			{
				String oldName;

				info = mMapLabels.get(labelKey);
				oldName = info.labelName;

				if (!LabelModel.loadLabelInfo(info, control))
				{
					return null;
				}

				onLabelChanged(oldName, info);
			}
			else
			{
				info = new LabelInfo(this);
				if (!LabelModel.loadLabelInfo(info, control))
				{
					return null;
				}

				onLabelAdded(info);
			}
		}

		return info;
	}

	public LabelInfo onLabelDeleted(String fileName)
	{
		// Removes the entry from the list and the map, announces WhatLabelDeleted and saves the
		// index. An unknown name returns null.
		String labelKey = DzString.toUpperOrEmpty(FileUtils.getFileName(fileName));
		if (TextUtils.isEmpty(labelKey)) return null;

		waitReady();

		LabelInfo info = null;
		synchronized (DzApplication.lock)
		{
			if (mMapLabels.containsKey(labelKey))
			{
				info = mMapLabels.get(labelKey);
				mLabelInfos.items.remove(info);
				mMapLabels.remove(labelKey);

				piLabelChanged.sendWhatObject(WhatLabelDeleted, info);

				new LabelsRequest(this).saveLabelInfos();
			}
		}

		// For the local manager the template also leaves the recently opened list. Listeners are
		// told when the most recent entry now differs from OpenedLabels.sLastRecentOpened.
		if (this == sLocalLabels)
		{
			synchronized (DzApplication.lock)
			{
				if (sOpenedInfos.containsKey(labelKey))
				{
					// 如果被删的模板是最近打开的模板
					sOpenedLabels.remove(sOpenedInfos.get(labelKey));
					sOpenedInfos.remove(labelKey);
					OpenedLabels.saveOpenedLabels();
				}
			}

			String oldName = OpenedLabels.sLastRecentOpened;
			String newName = OpenedLabels.getRecentOpened();
			if (!DzString.equalsIgnoreCaseNullSafe(oldName, newName))
			{
				// 通知最近打开的模板已变化
				sLocalLabels.piLabelChanged.sendWhatObject(9, newName);
			}
		}

		return info;
	}

	/**
	 * 登录状态变化时刷新云端模板列表
	 */

	public boolean onLoginChanged(LoginResult obj)
	{
		// Ignores a null result, login type 0 and an empty factory ID, and returns false on every
		// path.
		if (obj == null || obj.loginType == 0) { return false; }

		if (TextUtils.isEmpty(obj.factoryID)) { return false; }
		waitReady();

		String loginID, userID;

		// The cloud manager compares the logged-in user with sCloudUserID; the others compare the
		// last user with sOnlineUserID. A mismatch reloads the cloud list for that ID, and a match
		// refreshes the cloud list from the server.
		if (this == sCloudLabels)
		{
			loginID = LoginManager.getLoginUserID();
			userID = sCloudUserID;
		}
		else
		{
			loginID = UserManager.getLastUserID();
			userID = sOnlineUserID;
		}

		synchronized (DzApplication.lock)
		{

			if (!DzString.equalsIgnoreCaseNullSafe(userID, loginID))
			{
				loadCloudLabelInfos(loginID);
			}
			else
			{
				refreshCloudLabelsList(false);
			}

			return false;
		}
	}

	// 登录后从服务器获取云端模板并刷新模板列表
	public void refreshCloudLabelsList(boolean bForce)
	{

		// Acts only when the loaded cloud list belongs to the logged-in user.
		String currUserID = sCloudUserID;

		String userID = LoginManager.getLoginUserID();
		String idaVersion = LoginManager.getLoginResult().templateVersion;
		String userName = LoginManager.getLoginID();

		boolean bSameUser = DzString.equalsIgnoreCaseNullSafe(currUserID, userID);
		boolean bRequest = true;

		if (TextUtils.isEmpty(userID)) { return; }
		waitReady();

		synchronized (DzApplication.lock)
		{

			if (bSameUser)
			{

				LabelsRequest req = new LabelsRequest(this);
				// A server version that differs from the stored one is stored and saved. A version
				// request then follows, unless version already equals versionL and bForce is
				// false; in that case only the list contents are refreshed.
				if (!DzString.equalsIgnoreCaseNullSafe(mLabelInfos.version, idaVersion))
				{
					mLabelInfos.version = idaVersion;

					req.saveLabelInfos();
				}
				else if (DzString.equalsIgnoreCaseNullSafe(mLabelInfos.version, mLabelInfos.versionL))
				{
					bRequest = bForce;
				}

				if (bRequest)
				{
					// Any pending list request is cancelled first, so sCurrListRequest tracks at
					// most one.
					if (LabelsRequest.sCurrListRequest != null)
					{
						LabelsRequest.sCurrListRequest.cancel();
						LabelsRequest.sCurrListRequest = null;
					}

					req.requestTemplateVersion(userName, userID, bForce);
				}
				else
				{
					req.refreshCloudLabelsContent();
				}
			}
		}
	}

	// 从服务器获取在线模板列表
	public void refreshOnlineLabelsList(boolean bForce)
	{
		// 获得上次选择的用户ID
		String onlineUserID = UserManager.getLastUserID();
		// Points this manager at the last user's online folder and records that user before
		// waiting. The same user ID serves as both name and ID in the request below.
		mBasePath = FileUtils.ensureTrailingSeparator(EditorPaths.PATH_ONLINE + onlineUserID);
		sOnlineUserID = onlineUserID;

		waitReady();

		LabelsRequest req = new LabelsRequest(this);

		synchronized (DzApplication.lock)
		{
			// The list is saved before the new request replaces any pending one.
			req.saveLabelInfos(); // 保存所有的在线列表信息

			if (LabelsRequest.sCurrListRequest != null)
			{
				LabelsRequest.sCurrListRequest.cancel();
				LabelsRequest.sCurrListRequest = null;
			}
			req.requestTemplateVersion(onlineUserID, onlineUserID, bForce);
		}
	}

	/**
	 * Guide templates. setGuideLabelInfos keeps the given list itself when it has items, and an
	 * empty list otherwise.
	 */
	private static ArrayList<LabelInfo> mGuideLabels;

	public static void setGuideLabelInfos(ArrayList<LabelInfo> cLabels)
	{
		mGuideLabels = new ArrayList<LabelInfo>();
		if (cLabels != null && cLabels.size() > 0)
		{
			mGuideLabels = cLabels;
		}
	}

	public static ArrayList<LabelInfo> getGuideLabelInfos()
	{
		// Never returns null: it gives the stored list itself when that has items, and otherwise a
		// new empty list.
		ArrayList<LabelInfo> cLabels = new ArrayList<LabelInfo>();
		if (mGuideLabels != null && mGuideLabels.size() > 0)
		{
			cLabels = mGuideLabels;
		}
		return cLabels;
	}

	/**
	 * State of one manager, guarded by DzApplication.lock. mMapLabels maps uppercase file names to
	 * the same LabelInfo objects that mLabelInfos.items holds.
	 */
	protected volatile int mInitStage = 0;
	protected String mBasePath = "";
	protected LabelInfos mLabelInfos = new LabelInfos();
	protected Map<String, LabelInfo> mMapLabels = new HashMap<String, LabelInfo>();

	protected void onLabelAdded(LabelInfo info)
	{

		synchronized (DzApplication.lock)
		{

			// Appends the entry, re-sorts by name, maps it by uppercase file name, announces
			// WhatLabelAdded and saves the index.
			String labelKey = DzString.toUpperOrEmpty(info.fileName);

			List<LabelInfo> items = mLabelInfos.items;

			items.add(info);
			Collections.sort(items, LabelInfoComparator);
			mMapLabels.put(labelKey, info);

			piLabelChanged.sendWhatObject(WhatLabelAdded, info);

			new LabelsRequest(this).saveLabelInfos();
		}
	}

	protected String getFileName(LabelInfo info)
	{

		// A null info or file name gives null. Otherwise the result is the loaded folder path plus
		// the file name.
		if (info == null || info.fileName == null) return null;

		waitReady();
		synchronized (DzApplication.lock)
		{

			return mBasePath + info.fileName;
		}
	}

	protected void onLabelChanged(String oldName, LabelInfo info)
	{

		// The list is re-sorted only when the display name changed, by removing the entry and
		// inserting it at its sorted place.
		if (!DzString.equalsIgnoreCaseNullSafe(oldName, info.labelName))
		{

			@SuppressWarnings("unchecked")
			DzArrayList<LabelInfo> items = (DzArrayList<LabelInfo>) mLabelInfos.items;
			items.remove(info);
			items.addSorted(info, LabelInfoComparator);
		}

		piLabelChanged.sendWhatObject(WhatLabelUpdated, info);

		new LabelsRequest(this).saveLabelInfos();
		// 判断是否是最近打开的模板
		if (DzString.equalsIgnoreCaseNullSafe(OpenedLabels.sLastRecentOpened, info.getFileName()))
		{
			// Local listeners receive the current most recent name again, because the entry just
			// updated is the one last opened.
			sLocalLabels.piLabelChanged.sendWhatObject(9, OpenedLabels.getRecentOpened());
		}
	}

	protected String getNextUnusedName(String labelName, int num)
	{

		// Tries num, num+1 and so on until isLabelNameUsed is false. Each try waits for the load
		// and takes the lock, and the loop has no upper bound.
		for (;;)
		{
			String name = labelName + num;

			if (!isLabelNameUsed(name)) return name;

			++num;
		}
	}

	/**
	 * 上传单条模板
	 * 
	 */
	public static void batchUploadLabels(final Context context, final List<String> userIDs, final LabelInfo info, final BatchUploadLabelsCallback callback)
	{
		// Wraps one template in a mutable list, because the upload queue is emptied from its head.
		List<LabelInfo> infos = new ArrayList<LabelInfo>();
		infos.add(info);
		batchUploadLabels(context, userIDs, infos, callback);
	}

	/**
	 * 允许多条模板进行操作
	 * 
	 */
	public static void batchUploadLabels(final Context context, final List<String> userIDs, final List<LabelInfo> infos, final BatchUploadLabelsCallback callback)
	{
		// Uploading starts only after the user confirms. On OK, WhatStartUploadLabel is sent
		// first.
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				sCloudLabels.piLabelChanged.sendWhat(WhatStartUploadLabel);
				batchUploadLabels(userIDs, infos, callback);
			}
		};

		int msg = ResourceIds.msg_upload_message;
		// Login type 3 gets the alternative confirmation text.
		if (LoginManager.getLoginType() == 3)
		{
			msg = ResourceIds.msg_upload_self_message;
		}
		// 提示
		DialogUtils.createOkCancelDialog(context, ResourceIds.msg_upload_title, msg, listener, DialogUtils.noOpListener);
	}

	/**
	 * 允许多条模板进行操作
	 * 
	 */
	public static void batchUploadLabels(List<String> userIDs, List<LabelInfo> infos, BatchUploadLabelsCallback callback)
	{
		// Stores the targets, queue and callback in static fields for batchUploadLabels(). The
		// caller's list itself is emptied as uploads succeed.
		mUserIDList = userIDs;
		mUploadLabelInfos = infos;
		mBatchUploadCallback = callback;

		batchUploadLabels();
	}

	public static List<String> mUserIDList;
	public static List<LabelInfo> mUploadLabelInfos;
	public static BatchUploadLabelsCallback mBatchUploadCallback;

	public static void batchUploadLabels()
	{

		// Uploads the head of the queue, and each UploadTemplateInfo reply removes it and
		// recurses, so two templates give two uploads and then the empty branch. Any other reply,
		// or missing upload permission, shows a failure toast and sends WhatAllLabelsUploaded. The
		// remaining entries then stay queued and onSuccess is not called.
		if (mUploadLabelInfos == null) { return; }

		if (mUploadLabelInfos.size() > 0)
		{
			LabelInfo info = mUploadLabelInfos.get(0);
			// When uploading is not allowed, nothing is sent; a failure message and the finish
			// notice are given instead.
			if (LoginManager.canUploadTemplate())
			{
				upLoadLabel(info, mUserIDList, new UploadLabelCallback()
				{
					@Override
					public void uploadLabel(Object obj)
					{
						if (obj instanceof UploadTemplateInfo)
						{
							mUploadLabelInfos.remove(0);
							batchUploadLabels();
						}
						else
						{
							DzToast.showText(DzConfig.getString(ResourceIds.msg_upload_failed_message));
							sCloudLabels.piLabelChanged.sendWhat(WhatAllLabelsUploaded);
						}
					}
				});
			}
			else
			{
				DzToast.showText(DzConfig.getString(ResourceIds.msg_upload_failed_message));
				sCloudLabels.piLabelChanged.sendWhat(WhatAllLabelsUploaded);
			}
		}
		else
		{
			// An empty queue reports success only when a callback is set. Without one, no toast or
			// message is sent.
			if (mBatchUploadCallback != null)
			{
				mBatchUploadCallback.onSuccess();
				DzToast.showText(DzConfig.getString(ResourceIds.msg_upload_success_message));
				sCloudLabels.piLabelChanged.sendWhat(WhatAllLabelsUploaded);
			}
		}
	}

	/**
	 * 回调函数
	 */
	public interface BatchUploadLabelsCallback
	{
		void onSuccess();
	}

	/**
	 * 分享模板文件
	 * 
	 * @return 模板文件
	 */
	@SuppressWarnings("deprecation")
	public static File uploadShareFile(String fileName, LabelControl control)
	{
		// A null control or an empty name gives null. The category and the user folder are read
		// from fixed segments of the slash-split path, so the path must have that depth.
		if (control == null) return null;

		if (DzString.isEmpty(fileName)) return null;
		String[] strs = fileName.split("/");
		String fileType = strs[9]; // 文件类别，Local、Remote、Online

		String tempfileName = EditorPaths.PATH_SHARE + FileUtils.getFileName(fileName); // 临时文件名称
		String labelName = FileUtils.getNameWithoutExtension(fileName);// labelName

		String sharePath = "";// 待分享文件的路径，区别于分享的目标路径

		// 组装待分享文件的路径
		if ("Local".equalsIgnoreCase(fileType))
		{
			sharePath = EditorPaths.PATH_LOCAL;
		}
		else if ("Online".equalsIgnoreCase(fileType))
		{
			sharePath = EditorPaths.PATH_ONLINE + strs[10] + "/";
		}
		else if ("Remote".equalsIgnoreCase(fileType))
		{
			sharePath = EditorPaths.PATH_REMOTE + strs[10] + "/";
		}

		// Non-.wdfx files listed for the label name are copied to the share folder. The label is
		// then written to the share path and copied into the local templates folder. The share
		// file is returned only if that copy succeeds.
		if (!DzString.isEmpty(sharePath))
		{
			// 把需要分享的文件拷贝到分享目录
			for (String name : DirectoryUtils.listTempFiles(sharePath, labelName))
			{
				if (!DzString.endsWith(name, ".wdfx"))
				{
					FileUtils.copyFile(sharePath + name, EditorPaths.PATH_SHARE + name);
				}
			}
			// 将模板保存为分享目录中的临时文件
			if (control.switchFile(tempfileName, true, true))
			{
				// 本地分享文件
				File file = new File(tempfileName);
				// 拷贝到本地模板文件
				if (FileUtils.copyFile(file.getPath(), EditorPaths.PATH_LOCAL + file.getName()))
				{
					return file;
				}
			}
		}

		return null;
	}

	/**
	 * 获取上传用的模板内容
	 */
	@SuppressWarnings("deprecation")
	public static String uploadTemContent(String fileName, LabelControl control)
	{
		// Builds the share file and reads it as text. The text is returned only if it is non-empty
		// and the share folder can be deleted afterwards; any failure gives null.
		if (DirectoryUtils.createDirectory(EditorPaths.PATH_SHARE))
		{
			File file = uploadShareFile(fileName, control);

			if (file != null && file.length() > 0)
			{
				String content = FileUtils.readText(file);
				if (!DzString.isEmpty(content) && DirectoryUtils.deleteDirectory(EditorPaths.PATH_SHARE))
				{
					return content;
				}
			}
		}
		return null;
	}

}
