/*
 * Describes a printer the app has connected to, and keeps a persisted history of such records in
 * two static lists that hold the same instances, one ordered by connect time and one by device
 * address for binary search. Adding, deleting and trimming entries update both lists and then
 * write the time-ordered list as JSON to a cache file. init must run first: it sets the cache
 * path, clears both lists and reloads them from that file, and until then save writes nothing and
 * returns false. The derived getters are marked not to serialize, so only the annotated fields are
 * stored.
 */
package com.syrovia.data;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.syrovia.bluetooth.BluetoothUtils;
import com.syrovia.common.DzArrayList;
import com.syrovia.common.DzString;
import com.syrovia.common.DzTime;
import com.syrovia.common.FileUtils;
import com.syrovia.printer.IDzPrinter;

import java.util.Comparator;
import java.util.List;

/**
 * 已连接打印机信息
 */
public class DzPrinterInfo implements Cloneable
{
	/**
	 * Upper bound on saved history entries; savePrinterInfo drops the last entry in time order
	 * once the list grows past it.
	 */
	public static final int SavedInfoMaxCount = 50;

	// 已连接过的打印机信息列表，按连接时间排序
	protected static final DzArrayList<DzPrinterInfo> sPrinterInfosByTime = new DzArrayList<DzPrinterInfo>();
	// 按MAC地址排序的已连接打印机信息列表，用于快速查找
	protected static final DzArrayList<DzPrinterInfo> sPrinterInfosByMac = new DzArrayList<DzPrinterInfo>();

	/**
	 * 打印机信息按连接时间排序。
	 */
	public static final Comparator<DzPrinterInfo> sComparatorByTime = new ConnectTimeComparator();

	/**
	 * 打印机信息按MAC地址排序。
	 */
	public static final Comparator<DzPrinterInfo> sComparatorByMac = new DeviceAddressComparator();

	/**
	 * 打印机信息按设备名称排序。
	 */
	public static final Comparator<DzPrinterInfo> sComparatorByName = new DeviceNameComparator();

	// 模块版本型号名称
	@JSONField
	public String mSeriesName;

	@JSONField
	public int mPrinterDPI;

	@JSONField
	public int mPrintWidth;

	// 设备内部名称
	@JSONField
	public String mDevIntName;

	@JSONField
	public String mHardwareVersion;

	@JSONField
	public int mHardwareFlags;

	@JSONField
	public String mSoftwareVersion;

	@JSONField
	public int mSoftwareFlags;

	@JSONField
	public int mDeviceType;

	@JSONField
	public int mPeripheralFlags;

	@JSONField
	public String mSupportedGapTypes;

	/**
	 * 打印机名称
	 */
	@JSONField
	public String mDeviceName;

	/**
	 * 打印机的MAC地址
	 */
	@JSONField
	public String mDeviceAddress;

	/**
	 * 打印机的地址类型
	 */
	@JSONField
	public int mDeviceAddrType;

	/**
	 * 打印机连接时间
	 */
	@JSONField
	public String mConnectTime;

	/**
	 * {@link DzPrinterInfo} 的构造函数
	 */
	public DzPrinterInfo()
	{
	}

	/**
	 * {@link DzPrinterInfo} 的构造函数
	 */
	public DzPrinterInfo(String deviceName, String deviceAddress, int deviceAddrType)
	{
		mDeviceName = DzString.nullToEmpty(deviceName);
		mDeviceAddress = DzString.nullToEmpty(deviceAddress);
		mDeviceAddrType = deviceAddrType;
	}

	/**
	 * {@link DzPrinterInfo} 的构造函数
	 */
	public DzPrinterInfo(IDzPrinter.PrinterAddress printer)
	{
		// The address type is stored as its integer code so it fits the int field.
		this(printer.shownName, printer.macAddress, IDzPrinter.AddressType.codeOf(printer.addressType));
	}

	@Override
	@JSONField(serialize = false)
	public DzPrinterInfo clone()
	{
		try
		{
			// Shallow copy whose fields hold the same values as the original; null is returned if
			// cloning fails.
			return (DzPrinterInfo) super.clone();
		}
		catch (Throwable e)
		{
			e.printStackTrace();
		}

		return null;
	}

	@JSONField(serialize = false)
	public DzPrinterInfo clone(String newDeviceAddress)
	{
		try
		{
			DzPrinterInfo printerInfo = (DzPrinterInfo) super.clone();
			printerInfo.mDeviceAddress = newDeviceAddress;
			return printerInfo;
		}
		catch (Throwable e)
		{
			e.printStackTrace();
		}

		return null;
	}

