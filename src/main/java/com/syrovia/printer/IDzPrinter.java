/*
 * Declares the printer contract and its value types: enums for address kinds, connection states,
 * notices, print progress and failure reasons; callback interfaces for progress, byte data and
 * device events; and two classes with only final fields. PrinterNfcInfo is parsed from the first
 * record of an NDEF intent and can be turned into a PrinterAddress. PrinterAddress equality rests
 * on the address type and a case-insensitive MAC match. AddressType converts between raw integer
 * codes and constants, which is how the raw type byte from a tag becomes an enum. The interface
 * methods cover setup, connecting to an address, printing a bitmap with a settings bundle, and
 * quitting.
 */
package com.syrovia.printer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import com.syrovia.common.DzString;
import com.syrovia.common.EnumUtils;
import com.syrovia.common.IntValue;

/**
 * IDzPrinter
 */

@SuppressLint({"MissingPermission", "DefaultLocale"})
public interface IDzPrinter {

    /**
     * 地址的类型
     */
    enum AddressType implements EnumUtils.IntValued {
        /**
         * 蓝牙传统协议
         */
        SPP(0x10),
        /**
         * 蓝牙低功耗协议
         */
        BLE(0x14),
        /**
         * 蓝牙双模协议
         */
        DUAL(0x1f),
        /**
         * Wifi协议
         */
        WiFi(0xf0);

        /**
         * value() returns this code and codeOf uses it. fromCode, however, accepts many more codes
         * than these four.
         */
        private final int code;

        AddressType(int code) {
            this.code = code;
        }

        /**
         * Codes 0xf0 to 0xf7 give WiFi. Any other code is judged by its low four bits alone: 4
         * gives BLE, 0xf gives DUAL, and everything else gives SPP.
         */
        public static AddressType fromCode(int code) {
            if (code >= 0xf0 && code < 0xf8)
                return WiFi;

            // Examples: 0x14 and 0x24 give BLE, and 0x1f gives DUAL. 0xf8 has low bits 8 and gives
            // SPP. 0xff lies above the WiFi range but ends in 0xf, so it gives DUAL, and so does
            // -1. Each constant's own code maps back to that constant.
            code &= 0x0f;
            switch (code) {
                case 0x04:
                    return BLE;
                case 0x0f:
                    return DUAL;
                case 0x00:
                default:
                    return SPP;
            }
        }

        /**
         * A null type yields 0, which fromCode reads back as SPP, so null does not survive a round
         * trip.
         */
        public static int codeOf(AddressType addrType) {
            return addrType == null ? 0 : addrType.value();
        }

        @Override
        public int value() {
            return this.code;
        }

        /**
         * Null and WiFi both give false.
         */
        public static boolean isSupported(AddressType at) {
            if (at == null)
                return false;

            switch (at) {
                case SPP:
                case BLE:
                case DUAL:
                    return true;

                default:
                    return false;
            }
        }

    }

    /**
     * 连接状态
     *
     */
    enum PrinterState {
        // 正在连接
        Connecting(1),
        // 已经连接
        Connected(2),
        /**
         * Shares state code 2 with Connected, Printing and Working.
         */
        Connected2(2),
        // 打印中
        Printing(2),
        // 忙
        Working(2),
        // 未连接
        Disconnected(0);

        private final int stateCode;

        PrinterState(int stateCode) {
            this.stateCode = stateCode;
        }

        public int getStateCode() {
            return stateCode;
        }

        /**
         * True for the four constants with code 2. Only Connecting (1) and Disconnected (0) give
         * false.
         */
        public boolean isConnected() {
            return stateCode == 2;
        }
    }

    /**
     * 打印机的通知信息
     *
     */
    enum ProgressInfo {
        AdapterEnabling,
        AdapterEnabled,
        AdapterDisabled,
        DeviceBonding,
        DeviceBonded,
        DeviceUnbonded,
    }

    /**
     * 打印进度
     *
     */
    enum PrintProgress {
        // 已连接
        Connected,
        // 打印开始
        StartCopy,
        // 提交结束
        DataEnded,
        // 打印成功
        Success,
        // 打印失败
        Failed,
    }

