/*
 * Shows label templates in a two-page pager. Page 0 lists local labels. Page 1 is either a login
 * form or, once logged in to the cloud, a panel with a user list and cloud labels. onCreate wires
 * the views, prefills the login name and auto-submits it in some cases, and registers handlers on
 * the local-label, cloud-label and login-change sources; onDestroy removes them. refreshLocalList
 * and refreshCloudList rebuild the adapters and the tab counts. updateViewState swaps the login
 * and cloud panels to match the login state. selectPage keeps the radio buttons, the animated
 * indicator bar and the pager on the same page. The static currentPage carries the chosen tab
 * across instances.
 */
package com.syrovia.weida_label.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.syrovia.cloud.label.LabelModel;
import com.syrovia.cloud.label.LabelsManager;
import com.syrovia.cloud.login.Login;
import com.syrovia.cloud.login.LoginManager;
import com.syrovia.cloud.user.User;
import com.syrovia.cloud.user.UserManager;
import com.syrovia.common.DzApplication;
import com.syrovia.common.DzConfig;
import com.syrovia.common.DzString;
import com.syrovia.common.DzToast;
import com.syrovia.common.Preferences;
import com.syrovia.data.DzPrinterInfo;
import com.syrovia.manager.DzPrinterManager;
import com.syrovia.view.AppResources;
import com.syrovia.view.DzActivity;
import com.syrovia.view.DzFrameLayout;
import com.syrovia.view.DzListView;
import com.syrovia.view.DzPagerAdapter;
import com.syrovia.view.KeyboardUtils;
import com.syrovia.view.ViewUtils;
import com.syrovia.view.menu.ItemAdapter;
import com.syrovia.view.menu.ItemsBuilder;
import com.syrovia.view.menu.MenuItem;
import com.syrovia.weida_label.data.CloudFLabelValue;
import com.syrovia.weida_label.data.CloudPLabelValue;
import com.syrovia.weida_label.data.LocalLabelValue;
import app.res.LayoutIds;
import app.res.items.UserInfoItem;
import app.res.StringIds;
import app.res.ViewIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@SuppressLint("HandlerLeak")
public class TemplateListActivity extends DzActivity {

    private ViewPager pager;

    private ItemAdapter localAdapter;
    private DzListView localList;

    private DzPagerAdapter pagerAdapter;
    /**
     * Package-private because LoginClickRunnable finds the login button through it.
     */
    View loginPanel;
    private View cloudPanel;
    private ItemAdapter userAdapter;
    private DzListView userList;
    private ItemAdapter cloudAdapter;
    private DzListView cloudList;

    RadioButton localRadio;
    private RadioButton cloudRadio;
    View pagerBar;

    /**
     * Page the indicator bar was last moved to. It starts at -1, so the first selectPage call with
     * a known width always positions the bar.
     */
    private int lastPage = -1;
    /**
     * Package-private. selectPage moves the indicator bar only while this is positive.
     */
    int pageWidth = -1;
    /**
     * User ID the cloud list was last built for. It is cleared on logout so the next login
     * rebuilds the list.
     */
    private String lastUserId;

    /**
     * Static, so a new instance reopens on the tab last selected by any instance.
     */
    public static int currentPage = 0;
    /**
     * Sorts the local label list before it is shown.
     */
    public static Comparator<LabelModel.LabelInfo> labelComparator = new LabelNameComparator();

    private Handler localChangeHandler;
    private Handler loginChangeHandler;
    private Handler cloudChangeHandler;

    /**
     * Shared by the local and cloud lists.
     */
    protected AdapterView.OnItemClickListener itemClickListener = new TemplateListItemClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before setup because updateViewState(11) below may switch to page 1 when logged in;
        // the final selectPage restores this value.
        int page = currentPage;
        setContentView(LayoutIds.activity_templatelist);
        setTitleValue(StringIds.main_func_labels);
        setBackText(StringIds.str_back, false);

        localRadio = this.findViewById(ViewIds.pager_radio_local);
        cloudRadio = this.findViewById(ViewIds.pager_radio_cloud);
        pagerBar = this.findViewById(ViewIds.pager_bar);

        pager = findViewById(ViewIds.temp_pager);
        pagerAdapter = new DzPagerAdapter();

