/*
 * Builds the settings menu, which a list-view host activity shows, and opens the language chooser.
 * start() wraps a new page in DzListViewActivity. onPostCreate fills the menu items before the
 * base page's own post-create runs. buildMenu lays the items out in groups: printer, fonts and
 * logos, language, an optional tutorial link, then version and update check. showLanguagePicker
 * builds matching lists of languages and display names, inserts a placeholder row and passes the
 * languages to LanguageSelectListener so a chosen row maps back to a language.
 */
package com.syrovia.weida_label.main;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.syrovia.common.DzApplication;
import com.syrovia.common.DzString;
import com.syrovia.view.AppResources;
import com.syrovia.view.ChoiceActivity;
import com.syrovia.view.DzActivity;
import com.syrovia.view.DzListViewActivity;
import com.syrovia.view.MenuListPage;
import com.syrovia.view.PrinterMenuItem;
import com.syrovia.view.menu.ItemsBuilder;
import com.syrovia.view.menu.MenuItemFactory;
import app.res.DrawableIds;
import app.res.StringIds;

import java.util.ArrayList;
import java.util.List;

public class SettingsListActivity extends MenuListPage {
    public SettingsListActivity(DzActivity.Callback callback) {
        super(callback);
    }

    @Override
    public void onPostCreate(DzActivity activity, Bundle savedInstanceState) {
        // The item list is set here, before the base class's post-create call.
        buildMenu();
        super.onPostCreate(activity, savedInstanceState);
    }

    public static void start(Context context, DzActivity.Callback callback) {
        DzListViewActivity.start(context, new SettingsListActivity(callback));
    }

    protected void buildMenu() {
        activity.setTitle(StringIds.main_func_setting);

        // Each group below opens with an empty item and closes with endGroup().
        ItemsBuilder builder = new ItemsBuilder();

        // 打印机设置
        builder.addEmptyItem();
        builder.addItem(new PrinterMenuItem(DrawableIds.setting_printer));
        builder.endGroup();

        builder.addEmptyItem();
        // 字体管理
        builder.addItem(new SettingsMenuItem(this, DrawableIds.setting_font, StringIds.item_font_manager, null));
        // logo图管理
        builder.addItem(new LogoMenuItem(this, DrawableIds.setting_logo, StringIds.item_logo_list, null));
        builder.endGroup();

        builder.addEmptyItem();
        // 多语言支持
        builder.addItem(new ActionMenuItem(this, DrawableIds.setting_language, StringIds.item_multi_language, null));
        builder.endGroup();

        // 添加 教程
        String tutorialUrl = DzString.substituteAlphabet(AppResources.getString(StringIds.tutorial_url));

        if (!TextUtils.isEmpty(tutorialUrl)) {
            builder.addEmptyItem();
            // 使用教程
            builder.addItem(new UriMenuItem(this, DrawableIds.setting_tutorial, StringIds.item_use_tutorial, null, tutorialUrl));
            builder.endGroup();
        }
        builder.addEmptyItem();
        // 当前版本
        builder.addItem(new HelpMenuItem(this, DrawableIds.setting_version, StringIds.item_current_version, DzApplication.getCurrentPackageInfo().versionName, 4));
        // 检查新版本
        builder.addItem(new HelpMenuItemB(this, DrawableIds.setting_checknew, StringIds.item_check_newversion, null, 0));
        builder.endGroup();

        setItemsFromBuilder(builder);
    }

    protected void showLanguagePicker() {
        // The two lists are kept index-aligned, so row i of the chooser corresponds to
        // langItems.get(i).
        ArrayList<Object> langItems = new ArrayList<>();
        List<Object> nameItems = new ArrayList<>();

        for (DzApplication.Language lang : DzApplication.Language.values()) {
            langItems.add(lang);
            nameItems.add(AppResources.getString(lang.nameResId));
        }

        // A null language and a placeholder label go in at index 1 of both lists, keeping them
        // aligned. The first language stays at row 0 and every later language moves down one row.
        langItems.add(1, null);
        nameItems.add(1, MenuItemFactory.PLACEHOLDER_ITEM);

        DzApplication.Language currentLanguage = DzApplication.loadSavedLanguage();
        int selectedIndex = currentLanguage.ordinal();

        // Example: a saved language with ordinal 2 is shown at row 3, because the placeholder sits
        // at row 1. Ordinal 0 stays at row 0.
        if (selectedIndex > 0) {
            selectedIndex += 1; // 加1是因为 PLACEHOLDER_ITEM
        }

        // Arguments are the chooser's title, its finish-button text and the preselected row.
        ChoiceActivity.ChoiceData data = new ChoiceActivity.ChoiceData(StringIds.item_multi_language, StringIds.str_finish, selectedIndex);
        data.setItems(nameItems);
        ChoiceActivity.open(activity, data, new LanguageSelectListener(this, langItems));
    }

}
