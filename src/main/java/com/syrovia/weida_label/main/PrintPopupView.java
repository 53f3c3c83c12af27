/*
 * Bottom popup for printing the label. It makes a separate LabelControl copy whose darkness and
 * offset rows the user edits, builds a menu of printer, page-count, copies and collate rows, and
 * wires a cancel button and a print button. PrintButtonClickListener reads these rows and the copy
 * when printing. buildPrintList turns the page count, copy count and collate choice into the
 * ordered list of pages to print.
 */
package com.syrovia.weida_label.main;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.res.R;
import com.syrovia.common.DzArrayList;
import com.syrovia.common.Logger;
import com.syrovia.editor.property.PropertyGroup;
import com.syrovia.editor.label.settings.DarknessSetting;
import com.syrovia.editor.label.settings.HorOffsetProperty;
import com.syrovia.editor.label.settings.VerOffsetSetting;
import com.syrovia.editor.sheet.PageIndicator;
import com.syrovia.editor.label.control.LabelControl;
import com.syrovia.editor.label.manager.LabelSettings;
import com.syrovia.editor.label.view.LabelView;
import com.syrovia.printer.BluetoothPrinter;
import com.syrovia.printer.PrinterInterface;
import com.syrovia.view.CollateCopiesItem;
import com.syrovia.view.DzActivity;
import com.syrovia.view.DzListView;
import com.syrovia.view.DzPopupViews;
import com.syrovia.view.PrinterMenuItem;
import com.syrovia.view.ViewUtils;
import com.syrovia.view.menu.ItemsBuilder;
import com.syrovia.view.menu.StepperItem;

import java.util.ArrayList;
import java.util.List;

public class PrintPopupView extends DzPopupViews.Popup {
    public static final Logger logger = Logger.get("PrintPopupView");

    private DzListView listView;

    /** Copy of the label, holding the print settings being edited. */
    LabelControl labelCopy;

    final LabelView labelView;

    /** Item for the number of pages to print. */
    StepperItem printNumberItem;

    /** Item for the count of copies to print. */
    StepperItem printCopiesItem;

    /** Item for choosing how copies are ordered. */
    CollateCopiesItem optionItem;

    /** List of selected page indexes */
    List<Integer> printIndexes;

    public PrintPopupView(DzActivity context, LabelView labelView) {
        super(LayoutInflater.from(context).inflate(R.layout.popup_view_list_toolbar, null));
        // Created before initViews, because the setting rows built there are bound to this copy
        // and not to the label shown.
        this.labelCopy = LabelControl.create(labelView.getLabelControl(), new LabelSettings(false));
        this.labelView = labelView;
        initViews(mRoot);
        init();
    }

    private void initViews(View root) {
        PrinterInterface.PrinterParam printerParam = BluetoothPrinter.getInstance().getPrinterParam();
        listView = (DzListView) root.findViewById(R.id.lv_opt_container);

        LabelControl labelControl = labelView.getLabelControl();
        ItemsBuilder itemsBuilder = new ItemsBuilder();
        PropertyGroup propGroup = new PropertyGroup(labelCopy);

        /** The start of menu items */
        itemsBuilder.addItem(ItemsBuilder.EMPTY_SENTINEL);
        itemsBuilder.addItem(new PrinterMenuItem());
        PageIndicator pageIndicator = labelControl.getImageInfo();
        // Page-count and collate rows exist only for paged labels; otherwise their fields stay
        // null, which the print path treats as one page, uncollated.
        if (pageIndicator != null) {
            // Counts the pages from the current one to the last, inclusive: total 5 and current 2
            // give 4.
            int maxPages = pageIndicator.total - pageIndicator.current + 1;
            printNumberItem = new PrintNumberMenuItem(this, R.string.print_printNumber, 1, 1, maxPages, maxPages);
            itemsBuilder.addItem(printNumberItem);
        }
        printCopiesItem = new PrintCopiesMenuItem(this, R.string.print_printCopies, 1, 1, 9999);
        itemsBuilder.addItem(printCopiesItem);
        if (pageIndicator != null) {
            optionItem = new CollateCopiesItem(true);
            itemsBuilder.addItem(optionItem);
        }
        itemsBuilder.endGroup();
        itemsBuilder.addEmptyItem();

        // The darkness row appears only when the printer reports darkness levels, matching the
        // density check made on print.
        if (printerParam.darknessCount > 0) {
            itemsBuilder.addItem(new DarknessSetting(propGroup).getView2());
        }
        itemsBuilder.addItem(new HorOffsetProperty(propGroup).getView2());
        itemsBuilder.addItem(new VerOffsetSetting(propGroup).getView2());

        /** End of menu items */
        itemsBuilder.addHeader(ItemsBuilder.EMPTY_SENTINEL);

        propGroup.applyState(2);
        listView.setAdapter(itemsBuilder.toAdapter());

        /** Initialize buttons at toolbar */
        ViewUtils.setImageContent((ImageView)root.findViewById(R.id.toolbar_func1_icon), R.drawable.toolbar_icon_back);
        ViewUtils.setTextContent((TextView)root.findViewById(R.id.toolbar_func1_name), R.string.str_cancel);
        // The left button cancels, and the middle toolbar button is hidden.
        root.findViewById(R.id.toolbar_func1).setOnClickListener(new ToolbarBackListener(this));
        root.findViewById(R.id.toolbar_func2).setVisibility(View.GONE);
        ViewUtils.setImageContent((ImageView)root.findViewById(R.id.toolbar_func3_icon), R.drawable.toolbar_icon_print);
        ViewUtils.setTextContent((TextView)root.findViewById(R.id.toolbar_func3_name), R.string.str_print);
        // The print button reads this popup's fields when it is tapped.
        root.findViewById(R.id.toolbar_func3).setOnClickListener(new PrintButtonClickListener(this));
    }

    /**
     * Builds the print order from printIndexes. When none are selected, it first fills them with
     * numbers consecutive pages starting at the current one and stores them in the field, so later
     * calls reuse that selection.
     */
    final DzArrayList<Integer> buildPrintList(int numbers, int copies, boolean collate) {
        DzArrayList<Integer> printList = new DzArrayList<Integer>();
        if (printIndexes == null || printIndexes.size() <= 0) {
            int currentPage = labelView.getLabelControl().getCurrentPage();
            printIndexes = new ArrayList<Integer>();
            for (int i = 0; i < numbers; ++i, ++currentPage) {
                printIndexes.add(currentPage);
            }
        }
        // Collated runs the outer loop over copies and the inner loop over pages; uncollated runs
        // pages outside and copies inside. With pages 4 and 5 and 2 copies, collated gives 4,5,4,5
        // and uncollated gives 4,4,5,5.
        int ntx = collate ? copies : printIndexes.size(), nty = collate ? printIndexes.size() : copies;
        for (int i = 0; i < ntx; ++i) {
            for (int j = 0; j < nty; ++j) {
                int index = collate ? j : i;
                printList.add(printIndexes.get(index));
            }
        }
        return printList;
    }

    /**
     * Called at the end of the constructor, after initViews, and does nothing here.
     */
    public void init() {

    }
}