    /**
     * 打印失败的类型
     *
     */
    enum PrintFailReason {
        // 成功
        OK,
        // 正在打印
        IsPrinting,
        // 可能在旋转
        IsRotating,
        // 电压过低
        VolTooLow,
        // 电压过高
        VolTooHigh,
        // 加热片丢失
        TphNotFound,
        // 加热片超温
        TphTooHot,
        // 加热片欠温
        TphTooCold,
        // 加热片打开
        TphOpened,
        // 标签仓打开
        LabelCanOpend,
        // 机盖打开
        CoverOpened,
        // 缺纸
        No_Paper,
        // 缺碳带
        No_Ribbon,
        // 纸张与碳带不匹配
        Unmatched_Ribbon,
        // 碳带已用完
        Usedup_Ribbon,
        // 碳带已用完2
        Usedup_Ribbon2,
        // 取消
        Cancelled,
        // 连接断开
        Disconnected,
        // 打印超时
        Timeout,
        // 其他原因
        Other
    }

    /**
     * 一般事件通知
     */
    enum GeneralProgress {
        // 开始操作
        Start,
        // 成功
        Success,
        // 成功
        Success2,
        // 失败
        Failed,
        // 取消
        Cancelled,
        // 超时
        Timeout,
        // 通知信息
        Info
    }

    interface GeneralProgressCallback {
        void onProgress(IDzPrinter.GeneralProgress state, Object object);
    }

    // Adds raw byte delivery to the progress callback, so one implementer receives both stage
    // changes and data.
    interface ByteDataCallback extends GeneralProgressCallback {
        void onData(byte[] byteData);
    }

    // Printer-level listener. Each call except onInfo names the PrinterAddress concerned; onInfo
    // reports a ProgressInfo notice with an untyped object.
    interface PrinterCallback {
        void onInfo(ProgressInfo info, Object object);
        void onDeviceFound(IDzPrinter.PrinterAddress address, PrinterNfcInfo nfcInfo);
        void onStateChanged(PrinterAddress address, PrinterState state);
        void onPrintProgress2(PrinterAddress address, Object tag, PrintProgress progress, Object object);
    }

    /**
     * 打印机NFC信息
     *
     */
    class PrinterNfcInfo implements Cloneable {

        /**
         * 设备类型
         */
        public final int deviceType;

        /**
         * 设备名称
         */
        public final String deviceName;

        /**
         * 设备版本号
         */
        public final String deviceVersion;

        /**
         * 软件版本号
         */
        public final String softwareVersion;

        /**
         * 设备的MAC地址
         */
        public final String deviceAddress;

        /**
         * 设备的MAC地址类型
         */
        public final int deviceAddrType;

        /**
         * 设备的物理DPI
         */
        public final int deviceDPI;

        /**
         * 设备的打印宽度
         */
        public final int deviceWidth;

        /**
         * 设备的生产厂商
         */
        public final String manufacturer;

        /**
         * 设备型号
         */
        public final String seriesName;

        /**
         * 设备内部型号
         */
        public final String devIntName;

        /**
         * 外设标记
         */
        public final int peripheralFlags;

        /**
         * 硬件标记
         */
        public final int hardwareFlags;

        /**
         * 软件标记
         */
        public final int softwareFlags;

        /**
         * Protected, so it can be called only from this package or from subclasses, for example by
         * fromNdefIntent. Every argument is stored unchanged.
         */
        protected PrinterNfcInfo(int deviceType, String deviceName, String deviceVersion, String softwareVersion,
                                 String deviceAddress, int deviceAddrType, int deviceDPI, int deviceWidth,
                                 String manufacturer, String seriesName, String devIntName,
                                 int peripheralFlags, int hardwareFlags, int softwareFlags) {
            this.deviceType = deviceType;
            this.deviceName = deviceName;
            this.deviceVersion = deviceVersion;
            this.softwareVersion = softwareVersion;
            this.deviceAddress = deviceAddress;
            this.deviceAddrType = deviceAddrType;
            this.deviceDPI = deviceDPI;
            this.deviceWidth = deviceWidth;

            this.manufacturer = manufacturer;
            this.seriesName = seriesName;
            this.devIntName = devIntName;
            this.peripheralFlags = peripheralFlags;
            this.hardwareFlags = hardwareFlags;
            this.softwareFlags = softwareFlags;
        }

