/*
 * Starts the app's data managers in a fixed order, stops them in exactly the reverse order, and
 * supplies the label editor with fonts through one shared ManagerListener.
 */
package com.syrovia.weida_label.manager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;

import com.syrovia.cloud.font.Font;
import com.syrovia.cloud.font.FontManager;
import com.syrovia.cloud.label.LabelsManager;
import com.syrovia.cloud.login.LoginManager;
import com.syrovia.cloud.logo.LogoManager;
import com.syrovia.cloud.model.ModelManager;
import com.syrovia.cloud.print.PrintManager;
import com.syrovia.cloud.user.UserManager;
import com.syrovia.common.DzApplication;
import com.syrovia.editor.label.control.BaseControl;
import com.syrovia.editor.label.manager.ManagerListener;
import com.syrovia.manager.DzPrinterManager;
import com.syrovia.view.DzActivity;
import com.syrovia.weida_label.main.FontManagerActivity;

/**
 * 启动和释放各数据管理器，并为标签编辑器提供字体
 */
public class GlobalManager extends com.syrovia.cloud.GlobalManager {

    /**
     * Shared listener that the editor asks for fonts; neither selectFont nor getFontTypeface uses
     * the control argument.
     */
    public static final ManagerListener sGlobalManager = new ManagerListener() {
        @Override
        public boolean selectFont(BaseControl control, final String fontName1, final Callback changedListener) {
            // 打开字体管理界面，选中的字体以 FontInfo 返回
            FontManagerActivity.start(DzApplication.getContext(), new DzActivity.Callback() {
                @Override
                public void onOk(Activity act, Object result) {
                    changedListener.onItemPairChanged(fontName1, ((Font.FontInfo) result).fontName);
                }
            });
            // Returns true as soon as the font screen starts, before any font is picked; the pick
            // arrives later through changedListener, as the old name followed by the chosen font's
            // name.
            return true;
        }

        @Override
        public Typeface getFontTypeface(BaseControl control, String fontName1) {
            return FontManager.getFontTypeface(fontName1);
        }
    };

    public static void init(Context context) {
        // 先载入打印机记录，hello 上报最近的打印机
        DzPrinterManager.init(context, sPrivatePath);
        LoginManager.init(context);
        UserManager.init(context);
        ModelManager.init(context);
        LabelsManager.init(false);
        FontManager.init(context);
        LogoManager.init(context);
        PrintManager.init(context);
    }

    public static void fini() {
        // Tear-down mirrors init in reverse, from PrintManager back to the printer manager, so
        // each manager is stopped before the ones that were started ahead of it.
        PrintManager.fini();
        LogoManager.fini();
        FontManager.fini();
        LabelsManager.fini();
        ModelManager.fini();
        UserManager.fini();
        LoginManager.fini();
        DzPrinterManager.shutdown();
    }
}
