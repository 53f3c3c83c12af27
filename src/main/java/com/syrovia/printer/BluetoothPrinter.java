/*
 * Drives a Bluetooth printer from one message thread. Public calls such as connect, print, cancel
 * and startDiscovery only post Messages; handleMessage drops cancelled ones and hands the rest to
 * mainFsm, whose states, routed by handleMainState, connect, read printer parameters, print
 * bitmaps and send raw data. bondFsm, routed by handleBondState, turns the adapter on, bonds and
 * scans. Printer replies pass through handleReadPackage, which fills pendingParam and posts the
 * events that move mainFsm on. Requests a state cannot take yet wait in pendingMessages and are
 * replayed later. connect(Context, PrinterCallback) must come first, since isValid needs the
 * context it stores.
 */
package com.syrovia.printer;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.TextUtils;

import com.syrovia.bluetooth.BluetoothUtils;
import com.syrovia.bluetooth.DataChannelBLE;
import com.syrovia.common.DzApplication;
import com.syrovia.common.DzArrays;
import com.syrovia.common.DzConfig;
import com.syrovia.common.DzString;
import com.syrovia.common.IntValue;
import com.syrovia.common.Logger;
import com.syrovia.common.MessageCopier;
import com.syrovia.common.Permissions;
import com.syrovia.common.Semaphore;
import com.syrovia.common.StateMachine;
import com.syrovia.common.WorkThread;
import com.syrovia.data.BitmapPackage;
import com.syrovia.data.ByteBuilder;
import com.syrovia.data.DzPackage;
import com.syrovia.data.PackageReader;
import com.syrovia.data.PrinterConfigFactory;
import com.syrovia.data.PrinterListener;
import com.syrovia.view.CmActivity;
import com.syrovia.view.ReceiverUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * The class is its own PrinterEventListener: each on* method below logs and then forwards to the
 * listener given to connect. That is why connect stores null when the listener passed in is this
 * object.
 */
@SuppressLint({"MissingPermission"})
public class BluetoothPrinter extends WorkThread implements PrinterInterface, PrinterInterface.PrinterEventListener {
    // Created lazily by getInstance under the class lock. quit clears it only while it still
    // points at the quitting object, so a newer instance is left alone.
    protected static BluetoothPrinter instance;
    public static final Logger Log = Logger.get("Bluetooth.Printer");
    // Read once at class load. When true, handlePrintParams probes the start character with a -128
    // command before reading parameters, instead of assuming the default one.
    public static boolean supportOldPackage = DzConfig.getBooleanOrDefault(ResourceIds.DzPrinter_support_old_package, false);
    // Delay in milliseconds before VisibilityCheckRunnable is posted once the app is not visible.
    // Zero or less turns the feature off: handler stays null, handleConnectedState registers
    // nothing and handleLinkState posts no check.
    protected static int autoBtDisconnect = DzConfig.getIntOrDefault(ResourceIds.DzPrinter_auto_bt_disconnect, 200);
    // Both prefixes are uppercased so comparisons and substitutions ignore config case.
    // makeConnectRequest, createDiscoveryResult and parseAddressInfo swap one for the other to
    // turn the SPP form of a dual-mode address into its BLE form and back. The swap cuts the old
    // prefix by the length of the new one, so the two are kept the same length.
    public static final String dualBlePrefix = DzString.toUpper(DzConfig.getStringOrDefault(ResourceIds.DzPrinter_dual_ble_mac_prefix, "00:13:04"));
    public static final String dualSppPrefix = DzString.toUpper(DzConfig.getStringOrDefault(ResourceIds.DzPrinter_dual_spp_mac_prefix, "DC:0D:30"));
    // Challenge bytes that sendParamQuery appends to the -98 command, and the four bytes
    // handleReadPackage expects back. Both are written under the class lock, in the static block
    // and in setKeys.
    protected static byte[] tokenA;
    protected static byte[] tokenB;
    // Starts true. The first connect made with a CmActivity clears it, so the Bluetooth and
    // location permission prompt is requested at most once per process.
    protected static boolean permissionRequested;
    // Backoff in seconds for handleReconnectState. Attempt 0 waits 2 s and attempt 4 waits 47 s,
    // 88 s over all five; after the fifth attempt no further retry is scheduled.
    protected static long[] reconnectDelays;

    // Created in init2 and set to null in fini. mainFsm is sent the states that handleMainState
    // routes, and bondFsm the states that handleBondState routes.
    protected StateMachine mainFsm;
    protected StateMachine bondFsm;
    // Scan mode for startScan, taken from the arg of the 131072 message: bit 1 runs classic
    // discovery and bit 2 an LE scan.
    protected int scanFlags;
    // Progress callback handed in with a discovery request. handleBondIdle parks it here, and
    // handleDiscoveryState moves it into callback on entry.
    protected IDzPrinter.GeneralProgressCallback pendingCallback;
    protected BroadcastReceiver stateReceiver;
    protected BroadcastReceiver discoveryReceiver;
    protected BluetoothAdapter.LeScanCallback leScanCallback;
    // Last package delivered by a 536870912 message. handleMessage stores it before dispatch, so
    // handlePrintParams and handleReadResponse can inspect its command.
    protected DzPackage readPackage;
    // Callback of the request now being worked on. notifyCallback clears it after any progress
    // other than Start or Info, so each request gets one final notice.
    protected IDzPrinter.GeneralProgressCallback callback;
    // Address from the last connect call. reconnectWith rebuilds a request from it, print refuses
    // to post without it, and connect keeps param when the same address is asked for again.
    protected IDzPrinter.PrinterAddress connectTarget;
    protected PendingConnect pendingConnect;
    // Messages that a state answered with 2, kept as copies in arrival order. The list is set back
    // to null whenever it empties; handleQueuedMessages re-posts entries and cancelQueuedMessages
    // fails them.
    protected ArrayList<Message> pendingMessages;
    protected Thread connectThread;
    // Link to the printer: a PrinterSocketConnection for SPP or a PrinterConnectionListener for
    // BLE. writeData goes through it, so it must be non-null while any send state runs;
    // disconnectTransport closes and clears it.
    protected PrinterListener transport;
    protected Object printJob;
    protected Bundle jobOptions;
    // Bytes of the current job as a chain of chunks. currentChunk walks the chain, and a finished
    // copy restarts it from getHead.
    protected ByteBuilder.BlockChain dataPackage;
    protected ByteBuilder.ChainBlock currentChunk;
    protected int copies;
    // Copies done so far. A negative value marks a copy whose first chunk is still to be written:
    // handleDataSent stores -(n+1) after copy n, and handlePackageSend flips it back and reports
    // StartCopy, so -2 becomes 2.
    protected int printedCount;
    protected Context context;
    protected IDzPrinter.PrinterCallback listener;
    // Built only when autoBtDisconnect is positive. handleConnectedState registers it with
    // DzApplication, and handleDisconnectedState and fini remove it.
    @SuppressLint("HandlerLeak")
    protected Handler handler = autoBtDisconnect > 0 ? new PrinterMessageHandler(this) : null;
    // Byte credit for sending. A 119 reply sets it to the reply value times 500, so a value of 4
    // gives 2000. Each written chunk subtracts its length, and a chunk is written only while the
    // credit covers it; hasExtendedParams forces it to 50000.
    protected int sentBytes = 0;
    // Status byte from the latest 112 reply. sendParamQuery resets it to -1 first, so a status
    // from an earlier query is not reused.
    protected byte lastStatus = 0;
    // Bytes that a -98 reply must echo. Taken from tokenB at construction, and again whenever
    // sendParamQuery adds the challenge.
    protected byte[] expectedKey = tokenB;
    // Result of the key exchange: 0 is none, 9 is a challenge sent and not yet answered, 1 is a
    // matching reply and 2 a differing one. handlePrintData treats any value above 1 as a
    // mismatch.
    protected byte keyState = 0;
    protected int reconnectAttempts = 0;
    // Which field the next 121 reply fills: 1 fills deviceModel, 2 serialNumber and 3 deviceId.
    // Each reply advances it, and replies arriving at any other value are ignored.
    protected byte parseStep = 0;
    protected PowerManager.WakeLock wakeLock = null;
    // Delayed release posted by setScanFlagsRaw. acquireWakeLock removes it when a new job starts
    // before it has run.
    protected Runnable wakeLockRelease = null;
    // Bits of message what codes that handleMessage drops. cancel adds to it, and the next event 2
    // folds these bits into its arg and clears them.
    protected int cancelMask = 0;
    protected IDzPrinter.PrinterState printerState = IDzPrinter.PrinterState.Disconnected;
    // Signalled by every onStateChanged before the listener is called, so code waiting on it wakes
    // even when no listener is set.
    protected final Semaphore stateLock = new Semaphore();
    protected IDzPrinter.AddressType addressType = IDzPrinter.AddressType.SPP;
    protected IDzPrinter.PrinterAddress currentDevice = null;
    // Model data taken from the printer name and from the 120 reply. flags 16 selects a shorter
    // command set throughout this class, and dpi mirrors printerDPI for BitmapPackage.
    protected BluetoothUtils.PrinterOptions printerInfo = new BluetoothUtils.PrinterOptions();
    // param is the committed parameter set. pendingParam collects fields from replies and becomes
    // param in releaseSocketData, but only when the two differ.
    protected PrinterInterface.PrinterParam param = PrinterConfigFactory.createConfig(null);
    protected PrinterInterface.PrinterParam pendingParam = PrinterConfigFactory.createConfig(null);

    static {
        // Picks one of eight preset token pairs from the low three bits of uptime at class load;
        // setKeys may replace the pair later.
        long offset = (SystemClock.uptimeMillis() & 7L);
        switch ((byte) offset) {
            case 0:
                tokenA = new byte[]{0, 0, 0, 0};
                tokenB = new byte[]{0, 0, 0, 0};
                break;
            case 1:
                tokenA = new byte[]{0, 0, 0, 1};
                tokenB = new byte[]{0, 0, 0, 0};
                break;
            case 2:
                tokenA = new byte[]{0, 0, 0, 2};
                tokenB = new byte[]{0, 0, 0, 0};
                break;
            case 3:
                tokenA = new byte[]{0, 0, 0, 3};
                tokenB = new byte[]{0, 0, 0, 0};
                break;
            case 4:
                tokenA = new byte[]{0, 1, 2, 3};
                tokenB = new byte[]{0, 0, 0, 0};
                break;
            case 5:
                tokenA = new byte[]{3, 2, 1, 0};
                tokenB = new byte[]{0, 0, 0, 0};
                break;
            case 6:
                tokenA = new byte[]{1, 2, 3, 4};
                tokenB = new byte[]{0, 0, 0, 0};
                break;
            case 7:
                tokenA = new byte[]{4, 3, 2, 1};
                tokenB = new byte[]{0, 0, 0, 0};
                break;
            default:
                break;
        }
        permissionRequested = true;
        reconnectDelays = new long[]{2L, 5L, 11L, 23L, 47L};
    }

    // Private: the single instance comes from getInstance.
    private BluetoothPrinter() {}

    // True only with LE hardware, on API 21 or later, and when config enables it, which it does
    // not by default. It decides the link for unbonded dual-mode addresses and the prefix form
    // given to discovered dual addresses.
    public static boolean isBleConnectPreferred() {
        return DzApplication.hasBluetoothLe() && Build.VERSION.SDK_INT >= 21
                && DzConfig.getBooleanOrDefault(ResourceIds.DzPrinter_connect_prefer_ble, false);
    }

    // Used by connectByType for DUAL discovery; on by default whenever LE hardware exists.
    public static boolean isBleDiscoveryPreferred() {
        return DzApplication.hasBluetoothLe() && DzConfig.getBooleanOrDefault(ResourceIds.DzPrinter_discovery_prefer_ble, true);
    }

    // Creation and return both run under the class lock, so concurrent first calls share one
    // instance.
    public static PrinterInterface getInstance() {
        synchronized (BluetoothPrinter.class) {
            if (instance == null) {
                instance = new BluetoothPrinter();
                Log.debug("DzPrinter.getInstance() created.");
            }
            return instance;
        }
    }

    public static boolean isSupportOldPackage() {
        return supportOldPackage;
    }

    // Handles state 539099136, entered from handleConnectResolved on a 1024 request with its
    // BundleRequest as obj. Entry writes the option commands, and the answer to the closing 119
    // command arrives as 268435456. That answer ends the job with Success and moves on to
    // 539033600, which reads the parameters again. Five seconds without it gives Timeout.
    protected int handleFinishState(int state, int event, int arg, Object obj) {
        switch (event) {
            // Event 2 is a cancel whose arg is the mask given to cancel. Bit 0x400 cancels this
            // option job and bit 0x800 cancels a package request carried by the message; other
            // masks return 0.
            case 2:
                if (obj instanceof RequestBase) {
                    RequestBase request = (RequestBase) obj;
                    IDzPrinter.GeneralProgressCallback requestCallback = request.callback;
                    if (requestCallback != null) {
                        requestCallback.onProgress(IDzPrinter.GeneralProgress.Cancelled, request.payload);
                    }
                }
                if ((arg & 0x400) != 0) {
                    notifyCallback(IDzPrinter.GeneralProgress.Cancelled, this.jobOptions);
                    onDeviceEvent(this.currentDevice, IDzPrinter.GeneralProgress.Cancelled);
                    return 1;
                }
                if ((arg & 0x800) != 0 && obj instanceof PackageRequest) {
                    onAddressProgress(((PackageRequest) obj).getPackage(), IDzPrinter.GeneralProgress.Cancelled);
                    return 1;
                }
                return 0;
            // 8 comes from disconnect and quit, and 3145728 from updateAdapterState when the
            // adapter turns off. Both abort the job and go to 16777216.
            case 8:
            case 3145728:
                notifyCallback(IDzPrinter.GeneralProgress.Cancelled, this.jobOptions);
                onDeviceEvent(this.currentDevice, IDzPrinter.GeneralProgress.Cancelled);
                this.mainFsm.requestState(16777216);
                return 1;
            // 9437184 reports a lost link; disconnectTransport and postStateMessage post it. The
            // job is failed only when the lost device is the current one, but the machine always
            // moves to 33554432 to try reconnecting.
            case 9437184:
                if (isCurrentDevice(obj)) {
                    notifyCallback(IDzPrinter.GeneralProgress.Failed, this.jobOptions);
                    onDeviceEvent(this.currentDevice, IDzPrinter.GeneralProgress.Failed);
                }
                this.mainFsm.requestState(33554432);
                return 1;
            case 268435456:
                notifyCallback(IDzPrinter.GeneralProgress.Success, this.jobOptions);
                onDeviceEvent(this.currentDevice, IDzPrinter.GeneralProgress.Success);
                this.mainFsm.requestState(539033600);
                return 1;
            case 2130706673:
                if (obj instanceof BundleRequest) {
                    BundleRequest request = (BundleRequest) obj;
                    // Adopting the request's callback first lets both the Start notice and the
                    // final result reach it.
                    this.callback = request.callback;
                    this.jobOptions = request.getBundle();
                    if (!sendPrintOptions(this.jobOptions)) {
                        notifyCallback(IDzPrinter.GeneralProgress.Failed, this.jobOptions);
                        onDeviceEvent(this.currentDevice, IDzPrinter.GeneralProgress.Failed);
                        this.mainFsm.requestState(536936448);
                        break;
                    }
                    setPrinterState(IDzPrinter.PrinterState.Working);
                    acquireWakeLock();
                    notifyCallback(IDzPrinter.GeneralProgress.Start, this.jobOptions);
                    onDeviceEvent(this.currentDevice, IDzPrinter.GeneralProgress.Start);
                    // Waits five seconds for the 268435456 answer; if it does not come, the
                    // 2130706675 branch below reports Timeout.
                    this.mainFsm.scheduleSlot0(5000L);
                    break;
                }
                this.mainFsm.requestState(536936448);
                break;
            case 2130706674:
                // Failed reaches only a callback that has not yet had a final notice, because
                // after Success or Cancelled notifyCallback has already cleared it.
                // resetConnection posts the delayed wake-lock release.
                notifyCallback(IDzPrinter.GeneralProgress.Failed, this.jobOptions);
                resetConnection();
                this.mainFsm.cancelSlot0();
                this.jobOptions = null;
                break;
            case 2130706675:
                notifyCallback(IDzPrinter.GeneralProgress.Timeout, this.jobOptions);
                onDeviceEvent(this.currentDevice, IDzPrinter.GeneralProgress.Timeout);
                this.mainFsm.requestState(536936448);
                return 1;
            default:
                break;
        }
        return 0;
    }

    // Handles state 537001984. Connect requests and request types move the machine to 16777216 and
    // return 2, so the message is kept and replayed there; request types also start a reconnect.
    // Entry closes the transport.
    protected int handleIdleState(int state, int event, int arg, Object obj) {
        switch (event) {
            case 4:
            case 16:
                this.mainFsm.requestState(16777216);
                return 2;
            case 9437184:
                return 1;
            // 805306368 is the event that handleLinkState also answers with a visibility check.
            // Here it reconnects only while the app is visible.
            case 805306368:
                if (DzApplication.getVisibility() == DzApplication.Visibility.Visible) {
                    this.mainFsm.requestState(16777216);
                    reconnect();
                }
                return 1;
            case 2130706673:
                disconnectTransport();
                setPrinterState(IDzPrinter.PrinterState.Disconnected);
                return 0;
            default:
                // Any event whose bits all lie in 0xFF00, such as a 256 print or a 2048 data
                // request, is kept with return 2 while a reconnect starts.
                if ((0xff00 & event) == event) {
                    this.mainFsm.requestState(16777216);
                    reconnect();
                    return 2;
                }
                return 0;
        }
    }

