/*
 * Orders printer entries by device name ascending, ignoring case, and falls back to device address
 * when names compare equal.
 */
package com.syrovia.data;

import com.syrovia.common.DzString;

import java.util.Comparator;

final class DeviceNameComparator implements Comparator<DzPrinterInfo> {

    @Override
    public int compare(DzPrinterInfo L, DzPrinterInfo R) {
        int result = DzString.compareIgnoreCase(L.mDeviceName, R.mDeviceName);
        if (result == 0)
            return DzString.compareIgnoreCase(L.mDeviceAddress, R.mDeviceAddress);
        return result;
    }
}
