/*
 * Receives printer events and turns them into updates of the shared printer state in
 * DzPrinterManager, messages on its five dispatchers, and toasts. Connection and parameter changes
 * for the printer matched by name go through DzPrinterManager's synchronized state methods. Events
 * for another printer can make that printer current. Progress callbacks are forwarded as numbered
 * messages whose codes match the dispatchers' documentation.
 */
package com.syrovia.manager;

import com.syrovia.common.DzString;
import com.syrovia.common.DzToast;
import com.syrovia.data.ByteBuilder;
import com.syrovia.data.DzPrinterInfo;
import com.syrovia.printer.BluetoothPrinter;
import com.syrovia.printer.IDzPrinter;
import com.syrovia.printer.PrinterInterface;
import com.syrovia.printer.res.ResourceIds;

final class DzPrinterCallback implements PrinterInterface.PrinterEventListener {
	/**
	 * 打印机连接状态改变时调用
	 */
	@Override
	public void onStateChanged(IDzPrinter.PrinterAddress address, IDzPrinter.PrinterState state) {
		DzPrinterInfo info = DzPrinterManager.getPrinterInfo();
		// The current printer is matched by comparing the shown name with the stored device name,
		// ignoring case. A Disconnected state for any other printer is ignored; any other state
		// builds a new record from the parameters BluetoothPrinter holds now and makes it current
		// through applyPrinterState.
		if (info == null || !DzString.equalsIgnoreCaseNullSafe(address.shownName, info.mDeviceName)) {
			if (state != IDzPrinter.PrinterState.Disconnected) {
				DzPrinterInfo info1 = DzPrinterManager.createPrinterInfo(address, BluetoothPrinter.getInstance().getPrinterParam());
				DzPrinterManager.applyPrinterState(info1, state);
			}
		} else {
			DzPrinterManager.updatePrinterState(state);
		}
	}

	/**
	 * 设备总体进度信息
	 */
	@Override
	public void onDeviceProgress(IDzPrinter.PrinterAddress address, IDzPrinter.GeneralProgress progress) {
	}

	/**
	 * 设备进度信息，参看 GeneralProgress
	 */
	@Override
	public void onDeviceEvent(IDzPrinter.PrinterAddress address, IDzPrinter.GeneralProgress progress) {
		DzPrinterManager.progressEvents.sendObject(new DzPrinterManager.DeviceProgressEvent(address, progress));
	}

	/**
	 * 打开蓝牙、关闭蓝牙、绑定设备、解绑设备等时调用
	 *
	 * @param info
	 * @param device
	 */
	@Override
	public void onInfo(IDzPrinter.ProgressInfo info, Object device) {
		switch (info) {
		case AdapterEnabling:
			DzToast.showResourceText(ResourceIds.dzp_progress_info_enabling);
			break;
		case AdapterEnabled:
			DzToast.showResourceText(ResourceIds.dzp_progress_info_enabled);
			break;
		case AdapterDisabled:
			DzToast.showResourceText(ResourceIds.dzp_progress_info_disabled);
			break;
		case DeviceBonding:
			// Bonding messages append the device's name through buildMessage, while the adapter
			// messages carry plain resource text; any other value shows nothing.
			DzToast.showText(DzPrinterManager.buildMessage(ResourceIds.dzp_progress_info_bonding, device));
			break;
		case DeviceBonded:
			DzToast.showText(DzPrinterManager.buildMessage(ResourceIds.dzp_progress_info_bonded, device));
			break;
		case DeviceUnbonded:
			DzToast.showText(DzPrinterManager.buildMessage(ResourceIds.dzp_progress_info_unbonded, device));
			break;
		default:
			break;
		}
	}