	@JSONField(serialize = false)
	public IDzPrinter.AddressType getAddressType()
	{
		return IDzPrinter.AddressType.fromCode(mDeviceAddrType);
	}

	@JSONField(serialize = false)
	public String getSeriesName()
	{
		return DzString.substituteAlphabet(mSeriesName);
	}

	@JSONField(serialize = false)
	public String getDevIntName()
	{
		return DzString.substituteAlphabet(mDevIntName);
	}

	@JSONField(serialize = false)
	public IDzPrinter.PrinterAddress getPrinterAddress()
	{
		return new IDzPrinter.PrinterAddress(mDeviceName, mDeviceAddress, getAddressType());
	}

	@JSONField(serialize = false)
	public boolean isConnected()
	{
		// A record counts as connected only with a non-empty connect time and a non-zero device
		// type; savePrinterInfo stores nothing otherwise.
		return !TextUtils.isEmpty(mConnectTime) && (mDeviceType != 0);
	}

	@JSONField(serialize = false)
	public boolean isGapTypeSupported(int type)
	{
		String[] strs = DzString.splitFields(mSupportedGapTypes);
		if (strs != null && strs.length > 0)
		{
			// Fields are compared as exact text against the decimal form of type, so type 2
			// matches a field "2" but not "02".
			String t = type + "";
			for (String s : strs)
			{
				if (s.equals(t))
				{
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 返回完整的连接时间字符串，按精确到分钟显示
	 */
	@JSONField(serialize = false)
	public String getShownConnectTime()
	{
		return getShownConnectTime(DzTime.TimeFormat.Minute);
	}

	/**
	 * 返回完整的连接时间字符串，按指定的时间精度显示
	 */
	public String getShownConnectTime(DzTime.TimeFormat format)
	{
		try
		{
			// A missing or unparseable connect time gives an empty string rather than an
			// exception.
			return DzTime.format(DzTime.parse(mConnectTime), format);
		}
		catch (Throwable e)
		{

		}

		return "";
	}

	@JSONField(serialize = false)
	public String getShownName()
	{
		return TextUtils.isEmpty(mDeviceName) ? DzString.nullToEmpty(mDeviceAddress) : mDeviceName;
	}

	@JSONField(serialize = false)
	public void setDeviceName(String deviceName)
	{
		mDeviceName = deviceName;
		// Setting the name also recomputes the stored address type from it, so the two stay
		// consistent.
		mDeviceAddrType = IDzPrinter.AddressType.codeOf(BluetoothUtils.getAddressType(deviceName));
	}

	/**
	 * 令连接时间为当前时刻
	 */
	public void setConnectTimeToNow()
	{
		mConnectTime = DzTime.now(DzTime.TimeFormat.Second);
	}

	/**
	 * 获取最后一个连接打印机的信息
	 *
	 * @return 如果没有最近使用的打印机信息，则返回 null
	 */
	public static DzPrinterInfo getLastPrinterInfo()
	{
		// The head of the time-ordered list is returned, or null when the history is empty.
		return sPrinterInfosByTime.isEmpty() ? null : sPrinterInfosByTime.get(0);
	}

	/**
	 * 获取所有已连接打印机信息，按连接时间排序
	 *
	 * @return 按连接时间排序的打印机信息列表
	 */
	public static List<DzPrinterInfo> getAllPrinterInfos()
	{
		// The live list is returned, not a copy, so changes made through it bypass the address
		// list and the file.
		return sPrinterInfosByTime;
	}

	/**
	 * 删除某个指定蓝牙MAC地址地打印机的连接信息
	 *
	 * @param macAddress : 已连接打印机的MAC地址
	 *
	 * @return 删除成功，返回 true 否则返回 false
	 */
	public static boolean deletePrinterInfo(String macAddress)
	{
		if (TextUtils.isEmpty(macAddress))
		{
			return false;
		}

		// A probe carrying only the address is searched for in the address-sorted list; a negative
		// index means no match.
		DzPrinterInfo printerInfo = new DzPrinterInfo();
		printerInfo.mDeviceAddress = macAddress;

		int id = sPrinterInfosByMac.binarySearch(printerInfo, sComparatorByMac);

		if (id < 0)
		{
			return false;
		}

		// The same instance is removed from the time list before its address-list entry goes,
		// keeping both lists in step.
		sPrinterInfosByTime.remove(sPrinterInfosByMac.get(id));
		sPrinterInfosByMac.remove(id);
		save();
		return true;
	}

	/**
	 * 删除所有打印机的连接信息
	 */
	public static void deleteAllPrinterInfos()
	{
		// Nothing is written when the history is already empty.
		if (sPrinterInfosByTime.size() > 0)
		{
			sPrinterInfosByTime.clear();
			sPrinterInfosByMac.clear();
			save();
		}
	}

	/**
	 * 只保留指定个数打印机的连接信息
	 *
	 * @param count : 指定需要保留的打印机个数
	 */
	public static void keepPrinterInfoCount(int count)
	{
		if (count <= 0)
		{
			deleteAllPrinterInfos();
		}
		else if (count < sPrinterInfosByTime.size())
		{
			// The time list is cut to its first count entries and the address list is rebuilt and
			// re-sorted from them; 10 entries with count 3 keep the first 3 in time order.
			sPrinterInfosByTime.setSize(count);
			sPrinterInfosByMac.clear();
			sPrinterInfosByMac.addAll(sPrinterInfosByTime);
			sPrinterInfosByMac.sort(sComparatorByMac);
			save();
		}
	}

	/**
	 * 根据MAC地址获取打印机连接信息，或者为null
	 *
	 * @param macAddress : 已连接打印机的MAC地址
	 */
	public static DzPrinterInfo getPrinterInfo(String macAddress)
	{
		if (TextUtils.isEmpty(macAddress))
		{
			return null;
		}

		DzPrinterInfo printerInfo = new DzPrinterInfo();
		printerInfo.mDeviceAddress = macAddress;

		int id = sPrinterInfosByMac.binarySearch(printerInfo, sComparatorByMac);

		if (id < 0)
		{
			return null;
		}

		return sPrinterInfosByMac.get(id);
	}

	/**
	 * 添加当前打印机的信息
	 */
	public boolean savePrinterInfo()
	{
		if (!isConnected())
		{
			return false;
		}
		// An older record with the same address is replaced: it leaves both lists before this one
		// is inserted in sorted position.
		int id = sPrinterInfosByMac.binarySearch(this, sComparatorByMac);

		if (id >= 0)
		{
			sPrinterInfosByTime.remove(sPrinterInfosByMac.get(id));
			sPrinterInfosByMac.remove(id);
		}
		sPrinterInfosByTime.addSorted(this, sComparatorByTime);
		sPrinterInfosByMac.addSorted(this, sComparatorByMac);

		// One entry is added per call, so at most one, the last in time order, has to be dropped
		// to stay within the cap.
		if (sPrinterInfosByTime.size() > SavedInfoMaxCount)
		{
			DzPrinterInfo removedInfo = sPrinterInfosByTime.get(sPrinterInfosByTime.size() - 1);
			sPrinterInfosByTime.remove(sPrinterInfosByTime.size() - 1);
			sPrinterInfosByMac.remove(removedInfo);
		}

		return save();
	}

	public static final String fnPrinterConnectHistory = "PrinterConnectHistory.bin";
	protected static String cacheFile;

	public static void init(Context ctx, String cacheRoot)
	{
		sPrinterInfosByTime.clear();
		sPrinterInfosByMac.clear();
		// Later saves write to this same path under cacheRoot.
		cacheFile = FileUtils.ensureTrailingSeparator(cacheRoot) + fnPrinterConnectHistory;
		try
		{
			String text = FileUtils.readText(cacheFile);
			// A missing or malformed file leaves both lists empty, since any failure here is
			// swallowed.
			List<DzPrinterInfo> listPrinterInfo = JSON.parseArray(text, DzPrinterInfo.class);
			if ((listPrinterInfo != null) && !listPrinterInfo.isEmpty())
			{
				// Both lists get the same instances and are sorted separately, giving the orders
				// that the searches and getLastPrinterInfo rely on.
				sPrinterInfosByTime.addAll(listPrinterInfo);
				sPrinterInfosByTime.sort(sComparatorByTime);
				sPrinterInfosByMac.addAll(listPrinterInfo);
				sPrinterInfosByMac.sort(sComparatorByMac);
			}
		}
		catch (Throwable e)
		{
		}
	}

	public static boolean save()
	{
		if (TextUtils.isEmpty(cacheFile))
			return false;

		try
		{
			// Only the time-ordered list is written; init rebuilds the address list from it.
			String text = JSON.toJSONString(sPrinterInfosByTime, false);
			return FileUtils.writeText(cacheFile, text);
		}
		catch (Throwable e)
		{
		}
		return false;
	}

	@Override
	public String toString()
	{
		return String.format("DzPrinterInfo [mDeviceName=%s, mDeviceAddress=%s, isConnected=%s]", mDeviceName, mDeviceAddress, isConnected());
	}
}
