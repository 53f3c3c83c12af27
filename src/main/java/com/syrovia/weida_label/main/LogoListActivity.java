/*
 * Two-pane picker for cached logo images. The left list shows categories that expand into groups,
 * and the right list shows the logos of the selected group. Tapping a logo hands its LogoInfo to
 * the launch callback and closes the screen. reloadLogos rebuilds the category tree from
 * LogoTemplateCache, keeping expanded categories and the last selected group, then refills both
 * adapters. The inner item classes call back into the activity to toggle expansion or change
 * selection.
 */
package com.syrovia.weida_label.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrovia.view.ColorIds;
import app.res.LayoutIds;
import app.res.StringIds;
import app.res.ViewIds;

import com.syrovia.cloud.ApiResult;
import com.syrovia.cloud.logo.Logo.LogoInfo;
import com.syrovia.cloud.logo.LogoTemplateCache;
import com.syrovia.common.DzString;
import com.syrovia.view.AppResources;
import com.syrovia.view.DzActivity;
import com.syrovia.view.DzListView;
import com.syrovia.view.ViewUtils;
import com.syrovia.view.menu.DividerItem;
import com.syrovia.view.menu.ItemAdapter;
import com.syrovia.view.menu.ItemsBuilder;
import com.syrovia.view.menu.MenuItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 静态图片列表
 */
@SuppressLint("HandlerLeak")
public class LogoListActivity extends DzActivity implements AdapterView.OnItemClickListener {

