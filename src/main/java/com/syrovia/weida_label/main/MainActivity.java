/*
 * Home screen that previews the recently opened label and shows the printer's name and connection
 * animation. Its buttons are routed to listener objects that open scanning, settings, printing,
 * new labels, templates and the printer list. onCreate initializes GlobalManager, builds the
 * views, then registers handlers on the label-changed and printer-state events. onDestroy removes
 * them again before finishing GlobalManager. Editor change flags are either applied at once in
 * onChangeFlags or batched through requestRefresh into one delayed runnable.
 */
package com.syrovia.weida_label.main;

import android.annotation.SuppressLint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.StringIds;
import app.res.ViewIds;

import com.syrovia.cloud.label.LabelsManager;
import com.syrovia.cloud.label.OpenedLabels;
import com.syrovia.common.DzString;
import com.syrovia.common.DzToast;
import com.syrovia.common.Logger;
import com.syrovia.data.DzPrinterInfo;
import com.syrovia.editor.EditorObject;
import com.syrovia.editor.ChangeListeners;
import com.syrovia.editor.label.control.ContentControl;
import com.syrovia.editor.label.control.LabelControl;
import com.syrovia.editor.label.manager.LabelSettings;
import com.syrovia.editor.label.view.LabelView;
import com.syrovia.editor.sheet.PageIndicator;
import com.syrovia.manager.DzPrinterManager;
import com.syrovia.view.DzMainActivity;
import com.syrovia.view.MainHandler;
import com.syrovia.view.PrinterListActivity;
import com.syrovia.view.ViewUtils;
import com.syrovia.view.WindowHelper;
import com.syrovia.weida_label.manager.GlobalManager;

@SuppressLint({"InflateParams", "HandlerLeak"})
public class MainActivity extends DzMainActivity implements ViewPager.OnPageChangeListener {

    public static final Logger LOG = Logger.get("MainActivity");

    // Built at construction and bound to this activity, so it is available before any view exists.
    protected final ChangeListeners.ChangeListener editorListener = new EditorEventListener(this);
    /**
     * 标签预览视图
     */
    private LabelView labelView;
    private TextView labelNameView;
    private AnimationDrawable printerStateAnimation;
    private TextView printerNameView;
    private Handler labelChangeHandler;
    private Handler printerStateHandler;

    private void initViews() {
        labelView = findViewById(ViewIds.main_label_viewer);
        labelNameView = findViewById(ViewIds.tv_printlabel_name);

        // The printer state image must hold an AnimationDrawable, otherwise this cast throws. Its
        // frames are selected by index in refreshPrinterState.
        printerStateAnimation = (AnimationDrawable) ((ImageView) findViewById(ViewIds.iv_printer_state)).getDrawable();
        printerNameView = (TextView) findViewById(ViewIds.tv_printer_name);

        // The preview uses the shared GlobalManager, which onCreate initializes before this method
        // runs.
        labelView.setGlobalManager(GlobalManager.sGlobalManager);
        labelView.setEventListener(new LabelViewListener(this));

        setMainIconWithListener(DrawableIds.main_func_scan, new ScanClickListener(this));
        setOptionIcon(DrawableIds.main_func_setting, new SettingClickListener(this));

        findViewById(ViewIds.main_func_print).setOnClickListener(new PrintClickListener(this));
        findViewById(ViewIds.main_func_newlabel).setOnClickListener(new NewLabelClickListener(this));
        findViewById(ViewIds.main_func_labels).setOnClickListener(new LabelsClickListener(this));

        labelNameView.setOnClickListener(new MainRetryClickListener(this));
        findViewById(ViewIds.vg_printer_name).setOnClickListener(new PrinterListClickListener(this));

        initExtras();
    }

    /**
     * 显示“新建标签”提示框
     */
    final void showNewLabelPopup() {
        showPopup(new NewLabelPopupView(this, new EditorOpenListener(this)));
    }

    /**
     * 打印当前打开的标签
     */
    final void printLabel() {
        // Checks run in order: with no recently opened label, the new-label popup is shown.
        // Otherwise a disconnected printer sends the user to the printer list. Only when both pass
        // does the print popup open.
        if (TextUtils.isEmpty(OpenedLabels.getRecentOpened())) {
            showNewLabelPopup();
            DzToast.showResourceText(StringIds.msg_new_label_first);
        } else if (DzPrinterManager.isDisconnected()) {
            PrinterListActivity.checkPermissionsThenOpen(this, null);
            DzToast.showResourceText(StringIds.msg_connect_printer_first);
        } else {
            showPopup(new PrintPopupView(this, labelView));
        }
    }

    final void postMainStart() {
        postRunnable(new MainStartRunnable(this));
    }

    /**
     * 跳转模板页面
     */
    final void openTemplates() {
        // Waits for every label source to be ready before the template list opens.
        LabelsManager.waitAllReady();
        TemplateListActivity.start(this, new LabelOpenCallback(this));
    }

    protected LabelControl getLabelControl() {
        return labelView.getLabelControl();
    }