	/**
	 * 设备参数信息发生变化时调用
	 *
	 * @param address 打印设备地址
	 * @param p1      变化前的参数
	 * @param p2      变化后的参数
	 */
	@Override
	public void onDeviceParamChanged(IDzPrinter.PrinterAddress address, PrinterInterface.PrinterParam p1, PrinterInterface.PrinterParam p2) {
		DzPrinterInfo info = DzPrinterManager.getPrinterInfo();
		if (info != null && DzString.equalsIgnoreCaseNullSafe(address.shownName, info.mDeviceName)) {
			// Holds the same monitor as DzPrinterManager's static synchronized methods, so the
			// field copy in updatePrinterInfo cannot interleave with a state switch; message 13
			// goes out only when at least one field changed.
			synchronized (DzPrinterManager.class) {
				if (DzPrinterManager.updatePrinterInfo(p2, info)) {
					DzPrinterManager.stateEvents.sendWhatObject(13, info);
				}
			}
		}
		// Sent for every address, whether or not it matches the current printer.
		DzPrinterManager.progressEvents.sendObject(new DzPrinterManager.DeviceInfoChange(address, p1, p2));
	}

	/**
	 * 打印进度回调
	 *
	 * @param address
	 * @param cmd           打印时的命令
	 * @param progress      打印的进度
	 * @param progressParam
	 */
	@Override
	public void onPrintProgress2(IDzPrinter.PrinterAddress address, Object cmd, IDzPrinter.PrintProgress progress, Object progressParam) {
		// Any progress other than Failed implies a live link, so the printer is marked Connected
		// first; for a current printer that is already Connected this changes nothing and sends
		// nothing.
		if (progress != IDzPrinter.PrintProgress.Failed) {
			onStateChanged(address, IDzPrinter.PrinterState.Connected);
		}
		switch (progress) {
		case Connected:
			DzPrinterManager.printEvents.sendWhat(21);
			break;
		case StartCopy:
			// A parameter of any other type drops the message instead of sending it without an
			// argument.
			if (progressParam instanceof Integer) {
				DzPrinterManager.printEvents.sendWhatArg(22, (Integer) progressParam);
			}
			break;
		case DataEnded:
			if (progressParam instanceof Integer) {
				DzPrinterManager.printEvents.sendWhatArg(23, (Integer) progressParam);
			}
			break;
		case Success:
			if (progressParam instanceof Integer) {
				DzPrinterManager.printEvents.sendWhatArg(24, (Integer) progressParam);
			}
			break;
		case Failed:
			if (progressParam instanceof IDzPrinter.PrintFailReason) {
				DzPrinterManager.printEvents.sendWhatObject(25, progressParam);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 通用进度回调，转发给 infoEvents
	 */
	@Override
	public void onProgress(IDzPrinter.GeneralProgress progress, Object arg) {
		switch (progress) {
		case Start:
			DzPrinterManager.infoEvents.sendWhat(81);
			break;
		case Success:
		case Success2:
			DzPrinterManager.infoEvents.sendWhat(83);
			break;
		case Info:
			if (arg instanceof PrinterInterface.PrinterAddress) {
				// Both address types reach handlers as PrinterInterface.PrinterAddress, with the
				// IDzPrinter one wrapped first; an Info with any other argument sends nothing.
				DzPrinterManager.infoEvents.sendWhatObject(82, arg);
			} else if (arg instanceof IDzPrinter.PrinterAddress) {
				PrinterInterface.PrinterAddress addr = new PrinterInterface.PrinterAddress((IDzPrinter.PrinterAddress) arg);
				DzPrinterManager.infoEvents.sendWhatObject(82, addr);
			}
			break;
		default:
			// Every other progress value, not only failures, arrives as 84 and carries the enum
			// itself.
			DzPrinterManager.infoEvents.sendWhatObject(84, progress);
			break;
		}
	}

	/**
	 * 进度回调，转发给 generalEvents
	 */
	@Override
	public void onAddressProgress(ByteBuilder.BlockChain where, IDzPrinter.GeneralProgress progress) {
		switch (progress) {
		case Start:
			DzPrinterManager.generalEvents.sendWhat(71);
			break;
		case Success:
		case Success2:
			DzPrinterManager.generalEvents.sendWhat(72);
			break;
		default:
			DzPrinterManager.generalEvents.sendWhatObject(73, progress);
			break;
		}
	}

	@Override
	public void onDeviceFound(IDzPrinter.PrinterAddress address, IDzPrinter.PrinterNfcInfo info) {
		// The connection to the found address is requested before 80 is posted, so handlers see
		// the NFC info after the attempt has started.
		BluetoothPrinter.getInstance().connectAddress(address);
		DzPrinterManager.infoEvents.sendWhatObject(80, info);
	}

}
