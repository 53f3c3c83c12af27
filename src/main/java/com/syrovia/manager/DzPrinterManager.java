/*
 * Keeps one current printer for the whole process in static fields: its record, its connection
 * state and the cause of the last connect request, all guarded by the class monitor. Changes are
 * broadcast through five static dispatchers. init starts the cycle and shutdown ends it, and both
 * begin with reset. State changes flow from connect or the callback into applyPrinterState, which
 * switches printers, and into updatePrinterState, which moves the current printer between states
 * and emits messages 11 to 14 and toasts.
 */
package com.syrovia.manager;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;

import com.syrovia.bluetooth.BluetoothUtils;
import com.syrovia.common.DzString;
import com.syrovia.common.DzToast;
import com.syrovia.common.Logger;
import com.syrovia.common.MessageDispatcher;
import com.syrovia.data.DzPrinterInfo;
import com.syrovia.printer.BluetoothPrinter;
import com.syrovia.printer.IDzPrinter;
import com.syrovia.printer.PrinterInterface;
import com.syrovia.printer.res.ResourceIds;
import com.syrovia.view.AppResources;

public abstract class DzPrinterManager implements PrinterManagerListener {
	public static final Logger log = Logger.get("DzPrinterManager");

	/**
	 * Only Auto changes behaviour in updatePrinterState: during an Auto connect, a move into
	 * Connecting or a failed attempt shows no toast.
	 */
	public enum DzConnectCause {
		/**
		 * 最后一次连接打印机引起的
		 */
		Auto,
		/**
		 * 用户自行连接打印机引起的
		 */
		Manual,
		/**
		 * 用户刷新打印机信息引起的
		 */
		Refresh,
	}

	/**
	 * 传递打印机状态变化的事件，消息包含：11（打印机变更）、12（状态变化）、13（信息刷新）和 14（再次连接成功），obj 都是
	 * 当前打印机信息，12 和 14 使用 arg1/arg2 传递变化前后状态的序号。
	 */
	public static final MessageDispatcher stateEvents = new MessageDispatcher();

	/**
	 * 传递打印进度信息的事件，消息包含：21（已连接）、22（开始打印）、23（数据结束）、24（打印完成）和 25（打印失败），
	 * 25 的 obj 为 {@link IDzPrinter.PrintFailReason}，其他扩展数据使用 arg1 传递。
	 */
	public static final MessageDispatcher printEvents = new MessageDispatcher();

	/**
	 * 传递设备进度事件，obj 是 {@link DeviceProgressEvent} 或 {@link DeviceInfoChange}。
	 */
	public static final MessageDispatcher progressEvents = new MessageDispatcher();

	/**
	 * 传递普通事件，消息包含：71（开始）、72（成功）和 73（失败），73 的 obj 是 {@link IDzPrinter.GeneralProgress}。
	 */
	public static final MessageDispatcher generalEvents = new MessageDispatcher();

	/**
	 * 传递设备信息事件，消息包含：80（发现设备）、81（开始）、82（设备信息）、83（成功）和 84（失败），
	 * 84 的 obj 是 {@link IDzPrinter.GeneralProgress}。
	 */
	public static final MessageDispatcher infoEvents = new MessageDispatcher();

	/**
	 * 当前打印机信息
	 */
	static DzPrinterInfo printerInfo = null;

	/**
	 * 当前连接打印机的状态
	 */
	static IDzPrinter.PrinterState printerState = IDzPrinter.PrinterState.Disconnected;

	/**
	 * 当前连接打印机的原因
	 */
	static DzConnectCause connectCause = DzConnectCause.Manual;

	/**
	 * Posted on progressEvents by the parameter-change callback for every printer, not only the
	 * current one.
	 */
	public static class DeviceInfoChange {
		/**
		 * 打印机地址
		 */
		public final IDzPrinter.PrinterAddress device;

		/**
		 * 打印机变化前参数信息
		 */
		public final PrinterInterface.PrinterParam previousInfo;

		/**
		 * 打印机变化后参数信息
		 */
		public final PrinterInterface.PrinterParam currentInfo;

		public DeviceInfoChange(IDzPrinter.PrinterAddress device, PrinterInterface.PrinterParam pi1, PrinterInterface.PrinterParam pi2) {
			this.device = device;
			this.previousInfo = pi1;
			this.currentInfo = pi2;
		}
	}

	/**
	 * Posted on progressEvents by onDeviceEvent; both fields are stored as passed.
	 */
	public static class DeviceProgressEvent {
		/**
		 * 打印机地址
		 */
		public final IDzPrinter.PrinterAddress device;

