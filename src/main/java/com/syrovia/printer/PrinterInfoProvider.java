/*
 * A single-method interface for any source that supplies printer information as a
 * ByteBuilder.BlockChain.
 */
package com.syrovia.printer;

import com.syrovia.data.ByteBuilder;

/**
 * 打印机相关信息提供接口
 *
 */
public interface PrinterInfoProvider {
    ByteBuilder.BlockChain getPrinterInfo();

}
