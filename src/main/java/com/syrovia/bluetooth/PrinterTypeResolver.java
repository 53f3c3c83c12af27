package com.syrovia.bluetooth;

/**
 * Pluggable detector for printer models. Setting instance to a subclass enables detection.
 */
public abstract class PrinterTypeResolver {

    /***
     * 检测打印机型号
     *
     * @param name    蓝牙名称
     * @param options 打印机属性
     * @return 返回 打印机型号
     */
    public static BluetoothUtils.PrinterType getPrinterType(String name, BluetoothUtils.PrinterOptions options) {
        // instance is read once, so the null check and the call use the same resolver. Without
        // one, the result is PrinterType.None.
        PrinterTypeResolver resolver = instance;
        return resolver == null ? BluetoothUtils.PrinterType.None : resolver.detectPrinterType(name, options);
    }

    /***
     * 为支持新机型，你需要重新实现这个类中的方法。
     */
    public static PrinterTypeResolver instance;

    /***
     * 检测打印机型号(你需要重新实现这个方法)
     *
     * @param name 蓝牙名称
     * @param options 打印机属性
     * @return 返回 打印机类型
     */
    protected abstract BluetoothUtils.PrinterType detectPrinterType(String name, BluetoothUtils.PrinterOptions options);
}
