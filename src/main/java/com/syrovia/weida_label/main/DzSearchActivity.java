/*
 * Label search screen. LabelFilter turns the query typed in searchEdit into name keywords and size
 * numbers. performSearch runs the filter over the local labels and then the cloud labels, and
 * shows each match as a LocalLabelValue row. A search starts from onSearchClick or from the editor
 * action listener set in bindSearchAction. onCreate registers a SearchHandler on the local, cloud
 * and online label sets, and onDestroy removes all three, so the static sets stop referring to
 * this activity.
 */
package com.syrovia.weida_label.main;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import app.res.LayoutIds;
import app.res.ViewIds;

import com.syrovia.cloud.label.LabelModel;
import com.syrovia.cloud.label.LabelsManager;
import com.syrovia.common.DzArrayList;
import com.syrovia.common.DzString;
import com.syrovia.common.FloatValue;
import com.syrovia.editor.label.utils.EditorLength;
import com.syrovia.view.CmActivity;
import com.syrovia.view.DzActivity;
import com.syrovia.view.DzListView;
import com.syrovia.view.KeyboardUtils;
import com.syrovia.view.menu.ItemAdapter;
import com.syrovia.view.menu.MenuItem;
import com.syrovia.weida_label.data.LocalLabelValue;

import java.util.ArrayList;
import java.util.List;

public class DzSearchActivity extends DzActivity {

    private EditText searchEdit;

    private DzListView resultList;

    private ItemAdapter adapter;

    private Handler localListener;
    private Handler onlineListener;
    private Handler cloudListener;

    /**
     * 点击子项目
     */
    protected AdapterView.OnItemClickListener itemClickListener = new SearchItemClickListener(this);

    private void bindSearchAction() {
        searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
    }

    private void bindViews() {
        searchEdit = (EditText) findViewById(ViewIds.edit_search);
        resultList = (DzListView) findViewById(ViewIds.searched_label_list);
    }

    /**
     * 过滤并 排序 数据
     */
    final void performSearch() {
        // The filter reads the query when it is created, so each search uses the text present at
        // that moment.
        DzSearchActivity.LabelFilter labelFilter = new DzSearchActivity.LabelFilter();
        DzArrayList<LabelModel.LabelInfo> localList = new DzArrayList<LabelModel.LabelInfo>();
        labelFilter.filterInto(LabelsManager.sLocalLabels.getLabels(), localList);
        // Local matches come first and cloud matches after, each group sorted on its own rather
        // than as one list; online labels are not searched.
        labelFilter.filterInto(LabelsManager.sCloudLabels.getLabels(), localList);
        List<MenuItem> items = new ArrayList<MenuItem>();
        ArrayList<LabelModel.LabelInfo> labelInfos = new DzArrayList<LabelModel.LabelInfo>();
        // addAll returns false when nothing matched, which skips the loop and leaves the list
        // empty; every match, cloud ones too, becomes a LocalLabelValue row.
        if (labelInfos.addAll(localList)) {
            for (LabelModel.LabelInfo labelInfo : labelInfos) {
                items.add(new LocalLabelValue(this, labelInfo));
            }
        }

        adapter.setItems(items);
        resultList.refresh();
    }

    @Override
    protected void onCreate(Bundle bundle) {

        super.onCreate(bundle);
        setContentView(LayoutIds.activity_search);
        bindViews();

        KeyboardUtils.showKeyboardDelayed(searchEdit);

        bindSearchAction();

        // The adapter must be on the list before any search runs, since performSearch writes its
        // items into it.
        adapter = new ItemAdapter();

        resultList.setAdapter(adapter);
        resultList.setOnItemClickListener(itemClickListener);

        localListener = new SearchHandler(this);
        LabelsManager.sLocalLabels.piLabelChanged.addHandler(localListener);

        cloudListener = new SearchHandler(this);
        LabelsManager.sCloudLabels.piLabelChanged.addHandler(cloudListener);

        /**
         * 注册数据变化监听事件
         */
        onlineListener = new SearchHandler(this);
        LabelsManager.sOnlineLabels.piLabelChanged.addHandler(onlineListener);
    }

    @Override
    protected void onDestroy() {
        // 不再监听数据变化。
        LabelsManager.sLocalLabels.piLabelChanged.removeHandler(localListener);
        LabelsManager.sOnlineLabels.piLabelChanged.removeHandler(onlineListener);
        LabelsManager.sCloudLabels.piLabelChanged.removeHandler(cloudListener);

        super.onDestroy();
    }

    /**
     * 清除搜索栏 文本
     */
    public void onEditClearClick(View view) {
        searchEdit.setText("");
    }