    void refreshLabelView() {
        String name = OpenedLabels.getRecentOpened();
        if (TextUtils.isEmpty(name)) {
            findViewById(ViewIds.main_container_label_viewer).setVisibility(View.GONE);
            findViewById(ViewIds.main_container_main_alert).setVisibility(View.VISIBLE);

            labelView.loadLabel((EditorObject) null);
            labelNameView.setText(StringIds.label_not_opened);
        } else {
            findViewById(ViewIds.main_container_main_alert).setVisibility(View.GONE);
            findViewById(ViewIds.main_container_label_viewer).setVisibility(View.VISIBLE);
            // Reloads only when the preview holds a different file, compared case-insensitively,
            // or when another activity is on top. The name text is updated only together with a
            // reload.
            if (!DzString.equalsIgnoreCaseNullSafe(labelView.getFileName(), name)
                    || WindowHelper.getTopActivity() != this) {
                labelView.loadLabelByName(name);
                labelNameView.setText(labelView.getLabelShownName());
            }
        }
    }

    void refreshPrinterState() {
        printerNameView.setText(DzPrinterManager.getPrinterName());
        // Connecting plays the animation. Disconnected stops it on frame 0. Every other state
        // stops it on frame 2.
        switch (DzPrinterManager.getPrinterState()) {
            case Connecting:
                printerStateAnimation.start();
                break;
            case Disconnected:
                printerStateAnimation.stop();
                printerStateAnimation.selectDrawable(0);
                break;
            default:
                printerStateAnimation.stop();
                printerStateAnimation.selectDrawable(2);
                break;
        }
        DzPrinterInfo info = DzPrinterManager.getPrinterInfo();
        // The default label settings take the printer's DPI only when printer info exists and
        // reports a connection.
        if (info != null && info.isConnected()) {
            LabelSettings.defaultSettings.setPrinterDpi(info.mPrinterDPI);
        }
    }

    protected void refreshPageInfo() {
        PageIndicator pi = getLabelControl().getImageInfo();
        // The page bar is hidden when the label control has no page indicator. Otherwise it shows
        // the indicator's text and enables each arrow only if a page exists in that direction.
        if (pi == null) {
            findViewById(ViewIds.main_container_page).setVisibility(View.GONE);
        } else {
            View view = findViewById(ViewIds.main_container_page);
            ViewUtils.setTextContent((TextView) view.findViewById(ViewIds.tv_pageinfo), pi.toString());
            view.findViewById(ViewIds.iv_pageleft).setEnabled(pi.hasPrevious());
            view.findViewById(ViewIds.iv_pageright).setEnabled(pi.hasNext());
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initViews, which hands GlobalManager.sGlobalManager to the label view.
        GlobalManager.init(this);
        setContentView(LayoutIds.activity_main);

        // 初始化页面控件
        initViews();

        labelChangeHandler = new MainRefreshHandler(this);
        printerStateHandler = new MainStatusHandler(this);

        LabelsManager.sLocalLabels.piLabelChanged.addHandler(labelChangeHandler);
        DzPrinterManager.stateEvents.addHandler(printerStateHandler);

        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        // Label rendering takes the screen density from the display metrics.
        LabelSettings.defaultSettings.setDensity(dm.density);

        // 初始化后一次性刷新
        refreshLabelView();
        refreshPrinterState();
    }

    @Override
    protected void onDestroy() {
        // Handlers are removed before GlobalManager.fini, so no event arrives once the manager is
        // torn down.
        LabelsManager.sLocalLabels.piLabelChanged.removeHandler(labelChangeHandler);
        DzPrinterManager.stateEvents.removeHandler(printerStateHandler);
        GlobalManager.fini();

        super.onDestroy();

        // A zero value means this destroy is not due to a configuration change such as rotation.
        // Only then is ExitRunnable posted, 200 ms later.
        if (getChangingConfigurations() == 0) {
            MainHandler.getInstance().postDelayed(new ExitRunnable(this), 200);
        }
    }

    // Turns off unit stepping and calls canDrag with -1. The right-hand button does the same with
    // 1.
    public void onEditorLeftClick(View v) {
        ContentControl.useUnitStep = false;
        getLabelControl().canDrag(-1);
    }

    public void onEditorPageClick(View v) {
        EditorActivity.showPageNoDialog(this, getLabelControl());
    }

    public void onEditorRightClick(View v) {
        ContentControl.useUnitStep = false;
        getLabelControl().canDrag(1);
    }

    /**
     * 展开“新建标签”提示框
     */
    public void onMainAlertClick(View v) {
        showNewLabelPopup();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resets the preview each time the screen returns to the foreground.
        labelView.resetLabel(false);
    }

    // Flags gathered for the pending delayed refresh. Zero means no runnable has been posted yet.
    protected int pendingRefresh;

    // Only the first call while nothing is pending posts a runnable, 10 ms later. Later calls just
    // OR in their flags. For example, requestRefresh(1) followed by requestRefresh(0x1000) inside
    // that window leaves 0x1001 for a single run.
    protected void requestRefresh(int flags) {
        if (pendingRefresh == 0) {
            pendingRefresh |= flags;
            labelView.postDelayed(new PendingActionRunnable(this), 10);
        } else {
            pendingRefresh |= flags;
        }
    }

    // Bit 0x1000 refreshes the page bar. Bit 1 reports the label to the local label store, but
    // only when the preview says the label changed. Both bits can be handled in one call.
    public void onChangeFlags(int changeFlags) {
        if ((changeFlags & 0x1000) != 0) {
            refreshPageInfo();
        }
        if ((changeFlags & 1) != 0) {
            if (labelView.checkLabelChanged()) {
                LabelsManager.sLocalLabels.onLabelChanged(getLabelControl());
            }
        }
    }

    private void initExtras() {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
    }
}
