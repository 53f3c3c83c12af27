/*
 * Models a label table whose row count, column count, per-row heights, per-column widths and
 * merged-cell rectangles are all stored as properties, with cells kept as children in row-major
 * order at index (row-1)*columnWidths.size() + (col-1). Insert and remove operations first edit
 * the size lists, then shift children and merge rectangles, and finally call
 * appendRow/appendColumn or removeLastRow/removeLastColumn, which update the count property and
 * display size through setRowCount/setColumnCount. setReadOnly repairs the lists, merge groups and
 * child count. resetPendingState rebuilds CellLayout, which places every cell and computes the
 * inner grid strips that getImageSource and drawChild draw. XML output runs writeStart, then
 * writeProp, then writeBody, sharing a MergeSnapshot that exists only between the first and last
 * of these calls.
 */
package com.syrovia.editor.label.control;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import com.syrovia.common.DzArrayList;
import com.syrovia.common.DzBitmap;
import com.syrovia.common.DzConfig;
import com.syrovia.editor.PropertyDef;
import com.syrovia.editor.XmlIo;
import com.syrovia.editor.ObjectRegistry.ClassCreatorInfo;
import com.syrovia.editor.resource.EditorColors;
import com.syrovia.editor.resource.ResourceIds;
import com.syrovia.editor.property.ControlSelection;
import com.syrovia.editor.property.PropertyGroup;
import com.syrovia.editor.property.PropertyItem;
import com.syrovia.editor.property.content.ContentTypeProperty;
import com.syrovia.editor.layout.menu.HeightItem;
import com.syrovia.editor.layout.menu.PrintDirectionProperty;
import com.syrovia.editor.layout.menu.WidthItem;
import com.syrovia.editor.layout.menu.XItem;
import com.syrovia.editor.layout.menu.XPositionProperty;
import com.syrovia.editor.layout.menu.YItem;
import com.syrovia.editor.ui.property.table.ColCountProperty;
import com.syrovia.editor.ui.property.table.ColWidthProperty;
import com.syrovia.editor.ui.property.table.InsertColMenu;
import com.syrovia.editor.ui.property.table.InsertRowMenu;
import com.syrovia.editor.ui.property.table.LineWidthProperty;
import com.syrovia.editor.ui.property.table.MergeCellsMenu;
import com.syrovia.editor.ui.property.table.RowCountProperty;
import com.syrovia.editor.ui.property.table.RowHeightProperty;
import com.syrovia.editor.ui.property.table.SelectTableMenu;
import com.syrovia.editor.label.manager.LabelSettings;
import com.syrovia.editor.label.manager.SelectionManager;
import com.syrovia.editor.label.parser.FloatList;
import com.syrovia.editor.label.parser.RectList;
import com.syrovia.editor.label.utils.EditorLength;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlSerializer;

/**
 * 表格
 */
public class TableControl extends ContainerControl {
	/**
	 * Fill colours used by drawChild: SELECTED_BACKGROUND for selected cells when not printing,
	 * NEUTRAL_COLOR for unselected anti-colour cells, and GROUP_BACKGROUND for other unselected
	 * cells.
	 */
	public static final int SELECTED_BACKGROUND = DzConfig.getInt(EditorColors.cell_background_selected);
	public static final int NEUTRAL_COLOR = DzConfig.getInt(EditorColors.iOS_neutralButtonColor);
	public static final int GROUP_BACKGROUND = DzConfig.getInt(EditorColors.iOS_groupBackColor);

	/*
	 * 宽度和高度属性
	 */
	public static final PropertyDef WIDTH_PROPERTY = new PropertyDef(TableControl.class, widthProp, 26.0F);
	/**
	 * Despite its name, this definition is keyed on the shared heightProp with a default of 11.5,
	 * next to the width default of 26.0 above.
	 */
	public static final PropertyDef DEFAULT_FONT_SIZE = new PropertyDef(TableControl.class, heightProp, 11.5F);

	/**
	 * 表格边框线宽
	 */
	public static final PropertyDef LINE_WIDTH = new PropertyDef(TableControl.class, "lineWidth", 0.5F, 4098);

	/**
	 * 表格行数
	 */
	public static final PropertyDef ROW_COUNT = new PropertyDef(TableControl.class, "rows;row;rowCount", 2, 4130);

	/**
	 * 表格列数
	 */
	public static final PropertyDef COLUMN_COUNT = new PropertyDef(TableControl.class, "cols;col;colCount", 3, 4130);

	/**
	 * 每行高度
	 */
	public static final PropertyDef ROW_HEIGHTS = new PropertyDef(TableControl.class, "rowHeight", null, 4098, FloatList.factory);

	/**
	 * 每列宽度
	 */
	public static final PropertyDef COLUMN_WIDTHS = new PropertyDef(TableControl.class, "colWidth", null, 4098, FloatList.factory);

	/**
	 * 表格中的单元格合并情况
	 */
	public static final PropertyDef MERGED_GROUPS = new PropertyDef(TableControl.class, "group", null, 34, RectList.factory);

	/**
	 * ROW_HEIGHTS, COLUMN_WIDTHS and MERGED_GROUPS default to null. setReadOnly replaces them with
	 * lists, and most methods here call size() or get() on those lists without a null check.
	 */
	public TableControl(LabelSettings labelManager) {
		super(labelManager, "Cells");
	}

	/**
	 * Controls handed to the table are forwarded to its parent; it returns false for null or when
	 * there is no parent. Cells are therefore added internally through super.addChild, never
	 * through this method.
	 */
	@Override
	public boolean addChild(Object control) {
		if (control != null && this.getParent() != null) {
			// 表格将子对象全部添加到父对象上
			return this.getParent().addChild(control);
		}
		return false;
	}

	/**
	 * When the base accepts the new height, it is spread proportionally over the row heights if
	 * sideways and over the column widths otherwise; setWidth uses the opposite pairing.
	 */
	@Override
	public boolean setHeight(float height) {
		if (!super.setHeight(height))
			return false;

		// 需要按比例重算列宽或行高
		if (this.isSideways())
			this.distributeRowHeights(height);
		else
			this.distributeColumnWidths(height);
		return true;
	}

	/**
	 * 改变线宽
	 *
	 * @param lineWidth 新线宽
	 * @return 如果改变了线宽则返回true，否则返回false
	 */
	public boolean setLineWidth(double lineWidth) {
		// Each dimension includes (n+1) border lines of this width, so both display sizes are
		// recomputed after a change. It returns false when setDoubleProp reports no change.
		if (!this.setDoubleProp(LINE_WIDTH, lineWidth))
			return false;

		this.updateWidth();
		this.updateHeight();
		return true;
	}

	@Override
	public boolean setWidth(float width) {
		if (!super.setWidth(width))
			return false;

		// 需要按比例重算列宽或行高
		if (this.isSideways())
			this.distributeColumnWidths(width);
		else
			this.distributeRowHeights(width);
		return true;
	}

	/**
	 * 改变线宽
	 *
	 * @param lineWidth 新线宽
	 * @return 如果改变了线宽则返回true，否则返回false
	 */
	public boolean setLineWidth(float lineWidth) {
		// Widens to double and shares the double overload's result.
		return this.setLineWidth((double) lineWidth);
	}

	/**
	 * 获取指定行的高度
	 *
	 * @param row 行号，1表示第一行
	 * @return 对应行的高度，如果索引超出范围则返回0
	 */
	public float getRowHeight(int row) {
		// Row numbers are 1-based and checked against the heights list, so with 2 heights, row 0
		// or row 3 yields 0.
		ArrayList<EditorLength> heights = this.getRowHeights();
		return row <= 0 || row > heights.size() ? 0 : heights.get(row - 1).value;
	}

	/**
	 * 插入列
	 *
	 * @param col 列号，如果大于0则在指定位置之前插入，如果小于等于0表示在当前选择项之前插入
	 * @return 如果插入成功则返回 true，否则加入失败并返回 false
	 */
	public boolean insertColumn(int col) {
		// 已经到了最大列数
		if (this.getColumnCount() >= 30)
			return false;

		// A non-positive col means "before the selection", taken from the column (x) of the
		// selection's top-left cell; with nothing selected the insert fails.
		if (col <= 0) {
			// 没有指定列号，则表示在第一个选中项之前加入
			Point orig = this.getSelectionOrigin();
			if (orig == null)
				return false;

			col = orig.x;
		}

		// 加在最后一列则直接调用增加列的方法
		if (col == this.getColumnCount() + 1)
			return this.appendColumn();

		// Checked after col is resolved, so both explicit and selection-derived positions must
		// fall in 1..count; count+1 was already sent to appendColumn.
		if (col <= 0 || col > this.getColumnCount())
			return false;

		// 获取列信息
		FloatList widthsOld = this.getColumnWidths();
		// Counts are read from the list sizes before anything changes; the child index arithmetic
		// below relies on these sizes, not on the count properties.
		int oldColumnCount = widthsOld.size();
		int rowCount = this.getRowHeights().size();
		int newColumnCount = oldColumnCount + 1;

		// 设置列宽属性
		FloatList widthsVal = (FloatList) widthsOld.clone();
		// The new column copies the width of the column it is inserted before; widths [8,10,12]
		// with col 2 become [8,10,10,12].
		float w = widthsVal.get(col - 1).value;
		widthsVal.add(col - 1, new EditorLength(w));
		// Because the widths list already holds the extra entry when appendColumn runs at the end,
		// setColumnCount sees no missing width and adds no cells. It only raises the count
		// property and recomputes the width.
		this.setProp(COLUMN_WIDTHS, widthsVal);

		// 加入表格子对象
		for (int row = 0; row < rowCount; ++row) {
			BaseControl cell = this.createCell();
			// Rows above have already grown by one, so the stride is the new count. With 2 rows, 3
			// columns and col 2, cells go in at index 1, then at 4+1 = 5.
			this.insertChild(row * newColumnCount + col - 1, cell);
		}

		// 更新合并信息
		RectList mergedGroups = (RectList) this.getPropValue(MERGED_GROUPS);
		if (mergedGroups != null && !mergedGroups.isEmpty()) {
			// 将新计算的合并矩形逐个加入属性
			RectList mergedRects = new RectList(mergedGroups.size());

			// A new RectList is stored only when at least one group changed, so an untouched list
			// keeps its existing property object.
			boolean modified = false;
			for (Rect rect : mergedGroups) {
				if (rect.top >= col) {
					// 大于指定列
					rect = new Rect(rect.left, rect.top + 1, rect.right, rect.bottom + 1);
					modified = true;
				} else if (rect.bottom < col) {
					// 小于指定列
				} else {
					// 包含指定列
					rect = new Rect(rect.left, rect.top, rect.right, rect.bottom + 1);
					modified = true;
				}
				mergedRects.add(rect);
			}

			// 如果有修改则设置合并矩形属性
			if (modified)
				this.setProp(MERGED_GROUPS, mergedRects);
		}

		// 增加一列
		this.appendColumn();

		return true;
	}