        /**
         * The raw deviceAddrType goes through AddressType.fromCode, so an unknown code such as
         * 0x08 becomes SPP instead of failing. The version, vendor and flag fields are dropped.
         */
        public PrinterAddress toPrinterAddress() {
            return new PrinterAddress(deviceName, deviceAddress, AddressType.fromCode(deviceAddrType));

        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null) return false;

            try {
                final PrinterNfcInfo v = (PrinterNfcInfo) o;
                if (deviceAddrType != v.deviceAddrType) return false;
                if (!DzString.equalsNullSafe(deviceName, v.deviceName)) return false;
                if (!TextUtils.equals(deviceVersion, v.deviceVersion)) return false;
                if (!TextUtils.equals(softwareVersion, v.softwareVersion)) return false;
                if (!DzString.equalsNullSafe(deviceAddress, v.deviceAddress)) return false;
                if (deviceDPI != v.deviceDPI) return false;
                if (deviceType != v.deviceType) return false;
                if (deviceWidth != v.deviceWidth) return false;

                if (!TextUtils.equals(manufacturer, v.manufacturer)) return false;
                if (!TextUtils.equals(seriesName, v.seriesName)) return false;
                if (!TextUtils.equals(devIntName, v.devIntName)) return false;
                if (peripheralFlags != v.peripheralFlags) return false;
                if (hardwareFlags != v.hardwareFlags) return false;

                return softwareFlags == v.softwareFlags;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return false;
        }

        @Override
        public String toString() {
            return "PrinterNfcInfo [deviceType=" + deviceType + ", deviceName=" + deviceName + ", deviceVersion=" + deviceVersion
                    + ", softwareVersion=" + softwareVersion + ", deviceAddress=" + deviceAddress
                    + ", deviceAddrType=" + deviceAddrType + ", deviceDPI=" + deviceDPI + ", deviceWidth=" + deviceWidth
                    + ", manufacturer=" + manufacturer + ", seriesName=" + seriesName
                    + ", devIntName=" + devIntName
                    + ", peripheralFlags=" + peripheralFlags + ", hardwareFlags=" + hardwareFlags
                    + ", softwareFlags=" + softwareFlags + "]";
        }

        /**
         * Reads only the first record of the first NDEF message in the intent. It returns null for
         * a null intent, a missing or empty message array, or a payload that fails the checks
         * below.
         */
        public static PrinterNfcInfo fromNdefIntent(Intent intent) {
            if (intent == null)
                return null;

            Parcelable[] rawMessages = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
            if (rawMessages == null || rawMessages.length < 1 || rawMessages[0] == null)
                return null;

            NdefMessage msg = (NdefMessage) rawMessages[0];
            NdefRecord record = msg.getRecords()[0];
            byte[] body = record.getPayload();
            // The payload must start with 0xAA and end with 0xBB, and byte 1, read unsigned, must
            // equal the length minus 3. Example: a 30-byte payload needs byte 1 to read 27. The
            // length-9 test runs first so that byte 1 can be read.
            if (body == null || body.length < 9 || body[0] != (byte) 0xAA || body[body.length - 1] != (byte) 0xBB
                    || IntValue.unsignedByte(body[1]) != body.length - 3)
                return null;

            // This stricter bound means any accepted payload has at least 26 bytes. That is enough
            // for the fixed fields up to offset 0x0f and for the name starting at 24.
            if (body.length <= 0x19)
                return null;

            // The end argument is length - 1, the index of the closing marker byte.
            String deviceName = DzString.readString(body, 24, body.length - 1);
            // Bytes 2 to 7 hold the MAC in reverse order, with each byte printed as two upper-case
            // hex digits. Example: bytes 2 to 7 reading 01 02 03 04 05 06 format as
            // 06:05:04:03:02:01.
            String deviceAddress = String.format("%02X:%02X:%02X:%02X:%02X:%02X"
                    , IntValue.unsignedByte(body[7])
                    , IntValue.unsignedByte(body[6])
                    , IntValue.unsignedByte(body[5])
                    , IntValue.unsignedByte(body[4])
                    , IntValue.unsignedByte(body[3])
                    , IntValue.unsignedByte(body[2])
            );

            // Type, DPI, width and address type come from fixed offsets 0x0a to 0x0f. DPI and
            // width each join two bytes through IntValue.combineBytes.
            int deviceType = IntValue.unsignedByte(body[0x0a]);
            int deviceDPI = IntValue.combineBytes(body[0x0b], body[0x0c]);
            int deviceWidth = IntValue.combineBytes(body[0x0d], body[0x0e]);
            int deviceAddrType = IntValue.unsignedByte(body[0x0f]);

            // Versions, manufacturer, series and internal names are not read from this payload and
            // stay null, and all three flag fields are 0.
            return new PrinterNfcInfo(deviceType, deviceName, null, null, deviceAddress, deviceAddrType, deviceDPI, deviceWidth, null, null, null, 0, 0, 0);
        }