    public void onSearchClick(View view) {
        KeyboardUtils.hideKeyboardForActivity(this);
        performSearch();
    }

    /**
     * 打开搜索界面
     *
     * @param parent   父界面
     * @param callback 回调函数
     */
    public static void launch(CmActivity parent, Callback callback) {
        DzActivity.launchWithCallback(DzSearchActivity.class, parent, callback);
    }

    class LabelFilter {
        final String query;
        final DzArrayList<String> keywords;
        final DzArrayList<Float> sizes;
        final DzArrayList<String> sizeKeywords;


        LabelFilter() {
            keywords = new DzArrayList<String>();
            sizes = new DzArrayList<Float>();
            sizeKeywords = new DzArrayList<String>();
            query = searchEdit.getText().toString();
            // Splits on spaces, tabs and line breaks. A token that parses as a number becomes a
            // size, kept both as a float and as its text; any other token is a name keyword. For
            // "box 40 30": keywords [box], sizes [40, 30].
            String tokens[] = DzString.splitByChars(query, (CharSequence) " \t\r\n");
            if (tokens != null) {
                String tokenArray[] = tokens;
                int i = tokenArray.length;
                for (int j = 0; j < i; j++) {
                    String s = tokenArray[j];
                    if (!TextUtils.isEmpty(s)) {
                        FloatValue floatValue = FloatValue.valueOf((Object) s);
                        if (floatValue == null) {
                            keywords.add(s);
                        } else {
                            sizes.add(Float.valueOf(floatValue.value));
                            sizeKeywords.add(s);
                        }
                    }
                }
            }
        }

        boolean matches(LabelModel.LabelInfo labelInfo) {
            // An empty query matches nothing, so a blank search clears the list.
            if (keywords.isEmpty() && sizes.isEmpty())
                return false;
            // Every keyword must appear in the shown name, ignoring case.
            for (String keyword : keywords)
                if (!DzString.containsIgnoreCase(labelInfo.getShownLabelName(), keyword))
                    return false;

            switch (sizes.size()) {
                case 0:
                    return true;

                // One number matches if it equals the width or the height, or if its text appears
                // in the name; "40" matches a 40 x 25 label.
                case 1:

                    if (EditorLength.isEqual(labelInfo.labelWidth, sizes.get(0).floatValue()) || EditorLength.isEqual(labelInfo.labelHeight, sizes.get(0).floatValue()) || DzString.containsIgnoreCase(labelInfo.getShownLabelName(), sizeKeywords.get(0)))
                        return true;
                    return false;

                // Two numbers match width and height in either order, so "40 30" finds both 40 x
                // 30 and 30 x 40. Failing that, a label matches only if the numbers differ and
                // both texts are in the name, so "40 40" matches just 40 x 40 labels.
                case 2:
                    if (!EditorLength.isEqual(labelInfo.labelWidth, sizes.get(0).floatValue()) || !EditorLength.isEqual(labelInfo.labelHeight, sizes.get(1).floatValue()))
                        if (!EditorLength.isEqual(labelInfo.labelWidth, sizes.get(1).floatValue()) || !EditorLength.isEqual(labelInfo.labelHeight, sizes.get(0).floatValue()))
                            if (!EditorLength.isEqual(sizes.get(0).floatValue(), sizes.get(1).floatValue()) && DzString.containsIgnoreCase(labelInfo.getShownLabelName(), sizeKeywords.get(0)) && DzString.containsIgnoreCase(labelInfo.getShownLabelName(), sizeKeywords.get(1)))
                                return true;
                            else
                                return false;
                    return true;

            }
            // Three or more numbers are not compared with sizes; each of their texts must appear
            // in the name, so "10 20 30" needs all three.
            for (String keyword : sizeKeywords)
                if (!DzString.containsIgnoreCase(labelInfo.getShownLabelName(), keyword))
                    return false;

            return true;

        }

        void filterInto(List<LabelModel.LabelInfo> source, List<LabelModel.LabelInfo> target) {
            DzArrayList<LabelModel.LabelInfo> matched = new DzArrayList<LabelModel.LabelInfo>();
            // Iterates a copy of source rather than source itself; an empty source adds nothing.
            List<LabelModel.LabelInfo> snapshot = new ArrayList<LabelModel.LabelInfo>();

            if (snapshot.addAll(source)) {
                for (LabelModel.LabelInfo labelInfo : snapshot) {
                    if (matches(labelInfo))
                        matched.add(labelInfo);
                }
            }

            // Sorts this source's matches with LabelsManager.LabelInfoComparator, then appends
            // them after whatever target already holds.
            matched.sort(LabelsManager.LabelInfoComparator);
            target.addAll(matched);
        }
    }
}
