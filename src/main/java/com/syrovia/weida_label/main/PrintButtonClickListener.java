/*
 * Handles the print button in PrintPopupView. Without a connected printer it opens the printer
 * list and stops. Otherwise it copies the edited settings from the popup's label copy onto the
 * real label, packs the printer parameters into a Bundle, builds the page order and starts a
 * LabelPrintTask.
 */
package com.syrovia.weida_label.main;

import android.os.Bundle;
import android.view.View;

import app.res.R;
import com.syrovia.common.DzArrayList;
import com.syrovia.common.DzToast;
import com.syrovia.editor.label.control.LabelControl;
import com.syrovia.manager.DzPrinterManager;
import com.syrovia.printer.BluetoothPrinter;
import com.syrovia.printer.PrinterInterface;
import com.syrovia.view.PrinterListActivity;

class PrintButtonClickListener implements View.OnClickListener {

    final PrintPopupView popupView;

    PrintButtonClickListener(PrintPopupView popupView) {
        this.popupView = popupView;
    }

    @Override
    public void onClick(View view) {
        if (DzPrinterManager.isDisconnected()) {
            PrinterListActivity.checkPermissionsThenOpen(popupView.getActivity(), null);
            DzToast.showResourceText(R.string.msg_connect_printer_first);
            return;
        }
        Bundle param = new Bundle();
        LabelControl labelControl = popupView.labelView.getLabelControl();
        /** Copy the print settings from the edited copy */
        LabelControl labelCopy = popupView.labelCopy;
        // Settings are edited on labelCopy, so they are written back here before the label's
        // values are read below.
        labelControl.setDarkness(labelCopy.getDarkness());
        labelControl.setPrintSpeed(labelCopy.getPrintSpeed());
        labelControl.setHorizontalOffset(labelCopy.getHorizontalOffset());
        labelControl.setVerticalOffset(labelCopy.getVerticalOffset());
        PrinterInterface.PrinterParam printerParam = BluetoothPrinter.getInstance().getPrinterParam();
        // Density and speed are sent only when the printer reports levels for them.
        if (printerParam.darknessCount > 0) {
            int darkness = labelControl.getDarkness();
            param.putInt("PRINT_DENSITY", darkness);
        }
        if (printerParam.speedCount > 0) {
            int printSpeed = labelControl.getPrintSpeed();
            param.putInt("PRINT_SPEED", printSpeed);
        }
        param.putBoolean("ANTI_COLOR", labelControl.isAntiColor());
        param.putInt("PRINT_DIRECTION", labelControl.getBaseDirection().value());
        param.putInt("GAP_TYPE", labelControl.getGapType().value());
        // Millimetre values are scaled by 100 and rounded, so 1.234 becomes 123.
        param.putInt("HORIZONTAL_OFFSET_01MM", Math.round(labelControl.getHorizontalOffset() * 100));
        param.putInt("VERTICAL_OFFSET_01MM", Math.round(labelControl.getVerticalOffset() * 100));
        param.putInt("GAP_LENGTH_01MM", Math.round(labelControl.getGapLength() * 100));

        /** Building the list of pages to print */
        int numbers = (popupView.printIndexes == null) ? (popupView.printNumberItem == null ? 1 : popupView.printNumberItem.getValue()) : popupView.printIndexes.size();
        int copies = (popupView.printCopiesItem == null ? 1 : popupView.printCopiesItem.getValue());
        boolean collate = (popupView.optionItem != null && popupView.optionItem.isOn());
        // Single-page reporting applies only when there is one page or the copies are not
        // collated, and only when the label has no dynamic content.
        boolean singlePage = (numbers <= 1 || !collate) && !labelControl.hasDynamicContent(true);
        DzArrayList<Integer> pageList = popupView.buildPrintList(numbers, copies, collate);

        /** Move the label to the first selected page. */
        if (popupView.printIndexes != null) {
            popupView.labelView.getLabelControl().setCurrentPage(popupView.printIndexes.get(0));
        }
        // The copy count is passed as the task's batch size.
        new LabelPrintTask(this, popupView.getActivity(), pageList, collate, singlePage, copies, labelControl).startPrint(param);
    }
}
