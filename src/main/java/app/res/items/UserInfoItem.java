/*
 * A row for one cloud user in a list: it shows the username, is coloured as selected when its user
 * ID matches the logged-in user's, and on a tap logs in again under this username.
 */
package app.res.items;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.res.ViewIds;

import com.syrovia.cloud.login.Login;
import com.syrovia.cloud.login.LoginManager;
import com.syrovia.cloud.user.User;
import com.syrovia.common.DzApplication;
import com.syrovia.common.DzString;
import com.syrovia.view.AppResources;
import com.syrovia.view.ColorIds;
import com.syrovia.view.menu.NameValueItem;

/**
 * A user row of the cloud user lists; the current user is drawn selected, and a tap logs in again
 * as this user.
 */
public class UserInfoItem extends NameValueItem {
    public UserInfoItem(User.UserInfo userInfo) {
        // The user info is kept as the item's name; getUserInfo casts it back from itemName.
        super(null, userInfo, null, 8);
    }

    public User.UserInfo getUserInfo() {
        return (User.UserInfo)itemName;
    }

    protected boolean isCurrentUser() {
        // The two user IDs match regardless of letter case.
        return DzString.equalsIgnoreCaseNullSafe(LoginManager.getLoginUserID(), getUserInfo().userID);
    }

    @Override
    protected Object getShownName() {
        return getUserInfo().username;
    }

    @Override
    protected View initView(View convertView, ViewGroup parent) {
        View view = super.initView(convertView, parent);
        if (view == null) return null;

        TextView nameView = (TextView) view.findViewById(ViewIds.listitem_name);
        // Each branch sets both the background and the text colour, so a view passed back in as
        // convertView does not keep the other branch's colours.
        if (isCurrentUser()) {
            view.setBackgroundColor(AppResources.getColor(ColorIds.iOS_selectedColor));
            nameView.setTextColor(AppResources.getColor(ColorIds.iOS_groupBackColor));
        } else {
            view.setBackgroundColor(AppResources.getColor(ColorIds.iOS_groupBackColor));
            nameView.setTextColor(AppResources.getColor(ColorIds.foreground_on_light));
        }

        return view;
    }

    @Override
    public void onClick(View view) {
        // Under the app lock, the current login's factory name and typed password are reused, so
        // only the username changes.
        synchronized (DzApplication.lock) {
            Login.LoginStatus status = LoginManager.getLoginStatus();
            LoginManager.login(status.loginResult.factoryName, getUserInfo().username,  status.inputPassword, true);
        }
    }
}
