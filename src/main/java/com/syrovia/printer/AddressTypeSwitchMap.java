/*
 * Lookup table from each IDzPrinter.AddressType constant's ordinal to a small case number: SPP
 * gets 1, BLE gets 2 and DUAL gets 3, so a switch can branch on these ints.
 */
package com.syrovia.printer;

class AddressTypeSwitchMap {
    /**
     * Sized by values().length so every ordinal is a valid index; any constant not set below keeps
     * the default 0, which matches none of the cases 1 to 3.
     */
    static final int[] $SwitchMap$com$syrovia$printer$IDzPrinter$AddressType = new int[IDzPrinter.AddressType.values().length];

    static {
        // Each assignment has its own try, so a NoSuchFieldError for one missing constant at run
        // time leaves the other entries filled.
        try {
            $SwitchMap$com$syrovia$printer$IDzPrinter$AddressType[IDzPrinter.AddressType.SPP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$syrovia$printer$IDzPrinter$AddressType[IDzPrinter.AddressType.BLE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$syrovia$printer$IDzPrinter$AddressType[IDzPrinter.AddressType.DUAL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
