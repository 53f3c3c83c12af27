/*
 * Orders printer entries by device address in ascending, case-insensitive order, with no further
 * tie-break.
 */
package com.syrovia.data;

import com.syrovia.common.DzString;

import java.util.Comparator;

final class DeviceAddressComparator implements Comparator<DzPrinterInfo> {

    @Override
    public int compare(DzPrinterInfo L, DzPrinterInfo R) {
        return DzString.compareIgnoreCase(L.mDeviceAddress, R.mDeviceAddress);
    }

}