	/**
	 * 插入行
	 *
	 * @param row 行号，如果大于0则在指定位置之前插入，如果小于等于0表示在当前选择项之前插入
	 * @return 如果插入成功则返回 true，否则加入失败并返回 false
	 */
	public boolean insertRow(int row) {
		// 已经到了最大行数
		if (this.getRowCount() >= 30)
			return false;

		// A non-positive row means "before the selection", taken from the row (y) of the
		// selection's top-left cell.
		if (row <= 0) {
			// 没有指定行号，则表示在第一个选中项之前加入
			Point orig = this.getSelectionOrigin();
			if (orig == null)
				return false;

			row = orig.y;
		}

		// 加在最后一行则直接调用增加行的方法
		if (row == this.getRowCount() + 1)
			return this.appendRow();

		// Both explicit and selection-derived rows must be in 1..count here; count+1 was already
		// handled by appendRow.
		if (row <= 0 || row > this.getRowCount())
			return false;

		// 获取行信息
		FloatList heightsOld = this.getRowHeights();
		int columnCount = this.getColumnWidths().size();

		// 设置行高属性
		FloatList heightsVal = (FloatList) heightsOld.clone();
		// The inserted row copies the height of the row it is inserted before, and the list is
		// stored before appendRow so that setRowCount adds no further cells.
		float h = heightsVal.get(row - 1).value;
		heightsVal.add(row - 1, new EditorLength(h));
		this.setProp(ROW_HEIGHTS, heightsVal);

		// 加入表格子对象
		int index = (row - 1) * columnCount;
		// Every new cell goes in at the same index, pushing the previous one right. With 3 columns
		// and row 2, the three cells fill indexes 3, 4 and 5.
		for (int col = 0; col < columnCount; ++col) {
			BaseControl cell = this.createCell();
			this.insertChild(index, cell);
		}

		// 更新合并信息
		RectList mergedGroups = (RectList) this.getPropValue(MERGED_GROUPS);
		// left/right hold the row range here: groups starting at or after row move down one,
		// groups spanning it grow by one row, and groups ending above it are kept.
		if (mergedGroups != null && !mergedGroups.isEmpty()) {
			// 将新计算的合并矩形逐个加入属性
			RectList mergedRects = new RectList(mergedGroups.size());

			boolean modified = false;
			for (Rect rect : mergedGroups) {
				if (rect.left >= row) {
					// 大于指定行
					rect = new Rect(rect.left + 1, rect.top, rect.right + 1, rect.bottom);
					modified = true;
				} else if (rect.right < row) {
					// 小于指定行
				} else {
					// 包含指定行
					rect = new Rect(rect.left, rect.top, rect.right + 1, rect.bottom);
					modified = true;
				}
				mergedRects.add(rect);
			}

			// 如果有修改则设置合并矩形属性
			if (modified)
				this.setProp(MERGED_GROUPS, mergedRects);
		}

		// 增加一行
		this.appendRow();

		return true;
	}

	/**
	 * 删除列
	 *
	 * @param col 列号，如果小于等于0表示删除当前选中的列
	 * @return 如果删除成功则返回 true，否则删除失败并返回 false
	 */
	public boolean removeColumn(int col) {
		// 只有一列不能删除
		if (this.getColumnCount() <= 1)
			return false;

		// The selection origin is read before any cells move so the same row and column can be
		// reselected afterwards.
		Point orig = this.getSelectionOrigin();
		if (col <= 0) {
			// 没有指定列号，则表示删除选中的列
			if (orig == null)
				return false;

			col = orig.x;
		}

		if (col <= 0 || col > this.getColumnCount())
			return false;

		// 获取列信息
		FloatList widthsOld = this.getColumnWidths();
		// Removal uses the shrunken stride because earlier rows have already lost a cell. With 2
		// rows and 4 columns, removing col 2 deletes index 1 and then index 3+1 = 4.
		int newColumnCount = widthsOld.size() - 1;
		int rowCount = this.getRowHeights().size();

		// 设置列宽属性
		FloatList widthsVal = (FloatList) widthsOld.clone();
		// The widths list is shortened here, so the later removeLastColumn → setColumnCount call
		// only lowers the count property and recomputes the width.
		widthsVal.remove(col - 1);
		this.setProp(COLUMN_WIDTHS, widthsVal);

		// 删除表格子对象
		for (int row = 0; row < rowCount; ++row) {
			super.removeChildAt(row * newColumnCount + col - 1);
		}

		// 更新合并信息
		RectList mergedGroups = (RectList) this.getPropValue(MERGED_GROUPS);
		if (mergedGroups != null && !mergedGroups.isEmpty()) {
			// 将新计算的合并矩形逐个加入属性
			RectList mergedRects = new RectList(mergedGroups.size());

			boolean modified = false;
			for (Rect rect : mergedGroups) {
				// Groups whose first column is after col move one column left, and groups spanning
				// col lose one column. For example, columns 4..5 become 3..4 when col 2 is
				// removed.
				if (rect.top >= col) {
					// 大于指定列
					rect = new Rect(rect.left, rect.top - 1, rect.right, rect.bottom - 1);
					modified = true;
				} else if (rect.bottom < col) {
					// 小于指定列
				} else {
					// 包含指定列
					rect = new Rect(rect.left, rect.top, rect.right, rect.bottom - 1);
					modified = true;
					// A group left with a single cell is no longer a merge and is dropped. For
					// example, rows 2..2 with columns 2..3 shrink to the single cell (2,2).
					if (!isValidRect(rect)) {
						// 无效则不加入
						continue;
					}
				}
				mergedRects.add(rect);
			}

			// 如果有修改则设置合并矩形属性
			if (modified)
				this.setProp(MERGED_GROUPS, mergedRects);
		}

		// 删除一列
		this.removeLastColumn();

		// 选中对象
		if (orig != null) {
			// 按原选择情况重新选中之前选中的对象，要保留选择状态
			if (orig.x > this.getColumnCount())
				orig.x = this.getColumnCount();

			// pointToIndex checks against the list sizes, so a column clamped to the new count
			// maps to the cell now sitting at the old selection's position, and that cell is
			// selected.
			int index = this.pointToIndex(orig);
			if (index >= 0) {
				Object control = this.getChild(index);
				if (control instanceof BaseControl)
					this.getSelectionManager().select((BaseControl) control);
			}
		}

		return true;
	}

	/**
	 * 删除行
	 *
	 * @param row 行号，如果小于等于0表示删除当前选中的行
	 * @return 如果删除成功则返回 true，否则删除失败并返回 false
	 */
	public boolean removeRow(int row) {
		// 只有一行不能删除
		if (this.getRowCount() <= 1)
			return false;

		// Captured before removal for reselection, as in removeColumn.
		Point orig = this.getSelectionOrigin();
		if (row <= 0) {
			// 没有指定行号，则表示删除选中的行
			if (orig == null)
				return false;

			row = orig.y;
		}

		if (row <= 0 || row > this.getRowCount())
			return false;

		// 获取行信息
		FloatList heightsOld = this.getRowHeights();
		// The stride comes from the widths list so it matches the actual child layout even when
		// the column-count property differs.
		int columnCount = this.getColumnWidths().size();

		// 设置行高属性
		FloatList heightsVal = (FloatList) heightsOld.clone();
		heightsVal.remove(row - 1);
		this.setProp(ROW_HEIGHTS, heightsVal);

		// 删除表格子对象
		int index = (row - 1) * columnCount;
		for (int col = 0; col < columnCount; ++col) {
			// Removing at a fixed index columnCount times deletes the whole row, because each
			// removal pulls the next cell into that slot.
			super.removeChildAt(index);
		}

		// 更新合并信息
		RectList mergedGroups = (RectList) this.getPropValue(MERGED_GROUPS);
		if (mergedGroups != null && !mergedGroups.isEmpty()) {
			// 将新计算的合并矩形逐个加入属性
			RectList mergedRects = new RectList(mergedGroups.size());

			boolean modified = false;
			for (Rect rect : mergedGroups) {
				// left/right are rows: groups below the removed row move up, groups spanning it
				// shrink, and those reduced to one cell are skipped.
				if (rect.left >= row) {
					// 大于指定行
					rect = new Rect(rect.left - 1, rect.top, rect.right - 1, rect.bottom);
					modified = true;
				} else if (rect.right < row) {
					// 小于指定行
				} else {
					// 包含指定行
					rect = new Rect(rect.left, rect.top, rect.right - 1, rect.bottom);
					modified = true;
					if (!isValidRect(rect)) {
						// 无效则不加入
						continue;
					}
				}
				mergedRects.add(rect);
			}

			// 如果有修改则设置合并矩形属性
			if (modified)
				this.setProp(MERGED_GROUPS, mergedRects);
		}

		// 删除一行
		this.removeLastRow();

		// 选中对象
		if (orig != null) {
			// 按原选择情况重新选中之前选中的对象，要保留选择状态
			if (orig.y > this.getRowCount())
				orig.y = this.getRowCount();

			// Reuses the local index, now as the child to reselect after clamping the row to the
			// new count.
			index = this.pointToIndex(orig);
			if (index >= 0) {
				Object control = this.getChild(index);
				if (control instanceof BaseControl)
					this.getSelectionManager().select((BaseControl) control);
			}
		}

		return true;
	}