    // Handles state 536870912. Entry marks the printer Connected, resets the reconnect counter and
    // key state, and registers handler when auto-disconnect is on. Exit closes the transport, and
    // request events are kept with return 2.
    protected int handleConnectedState(int state, int event, int arg, Object obj) {
        switch (event) {
            case 4:
                return 1;
            // Disconnect or adapter-off sends the machine to 16777216. A lost link moves it to
            // 33554432 only when the lost device is the current one.
            case 8:
            case 3145728:
                this.mainFsm.requestState(16777216);
                return 1;
            case 16:
                this.mainFsm.requestState(16777216);
                return 2;
            case 9437184:
                if (isCurrentDevice(obj)) {
                    this.mainFsm.requestState(33554432);
                    return 1;
                }
                return 0;
            case 2130706673:
                setPrinterState(IDzPrinter.PrinterState.Connected);
                this.reconnectAttempts = 0;
                this.keyState = 0;
                if (autoBtDisconnect > 0) {
                    DzApplication.registerHandler(this.handler);
                }
                return 0;
            case 2130706674:
                disconnectTransport();
                return 0;
            default:
                if ((0xff00 & event) == event) {
                    return 2;
                }
                return 0;
        }
    }

    // Handles state 268435456. A cancel mask with bit 4 or 16 aborts the connect, and a lost link
    // of the current device goes to 33554432. Entry rebuilds param when currentDevice has a
    // different address; exit closes the transport and reports Failed to a callback still waiting.
    protected int handleConnectingState(int state, int event, int arg, Object obj) {
        switch (event) {
            case 2:
                if ((arg & 0x14) != 0) {
                    this.mainFsm.requestState(16777216);
                    notifyCallback(IDzPrinter.GeneralProgress.Cancelled, this.currentDevice);
                }
                return 1;
            case 4:
                // A second connect for the same device arrives while connecting. The old callback
                // gets Success2, which is final and clears it, before the new callback is set and
                // told Start. A different device moves to 33554432 and returns 2 so the request is
                // replayed there.
                if (obj instanceof ConnectRequest) {
                    ConnectRequest request = (ConnectRequest) obj;
                    synchronized (LOCK) {
                        if (this.currentDevice.equals(request.getDevice())) {
                            notifyCallback(IDzPrinter.GeneralProgress.Success2, this.currentDevice);
                            this.callback = request.callback;
                            setPrinterState(IDzPrinter.PrinterState.Connecting);
                            notifyCallback(IDzPrinter.GeneralProgress.Start, this.currentDevice);
                            return 3;
                        }
                    }
                    this.mainFsm.requestState(33554432);
                    return 2;
                }
                return 4;
            case 8:
            case 3145728:
                this.mainFsm.requestState(16777216);
                return 1;
            case 9437184:
                if (isCurrentDevice(obj)) {
                    this.mainFsm.requestState(33554432);
                    return 1;
                }
                return 0;
            case 2130706673:
                synchronized (LOCK) {
                    if (!this.currentDevice.matchesAddress(this.param.deviceAddress)) {
                        this.param = PrinterConfigFactory.createConfig(this.currentDevice);
                    }
                }
                // arg 1 skips the Connecting state change and the Start notice.
                if (arg != 1) {
                    setPrinterState(IDzPrinter.PrinterState.Connecting);
                    notifyCallback(IDzPrinter.GeneralProgress.Start, this.currentDevice);
                }
                return 0;
            case 2130706674:
                disconnectTransport();
                notifyCallback(IDzPrinter.GeneralProgress.Failed, this.currentDevice);
                return 0;
            default:
                if ((0xff00 & event) == event) {
                    return 2;
                }
                // An event whose arg carries bond bits in 0xF0000 abandons the connect. The
                // machine goes to 33554432, bondFsm gets event 2, and the message is kept for
                // later.
                if ((0xf0000 & arg) != 0) {
                    this.mainFsm.requestState(33554432);
                    this.bondFsm.dispatch(2);
                    return 2;
                }
                return 0;
        }
    }

    // Handles state 16777216, the resting state without a link. Before the switch, any request
    // other than a connect fails its callback at once. Print, 1024 and 2048 requests also get a
    // listener notice, while connect and reconnect requests start a connection through
    // applyConnectRequest.
    protected int handleDisconnectedState(int state, int event, int arg, Object obj) {
        if (obj instanceof RequestBase && !(obj instanceof ConnectRequest)) {
            RequestBase request = (RequestBase) obj;
            IDzPrinter.GeneralProgressCallback requestCallback = request.callback;
            if (requestCallback != null) {
                requestCallback.onProgress(IDzPrinter.GeneralProgress.Failed, request.payload);
            }
        }
        switch (event) {
            case 4:
            case 16:
                if (obj instanceof ConnectRequest) {
                    // reconnectArg is 1 only for a 16 message with a nonzero arg, which
                    // reconnectWith sends when force is true.
                    applyConnectRequest((ConnectRequest) obj, event == 16 && arg != 0 ? 1 : 0);
                    return 3;
                }
                return 4;
            case 256: {
                IDzPrinter.PrinterAddress device = this.currentDevice;
                if (device != null && obj instanceof PrintRequest) {
                    onPrintProgress2(device, ((PrintRequest) obj).payload, IDzPrinter.PrintProgress.Failed,
                            IDzPrinter.PrintFailReason.Other);
                }
                return 4;
            }
            case 1024: {
                IDzPrinter.PrinterAddress device = this.currentDevice;
                if (device != null) {
                    onDeviceEvent(device, IDzPrinter.GeneralProgress.Failed);
                }
                return 4;
            }
            case 2048:
                if (obj instanceof PackageRequest) {
                    onAddressProgress(((PackageRequest) obj).getPackage(), IDzPrinter.GeneralProgress.Failed);
                }
                return 4;
            case 2130706676:
                // Ten milliseconds after entry, every queued message is re-posted. Requests kept
                // during a connect thus reach this state, where they either fail or start a
                // connection.
                handleQueuedMessages(65535, true);
                return 1;
            case 2130706673:
                // Entry drops the handler, both callbacks and currentDevice, and resets the
                // reconnect counter, so nothing from the old link remains.
                DzApplication.handlerHub.removeHandler(this.handler);
                setPrinterState(IDzPrinter.PrinterState.Disconnected);
                this.callback = null;
                this.pendingCallback = null;
                this.currentDevice = null;
                this.reconnectAttempts = 0;
                this.mainFsm.scheduleSlot1(10L);
                return 0;
            case 2130706674:
                this.mainFsm.cancelSlot1();
                return 0;
            default:
                return 0;
        }
    }

