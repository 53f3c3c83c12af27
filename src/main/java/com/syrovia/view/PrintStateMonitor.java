package com.syrovia.view;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;

import com.syrovia.common.DzArrayList;
import com.syrovia.common.StateMachine;
import com.syrovia.manager.DzPrinterManager;
import com.syrovia.printer.BluetoothPrinter;
import com.syrovia.printer.IDzPrinter;
import com.syrovia.printer.res.ResourceIds;

@SuppressLint("HandlerLeak")
abstract public class PrintStateMonitor extends StateMachine {
	protected final Context context;
	protected AlertDialog dialog;
	
	DialogInterface.OnClickListener dialogClickListener = new DialogButtonListener(this);
	
	public PrintStateMonitor(Context context, DzArrayList<Integer> pageIds) {
		super("PrintStateMonitor");
		this.context = context;
		// A null page list becomes an empty one, so later size() calls never see null.
		this.pageIds = (pageIds != null) ? pageIds : new DzArrayList<Integer>();
	}
	
	public boolean startPrint(Bundle printParams) {
		// Returns false and starts nothing when no printer is selected.
		if ( DzPrinterManager.getPrinterInfo() == null ) {
			return false;
		}
		if ( printParams == null ) {
			printParams = new Bundle();
		}
		// Any caller value is overwritten with 1. Each page id is printed as one copy, so
		// totalCopies is the page count.
		printParams.putInt("PRINT_COPIES", 1);
		this.printParams = printParams;

		// S_Connecting, S_Reconnecting and S_Printing call dialog.setMessage without a null check.
		// The dialog is created only on S_Monitor's M_Enter, so it must exist before those states
		// are entered.
		requestState(S_Connecting);
		return true;
	}

	protected void onProgress(IDzPrinter.PrintProgress progress, int pageId) {}

	protected boolean canShowFailure(IDzPrinter.PrintFailReason reason) {
		return true;
	}

	protected abstract Bitmap loadPageBitmap(int pageId);

	/**
	 * copyIndex counts copies already started. With 3 pages, the third M_StartCopy sets it to 3
	 * and this returns true.
	 */
	protected boolean isCopyFinished() {	
		return copyIndex >= totalCopies;
	}
	
	/**
	 * Once a copy has started, copyIndex is 1-based, so copy n reports page pageIds[n-1]. For
	 * example, copyIndex 2 reports pageIds.get(1).
	 */
	void notifyProgress(IDzPrinter.PrintProgress progress) {
		if ( copyIndex < pageIds.size() + 1 ) {
			onProgress(progress, pageIds.get(copyIndex - 1));
		}
	}
	
	static int getFailMessageId(IDzPrinter.PrintFailReason printFailReason) {
		int failMessageId;
		switch ( printFailReason ) {
		// default shares the Other branch, so any reason not listed gets the general failure
		// message.
		default:
		case Other:        failMessageId = ResourceIds.message_print_failed_general; break;
		case IsPrinting:   failMessageId = ResourceIds.message_print_failed_isprinting; break;
		case IsRotating:   failMessageId = ResourceIds.message_print_failed_isrotating; break;
		case Cancelled:    failMessageId = ResourceIds.message_print_failed_cancelled; break;
		case VolTooLow:    failMessageId = ResourceIds.message_print_failed_voltoolow; break;
		case VolTooHigh:   failMessageId = ResourceIds.message_print_failed_voltoohigh; break;
		case TphNotFound:  failMessageId = ResourceIds.message_print_failed_tphnotfound; break;
		case TphTooHot:    failMessageId = ResourceIds.message_print_failed_tphtoohot; break;
		case TphTooCold:   failMessageId = ResourceIds.message_print_failed_tphtoocold; break;
		case TphOpened:    failMessageId = ResourceIds.message_print_failed_ribbon_can_opened; break;
		case LabelCanOpend:failMessageId = ResourceIds.message_print_failed_label_can_opend; break;
		case CoverOpened:  failMessageId = ResourceIds.message_print_failed_cover_opened; break;
		case No_Paper:     failMessageId = ResourceIds.message_print_failed_no_paper; break;
		case No_Ribbon:    failMessageId = ResourceIds.message_print_failed_no_ribbon; break;
		case Unmatched_Ribbon: failMessageId = ResourceIds.message_print_failed_unmatched_ribbon; break;
		case Usedup_Ribbon: failMessageId = ResourceIds.message_print_failed_usedup_ribbon; break;
		case Usedup_Ribbon2:failMessageId = ResourceIds.message_print_failed_usedup_ribbon2; break;
		case Disconnected: failMessageId = ResourceIds.message_printer_connect_failed; break;
		case Timeout:      failMessageId = ResourceIds.message_printer_connect_timeout; break;
		}
		return failMessageId;
	}

	static final int 连接状态 = ResourceIds.message_printer_connecting;

	static final int 连接成功 = ResourceIds.message_printer_connect_success;
	
	static final int 回到打印按钮 = ResourceIds.button_cancel_print;

	/**
	 * Milliseconds to wait for the first connection before failing with Timeout.
	 */
	static final int 连接超时时间 = 10000;