	/**
	 * 创建表格中的一个单元格
	 *
	 * @return 返回创建的单元格
	 */
	protected BaseControl createCell() {
		// Every new cell is an editable text control with automatic height off and centred both
		// ways, matching what setReadOnly and removeChild restore.
		TextControl cell = new TextControl(this.getLabelManager());
		cell.setAutoHeight(false);
		this.setCellAlignment(cell, true);
		cell.setReadOnly(false);
		return cell;
	}

	/**
	 * 设置表格的列数
	 *
	 * @param columnCount 新的列数，必须为1~30
	 * @return 如果改变了列数则返回true，否则如果列数未改变或新列数非法则返回false
	 */
	public boolean setColumnCount(int columnCount) {
		// Counts outside 1..30 are rejected before the property is touched.
		if (columnCount < 1 || columnCount > 30)
			return false;

		// 设置列数属性
		if (!this.setIntProp(COLUMN_COUNT, columnCount))
			return false;

		// 设置列宽
		FloatList widthsOld = this.getColumnWidths();
		// count is the widths list length, which insertColumn may already have raised to
		// columnCount, in which case no widths or cells are added. When the count shrinks, the
		// list and children are left as they are; only the property and display width change.
		int count = widthsOld.size();
		if (columnCount > count) {
			// 增加了列
			FloatList widthsVal = (FloatList) widthsOld.clone();
			// Added columns copy the current last width; with widths [8,12] going to 4 columns the
			// list becomes [8,12,12,12].
			float w = widthsVal.get(count - 1).value;
			for (int i = count; i < columnCount; ++i) {
				// 新增的列取之前最后一列的宽度
				widthsVal.add(new EditorLength(w));
			}
			this.setProp(COLUMN_WIDTHS, widthsVal);

			// 需要再增加元素
			int rowCount = this.getRowHeights().size();
			// Rows are walked bottom-up so inserting at the end of a row never shifts the
			// positions of rows not yet visited. For 2 rows going from 3 to 4 columns, a cell goes
			// in at index 6, then at 3.
			for (int row = rowCount; row > 0; --row) {
				int index = row * count;
				for (int col = count; col < columnCount; ++col) {
					this.insertChild(index, this.createCell());
				}
			}
		}

		// 更新元素矩形
		this.updateWidth();
		return true;
	}

	/**
	 * 删除最后一列
	 *
	 * @return 如果只剩一列则不删除并返回false，否则删除成功返回true
	 */
	public boolean removeLastColumn() {
		// Goes through setColumnCount, so only the count property and width change here; callers
		// that also drop a column's cells and width do that themselves first.
		int columnCount = this.getColumnCount();
		if (columnCount <= 1)
			return false;

		return this.setColumnCount(columnCount - 1);
	}

	/**
	 * 设置表格的行数
	 *
	 * @param rowCount 新的行数，必须为1~30
	 * @return 如果改变了行数则返回true，否则如果行数未改变或新行数非法则返回false
	 */
	public boolean setRowCount(int rowCount) {
		// Same 1..30 range as columns; an unchanged count also returns false through setIntProp.
		if (rowCount < 1 || rowCount > 30)
			return false;

		// 设置行数属性
		if (!this.setIntProp(ROW_COUNT, rowCount))
			return false;

		// 设置行高
		FloatList heightsOld = this.getRowHeights();
		// count is the heights list length, so a list that insertRow already extended causes no
		// additions.
		int count = heightsOld.size();
		if (rowCount > count) {
			// 增加了行
			FloatList heightsVal = (FloatList) heightsOld.clone();
			// Added rows copy the current last row's height.
			float h = heightsVal.get(count - 1).value;
			for (int i = count; i < rowCount; ++i) {
				// 新增的行取之前最后一行的高度
				heightsVal.add(new EditorLength(h));
			}
			this.setProp(ROW_HEIGHTS, heightsVal);

			// 需要再增加元素
			int added = rowCount - count;
			int columnCount = this.getColumnWidths().size();
			// New rows belong at the end in row-major order, so cells are appended through
			// super.addChild, because this.addChild forwards to the parent instead. For example, 2
			// added rows × 3 columns append 6 cells.
			for (int index = added * columnCount; index > 0; --index) {
				super.addChild(this.createCell());
			}
		}

		// 更新元素矩形
		this.updateHeight();
		return true;
	}

	/**
	 * 删除最后一行
	 *
	 * @return 如果只剩一行则不删除并返回false，否则删除成功返回true
	 */
	public boolean removeLastRow() {
		// Lowers only the count property and height through setRowCount; removeRow deletes the
		// row's cells and height first.
		int rowCount = this.getRowCount();
		if (rowCount <= 1)
			return false;

		return this.setRowCount(rowCount - 1);
	}

	/**
	 * 获取列数
	 *
	 * @return 返回列数
	 */
	public int getColumnCount() {
		// The count property, which can be smaller than the widths list after a plain count
		// decrease. Child indexing elsewhere uses the list size.
		return this.getIntProp(COLUMN_COUNT);
	}

	/**
	 * 获取列宽列表
	 *
	 * @return 返回每列的宽度列表
	 */
	public FloatList getColumnWidths() {
		return (FloatList) this.getPropValue(COLUMN_WIDTHS);
	}

	/**
	 * 获取表格线宽
	 *
	 * @return 返回线宽（毫米）
	 */
	public float getLineWidth() {
		return this.getFloatProp(LINE_WIDTH);
	}

	/**
	 * 获取表格行数
	 *
	 * @return 返回行数
	 */
	public int getRowCount() {
		return this.getIntProp(ROW_COUNT);
	}

	/**
	 * 获取行高列表
	 *
	 * @return 返回每行的高度列表
	 */
	public FloatList getRowHeights() {
		return (FloatList) this.getPropValue(ROW_HEIGHTS);
	}

	/**
	 * 获取所有选择项的范围矩形，left、right为行范围，top、bottom为列范围
	 *
	 * @return 返回选择项的矩形，如果没有选择子元素则返回null
	 */
	public Rect getSelectionBounds() {
		// Result uses the table's rectangle convention: left/right are rows, top/bottom are
		// columns. It covers only the selected cells' positions, not their merged groups.
		SelectionManager manager = this.getSelectionManager();
		// (31,31,0,0) counts as empty, because right < left, so the first selected cell replaces
		// it outright.
		Rect rcResult = new Rect(31, 31, 0, 0);
		// With fewer selected controls than a quarter of the cells, only the selection is walked.
		// For example, 2 selected in a 3×4 table: 8 < 12.
		if (manager.getSelectionCount() * 4 < this.getRowCount() * this.getColumnCount()) {
			// 选择的数量少于所有单元格数量的四分之一，则只遍历选择项
			for (Object control : manager.getSelectedControls()) {
				if (control instanceof BaseControl) {
					BaseControl baseControl = (BaseControl) control;
					if (baseControl.getParent() == this) {
						// getCellPosition gives (x=column, y=row); extendRectToPoint puts y into
						// left/right and x into top/bottom.
						Point cell = this.getCellPosition(baseControl);
						extendRectToPoint(rcResult, cell);
					}
				}
			}
		} else {
			// 选择项太多，只好遍历所有项
			int columnCount = this.getColumnWidths().size();
			// The full scan passes (row, col) to expandRect, which stores its first argument as
			// the row range and its second as the column range, so both branches build the same
			// shape.
			for (int row = this.getRowCount(); row > 0; --row) {
				for (int col = this.getColumnCount(); col > 0; --col) {
					int index = (row - 1) * columnCount + col - 1;
					Object control = this.getChild(index);
					if (control instanceof BaseControl && ((BaseControl) control).isSelected())
						expandRect(rcResult, row, col);
				}
			}
		}

		// An empty result means no cell of this table is selected.
		return isEmptyRect(rcResult) ? null : rcResult;
	}

	/**
	 * 获取第一个选中项（合并后的）的原点位置
	 *
	 * @return 返回原点位置，如果没有选择项则返回null
	 */
	public Point getSelectionOrigin() {
		Rect rcResult = this.getSelectionBounds();
		// Returns the top-left selected cell as (x=column, y=row).
		return rcResult == null ? null : getPointFromRect(rcResult);
	}

