/*
 * Runs a BLE printer link as an event-driven state machine. connect drops any old link and posts a
 * GATT connect; handlers then step through connection, service discovery, characteristic
 * selection, writing the descriptors of the notifying characteristics, MTU negotiation on Lollipop
 * and later, and a ready state where received bytes feed a PackageReader. GattCallback ignores
 * callbacks from stale BluetoothGatt objects, reposts the rest with post2, and handleEvent routes
 * each event by the current state's category. Sends are cut into payloadSize chunks written
 * without response, with one more buffer queued behind the active one. Timeouts and failures fall
 * back to the disconnected state, whose entry tears the link down.
 */
package com.syrovia.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.syrovia.common.DzApplication;
import com.syrovia.common.DzArrays;
import com.syrovia.common.DzString;
import com.syrovia.common.IntValue;
import com.syrovia.common.Logger;
import com.syrovia.common.StateMachine;
import com.syrovia.data.PackageReader;
import com.syrovia.data.PrinterListener;
import com.syrovia.printer.IDzPrinter;
import com.syrovia.view.MainHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

@SuppressLint("MissingPermission")
public abstract class DataChannelBLE extends StateMachine implements PrinterListener, PrinterListener.SendDataListener,
        PrinterListener.ProgressListener, PrinterListener.ScanAwareListener {
    public static final Logger LOG2 = Logger.get("Printer.DataChannelBLE");
    /**
     * Standard Client Characteristic Configuration descriptor UUID; handleDescriptorWrite writes
     * each notifying characteristic's descriptor with this UUID before any of their other
     * descriptors.
     */
    public static final UUID CLIENT_CONFIG_UUID = UUID.fromString("00002902-0000-1000-8000-00805F9B34FB");
    /**
     * MTU values tried from largest to smallest by handleMtuNegotiation, indexed by auxState; 23
     * is the BLE default ATT MTU and the final fallback. When supportsMtuRequest is false the
     * search starts at index length - 2, so only 63 and then 23 are requested.
     */
    protected static final int[] MTU_SIZES = new int[]{183, 153, 123, 63, 23};
    protected final Context context;
    protected BluetoothGattService service;
    protected BluetoothGattCharacteristic characteristic;
    protected List<BluetoothGattCharacteristic> characteristics;
    /**
     * One queued send held behind the active writeData. onDataReceived rejects any further send
     * while this is set, and writeChunk promotes it once the active buffer is drained. The
     * caller's array is stored, not copied.
     */
    protected byte[] pendingData;
    protected int pendingOffset;
    protected int pendingLength;
    /**
     * handleMtuNegotiation assigns the size it is about to request here, so after a failed request
     * this still holds that attempted value.
     */
    protected int mtu = 23;
    /**
     * Bytes per characteristic write: the MTU less the 3-byte ATT write header, computed once from
     * the initial mtu of 23, so 20. writeChunk cuts chunks to this size and handleWriteWait scales
     * its timers by it.
     */
    protected int payloadSize = mtu - 3;
    // 蓝牙设备
    protected BluetoothDevice device;
    // 蓝牙GATT对象
    protected BluetoothGatt gatt;
    // 数据包处理器
    protected PackageReader dataChannel;
    // 写入数据缓存
    protected byte[] writeData;
    /**
     * writeChunk advances writeOffset and lowers writeLength by each chunk accepted for writing; a
     * writeLength of 0 or below means the active buffer is drained.
     */
    protected int writeOffset;
    protected int writeLength;
    // 描述列表
    protected List<BluetoothGattDescriptor> descriptors;

    public DataChannelBLE(Context context) {
        super("DzPrinter.DataChannelBLE");
        // A null context falls back to the application context.
        this.context = context != null ? context : DzApplication.getContext();

        // Starts in the state served by handleDisconnected, whose entry calls onConnected; with
        // gatt still null that call does nothing.
        requestState(16777216);
    }

    /***
     * 检测是否支持修改MTU
     */
    protected boolean supportsMtuRequest() {
        // MTU requests count as unsupported below Android M and for one manufacturer string,
        // compared ignoring case; handleMtuNegotiation then starts near the small end of
        // MTU_SIZES.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return false;
        else if (DzString.equalsIgnoreCaseNullSafe(Build.MANUFACTURER, "LeMobile"))
            return false;
        else
            return true;
    }

    // 状态：处于连接中
    protected int handleConnecting(int category, int action, int state, Object args) {
        // Action 2130706673 arms a 10 s slot-3 timer and 2130706674 cancels it. When its event
        // 2130706678 arrives, the attempt is abandoned by requesting the disconnected state, and
        // returning 1 marks the event consumed.
        switch (action) {
            case 2130706673:
                onStateChanged(IDzPrinter.PrinterState.Connecting);
                // 开启连接超时
                scheduleSlot3(10 * 1000);
                break;
            case 2130706674:
                // 关闭连接超时
                cancelSlot3();
                break;
            // 事件：连接超时
            case 2130706678:
                requestState(16777216);
                return 1;
            default:
                break;
        }
        return 0;
    }

    // 状态：处于已连接
    protected int handleConnected(int category, int action, int state, Object args) {
        // Waits up to 10 s on slot 0 for the connection-state callback (action 1); the timeout
        // event 2130706675 drops to the disconnected state.
        switch (action) {
            case 2130706673:
                // 开启连接超时
                scheduleSlot0(10 * 1000);
                break;
            case 2130706674:
                // 关闭连接超时
                cancelSlot0();
                break;
            // 事件：连接超时
            case 2130706675:
                requestState(16777216);
                return 1;
            // 事件：连接状态改变
            case 1:
                // Only STATE_CONNECTED moves on. Any other reported state is consumed without a
                // transition, so the 10 s timer ends the attempt.
                if (state == BluetoothProfile.STATE_CONNECTED) // 连接成功
                {
                    // 提升连接速度
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // Connection priority is best effort: a failure is only logged, and
                        // service discovery still starts.
                        try {
                            gatt.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                    // 开始获取连接服务
                    try {
                        // On true the machine waits in handleServicesDiscovered for the result; a
                        // false return or an exception falls through to the disconnected state.
                        if (gatt.discoverServices()) {
                            requestState(270532608);
                            return 1;
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                    requestState(16777216);
                }
                return 1;
            default:
                break;
        }
        return 0;
    }

    // 状态：连接服务发现
    protected int handleServicesDiscovered(int category, int action, int state, Object args) {
        switch (action) {
            case 2130706673:
                onStateChanged(IDzPrinter.PrinterState.Connected2);
                // 开启连接超时
                scheduleSlot0(10 * 1000);
                break;
            case 2130706674:
                // 关闭连接超时
                cancelSlot0();
                break;
            // 事件：连接超时
            case 2130706675:
                requestState(16777216);
                return 1;
            // 事件：连接服务发现
            case 2:
                try {
                    // Moves on only if discovery reported GATT_SUCCESS and selectCharacteristics
                    // found a characteristic to write and at least one to notify; otherwise, or on
                    // an exception, the link is dropped.
                    if (state == BluetoothGatt.GATT_SUCCESS && selectCharacteristics(gatt.getServices())) {
                        // 开始设置Notification
                        requestState(271581184);
                        return 1;
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                requestState(16777216);
                return 1;
            default:
                break;
        }
        return 0;
    }

    // 状态：检测是否能改变MTU
    protected int handleMtuNegotiation(int category, int action, int state, Object args) {
        switch (action) {
            case 2130706673:
                // auxState indexes MTU_SIZES: 0 (183) when MTU requests are supported, otherwise 5
                // - 2 = 3 (63). The 1 ms slot-1 timer then issues the first request through action
                // 2130706676.
                auxState = supportsMtuRequest() ? 0 : MTU_SIZES.length - 2;
                // 开始请求MTU
                scheduleSlot1(1);
                return 0;
            case 2130706674:
                cancelSlot0();
                cancelSlot1();
                return 0;
            // 事件：请求下一个MTU
            case 2130706676:
                // 开始请求MTU
                try {
                    // A true return arms a 3 s wait for the MTU response (action 4). False or an
                    // exception skips the rest of the negotiation and goes straight to the ready
                    // state 537919744.
                    if (gatt.requestMtu(mtu = MTU_SIZES[auxState])) {
                        // 设置MTU改变超时
                        scheduleSlot0(3 * 1000);
                        return 1;
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                // 连接就绪
                requestState(537919744);
                return 1;
            // 事件：MTU响应
            case 4:
            // 事件：MTU响应超时
            case 2130706675:
                break;
            default:
                return 0;
        }

        // Success ends the search; a failed response or the 3 s timeout tries the next smaller
        // size. With MTU support, repeated failures walk 183, 153, 123, 63 and 23; after 23
        // auxState becomes 5, so the machine goes to ready with no size confirmed.
        if (action == 4 && state == BluetoothGatt.GATT_SUCCESS) {
            // 连接就绪
            requestState(537919744);
        } else if (++auxState < MTU_SIZES.length) {
            // 立刻请求下一个MTU
            scheduleSlot1(1);
        } else {
            // 连接就绪
            requestState(537919744);
        }
        return 1;
    }

    // 状态：设置Notification
    protected int handleDescriptorWrite(int category, int action, int state, Object args) {
        switch (action) {
            case 2130706673: {
                // 其他描述
                List<BluetoothGattDescriptor> otherDescriptors = new ArrayList<>();
                // 遍历特征列表
                descriptors = new ArrayList<>();
                // For each notifying characteristic, its Client Characteristic Configuration
                // descriptor goes into descriptors and all its other descriptors go into
                // otherDescriptors. A characteristic without one puts every descriptor into
                // otherDescriptors.
                for (BluetoothGattCharacteristic c : characteristics) {
                    // 获取特征下的所有描述列表
                    List<BluetoothGattDescriptor> list = c.getDescriptors();
                    // 检测是否可用Notification
                    BluetoothGattDescriptor d = c.getDescriptor(CLIENT_CONFIG_UUID);
                    // 检测描述是否可用Notification
                    if (d != null) {
                        // 添加到描述列表中
                        descriptors.add(d);
                        // 添加描述列表
                        otherDescriptors.addAll(list);
                        // 去除可用Notification描述
                        otherDescriptors.remove(d);
                    }
                    // 添加描述列表
                    else
                        otherDescriptors.addAll(list);
                }

                // The final order is every CCCD in characteristic order, then the rest: A with
                // CCCD a1 and descriptor a2, plus B with only b1, gives [a1, a2, b1]. A 3 s guard
                // drops the link if a write stalls, and a 10 ms tick starts the first write.
                descriptors.addAll(otherDescriptors);

                // 设置Notification请求超时
                scheduleSlot0(3 * 1000);
                // 触发下一个描述Notification请求
                scheduleSlot1(10);
                return 0;
            }
            case 2130706674:
                // The queue is released on exit; entry rebuilds it from characteristics.
                descriptors = null;
                cancelSlot0();
                cancelSlot1();
                return 0;
            // 事件：Notification请求超时
            case 2130706675:
                requestState(16777216);
                return 1;
            // 事件：Notification响应
            case 3:
            // 事件：设置下一个描述Notification
            case 2130706676:
                // The write response and the retry tick share the code below. Once the queue is
                // empty, Lollipop and later move on to MTU negotiation, and older versions go
                // straight to ready.
                break;
            default:
                return 0;
        }

        // 遍历描述列表
        if (descriptors != null && !descriptors.isEmpty()) {
            // 设置下一个描述
            BluetoothGattDescriptor descriptor = descriptors.get(0);
            descriptors.remove(0);
            // 设置描述Notification
            try {
                // Every queued descriptor, CCCD or not, is given ENABLE_NOTIFICATION_VALUE. A
                // successful start re-arms the 3 s guard and waits. If setting the value or
                // starting the write fails, that descriptor is dropped and the next is tried 10 ms
                // later.
                if (descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)
                        && gatt.writeDescriptor(descriptor)) {
                    // 设置Notification请求超时
                    scheduleSlot0(3 * 1000);
                    return 1;
                }
            } catch (Throwable error) {
                error.printStackTrace();
            }

            // 设置下一个 Notification
            scheduleSlot1(10);
        } else {
            // 检测MTU或直接连接就绪
            requestState(isLollipop() ? 272629760 : 537919744);
        }
        return 1;
    }

    // 状态：连接就绪
    protected int handleDataChannel(int category, int action, int state, Object args) {
        switch (action) {
            // 就绪
            case 2130706673:
                // dataChannel is set under the instance lock, which isOpen also takes, so sends
                // are accepted only between this entry and the matching exit.
                synchronized (this) {
                    dataChannel = new GattCallbackProxy(this);
                }
                // 通知连接成功
                onStateChanged(IDzPrinter.PrinterState.Connected);
                break;
            case 2130706674:
                synchronized (this) {
                    dataChannel = null;
                }
                break;
            // 事件：接收数据
            case 258:
                // Received bytes, carried in args, are fed to the packet reader built on entry.
                dataChannel.feed((byte[]) args);
                return 1;
            default:
                break;
        }
        return 0;
    }

    // 状态：连接断开
    protected int handleDisconnected(int category, int action, int state, Object args) {
        switch (action) {
            // 断开连接
            case 2130706673:
                // Entering the disconnected state tears down any current link through onConnected.
                onConnected();
                break;
            default:
                break;
        }
        return 0;
    }

    // 状态：空闲，等待写入数据或查询信号强度
    protected int handleDisconnectState(int category, int action, int state, Object args) {
        switch (action) {
            // 事件：开始写入数据
            case 513:
                // Event 513 comes from onDataReceived's dispatch. Moving to the chunk writer and
                // returning 1 tells the sender the write was taken.
                requestState(538968320);
                return 1;
            // 事件：开启信号强度查询
            case 514:
                // state is the flag from setSignalStrengthEnabled: nonzero starts RSSI polling in
                // handleRssi, and 0 is consumed here with no change.
                if (state != 0) {
                    requestState(537920512);
                }
                return 1;
            default:
                return 0;
        }
    }

    // 检测系统Android L
    protected boolean isLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    // 检测 Gatt 是否处于活动状态
    protected boolean isCurrentGatt(BluetoothGatt gatt) {
        synchronized (this) {
            // Compared under the same lock onConnected uses to clear gatt, so once teardown
            // starts, GattCallback ignores every callback from the old BluetoothGatt.
            return gatt == this.gatt;
        }
    }

    /***
     * 断开连接并清除连接数据
     */
    @Override
    public void onConnected() {
        // gatt is copied first so the close task still gets it after the fields are cleared, and
        // clearing under the lock makes isCurrentGatt reject its later callbacks. The close is
        // posted to the main handler rather than run here. With gatt already null, nothing
        // happens.
        BluetoothGatt localGatt = gatt;
        if (localGatt != null) {
            BluetoothDevice oldDevice = device;
            // 清除数据
            synchronized (this) {
                device = null;
                gatt = null;
                service = null;
                characteristic = null;
                characteristics = null;
            }

            // 异步断开连接
            MainHandler.getHandler().post(new GattCloseTask(this, localGatt));
        }
    }

    /***
     * 连接远程蓝牙设备
     *
     * @param address 设备地址
     * @return false: 连接失败
     */
    public boolean connect(String address) {
        // An empty address, or a device without BLE support, fails before any existing link is
        // touched.
        if (TextUtils.isEmpty(address))
            return false;
        else if (!DzApplication.hasBluetoothLe())
            return false;

        // The handler is ensured and any previous link torn down before the new device is looked
        // up.
        ensureHandler();
        onConnected();

        try {
            // 获取远程设备
            BluetoothDevice remoteDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
            if (remoteDevice == null)
                return false;
            // 开始连接
            requestState(269484032);

            // The state was already moved to handleConnected before this post, so the machine is
            // waiting with its 10 s timeout when the connect task runs.
            MainHandler.getHandler().post(new ConnectGattTask(this, remoteDevice));
            return true;
        } catch (Throwable e1) {
            e1.printStackTrace();
        }
        return false;
    }

    /***
     * 是否已建立连接
     *
     * @return true: 已连接
     */
    public boolean isOpen() {
        synchronized (this) {
            return dataChannel != null;
        }
    }

    /***
     * 发送数据
     *
     * @param binary 需要发送的数据
     * @param offset 偏移
     * @param count  数量
     * @return false: 发送失败
     */
    @Override
    public boolean onDataReceived(byte[] binary, int offset, int count) {
        // 检测数据有效性
        if (binary == null || offset < 0 || count <= 0) {
            return false;
        }
        // 检测数据边界
        else if (offset + count > binary.length) {
            // For example, offset 5 and count 10 on a 12-byte array fail, since 15 > 12.
            return false;
        }
        // 检测连接状态
        else if (!isOpen()) {
            return false;
        }

        // 正在写入数据，排队等待
        if (writeData != null) {
            // 如果有排队数据，返回
            if (pendingData != null)
                return false;
            // 缓存数据
            else {
                // A true result here means queued, not yet written.
                pendingData = binary;
                pendingOffset = offset;
                pendingLength = count;

                if (LOG2.isInfoEnabled())
                    LOG2.info("DataChannelBLE.write(" + count + ") is pending successfully");
                return true;
            }

        } else {
            // 缓存数据
            writeData = binary;
            writeOffset = offset;
            writeLength = count;
            // 开启写入数据
            if (dispatch(513) == 0) {
                writeData = null;
                return false;
            }
        }

        if (LOG2.isInfoEnabled())
            LOG2.info("DataChannelBLE.write(" + count + ") is submitted successfully");
        return true;
    }

    /***
     * 开启或关闭信号强度查询
     *
     * @param enable true: 开启
     * @return false: 未连接或事件未执行
     */
    @Override
    public boolean setSignalStrengthEnabled(boolean enable) {
        if (!isOpen())
            return false;
        // The flag travels as the event state, 1 or 0, and is read by handleDisconnectState and
        // handleRssi.
        return sendEvent(514, enable ? 1 : 0) != 0;
    }

    @Override
    public void onCommand(PackageReader.PartialParser parser) {
        dataChannel.setParser(parser);
    }

    @Override
    public String getName() {
        synchronized (this) {
            return BluetoothUtils.getDeviceAddress(device);
        }
    }

    /***
     * 触发写入结束事件
     *
     * @param success 写入状态
     */
    protected void finishWrite(boolean success) {
        byte[] data = writeData;
        // writeData is cleared before onSendData receives the finished buffer, and the machine
        // then returns to the ready state 537919744.
        writeData = null;

        if (success)
            LOG2.info("DataChannelBLE.writeFinished() success.");
        else
            LOG2.warn("DataChannelBLE.writeFinished() failed.");
        onSendData(data, success);
        // 连接就绪
        requestState(537919744);
    }

    /***
     * 状态：开始写入数据
     *
     * @param action 消息ID
     * @param state  消息状态
     * @param arg    消息参数
     * @return 0:事件未执行  1:事件已执行  -1：立刻结束当前状态
     */
    protected int writeChunk(int category, int action, int state, Object arg) {
        switch (action) {
            // A 0 ms slot-0 timer makes the first chunk go out right after entry, through action
            // 2130706675 below.
            case 2130706673:
                // 设置写超时
                scheduleSlot0(0);
                break;
            case 2130706674:
                // 关闭写超时
                cancelSlot0();
                break;
            // 写入下一块数据
            case 2130706675:
                // 如果没有数据，取出排队数据
                if (writeLength <= 0 && pendingData != null) {
                    // When the active buffer is drained, the queued one takes its place and the
                    // next chunk goes out after 1 ms. With nothing queued, the send ends as
                    // successful.
                    writeData = pendingData;
                    writeOffset = pendingOffset;
                    writeLength = pendingLength;
                    pendingData = null;
                    if (LOG2.isInfoEnabled())
                        LOG2.info("DataChannelBLE.write(" + writeLength + ") for pending data");

                    // 下次写超时
                    scheduleSlot0(1);
                    return 1;
                }
                // 如果依然没有数据，那么终止写入
                if (writeLength <= 0) {
                    finishWrite(true);
                    return 1;
                }

                // 如果依然有数据，继续写入
                try {
                    // 取出当前应写入的数据
                    int count = Math.min(writeLength, payloadSize);
                    // Chunks are at most payloadSize bytes: 50 bytes with payloadSize 20 go out as
                    // 20, 20 and 10, each write followed by a pass through handleWriteWait.
                    byte data[] = DzArrays.copyOfRange(writeData, writeOffset, writeOffset + count);
                    if (LOG2.isDebugEnabled())
                        LOG2.debug("mBluetoothGatt.writeCharacteristic() count = " + count);
                    // No-response writes match the WRITE_NO_RESPONSE property that
                    // selectCharacteristics required, so handleWriteWait's timers set the pace.
                    characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);

                    // Offset and length move only after the write is accepted; a refused or
                    // throwing write ends the whole send as failed.
                    if (characteristic.setValue(data) && gatt.writeCharacteristic(characteristic)) {
                        // 累加偏移和数量
                        writeOffset += count;
                        writeLength -= count;
                        // 等待写入响应
                        requestState(538968576);
                        return 1;
                    }
                } catch (Throwable error) {
                    error.printStackTrace();
                }
                finishWrite(false);
                return 1;
            default:
                break;
        }
        return 0;
    }

    /***
     * 状态：开始写入数据 等待响应
     *
     * @param action 消息ID
     * @param state  消息状态
     * @param arg    消息参数
     * @return 0:事件未执行  1:事件已执行  -1：立刻结束当前状态
     */
    protected int handleWriteWait(int category, int action, int state, Object arg) {
        switch (action) {
            // 事件：写入响应
            case 257:
                // 设置写超时
                if (writeData != null && state == BluetoothGatt.GATT_SUCCESS) {
                    // After a successful write callback during a send, the next chunk follows 15
                    // ms later when payloadSize exceeds 20, otherwise 4 ms; this replaces the
                    // longer entry timer.
                    if (payloadSize > 20)
                        scheduleSlot0(15);
                    else
                        scheduleSlot0(4);
                }
                break;
            // If no write callback comes, the entry timer of 2000 + 3 * payloadSize ms (2060 ms
            // for 20) still moves on; either slot-0 event returns to writeChunk.
            case 2130706673:
                // 设置写超时
                scheduleSlot0(2000 + 3 * payloadSize);
                break;
            case 2130706674:
                // 关闭写超时
                cancelSlot0();
                break;
            // 事件：写入超时
            case 2130706675:
                // 尝试继续写入
                requestState(538968320);
                return 1;
            default:
                break;
        }
        return 0;
    }

    /***
     * 状态：向蓝牙发送数据
     *
     * @param action 消息ID
     * @param state  消息状态
     * @param arg    消息参数
     * @return 0:事件未执行  1:事件已执行  -1：立刻结束当前状态
     */
    protected int handleWriteCharacteristic(int category, int action, int state, Object arg) {
        switch (action) {
            // 事件：写入响应
            case 257:
                // A write callback with nonzero status during a send fails the send at once.
                if (writeData != null && state != 0)
                    finishWrite(false);
                return 1;
            // Entry arms a slot-3 limit of 3000 + 3 * writeLength ms for the whole send, for
            // example 3300 ms for 100 bytes; its event 2130706678 fails the send.
            case 2130706673:
                // At least two bytes must remain for the byte at writeOffset + 1 to be logged as
                // the command.
                if (LOG2.isDebugEnabled())
                    LOG2.debug("mBluetoothGatt.writeCharacteristic() start " + writeLength + (writeLength >= 2 ? ", command " + IntValue.toHexString(writeData[writeOffset + 1]) : ""));
                // 设置写超时
                scheduleSlot3(3000 + 3 * writeLength);
                break;
            case 2130706674:
                if (LOG2.isDebugEnabled())
                    LOG2.debug("mBluetoothGatt.writeCharacteristic() finished.");
                // Leaving this state drops both the active and the queued buffer.
                pendingData = null;
                writeData = null;
                // 关闭写超时
                cancelSlot3();
                break;
            // 事件：写入超时
            case 2130706678:
                finishWrite(false);
                return 1;
            default:
                break;
        }
        return 0;
    }

    /***
     * 过滤特征
     *
     * @param service 蓝牙服务
     * @return 可用特征列表，null: 不可用
     */
    protected List<BluetoothGattCharacteristic> getUsableCharacteristics(BluetoothGattService service) {
        // The UUID is upper-cased so the text tests below match either case.
        String du = DzString.toUpper(service.getUuid().toString());
        // Services on the Bluetooth Base UUID, such as 0000ABCD-0000-1000-8000-00805F9B34FB, are
        // skipped, as are those where DzString.substringRange(du, 4, 8) yields FFC0.
        if (du.startsWith("0000") && du.endsWith("-0000-1000-8000-00805F9B34FB"))
            return null;
        else if ("FFC0".equals(DzString.substringRange(du, 4, 8)))
            return null;
        else if (du.length() <= 4) {
            if (du.compareTo("1800") < 0 || du.compareTo("2AFF") > 0) {
                if ("FFC0".equals(du))
                    return null;
            } else
                return null;
        }

        // A service with no characteristics also counts as unusable, so callers see either null or
        // a non-empty list.
        List<BluetoothGattCharacteristic> characteristics = service.getCharacteristics();
        if (characteristics != null && characteristics.size() > 0)
            return characteristics;
        else
            return null;
    }

    /***
     * 选择蓝牙服务的特征（增加过滤）
     *
     * @param services Gatt服务
     * @return true: 选择服务成功
     */
    protected boolean selectCharacteristics(List<BluetoothGattService> services) {
        // 检测服务列表
        if (services == null || services.size() <= 0)
            return false;
        else if (gatt == null)
            return false;

        // 寻找蓝牙特征 同时属性为写和 Notification
        for (BluetoothGattService s : services) {
            // Pass one looks for a characteristic that both notifies and takes no-response writes,
            // and whose notification can be enabled. The inner break leaves only the inner loop,
            // so this check stops the outer one. It also means a characteristic left from an
            // earlier link would skip the search; onConnected clears it to prevent that.
            if (characteristic != null)
                break;
            List<BluetoothGattCharacteristic> list = getUsableCharacteristics(s);
            if (list == null)
                continue;
            for (BluetoothGattCharacteristic c : list) {
                if ((c.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0
                        && (c.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) != 0) {
                    try {
                        // 设置 Notification 通知
                        if (gatt.setCharacteristicNotification(c, true)) {
                            service = s;
                            characteristic = c;
                            break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // 寻找蓝牙特征 分别具有属性写和 Notification
        for (BluetoothGattService s : services) {
            // Pass two runs only if pass one found nothing. In each service, the first no-response
            // writable characteristic becomes characteristic, provided some notifying
            // characteristic in the same service accepts setCharacteristicNotification.
            if (characteristic != null)
                break;
            List<BluetoothGattCharacteristic> list = getUsableCharacteristics(s);
            if (list == null)
                continue;
            BluetoothGattCharacteristic writable = null;
            for (BluetoothGattCharacteristic c : list) {
                if ((c.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) != 0) {
                    writable = c;
                    break;
                }
            }

            if (writable == null)
                continue;

            for (BluetoothGattCharacteristic c : list) {
                if ((c.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                    try {
                        // 设置 Notification 通知
                        if (gatt.setCharacteristicNotification(c, true)) {
                            service = s;
                            characteristic = writable;
                            break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // 返回是否找到
        if (characteristic == null)
            return false;
        // 获取所有具有 Notification 通知的蓝牙特征
        else {
            // characteristics lists what handleDescriptorWrite will configure: the chosen
            // characteristic first if it notifies, then every other notifying characteristic of
            // all usable services, including ones whose notification was never enabled here.
            characteristics = new ArrayList<>();
            // 首先添加一个唯一设置的特征
            if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0)
                characteristics.add(characteristic);
            // 添加其他特征
            for (BluetoothGattService s : services) {
                List<BluetoothGattCharacteristic> list = getUsableCharacteristics(s);
                if (list == null)
                    continue;
                for (BluetoothGattCharacteristic c : list) {
                    if (c != characteristic && (c.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0)
                        characteristics.add(c);
                }
            }

            if (characteristics.isEmpty())
                return false;
        }

        return true;
    }

    /***
     * 状态处理
     *
     * @param category  事件类型
     * @param action    事件ID
     * @param state     事件状态
     * @param arg       事件参数
     * @return 0:事件未执行  1:事件已执行  -1：立刻结束当前状态
     */
    @Override
    public int handleEvent(int category, int action, int state, Object arg) {
        switch (category) {
            // 连接断开
            case 16777216:
                return handleDisconnected(category, action, state, arg);
            // 连接中
            case 268435456:
                return handleConnecting(category, action, state, arg);
            // 已连接
            case 269484032:
                return handleConnected(category, action, state, arg);
            // 连接服务发现
            case 270532608:
                return handleServicesDiscovered(category, action, state, arg);
            // 设置Notification
            case 271581184:
                return handleDescriptorWrite(category, action, state, arg);
            // 检测是否能改变MTU
            case 272629760:
                return handleMtuNegotiation(category, action, state, arg);
            // 连接工作阶段
            case 536870912:
                return handleDataChannel(category, action, state, arg);
            // 空闲
            case 537919488:
                return handleDisconnectState(category, action, state, arg);
            // 查询信号强度
            case 537920512:
                return handleRssi(category, action, state, arg);
            // 向蓝牙发送数据
            case 538968064:
                return handleWriteCharacteristic(category, action, state, arg);
            // 写入数据块
            case 538968320:
                return writeChunk(category, action, state, arg);
            // 等待写入响应
            case 538968576:
                return handleWriteWait(category, action, state, arg);
            default:
                return 0;
        }
    }

    protected int handleRssi(int category, int action, int state, Object arg) {
        switch (action) {
            // Entry starts polling 10 ms later; exit cancels the pending poll.
            case 2130706673:
                // 开启获取信号时间
                scheduleSlot0(10);
                break;
            case 2130706674:
                // 取消获取信号消息
                cancelSlot0();
                break;
            // 事件：触发查询信号强度
            case 2130706675:
                // 开始查询信号强度
                try {
                    // Once the read starts, the next poll waits for its result (action 5); if the
                    // read cannot start, polling retries after 3 s.
                    if (gatt.readRemoteRssi())
                        return 1;
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                // 开启获取信号时间
                scheduleSlot0(3 * 1000);
                return 1;
            // 事件：关闭信号强度查询
            case 514:
                // A disable request (state 0) returns to ready state 537919744, ending the poll
                // loop.
                if (state == 0)
                    requestState(537919744);
                break;
            // 事件：返回信号强度
            case 5:
                // Only a successful, negative Integer reading reaches onProgress; any result
                // schedules the next poll 300 ms later.
                if (state == BluetoothGatt.GATT_SUCCESS && arg instanceof Integer) {
                    int rssi = (Integer) arg;
                    if (rssi < 0)
                        onProgress(rssi);
                }
                // 开启获取信号时间
                scheduleSlot0(300);
                return 1;
            default:
                break;
        }
        return 0;
    }

    // Gatt委托回调
    protected class GattCallback extends BluetoothGattCallback {
        final DataChannelBLE channel = DataChannelBLE.this;

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            super.onConnectionStateChange(gatt, status, newState);
            // Callbacks arrive off the state machine's thread. Each one drops callbacks from a
            // stale BluetoothGatt and only posts a task with post2, leaving the state change to
            // handleEvent.
            if (isCurrentGatt(gatt)) {
                if (LOG2.isDebugEnabled())
                    LOG2.debug("MyBluetoothGattCallback.onConnectionStateChange(" + gatt.getDevice() + ", " + status + ", " + newState + ")");

                post2(new GattStateChangeTask(this, gatt, status, newState));
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);
            if (isCurrentGatt(gatt)) {
                if (LOG2.isDebugEnabled())
                    LOG2.debug("MyBluetoothGattCallback.onServicesDiscovered(" + gatt.getDevice() + ", " + status + ")");
                post2(new GattServicesTask(this, gatt, status));
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);
            if (isCurrentGatt(gatt)) {
                // The value is read here, before posting, and empty or null values are not
                // forwarded.
                byte[] array = characteristic.getValue();
                if (array != null && array.length > 0) {
                    if (LOG2.isVerboseEnabled())
                        LOG2.verbose("MyBluetoothGattCallback.onCharacteristicChanged(" + gatt.getDevice() + ", " + array.length + ")");
                    // 交给状态机线程处理
                    post2(new GattNotifyDataTask(this, gatt, array));
                }
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
            if (isCurrentGatt(gatt)) {
                if (LOG2.isVerboseEnabled())
                    LOG2.verbose("MyBluetoothGattCallback.onCharacteristicWrite(" + gatt.getDevice() + ", " + status + ")");
                post2(new GattWriteResultTask(this, gatt, status));
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorWrite(gatt, descriptor, status);
            if (isCurrentGatt(gatt)) {
                // 设置 Notification 响应
                if (LOG2.isDebugEnabled())
                    LOG2.debug("MyBluetoothGattCallback.onDescriptorWrite(" + gatt.getDevice() + ", " + status + ")");
                post2(new GattCharacteristicTask(this, gatt, status));
            }
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            super.onMtuChanged(gatt, mtu, status);
            if (isCurrentGatt(gatt)) {
                if (LOG2.isDebugEnabled())
                    LOG2.debug("MyBluetoothGattCallback.onMtuChanged(" + gatt.getDevice() + ", " + mtu + ", " + status + ")");
                post2(new GattMtuChangedTask(this, gatt, status, mtu));
            }
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            super.onReadRemoteRssi(gatt, rssi, status);
            if (isCurrentGatt(gatt)) {
                if (LOG2.isDebugEnabled())
                    LOG2.debug("MyBluetoothGattCallback.onReadRemoteRssi(" + gatt.getDevice() + ", " + rssi + ", " + status + ")");
                post2(new GattRssiTask(this, gatt, status, rssi));
            }
        }
    }

}