		/**
		 * 进度事件
		 */
		public final IDzPrinter.GeneralProgress progress;

		public DeviceProgressEvent(IDzPrinter.PrinterAddress device, IDzPrinter.GeneralProgress progress) {
			this.device = device;
			this.progress = progress;
		}
	}

	/**
	 * 初始化方法：连接打印机状态以及监听打印机的回调
	 */
	public static void init(Context context, String defaultKeyName) {
		// reset comes first, so any handler added to the dispatchers before init is dropped and
		// the state starts as Disconnected with no printer. DzPrinterInfo.init runs before
		// getLastPrinterInfo reads stored data.
		reset();
		DzPrinterInfo.init(context, defaultKeyName);
		BluetoothPrinter.getInstance().connect(context, new DzPrinterCallback());
		boolean hasNfcIntent = false;
		DzPrinterInfo info = DzPrinterInfo.getLastPrinterInfo();
		if (context instanceof Activity) {
			Intent intent = ((Activity) context).getIntent();
			try {
				// Any Throwable while reading or handling the extra is swallowed and leaves
				// hasNfcIntent false. A handled NFC intent replaces the stored printer, so only
				// one connection is started.
				Parcelable pintent = intent.getParcelableExtra("com.syrovia.manager.EXTRA_NDEF_INTENT");
				if (pintent != null && pintent instanceof Intent) {
					DzPrinterManager.log.info("DzPrinterManager.init() with EXTRA_NDEF_INTENT");
					BluetoothPrinter.getInstance().handleBluetoothIntent((Intent) pintent);
					hasNfcIntent = true;
				}
			} catch (Throwable t) {
			}
		}
		if (hasNfcIntent) {
			info = null;
		}
		if (info != null) {
			// An SPP record whose device is not bonded becomes current but stays Disconnected,
			// with no attempt made; other address types connect without a bond check.
			if (info.getAddressType() == IDzPrinter.AddressType.SPP && BluetoothUtils.getBondStateByAddress(info.mDeviceAddress) != BluetoothDevice.BOND_BONDED) {
				applyPrinterState(info, IDzPrinter.PrinterState.Disconnected);
			} else {
				connect(info, DzConnectCause.Auto);
			}
		}
		// Added after reset cleared the handlers, so it survives; each init call adds a fresh one.
		stateEvents.addHandler(new PrinterInfoHandler());
	}

	/**
	 * Created in reset with the no-argument constructor, which binds it to the calling thread's
	 * Looper, so init and shutdown must run on a thread that has one.
	 */
	static protected Handler handler;

	/**
	 * 清理相关的Handler&Event，并且设置为初始化状态。
	 */
	static void reset() {
		stateEvents.clearHandlers();
		printEvents.clearHandlers();
		progressEvents.clearHandlers();
		generalEvents.clearHandlers();
		infoEvents.clearHandlers();
		handler = new Handler();
		// With no printer set this changes nothing. Otherwise the old printer is dropped, a
		// disconnect toast is shown if it was not already Disconnected, and 11 is sent with null.
		applyPrinterState(null, IDzPrinter.PrinterState.Disconnected);
	}

	/**
	 * 注销实例，清理handler断开当前连接的打印机
	 */
	public static void shutdown() {
		reset();
		// State is reset before the link is closed, so a later Disconnected callback finds no
		// current printer and is ignored.
		BluetoothPrinter.getInstance().quit();
	}

	/**
	 * 获取当前打印机信息
	 */
	public static synchronized DzPrinterInfo getPrinterInfo() {
		return printerInfo;
	}

	/**
	 * 获取已经连接成功打印机的名称
	 */
	public static String getPrinterName() {
		DzPrinterInfo info = getPrinterInfo();
		IDzPrinter.PrinterState state = getPrinterState();
		// Connecting counts as connected here: only Disconnected, or no printer, yields the
		// not-connected text.
		if (info == null || state == null || state == IDzPrinter.PrinterState.Disconnected) {
			return AppResources.getString(ResourceIds.printer_not_connected);
		}
		return info.getShownName();
	}

	/**
	 * 获取当前打印机的状态
	 */
	public static synchronized IDzPrinter.PrinterState getPrinterState() {
		// With no printer the stored state is ignored and Disconnected is returned.
		return printerInfo == null ? IDzPrinter.PrinterState.Disconnected : printerState;
	}

	/**
	 * 检查当前的打印机是否为断开连接的状态
	 */
	public static synchronized boolean isDisconnected() {
		return printerInfo == null || printerState == IDzPrinter.PrinterState.Disconnected;
	}

