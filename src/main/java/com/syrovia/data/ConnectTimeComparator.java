/*
 * Orders printer entries by connection time, newest first (the case-insensitive comparison is
 * negated). Entries with equal times are ordered by device address ascending.
 */
package com.syrovia.data;

import com.syrovia.common.DzString;

import java.util.Comparator;

final class ConnectTimeComparator implements Comparator<DzPrinterInfo> {

    @Override
    public int compare(DzPrinterInfo L, DzPrinterInfo R) {
        int result = -DzString.compareIgnoreCase(L.mConnectTime, R.mConnectTime);
        if (result == 0)
            return DzString.compareIgnoreCase(L.mDeviceAddress, R.mDeviceAddress);
        return result;
    }
}
