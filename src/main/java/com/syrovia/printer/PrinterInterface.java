/*
 * Extends IDzPrinter with control calls: disconnect, cancel and stop requests selected by a mask,
 * discovery for an address type, handling of Bluetooth intents, checks for support of an address
 * type, and reading the printer parameters. It also nests three types that travel with those
 * calls. PrinterParam is a mutable record of one printer's settings and abilities, with copying
 * setters, field-by-field equality and a shallow clone. PrinterAddress adds a second address type
 * and an optional signal strength to the base address. PrinterEventListener is the callback set
 * used to report device and global progress.
 */
package com.syrovia.printer;

import android.annotation.SuppressLint;
import android.content.Intent;

import com.syrovia.common.DzArrays;
import com.syrovia.common.DzString;
import com.syrovia.common.IntValue;
import com.syrovia.data.ByteBuilder;

import java.util.Arrays;

/**
 * These lint suppressions only silence the MissingPermission and DefaultLocale checks for this
 * interface and its nested types; they grant no runtime permission.
 */
@SuppressLint({"MissingPermission", "DefaultLocale"})
public interface PrinterInterface extends IDzPrinter {

    /**
     * 断开当前打印机
     */
    void disconnect();

    /**
     * 取消指定类型的请求
     */
    void cancel(int mask);

    /**
     * 开始搜索指定连接接口类型的打印机
     */
    boolean startDiscovery(final AddressType addressType);

    /**
     * 停止搜索
     */
    void stopDiscovery(int mask);

    /**
     * 结束打印
     */
    void endPrint(int mask);

    /**
     * 处理Android蓝牙事件广播。
     * 
     * @param i 需要处理的事件广播Intent
     * @return 返回Intent是否被处理
     */
    boolean handleBluetoothIntent(final Intent i);

    /**
     * 返回是否支持指定的连接接口类型。
     * 
     * @param addressType 连接接口地址类型
     * @return 返回是否支持指定连接接口类型
     */
    boolean isAddressTypeSupported(final AddressType addressType);

    /**
     * 返回打印机参数
     * @return 返回PrinterParam
     */
    PrinterParam getPrinterParam();

    // Public mutable fields hold one printer's settings. The fields from deviceModel onward are
    // not constructor arguments and are filled later, either directly or through the three plain
    // setters below. The three supported-list arrays are copied on the way in, so a caller reusing
    // its array cannot change this object afterwards.
    class PrinterParam implements Cloneable {
        /**
         * 设备类型
         */
        public int    deviceType;

        /**
         * 设备机型
         */
        public String   deviceName;

        /**
         * 设备版本
         */
        public String   deviceVersion;

        /**
         * 软件版本
         */
        public String   softwareVersion;

        /**
         * 设备地址
         */
        public String   deviceAddress;

        /**
         * 设备地址类型：位标记，可组合。
         */
        public int    deviceAddrType;

        /**
         * 设备DPI
         */
        public int    printerDPI;

        /**
         * 设备打印宽度
         */
        public int    printerWidth;

        /**
         * 打印浓度
         */
        public int    printDarkness;
        /**
         * 打印浓度级别数量。
         */
        public int    darknessCount;

        /**
         * 建议的最低打印浓度
         */
        public int darknessMinSuggested;

        /**
         * 打印速度
         */
        public int    printSpeed;
        /**
         * 打印速度级别数量
         */
        public int    speedCount;

        /**
         * 纸张类型
         */
        public int    gapType;

        /**
         * 纸张间隙长度
         */
        public int    gapLength;

        /**
         * 打印间隔方式
         */
        public int    motorMode;

        /**
         * 自动关机时间（分钟）
         */
        public int autoPowerOffMins;

        /**
         * 语言类型
         */
        public int language;

        /**
         * 支持的纸张类型
         */
        public int[]  supportedGapTypes;
        /**
         * A null or empty source both produce a new length-0 array, so after this call
         * supportedGapTypes is never null; for example, params built with null and with new int[0]
         * still compare equal here. A non-empty source is copied element by element.
         */
        public void setSupportedGapTypes(int[] sourceGapTypes) {
            if (sourceGapTypes != null && sourceGapTypes.length > 0) {
                supportedGapTypes = new int[sourceGapTypes.length];
                System.arraycopy(sourceGapTypes, 0, supportedGapTypes, 0, sourceGapTypes.length);
            } else {
                supportedGapTypes = new int[0];
            } 
        }