	/**
	 * 更新当前打印机的状态，若打印机信息为null则直接返回，{@link IDzPrinter.PrinterState#Connected2} 转换为
	 * {@link IDzPrinter.PrinterState#Connected}。
	 *
	 * @param state
	 * @return 打印机状态是否发生变化
	 */
	public static synchronized boolean updatePrinterState(IDzPrinter.PrinterState state) {
		if (printerInfo == null) {
			return false;
		}
		// 已经连接再次连接成功后，连接状态Connected2也需要刷新
		if (state == IDzPrinter.PrinterState.Connected2) {
			// Example: when the current state is Connected and Connected2 arrives, 14 is sent with
			// the two ordinals and true is returned, while printerState stays Connected. From
			// Connecting, Connected2 is stored as Connected.
			if (printerState == IDzPrinter.PrinterState.Connected) {
				stateEvents.sendWhatArgs(14, printerState.ordinal(), state.ordinal(), printerInfo);
				return true;
			}
			state = IDzPrinter.PrinterState.Connected;
		}
		// 连接状态没有变化
		if (state == printerState) {
			// An unchanged state sends no message and returns false.
			return false;
		}
		// 先将原来的打印机状态进行转换
		int resId = toStateResId(printerState);
		// 再将要更新的状态转换为相应的连接状态提示
		int newResId = toStateResId(state);
		// 原打印机状态，方便后期进行消息传递
		IDzPrinter.PrinterState oldState = printerState;
		// 设置成更新的打印机状态
		printerState = state;
		// 打印机更新的状态和原始状态不一致时，更新打印机状态
		if (resId != newResId) {
			// toStateResId groups every state except Connecting and Disconnected with connected,
			// so moves inside that group send only 12. Leaving connected always toasts a
			// disconnect. Otherwise a toast appears on reaching connected or when the cause is not
			// Auto, so an Auto move from Disconnected to Connecting is silent, while a Manual move
			// from Connecting to Disconnected shows the failed-connection text. printerState was
			// updated above because notifyPrinterState reads it.
			if (resId == ResourceIds.dzp_printer_state_connected) {
				// 断开连接时进行提示
				notifyPrinterState(true);
			} else if (newResId == ResourceIds.dzp_printer_state_connected || connectCause != DzConnectCause.Auto) {
				// 开始连接打印机时进行提示
				notifyPrinterState(false);
			}
			// 更新打印机信息时进行消息的发送
			if (state == IDzPrinter.PrinterState.Connected) {
				// The connect time is stamped and 13 is sent only on reaching exactly Connected,
				// after the toast.
				printerInfo.setConnectTimeToNow();
				stateEvents.sendWhatObject(13, printerInfo);
			}
		}
		// 打印机状态Update时进行消息事件的发送
		stateEvents.sendWhatArgs(12, oldState.ordinal(), state.ordinal(), printerInfo);
		// 12 is sent for every real change, after any 13.
		return true;
	}

	/**
	 * 匹配需要连接的打印机信息，若当前参数为null则表示断开连接，否则根据状态进行连接
	 *
	 * @param printerInfo  需要连接的打印机信息
	 * @param connectCause 打印机连接的原因
	 */
	public static void connect(DzPrinterInfo printerInfo, DzConnectCause connectCause) {
		// The lock covers only the state decision; the Bluetooth disconnect and connect calls run
		// after it is released, disconnect first. connectCause is recorded even when nothing else
		// changes.
		IDzPrinter.PrinterAddress address = null;
		boolean bDisconnect = false;
		synchronized (DzPrinterManager.class) {
			DzPrinterManager.connectCause = connectCause;
			if (printerInfo == null) {
				if (DzPrinterManager.printerInfo != null) {
					bDisconnect = true;
					applyPrinterState(null, IDzPrinter.PrinterState.Disconnected);
				}
			} else {
				if (DzPrinterManager.printerInfo == null) {
					// With no current printer, the record is adopted as Disconnected, which sends
					// 11, and is then connected.
					address = toDeviceInfo(printerInfo);
					applyPrinterState(printerInfo, IDzPrinter.PrinterState.Disconnected);
				} else if (DzPrinterManager.printerInfo == printerInfo) {
					// The same object keeps its state, and the connection is requested again.
					address = toDeviceInfo(printerInfo);
				} else if (DzString.equalsIgnoreCaseNullSafe(DzPrinterManager.printerInfo.mDeviceName, printerInfo.mDeviceName)) {
					// The same device name (ignoring case) on a different record replaces the old
					// record without a disconnect, keeps the current state and sends 13.
					DzPrinterManager.printerInfo = printerInfo;
					stateEvents.sendWhatObject(13, DzPrinterManager.printerInfo);
					address = toDeviceInfo(printerInfo);
				} else {
					bDisconnect = true;
					// For a different printer, clearing both fields directly first makes
					// applyPrinterState treat this as a switch from nothing, so no disconnect
					// toast names the old printer; the old link is closed after the lock is
					// released.
					DzPrinterManager.printerInfo = null;
					printerState = IDzPrinter.PrinterState.Disconnected;
					address = toDeviceInfo(printerInfo);
					applyPrinterState(printerInfo, IDzPrinter.PrinterState.Disconnected);
				}
			}
		}

		if (bDisconnect) {
			BluetoothPrinter.getInstance().disconnect();
		}
		if (address != null) {
			BluetoothPrinter.getInstance().connectAddress(address);
		}
	}