    /**
     * Static so that the last picked group, stored as its full name, survives into the next
     * instance of this screen and is reselected by reloadLogos.
     */
    protected static String selectedGroupName;
    protected DzListView groupListView;
    protected DzListView logoListView;
    /**
     * Categories in order of first appearance in the cache. Each holds its groups, and each group
     * holds its logos.
     */
    protected List<LogoCategory> categories = new ArrayList<>();
    protected LogoGroup selectedGroup;
    protected ItemAdapter groupAdapter;
    protected ItemAdapter logoAdapter;
    protected Handler logoChangeHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_logolist);
        setTitle(StringIds.item_logo_list);
        setOptionText(StringIds.str_refresh);
        setBackText(StringIds.str_back, false);

        groupListView = (DzListView) findViewById(ViewIds.lv_logo_group);
        groupListView.setAdapter(groupAdapter = new ItemAdapter());
        logoListView = (DzListView) findViewById(ViewIds.lv_logo_list);
        logoListView.setAdapter(logoAdapter = new ItemAdapter());
        logoListView.setOnItemClickListener(this);

        // Fills both lists from whatever the cache already holds before the handler is registered
        // and a version check is requested.
        reloadLogos();

        logoChangeHandler = new LogoListHandler(this);
        LogoTemplateCache.piLogoChanged.addHandler(logoChangeHandler);
        LogoTemplateCache.checkLogoVersion(true);
    }

    @Override
    protected void onDestroy() {
        // Detaches the handler added in onCreate so the cache event stops referencing this
        // finished activity.
        LogoTemplateCache.piLogoChanged.removeHandler(logoChangeHandler);
        super.onDestroy();
    }

    public static void launch(Context context, Callback callback) {
        launchWithCallback(LogoListActivity.class, context, callback);
    }

    /**
     * Flattens the tree for the left list: every category, followed by its groups when expanded.
     * Dividers go only between groups. For example, an expanded category with groups A and B
     * yields category, A, divider, B.
     */
    void rebuildGroupList() {
        List<MenuItem> items = new ArrayList<>();
        for (LogoCategory category : categories) {
            items.add(category);

            if (category.expanded) {
                boolean firstItem = true;
                for (LogoGroup group : category.groups) {
                    if (firstItem) {
                        firstItem = false;
                    } else {
                        items.add(new DividerItem());
                    }
                    items.add(group);
                }
            }
        }
        groupAdapter.setItems(items);
        groupListView.refresh();
    }

    void reloadLogos() {
        // Expanded state is keyed by the upper-cased category name, so it survives the rebuild
        // even though every LogoCategory object is replaced.
        Map<String, Boolean> openedGroup = new HashMap<>();
        for (LogoCategory category : categories) {
            if (category.expanded) {
                openedGroup.put(DzString.toUpperOrEmpty((String) category.itemName), true);
            }
        }

        categories.clear();
        selectedGroup = null;

        final ApiResult.VersionItems result = LogoTemplateCache.getLogoInfos();
        // A null result or null item list leaves the lists empty, with no selection.
        if (result != null && result.items != null) {
            Map<String, LogoCategory> categoryMap = new HashMap<>();
            Map<String, LogoGroup> groupMap = new HashMap<>();

            for (Object item : result.items) {
                LogoInfo info = (LogoInfo) item;
                String groupName = info.groupName;
                int nPos = groupName.indexOf('/');
                // Only names with a slash after at least one character count, and only logos the
                // cache reports as ready. For example, "Food/Fruit" gives category "Food" and
                // shown group "Fruit". Names without a slash, or starting with one, are skipped.
                if (nPos > 0 && LogoTemplateCache.isLogoReady(info)) {
                    String category = groupName.substring(0, nPos);
                    String hashCat = DzString.toUpperOrEmpty(category);
                    LogoCategory categoryItem = categoryMap.get(hashCat);
                    if (categoryItem == null) {
                        categoryItem = new LogoCategory(category);
                        if (openedGroup.get(hashCat) != null) {
                            categoryItem.expanded = true;
                        }
                        categoryMap.put(hashCat, categoryItem);
                        categories.add(categoryItem);
                    }

                    String hashName = DzString.toUpperOrEmpty(groupName);
                    LogoGroup groupItem = groupMap.get(hashName);
                    // A group is created the first time its name is seen, case-insensitively, so
                    // logos spread across the result still collect into one group. Groups keep
                    // first-seen order within their category.
                    if (groupItem == null) {
                        groupItem = new LogoGroup(groupName, groupName.substring(nPos + 1));
                        groupMap.put(hashName, groupItem);
                        categoryItem.groups.add(groupItem);
                    }
                    groupItem.logos.add(info);

                    // The first group matching the remembered name, ignoring case, becomes
                    // selected, and its category is forced open.
                    if (selectedGroup == null && DzString.equalsIgnoreCaseNullSafe(selectedGroupName, groupName)) {
                        selectedGroup = groupItem;
                        categoryItem.expanded = true;
                    }
                }
            }
        }

        // With no match, the first category opens and its first group is selected. Each category
        // has at least one group, because a category is only created alongside a group being added
        // to it.
        if (selectedGroup == null && !categories.isEmpty()) {
            categories.get(0).expanded = true;
            selectedGroup = categories.get(0).groups.get(0);
        }

        rebuildGroupList();
        rebuildLogoList();
    }

    void rebuildLogoList() {
        // The logo list always starts with an empty item, then one LogoItem per logo of the
        // selected group, or none when nothing is selected.
        ItemsBuilder builder = new ItemsBuilder();
        builder.addEmptyItem();
        if (selectedGroup != null) {
            for (LogoInfo info : selectedGroup.logos) {
                builder.addMenuItem(new LogoItem(info));
            }
        }
        builder.endGroup();
        logoAdapter.setItemsFromBuilder(builder);
        logoListView.refresh();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Without a launch callback, clicks do nothing. Only LogoItem rows deliver a result, after
        // which the screen closes.
        if (callback != null) {
            MenuItem item = MenuItem.getData(view);
            if (item instanceof LogoItem) {
                callback.onOk(this, ((LogoItem) item).getLogoInfo());
                finish();
            }
        }
    }

    @Override
    public void onTitleOptionClick(View view) {
        super.onTitleOptionClick(view);

        LogoTemplateCache.refreshLogoInfos();
    }

    void showPopup(LogoCategory category) {
        // Toggles one category open or shut. Only the left list is rebuilt, since the selected
        // group is unchanged.
        category.expanded = !category.expanded;
        rebuildGroupList();
    }

    void setPendingCallback(LogoGroup item) {
        // Redraws both the previous and the new group so the highlight moves, remembers the full
        // name statically, and shows the new group's logos. Re-clicking the selected group does
        // nothing.
        if (selectedGroup != item) {
            if (selectedGroup != null) {
                selectedGroup.refreshView();
            }
            selectedGroup = item;
            selectedGroupName = item.groupName;
            if (selectedGroup != null) {
                selectedGroup.refreshView();
            }
            rebuildLogoList();
        }
    }

    /**
     * Left-list header row. Clicking it toggles whether its groups are listed beneath it.
     */
    class LogoCategory extends MenuItem {

        final List<LogoGroup> groups = new ArrayList<>();
        protected boolean expanded;

        public LogoCategory(String category) {
            super(null, category);
        }

        @SuppressLint("InflateParams")
        @Override
        protected View initView(View itemView, ViewGroup parent) {
            if (itemView == null) {
                itemView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.layout_item_group_container, null);
            }

            // Shows "-" when expanded and "+" when collapsed, beside the category name.
            ViewUtils.setTextContent((TextView) itemView.findViewById(ViewIds.listitem_opened), expanded ? "-" : "+");
            ViewUtils.setTextContent((TextView) itemView.findViewById(ViewIds.listitem_name), getShownName());

            return itemView;
        }

        @Override
        public void onClick(View v) {
            showPopup(this);
        }
    }

    /**
     * Left-list row for one group. groupName keeps the full "category/group" path used for
     * selection matching, while the item name is only the part after the slash.
     */
    class LogoGroup extends MenuItem {

        final List<LogoInfo> logos = new ArrayList<>();
        final String groupName;

        public LogoGroup(String groupName, String shownName) {
            super(null, shownName);
            this.groupName = groupName;
        }

        @Override
        protected Object getShownName() {
            // Appends the logo count, for example "Fruit (3)" for a group holding three logos.
            return ((String) itemName) + " (" + logos.size() + ")";
        }

        @SuppressLint("InflateParams")
        @Override
        protected View initView(View itemView, ViewGroup parent) {
            if (itemView == null) {
                itemView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.layout_item_group_container, null);
            }

            TextView nameText = (TextView) itemView.findViewById(ViewIds.listitem_name);
            ViewUtils.setTextContent(nameText, getShownName());
            // The selected group is drawn in the selection colour, with the group background
            // colour reused as its text colour. Other groups use the normal colours.
            if (this == selectedGroup) {
                itemView.setBackgroundColor(AppResources.getColor(ColorIds.iOS_selectedColor));
                nameText.setTextColor(AppResources.getColor(ColorIds.iOS_groupBackColor));
            } else {
                itemView.setBackgroundColor(AppResources.getColor(ColorIds.iOS_groupBackColor));
                nameText.setTextColor(AppResources.getColor(ColorIds.foreground_on_light));
            }

            return itemView;
        }

        @Override
        public void onClick(View v) {
            setPendingCallback(this);
        }
    }

    /**
     * Right-list row that stores its LogoInfo as the item name and renders that logo's image.
     */
    class LogoItem extends MenuItem {

        public LogoItem(LogoInfo item) {
            super(null, item);
        }

        LogoInfo getLogoInfo() {
            return (LogoInfo) itemName;
        }

        @SuppressLint("InflateParams")
        @Override
        protected View initView(View itemView, ViewGroup parent) {
            if (itemView == null) {
                itemView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.layout_item_logo_image, null);
            }

            ImageView imgView = (ImageView) itemView.findViewById(ViewIds.listitem_image);
            // A reused row view may still carry the bitmap it showed before, kept in the tag. It
            // is recycled before the new image replaces it, and the new bitmap is tagged for the
            // next reuse.
            if (imgView.getTag() instanceof Bitmap) {
                ((Bitmap) imgView.getTag()).recycle();
            }
            Bitmap bmp = LogoTemplateCache.getLogoImage(getLogoInfo());
            ViewUtils.setImageContent(imgView, bmp);
            imgView.setTag(bmp);

            return itemView;
        }

        /**
         * Picking a logo is handled by the activity's onItemClick rather than by the item itself.
         */
        @Override
        protected boolean isClickable() {
            return false;
        }
    }
}