        /**
         * 支持的打印间隔方式
         */
        public int[]  supportedMotorModes;
        /**
         * Same copy and null-to-empty rule as setSupportedGapTypes, applied to the motor mode
         * list.
         */
        public void setSupportedMotorModes(int[] sourceMotorModes) {
            if (sourceMotorModes != null && sourceMotorModes.length > 0) {
                supportedMotorModes = new int[sourceMotorModes.length];
                System.arraycopy(sourceMotorModes, 0, supportedMotorModes, 0, sourceMotorModes.length);
            } else {
                supportedMotorModes = new int[0];
            } 
        }

        /**
         * 支持的语言类型
         */
        public int[]  supportedLanguages;
        /**
         * Same copy and null-to-empty rule again, for the language list.
         */
        public void setSupportedLanguages(int[] sourceSupportedLanguages) {
            if (sourceSupportedLanguages != null && sourceSupportedLanguages.length > 0) {
                supportedLanguages = new int[sourceSupportedLanguages.length];
                System.arraycopy(sourceSupportedLanguages, 0, supportedLanguages, 0, sourceSupportedLanguages.length);
            } else {
                supportedLanguages = new int[0];
            }
        }

        /**
         * 打印机制造厂家
         */
        public String manufacturer;
        /**
         * 系列名称
         */
        public String seriesName;
        /**
         * 打印机设备内部型号
         */
        public String devIntName;
        /**
         * 打印机硬件附加功能支持标识
         */
        public int peripheralFlags;
        /**
         * 打印机硬件支持标识
         */
        public int hardwareFlags;
        /**
         * 打印机软件支持标识
         */
        public int softwareFlags;
        /**
         * 打印机性能特征支持标识
         */
        public int attributeFlags;

        // Read from the printer's replies.
        public String deviceModel = "";
        /**
         * These start as null or 0, whereas deviceModel starts as the empty string, so a new
         * instance and one whose deviceModel was set to null do not compare equal.
         */
        public String productName;
        public String firmwareVersion;
        public String serialNumber;
        public String deviceId;
        public int deviceFlags;
        public int deviceStatus;
        public int protocolVersion;
        public int gapTypes;
        public int[] printInfo;
        public int[] paperInfo;
        public int[] sensorInfo;

        /**
         * Unlike the supported-list setters, this setter and the two below store the caller's
         * array reference as given, including null; later writes to that array show through this
         * object and through its clones.
         */
        public void setPrintInfo(int[] printInfo) {
            this.printInfo = printInfo;
        }

        /**
         * Stores the reference with no copy, as setPrintInfo does.
         */
        public void setPaperInfo(int[] paperInfo) {
            this.paperInfo = paperInfo;
        }

        /**
         * Stores the reference with no copy, as setPrintInfo does.
         */
        public void setSensorInfo(int[] sensorInfo) {
            this.sensorInfo = sensorInfo;
        }

        /**
         * Takes every field except the reply-derived ones, which keep their defaults. Many int
         * parameters sit next to each other, so a caller that swaps two of them gets no type
         * error.
         */
        public PrinterParam(
                final int deviceType, final String deviceName, final String deviceVersion, final String softwareVersion, final String deviceAddress,
                final int deviceAddrType,
                final int printerDPI, final int printerWidth, final int printDarkness, final int darknessCount, final int darknessMinSuggested,
                final int printSpeed, final int speedCount, final int gapType, final int gapLength, final int motorMode, final int autoPowerOffMins,
                final int language, final int[] supportedGapTypes, final int[] supportedMotorModes, final int[] supportedLanguages,
                final String manufacturer, final String seriesName, final String devIntName,
                final int peripheralFlags, final int hardwareFlags, final int softwareFlags, final int attributeFlags
        ) {
            this.deviceType = deviceType;
            this.deviceName = deviceName;
            this.deviceVersion = deviceVersion;
            this.softwareVersion = softwareVersion;
            this.deviceAddress = deviceAddress;
            this.deviceAddrType = deviceAddrType;
            this.printerDPI = printerDPI;
            this.printerWidth = printerWidth;
            this.printDarkness = printDarkness;
            this.darknessCount = darknessCount;
            this.darknessMinSuggested = darknessMinSuggested;
            this.printSpeed = printSpeed;
            this.speedCount = speedCount;
            this.gapType = gapType;
            this.gapLength = gapLength;
            this.motorMode = motorMode;
            this.autoPowerOffMins = autoPowerOffMins;
            this.language = language;
            // The arrays go through the setters rather than being assigned directly, so they are
            // copied and null becomes an empty array.
            setSupportedGapTypes(supportedGapTypes);
            setSupportedMotorModes(supportedMotorModes);
            setSupportedLanguages(supportedLanguages);
            this.manufacturer = manufacturer;
            this.seriesName = seriesName;
            this.devIntName = devIntName;
            this.peripheralFlags = peripheralFlags;
            this.hardwareFlags = hardwareFlags;
            this.softwareFlags = softwareFlags;
            this.attributeFlags = attributeFlags;
        }

