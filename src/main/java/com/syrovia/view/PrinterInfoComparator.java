/*
 * Orders menu items so that printer items come after all others, and sorts printer items among
 * themselves by DzPrinterInfo's name order.
 */
package com.syrovia.view;

import com.syrovia.data.DzPrinterInfo;
import com.syrovia.view.menu.MenuItem;

import java.util.Comparator;

final class PrinterInfoComparator implements Comparator<MenuItem> {
	PrinterInfoComparator() {}

	@Override
	public int compare(MenuItem lhs, MenuItem rhs) {
		if ( lhs instanceof PrinterListActivity.ConnectablePrinterItem ) {
			if ( rhs instanceof PrinterListActivity.ConnectablePrinterItem ) {
				PrinterListActivity.ConnectablePrinterItem lpi = (PrinterListActivity.ConnectablePrinterItem) lhs;
				PrinterListActivity.ConnectablePrinterItem rpi = (PrinterListActivity.ConnectablePrinterItem) rhs;
				return DzPrinterInfo.sComparatorByName.compare(lpi.printerInfo, rpi.printerInfo);
			}
			// A positive result means lhs sorts later, so a printer item goes after a non-printer
			// one. Two non-printer items compare equal, and a stable sort keeps their order.
			return 1;
		} else if ( rhs instanceof PrinterListActivity.ConnectablePrinterItem ) {
			return -1;
		}

		return 0;
	}
}