	/**
	 * 增加列
	 *
	 * @return 如果已到达最大列数则返回false，否则加入成功返回true
	 */
	public boolean appendColumn() {
		// Stops at 30; otherwise setColumnCount adds a width copied from the last column plus one
		// cell per row.
		int columnCount = this.getColumnCount();
		if (columnCount >= 30)
			return false;

		return this.setColumnCount(columnCount + 1);
	}

	/**
	 * 增加行
	 *
	 * @return 如果已到达最大行数则返回false，否则加入成功返回true
	 */
	public boolean appendRow() {
		// Stops at 30; otherwise setRowCount appends a row copying the last height.
		int rowCount = this.getRowCount();
		if (rowCount >= 30)
			return false;

		return this.setRowCount(rowCount + 1);
	}

	/**
	 * 更新表格的高度
	 */
	protected void updateHeight() {
		ArrayList<EditorLength> heights = this.getRowHeights();
		int rowCount = this.getRowCount();
		float sumHeight = (rowCount + 1) * this.getLineWidth();
		for (int i = 0; i < rowCount; ++i)
			sumHeight += heights.get(i).value;

		super.setDisplayHeight(sumHeight);
	}

	/**
	 * 更新表格的宽度
	 */
	protected void updateWidth() {
		ArrayList<EditorLength> widths = this.getColumnWidths();
		int columnCount = this.getColumnCount();
		float sumWidth = (columnCount + 1) * this.getLineWidth();
		for (int i = 0; i < columnCount; ++i)
			sumWidth += widths.get(i).value;

		super.setDisplayWidth(sumWidth);
	}

	/**
	 * 获取指定列的宽度
	 *
	 * @param col 列号，1表示第一列
	 * @return 对应列的宽度，如果索引超出范围则返回0
	 */
	public float getColumnWidth(int col) {
		// Column numbers are 1-based and bounded by the widths list, returning 0 outside it.
		ArrayList<EditorLength> widths = this.getColumnWidths();
		return col <= 0 || col > widths.size() ? 0 : widths.get(col - 1).value;
	}

	/**
	 * 设置某列的宽度
	 *
	 * @param col        指定列，可以为1至列数
	 * @param floatWidth 新宽度（毫米）
	 * @return 如果改变了宽度则返回true，否则返回false
	 */
	public boolean setColumnWidth(int col, float floatWidth) {
		// Widens to double and defers to the double overload.
		return this.setColumnWidth(col, (double) floatWidth);
	}

	/**
	 * 设置某列的宽度
	 *
	 * @param col         指定列，可以为1至列数
	 * @param doubleWidth 新宽度（毫米）
	 * @return 如果改变了宽度则返回true，否则返回false
	 */
	public boolean setColumnWidth(int col, double doubleWidth) {
		// The column is validated against the widths list size, not the count property.
		FloatList widthsOld = this.getColumnWidths();
		if (col <= 0 || col > widthsOld.size())
			return false;

		EditorLength oldWidth = widthsOld.get(col - 1);
		// An equal width is reported as no change, leaving the property and display width
		// untouched.
		if (oldWidth.equalsDouble(doubleWidth))
			return false;

		// Builds a modified copy rather than editing the stored list, then stores that copy as the
		// new property value.
		FloatList widthsVal = (FloatList) widthsOld.clone();
		widthsVal.set(col - 1, new EditorLength(doubleWidth));
		this.setProp(COLUMN_WIDTHS, widthsVal);

		this.updateWidth();
		return true;
	}

	/**
	 * 获取单元格内容有效矩形
	 *
	 * @return 内容有效矩形，left、right为行范围，top、bottom为列范围
	 */
	public Rect getMergedRect(Point cell) {
		// An unmerged cell yields a one-cell rectangle (left=right=row, top=bottom=column). A
		// merged cell yields its group clipped to 1..rows by 1..columns.
		int index = this.indexOfMergedGroup(cell);
		if (index < 0)
			// 不在合并范围内
			return makeRect(cell, cell);

		Rect rect = intersectRect(((RectList) this.getPropValue(MERGED_GROUPS)).get(index),
				new Rect(1, 1, this.getRowCount(), this.getColumnCount()));
		// A group lying wholly outside the current counts clips to empty and is treated as
		// unmerged.
		if (isEmptyRect(rect))
			// 没有找到合并项
			return makeRect(cell, cell);

		return rect;
	}

	/**
	 * 取单元格的合并定义类型
	 *
	 * @param cell 要获取的单元格
	 * @return 返回单元格的合并类型
	 */
	public MergeType getMergeType(Point cell) {
		// Uses the same lookup and clipping as getMergedRect.
		int index = this.indexOfMergedGroup(cell);
		if (index < 0) return MergeType.NotMerged;

		Rect rect = intersectRect(((RectList) this.getPropValue(MERGED_GROUPS)).get(index),
				new Rect(1, 1, this.getRowCount(), this.getColumnCount()));
		// A group clipped down to one cell or none no longer merges anything.
		if (!isValidRect(rect))
			return MergeType.NotMerged;

		// Only the group's top-left cell is the master. For rows 1..2 and columns 2..3, cell (x=2,
		// y=1) is MergedMaster and (3,2) is MergedClient.
		return rect.left == cell.y && rect.top == cell.x
				? MergeType.MergedMaster
				: MergeType.MergedClient;
	}

	/**
	 * 设置某行的高度
	 *
	 * @param row          指定行，可以为1至行数
	 * @param doubleHeight 新高度（毫米）
	 * @return 如果改变了行高则返回true，否则返回false
	 */
	public boolean setRowHeight(int row, double doubleHeight) {
		// Row is 1-based and bounded by the heights list; unchanged heights return false without
		// touching the property.
		FloatList heightsOld = this.getRowHeights();
		if (row <= 0 || row > heightsOld.size())
			return false;

		EditorLength oldHeight = heightsOld.get(row - 1);
		if (oldHeight.equalsDouble(doubleHeight))
			return false;

		FloatList heightsVal = (FloatList) heightsOld.clone();
		heightsVal.set(row - 1, new EditorLength(doubleHeight));
		this.setProp(ROW_HEIGHTS, heightsVal);

		this.updateHeight();
		return true;
	}

	/**
	 * 设置某行的高度
	 *
	 * @param row         指定行，可以为1至行数
	 * @param floatHeight 新高度（毫米）
	 * @return 如果改变了行高则返回true，否则返回false
	 */
	public boolean setRowHeight(int row, float floatHeight) {
		// Widens to double and shares the double overload's checks.
		return this.setRowHeight(row, (double) floatHeight);
	}

	/**
	 * Cells are hit-tested with hitTestInset at 0.5, rather than whatever margin the base class
	 * uses.
	 */
	@Override
	protected HitResult hitTestChild(BaseControl control, PointF pt) {
		// 用更小的缓冲区判断点击子对象
		return control.hitTestInset(pt, 0.5f);
	}

	/**
	 * Child hits are resolved by the table's applyDrag over the given position rather than by the
	 * child.
	 */
	@Override
	protected BaseControl hitTestChildAt(BaseControl control, HitTestPosition position, float x, float y,
			Map<BaseControl, Boolean> visited) {
		// 由表格自身进行点击判断
		return this.applyDrag(position, x, y, visited);
	}

	/**
	 * Left empty: cells are drawn one by one through drawChild, which paints backgrounds from
	 * cellLayout.
	 */
	@Override
	protected void applyToChildren(DrawContext context) {
		// 表格不需要此项绘制
	}

	/**
	 * 合并当前选中的对象，这些对象必须在本表格中
	 *
	 * @param controls 待合并的对象
	 * @return 返回合并后的主单元格，如果合并失败则返回null
	 */
	public BaseControl mergeCells(List<BaseControl> controls) {
		// Needs two or more controls; the rectangle starts empty so the first cell's rectangle
		// replaces it.
		if (controls == null || controls.size() < 2)
			return null;

		// 计算包含选择的所有单元格的合并后的矩形
		Rect orig = new Rect(31, 31, 0, 0);
		// Each control contributes its whole effective rectangle, so partly selected groups are
		// absorbed. For example, a cell of group rows 1..2, column 1 plus cell (row 1, column 2)
		// gives rows 1..2, columns 1..2.
		for (BaseControl control : controls) {
			Rect rect = this.getMergedRect(control);
			if (rect != null)
				unionRect(orig, rect);
		}
		// A union of one cell is not a merge.
		if (!isValidRect(orig))
			return null;

		// 重合范围内已经有了合并组
		int index1 = this.indexOfMergedGroup(getPointFromRect(orig));
		// With both corners inside the same existing group the selection lies within that group,
		// so nothing new would be merged and null is returned.
		int index2 = this.indexOfMergedGroup(getMasterPoint(orig));
		if (index1 >= 0 && index1 == index2)
			return null;

		// 复制属性，准备删除交叉合并组
		RectList mergedRects = (RectList) ((RectList) this.getPropValue(MERGED_GROUPS)).clone();

		// 删除交叉合并组
		for (int i = mergedRects.size() - 1; i >= 0; --i) {
			// Every group touching the new rectangle is dropped, walking backwards so removal
			// keeps the remaining indexes valid.
			if (rectsOverlap(orig, mergedRects.get(i)))
				mergedRects.remove(i);
		}

		// 将合并组加入属性
		mergedRects.add(orig);
		// The master is the top-left cell: Point(column=orig.top, row=orig.left).
		if (!this.setProp(MERGED_GROUPS, mergedRects))
			return null;

		// 获取主子项
		return (BaseControl) this.getChild(this.pointToIndex(new Point(orig.top, orig.left)));
	}