    // Handles state 33554432, reached after a lost link or a failed connect. Entry schedules a
    // retry of connectTarget, and the retry becomes a forced 16 message that applyConnectRequest
    // turns into a new connection. If that fails too, the machine comes back here and
    // reconnectAttempts grows.
    protected int handleReconnectState(int state, int event, int arg, Object obj) {
        switch (event) {
            case 2:
                // A cancel mask with bit 4 or 16 stops retrying and goes to 16777216.
                if ((arg & 0x14) != 0) {
                    this.mainFsm.requestState(16777216);
                    return 3;
                }
                return 0;
            case 4:
            case 16:
                if (obj instanceof ConnectRequest) {
                    applyConnectRequest((ConnectRequest) obj, event == 16 && arg != 0 ? 1 : 0);
                    return 3;
                }
                return 4;
            case 8:
            case 3145728:
                this.mainFsm.requestState(16777216);
                return 3;
            case 2130706676:
                // Retries only when bondFsm is not discovering, the adapter is not scanning and
                // the app is visible; otherwise it checks again in 500 ms.
                if (!this.bondFsm.isInState(134217728) && !BluetoothAdapter.getDefaultAdapter().isDiscovering()
                        && DzApplication.getVisibility() == DzApplication.Visibility.Visible) {
                    reconnectWith(true, null);
                } else {
                    this.mainFsm.scheduleSlot1(500L);
                }
                return 1;
            case 2130706673: {
                DzApplication.unregisterScreenReceivers();
                // Disconnected is reported only on the first entry, not on every retry.
                if (this.reconnectAttempts == 0) {
                    setPrinterState(IDzPrinter.PrinterState.Disconnected);
                }
                // With queued requests waiting, one quick retry after 500 ms is tried. On the next
                // entry those requests are failed with Timeout, the counter resets to 0 and a new
                // retry starts.
                if (hasPendingMessage(65280)) {
                    if (this.reconnectAttempts < 1) {
                        this.mainFsm.scheduleSlot1(500L);
                        this.reconnectAttempts++;
                        return 0;
                    }
                    cancelQueuedMessages(65280, IDzPrinter.GeneralProgress.Timeout);
                    this.mainFsm.scheduleSlot1(500L);
                    this.reconnectAttempts = 0;
                    return 0;
                }
                // Without queued requests, entry n waits reconnectDelays[n] seconds, so entries 0
                // to 4 wait 2, 5, 11, 23 and 47 s. From the sixth entry no retry is scheduled, and
                // the state waits for a request.
                int attempts = this.reconnectAttempts;
                if (attempts < reconnectDelays.length) {
                    Log.debug("", "Pending reconnect %d", Integer.valueOf(attempts));
                    this.mainFsm.scheduleSlot1(reconnectDelays[this.reconnectAttempts] * 1000L);
                    this.reconnectAttempts++;
                }
                return 0;
            }
            case 2130706674:
                this.mainFsm.cancelSlot1();
                return 0;
            default:
                // A new request restarts the reconnect when connectTarget is set, and is kept with
                // return 2. Otherwise it fails as it would in 16777216 and returns 4.
                if ((0xff00 & event) == event) {
                    synchronized (LOCK) {
                        if (this.connectTarget != null && reconnect()) {
                            return 2;
                        }
                    }
                    IDzPrinter.PrinterAddress device = getCurrentDevice();
                    if (device != null) {
                        if (obj instanceof RequestBase) {
                            RequestBase request = (RequestBase) obj;
                            IDzPrinter.GeneralProgressCallback requestCallback = request.callback;
                            if (requestCallback != null) {
                                requestCallback.onProgress(IDzPrinter.GeneralProgress.Failed, request.payload);
                            }
                        }
                        switch (event) {
                            case 256:
                                if (obj instanceof PrintRequest) {
                                    onPrintProgress2(device, ((PrintRequest) obj).payload, IDzPrinter.PrintProgress.Failed,
                                            IDzPrinter.PrintFailReason.Other);
                                }
                                break;
                            case 1024:
                                onDeviceEvent(device, IDzPrinter.GeneralProgress.Failed);
                                break;
                            case 2048:
                                if (obj instanceof PackageRequest) {
                                    onAddressProgress(((PackageRequest) obj).getPackage(), IDzPrinter.GeneralProgress.Failed);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                    return 4;
                }
                return 0;
        }
    }

    // The device is built from the transport's name before the transport is cleared. It is then
    // posted as 9437184, so states treat the close as a lost link of that device. All of this runs
    // under LOCK.
    protected void disconnectTransport() {
        synchronized (LOCK) {
            if (this.transport != null) {
                IDzPrinter.PrinterAddress device = makeDeviceByName(this.transport.getName());
                this.transport.onConnected();
                this.transport = null;
                sendMessage(9437184, device);
            }
        }
    }

    // Stops both machines first, then detaches the receiver and handler. Clearing context and
    // listener last makes isValid false and getListener null, so later public calls return early
    // and callbacks are dropped.
    @Override
    protected void fini() {
        if (this.bondFsm != null) {
            this.bondFsm.requestState(0);
            this.bondFsm = null;
        }
        if (this.mainFsm != null) {
            this.mainFsm.requestState(0);
            this.mainFsm = null;
        }
        if (this.stateReceiver != null) {
            ReceiverUtils.unregisterReceiver(this.context, this.stateReceiver);
            this.stateReceiver = null;
        }
        if (this.handler != null) {
            DzApplication.handlerHub.removeHandler(this.handler);
        }
        synchronized (LOCK) {
            this.printerState = IDzPrinter.PrinterState.Disconnected;
            this.context = null;
            this.listener = null;
        }
        super.fini();
    }

    // Returns null once the printer is no longer valid, so callbacks that race with fini or quit
    // go nowhere.
    protected IDzPrinter.PrinterCallback getListener() {
        synchronized (LOCK) {
            if (!isValid()) {
                return null;
            }
            return this.listener;
        }
    }

    // Handles state 537919744, which handleLinkState enters with the triggering event as arg.
    // Entry saves that event in userArg and queries the printer, and the reply 268435456 shows the
    // link still works. Six seconds without a reply moves to 33554432.
    protected int handleWaitingAck(int state, int event, int arg, Object obj) {
        switch (event) {
            case 268435456:
                // userArg 4 means the request was a connect to the device already linked, and
                // Connected2 makes setPrinterState report the state again. Otherwise the oldest
                // queued message is re-posted, and the machine waits in 537920000 to route it.
                if (this.mainFsm.userArg == 4) {
                    setPrinterState(IDzPrinter.PrinterState.Connected2);
                    this.mainFsm.requestState(536936448);
                } else if (handleQueuedMessages(65535, false) > 0) {
                    this.mainFsm.requestState(537920000);
                } else {
                    this.mainFsm.requestState(536936448);
                }
                return 1;
            case 2130706673:
                this.mainFsm.userArg = arg;
                if (!sendParamQuery(false)) {
                    this.mainFsm.requestState(33554432);
                    break;
                }
                this.mainFsm.scheduleSlot0(6000L);
                break;
            case 2130706674:
                this.mainFsm.cancelSlot0();
                break;
            case 2130706675:
                this.mainFsm.requestState(33554432);
                return 1;
            default:
                if ((0xff00 & event) == event) {
                    return 2;
                }
                break;
        }
        return 0;
    }

    @Override
    protected boolean handleMessage(Message message) {
        if (Log.isVerboseEnabled()) {
            Log.debug("", "handleMessage(0x%08X, %s)", Integer.valueOf(message.what), message.toString());
        }
        int what = message.what;
        // The cancel event carries every bit added since the previous one. cancelMask is then
        // cleared, so later messages of those kinds pass again.
        if (what == 2) {
            synchronized (LOCK) {
                message.arg1 |= this.cancelMask;
                this.cancelMask = 0;
            }
        } else if (what == 32) {
            Object obj = message.obj;
            if (obj instanceof Intent) {
                IDzPrinter.PrinterNfcInfo info = IDzPrinter.PrinterNfcInfo.fromNdefIntent((Intent) obj);
                if (info != null) {
                    int type = info.deviceType;
                    // NFC tags with a device type from 1 to 63 start a connect 600 ms later, and
                    // other tags are ignored. The intent never reaches mainFsm.
                    if (type > 0 && type <= 63) {
                        postRunnableDelayed(new PrinterConnectRunnable(this, info), 600L);
                    }
                }
            }
            return true;
        } else if (what == 536870912) {
            Object obj = message.obj;
            if (obj instanceof DzPackage) {
                this.readPackage = (DzPackage) obj;
            } else {
                Log.error("Invalid WhatOnReadDataPackage message!");
            }
        } else {
            boolean cancelled;
            synchronized (LOCK) {
                cancelled = (this.cancelMask & message.what) != 0;
            }
            // A matching message is failed with Cancelled and not dispatched. For example,
            // cancel(256) drops a waiting print request, and its callback hears Cancelled.
            if (cancelled) {
                cancelMessage(message, IDzPrinter.GeneralProgress.Cancelled);
                return true;
            }
        }
        int result = this.mainFsm.dispatchEventWithData(message.what, message.arg1, message.obj);
        if (result == 2) {
            queueMessage(message);
        } else if (result == 0 && message.what == 8388608) {
            Object obj = message.obj;
            if (obj instanceof BluetoothSocket) {
                BluetoothUtils.closeSocket((BluetoothSocket) obj);
            }
        }
        return true;
    }

    @Override
    public void init2() {
        super.init2();
        this.mainFsm = new BluetoothPrinterEventHandler(this, "DzPrinter.MainFsm");
        this.bondFsm = new NfcPrinterEventHandler(this, "DzPrinter.BondFsm");
        this.mainFsm.requestState(16777216);
        this.bondFsm.requestState(16777216);
        this.stateReceiver = new BluetoothStateReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);
        ReceiverUtils.registerReceiver(this.context, this.stateReceiver, filter);
    }

    @Override
    public boolean isValid() {
        synchronized (LOCK) {
            return this.context != null && this.mThisHandler != null;
        }
    }

    // Handles state 537989376, the print data loop. Each round writes the current chunk when the
    // credit in sentBytes covers it, then advances. A null chunk means the copy is fully written
    // and moves to 537993472; too little credit moves to 537989632 to ask for more.
    protected int handlePackageSend(int state, int event, int arg, Object obj) {
        switch (event) {
            // With a SendDataListener transport, the next round waits for 10485760. A nonzero arg
            // sends the next chunk at once, and zero fails the job.
            case 10485760:
                if (arg != 0) {
                    this.mainFsm.scheduleSlot1(0L);
                } else {
                    failPrint(IDzPrinter.PrintFailReason.Other, 0);
                }
                return 1;
            case 2130706673:
            case 2130706676: {
                ByteBuilder chunk = this.currentChunk;
                if (chunk == null) {
                    this.mainFsm.requestState(537993472);
                } else if (this.sentBytes >= chunk.getLength()) {
                    int count = this.printedCount;
                    // A negative count marks the first chunk of a copy: -1 becomes 1, and
                    // StartCopy 1 is reported.
                    if (count < 0) {
                        this.printedCount = -count;
                        onPrintProgress2(this.currentDevice, this.printJob, IDzPrinter.PrintProgress.StartCopy,
                                Integer.valueOf(this.printedCount));
                    }
                    if (!writeData(this.currentChunk)) {
                        failPrint(IDzPrinter.PrintFailReason.Other, 0);
                    } else {
                        this.sentBytes -= this.currentChunk.getLength();
                        this.currentChunk = this.currentChunk.getNext();
                        // Other transports go on to the next chunk at once through slot 1.
                        if (!(this.transport instanceof PrinterListener.SendDataListener)) {
                            this.mainFsm.scheduleSlot1(0L);
                        }
                    }
                } else {
                    this.mainFsm.requestState(537989632);
                }
                return 1;
            }
            case 2130706674:
                this.mainFsm.cancelSlot1();
                break;
            default:
                break;
        }
        return 0;
    }

    // Handles state 537993472, reached once all chunks of a copy are written. It polls the status
    // with sendParamQuery, first after 100 ms and then every 1.3 s, until a status reply ends the
    // copy. Five seconds without progress fails the job with Timeout.
    protected int handleDataSent(int state, int event, int arg, Object obj) {
        switch (event) {
            case 268435456: {
                byte status = this.lastStatus;
                // Status 1 or 2 keeps polling every 200 ms and removes the five-second limit, so a
                // long print is not cut off.
                if (status == 1 || status == 2) {
                    this.mainFsm.cancelSlot0();
                    this.mainFsm.scheduleSlot1(200L);
                    this.mainFsm.cancelSlot2();
                } else if (status == 30 || status == 33 || status == 39) {
                    this.mainFsm.cancelSlot0();
                    this.mainFsm.scheduleSlot1(200L);
                    if (!this.mainFsm.hasPendingSlot2()) {
                        this.mainFsm.scheduleSlot2(10000L);
                    }
                } else if (!reportErrorCode(status)) {
                    notifyCallback(IDzPrinter.GeneralProgress.Success, this.printJob);
                    onPrintProgress2(this.currentDevice, this.printJob, IDzPrinter.PrintProgress.Success,
                            Integer.valueOf(this.printedCount));
                    // After the last copy, the next queued print is re-posted and routed through
                    // 537920000; with none queued, the machine returns to 536936448. Otherwise the
                    // chain restarts at its head: with copies 3 and printedCount 1, the count
                    // becomes -2 and 537989632 gathers credit for copy 2.
                    if (this.printedCount >= this.copies) {
                        if (handleQueuedMessages(256, false) > 0) {
                            this.mainFsm.requestState(537920000);
                        } else {
                            this.mainFsm.requestState(536936448);
                        }
                    } else {
                        this.currentChunk = this.dataPackage.getHead();
                        if (this.currentChunk == null) {
                            failPrint(IDzPrinter.PrintFailReason.Other, 0);
                        } else {
                            this.printedCount = -(this.printedCount + 1);
                            this.mainFsm.requestState(537989632);
                        }
                    }
                }
                return 1;
            }
            case 2130706673:
                notifyCallback(IDzPrinter.GeneralProgress.Info, this.printJob);
                onPrintProgress2(this.currentDevice, this.printJob, IDzPrinter.PrintProgress.DataEnded,
                        Integer.valueOf(this.printedCount));
                this.mainFsm.scheduleSlot1(100L);
                this.mainFsm.scheduleSlot0(5000L);
                break;
            case 2130706674:
                this.mainFsm.cancelSlot0();
                this.mainFsm.cancelSlot1();
                this.mainFsm.cancelSlot2();
                break;
            case 2130706675:
                failPrint(IDzPrinter.PrintFailReason.Timeout, 0);
                return 1;
            case 2130706676:
                if (!sendParamQuery(false)) {
                    failPrint(IDzPrinter.PrintFailReason.Other, 0);
                } else {
                    this.mainFsm.scheduleSlot1(1300L);
                }
                return 1;
            case 2130706677:
                if (this.printedCount >= this.copies) {
                    notifyCallback(IDzPrinter.GeneralProgress.Success, this.printJob);
                    onPrintProgress2(this.currentDevice, this.printJob, IDzPrinter.PrintProgress.Success,
                            Integer.valueOf(this.printedCount));
                    this.mainFsm.requestState(536936448);
                } else if (!reportErrorCode(this.lastStatus)) {
                    failPrint(IDzPrinter.PrintFailReason.Other, 0);
                }
                return 1;
            default:
                break;
        }
        return 0;
    }

    // Handles state 538120448, which sends a raw byte chain from a 2048 PackageRequest. Entry
    // takes the request's callback and chain, and each slot-1 round writes the next chunk while
    // credit allows, moving to 538120704 when it runs short. Start goes out before the first
    // chunk; Success follows the last, unless the callback wants a reply.
    protected int handlePrintFlow(int state, int event, int arg, Object obj) {
        switch (event) {
            case 10485760:
                if (arg != 0) {
                    this.mainFsm.scheduleSlot1(0L);
                } else {
                    notifyCallback(IDzPrinter.GeneralProgress.Failed, this.dataPackage);
                    onAddressProgress(this.dataPackage, IDzPrinter.GeneralProgress.Failed);
                    this.mainFsm.requestState(536936448);
                }
                return 1;
            case 2130706673:
                if (obj instanceof PackageRequest) {
                    PackageRequest request = (PackageRequest) obj;
                    this.callback = request.callback;
                    this.dataPackage = request.getPackage();
                    this.currentChunk = this.dataPackage.getHead();
                } else {
                    this.dataPackage = null;
                    this.currentChunk = null;
                }
                if (this.currentChunk == null) {
                    this.mainFsm.requestState(536936448);
                    break;
                }
                this.mainFsm.scheduleSlot1(0L);
                break;
            case 2130706674:
                this.mainFsm.cancelSlot1();
                break;
            case 2130706676: {
                ByteBuilder chunk = this.currentChunk;
                if (chunk == null) {
                    notifyCallback(IDzPrinter.GeneralProgress.Info, this.dataPackage);
                    // A ByteDataCallback expects the printer's answer, so the machine waits in
                    // 538120960 instead of finishing here.
                    if (this.callback instanceof IDzPrinter.ByteDataCallback) {
                        this.mainFsm.requestState(538120960);
                    } else {
                        notifyCallback(IDzPrinter.GeneralProgress.Success, this.dataPackage);
                        onAddressProgress(this.dataPackage, IDzPrinter.GeneralProgress.Success);
                        this.mainFsm.requestState(536936448);
                    }
                } else if (this.sentBytes >= chunk.getLength()) {
                    // Start is sent only when the head chunk is about to go out, not on later
                    // rounds.
                    if (this.currentChunk == this.dataPackage.getHead()) {
                        notifyCallback(IDzPrinter.GeneralProgress.Start, this.dataPackage);
                        onAddressProgress(this.dataPackage, IDzPrinter.GeneralProgress.Start);
                    }
                    if (!writeData(this.currentChunk)) {
                        notifyCallback(IDzPrinter.GeneralProgress.Failed, this.dataPackage);
                        onAddressProgress(this.dataPackage, IDzPrinter.GeneralProgress.Failed);
                        this.mainFsm.requestState(536936448);
                    } else {
                        this.sentBytes -= this.currentChunk.getLength();
                        this.currentChunk = this.currentChunk.getNext();
                        if (!(this.transport instanceof PrinterListener.SendDataListener)) {
                            this.mainFsm.scheduleSlot1(0L);
                        }
                    }
                } else {
                    this.mainFsm.requestState(538120704);
                }
                return 1;
            }
            default:
                break;
        }
        return 0;
    }

    // Handles state 538120704, which waits for credit during a raw send. Entry and each reply
    // recheck sentBytes against the current chunk and go back to 538120448 once it fits. Meanwhile
    // a lone 119 command goes out, first after 100 ms and then every 1.3 s, with 60 s allowed
    // before Timeout. currentChunk must be non-null here.
    protected int handleWaitAck(int state, int event, int arg, Object obj) {
        switch (event) {
            case 268435456:
            case 2130706673:
                break;
            case 2130706674:
                this.mainFsm.cancelSlot0();
                this.mainFsm.cancelSlot1();
                return 0;
            case 2130706675:
                notifyCallback(IDzPrinter.GeneralProgress.Timeout, this.dataPackage);
                onAddressProgress(this.dataPackage, IDzPrinter.GeneralProgress.Timeout);
                this.mainFsm.requestState(536936448);
                return 1;
            case 2130706676:
                if (!isSecureChannel()) {
                    notifyCallback(IDzPrinter.GeneralProgress.Failed, this.dataPackage);
                    onAddressProgress(this.dataPackage, IDzPrinter.GeneralProgress.Failed);
                    this.mainFsm.requestState(536936448);
                } else {
                    this.mainFsm.scheduleSlot1(1300L);
                }
                return 1;
            default:
                return 0;
        }
        // Printers with extended params skip the wait: the credit is set to 50000, which covers
        // any chunk up to that size.
        if (hasExtendedParams()) {
            this.sentBytes = 50000;
        }
        if (this.sentBytes >= this.currentChunk.getLength()) {
            this.mainFsm.requestState(538120448);
        } else {
            this.mainFsm.scheduleSlot1(100L);
            this.mainFsm.scheduleSlot0(60000L);
        }
        return 1;
    }

    // Handles state 538120960: it waits up to five seconds for the printer's answer to a raw send
    // and hands the answer's data to the ByteDataCallback. Replies to -128 are skipped, because
    // the parameter queries send that command too.
    protected int handleReadResponse(int state, int event, int arg, Object obj) {
        switch (event) {
            case 536870912: {
                DzPackage pkg = this.readPackage;
                if (pkg.command != -128) {
                    IDzPrinter.GeneralProgressCallback current = this.callback;
                    if (current instanceof IDzPrinter.ByteDataCallback) {
                        ((IDzPrinter.ByteDataCallback) current).onData(pkg.data);
                    }
                    notifyCallback(IDzPrinter.GeneralProgress.Success, this.dataPackage);
                    onAddressProgress(this.dataPackage, IDzPrinter.GeneralProgress.Success);
                    this.mainFsm.requestState(536936448);
                }
                return 1;
            }
            case 2130706673:
                this.mainFsm.scheduleSlot0(5000L);
                break;
            case 2130706674:
                this.mainFsm.cancelSlot0();
                break;
            case 2130706675:
                notifyCallback(IDzPrinter.GeneralProgress.Timeout, this.dataPackage);
                onAddressProgress(this.dataPackage, IDzPrinter.GeneralProgress.Timeout);
                this.mainFsm.requestState(536936448);
                return 1;
            default:
                break;
        }
        return 0;
    }

    // Handles state 268500992, the first connect step, entered by applyConnectRequest. BLE only
    // needs the adapter on, so bondFsm goes to 33554432 with itself as target; SPP asks bondFsm to
    // bond through connectByAddress. bondFsm reports back with 5242880, whose arg is 1 on success,
    // and 65 s are allowed for it.
    protected int handleBondCheck(int state, int event, int arg, Object obj) {
        switch (event) {
            case 5242880:
                // On success the name is parsed again into printerInfo. BLE then opens its link in
                // 269484032, and SPP connects in 268566528.
                if (arg != 0) {
                    this.printerInfo = new BluetoothUtils.PrinterOptions();
                    BluetoothUtils.getPrinterTypeWithOptions(this.currentDevice.shownName, this.printerInfo);
                    if (this.addressType == IDzPrinter.AddressType.BLE) {
                        this.mainFsm.requestState(269484032);
                    } else {
                        this.mainFsm.requestState(268566528);
                    }
                } else if (obj == IDzPrinter.GeneralProgress.Timeout) {
                    this.mainFsm.requestState(33554432);
                } else {
                    this.mainFsm.requestState(16777216);
                }
                return 1;
            case 2130706673:
                if (this.addressType == IDzPrinter.AddressType.BLE) {
                    // The first setState passes Cancelled to the exit of whichever bond state was
                    // running. The second enters 33554432 with userArg 33554432, which means
                    // finish as soon as the adapter is on.
                    this.bondFsm.setState(16777216, 0, IDzPrinter.GeneralProgress.Cancelled);
                    this.bondFsm.setState(33554432, 33554432);
                } else {
                    connectByAddress(this.currentDevice.macAddress);
                }
                this.mainFsm.scheduleSlot0(65000L);
                break;
            case 2130706674:
                this.mainFsm.cancelSlot0();
                // Leaving before the bond is done returns bondFsm to idle, but only when its
                // pending bond is for the current device.
                if (isBondTarget()) {
                    this.bondFsm.requestState(16777216);
                }
                break;
            case 2130706675:
                notifyCallback(IDzPrinter.GeneralProgress.Timeout, this.currentDevice);
                this.mainFsm.requestState(33554432);
                return 1;
            default:
                break;
        }
        return 0;
    }

    public boolean reconnect() {
        return reconnectWith(false, null);
    }

    @Override
    public void quit() {
        synchronized (LOCK) {
            this.listener = null;
        }
        synchronized (BluetoothPrinter.class) {
            if (this == instance) {
                instance = null;
            }
        }
        if (isValid()) {
            removeAllMessages();
            setCancelMask(1048575, 8);
            setScanFlagsRaw(true);
            sendMessage(8);
            Log.verbose("DzPrinter.quit() ...");
        }
        super.quit();
    }

    // Handles state 268566528, the SPP socket connect. Ten milliseconds after entry,
    // RfcommConnectRunnable starts on a new thread with a ten-second limit. Its socket arrives as
    // 8388608 and is wrapped in a PrinterSocketConnection before the machine moves to 270532608.
    protected int handleConnectThread(int state, int event, int arg, Object obj) {
        switch (event) {
            case 8388608:
                if (obj instanceof BluetoothSocket) {
                    try {
                        this.transport = new PrinterSocketConnection(this, (BluetoothSocket) obj);
                        this.transport.onCommand(createTransport());
                        this.mainFsm.requestState(270532608);
                    } catch (IOException e) {
                        e.printStackTrace();
                        BluetoothUtils.closeSocket((BluetoothSocket) obj);
                        this.transport = null;
                        this.mainFsm.requestState(33554432);
                    }
                } else {
                    this.mainFsm.requestState(33554432);
                }
                return 1;
            case 2130706673:
                this.mainFsm.scheduleSlot1(10L);
                break;
            case 2130706674:
                this.mainFsm.cancelSlot0();
                this.mainFsm.cancelSlot1();
                synchronized (LOCK) {
                    this.connectThread = null;
                }
                break;
            case 2130706675:
                notifyCallback(IDzPrinter.GeneralProgress.Timeout, this.currentDevice);
                this.mainFsm.requestState(33554432);
                return 1;
            case 2130706676: {
                // RfcommConnectRunnable runs on its own Thread, not on the message thread, and the
                // reference is stored under LOCK.
                Thread thread = new Thread(new RfcommConnectRunnable(this));
                synchronized (LOCK) {
                    this.connectThread = thread;
                }
                thread.start();
                this.mainFsm.scheduleSlot0(10000L);
                return 1;
            }
            default:
                break;
        }
        return 0;
    }

    // Handles state 539033600, which reads printer parameters again while connected, either after
    // an option job or for a 512 request. Entry copies param into pendingParam and sends
    // initPrintParams. The reply 268435456 commits the result through releaseSocketData and
    // returns to 536936448; a cancel with bit 0x200 or five seconds of silence returns there
    // without committing.
    protected int handleStartPrint(int state, int event, int arg, Object obj) {
        switch (event) {
            case 2:
                if ((arg & 0x200) != 0) {
                    this.mainFsm.requestState(536936448);
                    return 1;
                }
                break;
            case 268435456:
                releaseSocketData();
                this.mainFsm.requestState(536936448);
                return 1;
            case 2130706673:
                synchronized (LOCK) {
                    this.pendingParam = this.param.clone();
                }
                // Printers with printerInfo.flags set get only the 120 query. Others get the full
                // set, and flags 255 adds the extended commands when the default start character
                // is in use.
                if (this.printerInfo.flags != 0) {
                    if (!initPrintParams(0)) {
                        this.mainFsm.requestState(536936448);
                        return 1;
                    }
                } else if (!initPrintParams(DzPackage.isDefaultStart() ? 255 : 1)) {
                    this.mainFsm.requestState(536936448);
                    return 1;
                }
                setPrinterState(IDzPrinter.PrinterState.Working);
                acquireWakeLock();
                this.mainFsm.scheduleSlot0(5000L);
                break;
            case 2130706674:
                resetConnection();
                this.mainFsm.cancelSlot0();
                break;
            case 2130706675:
                this.mainFsm.requestState(536936448);
                return 1;
            default:
                break;
        }
        return 0;
    }

    // Handles state 536936448, the connected resting state. Every second it re-posts all queued
    // messages. A new request moves the machine to 537919744 and is kept with return 2, so the
    // link is checked with a status query before the request is routed.
    protected int handleLinkState(int state, int event, int arg, Object obj) {
        switch (event) {
            case 4:
                if (obj instanceof ConnectRequest) {
                    ConnectRequest request = (ConnectRequest) obj;
                    IDzPrinter.PrinterAddress device = getCurrentDevice();
                    if (device != null) {
                        // A connect to the device already linked needs only that check. A
                        // different device moves the machine to 16777216, and the request is kept
                        // for that state.
                        if (device.equals(request.getDevice())) {
                            this.mainFsm.setState(537919744, event);
                            return 3;
                        }
                        this.mainFsm.requestState(16777216);
                        return 2;
                    }
                }
                return 4;
            case 2130706676:
                this.mainFsm.scheduleSlot1(1000L);
                if (handleQueuedMessages(65535, true) > 0) {
                    return 1;
                }
                // nothing queued: same auto-disconnect check as on visibility change
            case 805306368:
                if (autoBtDisconnect > 0 && DzApplication.getVisibility() != DzApplication.Visibility.Visible) {
                    postRunnableDelayed(new VisibilityCheckRunnable(this), autoBtDisconnect);
                }
                return 1;
            case 2130706673:
                setPrinterState(IDzPrinter.PrinterState.Connected);
                this.mainFsm.scheduleSlot1(10L);
                return 0;
            case 2130706674:
                this.mainFsm.cancelSlot1();
                return 0;
            default:
                if ((0xff00 & event) == event) {
                    this.mainFsm.setState(537919744, event);
                    return 2;
                }
                return 0;
        }
    }

    // Handles state 272629760, the basic parameter read once the start character is known. Entry
    // resets skipCrc, snapshots param and sends initPrintParams(1) after 10 ms, and six seconds of
    // silence drops to 16777216. With the default start character the reply leads to the extended
    // read in 273678336; otherwise the values are committed and the connect succeeds.
    protected int handleParamReady(int state, int event, int arg, Object obj) {
        switch (event) {
            case 268435456:
                if (DzPackage.isDefaultStart()) {
                    this.mainFsm.requestState(273678336);
                } else {
                    releaseSocketData();
                    notifyCallback(IDzPrinter.GeneralProgress.Success, this.currentDevice);
                    // Success has already cleared the callback here, so a Failed notice from a
                    // state exit during requestStateAndSend reaches no one.
                    requestStateAndSend(536936448);
                }
                return 1;
            case 2130706673:
                DzPackage.skipCrc = false;
                synchronized (LOCK) {
                    this.pendingParam = this.param.clone();
                }
                this.mainFsm.scheduleSlot0(6000L);
                this.mainFsm.scheduleSlot1(10L);
                break;
            case 2130706674:
                this.mainFsm.cancelSlot0();
                this.mainFsm.cancelSlot1();
                break;
            case 2130706675:
                this.mainFsm.requestState(16777216);
                return 1;
            case 2130706676:
                if (!initPrintParams(1)) {
                    this.mainFsm.requestState(16777216);
                }
                return 1;
            default:
                break;
        }
        return 0;
    }

    // Handles state 273678336, the extended parameter read with initPrintParams(2). Its reply
    // commits the values and ends the connect with Success. A six-second timeout still commits
    // whatever arrived, but then moves to 536936448 without a Success notice.
    protected int handleParamRequest(int state, int event, int arg, Object obj) {
        switch (event) {
            case 268435456:
                releaseSocketData();
                notifyCallback(IDzPrinter.GeneralProgress.Success, this.currentDevice);
                requestStateAndSend(536936448);
                return 1;
            case 2130706673:
                this.mainFsm.scheduleSlot0(6000L);
                this.mainFsm.scheduleSlot1(10L);
                break;
            case 2130706674:
                this.mainFsm.cancelSlot0();
                this.mainFsm.cancelSlot1();
                break;
            case 2130706675:
                releaseSocketData();
                this.mainFsm.requestState(536936448);
                return 1;
            case 2130706676:
                if (!initPrintParams(2)) {
                    this.mainFsm.requestState(536936448);
                }
                return 1;
            default:
                break;
        }
        return 0;
    }

    // Handles state 271581184, used when printerInfo.flags is 16. It sends only the 120 query,
    // whose reply refills printerInfo. An invalid result disconnects, flags 0 falls back to the
    // basic read in 272629760, and any other flags commit the values and finish the connect.
    protected int handleParamSync(int state, int event, int arg, Object obj) {
        switch (event) {
            case 268435456:
                if (!this.printerInfo.isValid()) {
                    this.mainFsm.requestState(16777216);
                } else if (this.printerInfo.flags == 0) {
                    this.mainFsm.requestState(272629760);
                } else {
                    releaseSocketData();
                    notifyCallback(IDzPrinter.GeneralProgress.Success, this.currentDevice);
                    requestStateAndSend(536936448);
                }
                return 1;
            case 2130706673:
                synchronized (LOCK) {
                    this.pendingParam = this.param.clone();
                }
                this.mainFsm.scheduleSlot0(6000L);
                this.mainFsm.scheduleSlot1(10L);
                break;
            case 2130706674:
                this.mainFsm.cancelSlot0();
                this.mainFsm.cancelSlot1();
                break;
            case 2130706675:
                this.mainFsm.requestState(16777216);
                return 1;
            case 2130706676:
                if (!initPrintParams(0)) {
                    this.mainFsm.requestState(16777216);
                }
                return 1;
            default:
                break;
        }
        return 0;
    }

    // Handles state 270532608, the first state once a transport exists. Entry zeroes the credit
    // and, after 10 ms, picks the start character: flags 16 uses the default one with CRC skipped,
    // supportOldPackage probes with -128, and otherwise the default is assumed. Six seconds
    // without progress drops to 16777216.
    protected int handlePrintParams(int state, int event, int arg, Object obj) {
        switch (event) {
            case 536870912:
                // The -128 probe reply ends the probe. If its first byte was -127,
                // handleReadPackage has already switched to the default start character.
                if (this.readPackage.command == -128) {
                    this.mainFsm.requestState(272629760);
                    return 1;
                }
                break;
            case 2130706673:
                this.mainFsm.scheduleSlot0(6000L);
                this.mainFsm.scheduleSlot1(10L);
                this.sentBytes = 0;
                break;
            case 2130706674:
                this.mainFsm.cancelSlot0();
                this.mainFsm.cancelSlot1();
                break;
            case 2130706675:
                this.mainFsm.requestState(16777216);
                return 1;
            case 2130706676:
                if (this.printerInfo.flags == 16) {
                    DzPackage.setDefaultStart();
                    DzPackage.skipCrc = true;
                    this.mainFsm.requestState(271581184);
                } else if (supportOldPackage) {
                    DzPackage.setAltStart();
                    DzPackage.skipCrc = false;
                    if (!sendRawCommand((byte) -128)) {
                        this.mainFsm.requestState(16777216);
                    }
                } else {
                    DzPackage.setDefaultStart();
                    DzPackage.skipCrc = false;
                    this.mainFsm.requestState(272629760);
                }
                return 1;
            default:
                break;
        }
        return 0;
    }

    // Handles state 537985024, which wraps a print job. A cancel with bit 0x100, a disconnect,
    // adapter-off or loss of the current device fails the job through failPrint, which picks
    // 536936448, 16777216 or 33554432 from the event. Exit clears the job and schedules the
    // wake-lock release.
    protected int handlePrintData(int state, int event, int arg, Object obj) {
        switch (event) {
            case 2:
                if ((arg & 0x100) != 0) {
                    failPrint(IDzPrinter.PrintFailReason.Cancelled, event);
                    return 1;
                }
                break;
            case 8:
            case 3145728:
                failPrint(IDzPrinter.PrintFailReason.Cancelled, event);
                return 1;
            case 9437184:
                if (isCurrentDevice(obj)) {
                    failPrint(IDzPrinter.PrintFailReason.Other, event);
                }
                return 1;
            case 2130706673: {
                setPrinterState(IDzPrinter.PrinterState.Printing);
                acquireWakeLock();
                byte[] key = this.expectedKey;
                // Fails the job as Cancelled, routed by event 8 to 16777216, when expectedKey has
                // a nonzero byte and one of the listed conditions holds. These are
                // softwareVersion, deviceModel or deviceAddress patterns, some only for certain
                // uptime bits, or keyState above 1, meaning a differing -98 reply or an unanswered
                // challenge.
                if (key != null && (key[0] != 0 || key[1] != 0 || key[2] != 0 || key[3] != 0)
                        && (this.param.softwareVersion.equals("2.4")
                        || this.param.softwareVersion.equals("2.5")
                        || DzString.toUpper(this.param.deviceModel).startsWith("MP58L-")
                        || this.param.deviceModel.indexOf("-2018") > 0 && (SystemClock.uptimeMillis() & 0x10L) <= 7L
                        || this.param.deviceAddress.startsWith("66:1") && (SystemClock.uptimeMillis() & 7L) <= 2L
                        || this.keyState > 1)) {
                    failPrint(IDzPrinter.PrintFailReason.Cancelled, 8);
                }
                break;
            }
            case 2130706674:
                notifyCallback(IDzPrinter.GeneralProgress.Failed, this.printJob);
                resetConnection();
                this.printJob = null;
                this.dataPackage = null;
                this.currentChunk = null;
                this.copies = 0;
                break;
            default:
                break;
        }
        return 0;
    }

    // Handles state 538116096, which wraps a raw data send the way 537985024 wraps a print. A
    // cancel with bit 0x800, a disconnect or adapter-off reports Cancelled, and a lost link of the
    // current device reports Failed and moves to 33554432. Exit clears the chain.
    protected int handlePrintCancel(int state, int event, int arg, Object obj) {
        switch (event) {
            case 2:
                if ((arg & 0x800) != 0) {
                    notifyCallback(IDzPrinter.GeneralProgress.Cancelled, this.dataPackage);
                    onAddressProgress(this.dataPackage, IDzPrinter.GeneralProgress.Cancelled);
                    this.mainFsm.requestState(536936448);
                    return 1;
                }
                break;
            case 8:
            case 3145728:
                notifyCallback(IDzPrinter.GeneralProgress.Cancelled, this.dataPackage);
                onAddressProgress(this.dataPackage, IDzPrinter.GeneralProgress.Cancelled);
                this.mainFsm.requestState(16777216);
                return 1;
            case 9437184:
                if (isCurrentDevice(obj)) {
                    notifyCallback(IDzPrinter.GeneralProgress.Failed, this.dataPackage);
                    onAddressProgress(this.dataPackage, IDzPrinter.GeneralProgress.Failed);
                }
                this.mainFsm.requestState(33554432);
                return 1;
            case 2130706673:
                setPrinterState(IDzPrinter.PrinterState.Working);
                acquireWakeLock();
                break;
            case 2130706674:
                notifyCallback(IDzPrinter.GeneralProgress.Failed, this.dataPackage);
                resetConnection();
                this.dataPackage = null;
                this.currentChunk = null;
                break;
            default:
                break;
        }
        return 0;
    }

    @Override
    public boolean connect(Context ctx, IDzPrinter.PrinterCallback callback) {
        Context context;
        if (ctx != null) {
            context = ctx;
        } else {
            context = DzApplication.getContext();
            if (context == null) {
                return false;
            }
        }
        if (permissionRequested && (context instanceof CmActivity)) {
            permissionRequested = false;
            Permissions.request((CmActivity) context,
                    new String[]{"android.permission.BLUETOOTH", "android.permission.BLUETOOTH_ADMIN",
                            "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"},
                    new int[]{ResourceIds.permission_shown_bluetooth, ResourceIds.permission_shown_bluetooth,
                            ResourceIds.permission_shown_location, ResourceIds.permission_shown_location},
                    null);
        }
        synchronized (LOCK) {
            this.context = context.getApplicationContext();
            // Storing this object as the listener would make each on* method forward to itself
            // without end, so null is stored instead.
            this.listener = callback == this ? null : callback;
        }
        if (isValid()) {
            return true;
        }
        if (!start(8)) {
            Log.error("DzPrinter.init() start thread failed!");
            fini();
            return false;
        }
        Log.verbose("DzPrinter.init() success.");
        return sendMessage(1);
    }

    // Builds a request with a concrete link type and the matching address form, and looks up a
    // name by address when none is shown. For example, an unbonded DUAL address in BLE prefix
    // form, with BLE connects not preferred, becomes SPP and gets the SPP prefix, with the rest of
    // the address kept. It returns null for an absent address, an unknown type, or BLE without LE
    // hardware.
    protected ConnectRequest makeConnectRequest(IDzPrinter.PrinterAddress address, IDzPrinter.GeneralProgressCallback callback) {
        if (address == null || !address.hasMacAddress()) {
            return null;
        }
        IDzPrinter.AddressType type = address.addressType;
        String macAddress = DzString.toUpper(address.macAddress);
        switch (type) {
            case SPP:
                break;
            case BLE:
                if (!DzApplication.hasBluetoothLe()) {
                    return null;
                }
                break;
            case DUAL:
                // 12 is BluetoothDevice.BOND_BONDED: a dual printer that is already bonded stays
                // on SPP. An unbonded one takes BLE only when BLE connects are preferred.
                if (BluetoothUtils.getBondStateByAddress(macAddress) == 12) {
                    type = IDzPrinter.AddressType.SPP;
                } else if (isBleConnectPreferred()) {
                    type = IDzPrinter.AddressType.BLE;
                } else {
                    type = IDzPrinter.AddressType.SPP;
                }
                break;
            default:
                return null;
        }
        if (type == IDzPrinter.AddressType.SPP) {
            // Dual-mode printers have two address forms that differ in the prefix, and the form
            // matching the chosen link is used.
            if (DzString.startsWithIgnoreCase(macAddress, dualBlePrefix)) {
                macAddress = dualSppPrefix + macAddress.substring(dualSppPrefix.length());
            }
        } else if (DzString.startsWithIgnoreCase(macAddress, dualSppPrefix)) {
            macAddress = dualBlePrefix + macAddress.substring(dualBlePrefix.length());
        }
        String deviceName = address.shownName;
        if (TextUtils.isEmpty(deviceName)) {
            deviceName = BluetoothUtils.getDeviceNameByAddress(macAddress);
        }
        return new ConnectRequest(type, new IDzPrinter.PrinterAddress(deviceName, macAddress, type), callback);
    }

    // Changes state with the transport detached, so the state exit does not close it.
    protected void requestStateAndSend(int state) {
        PrinterListener saved = this.transport;
        // handleConnectingState's 2130706674 branch calls disconnectTransport, which does nothing
        // while transport is null; the transport is restored right after the change.
        this.transport = null;
        this.mainFsm.requestState(state);
        this.transport = saved;
    }

    // Handles state 537989632, which waits for credit before print data. Entry and every reply
    // compare sentBytes with the current chunk and go to 537989376 once it fits. Meanwhile a
    // status query goes out, first after 100 ms and then every 1.3 s, and five seconds without
    // credit fails the job with Timeout.
    protected int handleReconnectWait(int state, int event, int arg, Object obj) {
        switch (event) {
            case 268435456:
            case 2130706673:
                break;
            case 2130706674:
                this.mainFsm.cancelSlot0();
                this.mainFsm.cancelSlot1();
                return 0;
            case 2130706675:
                failPrint(IDzPrinter.PrintFailReason.Timeout, 0);
                return 1;
            case 2130706676:
                if (!sendParamQuery(false)) {
                    failPrint(IDzPrinter.PrintFailReason.Other, 0);
                } else {
                    this.mainFsm.scheduleSlot1(1300L);
                }
                return 1;
            default:
                return 0;
        }
        if (hasExtendedParams()) {
            this.sentBytes = 50000;
        }
        if (this.sentBytes >= this.currentChunk.getLength()) {
            this.mainFsm.requestState(537989376);
        } else {
            this.mainFsm.scheduleSlot1(100L);
            this.mainFsm.scheduleSlot0(5000L);
        }
        return 0;
    }

    // Handles state 269484032, the BLE connect. After 10 ms a PrinterConnectionListener starts
    // connecting to currentDevice and becomes the transport, with a ten-second limit. The event
    // 8388608 for the current device attaches the parser and moves to 270532608.
    protected int handleTransportWait(int state, int event, int arg, Object obj) {
        switch (event) {
            case 8388608:
                if (isCurrentDevice(obj)) {
                    this.transport.onCommand(createTransport());
                    this.mainFsm.requestState(270532608);
                }
                return 1;
            case 2130706673:
                this.mainFsm.scheduleSlot1(10L);
                break;
            case 2130706674:
                this.mainFsm.cancelSlot0();
                this.mainFsm.cancelSlot1();
                break;
            case 2130706675:
                notifyCallback(IDzPrinter.GeneralProgress.Timeout, this.currentDevice);
                this.mainFsm.requestState(33554432);
                return 1;
            case 2130706676: {
                String address = null;
                synchronized (LOCK) {
                    if (this.currentDevice != null) {
                        address = this.currentDevice.macAddress;
                    }
                }
                DataChannelBLE connection = new PrinterConnectionListener(this, this.context);
                if (connection.connect(address)) {
                    this.transport = connection;
                    this.mainFsm.scheduleSlot0(10000L);
                } else {
                    notifyCallback(IDzPrinter.GeneralProgress.Failed, this.currentDevice);
                    this.mainFsm.requestState(33554432);
                }
                return 1;
            }
            default:
                break;
        }
        return 0;
    }

    // Maps BluetoothAdapter states 11, 12 and 13, which are turning on, on and turning off, to
    // events 1048576, 2097152 and 3145728 for both machines. bondFsm is dispatched on the left of
    // ||, so it always runs, and onInfo reports whether either machine handled the event.
    protected void updateAdapterState(int adapterState) {
        switch (adapterState) {
            case 11: {
                boolean handled = this.mainFsm.dispatch(1048576) != 0;
                handled = this.bondFsm.dispatch(1048576) != 0 || handled;
                onInfo(IDzPrinter.ProgressInfo.AdapterEnabling, Boolean.valueOf(handled));
                break;
            }
            case 12: {
                boolean handled = this.mainFsm.dispatch(2097152) != 0;
                handled = this.bondFsm.dispatch(2097152) != 0 || handled;
                onInfo(IDzPrinter.ProgressInfo.AdapterEnabled, Boolean.valueOf(handled));
                break;
            }
            case 13: {
                boolean handled = this.mainFsm.dispatch(3145728) != 0;
                handled = this.bondFsm.dispatch(3145728) != 0 || handled;
                onInfo(IDzPrinter.ProgressInfo.AdapterDisabled, Boolean.valueOf(handled));
                break;
            }
            default:
                break;
        }
    }

    // Main state machine: routes each state to its handler.
    protected int handleMainState(int state, int event, int arg, Object obj) {
        // States 268435456 to 273678336 run the connect, in the order bond check, SPP or BLE link,
        // start character and parameter reads; states from 536870912 upward run while connected.
        switch (state) {
            case 16777216:
                return handleDisconnectedState(state, event, arg, obj);
            case 33554432:
                return handleReconnectState(state, event, arg, obj);
            case 268435456:
                return handleConnectingState(state, event, arg, obj);
            case 268500992:
                return handleBondCheck(state, event, arg, obj);
            case 268566528:
                return handleConnectThread(state, event, arg, obj);
            case 269484032:
                return handleTransportWait(state, event, arg, obj);
            case 270532608:
                return handlePrintParams(state, event, arg, obj);
            case 271581184:
                return handleParamSync(state, event, arg, obj);
            case 272629760:
                return handleParamReady(state, event, arg, obj);
            case 273678336:
                return handleParamRequest(state, event, arg, obj);
            case 536870912:
                return handleConnectedState(state, event, arg, obj);
            case 536936448:
                return handleLinkState(state, event, arg, obj);
            case 537001984:
                return handleIdleState(state, event, arg, obj);
            case 537919744:
                return handleWaitingAck(state, event, arg, obj);
            case 537920000:
                return handleConnectResolved(state, event, arg, obj);
            case 537985024:
                return handlePrintData(state, event, arg, obj);
            case 537985280:
                return handlePrintStart(state, event, arg, obj);
            case 537989376:
                return handlePackageSend(state, event, arg, obj);
            case 537989632:
                return handleReconnectWait(state, event, arg, obj);
            case 537993472:
                return handleDataSent(state, event, arg, obj);
            case 538116096:
                return handlePrintCancel(state, event, arg, obj);
            case 538120448:
                return handlePrintFlow(state, event, arg, obj);
            case 538120704:
                return handleWaitAck(state, event, arg, obj);
            case 538120960:
                return handleReadResponse(state, event, arg, obj);
            case 539033600:
                return handleStartPrint(state, event, arg, obj);
            case 539099136:
                return handleFinishState(state, event, arg, obj);
            default:
                return 0;
        }
    }

    // Handles bond state 134217728, a discovery run. Entry takes over pendingCallback and starts
    // scanning after 10 ms, with a 60-second limit. Exit stops every scan and reports the progress
    // passed as obj, such as Timeout or Cancelled, to both listener and callback. Cancel bits
    // 0x20000 or 0x40000 end the run.
    protected int handleDiscoveryState(int state, int event, int arg, Object obj) {
        switch (event) {
            case 2:
                if ((0x60000 & arg) == 0) {
                    return 0;
                }
                this.bondFsm.setState(16777216, 0, IDzPrinter.GeneralProgress.Cancelled);
                return 1;
            // A second discovery request is absorbed while scanning.
            case 131072:
                return 1;
            case 3145728:
                this.bondFsm.setState(16777216, 0, IDzPrinter.GeneralProgress.Cancelled);
                return 1;
            case 2130706673:
                this.callback = this.pendingCallback;
                this.pendingCallback = null;
                stopLeScanAndDiscovery();
                this.bondFsm.scheduleSlot1(10L);
                break;
            case 2130706674:
                this.bondFsm.cancelSlot0();
                this.bondFsm.cancelSlot1();
                stopLeScanAndDiscovery();
                if (obj instanceof IDzPrinter.GeneralProgress) {
                    IDzPrinter.GeneralProgress progress = (IDzPrinter.GeneralProgress) obj;
                    onProgress(progress, null);
                    notifyCallback(progress, null);
                }
                this.callback = null;
                break;
            case 2130706675:
                this.bondFsm.setState(16777216, 0, IDzPrinter.GeneralProgress.Timeout);
                return 1;
            case 2130706676:
                if (startScan()) {
                    onProgress(IDzPrinter.GeneralProgress.Start, null);
                    notifyCallback(IDzPrinter.GeneralProgress.Start, null);
                    this.bondFsm.scheduleSlot0(60000L);
                } else {
                    this.bondFsm.setState(16777216, 0, IDzPrinter.GeneralProgress.Failed);
                }
                return 1;
            default:
                // Any other bond event ends the scan and is kept with return 2, so handleBondIdle
                // can replay it.
                if ((0xf0000 & event) == event) {
                    this.bondFsm.setState(16777216, 0, IDzPrinter.GeneralProgress.Cancelled);
                    return 2;
                }
                break;
        }
        return 0;
    }

    // Handles state 537920000, where a replayed request picks its work state: a 256 print goes to
    // 537985280, 512 to 539033600, 1024 to 539099136 and 2048 to 538120448. arg and obj are passed
    // along so the target's 2130706673 branch receives the request. If nothing arrives within 100
    // ms, the machine returns to 536936448.
    protected int handleConnectResolved(int state, int event, int arg, Object obj) {
        switch (event) {
            case 256:
                this.mainFsm.setState(537985280, arg, obj);
                return 1;
            case 512:
                this.mainFsm.setState(539033600, arg, obj);
                return 1;
            case 1024:
                this.mainFsm.setState(539099136, arg, obj);
                return 1;
            case 2048:
                this.mainFsm.setState(538120448, arg, obj);
                return 1;
            case 2130706673:
                this.mainFsm.scheduleSlot0(100L);
                break;
            case 2130706674:
                this.mainFsm.cancelSlot0();
                break;
            case 2130706675:
                this.mainFsm.requestState(536936448);
                return 1;
            default:
                break;
        }
        return 0;
    }

    // Handles state 537985280, which starts a print. Entry renders the bitmap into dataPackage,
    // sets copies and queries the status, and the reply decides what follows. Status 30, 33 or 39
    // (VolTooLow, TphTooHot, TphTooCold) keeps querying, another error fails the job, and a usable
    // status moves to 537989632 to collect credit before sending.
    protected int handlePrintStart(int state, int event, int arg, Object obj) {
        switch (event) {
            case 268435456: {
                byte status = this.lastStatus;
                if (status != 30 && status != 33 && status != 39) {
                    if (!reportErrorCode(status)) {
                        this.mainFsm.requestState(537989632);
                    }
                } else if (!sendParamQuery(false)) {
                    failPrint(IDzPrinter.PrintFailReason.Other, 0);
                } else {
                    this.mainFsm.scheduleSlot0(5000L);
                    // Slot 1 is armed once as a five-second limit. When it fires, the status is
                    // reported or the job fails.
                    if (!this.mainFsm.hasPendingSlot1()) {
                        this.mainFsm.scheduleSlot1(5000L);
                    }
                }
                return 1;
            }
            case 2130706673:
                if (obj instanceof PrintRequest) {
                    PrintRequest request = (PrintRequest) obj;
                    this.callback = request.callback;
                    this.printJob = request.payload;
                    Bundle options = request.options;
                    notifyCallback(IDzPrinter.GeneralProgress.Start, this.printJob);
                    IDzPrinter.PrinterAddress device = this.currentDevice;
                    onPrintProgress2(device, this.printJob, IDzPrinter.PrintProgress.Connected, device);
                    Object job = this.printJob;
                    if (job instanceof Bitmap) {
                        BitmapPackage bitmapPackage = new BitmapPackage(this.printerInfo, this.param);
                        bitmapPackage.printBitmap((Bitmap) this.printJob, options);
                        this.dataPackage = bitmapPackage.getBuffer();
                    } else {
                        this.dataPackage = null;
                    }
                    ByteBuilder.BlockChain chain = this.dataPackage;
                    // An empty chain fails at once, and so does any job that is not a Bitmap,
                    // since it leaves dataPackage null.
                    if (chain != null && !chain.isEmpty()) {
                        this.currentChunk = this.dataPackage.getHead();
                        if (this.currentChunk == null) {
                            failPrint(IDzPrinter.PrintFailReason.Other, 0);
                            break;
                        }
                        // Absent options or an absent PRINT_COPIES give 1, and 0 or negative
                        // values are raised to 1.
                        this.copies = options == null ? 1 : options.getInt("PRINT_COPIES", 1);
                        if (this.copies < 1) {
                            this.copies = 1;
                        }
                        // -1 marks copy 1 as not yet started; handlePackageSend reports StartCopy
                        // 1 when it flips the sign.
                        this.printedCount = -1;
                        if (!sendParamQuery(false)) {
                            failPrint(IDzPrinter.PrintFailReason.Other, 0);
                            break;
                        }
                        this.mainFsm.scheduleSlot0(5000L);
                        break;
                    }
                    failPrint(IDzPrinter.PrintFailReason.Other, 0);
                    break;
                }
                failPrint(IDzPrinter.PrintFailReason.Other, 0);
                break;
            case 2130706674:
                this.mainFsm.cancelSlot0();
                this.mainFsm.cancelSlot1();
                break;
            case 2130706675:
                failPrint(IDzPrinter.PrintFailReason.Timeout, 0);
                return 1;
            case 2130706676:
                if (!reportErrorCode(this.lastStatus)) {
                    failPrint(IDzPrinter.PrintFailReason.Other, 0);
                }
                return 1;
            default:
                break;
        }
        return 0;
    }

    // Handles bond state 33554432, which turns the adapter on. userArg holds the bond state to
    // enter once the adapter is on, and 33554432 itself means finish with success and tell
    // mainFsm. Entry stores arg there, and after 10 ms the adapter is checked and enabled if
    // needed.
    protected int handleAdapterEnable(int state, int event, int arg, Object obj) {
        switch (event) {
            case 2: {
                int target = this.bondFsm.userArg;
                if (33554432 == target) {
                    this.bondFsm.setState(16777216, 0, IDzPrinter.GeneralProgress.Cancelled);
                    return 1;
                }
                // While waiting for a further step, cancels are judged by that step's own handler.
                return handleBondState(target, event, arg, obj);
            }
            case 2097152: {
                int target = this.bondFsm.userArg;
                if (33554432 == target) {
                    this.bondFsm.setState(16777216, 1, IDzPrinter.GeneralProgress.Success);
                } else {
                    this.bondFsm.requestState(target);
                }
                return 1;
            }
            case 2130706673:
                this.bondFsm.userArg = arg;
                this.bondFsm.scheduleSlot1(10L);
                break;
            case 2130706674:
                this.bondFsm.cancelSlot0();
                this.bondFsm.cancelSlot1();
                if (obj instanceof IDzPrinter.GeneralProgress) {
                    int target = this.bondFsm.userArg;
                    if (33554432 == target) {
                        // With no further step, the result goes to mainFsm as 5242880, which
                        // handleBondCheck reads.
                        this.mainFsm.postEvent(5242880, arg, obj);
                        break;
                    }
                    handleBondState(target, 2130706674, arg, obj);
                }
                break;
            case 2130706675:
                this.bondFsm.setState(16777216, 0, IDzPrinter.GeneralProgress.Timeout);
                return 1;
            case 2130706676: {
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                if (adapter == null) {
                    this.bondFsm.setState(16777216, 0, IDzPrinter.GeneralProgress.Failed);
                } else {
                    stopLeScanAndDiscovery();
                    if (adapter.isEnabled()) {
                        int target = this.bondFsm.userArg;
                        if (33554432 == target) {
                            // An adapter that is already on gives Success2, while one that had to
                            // be turned on gives Success.
                            this.bondFsm.setState(16777216, 1, IDzPrinter.GeneralProgress.Success2);
                        } else {
                            this.bondFsm.requestState(target);
                        }
                    } else if (!adapter.enable()) {
                        this.bondFsm.setState(16777216, 0, IDzPrinter.GeneralProgress.Failed);
                    } else {
                        // Enabling is asynchronous: wait up to 15 s for 2097152 from
                        // updateAdapterState.
                        this.bondFsm.scheduleSlot0(15000L);
                    }
                }
                return 1;
            }
            default:
                if ((0xf0000 & event) == event) {
                    int target = this.bondFsm.userArg;
                    if (33554432 == target) {
                        this.bondFsm.setState(16777216, 0, IDzPrinter.GeneralProgress.Cancelled);
                        return 1;
                    }
                    return handleBondState(target, event, arg, obj);
                }
                break;
        }
        return 0;
    }

    // Handles bond state 16777216. A bond request and a discovery request both pass through
    // 33554432 to make sure the adapter is on, then continue to 50331648 or 134217728. Ten
    // milliseconds after entry, the oldest queued message with a what in the bond range 0xF0000 is
    // re-posted.
    protected int handleBondIdle(int state, int event, int arg, Object obj) {
        switch (event) {
            case 65536:
                if (obj instanceof PendingConnect) {
                    this.pendingConnect = (PendingConnect) obj;
                    this.bondFsm.setState(33554432, 50331648);
                    return 1;
                }
                return 4;
            case 131072:
                this.scanFlags = arg;
                this.pendingCallback = (IDzPrinter.GeneralProgressCallback) obj;
                this.bondFsm.setState(33554432, 134217728);
                return 1;
            case 2130706673:
                this.pendingConnect = null;
                this.bondFsm.scheduleSlot1(10L);
                break;
            case 2130706674:
                this.bondFsm.cancelSlot1();
                break;
            case 2130706676:
                handleQueuedMessages(983040, false);
                return 1;
            default:
                break;
        }
        return 0;
    }

    // True only when a bond is pending for exactly the device that mainFsm is connecting.
    protected boolean isBondTarget() {
        synchronized (LOCK) {
            if (this.currentDevice == null) {
                return false;
            }
            if (this.pendingConnect == null) {
                return false;
            }
            return this.currentDevice.equals(this.pendingConnect.device);
        }
    }

    // Returns true if either scan started. Exceptions are logged and count as not started. The
    // discovery receiver stays registered even when startDiscovery fails, and
    // stopLeScanAndDiscovery removes it.
    protected boolean startScan() {
        boolean started = false;
        if ((this.scanFlags & 2) != 0) {
            try {
                this.leScanCallback = new BleScanCallback(this);
                // While an LE scan runs, a scan-aware transport is switched to report signal
                // strength.
                if (BluetoothAdapter.getDefaultAdapter().startLeScan(this.leScanCallback)) {
                    if (this.transport instanceof PrinterListener.ScanAwareListener) {
                        ((PrinterListener.ScanAwareListener) this.transport).setSignalStrengthEnabled(true);
                    }
                    started = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if ((this.scanFlags & 1) != 0) {
            try {
                this.discoveryReceiver = new BluetoothDiscoveryReceiver(this);
                IntentFilter filter = new IntentFilter();
                filter.addAction("android.bluetooth.device.action.FOUND");
                filter.addAction("android.bluetooth.device.action.NAME_CHANGED");
                ReceiverUtils.registerReceiver(this.context, this.discoveryReceiver, filter);
                if (BluetoothAdapter.getDefaultAdapter().startDiscovery()) {
                    started = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return started;
    }

    protected IDzPrinter.PrinterAddress getCurrentDevice() {
        synchronized (LOCK) {
            return this.currentDevice;
        }
    }

    // Each part checks its own field, so this can run when nothing is scanning; cancelDiscovery is
    // called every time.
    protected void stopLeScanAndDiscovery() {
        if (this.leScanCallback != null) {
            PrinterListener current = this.transport;
            if (current instanceof PrinterListener.ScanAwareListener) {
                ((PrinterListener.ScanAwareListener) current).setSignalStrengthEnabled(false);
            }
            try {
                if (this.leScanCallback != null) {
                    BluetoothAdapter.getDefaultAdapter().stopLeScan(this.leScanCallback);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            this.leScanCallback = null;
        }
        BroadcastReceiver receiver = this.discoveryReceiver;
        if (receiver != null) {
            ReceiverUtils.unregisterReceiver(this.context, receiver);
            this.discoveryReceiver = null;
        }
        BluetoothUtils.cancelDiscovery();
    }

    // Commits the parameters read from the printer and reports the change.
    protected boolean releaseSocketData() {
        PrinterInterface.PrinterParam oldParam;
        PrinterInterface.PrinterParam newParam;
        synchronized (LOCK) {
            if (this.currentDevice == null) {
                return false;
            }
            if (this.pendingParam == null) {
                return false;
            }
            // Returns false without notice when no device is set or nothing changed. After a
            // commit, pendingParam becomes a clone of the new param, so later replies build on the
            // committed values.
            if (this.param.equals(this.pendingParam)) {
                return false;
            }
            oldParam = this.param;
            newParam = this.pendingParam;
            this.param = newParam;
            this.pendingParam = newParam.clone();
        }
        onDeviceParamChanged(this.currentDevice, oldParam, newParam);
        return true;
    }

    // Writes a lone 119 command, and true means only that it was written. The reply later sets the
    // credit and posts 268435456.
    protected boolean isSecureChannel() {
        ByteBuilder builder = new ByteBuilder();
        if (!builder.addCommand((byte) 119)) {
            return false;
        }
        return writeData(builder);
    }

    // Non-null arguments are accepted only when challenge has at least four bytes and response
    // exactly four; otherwise the call changes nothing. Null for either argument clears both,
    // which stops sendParamQuery from adding the challenge. expectedKey of a running printer
    // changes only at the next challenge.
    public static void setKeys(byte[] challenge, byte[] response) {
        synchronized (BluetoothPrinter.class) {
            if (challenge != null && response != null) {
                if (challenge.length >= 4 && response.length == 4) {
                    tokenA = challenge;
                    tokenB = response;
                }
            } else {
                tokenA = null;
                tokenB = null;
            }
        }
    }

    @Override
    public PrinterInterface.PrinterParam getPrinterParam() {
        synchronized (LOCK) {
            return this.param;
        }
    }

    // Starts the delayed wake-lock release, which runs after 15 seconds.
    protected void resetConnection() {
        setScanFlagsRaw(false);
    }

    @Override
    public void onDeviceEvent(IDzPrinter.PrinterAddress device, IDzPrinter.GeneralProgress progress) {
        if (Log.isInfoEnabled()) {
            switch (progress) {
                case Failed:
                case Timeout:
                    Log.warn("", "onSetParamProgress(%s, %s)", device, progress);
                    break;
                default:
                    Log.info("", "onSetParamProgress(%s, %s)", device, progress);
                    break;
            }
        }
        IDzPrinter.PrinterCallback current = getListener();
        if (current != null && current instanceof PrinterInterface.PrinterEventListener) {
            ((PrinterInterface.PrinterEventListener) current).onDeviceEvent(device, progress);
        }
    }

    // One lock is held across jobs. When a lock is already held, a pending delayed release is
    // removed instead of creating another lock.
    protected void acquireWakeLock() {
        synchronized (LOCK) {
            if (this.wakeLock == null) {
                try {
                    // 536870922 is PowerManager ON_AFTER_RELEASE combined with
                    // SCREEN_BRIGHT_WAKE_LOCK.
                    this.wakeLock = ((PowerManager) this.context.getSystemService("power")).newWakeLock(536870922, Log.tag);
                    this.wakeLock.acquire();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else if (this.wakeLockRelease != null) {
                removeCallbacks(this.wakeLockRelease);
                this.wakeLockRelease = null;
            }
        }
    }

    @Override
    public boolean connectAddress(IDzPrinter.PrinterAddress address) {
        return connect(address, (IDzPrinter.GeneralProgressCallback) null);
    }

    // Posts message 4 with the request, and the message thread decides what happens next. Names
    // that fail the printer support check make it return false.
    public boolean connect(IDzPrinter.PrinterAddress address, IDzPrinter.GeneralProgressCallback callback) {
        if (!isValid()) {
            return false;
        }
        ConnectRequest request = makeConnectRequest(address, callback);
        if (request == null) {
            return false;
        }
        IDzPrinter.PrinterAddress target = request.getDevice();
        if (!BluetoothUtils.isSupportedPrinterName(target.shownName)) {
            return false;
        }
        synchronized (LOCK) {
            // param is rebuilt for the first target or for a different address, so connecting
            // again to the same printer keeps values already read.
            if (this.connectTarget == null || !target.matchesAddress(this.param.deviceAddress)) {
                this.param = PrinterConfigFactory.createConfig(target);
            }
            this.connectTarget = target;
        }
        if (Log.isVerboseEnabled()) {
            Log.verbose("DzPrinter.connect(" + target + ")");
        }
        return sendMessage(4, request);
    }

    // flags 0 sends only 120, with no closing 119. Bit 1 adds the basic queries and bit 2 the
    // extended ones, and both sets end with 119, whose reply sets the credit and posts 268435456.
    // parseStep keeps 121 replies in order: flags 3 or 255 yields three, filling deviceModel,
    // serialNumber and deviceId, while flags 2 yields two, filling serialNumber and deviceId.
    protected boolean initPrintParams(int flags) {
        ByteBuilder builder = new ByteBuilder();
        if (flags == 0) {
            if (!builder.addCommand((byte) 120)) {
                return false;
            }
            return writeData(builder);
        }
        int basic = flags & 1;
        if (basic != 0) {
            if (!builder.addCommand((byte) 120)) {
                return false;
            }
            if (!builder.addCommand((byte) 121)) {
                return false;
            }
            if (!builder.addCommand((byte) 122)) {
                return false;
            }
            if (!builder.addCommand((byte) 124)) {
                return false;
            }
            if (!builder.addCommand((byte) 125)) {
                return false;
            }
            if (!builder.addCommand((byte) 113)) {
                return false;
            }
            if (!builder.addCommand((byte) 114)) {
                return false;
            }
            if (!builder.addCommand((byte) 117)) {
                return false;
            }
            if (!builder.addCommand((byte) 67)) {
                return false;
            }
            if (!builder.addCommand((byte) 68)) {
                return false;
            }
            if (!builder.addCommand((byte) 66)) {
                return false;
            }
            if (!builder.addCommand((byte) 69)) {
                return false;
            }
            if (!builder.addCommand((byte) 71)) {
                return false;
            }
            if (!builder.addCommand((byte) 72)) {
                return false;
            }
            if (!builder.addCommand((byte) 73)) {
                return false;
            }
            if (!builder.addCommand((byte) 82)) {
                return false;
            }
            if (!builder.addCommand((byte) 87)) {
                return false;
            }
            if (!builder.addCommand((byte) 89)) {
                return false;
            }
        }
        int extended = flags & 2;
        if (extended != 0) {
            if (!builder.addCommand((byte) 121, (byte) 83)) {
                return false;
            }
            if (!builder.addCommand((byte) 121, (byte) 68)) {
                return false;
            }
            if (!builder.addCommand((byte) -128, (byte) 127)) {
                return false;
            }
            if (!builder.addCommand((byte) -125, (byte) 1, (byte) 0)) {
                return false;
            }
            if (!builder.addCommand((byte) -124, (byte) 0)) {
                return false;
            }
            if (!builder.addCommand((byte) -128, (byte) 0)) {
                return false;
            }
        }
        if (!builder.addCommand((byte) 119)) {
            return false;
        }
        if (basic != 0) {
            this.parseStep = 1;
        } else if (extended != 0) {
            this.parseStep = 2;
        } else {
            this.parseStep = 0;
        }
        return writeData(builder);
    }

    // Forwards any event that lies within the bond bits 0xF0000 to bondFsm. A cancel (2) first
    // fails queued messages matching its mask, and reaches bondFsm only when the mask has bond
    // bits. The result is always 0.
    protected int handleGlobalEvent(int event, int arg, Object obj) {
        if (event != 2) {
            if ((0xf0000 & event) == event) {
                this.bondFsm.dispatchEventWithData(event, arg, obj);
            }
        } else {
            cancelQueuedMessages(arg, IDzPrinter.GeneralProgress.Cancelled);
            if ((0xf0000 & arg) != 0) {
                this.bondFsm.dispatchEventWithData(event, arg, obj);
            }
        }
        return 0;
    }

    protected IDzPrinter.PrinterAddress makeDeviceByName(String address) {
        return makeDevice(null, address);
    }

    // On BLE, bit 1 of the printer's deviceFlags; on SPP, hasSppExtendedParams, which returns
    // false in this class.
    protected boolean hasExtendedParams() {
        if (isBleConnection()) {
            return (this.param.deviceFlags & 1) != 0;
        }
        return hasSppExtendedParams();
    }

    // Goes through findDevice, so a known address yields the existing object.
    protected IDzPrinter.PrinterAddress makeDevice(String name, String address) {
        return findDevice(name, address, IDzPrinter.AddressType.SPP);
    }

    // True if any queued message's what shares a bit with mask.
    protected boolean hasPendingMessage(int mask) {
        ArrayList<Message> list = this.pendingMessages;
        if (list == null) {
            return false;
        }
        for (int index = list.size() - 1; index >= 0; index--) {
            if ((this.pendingMessages.get(index).what & mask) != 0) {
                return true;
            }
        }
        return false;
    }

    protected static IDzPrinter.PrinterAddress fillDeviceName(IDzPrinter.PrinterAddress device) {
        return fillDeviceName(device, false);
    }

    // Applies one reply to pendingParam, printerInfo or the status fields, chosen by command.
    // Replies to 119, long 120 replies and, when printerInfo.flags is 16, 112 replies also post
    // 268435456, which the waiting state takes as the answer. Every reply except 119 is then
    // posted as 536870912 with the package.
    protected void handleReadPackage(DzPackage pkg) {
        DzPackage.PackageReader reader = pkg.newReader();
        switch (pkg.command) {
            case -128:
                if (reader.readByte() == -127) {
                    DzPackage.setDefaultStart();
                    if (Log.isVerboseEnabled()) {
                        Log.verbose("This printer supported command package start char is "
                                + IntValue.toHexString(DzPackage.sendStart, true, DzArrays.HexSeperator.WithOx));
                    }
                }
                break;
            case -98:
                if (this.expectedKey == null) {
                    this.keyState = 0;
                } else if (reader.readByte() == this.expectedKey[0] && reader.readByte() == this.expectedKey[1]
                        && reader.readByte() == this.expectedKey[2] && reader.readByte() == this.expectedKey[3]) {
                    // Reading stops at the first byte that differs, and only a match of all four
                    // bytes sets 1.
                    this.keyState = 1;
                } else {
                    this.keyState = 2;
                }
                break;
            case 82:
                this.pendingParam.setPrintInfo(reader.readRemainingInts());
                break;
            case 87:
                this.pendingParam.setPaperInfo(reader.readRemainingInts());
                break;
            case 89:
                this.pendingParam.setSensorInfo(reader.readRemainingInts());
                break;
            case 117:
                this.pendingParam.productName = reader.readString();
                break;
            case -125:
                // A single byte is the status by itself. Longer data starts with a format byte,
                // and only format 1 carries a 16-bit status.
                if (reader.remaining() == 1) {
                    this.pendingParam.deviceStatus = IntValue.unsignedByte(reader.readByte());
                } else if (reader.readByte() == 1) {
                    this.pendingParam.deviceStatus = IntValue.unsignedShort(reader.readShort());
                }
                break;
            case -124:
                this.pendingParam.hardwareFlags = reader.readInt();
                if (reader.remaining() >= 4) {
                    this.pendingParam.softwareFlags = reader.readInt();
                } else {
                    // Without a second int, softwareFlags is derived: hardwareFlags 0x3F gives 0x31.
                    this.pendingParam.softwareFlags = this.pendingParam.hardwareFlags & 0x30 | 1;
                }
                break;
            case 124:
                this.pendingParam.firmwareVersion = reader.readString();
                break;
            case 125:
                parseAddressInfo(pkg);
                break;
            case 66:
                this.pendingParam.gapType = IntValue.unsignedByte(reader.readByte());
                break;
            case 67:
                this.pendingParam.printDarkness = IntValue.unsignedByte(reader.readByte());
                break;
            case 68:
                this.pendingParam.printSpeed = IntValue.unsignedByte(reader.readByte());
                break;
            case 69:
                this.pendingParam.gapLength = reader.readShort();
                break;
            case 71:
                this.pendingParam.motorMode = IntValue.unsignedByte(reader.readByte());
                break;
            case 72:
                this.pendingParam.autoPowerOffMins = reader.readShort();
                break;
            case 73:
                this.pendingParam.language = IntValue.unsignedByte(reader.readByte());
                break;
            case 112:
                this.lastStatus = reader.readByte();
                // With flags 16 the status reply itself answers the query, since sendParamQuery
                // sends no 119 in that case.
                if (this.printerInfo.flags == 16) {
                    sendMessage(268435456);
                }
                break;
            case 113:
                this.pendingParam.printerDPI = reader.readShort();
                this.printerInfo.dpi = this.pendingParam.printerDPI;
                break;
            case 114:
                this.pendingParam.printerWidth = reader.readShort();
                break;
            case 119:
                // For example, a value of 4 grants 2000 bytes. The early return skips the
                // 536870912 post, so 119 replies arrive only as 268435456.
                this.sentBytes = IntValue.unsignedShort(reader.readShort()) * 500;
                // Nonzero second or third data bytes are logged as an error, but the credit is
                // still used.
                if (Log.isErrorEnabled() && (pkg.getLength() >= 2 && pkg.data[1] != 0 || pkg.getLength() >= 3 && pkg.data[2] != 0)) {
                    Log.error("CMD_BUFFER_SIZE with ERROR: " + DzArrays.toHexString(pkg.data));
                }
                sendMessage(268435456);
                return;
            case 120:
                // Replies over ten bytes carry the full device record. Shorter ones give only
                // protocolVersion and post no 268435456, which leaves the waiting state to the 119
                // reply.
                if (pkg.getLength() > 10) {
                    try {
                        this.pendingParam.protocolVersion = IntValue.unsignedByte(reader.readByte());
                        reader.readShort();
                        int infoVersion = IntValue.unsignedByte(reader.readByte());
                        // Record version 2 and up carries 32-bit device flags and two trailing
                        // counts. Older versions carry a 16-bit value, and the counts stay 0.
                        if (infoVersion >= 2) {
                            this.pendingParam.deviceFlags = reader.readInt();
                        } else {
                            this.pendingParam.deviceFlags = reader.readShort();
                        }
                        String charset;
                        // deviceFlags bit 2 selects GBK for the strings in the record; otherwise
                        // they are read as UTF-8.
                        if ((this.pendingParam.deviceFlags & 2) != 0) {
                            charset = "GBK";
                        } else {
                            charset = "UTF-8";
                        }
                        IntValue model = new IntValue(reader.readInt());
                        this.printerInfo.modelId = model.next();
                        this.printerInfo.flags = (short) model.next(2);
                        this.pendingParam.productName = reader.readString(charset);
                        this.pendingParam.deviceModel = reader.readString(charset);
                        this.pendingParam.deviceAddrType = reader.readByte();
                        this.pendingParam.deviceAddress = DzString.formatMac(reader.readBytes(6));
                        this.pendingParam.printerDPI = IntValue.unsignedShort(reader.readShort());
                        this.printerInfo.dpi = this.pendingParam.printerDPI;
                        this.pendingParam.printerWidth = IntValue.unsignedShort(reader.readShort());
                        String version = IntValue.toHexString(reader.readByte(), true);
                        // The version byte is shown as hex with a dot after the first digit, so
                        // 0x13 reads as 1.3.
                        this.pendingParam.softwareVersion = version.substring(0, 1) + "." + version.substring(1);
                        this.pendingParam.firmwareVersion = reader.readString(charset);
                        this.pendingParam.darknessCount = IntValue.unsignedByte(reader.readByte());
                        if (infoVersion >= 2) {
                            this.pendingParam.gapTypes = IntValue.unsignedByte(reader.readByte());
                            this.pendingParam.speedCount = IntValue.unsignedByte(reader.readByte());
                        } else {
                            this.pendingParam.gapTypes = 0;
                            this.pendingParam.speedCount = 0;
                        }
                        // deviceFlags 0x21 gives softwareFlags 0x400 | 0x100 | 0x20 = 0x520 and
                        // also sets 0x10 in hardwareFlags.
                        this.pendingParam.softwareFlags = 0x400 | ((1 & this.pendingParam.deviceFlags) != 0 ? 256 : 0);
                        if ((this.pendingParam.deviceFlags & 0xf0) != 0) {
                            this.pendingParam.softwareFlags |= this.pendingParam.deviceFlags & 0xf0;
                            this.pendingParam.hardwareFlags |= 0x10;
                        }
                        // A DPI below 96, a width below 16 or any parse error sets modelId to 0,
                        // and 268435456 is posted anyway.
                        if (this.pendingParam.printerDPI < 96 || this.pendingParam.printerWidth < 16) {
                            this.printerInfo.modelId = 0;
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                        this.printerInfo.modelId = 0;
                    }
                    sendMessage(268435456);
                    break;
                }
                this.pendingParam.protocolVersion = IntValue.unsignedByte(reader.readByte());
                break;
            case 121: {
                // At parseStep 0 or past 3 the reply is ignored.
                byte step = this.parseStep;
                if (step == 1) {
                    this.pendingParam.deviceModel = reader.readString();
                    this.parseStep++;
                } else if (step == 2) {
                    this.pendingParam.serialNumber = reader.readString();
                    this.pendingParam.serialNumber = this.pendingParam.serialNumber.trim();
                    this.parseStep++;
                } else if (step == 3) {
                    this.pendingParam.deviceId = reader.readString();
                    this.pendingParam.deviceId = this.pendingParam.deviceId.trim();
                    this.parseStep++;
                }
                break;
            }
            case 122: {
                // The version uses the same hex-and-dot form as the one in the 120 record.
                String version = IntValue.toHexString(reader.readByte(), true);
                this.pendingParam.softwareVersion = version.substring(0, 1) + "." + version.substring(1);
                break;
            }
            default:
                break;
        }
        sendMessage(536870912, pkg);
    }

    protected boolean isBleConnection() {
        IDzPrinter.PrinterAddress device = this.currentDevice;
        if (device == null) {
            return false;
        }
        return device.addressType == IDzPrinter.AddressType.BLE;
    }

    @Override
    public void disconnect() {
        if (!isValid()) {
            return;
        }
        Log.verbose("DzPrinter.disconnect()");
        cancel(65300);
        sendMessage(8);
    }

    // force is sent as arg 1, which applyConnectRequest receives as reconnectArg.
    // handleReconnectState uses force when its timer fires.
    protected boolean reconnectWith(boolean force, IDzPrinter.GeneralProgressCallback callback) {
        if (!isValid()) {
            return false;
        }
        IDzPrinter.PrinterAddress target;
        synchronized (LOCK) {
            if (this.connectTarget == null) {
                return false;
            }
            target = this.connectTarget;
        }
        ConnectRequest request = makeConnectRequest(target, callback);
        if (request == null) {
            return false;
        }
        IDzPrinter.PrinterAddress device = request.getDevice();
        if (Log.isVerboseEnabled()) {
            Log.verbose("DzPrinter.reconnect(" + device + ", " + force + ")");
        }
        return sendMessage(16, force ? 1 : 0, request);
    }

    @Override
    public boolean printBitmap(Bitmap bitmap, Bundle options) {
        return print(bitmap, options, null);
    }

    // Needs only a known connectTarget, not a live link, since the 256 message may be kept while a
    // reconnect runs. handlePrintStart reads the Bundle later.
    public boolean print(Bitmap bitmap, Bundle options, IDzPrinter.GeneralProgressCallback callback) {
        if (bitmap == null) {
            return false;
        }
        synchronized (LOCK) {
            if (!isValid()) {
                return false;
            }
            if (this.connectTarget == null) {
                return false;
            }
        }
        return sendMessage(256, new PrintRequest(bitmap, options, callback));
    }

    @Override
    public void cancel(int mask) {
        synchronized (LOCK) {
            if (!isValid()) {
                return;
            }
            addCancelMask(mask);
            sendMessage(2, mask);
        }
    }

    public boolean connectByAddress(String identifier) {
        return connectNamed(identifier, null);
    }

    // name is passed on as the PIN. When it is empty, PendingConnect takes the PIN from the
    // options parsed out of the printer name.
    public boolean connectNamed(String identifier, String name) {
        if (TextUtils.isEmpty(identifier)) {
            return false;
        }
        if (!isValid()) {
            return false;
        }
        return sendMessage(65536, new PendingConnect(identifier, name));
    }

    @Override
    public boolean handleBluetoothIntent(Intent intent) {
        if (intent == null) {
            return false;
        }
        if (!isValid()) {
            return false;
        }
        return sendMessage(32, intent);
    }

    @Override
    public boolean startDiscovery(IDzPrinter.AddressType type) {
        return connectByType(type, null);
    }

    @Override
    public boolean isAddressTypeSupported(IDzPrinter.AddressType type) {
        return IDzPrinter.AddressType.isSupported(type);
    }

    @Override
    public void stopDiscovery(int mask) {
        cancel(mask);
    }

    @Override
    public void endPrint(int mask) {
        cancel(mask);
    }

    // Posts 131072 with the scan mode as arg, 1 for classic and 2 for LE. A BLE request falls back
    // to classic without LE hardware, and DUAL uses LE only when LE discovery is preferred.
    public boolean connectByType(IDzPrinter.AddressType addressType, IDzPrinter.GeneralProgressCallback callback) {
        synchronized (LOCK) {
            if (!isValid()) {
                return false;
            }
        }
        switch (addressType) {
            case SPP:
                return sendMessage(131072, 1, callback);
            case BLE:
                if (DzApplication.hasBluetoothLe()) {
                    return sendMessage(131072, 2, callback);
                }
                return sendMessage(131072, 1, callback);
            case DUAL:
                if (isBleDiscoveryPreferred()) {
                    return sendMessage(131072, 2, callback);
                }
                return sendMessage(131072, 1, callback);
            default:
                return false;
        }
    }

    @Override
    public void onInfo(IDzPrinter.ProgressInfo info, Object obj) {
        if (Log.isInfoEnabled()) {
            Log.info("", "onProgressInfo(%s, %s)", info, obj);
        }
        IDzPrinter.PrinterCallback current = getListener();
        if (current != null) {
            current.onInfo(info, obj);
        }
    }

    @Override
    public void onStateChanged(IDzPrinter.PrinterAddress device, IDzPrinter.PrinterState state) {
        if (Log.isInfoEnabled()) {
            Log.info("", "onStateChange(%s, %s)", device, state);
        }
        this.stateLock.signal();
        IDzPrinter.PrinterCallback current = getListener();
        if (current != null) {
            current.onStateChanged(device, state);
        }
    }

    @Override
    public void onPrintProgress2(IDzPrinter.PrinterAddress device, Object job, IDzPrinter.PrintProgress progress, Object extra) {
        if (Log.isInfoEnabled()) {
            if (progress == IDzPrinter.PrintProgress.Failed) {
                Log.warn("", "onPrintProgress(%s, %s, %s, %s)", device, job, progress, extra);
            } else {
                Log.info("", "onPrintProgress(%s, %s, %s, %s)", device, job, progress, extra);
            }
        }
        IDzPrinter.PrinterCallback current = getListener();
        if (current != null) {
            current.onPrintProgress2(device, job, progress, extra);
        }
    }

    @Override
    public void onDeviceFound(IDzPrinter.PrinterAddress device, IDzPrinter.PrinterNfcInfo info) {
        if (Log.isInfoEnabled()) {
            Log.info("", "onPrinterDiscovery(%s, %s)", device, info);
        }
        IDzPrinter.PrinterCallback current = getListener();
        if (current != null) {
            current.onDeviceFound(device, info);
        }
    }

    @Override
    public void onDeviceProgress(IDzPrinter.PrinterAddress device, IDzPrinter.GeneralProgress progress) {
        if (Log.isInfoEnabled()) {
            switch (progress) {
                case Failed:
                case Timeout:
                    Log.warn("", "onBondProgress(%s, %s)", device, progress);
                    break;
                default:
                    Log.info("", "onBondProgress(%s, %s)", device, progress);
                    break;
            }
        }
        IDzPrinter.PrinterCallback current = getListener();
        if (current != null && current instanceof PrinterInterface.PrinterEventListener) {
            ((PrinterInterface.PrinterEventListener) current).onDeviceProgress(device, progress);
        }
    }

    @Override
    public void onAddressProgress(ByteBuilder.BlockChain chain, IDzPrinter.GeneralProgress progress) {
        if (Log.isInfoEnabled()) {
            switch (progress) {
                case Failed:
                case Timeout:
                    Log.warn("", "onSendDataProgress(%d, %s)", Integer.valueOf(chain.getId()), progress);
                    break;
                default:
                    Log.info("", "onSendDataProgress(%d, %s)", Integer.valueOf(chain.getId()), progress);
                    break;
            }
        }
        IDzPrinter.PrinterCallback current = getListener();
        if (current != null && current instanceof PrinterInterface.PrinterEventListener) {
            ((PrinterInterface.PrinterEventListener) current).onAddressProgress(chain, progress);
        }
    }

    @Override
    public void onDeviceParamChanged(IDzPrinter.PrinterAddress device, PrinterInterface.PrinterParam oldParam,
            PrinterInterface.PrinterParam newParam) {
        if (Log.isInfoEnabled()) {
            Log.info("", "onPrinterParamChanged(%s, %s, %s)", device, oldParam, newParam);
        }
        IDzPrinter.PrinterCallback current = getListener();
        if (current != null && current instanceof PrinterInterface.PrinterEventListener) {
            ((PrinterInterface.PrinterEventListener) current).onDeviceParamChanged(device, oldParam, newParam);
        }
    }

    @Override
    public void onProgress(IDzPrinter.GeneralProgress progress, Object obj) {
        if (Log.isInfoEnabled()) {
            Log.info("", "onDeviceDiscovery(%s, %s)", progress, obj);
        }
        IDzPrinter.PrinterCallback current = getListener();
        if (current != null && current instanceof PrinterInterface.PrinterEventListener) {
            ((PrinterInterface.PrinterEventListener) current).onProgress(progress, obj);
        }
    }

    // True only if the single command was written.
    protected boolean sendRawCommand(byte command) {
        ByteBuilder builder = new ByteBuilder();
        if (!builder.addCommand(command)) {
            return false;
        }
        return writeData(builder);
    }

    // Resets lastStatus and keyState first, so stale answers are not reused. With
    // printerInfo.flags 16 only 112 is sent, and its reply posts 268435456. Otherwise more queries
    // follow, and the closing 119 reply posts 268435456 after the 112 reply has set lastStatus.
    protected boolean sendParamQuery(boolean extended) {
        this.lastStatus = -1;
        this.keyState = 0;
        ByteBuilder builder = new ByteBuilder();
        if (extended) {
            if (!builder.addCommand((byte) 112, (byte) 1)) {
                return false;
            }
        } else if (!builder.addCommand((byte) 112)) {
            return false;
        }
        if (this.printerInfo.flags != 16) {
            if (!builder.addCommand((byte) -128, (byte) 127)) {
                return false;
            }
            if (!builder.addCommand((byte) -125, (byte) 1, (byte) 0)) {
                return false;
            }
            if (!builder.addCommand((byte) -124, (byte) 0)) {
                return false;
            }
            if (!builder.addCommand((byte) -128, (byte) 0)) {
                return false;
            }
            // The challenge is added only when tokenA is set, the low four uptime bits are 6 or
            // less (7 cases in 16), and firmwareVersion compares above the fixed version. The
            // expected answer and keyState 9 are then set under the class lock.
            if (tokenA != null && (SystemClock.uptimeMillis() & 0xfL) <= 6L
                    && DzString.compareVersion(this.param.firmwareVersion, "20180803") > 0) {
                synchronized (BluetoothPrinter.class) {
                    if (!builder.addCommand((byte) -98, tokenA)) {
                        return false;
                    }
                    this.expectedKey = tokenB;
                    this.keyState = 9;
                }
            }
            if (!builder.addCommand((byte) 119)) {
                return false;
            }
        }
        return writeData(builder);
    }

    // Reports a dropped message. The request callback gets progress, and then the listener gets
    // the notice for the message's kind; a connect request reports its device as Disconnected,
    // with the name looked up when empty.
    protected void cancelMessage(Message message, IDzPrinter.GeneralProgress progress) {
        if (Log.isVerboseEnabled()) {
            Log.debug("", "DzPrinter.onCancelMessage(%s)", message.toString());
        }
        Object obj = message.obj;
        if (obj instanceof RequestBase) {
            RequestBase request = (RequestBase) obj;
            IDzPrinter.GeneralProgressCallback requestCallback = request.callback;
            if (requestCallback != null) {
                requestCallback.onProgress(progress, request.payload);
            }
        }
        switch (message.what) {
            case 4:
            case 16:
                if (message.obj instanceof ConnectRequest) {
                    onStateChanged(fillDeviceName(((ConnectRequest) message.obj).getDevice()), IDzPrinter.PrinterState.Disconnected);
                }
                break;
            case 256: {
                IDzPrinter.PrinterAddress device = this.currentDevice;
                if (device != null && message.obj instanceof PrintRequest) {
                    onPrintProgress2(device, ((PrintRequest) message.obj).payload, IDzPrinter.PrintProgress.Failed,
                            IDzPrinter.PrintFailReason.Cancelled);
                }
                break;
            }
            case 1024: {
                IDzPrinter.PrinterAddress device = this.currentDevice;
                if (device != null) {
                    onDeviceEvent(device, progress);
                }
                break;
            }
            case 2048:
                if (message.obj instanceof PackageRequest) {
                    onAddressProgress(((PackageRequest) message.obj).getPackage(), progress);
                }
                break;
            case 65536:
                if (message.obj instanceof PendingConnect) {
                    onDeviceProgress(((PendingConnect) message.obj).device, progress);
                }
                break;
            case 131072:
            case 262144:
                onProgress(progress, null);
                break;
            default:
                break;
        }
    }

    // Bond states 10, 11 and 12 are BluetoothDevice BOND_NONE, BOND_BONDING and BOND_BONDED, and
    // they reach bondFsm as 6291456, 4194304 and 5242880. The listener hears onInfo only when
    // bondFsm handled the event. 10000 reaches bondFsm as 7340032.
    protected void handleBondStateChange(BluetoothDevice device, int bondState, int reason) {
        if (bondState != 10000) {
            switch (bondState) {
                case 10:
                    if (this.bondFsm.dispatchEventWithData(6291456, reason, device) != 0) {
                        onInfo(IDzPrinter.ProgressInfo.DeviceUnbonded, makeDevice(device.getName(), BluetoothUtils.getDeviceAddress(device)));
                    }
                    break;
                case 11:
                    if (this.bondFsm.dispatchEventWithData(4194304, 0, device) != 0) {
                        onInfo(IDzPrinter.ProgressInfo.DeviceBonding, makeDevice(device.getName(), BluetoothUtils.getDeviceAddress(device)));
                    }
                    break;
                case 12:
                    if (this.bondFsm.dispatchEventWithData(5242880, 0, device) != 0) {
                        onInfo(IDzPrinter.ProgressInfo.DeviceBonded, makeDevice(device.getName(), BluetoothUtils.getDeviceAddress(device)));
                    }
                    break;
                default:
                    break;
            }
        } else {
            this.bondFsm.dispatchEventWithData(7340032, 0, device);
        }
    }

    // Handles bond state 50331648, which bonds pendingConnect's device. After 10 ms it checks the
    // device: an already bonded device finishes with Success2, a bond in progress is only waited
    // for, and otherwise the PIN is set and bonding starts, with 60 s allowed. Exit reports to the
    // listener and posts 5242880 to mainFsm with the setState arg, which is 1 for Success2 and 0
    // for the failures here.
    protected int handleBonding(int state, int event, int arg, Object obj) {
        switch (event) {
            case 2:
                if ((0x10000 & arg) == 0) {
                    return 0;
                }
                this.bondFsm.setState(16777216, 0, IDzPrinter.GeneralProgress.Cancelled);
                return 1;
            case 65536:
                if (obj instanceof PendingConnect) {
                    // A repeat request for the same device is absorbed. A request for another
                    // device cancels this bond and is kept for idle to replay.
                    if (((PendingConnect) obj).device.equals(this.pendingConnect.device)) {
                        return 1;
                    }
                    this.bondFsm.setState(16777216, 0, IDzPrinter.GeneralProgress.Cancelled);
                    return 2;
                }
                return 4;
            case 1048576:
                return 1;
            // 3145728, the adapter turning off, cancels the bond, while 1048576, the adapter
            // turning on, is absorbed above.
            case 3145728:
                this.bondFsm.setState(16777216, 0, IDzPrinter.GeneralProgress.Cancelled);
                return 1;
            case 4194304: {
                if (!(obj instanceof BluetoothDevice)) {
                    return 0;
                }
                BluetoothDevice device = (BluetoothDevice) obj;
                if (!this.pendingConnect.device.matchesAddress(device.getAddress())) {
                    return 0;
                }
                return 1;
            }
            case 5242880:
                if (obj instanceof BluetoothDevice) {
                    BluetoothDevice device = (BluetoothDevice) obj;
                    if (this.pendingConnect.device.matchesAddress(device.getAddress())) {
                        postRunnableDelayed(new ProgressNotifyTask(this), 100L);
                        return 1;
                    }
                }
                return 0;
            case 6291456:
                if (obj instanceof BluetoothDevice) {
                    BluetoothDevice device = (BluetoothDevice) obj;
                    if (this.pendingConnect.device.matchesAddress(device.getAddress())) {
                        IDzPrinter.GeneralProgress progress = IDzPrinter.GeneralProgress.Failed;
                        // The unbond reason in arg picks the result: 1, 2, 3 and 8 report
                        // Cancelled, 4, 6 and 7 report Timeout, and any other value reports
                        // Failed.
                        switch (arg) {
                            case 1:
                            case 2:
                            case 3:
                            case 8:
                                progress = IDzPrinter.GeneralProgress.Cancelled;
                                break;
                            case 4:
                            case 6:
                            case 7:
                                progress = IDzPrinter.GeneralProgress.Timeout;
                                break;
                            default:
                                break;
                        }
                        this.bondFsm.setState(16777216, 0, progress);
                        return 1;
                    }
                }
                return 0;
            case 7340032:
                if (obj instanceof BluetoothDevice) {
                    BluetoothDevice device = (BluetoothDevice) obj;
                    if (this.pendingConnect.device.matchesAddress(device.getAddress())) {
                        postRunnableDelayed(new ConnectDeviceTask(this, device), 100L);
                        return 1;
                    }
                }
                return 0;
            case 2130706673:
                this.bondFsm.scheduleSlot1(10L);
                return 0;
            case 2130706674:
                this.bondFsm.cancelSlot0();
                this.bondFsm.cancelSlot1();
                if (obj instanceof IDzPrinter.GeneralProgress) {
                    IDzPrinter.GeneralProgress progress = (IDzPrinter.GeneralProgress) obj;
                    onDeviceProgress(this.pendingConnect.device, progress);
                    this.mainFsm.postEvent(5242880, arg, obj);
                }
                return 0;
            case 2130706675:
                this.bondFsm.setState(16777216, 0, IDzPrinter.GeneralProgress.Timeout);
                return 1;
            case 2130706676: {
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                if (adapter == null) {
                    this.bondFsm.setState(16777216, 0, IDzPrinter.GeneralProgress.Failed);
                } else {
                    BluetoothDevice device = BluetoothUtils.getRemoteDevice(adapter, this.pendingConnect.device.macAddress);
                    if (device == null) {
                        this.bondFsm.setState(16777216, 0, IDzPrinter.GeneralProgress.Failed);
                    } else {
                        int bondState = device.getBondState();
                        // Bond state 11 is BOND_BONDING, so a bond already running is only waited
                        // for.
                        if (bondState != 11) {
                            if (bondState == 12) {
                                this.bondFsm.setState(16777216, 1, IDzPrinter.GeneralProgress.Success2);
                                return 1;
                            }
                            if (!TextUtils.isEmpty(this.pendingConnect.name)) {
                                BluetoothUtils.setPinString(device, this.pendingConnect.name);
                            }
                            if (!BluetoothUtils.bondDevice(device)) {
                                this.bondFsm.setState(16777216, 0, IDzPrinter.GeneralProgress.Failed);
                                return 1;
                            }
                            onDeviceProgress(this.pendingConnect.device, IDzPrinter.GeneralProgress.Start);
                        }
                        this.bondFsm.scheduleSlot0(60000L);
                    }
                }
                return 1;
            }
            default:
                if ((0xf0000 & event) == event) {
                    this.bondFsm.setState(16777216, 0, IDzPrinter.GeneralProgress.Cancelled);
                    return 2;
                }
                return 0;
        }
    }

    // Adopts callback, link type and device under LOCK and starts from a fresh param, then enters
    // 268500992 with reconnectArg. Requests built by makeConnectRequest are already SPP or BLE.
    protected void applyConnectRequest(ConnectRequest request, int reconnectArg) {
        IDzPrinter.AddressType type;
        synchronized (LOCK) {
            this.callback = request.callback;
            type = this.addressType = request.addressType;
            this.currentDevice = fillDeviceName(request.getDevice());
            this.param = PrinterConfigFactory.createConfig(this.currentDevice);
        }
        switch (type) {
            case SPP:
            case BLE:
                this.mainFsm.setState(268500992, reconnectArg);
                break;
            default:
                break;
        }
    }

    // Tells the callback and listener first, then picks the next state from the event. 8 or
    // 3145728 go to 16777216, 9437184 goes to 33554432, and any other value, such as 0, goes to
    // 536936448 with the link kept.
    protected void failPrint(IDzPrinter.PrintFailReason reason, int event) {
        notifyCallback(IDzPrinter.GeneralProgress.Failed, this.printJob);
        onPrintProgress2(this.currentDevice, this.printJob, IDzPrinter.PrintProgress.Failed, reason);
        if (event != 8 && event != 3145728) {
            if (event != 9437184) {
                this.mainFsm.requestState(536936448);
            } else {
                this.mainFsm.requestState(33554432);
            }
        } else {
            this.mainFsm.requestState(16777216);
        }
    }

    // Returns false for statuses up to 11, which callers treat as fine. lastStatus is a signed
    // byte, so -1 from sendParamQuery and every value from 0x80 up also count as fine, since 0xF0
    // reads as -16. Other statuses fail the job with a mapped reason, or Other when unlisted.
    protected boolean reportErrorCode(byte status) {
        if (status <= 11) {
            return false;
        }
        IDzPrinter.PrintFailReason reason;
        switch (status) {
            case 12:
                reason = IDzPrinter.PrintFailReason.Cancelled;
                break;
            case 50:
                reason = IDzPrinter.PrintFailReason.LabelCanOpend;
                break;
            case 30:
                reason = IDzPrinter.PrintFailReason.VolTooLow;
                break;
            case 31:
                reason = IDzPrinter.PrintFailReason.VolTooHigh;
                break;
            case 32:
                reason = IDzPrinter.PrintFailReason.TphNotFound;
                break;
            case 33:
                reason = IDzPrinter.PrintFailReason.TphTooHot;
                break;
            case 34:
                reason = IDzPrinter.PrintFailReason.CoverOpened;
                break;
            case 35:
                reason = IDzPrinter.PrintFailReason.No_Paper;
                break;
            case 36:
                reason = IDzPrinter.PrintFailReason.TphOpened;
                break;
            case 37:
                reason = IDzPrinter.PrintFailReason.No_Ribbon;
                break;
            case 38:
                reason = IDzPrinter.PrintFailReason.Unmatched_Ribbon;
                break;
            case 39:
                reason = IDzPrinter.PrintFailReason.TphTooCold;
                break;
            case 40:
                reason = IDzPrinter.PrintFailReason.Usedup_Ribbon;
                break;
            case 41:
                reason = IDzPrinter.PrintFailReason.Usedup_Ribbon2;
                break;
            default:
                reason = IDzPrinter.PrintFailReason.Other;
                break;
        }
        if (reason == null) {
            return false;
        }
        failPrint(reason, 0);
        return true;
    }

    // Objects other than a PrinterAddress never match.
    protected boolean isCurrentDevice(Object obj) {
        if (!(obj instanceof IDzPrinter.PrinterAddress)) {
            return false;
        }
        return ((IDzPrinter.PrinterAddress) obj).equals(getCurrentDevice());
    }

    // Builds the result through findDevice and keeps it only for supported names and, for BLE,
    // only with LE hardware; rssi is passed through unchanged.
    protected PrinterInterface.PrinterAddress createScanResult(String address, Integer rssi) {
        IDzPrinter.PrinterAddress device = makeDeviceByName(address);
        if (device == null) {
            return null;
        }
        if (!BluetoothUtils.isSupportedPrinterName(device.shownName)) {
            return null;
        }
        if (device.addressType == IDzPrinter.AddressType.BLE && !DzApplication.hasBluetoothLe()) {
            return null;
        }
        return new PrinterInterface.PrinterAddress(device, device.addressType, rssi);
    }

    // An absent extra reads as 0 from Bundle.getShort. 0 or any positive value gives null, and so
    // does an absent intent or Bundle.
    public static Integer getRssi(Intent intent) {
        try {
            short rssi = intent.getExtras().getShort("android.bluetooth.device.extra.RSSI");
            if (rssi >= 0) {
                return null;
            }
            return (int) rssi;
        } catch (Throwable e) {
            return null;
        }
    }

    // Keeps only printer devices of a known type. A dual-mode address is stored in the form that
    // matches isBleConnectPreferred: BLE prefix and type when BLE is preferred, SPP otherwise.
    protected PrinterInterface.PrinterAddress createDiscoveryResult(BluetoothDevice device, Integer rssi) {
        if (!BluetoothUtils.isPrinterDevice(device)) {
            return null;
        }
        IDzPrinter.AddressType type = BluetoothUtils.getDeviceAddressType(device);
        if (type == null) {
            return null;
        }
        if (type == IDzPrinter.AddressType.BLE && !DzApplication.hasBluetoothLe()) {
            return null;
        }
        String address = BluetoothUtils.getDeviceAddress(device);
        if (DzString.startsWithIgnoreCase(address, dualBlePrefix)) {
            if (!isBleConnectPreferred()) {
                address = dualSppPrefix + address.substring(dualSppPrefix.length());
                type = IDzPrinter.AddressType.SPP;
            }
        } else if (DzString.startsWithIgnoreCase(address, dualSppPrefix) && isBleConnectPreferred()) {
            address = dualBlePrefix + address.substring(dualBlePrefix.length());
            type = IDzPrinter.AddressType.BLE;
        }
        IDzPrinter.PrinterAddress printer = fillDeviceName(new IDzPrinter.PrinterAddress(device.getName(), address, type));
        if (printer == null) {
            return null;
        }
        return new PrinterInterface.PrinterAddress(printer, type, rssi);
    }

    protected void addCancelMask(int mask) {
        synchronized (LOCK) {
            this.cancelMask = mask | this.cancelMask;
        }
    }

    // Clears the callback after any progress except Start and Info, so Success, Failed, Timeout,
    // Cancelled or Success2 ends it. For example, Start, Info and Success all reach it, but a
    // later Failed does not.
    protected void notifyCallback(IDzPrinter.GeneralProgress progress, Object obj) {
        IDzPrinter.GeneralProgressCallback current = this.callback;
        if (current != null) {
            current.onProgress(progress, obj);
            switch (progress) {
                case Start:
                case Info:
                    break;
                default:
                    this.callback = null;
                    break;
            }
        }
    }

    // Returns currentDevice or connectTarget when the address matches. A device rebuilt from an
    // address, as in disconnectTransport, is then the same object these fields hold.
    protected IDzPrinter.PrinterAddress findDevice(String name, String address, IDzPrinter.AddressType type) {
        synchronized (LOCK) {
            if (this.currentDevice != null && this.currentDevice.matchesAddress(address)) {
                return this.currentDevice;
            }
            if (this.connectTarget != null && this.connectTarget.matchesAddress(address)) {
                return this.connectTarget;
            }
        }
        return fillDeviceName(new IDzPrinter.PrinterAddress(name, address, type));
    }

    // force or an empty name triggers a lookup by address. If the lookup finds nothing, the device
    // is returned unchanged.
    protected static IDzPrinter.PrinterAddress fillDeviceName(IDzPrinter.PrinterAddress device, boolean force) {
        if (device == null) {
            return null;
        }
        if (force || TextUtils.isEmpty(device.shownName)) {
            String name = BluetoothUtils.getDeviceNameByAddress(device.macAddress);
            if (!TextUtils.isEmpty(name)) {
                return new IDzPrinter.PrinterAddress(name, device.macAddress, device.addressType);
            }
        }
        return device;
    }

    // Each 7-byte record is an address type followed by a 6-byte MAC address.
    protected void parseAddressInfo(DzPackage pkg) {
        if (pkg != null) {
            byte[] data = pkg.data;
            if (data.length > 1) {
                PrinterInterface.PrinterParam target = this.pendingParam;
                target.deviceAddrType = 0;
                // Only whole records count: 15 bytes give two records, and the last byte is
                // ignored. The first record with a nonzero type and a valid MAC wins, and
                // deviceAddrType stays 0 when none qualifies.
                int count = data.length / 7;
                for (int index = 0; index < count; index++) {
                    int offset = index * 7;
                    int type = IntValue.unsignedByte(pkg.data[offset + 0]);
                    String address = DzString.formatMacAt(pkg.data, offset + 1);
                    if (type != 0 && DzString.isValidMacAddress(address)) {
                        // A known printer type from deviceModel overrides the reported type: SPP
                        // or LSPP force SPP, BLE forces BLE, and Dual forces DUAL.
                        BluetoothUtils.PrinterType printerType = BluetoothUtils.getPrinterType(this.pendingParam.deviceModel);
                        if (printerType != BluetoothUtils.PrinterType.None) {
                            IDzPrinter.AddressType current = IDzPrinter.AddressType.fromCode(type);
                            switch (printerType) {
                                case LSPP:
                                case SPP:
                                    if (current != IDzPrinter.AddressType.SPP) {
                                        type = IDzPrinter.AddressType.SPP.value();
                                    }
                                    break;
                                case BLE:
                                    if (current != IDzPrinter.AddressType.BLE) {
                                        type = IDzPrinter.AddressType.BLE.value();
                                    }
                                    break;
                                case Dual:
                                    if (current != IDzPrinter.AddressType.DUAL) {
                                        type = IDzPrinter.AddressType.DUAL.value();
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                        this.pendingParam.deviceAddrType = type;
                        if (printerType == BluetoothUtils.PrinterType.Dual && this.transport instanceof DataChannelBLE
                                && isBleConnectPreferred() && DzString.startsWithIgnoreCase(address, dualSppPrefix)) {
                            this.pendingParam.deviceAddress = dualBlePrefix + address.substring(dualBlePrefix.length());
                            return;
                        }
                        this.pendingParam.deviceAddress = address;
                        return;
                    }
                }
            }
        }
    }

    // Turns a transport report into mainFsm events, each carrying the device built from address.
    // Disconnected becomes 9437184 and Connected becomes 8388608; other states are ignored.
    protected void postStateMessage(String address, IDzPrinter.PrinterState state) {
        switch (state) {
            case Disconnected:
                this.mainFsm.sendEvent(9437184, makeDeviceByName(address));
                break;
            case Connected:
                this.mainFsm.sendEvent(8388608, makeDeviceByName(address));
                break;
            default:
                break;
        }
    }

    // transport must be non-null. The return value is the transport's own result for writing the
    // whole builder.
    protected boolean writeData(ByteBuilder builder) {
        if (Log.isVerboseEnabled()) {
            Log.verbose("DzPrinter.writePackage start writeSize:" + builder.getLength());
        }
        boolean result = this.transport.onDataReceived(builder.data, 0, builder.getLength());
        if (Log.isVerboseEnabled()) {
            Log.verbose("DzPrinter.writePackage end " + (result ? "success" : "failed"));
        }
        return result;
    }

    // Each option is optional, and -1 or an absent key skips it. GAP_LENGTH_01MM wins over
    // GAP_LENGTH_PX, which is converted at 2540 per inch, so 24 px at 203 dpi gives 24*2540/203 =
    // 300. Command 79 is added unless printerInfo.flags is 16, and 119 always closes the set so
    // its reply reports completion.
    protected boolean sendPrintOptions(Bundle options) {
        ByteBuilder builder = new ByteBuilder();
        int density = options.getInt("PRINT_DENSITY", -1);
        if (density >= 0 && !builder.addCommand((byte) 67, (byte) density)) {
            return false;
        }
        int speed = options.getInt("PRINT_SPEED", -1);
        if (speed >= 0 && !builder.addCommand((byte) 68, (byte) speed)) {
            return false;
        }
        int gapType = options.getInt("GAP_TYPE", -1);
        if (gapType >= 0 && !builder.addCommand((byte) 66, (byte) gapType)) {
            return false;
        }
        int gapLength = options.getInt("GAP_LENGTH_01MM", -1);
        if (gapLength < 0) {
            gapLength = options.getInt("GAP_LENGTH_PX", -1);
            if (gapLength >= 0) {
                gapLength = gapLength * 2540 / this.param.printerDPI;
            }
        }
        if (gapLength >= 0) {
            // Gaps above 16383 go as three bytes with the top two bits set, capped at 4194303. For
            // example, 20000 is sent as 0xC0, 0x4E, 0x20.
            if (gapLength > 16383) {
                int value = Math.min(gapLength, 4194303);
                if (!builder.addCommand((byte) 69,
                        new byte[]{(byte) (value >>> 16 | 0xc0), (byte) (value >>> 8 & 0xff), (byte) (value & 0xff)})) {
                    return false;
                }
            } else if (!builder.addCommand((byte) 69, (short) gapLength, true)) {
                return false;
            }
        }
        int motorMode = options.getInt("MOTOR_MODE", -1);
        if (motorMode >= 0 && !builder.addCommand((byte) 71, (byte) motorMode)) {
            return false;
        }
        int autoPowerOff = options.getInt("AUTO_POWEROFF", -1);
        if (autoPowerOff >= 0 && !builder.addCommand((byte) 72, (short) autoPowerOff, true)) {
            return false;
        }
        int language = options.getInt("LANGUAGE", -1);
        if (language >= 0 && !builder.addCommand((byte) 73, (byte) language)) {
            return false;
        }
        if (this.printerInfo.flags != 16 && !builder.addCommand((byte) 79)) {
            return false;
        }
        if (!builder.addCommand((byte) 119)) {
            return false;
        }
        return writeData(builder);
    }

    // Bond state machine: routes each state to its handler.
    protected int handleBondState(int state, int event, int arg, Object obj) {
        switch (state) {
            case 16777216:
                return handleBondIdle(state, event, arg, obj);
            case 33554432:
                return handleAdapterEnable(state, event, arg, obj);
            case 50331648:
                return handleBonding(state, event, arg, obj);
            case 134217728:
                return handleDiscoveryState(state, event, arg, obj);
            default:
                return 0;
        }
    }

    // Releases the wake lock now, or schedules its release after 15 seconds.
    protected void setScanFlagsRaw(boolean releaseNow) {
        synchronized (LOCK) {
            if (this.wakeLock != null) {
                if (this.wakeLockRelease != null) {
                    // The earlier post is removed first, so each call restarts the 15-second
                    // countdown.
                    removeCallbacks(this.wakeLockRelease);
                }
                if (releaseNow) {
                    this.wakeLock.release();
                    this.wakeLock = null;
                    this.wakeLockRelease = null;
                } else {
                    if (this.wakeLockRelease == null) {
                        this.wakeLockRelease = new ScanStartTask(this);
                    }
                    postRunnableDelayed(this.wakeLockRelease, 15000L);
                }
            }
        }
    }

    // Bits are added first and removed second, so a bit present in both masks ends up cleared.
    protected void setCancelMask(int addMask, int removeMask) {
        synchronized (LOCK) {
            this.cancelMask = addMask | this.cancelMask;
            this.cancelMask &= ~removeMask;
        }
    }

    // Connected2 stores Connected but always notifies, passing Connected2 on to the listener. A
    // plain PrinterCallback listener hears only changes that flip isConnected, while a
    // PrinterEventListener hears every change. The listener is called outside LOCK.
    protected void setPrinterState(IDzPrinter.PrinterState state) {
        IDzPrinter.PrinterAddress device;
        synchronized (LOCK) {
            IDzPrinter.PrinterState previous = this.printerState;
            if (state == IDzPrinter.PrinterState.Connected2) {
                this.printerState = IDzPrinter.PrinterState.Connected;
                device = this.currentDevice;
            } else if (this.printerState != state) {
                this.printerState = state;
                device = this.currentDevice;
            } else {
                device = null;
            }
            if (!(this.listener instanceof PrinterInterface.PrinterEventListener) && previous.isConnected() == state.isConnected()) {
                return;
            }
        }
        if (device != null) {
            onStateChanged(device, state);
        }
    }

    protected void queueMessage(Message message) {
        queueMessage(message, false);
    }

    // Stores a copy of the message, and a copy that cannot be made drops it. atFront places the
    // copy before the others.
    protected void queueMessage(Message message, boolean atFront) {
        Message copy = MessageCopier.copy(message);
        if (copy == null) {
            return;
        }
        if (this.pendingMessages == null) {
            this.pendingMessages = new ArrayList<>();
        }
        if (atFront && this.pendingMessages.size() > 0) {
            ArrayList<Message> previous = this.pendingMessages;
            this.pendingMessages = new ArrayList<>();
            this.pendingMessages.add(copy);
            this.pendingMessages.addAll(previous);
        } else {
            this.pendingMessages.add(copy);
        }
    }

    // With all false, only the oldest match is re-posted and the result is at most 1. With all
    // true, the loop walks from newest to oldest and puts each message at the front of the queue,
    // so order holds: A, B, C are sent as C, B, A and run as A, B, C.
    protected int handleQueuedMessages(int mask, boolean all) {
        ArrayList<Message> list = this.pendingMessages;
        int count = 0;
        if (list == null) {
            return 0;
        }
        if (!all) {
            Iterator<Message> iterator = list.iterator();
            while (iterator.hasNext()) {
                Message message = iterator.next();
                if ((message.what & mask) != 0) {
                    this.pendingMessages.remove(message);
                    sendMessageAtFrontOfQueue(message);
                    count = 1;
                    break;
                }
            }
        } else {
            for (int index = list.size() - 1; index >= 0; index--) {
                Message message = this.pendingMessages.get(index);
                if ((message.what & mask) != 0) {
                    this.pendingMessages.remove(index);
                    sendMessageAtFrontOfQueue(message);
                    count++;
                }
            }
        }
        // An emptied list becomes null, which hasPendingMessage and both replay methods treat as
        // empty.
        if (this.pendingMessages.size() <= 0) {
            this.pendingMessages = null;
        }
        return count;
    }

    // Fails every queued message whose what matches mask by passing it to cancelMessage with
    // progress.
    protected void cancelQueuedMessages(int mask, IDzPrinter.GeneralProgress progress) {
        ArrayList<Message> list = this.pendingMessages;
        if (list == null) {
            return;
        }
        for (int index = list.size() - 1; index >= 0; index--) {
            Message message = this.pendingMessages.get(index);
            if ((message.what & mask) != 0) {
                this.pendingMessages.remove(index);
                cancelMessage(message, progress);
            }
        }
        if (this.pendingMessages.size() <= 0) {
            this.pendingMessages = null;
        }
    }

    protected int handleExtraEvent(int event, int arg, Object obj) {
        return 0;
    }

    protected void onPrinterNameChanged(String address) {}

    // Returns null in this class, so both transports get a null parser through onCommand.
    protected PackageReader.PartialParser createTransport() {
        return null;
    }

    protected boolean hasSppExtendedParams() {
        return false;
    }

    // Shared shape of posted requests: the cancel and failure paths report progress to callback
    // together with payload.
    protected static class RequestBase {
        public final Object payload;
        public final IDzPrinter.GeneralProgressCallback callback;

        protected RequestBase(Object payload, IDzPrinter.GeneralProgressCallback callback) {
            this.payload = payload;
            this.callback = callback;
        }
    }

    protected static class PackageRequest extends RequestBase {
        public ByteBuilder.BlockChain getPackage() {
            return (ByteBuilder.BlockChain) payload;
        }

        protected PackageRequest() {
            super(null, null);
        }
    }

    protected static class BundleRequest extends RequestBase {
        public Bundle getBundle() {
            return (Bundle) payload;
        }

        protected BundleRequest() {
            super(null, null);
        }
    }

    // name holds the PIN. An empty PIN is taken from the options parsed out of the device's shown
    // name.
    protected class PendingConnect {
        public final IDzPrinter.PrinterAddress device;
        public final String name;

        public PendingConnect(String address, String pinCode) {
            this(new IDzPrinter.PrinterAddress(address, IDzPrinter.AddressType.SPP), pinCode);
        }

        public PendingConnect(IDzPrinter.PrinterAddress device, String pinCode) {
            if (TextUtils.isEmpty(pinCode)) {
                BluetoothUtils.PrinterOptions options = new BluetoothUtils.PrinterOptions();
                BluetoothUtils.getPrinterTypeWithOptions(device.shownName, options);
                pinCode = options.pinCode;
            }
            this.device = device;
            this.name = pinCode;
        }
    }

    protected static class PrintRequest extends RequestBase {
        public final Bundle options;

        public PrintRequest(Bitmap bitmap, Bundle options, IDzPrinter.GeneralProgressCallback callback) {
            super(bitmap, callback);
            this.options = options;
        }
    }

    // addressType is the resolved link type, the same type makeConnectRequest gives the device it
    // builds.
    protected static class ConnectRequest extends RequestBase {
        public final IDzPrinter.AddressType addressType;

        protected ConnectRequest(IDzPrinter.AddressType type, IDzPrinter.PrinterAddress device, IDzPrinter.GeneralProgressCallback callback) {
            super(device, callback);
            this.addressType = type;
        }

        public IDzPrinter.PrinterAddress getDevice() {
            return (IDzPrinter.PrinterAddress) payload;
        }
    }
}
