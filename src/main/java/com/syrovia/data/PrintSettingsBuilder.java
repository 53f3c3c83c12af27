/*
 * Turns print options from a Bundle into a chain of command blocks, one block per option that is
 * present and in range. The printer info from the given provider is appended after them.
 */
package com.syrovia.data;

import android.os.Bundle;

import com.syrovia.printer.PrinterInfoProvider;

public class PrintSettingsBuilder {
    protected final ByteBuilder.BlockChain commandBuilder = new ByteBuilder.BlockChain();

    public PrintSettingsBuilder(PrinterInfoProvider printService, Bundle options) {
        if (options != null) {
            // Missing keys read as -1 and are skipped, as are values that do not fit in one byte.
            int value = options.getInt("PRINT_DENSITY", -1);
            if (value >= 0 && value <= 0xFF)
                commandBuilder.append((byte) 67, (byte) value);
            value = options.getInt("PRINT_SPEED", -1);
            if (value >= 0 && value <= 0xFF)
                commandBuilder.append((byte) 68, (byte) value);
            value = options.getInt("GAP_TYPE", -1);
            if (value >= 0 && value <= 0xFF)
                commandBuilder.append((byte) 66, (byte) value);
            value = options.getInt("GAP_LENGTH_01MM", -1);
            if (value >= 0) {
                // Too long for the two-byte length form: three bytes, the first flagged with 0xC0
                if (value > 0x3FFF) {
                    // Example: 20000 (0x4E20) gives 0xC0 0x4E 0x20. Larger values are capped at
                    // 0x3FFFFF.
                    int safeValue = Math.min(value, 0x3FFFFF);
                    commandBuilder.append((byte) 69, new byte[]{
                            (byte) ((safeValue >>> 16) | 0xC0),
                            (byte) (safeValue >>> 8 & 0xFF),
                            (byte) (safeValue & 0xFF),
                    });
                } else
                    commandBuilder.append((byte) 69, (short) value, true);
            }
            value = options.getInt("MOTOR_MODE", -1);
            if (value >= 0 && value <= 0xFF)
                commandBuilder.append((byte) 71, (byte) value);
        }
        // Printer info is appended after the option blocks whether or not options were given.
        commandBuilder.appendAll(printService.getPrinterInfo());
    }

    public ByteBuilder.BlockChain getCommandBuilder() {
        // Callers get null instead of an empty chain.
        return commandBuilder.isEmpty() ? null : commandBuilder;
    }
}