        // All three panels are added, then the one that doesn't match the login state is removed.
        // The pager ends with two pages: local, plus either login or cloud.
        pagerAdapter.addView(localList = (DzListView)findViewById(ViewIds.temp_panel_local));
        pagerAdapter.addView(loginPanel = findViewById(ViewIds.temp_panel_login));
        pagerAdapter.addView(cloudPanel = findViewById(ViewIds.temp_panel_cloud));
        pagerAdapter.removeView2(LoginManager.isLoginCloud() ? loginPanel : cloudPanel);

        userList = (DzListView)cloudPanel.findViewById(ViewIds.temp_list_user);
        cloudList = (DzListView)cloudPanel.findViewById(ViewIds.temp_list_cloud);

        String userName;
        // The login status is read under the shared application lock.
        synchronized (DzApplication.lock) {
            userName = LoginManager.getLoginStatus().inputUserName;
        }

        String factoryName = userName;
        DzPrinterInfo printer;
        // The printer's factory name is looked up by device name only when no user name was
        // entered and a printer is connected.
        if (TextUtils.isEmpty(userName) && (printer = DzPrinterManager.getPrinterInfo()) != null && printer.isConnected()) {
            User.FactoryUserInfo factoryInfo = LoginManager.getPrinterFactoryID(printer.mDeviceName);
            if (factoryInfo != null) {
                factoryName = factoryInfo.factoryName;
            }
        }
        // Fallback order for the prefilled name: entered user name, then printer factory name,
        // then the configured factory_name string.
        String loginName = factoryName;
        if (TextUtils.isEmpty(loginName)) {
            loginName = DzConfig.getString(StringIds.factory_name);
        }

        ViewUtils.setTextContent((EditText)loginPanel.findViewById(ViewIds.login_name), loginName);
        // Auto-login runs only when there was no entered user name but a name was prefilled. It is
        // posted 50 ms later through the login panel.
        if (TextUtils.isEmpty(userName) && !TextUtils.isEmpty(loginName)) {
            loginPanel.postDelayed(new LoginClickRunnable(this),50);
        }

        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(new TemplateListPageChangeListener(this));

        // The user list starts expanded unless the preference was saved as false.
        boolean expand = Preferences.getInstance().getBoolean("TemplateList_ExpandUserList", true);
        if (expand) {
            cloudPanel.findViewById(ViewIds.tool_expand_user_list).setVisibility(View.GONE);
            cloudPanel.findViewById(ViewIds.cont_list_user).setVisibility(View.VISIBLE);
        } else {
            cloudPanel.findViewById(ViewIds.cont_list_user).setVisibility(View.GONE);
            cloudPanel.findViewById(ViewIds.tool_expand_user_list).setVisibility(View.VISIBLE);
        }

        localList.setAdapter(localAdapter = new ItemAdapter());
        // The handler is registered before the first refresh, so later changes to local labels
        // reach the list.
        LabelsManager.sLocalLabels.piLabelChanged.addHandler(localChangeHandler = new LocalListHandler(this));
        refreshLocalList();
        localList.setOnItemClickListener(itemClickListener);

        userList.setAdapter(userAdapter = new ItemAdapter());
        cloudList.setAdapter(cloudAdapter = new ItemAdapter());
        LabelsManager.sCloudLabels.piLabelChanged.addHandler(cloudChangeHandler = new TemplateListHandler(this));
        refreshCloudList();
        cloudList.setOnItemClickListener(itemClickListener);

        LoginManager.piLoginChanged.addHandler(loginChangeHandler = new TemplateListMessageHandler(this));
        // Message 11 syncs the panels to the current login state; message 12 only refreshes the
        // header.
        updateViewState(11);

        DzFrameLayout layout = (DzFrameLayout) findViewById(ViewIds.pbar_container);
        layout.setOnSizeChangedListener(new TemplateListLayoutListener(this));

        selectPage(page,false);