        /**
         * Compares every field, including the reply-derived ones. Strings are compared with
         * DzString.equalsNullSafe and arrays by content with Arrays.equals, so two distinct arrays
         * holding the same values count as equal.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null) return false;
            try {
                // An argument of any other type makes this cast throw ClassCastException; the
                // catch below prints the trace and returns false.
                PrinterParam other = (PrinterParam)o;
                if (this.deviceType != other.deviceType) return false;
                if (!DzString.equalsNullSafe(this.deviceName, other.deviceName)) return false;
                if (!DzString.equalsNullSafe(this.deviceVersion, other.deviceVersion)) return false;
                if (!DzString.equalsNullSafe(this.deviceAddress, other.deviceAddress)) return false;
                if (this.deviceAddrType != other.deviceAddrType) return false;
                if (this.printerDPI != other.printerDPI) return false;
                if (this.printerWidth != other.printerWidth) return false;
                if (this.gapLength != other.gapLength) return false;
                if (this.gapType != other.gapType) return false;
                if (this.language != other.language) return false;
                if (this.motorMode != other.motorMode) return false;
                if (this.printDarkness != other.printDarkness) return false;
                if (this.darknessCount != other.darknessCount) return false;
                if (this.darknessMinSuggested != other.darknessMinSuggested) return false;
                if (this.printSpeed != other.printSpeed) return false;
                if (this.speedCount != other.speedCount) return false;
                if (this.autoPowerOffMins != other.autoPowerOffMins) return false;
                if (!DzString.equalsNullSafe(this.softwareVersion, other.softwareVersion)) return false;
                if (!Arrays.equals(this.supportedGapTypes, other.supportedGapTypes)) return false;
                if (!Arrays.equals(this.supportedLanguages, other.supportedLanguages)) return false;
                if (!Arrays.equals(this.supportedMotorModes, other.supportedMotorModes)) return false;
                if (!DzString.equalsNullSafe(this.manufacturer, other.manufacturer)) return false;
                if (!DzString.equalsNullSafe(this.seriesName, other.seriesName)) return false;
                if (!DzString.equalsNullSafe(this.devIntName, other.devIntName)) return false;
                if (this.peripheralFlags != other.peripheralFlags) return false;
                if (this.hardwareFlags != other.hardwareFlags) return false;
                if (this.softwareFlags != other.softwareFlags) return false;
                if (this.attributeFlags != other.attributeFlags) return false;
                if (!DzString.equalsNullSafe(this.deviceModel, other.deviceModel)) return false;
                if (!DzString.equalsNullSafe(this.productName, other.productName)) return false;
                if (!DzString.equalsNullSafe(this.firmwareVersion, other.firmwareVersion)) return false;
                if (!DzString.equalsNullSafe(this.serialNumber, other.serialNumber)) return false;
                if (!DzString.equalsNullSafe(this.deviceId, other.deviceId)) return false;
                if (this.deviceFlags != other.deviceFlags) return false;
                if (this.deviceStatus != other.deviceStatus) return false;
                if (this.protocolVersion != other.protocolVersion) return false;
                if (this.gapTypes != other.gapTypes) return false;
                if (!Arrays.equals(this.printInfo, other.printInfo)) return false;
                if (!Arrays.equals(this.paperInfo, other.paperInfo)) return false;
                if (!Arrays.equals(this.sensorInfo, other.sensorInfo)) return false;
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        /**
         * Shows deviceAddrType with a 0x prefix and the four flag fields in hex through IntValue;
         * the reply-derived fields from deviceModel onward are left out.
         */
        @Override
        public String toString() {
            return "PrinterParam [deviceType=" + deviceType + ", deviceName=" + deviceName + ", deviceVersion=" + deviceVersion + ", softwareVersion=" + softwareVersion +
                    ", deviceAddress=" + deviceAddress + ", deviceAddrType=" + IntValue.toHexString(deviceAddrType, true, DzArrays.HexSeperator.WithOx) +
                    ", printerDPI=" + printerDPI + ", printerWidth=" + printerWidth + ", printDarkness=" + printDarkness +
                    ", darknessCount=" + darknessCount + ", darknessMinSuggested=" + darknessMinSuggested +
                    ", printSpeed=" + printSpeed + ", speedCount=" + speedCount +
                    ", gapType=" + gapType + ", gapLength=" + gapLength +
                    ", motorMode=" + motorMode + ", autoPowerOffMins=" + autoPowerOffMins +
                    ", language=" + language + ", supportedGapTypes=" + Arrays.toString(supportedGapTypes) +
                    ", supportedMotorModes=" + Arrays.toString(supportedMotorModes) + ", supportedLanguages=" + Arrays.toString(supportedLanguages) +
                    ", manufacturer=" + manufacturer + ", seriesName = " + seriesName + ", devIntName = " + devIntName +
                    ", peripheralFlags = " + IntValue.toHexString(peripheralFlags) + ", hardwareFlags = " + IntValue.toHexString(hardwareFlags) +
                    ", softwareFlags = " + IntValue.toHexString(softwareFlags) + ", attributeFlags = " + IntValue.toHexString(attributeFlags) + "]";
        }