	/**
	 * 生成打印机状态的提示文本
	 *
	 * @param bDisconnected 打印机是否由已连接变为断开连接
	 */
	static void notifyPrinterState(boolean bDisconnected) {
		// Not synchronized itself; every caller shown holds the class lock. Example: with
		// printerState Disconnected and bDisconnected true, the last branch shows the disconnected
		// text with the printer name; with bDisconnected false it shows the failed-connection
		// text.
		if (printerInfo == null) {
			DzToast.showText(AppResources.getString(ResourceIds.dzp_printer_state_disconnected));
		} else if (printerState == IDzPrinter.PrinterState.Disconnected && !bDisconnected) {
			DzToast.showText(buildMessage(ResourceIds.dzp_printer_state_conn_failed, printerInfo));
		} else {
			DzToast.showText(buildMessage(toStateResId(printerState), printerInfo));
		}
	}

	/**
	 * 打印机状态处理以及发送消息给Handler处理
	 *
	 * @param printerInfo 当前连接打印机的信息
	 * @param state       打印机的状态
	 * @return 打印机是否保存并更新打印机的状态
	 */
	static synchronized boolean applyPrinterState(DzPrinterInfo printerInfo, IDzPrinter.PrinterState state) {
		// A null record always means Disconnected, whatever state was passed.
		if (printerInfo == null) {
			//打印机信息为null时，直接设置为断开连接的状态
			state = IDzPrinter.PrinterState.Disconnected;
		}
		// The same object, or null when none is set, only changes state; anything else is a
		// printer switch and always returns true.
		if (printerInfo == DzPrinterManager.printerInfo) {
			//当前打印机与原始打印机一致时更新原始打印机状态
			return updatePrinterState(state);
		}

		if (state == IDzPrinter.PrinterState.Disconnected) {
			//打印机更换并且原始打印机当前状态不为断开连接时，设置打印机状态并且生成断开打印机的提示信息
			if (DzPrinterManager.printerState != IDzPrinter.PrinterState.Disconnected) {
				DzPrinterManager.printerState = state;
				notifyPrinterState(true);
			}
			DzPrinterManager.printerInfo = printerInfo;
		} else {
			int resId = toStateResId(state);
			// The connect time is stamped for any state that maps to connected, not only
			// Connected.
			if (resId == ResourceIds.dzp_printer_state_connected) {
				printerInfo.setConnectTimeToNow();
			}
			DzPrinterManager.printerInfo = printerInfo;
			DzPrinterManager.printerState = state;
			// Called after both fields are set, so the toast names the new printer and its state.
			notifyPrinterState(false);
		}
		// Every switch sends 11 with the new record, which may be null.
		stateEvents.sendWhatObject(11, DzPrinterManager.printerInfo);
		return true;
	}

	/**
	 * 打印机状态转换成对应的资源ID
	 */
	static int toStateResId(IDzPrinter.PrinterState state) {
		int resId;
		// Connected2 and any other state not listed fall to connected; a null state throws
		// NullPointerException at the switch.
		switch (state) {
		case Connecting:
			resId = ResourceIds.dzp_printer_state_connecting;
			break;
		case Disconnected:
			resId = ResourceIds.dzp_printer_state_disconnected;
			break;
		case Connected:
		default:
			resId = ResourceIds.dzp_printer_state_connected;
			break;
		}
		return resId;
	}

	/**
	 * 创建打印机信息，设置当前连接打印机的时间
	 */
	static DzPrinterInfo createPrinterInfo(IDzPrinter.PrinterAddress address, PrinterInterface.PrinterParam pInfo) {
		// The record is stamped as connected now, before any parameter copy; with null parameters
		// it holds only what its constructor sets from the address.
		DzPrinterInfo info = new DzPrinterInfo(address);
		info.setConnectTimeToNow();
		if (pInfo != null) {
			updatePrinterInfo(pInfo, info);
		}
		return info;
	}