	/**
	 * 获取单元格的有效矩形
	 *
	 * @param control 要获取的子项
	 * @return 返回单元格的有效矩形
	 */
	public Rect getMergedRect(BaseControl control) {
		// Maps the control to its (column, row) position first.
		return this.getMergedRect(this.getCellPosition(control));
	}

	@Override
	protected void resetPendingState(PropertyDef pendingModified) {
		// Base handling runs first; a change to xOrYProp alone keeps the current layout.
		super.resetPendingState(pendingModified);

		// 位置改变不需要重建布局
		if (pendingModified == xOrYProp)
			return;

		// 按行列数重设尺寸
		int rowCount = this.getRowCount();
		int colCount = this.getColumnCount();
		// Size is computed as 0.5 per cell plus 0.25 per border line. For example, 3 columns give
		// 1.5+1.0 = 2.5, and 2 rows give 1.0+0.75 = 1.75.
		this.setSize(colCount * 0.5f + (colCount + 1) * 0.25f,
				rowCount * 0.5f + (rowCount + 1) * 0.25f);

		// 重建布局
		this.cellLayout = new CellLayout();
	}

	/**
	 * 单元格的合并类型
	 */
	public enum MergeType {
		/**
		 * NotMerged covers cells outside every group and cells whose group clips to fewer than two
		 * cells.
		 */
		NotMerged,		// 未合并
		MergedMaster,	// 合并的主单元格
		MergedClient	// 被合并的其他单元格
	}

	@Override
	public boolean removeChild(Object control) {
		// Cells are never truly deleted, so the table always keeps one child per grid position.
		if (control instanceof BaseControl) {
			// A control that is not a child of the table is refused.
			int index = this.indexOfChild(control);
			if (index < 0)
				return false;

			BaseControl cell = (BaseControl) control;
			// Text cells are emptied in place: their content property is dropped, centring is
			// reapplied, and the saved selection type is restored.
			if (cell instanceof TextControl) {
				// 清除单元格内容
				SelectionManager.SelectedType type = cell.getSelectedType();
				cell.removePropOf(ContentControl.contentProp);
				setCellAlignment(cell, true);
				cell.setSelectedType(type);
			} else {
				// 清除其他对象后，用普通文本单元格取代
				BaseControl newCell = this.createCell();
				// Any other control is replaced by a fresh text cell inserted at its index, which
				// pushes the old control to index+1. Its selection is handed over before the old
				// control is removed.
				this.insertChild(index, newCell);
				this.getSelectionManager().replaceSelected(cell, newCell);
				return super.removeChild(control);
			}
			return true;
		}

		return super.removeChild(control);
	}

	/**
	 * 获取指定子对象的单元格位置
	 *
	 * @param control 需要查询的子对象
	 * @return 子对象在表格中的单元格位置，如果查询失败则返回null
	 */
	public Point getCellPosition(BaseControl control) {
		// Inverse of pointToIndex using the widths-list stride. With 3 columns, index 7 gives
		// (x=7%3+1=2, y=7/3+1=3).
		int index = this.indexOfChild(control);
		if (index < 0)
			return null;

		int columnCount = this.getColumnWidths().size();
		return new Point(index % columnCount + 1, index / columnCount + 1);
	}

	/**
	 * 取单元格的合并定义类型
	 *
	 * @param control 要获取的子项
	 * @return 返回单元格的合并定义类型
	 */
	public MergeType getMergeType(BaseControl control) {
		// Looks up the control's position, then its merge type.
		return this.getMergeType(this.getCellPosition(control));
	}

	/**
	 * 获取合并矩形中最后一个单元格的位置
	 *
	 * @param rect 合并后的矩形，使用 {@link #getPointFromRect(Rect)} 可以获取第一个单元格的位置
	 * @return 返回最后一个单元格的坐标
	 */
	protected static Point getMasterPoint(Rect rect) {
		// Returns the bottom-right cell as (x=bottom column, y=right row); mergeCells pairs it
		// with the top-left from getPointFromRect.
		return new Point(rect.bottom, rect.right);
	}

	// 等比例调整所有行高
	protected void distributeRowHeights(double newHeight) {
		int rowCount = this.getRowCount();
		double border = (rowCount + 1) * this.getLineWidth();
		double displayHeight = newHeight - border;

		FloatList heightsOld = this.getRowHeights();
		double totalHeight = 0.0;
		for (int i = 0; i < rowCount; ++i) {
			totalHeight += heightsOld.get(i).value;
		}

		FloatList heightsVal = (FloatList) heightsOld.clone();
		// Below 0.01 every row gets a default EditorLength; all-zero heights are split evenly;
		// otherwise rows are scaled. For example, [3,2] with 10 available has factor 2, giving
		// [6,4].
		if (displayHeight < 0.01) {
			// 表格没空间了
			for (int i = 0; i < rowCount; ++i) {
				heightsVal.set(i, new EditorLength());
			}
		} else if (totalHeight < 0.01) {
			// 行高都是0，则平分
			for (int i = 0; i < rowCount; ++i) {
				heightsVal.set(i, new EditorLength(displayHeight / rowCount));
			}
		} else {
			// 比例分配所有的行
			double factor = displayHeight / totalHeight;
			for (int i = 0; i < rowCount; ++i) {
				EditorLength v = heightsVal.get(i);
				v.value *= factor;
			}
		}

		this.setProp(ROW_HEIGHTS, heightsVal);
	}

	/**
	 * 获取单元格合并组的索引
	 *
	 * @param cell 单元格位置
	 * @return 返回合并组的索引
	 */
	protected int indexOfMergedGroup(Point cell) {
		// Walks from the last group so a later group wins when two contain the cell; a null cell
		// or no match gives -1.
		if (cell == null)
			return -1;

		RectList mergedGroups = (RectList) this.getPropValue(MERGED_GROUPS);
		for (int i = mergedGroups.size() - 1; i >= 0; --i) {
			Rect rect = mergedGroups.get(i);
			if (rectContainsPoint(rect, cell))
				return i;
		}
		return -1;
	}

	@Override
	protected boolean isPropVisible(PropertyDef prop) {
		// Only while writing XML (snapshot present) is MERGED_GROUPS hidden, and then only when
		// the clipped list is empty.
		MergeSnapshot snapshot = this.mergeSnapshot;
		if (snapshot != null && prop == MERGED_GROUPS) {
			// 在写XML时，没有合并组则不输出
			return !snapshot.mergedRects.isEmpty();
		}
		return super.isPropVisible(prop);
	}

	@Override
	public void setReadOnly(boolean readOnly) {
		// Besides the base change, this repairs the table: it creates missing lists, clamps counts
		// to 1..30, pads lists, prunes merges and fixes the child count.
		super.setReadOnly(readOnly);

		// 如果某些属性没有初始化则初始化它们
		if (this.getPropValue(ROW_HEIGHTS) == null)
			this.setProp(ROW_HEIGHTS, new FloatList());

		if (this.getPropValue(COLUMN_WIDTHS) == null)
			this.setProp(COLUMN_WIDTHS, new FloatList());

		if (this.getPropValue(MERGED_GROUPS) == null)
			this.setProp(MERGED_GROUPS, new RectList());

		// 限制行列数范围
		int rowCount = this.getRowCount();
		// Counts are clamped directly through setIntProp, so no cells or sizes are added at this
		// step.
		if (rowCount < 1)
			this.setIntProp(ROW_COUNT, 1);
		else if (rowCount > 30)
			this.setIntProp(ROW_COUNT, 30);

		int colCount = this.getColumnCount();
		if (colCount < 1)
			this.setIntProp(COLUMN_COUNT, 1);
		else if (colCount > 30)
			this.setIntProp(COLUMN_COUNT, 30);

		// 检查行数
		rowCount = this.getRowCount();
		FloatList heights = this.getRowHeights();
		if (heights == null) {
			heights = new FloatList();
			this.setProp(ROW_HEIGHTS, heights);
		}
		if (heights.size() < rowCount) {
			// Missing heights copy the last one, or 5.0 when the list is empty; the list is
			// extended in place.
			float lastHeight = heights.isEmpty() ? 5.0f : heights.get(heights.size() - 1).value;
			while (heights.size() < rowCount) {
				heights.add(new EditorLength(lastHeight));
				// 不需要发送 Changed，因为列表对象没有变
			}
		}

		// 计算并更新高度
		this.updateHeight();

		// 检查列数
		colCount = this.getColumnCount();
		FloatList widths = this.getColumnWidths();
		if (widths == null) {
			widths = new FloatList();
			this.setProp(COLUMN_WIDTHS, widths);
		}
		if (widths.size() < colCount) {
			// Missing widths copy the last one, or 8.0 when the list is empty.
			float lastWidth = widths.isEmpty() ? 8.0f : widths.get(widths.size() - 1).value;
			while (widths.size() < colCount) {
				widths.add(new EditorLength(lastWidth));
				// 不需要发送 Changed，因为列表对象没有变
			}
		}

		// 计算并更新宽度
		this.updateWidth();

		// 修复一些不恰当的合并表述
		RectList mergedGroups = (RectList) this.getPropValue(MERGED_GROUPS);
		if (mergedGroups == null) {
			mergedGroups = new RectList();
			this.setProp(MERGED_GROUPS, mergedGroups);
		}
		int minRow = 1;
		int minColumn = 1;
		// Bounds come from the list sizes, which may exceed the counts; groups beyond them or with
		// inverted edges are removed.
		int maxRow = heights.size();
		int maxColumn = widths.size();
		for (int i = mergedGroups.size() - 1; i >= 0; --i) {
			Rect rect = mergedGroups.get(i);
			if (rect.left < minRow
					|| rect.top < minColumn
					|| rect.width() < 0
					|| rect.height() < 0
					|| rect.right > maxRow
					|| rect.bottom > maxColumn) {
				mergedGroups.remove(i);
				continue;
			}

			// 去除重复合并组，这里对每一个合并组，向前检测
			for (int k = i - 1; k >= 0; --k) {
				if (rectsOverlap(mergedGroups.get(k), rect)) {
					// 有重复直接删除
					mergedGroups.remove(i);
					break;
				}
			}
		}

		// 检查一下单元格数量
		int childCount = this.getChildCount();
		// One child per list cell: surplus children are cut by resizing the child list, and
		// missing ones are appended as new cells.
		int cellCount = maxRow * maxColumn;
		if (childCount > cellCount) {
			this.children.resize(cellCount);
		} else if (childCount < cellCount) {
			while (childCount < cellCount) {
				super.addChild(this.createCell());
				childCount += 1;
			}
		}

		// 修正所有单元格的格式
		for (int i = 0; i < cellCount; ++i) {
			Object control = this.getChild(i);
			if (control instanceof BaseControl) {
				// 单元格不自动调整高度
				this.setCellAlignment((BaseControl) control, false);
			}
		}
	}