	// States
	private static final int S_Idle = 0x01000000;

	private static final int S_Monitor = 0x02000000;

	private static final int S_Connecting = 0x02010000;

	private static final int S_Reconnecting = 0x02020000;

	private static final int S_Printing = 0x02080000;

	private static final int S_Finished = 0x04000000;

	private static final int S_Success = 0x04010000;

	private static final int S_Failed = 0x04020000;

	// Messages
	private static final int M_Cancel = 1;

	// Printer state changes arrive as M_StateChanged + PrinterState.ordinal()
	private static final int M_StateChanged = 0x01000000;

	private static final int M_StartCopy = 0x02000016;

	private static final int M_DataRequest = 0x02000017;

	private static final int M_CopySuccess = 0x02000018;

	private static final int M_PrintFailed = 0x02000019;

	private static final int M_Enter = 0x7F0000F1;

	private static final int M_Exit = 0x7F0000F2;

	private static final int M_Timeout = 0x7F0000F3;
		
	Handler connectionHandler = new PrinterMessageHandler(this);

	Handler printerStateHandler = new ViewMessageHandler(this);
	
	protected Bitmap currentBitmap;

	protected DzArrayList<Integer> pageIds;
	
	protected Bundle printParams;
	
	protected int copyIndex, totalCopies;