	/**
	 * 由 {@link DzPrinterInfo} 到 {@link IDzPrinter.PrinterAddress} 的转换。
	 */
	static IDzPrinter.PrinterAddress toDeviceInfo(DzPrinterInfo info) {
		// Builds a fresh address from the stored name, address and numeric type code on each call.
		return new IDzPrinter.PrinterAddress(info.mDeviceName, info.mDeviceAddress, IDzPrinter.AddressType.fromCode(info.mDeviceAddrType));
	}

	/**
	 * 从资源和打印机信息里创建消息字符串。
	 */
	static String buildMessage(int nResId, Object arg) {
		// Example: if the resource text is T and the printer shows as P, the result is T, a
		// newline, then P. A null or empty name, or an argument of another type, returns T alone.
		String msg = AppResources.getString(nResId);
		String device = null;
		if (arg instanceof IDzPrinter.PrinterAddress) {
			device = ((IDzPrinter.PrinterAddress) arg).shownName;
		} else if (arg instanceof DzPrinterInfo) {
			device = ((DzPrinterInfo) arg).getShownName();
		}
		if (!TextUtils.isEmpty(device)) {
			return msg + "\n" + device;
		}
		return msg;
	}

	/**
	 * 用 {@link PrinterInterface.PrinterParam} 里的值更新 {@link DzPrinterInfo} 的对应值。
	 *
	 * @return 是否有值发生变化
	 */
	static boolean updatePrinterInfo(PrinterInterface.PrinterParam param, DzPrinterInfo info) {
		boolean bChanged = false;
		if (info.mDeviceType != param.deviceType) {
			bChanged = true;
			info.mDeviceType = param.deviceType;
		}
		if (!DzString.equalsNullSafe(info.mDeviceName, param.deviceName)) {
			bChanged = true;
			info.mDeviceName = param.deviceName;
		}
		// The address pair is copied only when the parameters carry a non-empty address and a
		// non-zero type, so a report without an address keeps the stored one.
		if (!TextUtils.isEmpty(param.deviceAddress) && param.deviceAddrType != 0) {
			if (!DzString.equalsNullSafe(info.mDeviceAddress, param.deviceAddress)) {
				bChanged = true;
				info.mDeviceAddress = param.deviceAddress;
			}
			if (info.mDeviceAddrType != param.deviceAddrType) {
				bChanged = true;
				info.mDeviceAddrType = param.deviceAddrType;
			}
		}
		if (!DzString.equalsNullSafe(info.mSoftwareVersion, param.softwareVersion)) {
			bChanged = true;
			info.mSoftwareVersion = param.softwareVersion;
		}
		if (!DzString.equalsNullSafe(info.mHardwareVersion, param.deviceVersion)) {
			bChanged = true;
			info.mHardwareVersion = param.deviceVersion;
		}
		if (info.mPrinterDPI != param.printerDPI) {
			bChanged = true;
			info.mPrinterDPI = param.printerDPI;
		}
		if (info.mPrintWidth != param.printerWidth) {
			bChanged = true;
			info.mPrintWidth = param.printerWidth;
		}
		// Gap types are compared as the joined string stored on the record, and the two names
		// after substituteAlphabet, so equality is judged on those converted forms.
		String sGapTypes = DzString.joinInts(param.supportedGapTypes);
		if (!DzString.equalsNullSafe(info.mSupportedGapTypes, sGapTypes)) {
			bChanged = true;
			info.mSupportedGapTypes = sGapTypes;
		}
		String sSeriesName = DzString.substituteAlphabet(param.seriesName);
		if (!DzString.equalsNullSafe(info.mSeriesName, sSeriesName)) {
			bChanged = true;
			info.mSeriesName = sSeriesName;
		}
		String sDevIntName = DzString.substituteAlphabet(param.devIntName);
		if (!DzString.equalsNullSafe(info.mDevIntName, sDevIntName)) {
			bChanged = true;
			info.mDevIntName = sDevIntName;
		}
		if (info.mPeripheralFlags != param.peripheralFlags) {
			bChanged = true;
			info.mPeripheralFlags = param.peripheralFlags;
		}
		if (info.mHardwareFlags != param.hardwareFlags) {
			bChanged = true;
			info.mHardwareFlags = param.hardwareFlags;
		}
		if (info.mSoftwareFlags != param.softwareFlags) {
			bChanged = true;
			info.mSoftwareFlags = param.softwareFlags;
		}
		// Every field is checked even after a change is found. onDeviceParamChanged uses the
		// result to decide whether to send 13, and the method takes no lock, leaving that to its
		// callers.
		return bChanged;
	}

}