	/**
	 * Inclusive test with the point's y against the row range (left/right) and x against the
	 * column range (top/bottom).
	 */
	protected static boolean rectContainsPoint(Rect rect, Point point) {
		return point.y >= rect.left
				&& point.y <= rect.right
				&& point.x >= rect.top
				&& point.x <= rect.bottom;
	}

	/**
	 * Bounds are inclusive, so a single cell (left == right) is not empty, while (31,31,0,0) is.
	 */
	protected static boolean isEmptyRect(Rect rect) {
		return rect.right < rect.left
				|| rect.bottom < rect.top;
	}

	/**
	 * Inclusive too: rows 1..2 and 2..3 over the same columns count as overlapping because they
	 * share row 2.
	 */
	protected static boolean rectsOverlap(Rect rect1, Rect rect2) {
		return Math.max(rect1.left, rect2.left) > Math.min(rect1.right, rect2.right)
				|| Math.max(rect1.top, rect2.top) > Math.min(rect1.bottom, rect2.bottom)
				? false
				: true;
	}

	/**
	 * Returns the shared TYPE_INFO built with TableControlFactory.
	 */
	@Override
	public ClassCreatorInfo getCreator() {
		return TYPE_INFO;
	}

	protected static final ClassCreatorInfo TYPE_INFO = new ClassCreatorInfo(TableControl.class, new TableControlFactory());

	/**
	 * 在表格中删除一个合并组
	 */
	public boolean removeMergedGroup(BaseControl cell) {
		// Fails with false when the cell is in no group; otherwise stores a copy without that
		// group.
		int index = this.indexOfMergedGroup(this.getCellPosition(cell));
		if (index < 0)
			return false;

		// 复制属性
		RectList mergedGroups = (RectList) ((RectList) this.getPropValue(MERGED_GROUPS)).clone();
		mergedGroups.remove(index);
		return this.setProp(MERGED_GROUPS, mergedGroups);
	}

	@Override
	protected void writeChild(ControlSelection selection, BaseControl control) {
		// After the base items, a table-cell group with select, merge, insert-row and
		// insert-column menus is placed right after the group holding ContentTypeProperty, or
		// first. Whole groups containing XItem, XPositionProperty or PrintDirectionProperty are
		// then removed.
		super.writeChild(selection, control);
		{
			// 选中表格
			PropertyGroup group = selection.createGroup(ResourceIds.DzLabelEditor_propHeaderHint_tableCell);
			new SelectTableMenu(group);
			{
				// 处理当前选中的单元格
				new MergeCellsMenu(group);
				new InsertRowMenu(group);
				new InsertColMenu(group);
			}

			// 在内容属性后方插入一个组
			PropertyItem item = selection.findItem(ContentTypeProperty.class);
			selection.insertGroup(item == null ? 0 : selection.indexOfGroup(item.group) + 1, group);

			// 表格不需要尺寸和位置
			item = selection.findItem(XItem.class);
			if (item != null)
				selection.removeGroup(item.group);

			item = selection.findItem(XPositionProperty.class);
			if (item != null)
				selection.removeGroup(item.group);

			item = selection.findItem(PrintDirectionProperty.class);
			if (item != null)
				selection.removeGroup(item.group);
		}
	}

	@Override
	protected void buildPropertyHeaders(ControlSelection selection) {
		// In ClickedButtom.Move mode only the position group is shown; otherwise one
		// RowHeightProperty per row and one ColWidthProperty per column, numbered from 1, are
		// built from the count properties.
		if (this.getLabelManager().clickedButton == ClickedButtom.Move) {
			// 只显示位置属性
			PropertyGroup group = selection.createGroup(ResourceIds.DzLabelEditor_propHeaderHint_position);
			new XPositionProperty(group);
			BaseControl.addItems(selection, group);
			selection.addGroup(group);
		} else {
			// 填充表格的特殊属性
			{
				PropertyGroup group = selection.createGroup(ResourceIds.DzLabelEditor_propHeaderHint_table);

				// 边框线宽属性
				new LineWidthProperty(group);

				// 行数属性
				new RowCountProperty(group);
				for (int i = 1; i <= this.getRowCount(); ++i) {
					// 行的高度属性
					new RowHeightProperty(group, i);
				}

				// 列数属性
				new ColCountProperty(group);
				for (int i = 1; i <= this.getColumnCount(); ++i) {
					// 列的宽度属性
					new ColWidthProperty(group, i);
				}

				selection.addGroup(group);
			}

			// 尺寸
			{
				PropertyGroup group = selection.createGroup(ResourceIds.DzLabelEditor_propHeaderHint_size);
				new PrintDirectionProperty(group);//打印方向
				new XItem(group);//位置 X轴
				new YItem(group);//位置 y轴
				new WidthItem(group);//宽度
				new HeightItem(group);//高度

				BaseControl.addItems(selection, group);
				selection.addGroup(group);
			}

			// 默认属性组
			BaseControl.addHeaderItems(selection);
		}
	}

	/*
	 * 一些辅助函数
	 */
	protected static Rect makeRect(Point pt1, Point pt2) {
		// pt1 becomes the start and pt2 the end, each point's y going to a row edge and its x to a
		// column edge.
		return new Rect(pt1.y, pt1.x, pt2.y, pt2.x);
	}

	protected static Point getPointFromRect(Rect rect) {
		// Reads the top-left corner back as (x=column=top, y=row=left).
		return new Point(rect.top, rect.left);
	}

	/**
	 * The result may be empty or a single cell; callers test it with isEmptyRect or isValidRect.
	 */
	protected static Rect intersectRect(Rect rect1, Rect rect2) {
		return new Rect(
				Math.max(rect1.left, rect2.left),
				Math.max(rect1.top, rect2.top),
				Math.min(rect1.right, rect2.right),
				Math.min(rect1.bottom, rect2.bottom));
	}

	/**
	 * x is stored as a row and y as a column, the reverse of a Point's meaning; an empty rect is
	 * replaced by the single cell.
	 */
	protected static void expandRect(Rect rect, int x, int y) {
		if (rect == null)
			return;

		if (isEmptyRect(rect)) {
			rect.right = x;
			rect.left = x;
			rect.bottom = y;
			rect.top = y;
		} else {
			if (rect.left > x)
				rect.left = x;
			if (rect.right < x)
				rect.right = x;
			if (rect.top > y)
				rect.top = y;
			if (rect.bottom < y)
				rect.bottom = y;
		}
	}

	/**
	 * Takes a (column, row) Point and grows the rect to include it; a null rect or cell is
	 * ignored.
	 */
	protected static void extendRectToPoint(Rect rect, Point cell) {
		if (rect == null || cell == null)
			return;

		if (isEmptyRect(rect)) {
			rect.left = rect.right = cell.y;
			rect.top = rect.bottom = cell.x;
		} else {
			if (rect.left > cell.y)
				rect.left = cell.y;
			if (rect.right < cell.y)
				rect.right = cell.y;
			if (rect.top > cell.x)
				rect.top = cell.x;
			if (rect.bottom < cell.x)
				rect.bottom = cell.x;
		}
	}

	/**
	 * True only for two or more cells. For example, (2,3,2,3) is one cell and false, while
	 * (2,3,2,4) spans two columns and is true.
	 */
	protected static boolean isValidRect(Rect rect) {
		return rect.right > rect.left && rect.bottom >= rect.top
				|| rect.right >= rect.left && rect.bottom > rect.top;
	}

	/**
	 * rect1 is grown in place to the bounding box of both; if it starts empty it becomes a copy of
	 * rect2.
	 */
	protected static void unionRect(Rect rect1, Rect rect2) {
		if (rect1 == null || rect2 == null)
			return;

		if (isEmptyRect(rect1)) {
			rect1.left = rect2.left;
			rect1.top = rect2.top;
			rect1.right = rect2.right;
			rect1.bottom = rect2.bottom;
		} else {
			if (rect1.left > rect2.left)
				rect1.left = rect2.left;

			if (rect1.right < rect2.right)
				rect1.right = rect2.right;

			if (rect1.top > rect2.top)
				rect1.top = rect2.top;

			if (rect1.bottom < rect2.bottom)
				rect1.bottom = rect2.bottom;
		}
	}