	@Override
	public int handleEvent(int state, int what, int arg1, Object arg2) {
		switch ( state ) {
		case S_Monitor:
			switch ( what ) {
			case M_Enter:
				dialog = DialogUtils.createCloseDialog(
						context,
						ResourceIds.title_print_state_monitor,
						ResourceIds.message_printer_connecting,
						dialogClickListener);
				dialog.setCanceledOnTouchOutside(false);
				DialogUtils.setButtonText(dialog, DialogInterface.BUTTON_NEGATIVE, 回到打印按钮);
				
				DzPrinterManager.stateEvents.register(connectionHandler);
				DzPrinterManager.printEvents.register(printerStateHandler);
				
				// The counters are reset each time the monitor is entered; one copy per page.
				totalCopies = pageIds.size();
				copyIndex = 0;
				
				break;
				
			case M_Exit:
                DzPrinterManager.printEvents.unregister(printerStateHandler);
    			DzPrinterManager.stateEvents.unregister(connectionHandler);
				
				if ( dialog != null ) {
					dialog.dismiss();
					dialog = null;
				}
				
				break;
				
			}
			break;
			
		case S_Connecting:
			switch (what) {
			case M_Enter:
				dialog.setMessage(AppResources.getString(连接状态));
				DzPrinterManager.connect(DzPrinterManager.getPrinterInfo(), DzPrinterManager.DzConnectCause.Refresh);

				// The wait is cancelled on M_Exit, and M_Timeout in this state fails with Timeout.
				scheduleSlot0(连接超时时间);
				break;

			case M_Exit:
				cancelSlot0();
				break;

			case M_Timeout:
				transition(S_Failed, 0, IDzPrinter.PrintFailReason.Timeout);
				return 1;
				
			default:
				if ( what == M_StateChanged + IDzPrinter.PrinterState.Connected.ordinal() ) {
					requestState(S_Printing);
					return 1;
				}

				// A drop or a fresh connecting phase here moves to S_Reconnecting, which waits
				// longer.
				if ( what == M_StateChanged + IDzPrinter.PrinterState.Disconnected.ordinal()
						|| what == M_StateChanged + IDzPrinter.PrinterState.Connecting.ordinal() ) {
					requestState(S_Reconnecting);
					return 1;
				}

				break;
			}
			break;

		case S_Reconnecting:
			switch (what) {
			case M_Enter:
				dialog.setMessage(AppResources.getString(ResourceIds.message_printer_reconnecting));
				// 35000 ms to recover, against 10000 ms for the first connection.
				scheduleSlot0(35000L);
				break;

			case M_Exit:
				cancelSlot0();
				break;

			case M_Timeout:
				transition(S_Failed, 0, IDzPrinter.PrintFailReason.Timeout);
				return 1;

			default:
				if ( what == M_StateChanged + IDzPrinter.PrinterState.Connected.ordinal() ) {
					requestState(S_Printing);
					return 1;
				}

				// Here Connecting is ignored and only Disconnected fails, so repeated connection
				// attempts keep waiting.
				if ( what == M_StateChanged + IDzPrinter.PrinterState.Disconnected.ordinal() ) {
					transition(S_Failed, 0, IDzPrinter.PrintFailReason.Disconnected);
					return 1;
				}

				break;
			}
			break;
									
		case S_Printing:
			// Checked before the switch. A cancel carries no reason, so S_Failed takes its
			// no-reason branch and closes without a dialog.
			if ( what == M_Cancel ) {
				requestState(S_Failed);
				return 1;
			}

			switch (what) {
			case M_Enter:
				dialog.setMessage(AppResources.getString(连接成功));
				
				// The first page is sent right away; a null bitmap fails the job with Other.
				currentBitmap = loadPageBitmap(pageIds.get(0));
				if ( currentBitmap == null ) {
					transition(S_Failed, 0, IDzPrinter.PrintFailReason.Other);
				} else {
					BluetoothPrinter.getInstance().printBitmap(currentBitmap, printParams);
				}
				break;

			case M_StartCopy:
					// Incremented before notifying, so progress reports the page just started.
					copyIndex++;
					notifyProgress(IDzPrinter.PrintProgress.StartCopy);
					dialog.setMessage(AppResources.formatString(
								ResourceIds.message_print_startcopy, 
								new Object[] { copyIndex, totalCopies }));
								
				return 1;
				
			case M_DataRequest:
				// After the last copy has started, only DataEnded is reported. Otherwise the page
				// after the current copy is loaded; copyIndex 1 loads pageIds.get(1).
				if ( isCopyFinished() ) {
					notifyProgress(IDzPrinter.PrintProgress.DataEnded);
				} else {
					Bitmap data = loadCurrentBitmap();

					if ( data != null ) {
						BluetoothPrinter.getInstance().printBitmap(data, printParams);
					}

					notifyProgress(IDzPrinter.PrintProgress.DataEnded);

					// The old bitmap is recycled only when a different object was returned. A null
					// load leaves currentBitmap null, which M_CopySuccess treats as a failure.
					if ( data != currentBitmap ) {
						if ( currentBitmap != null ) {
							currentBitmap.recycle();
						}

						currentBitmap = data;
					}
				}

				return 1;
				
			case M_CopySuccess: 
				notifyProgress(IDzPrinter.PrintProgress.Success);
				if ( isCopyFinished() ) {
					transition(S_Success,
							0,
							AppResources.formatString(ResourceIds.message_print_success, new Object[] { totalCopies }));
				} else if ( currentBitmap == null ) {
					transition(S_Failed, 0, IDzPrinter.PrintFailReason.Other);
				} else {
					dialog.setMessage(AppResources.formatString(
							ResourceIds.message_print_copysuccess, 
							new Object[] { copyIndex, totalCopies }));
				}

				return 1;
				
			case M_PrintFailed:
				notifyProgress(IDzPrinter.PrintProgress.Failed);
				// Failures without a PrintFailReason are only reported as progress; the state does
				// not change.
				if ( arg2 instanceof IDzPrinter.PrintFailReason ) {
					transition(S_Failed, 0, arg2);
				}

				return 1;
				
			default:
				// A disconnect while printing is reported as Other, not Disconnected.
				if ( what == M_StateChanged + IDzPrinter.PrinterState.Disconnected.ordinal() ) {
					notifyProgress(IDzPrinter.PrintProgress.Failed);
					transition(S_Failed, 0, IDzPrinter.PrintFailReason.Other);
					return 1;
				}
				
				break;
			}
			
			break;

		case S_Finished:
			if ( what == M_Cancel ) {
				requestState(S_Idle);
				return 1;
			}

			switch (what) {
			case M_Enter:
				BluetoothPrinter.getInstance().endPrint(256);
				// printParams and the bitmap are released only when the entering event carries a
				// non-null arg2.
				if ( arg2 != null ) {
					printParams = null;
					if ( currentBitmap != null ) {
						currentBitmap.recycle();
						currentBitmap = null;
					}
				}
				break;

			case M_Exit:
				if ( dialog != null ) {
					dialog.dismiss();
					dialog = null;
				}
				break;
			}
			break;

		case S_Success:
			if ( what == M_Enter ) {
				// Called with null on success, so overrides must accept a null reason. Returning
				// false skips the dialog and closes at once.
				if ( canShowFailure(null) ) {
					dialog = DialogUtils.createCloseDialog(
							context,
							ResourceIds.title_print_state_success,
							arg2,
							3,
							dialogClickListener);
				} else {
					dispatch(M_Cancel);
				}
			}
			break;
			
		case S_Failed:
			if ( what == M_Enter ) {
				if ( arg2 instanceof IDzPrinter.PrintFailReason ) {
					IDzPrinter.PrintFailReason reason = (IDzPrinter.PrintFailReason) arg2;
					if ( canShowFailure(reason) ) {
						dialog = DialogUtils.createCloseDialog(
								context,
								ResourceIds.title_print_state_failed,
								getFailMessageId(reason),
								10,
								dialogClickListener);
					} else {
						dispatch(M_Cancel);
					}
				} else {
					notifyProgress(IDzPrinter.PrintProgress.Failed);
					canShowFailure(IDzPrinter.PrintFailReason.Cancelled);
					dispatch(M_Cancel);
				}
			}
			break;
		}
		
		return 0;
	}

	/**
	 * Dialog buttons arrive as events; DialogButtonListener sends M_Cancel.
	 */
	void onDialogButtonClicked(int what) {
		dispatch(what);
	}

	/**
	 * Called only while isCopyFinished() is false, so copyIndex < totalCopies and the index is in
	 * range.
	 */
	Bitmap loadCurrentBitmap() {
		return copyIndex <= pageIds.size() ? loadPageBitmap(pageIds.get(copyIndex)) : null;
	}
}