        LoginManager.version();
    }

    @Override
    protected void onDestroy() {
        // Removes the three handlers added in onCreate so the label and login sources stop posting
        // to this activity.
        LabelsManager.sLocalLabels.piLabelChanged.removeHandler(localChangeHandler);
        LoginManager.piLoginChanged.removeHandler(loginChangeHandler);
        LabelsManager.sCloudLabels.piLabelChanged.removeHandler(cloudChangeHandler);
        super.onDestroy();
    }

    public void onCollapseUserListClick(View view) {
        cloudPanel.findViewById(ViewIds.cont_list_user).setVisibility(View.GONE);
        cloudPanel.findViewById(ViewIds.tool_expand_user_list).setVisibility(View.VISIBLE);

        Preferences prefs = Preferences.getInstance();
        prefs.putBoolean("TemplateList_ExpandUserList", false);
        prefs.commit();

        // Both the header and the cloud item type depend on whether the user list is shown, so
        // both are rebuilt.
        refreshLoginHeader();
        refreshCloudList();
    }

    public void onExpandUserListClick(View view) {
        cloudPanel.findViewById(ViewIds.tool_expand_user_list).setVisibility(View.GONE);
        cloudPanel.findViewById(ViewIds.cont_list_user).setVisibility(View.VISIBLE);

        Preferences prefs = Preferences.getInstance();
        prefs.putBoolean("TemplateList_ExpandUserList", true);
        prefs.commit();

        // Same refresh as for collapsing, since the user list's visibility just changed.
        refreshLoginHeader();
        refreshCloudList();
    }

    public void onLoginClick(View view) {
        String factoryName = null;
        // The factory field is read only while it is visible. Login type 91 rejects an empty
        // factory name.
        if (loginPanel.findViewById(ViewIds.login_factory).getVisibility() == View.VISIBLE) {
            EditText factoryNameView = (EditText)loginPanel.findViewById(ViewIds.login_factory);
            factoryName = factoryNameView.getText().toString().trim();
            if (TextUtils.isEmpty(factoryName) && LoginManager.getLoginType() == 91) {
                DzToast.showResourceText(StringIds.msg_factory_name_cant_empty);
                KeyboardUtils.showKeyboardDelayed(loginPanel.findViewById(ViewIds.login_factory));
                return;
            }
        }

        EditText userNameView = (EditText)loginPanel.findViewById(ViewIds.login_name);
        String userName = userNameView.getText().toString().trim();
        EditText passwordView = (EditText)loginPanel.findViewById(ViewIds.login_password);
        String password = passwordView.getText().toString();

        // An empty user name stops the login and puts the keyboard on that field. The password may
        // be empty.
        if (TextUtils.isEmpty(userName)) {
            DzToast.showResourceText(StringIds.msg_user_name_cant_empty);
            KeyboardUtils.showKeyboardDelayed(loginPanel.findViewById(ViewIds.login_name));
            return;
        }

        KeyboardUtils.hideKeyboardForActivity(this);

        // The password is hashed with DzString.hashWithSuffix before it is passed on. The factory
        // name stays null when its field is hidden.
        LoginManager.login(factoryName, userName, DzString.hashWithSuffix(password));
    }

    public void onPagerCloudClick(View view) {
        if (currentPage!=1) {
            selectPage(1,true);
        }
    }

    public void onPagerLocalClick(View view) {
        if (currentPage!=0) {
            selectPage(0,true);
        }
    }

    public void onSearchStartClick(View view) {
       DzSearchActivity.launch(this, new TemplateListOkCallback(this));
    }

    /**
     * The account screen opens only when logged in to the cloud.
     */
    @Override
    public void onTitleOptionClick(View view) {
        super.onTitleOptionClick(view);
        if (LoginManager.isLoginCloud()) {
            AccountActivity.start(this,null);
        }
    }

    protected void refreshCloudList() {
        List<MenuItem> items = new ArrayList<>();

        List<LabelModel.LabelInfo> cloudLabels = LabelsManager.sCloudLabels.getLabels();

        // When not logged in, or when there are no labels, the list is emptied and the tab shows
        // no count.
        if (cloudLabels != null && LoginManager.isLoginCloud()) {
            boolean expand = ViewUtils.isViewShown(cloudPanel.findViewById(ViewIds.cont_list_user));
            List<LabelModel.LabelInfo> copy = new ArrayList<>();
            if (copy.addAll(cloudLabels)) {
                for (LabelModel.LabelInfo labelInfo : copy) {
                    // Labels with a size of zero or less are skipped.
                    if (labelInfo.fileSize <= 0) {
                        continue;
                    }
                    // An expanded user list selects CloudPLabelValue items; a collapsed one
                    // selects CloudFLabelValue items.
                    if (expand) {
                        items.add(new CloudPLabelValue(this, labelInfo));
                    } else {
                        items.add(new CloudFLabelValue(this, labelInfo));
                    }
                }
            }
        }

        cloudAdapter.setItems(items);
        cloudList.refresh();


        // Example: 3 items label the tab "<cloud folder> (3)", while 0 items show the plain folder
        // name.
        if (items.size()<=0) {
            ViewUtils.setTextContent(cloudRadio,StringIds.label_cloud_folder);
        } else {
            ViewUtils.setTextContent(cloudRadio,AppResources.getString(StringIds.label_cloud_folder) + " (" + items.size() + ")");
        }
    }

    protected void refreshLocalList() {
        List<MenuItem> items = new ArrayList<>();

        List<LabelModel.LabelInfo> localLabels = LabelsManager.sLocalLabels.getLabels();
        if (localLabels != null) {
            // The list returned by the manager is sorted in place before it is copied.
            Collections.sort(localLabels, labelComparator);
            List<LabelModel.LabelInfo> copy = new ArrayList<>();
            if (copy.addAll(localLabels)) {
                for (LabelModel.LabelInfo labelInfo : copy) {
                    // As with cloud labels, only entries with a positive file size are shown.
                    if (labelInfo.fileSize > 0) {
                        items.add(new LocalLabelValue(this, labelInfo));
                    }
                }
            }
        }

        localAdapter.setItems(items);
        localList.refresh();

        if (items.size()<=0) {
            ViewUtils.setTextContent(localRadio,StringIds.label_local_folder);
        } else {
            ViewUtils.setTextContent(localRadio,AppResources.getString(StringIds.label_local_folder) + " (" + items.size() + ")");
        }

    }

    protected void refreshLoginHeader() {
        // The header shows the logged-in factory name only when the user list is visible and the
        // cloud panel is in the pager. Otherwise it shows LoginManager's shown login text.
        if (ViewUtils.isViewShown(cloudPanel.findViewById(ViewIds.cont_list_user)) && pagerAdapter.containsView(cloudPanel)) {
            setOptionText(LoginManager.getLoginResult().factoryName);
        } else {
            setOptionText(LoginManager.getLoginShown());
        }
    }

    protected void selectPage(int page, boolean withAnim) {
        // Selecting the page already stored still syncs the radio button and pager, but without
        // animation.
        if (currentPage != page) {
            currentPage = page;
        } else {
            withAnim = false;
        }

        // The bar moves only when the target differs from where it was last drawn and the page
        // width is known.
        if (lastPage != currentPage && pageWidth > 0) {
            // lastPage values other than 1, including -1, start the bar from the local radio's
            // left edge.
            int startPos = (lastPage == 1 ? cloudRadio : localRadio).getLeft();
            int endPos = (currentPage == 1 ? cloudRadio : localRadio).getLeft();

            // Without animation the start equals the end and the duration is 0, so the bar jumps.
            // setFillAfter keeps it at the end position.
            Animation animation = new TranslateAnimation(withAnim ? startPos : endPos, endPos, 0, 0);

            animation.setFillAfter(true);
            animation.setDuration(withAnim ? 200 : 0);
            pagerBar.startAnimation(animation);
            lastPage = currentPage;

            // Each time the bar lands on the cloud page, the cloud label list is asked to refresh.
            if (lastPage == 1) {
                LabelsManager.sCloudLabels.refreshCloudLabelsList(false);
            }
        }

        (page==1?cloudRadio:localRadio).setChecked(true);
        // The pager is moved only when it is not already on the page.
        if (pager.getCurrentItem()!=page) {
            pager.setCurrentItem(page,withAnim);
        }
    }

    public static void start(Context context, DzActivity.Callback callback) {
        // LoginManager.version() is also called here, before the activity launches.
        LoginManager.version();
        DzActivity.launchWithCallback(TemplateListActivity.class,context,callback);
    }

    protected void rebuildUserMenu() {
        ItemsBuilder builder = new ItemsBuilder();

        List<User.UserInfo> merged;
        boolean everLogin;
        // The user list and login type are read together under the lock, so the header row matches
        // the list.
        synchronized (DzApplication.lock) { // 头部先显示 登录信息，下面是部份可访问的用户
            merged = UserManager.sUserManager.getUserInfos().items;

            // Login types 1 and 2 put a factory row first and list every user. Any other type
            // lists only users with public visit.
            switch (LoginManager.getLoginType()) {
                case 1:
                case 2:
                    everLogin = true;
                    builder.addItem(new FactoryItem(LoginManager.getLoginResult()));
                    break;
                default:
                    everLogin = false;
                    break;
            }
        }

        for (User.UserInfo userInfo : merged) {
            if (everLogin || userInfo.hasPublicVisit()) {
                builder.addItem(new UserInfoItem(userInfo));
            }
        }

        builder.endGroup();

        // The result is one group: an optional factory row followed by the user rows.
        userAdapter.setItemsFromBuilder(builder);
        userList.refresh();
    }

    protected void updateViewState(int message) {
        switch (message) {
            case 11:
                // Logged in: the cloud panel replaces the login panel, at most once per login.
                if (LoginManager.isLoginCloud()) {
                    if (!pagerAdapter.containsView(cloudPanel)) {
                        pagerAdapter.addView(cloudPanel);
                        pagerAdapter.removeView2(loginPanel);
                        pagerAdapter.notifyDataSetChanged();
                    }

                    // Types 3 and 4 hide the user section; every other type shows it.
                    switch (LoginManager.getLoginType()) {
                        case 3:
                        case 4:
                            cloudPanel.findViewById(ViewIds.cont_user_info).setVisibility(View.GONE);
                            break;
                        default:
                            cloudPanel.findViewById(ViewIds.cont_user_info).setVisibility(View.VISIBLE);
                            userAdapter.notifyDataSetChanged();
                            break;
                    }

                    // The factory field is hidden and the password cleared, so a later logout
                    // shows a blank password.
                    loginPanel.findViewById(ViewIds.login_factory).setVisibility(View.GONE);
                    ((EditText) loginPanel.findViewById(ViewIds.login_password)).setText("");
                    rebuildUserMenu();
                    selectPage(1, false);

                    // The cloud list is rebuilt only when the user ID differs from the last one,
                    // compared null-safely.
                    if (!DzString.equalsNullSafe(lastUserId,LoginManager.getLoginUserID())) {
                        lastUserId = LoginManager.getLoginUserID();
                        refreshCloudList();
                    }

                } else if (LoginManager.getLoginType() != 90) {
                    if (!pagerAdapter.containsView(loginPanel)) {
                        pagerAdapter.addView(loginPanel);
                        pagerAdapter.removeView2(cloudPanel);
                        pagerAdapter.notifyDataSetChanged();
                        lastUserId = null;
                        refreshCloudList();
                        ViewUtils.setTextContent(cloudRadio, StringIds.label_cloud_folder);
                    }

                    if (LoginManager.getLoginType() == 91) {
                        loginPanel.findViewById(ViewIds.login_factory).setVisibility(View.VISIBLE);
                        // lastPage 1 means the bar was on the second tab, so the keyboard goes to
                        // the field the user should fill next.
                        if (lastPage == 1) { // 如果是从 pager 切到 登录，认为登录时要输入工厂名（登录Tab）
                            KeyboardUtils.showKeyboardDelayed(loginPanel.findViewById(ViewIds.login_factory));
                        }
                    }  else if (lastPage == 1) { // 如果是从 pager 切到 登录，认为登录时要输入用户名/密码（登录Tab）
                        EditText userNameView = (EditText)loginPanel.findViewById(ViewIds.login_name);
                        // An empty user name puts focus on the name field; otherwise focus goes to
                        // the password field.
                        if (TextUtils.isEmpty(userNameView.getText().toString())) {
                            KeyboardUtils.showKeyboardDelayed(loginPanel.findViewById(ViewIds.login_name));
                        } else {
                            KeyboardUtils.showKeyboardDelayed(loginPanel.findViewById(ViewIds.login_password));
                        }
                    }
                }
                break;
            case 12:
                break;
            // Unknown messages return without the header refresh that 11 and 12 both reach.
            default:
                return;
        }
        refreshLoginHeader();
    }

    /**
     * Header row for the logged-in factory in the user list. Its itemName holds the
     * FactoryUserInfo passed to the constructor.
     */
    class FactoryItem extends UserInfoItem {
        public FactoryItem(User.FactoryUserInfo factoryInfo) {
            super(factoryInfo);
        }

        @Override
        protected boolean isCurrentUser() {
            // Marked as the current user only for login type 1.
            return LoginManager.getLoginType() == 1;
        }

        public User.FactoryUserInfo getFactoryInfo() {
            // The cast holds because the constructor only accepts a FactoryUserInfo.
            return (User.FactoryUserInfo)itemName;
        }

        @Override
        protected Object getShownName() {
            return getFactoryInfo().factoryName;
        }

        @Override
        public void onClick(View view) {
            synchronized (DzApplication.lock) {
                Login.LoginStatus status = LoginManager.getLoginStatus();
                // Logs in again with the factory name as user name and the stored input password,
                // under the lock, with the extra flag set to true.
                LoginManager.login(null, getFactoryInfo().factoryName,  status.inputPassword, true);
            }
        }
    }

}
