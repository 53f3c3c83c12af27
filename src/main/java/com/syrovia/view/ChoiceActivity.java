/*
 * Shows a single-choice list page built from a ChoiceData. open() stores that data in a static
 * field before starting the page, and onPostCreate reads it, builds the list and clears it. The
 * rows the adapter builds need not match the caller's item list one to one, so checkedPositions
 * maps each row back to its source index. confirmSelection returns that index through finishOk.
 * When there is a subtitle, row clicks go through ChoiceItemClickListener; when there is none,
 * they go through ItemClickDelegate.
 */
package com.syrovia.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.syrovia.view.menu.ItemAdapter;
import com.syrovia.view.menu.ItemsBuilder;
import com.syrovia.view.menu.MenuItem;
import com.syrovia.view.menu.MenuItemFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 标准列表选择基本页面。
 *
 */
public class ChoiceActivity extends MenuListPage {

    /**
     * 准备显示的选择数据
     */
    protected static ChoiceData pendingChoice;
    /**
     * 列表位置对应的原始项序号
     */
    protected int[] checkedPositions;

    /**
     * 构造函数
     */
    protected ChoiceActivity(DzActivity.Callback callback) {
        super(callback);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onPostCreate(DzActivity dzactivity, Bundle savedInstanceState) {
        super.onPostCreate(dzactivity, savedInstanceState);

        // Nothing is built when there is no pending data, and checkedPositions then stays null.
        if (pendingChoice != null && pendingChoice.items != null) {
            listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

            ItemAdapter adapter = MenuItemFactory.buildMenu(pendingChoice.items);
            listView.setAdapter(adapter);
            List<MenuItem> items = adapter.getItems();

            // 记录列表每一项在原始项中的序号。
            checkedPositions = new int[items.size()];
            // Each row's source index comes from indexOf. A row that is not in the source list
            // maps to -1, and equal items all map to the first match.
            for (int i = checkedPositions.length - 1; i >= 0; --i) {
                checkedPositions[i] = pendingChoice.items.indexOf(items.get(i));
            }

            activity.setTitleValue(pendingChoice.title);
            if (pendingChoice.subtitle != null) {
                activity.setOptionText(pendingChoice.subtitle);
                // ChoiceListPostRunnable runs from the list's message queue after this method
                // returns.
                listView.post(new ChoiceListPostRunnable(this));
                listView.setOnItemClickListener(new ChoiceItemClickListener(this));

            } else {
                listView.setOnItemClickListener(new ItemClickDelegate(this));
            }

            //初始化选择项
            if (pendingChoice.selectedIndex >= 0 && pendingChoice.selectedIndex < pendingChoice.items.size()) {

                // selectedIndex counts positions in the source list, so it is translated into a
                // row position. For example, if source item 2 is shown at row 4, row 4 is checked.
                MenuItem selectedItem = pendingChoice.items.get(pendingChoice.selectedIndex);
                int selectedIndex = items.indexOf(selectedItem);

                if (selectedIndex >= 0) {
                    listView.setItemChecked(selectedIndex, true);

                    // The row scrolled to comes from findLastRealIndex, not the checked row
                    // itself. Scrolling is skipped when that index is 0 or less.
                    int index = ItemsBuilder.findLastRealIndex(items, selectedIndex);
                    if (index > 0) {
                        listView.setSelection(index);
                    }
                }
            }

            // Clearing the static field means the next page cannot pick up this data again, and
            // the page no longer holds the items.
            pendingChoice = null;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onTitleOptionClick(View v) {
        confirmSelection();
    }

    /**
     * 打开新的选择页面
     *
     * @param context  发起的Activity
     * @param choice   要选择的内容
     * @param callback 回调函数，可以为null
     */
    public static void open(Context context, ChoiceData choice, DzActivity.Callback callback) {
        // A null choice, or one with null or empty items, opens nothing and leaves pendingChoice
        // as it was.
        if (choice != null && choice.items != null && choice.items.size() > 0) {
            pendingChoice = choice;
            ChoiceActivity activity = new ChoiceActivity(callback);
            DzListViewActivity.start(context, activity);
        }
    }

    /**
     * 选择内容后的操作，返回正确的选择并关闭页面
     */
    final void confirmSelection() {
        int i = listView.getCheckedItemPosition();
        // An index is returned only for a checked row that maps to a source item, so rows mapped
        // to -1 and the no-selection value of -1 both return nothing. finish is called in every
        // case.
        if (i >= 0 && i < checkedPositions.length && checkedPositions[i] >= 0) {
            activity.finishOk(checkedPositions[i]);
        }
        activity.finish();
    }

    /**
     * 选择数据
     */
    public static class ChoiceData {

        /**
         * title and subtitle are plain Objects handed to setTitleValue and setOptionText. A null
         * subtitle selects the delayed-confirm click path.
         */
        protected final Object title;
        protected final Object subtitle;
        protected final int selectedIndex;
        protected List<MenuItem> items;

        /**
         * 构造函数
         */
        public ChoiceData(Object title, Object subtitle, int selectedIndex) {
            this.title = title;
            this.selectedIndex = selectedIndex;
            this.subtitle = subtitle;
        }

        /**
         * 设置选择项。
         *
         * @param source 可选项的来源
         */
        public void setItems(Iterable<?> source) {
            buildItems(null, source);
        }

        /**
         * 设置选择项。
         *
         * @param handler 可选项共同的执行者
         * @param source  可选项的来源
         */
        public void buildItems(Object handler, Iterable<?> source) {
            // Each call replaces the list with a new one. Every source element is wrapped through
            // wrapItem with the shared handler, and setItems passes null as that handler.
            items = new ArrayList<>();
            for (Object o : source) {
                items.add(MenuItemFactory.wrapItem(handler, o));
            }
        }
    }
}
