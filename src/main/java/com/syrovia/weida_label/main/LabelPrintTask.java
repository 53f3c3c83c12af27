/*
 * Drives one print job for the label by reacting to printer progress: it moves the label to the
 * page being printed, renders page bitmaps relative to the page the label currently shows, and
 * reports printed pages to PrintManager. startOffset records the page the label shows, so
 * advanceProgress updates it each time it moves the label, and every render subtracts it.
 * PrintButtonClickListener creates the task, and its popup supplies the page-count stepper, whose
 * maximum is kept at the number of pages left.
 */
package com.syrovia.weida_label.main;

import android.content.Context;
import android.graphics.Bitmap;

import com.syrovia.cloud.print.PrintManager;
import com.syrovia.common.DzArrayList;
import com.syrovia.editor.sheet.PageIndicator;
import com.syrovia.editor.label.control.BaseControl;
import com.syrovia.editor.label.control.LabelControl;
import com.syrovia.printer.IDzPrinter;
import com.syrovia.view.PrintStateMonitor;

class LabelPrintTask extends PrintStateMonitor {

    final boolean collate;
    final boolean singlePage;
    final int batchSize;
    final LabelControl labelControl;
    final PrintButtonClickListener owner;
    /**
     * Field initializers run after super(context, pageIds) returns, so this reads the inherited
     * list; the click listener has already moved the label to this first listed page.
     */
    int startOffset = pageIds.get(0);

    LabelPrintTask(PrintButtonClickListener owner, Context context, DzArrayList<Integer> pageIds, boolean collate, boolean singlePage, int batchSize, LabelControl labelControl) {
        super(context, pageIds);
        this.owner = owner;
        this.collate = collate;
        this.singlePage = singlePage;
        this.batchSize = batchSize;
        this.labelControl = labelControl;
    }

    @Override
    protected void onProgress(IDzPrinter.PrintProgress printProgress, int printIndex) {
        super.onProgress(printProgress, printIndex);
        // Derived from copyIndex minus one: with 3 ids and copyIndex 5, collated gives 4/3 = 1 and
        // uncollated gives 4%3 = 1; copyIndex 4 gives 1 and 0.
        int pageIndex = this.pageIds != null ? (this.collate ? (this.copyIndex - 1) / this.pageIds.size() : (this.copyIndex - 1) % this.pageIds.size()) : 0;

        switch (printProgress) {
            case StartCopy:
                advanceProgress(printIndex);
                break;
            case DataEnded:
                // In single-page mode, pages are reported once, as one batch of batchSize, when
                // pageIndex + 1 reaches it; otherwise each page is reported as its data ends.
                if (singlePage) {
                    if ((pageIndex + 1) >= batchSize) {
                        printPage(printIndex, currentBitmap, batchSize);
                        currentBitmap = null;
                    }
                } else {
                    printPage(printIndex, currentBitmap, 1);
                    currentBitmap = null;
                }
                break;
            case Failed:
                // A failure after some pages reports those pageIndex pages, with a null bitmap so
                // that printPage renders one itself.
                if (singlePage && pageIndex > 0) {
                    printPage(printIndex, null, pageIndex);
                }
                break;
            case Success:
                // A page has been printed.
                if (isCopyFinished()) {
                    advanceProgress(printIndex + 1);
                }
                break;
        }
    }

    @Override
    protected boolean canShowFailure(IDzPrinter.PrintFailReason failReason) {
        /** Update the print numbers item with the remaining page count. */
        PageIndicator pageIndicator = labelControl.getImageInfo();
        if (pageIndicator != null && owner.popupView.printNumberItem != null) {
            // Counts the pages from the current one to the last, inclusive: total 10 and current 4
            // give 7.
            int maxValue = pageIndicator.total - pageIndicator.current + 1;
            owner.popupView.printNumberItem.setMaxValue(maxValue);
        }
        return super.canShowFailure(failReason);
    }

    @Override
    protected Bitmap loadPageBitmap(int pageIndex) {
        return owner.popupView.labelView.renderBitmap(BaseControl.DrawResult.Print, pageIndex - startOffset);
    }

    void advanceProgress(int pageIndex) {
        /** Move the label to the given page and update the print numbers limit. */
        if (labelControl.getImageInfo() == null || owner.popupView.printNumberItem == null) {
            return;
        }
        // Moves by the difference from startOffset, so going from page 3 to page 5 passes 2; it
        // then records 5 so that later renders stay relative to it.
        labelControl.canDrag(pageIndex - startOffset);
        startOffset = pageIndex;
        PageIndicator pageIndicator = labelControl.getImageInfo();
        owner.popupView.printNumberItem.getStepper().setMaxValue((pageIndicator != null) ? (pageIndicator.total - pageIndicator.current + 1) : 1);
    }

    void printPage(int pageIndex, Bitmap bitmap, int batchSize) {
        // Renders the page the label shows for comparison, and uses the given bitmap or a fresh
        // render when that is null.
        Bitmap originalBitmap = owner.popupView.labelView.renderBitmap(BaseControl.DrawResult.Print, pageIndex - startOffset);
        Bitmap printBitmap = (bitmap == null ? loadPageBitmap(pageIndex) : bitmap);

        PrintManager.onPrinted(labelControl, originalBitmap, printBitmap, batchSize);
    }
}