        /**
         * Object.clone copies the fields as they are. All of them are final ints or Strings, so
         * the copy shares the same immutable strings.
         */
        public PrinterNfcInfo clone() {
            try {
                return (PrinterNfcInfo) super.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    /**
     * 打印机地址
     *
     */
    class PrinterAddress implements Cloneable {

        /**
         * 要显示的名称
         */
        public final String shownName;

        /**
         * 打印机的MAC地址
         */
        public final String macAddress;

        /**
         * 打印机的MAC地址类型
         */
        public final IDzPrinter.AddressType addressType;

        /**
         * Leaves shownName null.
         */
        public PrinterAddress(String address, AddressType aType) {
            this(null, address, aType);
        }

        /**
         * @param shownName    要显示的名称
         * @param macAddress   打印机的MAC地址
         * @param addressType 打印机的MAC地址类型
         */
        public PrinterAddress(String shownName, String macAddress, AddressType addressType) {
            // Stored without checks. An empty or null MAC makes hasMacAddress false, and
            // matchesAddress then never matches.
            this.macAddress = macAddress;
            this.addressType = addressType;
            this.shownName = shownName;
        }

        /**
         * MAC地址是否一致
         */
        public boolean matchesAddress(String macAddr) {
            // Empty or null input never matches. Otherwise the comparison ignores case, so
            // aa:bb:cc:dd:ee:ff matches AA:BB:CC:DD:EE:FF.
            if (TextUtils.isEmpty(macAddr))
                return false;
            return macAddr.equalsIgnoreCase(this.macAddress);
        }

        public boolean hasMacAddress() {
            return !TextUtils.isEmpty(macAddress);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null) return false;

            try {
                if (o instanceof PrinterAddress) {
                    final PrinterAddress v = (PrinterAddress) o;
                    if (this.addressType != v.addressType) return false;
                    return matchesAddress(v.macAddress);

                } else if (o instanceof String) {
                    // TODO: 拿String和自己比较要不要判断一些字符串FormatError、address type?
                    return matchesAddress((String) o);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return false;
        }

        @Override
        public String toString() {
            return "PrinterAddress [shownName=" + shownName + ", macAddress=" + macAddress + ", addressType=" + addressType + "]";
        }

        /**
         * Shallow copy made by Object.clone. The fields are final, so both copies share the same
         * name, MAC and type.
         */
        public PrinterAddress clone() {
            try {
                return (PrinterAddress) super.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
                return null;
            }
        }

    }

    /**
     * 初始化
     */
    void init2();

    /**
     * 连接
     *
     * @param pa 要连接的打印机
     */
    boolean connectAddress(PrinterAddress pa);

    /**
     * 连接
     */
    boolean connect(Context service, PrinterCallback callback);

    /**
     * 打印图片
     *
     * @param image    图片
     * @param settings 打印属性
     */
    boolean printBitmap(Bitmap image, Bundle settings);

    /**
     * 退出
     */
    void quit();

}