	/**
	 * Bounds and stride come from the list sizes. With 3 columns, (x=2, y=3) gives index 7;
	 * out-of-range points give -1.
	 */
	protected int pointToIndex(Point pt) {
		ArrayList<EditorLength> heights = this.getRowHeights();
		ArrayList<EditorLength> widths = this.getColumnWidths();
		if (pt.x < 1 || pt.x > widths.size()
				|| pt.y < 1 || pt.y > heights.size())
			return -1;
		return (pt.y - 1) * widths.size() + pt.x - 1;
	}

	/**
	 * Auto height is always turned off for text cells; centring is reapplied only when force is
	 * set.
	 */
	protected void setCellAlignment(BaseControl control, boolean force) {
		if (control instanceof TextControl) {
			TextControl text = (TextControl) control;
			text.setAutoHeight(false);
			if (force) {
				text.setHorAlignment(HorizontalAlignment.Center);
				text.setVerAlignment(VerticalAlignment.Center);
			}
		}
	}

	@Override
	public void writeStart(XmlSerializer serializer, String tagName, Iterable<PropertyDef> writeProps) throws IOException {
		// State is refreshed before the snapshot is taken, so writeProp then emits the snapshot's
		// trimmed lists for as long as it exists.
		this.refreshState();
		this.mergeSnapshot = new MergeSnapshot();
		super.writeStart(serializer, tagName, writeProps);
	}

	@Override
	public void writeProp(XmlSerializer serializer, PropertyDef prop, String namespace) throws IOException {
		// Without a snapshot, for example outside writeStart/writeBody, every property goes
		// through the base writer.
		MergeSnapshot snapshot = this.mergeSnapshot;
		if (snapshot == null) {
			super.writeProp(serializer, prop, namespace);
		} else if (prop == COLUMN_WIDTHS) {
			// 处理列
			XmlIo.writeTextElement(serializer, prop.name, snapshot.columnWidths.toString(), namespace);
		} else if (prop == ROW_HEIGHTS) {
			// 处理行
			XmlIo.writeTextElement(serializer, prop.name, snapshot.rowHeights.toString(), namespace);
		} else if (prop == MERGED_GROUPS) {
			// 处理合并
			XmlIo.writeTextElement(serializer, prop.name, snapshot.mergedRects.toString(), namespace);
		} else {
			super.writeProp(serializer, prop, namespace);
		}
	}

	@Override
	public boolean isContainer() {
		// Reports false even though the class derives from ContainerControl.
		return false;
	}

	public int getControlType() {
		return 284;
	}

	@Override
	public void writeBody(XmlSerializer serializer, String tagName, Iterable<PropertyDef> writeProps) throws IOException {
		// The snapshot is cleared after the body, so later writeProp and isPropVisible calls fall
		// back to the base behaviour.
		super.writeBody(serializer, tagName, writeProps);
		// 不需要保存之前的快照了
		this.mergeSnapshot = null;
	}

	@Override
	protected void getImageSource(DrawContext context) {
		super.getImageSource(context);

		// The stroke is inset by half its width so it stays inside the bitmap. For example, a 4 px
		// line is drawn from 2 to width-2.
		float borderWidth = this.getLabelManager().mmToPixels(this.getLineWidth());
		// 画表格的线
		context.paint.setStrokeWidth(borderWidth);
		context.paint.setStyle(Paint.Style.STROKE);
		float offset = borderWidth / 2.0f;
		context.canvas.drawRect(offset, offset, context.width - offset, context.height - offset, context.paint);
		context.paint.setStyle(Paint.Style.FILL);

		// 画表格内部的线
		for (RectF rect : this.cellLayout.boundsList) {
			context.canvas.drawRect(rect, context.paint);
		}
	}

	@Override
	protected void drawChild(BaseControl control, Canvas canvas, DrawResult drawResult) {
		// 复制一个新对象
		BaseControl cell = control.duplicate();

		// 单元格范围按原对象查找
		final CellLayout.CellBounds bounds = this.cellLayout.getCellBounds(control);

		// Selected cells get the selection fill except when printing; unselected cells get the
		// neutral or group fill; selected cells while printing get no fill.
		if (drawResult != DrawResult.Print && cell.isSelected()) {
			// 画选择区域
			if (bounds != null) {
				Paint paint2 = createSelectionPaint(getBorderFlags());
				paint2.setColor(SELECTED_BACKGROUND);
				paint2.setStyle(Paint.Style.FILL);
				canvas.drawRect(this.getLabelManager().convertRect(bounds.bounds), paint2);
			}
		} else if (!cell.isSelected() && bounds != null) {
			Paint paint2 = createSelectionPaint(getBorderFlags());
			if (cell.isAntiColor())
				paint2.setColor(NEUTRAL_COLOR);
			else
				paint2.setColor(GROUP_BACKGROUND);
			paint2.setStyle(Paint.Style.FILL);
			canvas.drawRect(this.getLabelManager().convertRect(bounds.bounds), paint2);
		}

		// Empty text cells return after their background, so the fill is still drawn.
		if (cell instanceof TextControl) {
			// 空文本不显示
			if (((ContentControl) cell).isContentEmpty())
				return;
		}

		// 表格中的元素方向设为正向
		cell.setDirection(DzBitmap.Direction.Normal);

		// 对于选择项，则不需要反色，这样才能保证底色可以覆盖前景色
		if (cell.isSelected()) {
			// Anti-colour is cleared on selected copies so the selection fill is not inverted
			// under the content.
			cell.setAntiColor(false);
		}

		super.drawChild(cell, canvas, drawResult);
	}

	// 等比例调整所有列宽
	protected void distributeColumnWidths(double newWidth) {
		int columnCount = this.getColumnCount();
		double border = (columnCount + 1) * this.getLineWidth();
		double displayWidth = newWidth - border;

		FloatList widthsOld = this.getColumnWidths();
		double originTotalWidth = 0.0;
		for (int i = 0; i < columnCount; ++i) {
			originTotalWidth += widthsOld.get(i).value;
		}

		FloatList widthsVal = (FloatList) widthsOld.clone();
		if (displayWidth < 0.01) {
			// 表格横向没空间了
			for (int i = 0; i < columnCount; ++i) {
				widthsVal.set(i, new EditorLength());
			}
		} else if (originTotalWidth < 0.01) {
			// 列宽都是0，则平分
			for (int i = 0; i < columnCount; ++i) {
				widthsVal.set(i, new EditorLength(displayWidth / columnCount));
			}
		} else {
			// 比例分配所有的列
			double factor = displayWidth / originTotalWidth;
			for (int i = 0; i < columnCount; ++i) {
				EditorLength v = widthsVal.get(i);
				v.value *= factor;
			}
		}

		this.setProp(COLUMN_WIDTHS, widthsVal);
	}

	/**
	 * 单元格布局，记录各单元格的范围和表格内部线条
	 */
	protected class CellLayout {
		/**
		 * Inner grid strips, already converted to pixels, that getImageSource fills.
		 */
		final protected DzArrayList<RectF> boundsList = new DzArrayList<>();
		class CellBounds {
			/**
			 * Unshrunk cell area in millimetres, covering any merged span; drawChild converts it
			 * with convertRect.
			 */
			final RectF bounds;

			CellBounds(float x, float y, float width, float height) {
				this.bounds = new RectF(x, y, width + x, height + y);
			}
		}
		/**
		 * Holds only plain cells and merge masters; covered cells have no entry.
		 */
		final protected Map<BaseControl, CellBounds> cellBoundsMap = new HashMap<>();
		/**
		 * Counts are taken from the properties; the list sizes may be larger.
		 */
		final protected int rowCount;
		final protected int columnCount;