        /**
         * Object.clone copies fields shallowly, so the clone shares every array with the original;
         * writing clone.supportedGapTypes[0] also changes the original. Because the class
         * implements Cloneable, the null return happens only on the CloneNotSupportedException
         * path.
         */
        @Override
        public PrinterParam clone() {
            try {
                return (PrinterParam)super.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    // An immutable address that adds addressType2 and rssi to the inherited name, MAC address and
    // addressType. Each copy constructor replaces at most one value, so a changed address is
    // always a new object.
    class PrinterAddress extends IDzPrinter.PrinterAddress {
        /**
         * Set separately from the inherited addressType: the one-argument constructor makes them
         * equal, and the (PrinterAddress, AddressType) constructor changes only the inherited one,
         * keeping this value.
         */
        public final AddressType addressType2;
        /**
         * May be null when no signal value was given; a null rssi always maps to level -1.
         */
        public final Integer rssi;

        /**
         * Wraps a base address with addressType2 equal to its own addressType and no rssi.
         */
        public PrinterAddress(final IDzPrinter.PrinterAddress printerAddress) {
            this(printerAddress, printerAddress.addressType, null);
        }

        /**
         * Copies the name, MAC address and addressType from the base address and takes
         * addressType2 and rssi from the arguments.
         */
        public PrinterAddress(final IDzPrinter.PrinterAddress printerAddress, final AddressType addressType2, final Integer rssi) {
            super(printerAddress.shownName, printerAddress.macAddress, printerAddress.addressType);
            this.addressType2 = addressType2;
            this.rssi = rssi;
        }

        /**
         * Keeps addressType2 and rssi from the source but replaces the inherited addressType.
         */
        public PrinterAddress(final PrinterAddress printerAddress, final AddressType addressType) {
            super(printerAddress.shownName, printerAddress.macAddress, addressType);
            this.addressType2 = printerAddress.addressType2;
            this.rssi = printerAddress.rssi;
        }

        /**
         * Keeps everything from the source except rssi, so one address can be refreshed with a new
         * reading.
         */
        public PrinterAddress(final PrinterAddress printerAddress, final Integer rssi) {
            super(printerAddress.shownName, printerAddress.macAddress, printerAddress.addressType);
            this.addressType2 = printerAddress.addressType2;
            this.rssi = rssi;
        }

        /**
         * Splits rssi into bands 15 wide. Null, 0 or above, and anything below -125 give -1.
         * Otherwise a value below -110 gives 0, below -95 gives 1, below -80 gives 2, below -65
         * gives 3, below -50 gives 4, and the rest give 5. For example, -70 gives 3, -125 gives 0,
         * -51 gives 4 and -50 gives 5.
         */
        public static int rssiToLevel(final Integer rssi) {
            if (rssi == null) return -1;
            if (rssi >= 0) return -1;
            if (rssi < -125) return -1;
            if (rssi < -110) return 0;
            if (rssi < -95) return 1;
            if (rssi < -80) return 2;
            if (rssi < -65) return 3;
            if (rssi < -50) return 4;
            return 5;
        }

        /**
         * Delegates to rssiToLevel, so a null rssi gives -1.
         */
        public int getRssiLevel() {
            return rssiToLevel(rssi);
        }

        /**
         * With checkRssi false this is the full equals, which needs an identical rssi and
         * addressType2. With checkRssi true it needs only base equality and the same level, so -70
         * and -66 match because both give level 3, and addressType2 is not compared.
         */
        public boolean equalsAddress(final PrinterAddress printerAddress, final boolean checkRssi) {
            if (!checkRssi) return equals(printerAddress);

            if (!super.equals(printerAddress)) return false;
            if (getRssiLevel() != printerAddress.getRssiLevel()) return false;

            return true;
        }

        /**
         * Base equality from IDzPrinter.PrinterAddress is required first. A PrinterAddress
         * argument must also match addressType2 and rssi exactly. A plain
         * IDzPrinter.PrinterAddress, or a String that the base accepts, needs only the base match.
         */
        @Override
        public boolean equals(Object object) {
            if (this == object) return true;
            if (object == null) return false;
            if (super.equals(object)) try {
                if (object instanceof PrinterAddress) {
                    PrinterAddress printerAddress = (PrinterAddress) object;
                    if (this.addressType2 != printerAddress.addressType2) return false;
                    // Null-safe rssi check: null equals only null, and two non-null values are
                    // compared with Integer.equals rather than by reference.
                    if (this.rssi == null) {
                        if (printerAddress.rssi != null) return false;
                    } else if (printerAddress.rssi == null) return false;
                    else if (!this.rssi.equals(printerAddress.rssi)) return false;
                    return true;
                } else if (object instanceof IDzPrinter.PrinterAddress) {
                    return true;
                } else if (object instanceof String) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached when base equality fails, when the argument is of another type, or after a
            // caught exception.
            return false;
        }

        /**
         * addressType2 is not printed, so two addresses that differ only in it produce the same
         * text.
         */
        @Override
        public String toString() {
            return "PrinterAddress [shownName=" + shownName + ", macAddress=" + macAddress + ", addressType=" + addressType + ", rssi=" + rssi + "]";
        }
    }

    // Declares five callbacks on top of PrinterCallback: a state and a progress for one device,
    // progress for a whole list of addresses held in a BlockChain, a parameter change that carries
    // both the old and the new PrinterParam, and global progress whose data argument depends on
    // the state.
    interface PrinterEventListener extends PrinterCallback {
        /**
         * 单设备状态变化
         *
         * @param printerAddress 打印机连接接口
         * @param state 状态
         */
        void onDeviceEvent(IDzPrinter.PrinterAddress printerAddress, GeneralProgress state);

        /**
         * 单设备进度
         *
         * @param printerAddress 打印机连接接口
         * @param state 状态
         */
        void onDeviceProgress(IDzPrinter.PrinterAddress printerAddress, GeneralProgress state);

        /**
         * 地址列表进度
         *
         * @param addressChain 地址列表
         * @param state 状态
         */
        void onAddressProgress(ByteBuilder.BlockChain addressChain, GeneralProgress state);

        /**
         * 更新打印机参数通知。
         *
         * @param printerAddress 打印机连接接口
         * @param printerParamOld 原本打印机参数
         * @param printerParamNew 新的打印机参数
         */
        void onDeviceParamChanged(IDzPrinter.PrinterAddress printerAddress, PrinterParam printerParamOld, PrinterParam printerParamNew);

        /**
         * 全局状态变化
         *
         * @param state 状态
         * @param data 根据state有不同的意义
         */
        void onProgress(GeneralProgress state, Object data);
    }
}
