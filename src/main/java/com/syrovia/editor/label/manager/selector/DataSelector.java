/*
 * Lets the user choose a worksheet or a column of the control's document spreadsheet through a
 * ChoiceMenu. Each helper reads the document's ExcelSource and builds a list of names to show,
 * kept in step with a list of sheet or column indexes. It wraps the caller's callback in
 * SheetCallback or ColumnCallback, so a chosen position is reported as the index stored at that
 * position.
 */
package com.syrovia.editor.label.manager.selector;

import com.syrovia.editor.label.control.BaseControl;
import com.syrovia.editor.label.manager.LabelManager;
import com.syrovia.editor.label.manager.ManagerListener.Callback;
import com.syrovia.editor.resource.ResourceIds;
import com.syrovia.editor.sheet.ExcelSource;
import com.syrovia.excel.DzExcel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public interface DataSelector extends LabelManager {
    /**
     * 弹出并选择表格数据源。
     *
     * @param control          指定数据源的控件。
     * @param sheetName1       当前的数据源表格工作表名称。
     * @param changedListener1 修改回调接口。
     * @return 如果成功显示了选择数据源的窗口，则返回true，否则返回false。
     */
    boolean selectDataSheet(BaseControl control, String sheetName1, Callback changedListener1);

    class DataSelectHelper {
        public static boolean selectSheet(ChoiceMenu menu, BaseControl control, String sheetName, Callback changedListener) {
            if (menu != null && control != null) {
                ExcelSource source = control.getDocument().getExcelSource();
                // With no source or no current sheet there is nothing to list.
                if (source == null || source.sheet == null) {
                    return false;
                }

                List choices = new ArrayList();
                List sheetIndexes = new ArrayList();

                // Only sheets with rows are offered at first, and choices and sheetIndexes stay
                // aligned position by position.
                for (Iterator iterator = source.excel.listSheets.iterator(); iterator.hasNext(); ) {
                    DzExcel.Sheet sheet = (DzExcel.Sheet) iterator.next();
                    if (sheet.hasRows()) {
                        choices.add(sheet.sheetName);
                        sheetIndexes.add(sheet.sheetIndex);
                    }
                }

                // 没有包含数据行的工作表时，列出全部工作表
                if (choices.isEmpty()) {
                    for (Iterator iterator = source.excel.listSheets.iterator(); iterator.hasNext(); ) {
                        DzExcel.Sheet sheet = (DzExcel.Sheet) iterator.next();
                        choices.add(sheet.sheetName);
                        sheetIndexes.add(sheet.sheetIndex);
                    }
                }

                // The list is still empty here only when the workbook lists no sheets at all.
                if (choices.isEmpty()) {
                    return false;
                }

                return menu.showChoices(control, ResourceIds.DzLabelEditor_dataSheet_prop_name, choices, sheetIndexes.indexOf(sheetName), new SheetCallback(changedListener, sheetIndexes));
            } else {
                return false;
            }
        }

        public static boolean selectColumn(ChoiceMenu menu, BaseControl control, boolean isSparseColumn, int index, Callback changedListener) {
            if (menu != null && control != null) {
                ExcelSource source = control.getDocument().getExcelSource();
                if (source == null || source.sheet == null) {
                    return false;
                }

                List choices = new ArrayList();
                List columnIndexes = new ArrayList();

                // 列号从1开始
                for (int i = 1; i <= source.sheet.headers.size(); ++i) {
                    // isSparseColumn picks the test: the sparse-column check when true, the
                    // column-data check otherwise. The header for column i is at i - 1, so headers
                    // [A,B,C] with data only in columns 2 and 3 give choices [B,C] and
                    // columnIndexes [2,3].
                    if (isSparseColumn && source.sheet.hasSparseColumn(i) || !isSparseColumn && source.sheet.hasColumnData(i)) {
                        choices.add(source.sheet.headers.get(i - 1));
                        columnIndexes.add(i);
                    }
                }

                // The preselected position is where index appears in columnIndexes, or -1 if it is
                // absent; for example, index 3 selects position 1. If no column qualifies, this
                // returns false without showing the menu.
                return choices.isEmpty() ? false : menu.showChoices(control, ResourceIds.DzLabelEditor_dataColumn_prop_name, choices, columnIndexes.indexOf(index), new ColumnCallback(changedListener, columnIndexes));
            } else {
                return false;
            }
        }
    }

}