		protected CellLayout() {
			ArrayList<EditorLength> rowHeights = TableControl.this.getRowHeights();
			ArrayList<EditorLength> columnWidths = TableControl.this.getColumnWidths();
			// This local stride is the widths list size, matching the children's row-major layout
			// even when the count property is smaller.
			int columnCount = columnWidths.size();
			this.rowCount = TableControl.this.getRowCount();
			this.columnCount = TableControl.this.getColumnCount();
			// defaultRect is both the table bounds for clipping and a marker meaning "covered by
			// another cell's merge".
			Rect defaultRect = new Rect(1, 1, this.rowCount, this.columnCount);
			Rect[][] mergedRects = new Rect[this.rowCount][];
			boolean[][] inHorizontal = new boolean[this.rowCount][];
			boolean[][] inVertical = new boolean[this.rowCount][];
			for (int row = 0; row < this.rowCount; ++row) {
				mergedRects[row] = new Rect[this.columnCount];
				inHorizontal[row] = new boolean[this.columnCount];
				inVertical[row] = new boolean[this.columnCount];
			}
			RectList rectGroups = (RectList) TableControl.this.getPropValue(TableControl.MERGED_GROUPS);
			// The first array index runs over the group's left..right span and the second over
			// top..bottom. Each covered cell gets the marker, then the top-left gets the group
			// itself. For rows 1..2 and columns 2..3, [0][1] holds the group and [0][2], [1][1],
			// [1][2] hold the marker.
			for (int index = rectGroups.size() - 1; index >= 0; --index) {
				Rect rect = intersectRect(rectGroups.get(index), defaultRect);
				if (TableControl.isValidRect(rect)) {
					for (int col = rect.left - 1; col < rect.right; ++col) {
						for (int row = rect.top - 1; row < rect.bottom; ++row) {
							mergedRects[col][row] = defaultRect;
						}
					}
					mergedRects[rect.left - 1][rect.top - 1] = rect;
				}
			}
			// Children beyond the counts become Gone, covered cells Invisible, and the rest
			// Visible.
			for (int col = rowHeights.size() - 1; col >= 0; --col) {
				for (int row = columnWidths.size() - 1; row >= 0; --row) {
					BaseControl control;
					int index = col * columnCount + row;
					Object child = TableControl.this.getChild(index);
					if (child instanceof BaseControl) {
						control = (BaseControl) child;
						if (col >= this.rowCount || row >= this.columnCount) {
							// 多余的对象应该不可见
							control.setVisibility(BaseControl.Visibility.Gone);
						} else if (mergedRects[col][row] == defaultRect) {
							control.setVisibility(BaseControl.Visibility.Invisible);
						} else {
							control.setVisibility(BaseControl.Visibility.Visible);
						}
					}
				}
			}
			// Cell origins start one line width in from the top-left, advancing by size plus line
			// width.
			float borderWidth = TableControl.this.getLineWidth();
			float left = borderWidth;
			float top = borderWidth;
			for (int col = 0; col < this.rowCount; ++col) {
				float cellHeight = rowHeights.get(col).value;
				float offsetX = left;
				for (int row = 0; row < this.columnCount; ++row) {
					float cellWidth = columnWidths.get(row).value;
					Rect mergedRect = mergedRects[col][row];
					// Covered cells get no position or bounds; their area belongs to the master.
					if (mergedRect != defaultRect) {
						BaseControl control;
						int index = col * columnCount + row;
						Object child = TableControl.this.getChild(index);
						if (child instanceof BaseControl) {
							float mergedWidth = cellWidth;
							float mergedHeight = cellHeight;
							if (mergedRect != null) {
								for (int cl = mergedRect.top; cl < mergedRect.bottom; ++cl) {
									mergedWidth += columnWidths.get(cl).value + borderWidth;
									for (int rw = mergedRect.left - 1; rw < mergedRect.right; ++rw) {
										inVertical[rw][cl - 1] = true;
									}
								}
								for (int rw = mergedRect.left; rw < mergedRect.right; ++rw) {
									mergedHeight += rowHeights.get(rw).value + borderWidth;
									for (int cl = mergedRect.top - 1; cl < mergedRect.bottom; ++cl) {
										inHorizontal[rw - 1][cl] = true;
									}
								}
							}
							control = (BaseControl) child;
							// Wide cells are inset 1.0 on each side, so a width of 8 gives width
							// 6. Narrower ones get width 0.5, centred or at the left edge. Heights
							// of at least 0.5 are used in full; smaller ones get 0.5 at the row
							// top.
							if (mergedWidth >= 2.5f) {
								control.setX(offsetX + 1.0f);
								control.setWidth(mergedWidth - 2.0f);
							} else if (mergedWidth >= 0.5) {
								control.setX(offsetX + (mergedWidth - 0.5f) / 2);
								control.setWidth(0.5f);
							} else {
								control.setX(offsetX);
								control.setWidth(0.5f);
							}
							if (mergedHeight >= 0.5f) {
								control.setY(top + 0.0f);
								control.setHeight(mergedHeight - 0.0f);
							} else if (mergedHeight >= 0.5) {
								control.setY(top + (mergedHeight - 0.5f) / 2);
								control.setHeight(0.5f);
							} else {
								control.setY(top);
								control.setHeight(0.5f);
							}
							// Bounds keep the full area, not the inset child rectangle.
							this.cellBoundsMap.put(control, new CellBounds(offsetX, top, mergedWidth, mergedHeight));
						}
					}
					// The offset advances even for covered cells so later columns stay aligned.
					offsetX += cellWidth + borderWidth;
				}
				top += cellHeight + borderWidth;
			}
			DzArrayList<RectF> targetList = new DzArrayList<>();
			top = 0.0f;
			// For each line below a row, runs of flagged cells are skipped and each unflagged run
			// becomes one strip of line thickness, ending where the next flagged cell begins or at
			// the last column's right edge.
			for (int col = 0; col < this.rowCount - 1; ++col) {
				float cellHeight = rowHeights.get(col).value;
				top += cellHeight + borderWidth;
				left = borderWidth;
				int row = 0;
				while (row < this.columnCount) {
					float startX = -1.0f;
					while (row < this.columnCount) {
						float cellWidth = columnWidths.get(row).value;
						// 找到线条开始点
						if (!inHorizontal[col][row]) {
							startX = left;
							break;
						}
						left += cellWidth + borderWidth;
						row += 1;
					}

					// 没找到了
					if (row >= this.columnCount)
						break;

					while (row < this.columnCount) {
						float cellWidth = columnWidths.get(row).value;

						// 找到线条结束点
						if (inHorizontal[col][row]) {
							targetList.add(new RectF(startX, top, left, top + borderWidth));
							break;
						}
						left += cellWidth + borderWidth;
						row += 1;
					}
					// 没找到结束点，则到最右
					if (row >= this.columnCount)
						targetList.add(new RectF(startX, top, left - borderWidth, top + borderWidth));
				}
			}
			float widthPos = 0.0f;
			// Vertical lines after each column are built the same way, with runs taken down the
			// rows.
			for (int row = 0; row < this.columnCount - 1; ++row) {
				float cellWidth = columnWidths.get(row).value;
				widthPos += cellWidth + borderWidth;
				top = borderWidth;
				int col = 0;
				while (col < this.rowCount) {
					float startY = -1.0f;
					while (col < this.rowCount) {
						float cellHeight = rowHeights.get(col).value;
						// 找到线条开始点
						if (!inVertical[col][row]) {
							startY = top;
							break;
						}
						top += cellHeight + borderWidth;
						col += 1;
					}

					// 没找到了
					if (col >= this.rowCount)
						break;

					while (col < this.rowCount) {
						float cellHeight = rowHeights.get(col).value;

						// 找到线条结束点
						if (inVertical[col][row]) {
							targetList.add(new RectF(widthPos, startY, widthPos + borderWidth, top));
							break;
						}
						top += cellHeight + borderWidth;
						col += 1;
					}
					// 没找到结束点，则到最下
					if (col >= this.rowCount)
						targetList.add(new RectF(widthPos, startY, widthPos + borderWidth, top - borderWidth));
				}
			}
			// Strips are computed in millimetres and converted to pixels once here, so
			// getImageSource can draw them as they are.
			LabelSettings labelManager = TableControl.this.getLabelManager();
			for (RectF rect : targetList) {
				this.boundsList.add(new RectF(
						labelManager.mmToPixels(rect.left),
						labelManager.mmToPixels(rect.top),
						labelManager.mmToPixels(rect.right),
						labelManager.mmToPixels(rect.bottom)));
			}
		}

		/**
		 * Null for a null control or one without bounds, such as a covered or surplus cell.
		 */
		CellBounds getCellBounds(BaseControl control) {
			if (control == null || !this.cellBoundsMap.containsKey(control))
				return null;
			return this.cellBoundsMap.get(control);
		}
	}

	/**
	 * Assigned only in resetPendingState; getImageSource and drawChild dereference it.
	 */
	protected CellLayout cellLayout;

	/**
	 * 用于在写入XML时修改单元格合并组属性，以限制导出模板的行列表示的大小
	 */
	protected class MergeSnapshot {
		protected final FloatList columnWidths;
		protected final FloatList rowHeights;
		protected final RectList mergedRects;

		MergeSnapshot() {
			// A widths list longer than the count is trimmed on a clone, so the stored property
			// keeps its extra entries.
			FloatList widthsOld = TableControl.this.getColumnWidths();
			int columnCount = widthsOld.size();
			int maxColumn = TableControl.this.getColumnCount();
			if (columnCount > maxColumn) {
				widthsOld = (FloatList) widthsOld.clone();
				widthsOld.setSize(maxColumn);
			}
			this.columnWidths = widthsOld;

			FloatList heightsOld = TableControl.this.getRowHeights();
			int rowCount = heightsOld.size();
			int maxRow = TableControl.this.getRowCount();
			if (rowCount > maxRow) {
				heightsOld = (FloatList) heightsOld.clone();
				heightsOld.setSize(maxRow);
			}
			this.rowHeights = heightsOld;

			// Groups are clipped to the current counts, groups left with under two cells are
			// dropped, and the rest are sorted with RECT_ORDER.
			RectList rectsOld = (RectList) TableControl.this.getPropValue(MERGED_GROUPS);
			// 复制合并组，并裁剪到当前的行列范围内
			RectList rects = (RectList) rectsOld.clone();
			Rect realRect = new Rect(1, 1, maxRow, maxColumn);
			for (int i = rects.size() - 1; i >= 0; --i) {
				final Rect rect = intersectRect(rects.get(i), realRect);
				if (TableControl.isValidRect(rect)) {
					rects.set(i, rect);
				} else {
					rects.remove(i);
				}
			}
			// 排序好输出
			rects.sort(TableControl.RECT_ORDER);
			this.mergedRects = rects;
		}
	}

	/**
	 * 用于在写入XML时记录合并后的表格状态
	 */
	protected MergeSnapshot mergeSnapshot;

	// 合并矩形的输出顺序
	public static final Comparator<Rect> RECT_ORDER = new RectPositionComparator();
}
