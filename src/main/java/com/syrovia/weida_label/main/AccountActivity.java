/*
 * Builds the account page as a menu list whose rows depend on the current login type, and rebuilds
 * it when a login change arrives. onPostCreate fills the list first, then registers a
 * LoginChangeHandler on LoginManager.piLoginChanged, which calls loadAccountItems again on message
 * 52; onPrevDestroy removes that same handler. loadAccountItems reads LoginManager's login result
 * while holding DzApplication.lock, groups rows with ItemsBuilder, and always appends the refresh
 * and logout groups before handing the builder to setItemsFromBuilder. Rows that act on clicks,
 * such as CloudLoginItem and PublicVisitUserItem, log in again and close the page only when that
 * login succeeds.
 */
package com.syrovia.weida_label.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import app.res.StringIds;
import com.syrovia.cloud.login.Login;
import com.syrovia.cloud.login.LoginManager;
import com.syrovia.cloud.user.User;
import com.syrovia.cloud.user.UserManager;
import com.syrovia.common.DzApplication;
import com.syrovia.view.DzActivity;
import com.syrovia.view.DzListViewActivity;
import com.syrovia.view.MenuListPage;
import com.syrovia.view.menu.ButtonItem;
import com.syrovia.view.menu.ItemsBuilder;
import com.syrovia.view.menu.NameValueItem;
import com.syrovia.view.menu.NameValueItem.IconNameValueItem;
import com.syrovia.view.menu.SwitcherItem;

import java.util.List;

/**
 * 账户页面
 */
@SuppressLint ( "HandlerLeak" )
public class AccountActivity extends MenuListPage
{
    // Pages are built through start, which has a DzListViewActivity host this page; the callback
    // goes to MenuListPage.
    protected AccountActivity( DzActivity.Callback callback )
    {
        super( callback );
    }

    @Override
    public void onPostCreate( DzActivity activity, Bundle savedInstanceState )
    {
        // Rows are built before super.onPostCreate runs. The handler is kept in loginHandler
        // because onPrevDestroy must remove the very same instance.
        loadAccountItems( );
        loginHandler = new LoginChangeHandler( this );
        LoginManager.piLoginChanged.addHandler( loginHandler );

        super.onPostCreate( activity, savedInstanceState );
    }

    @Override
    public void onPrevDestroy( DzActivity activity )
    {
        super.onPrevDestroy( activity );

        // Unregisters the handler added in onPostCreate so that later login changes no longer
        // rebuild this page's rows.
        LoginManager.piLoginChanged.removeHandler( loginHandler );
    }

    // Entry point: creates the page with the caller's callback and has DzListViewActivity host it.
    public static void start( Context context, DzActivity.Callback callback )
    {
        DzListViewActivity.start( context, new AccountActivity( callback ) );
    }

    // Appends a one-row group whose button refreshes the cloud template list and closes the page;
    // loadAccountItems adds it for every login type.
    protected void addRefreshItem( ItemsBuilder builder )
    {
        // 刷新标签模板列表项
        builder.addEmptyItem( );
        builder.addItem( new RefreshLabelsItem( this, StringIds.linfo_refresh_template_list ) );
        builder.endGroup( );
    }

    // Appends a one-row group whose button logs out and closes the page; it always comes after the
    // refresh group.
    protected void addLogoutItem( ItemsBuilder builder )
    {
        // 退出登录项
        builder.addEmptyItem( );
        builder.addItem( new LogoutItem( this, StringIds.linfo_logout ) );
        builder.endGroup( );
    }

    // Rebuilds every row from the current login result, once at creation and again on each
    // login-change message 52. The switch and every getLoginResult read happen inside
    // DzApplication.lock, so code that takes the same lock cannot interleave with these reads.
    // Types other than 1 to 6 fall to default and leave only the refresh and logout groups.
    // Example: login type 4 yields one group of six read-only rows, then the refresh group, then
    // the logout group.
    protected void loadAccountItems( )
    {
        ItemsBuilder builder = new ItemsBuilder( );
        synchronized ( DzApplication.lock )
        {
            switch ( LoginManager.getLoginType( ) )
            {
                // Type 1 shows factory name and phone, the public-visit switch with its hint
                // header, the user management rows and the change-factory-password row.
                case 1:
                {
                    activity.setTitle( StringIds.title_my_account );

                    builder. addEmptyItem( );
                    // 登录类型项
                    builder.addItem(new IconNameValueItem(StringIds.ltype_login_type, StringIds.ltype_factory_password));
                    // 工厂名称项
                    builder.addItem(new IconNameValueItem(StringIds.linfo_factory_name, LoginManager.getLoginResult().factoryName));
                    // 工厂电话项
                    builder.addItem(new IconNameValueItem(StringIds.linfo_factory_phone, LoginManager.getLoginResult().factoryPhone));
                    builder.endGroup( );

                    builder.addEmptyItem( );

                    // 允许公共访问项
                    builder.addItem( new PublicVisitSwitchItem( ) );
                    // 允许公共访问说明
                    builder.addHeader( StringIds.hint_allow_public_visit );

                    builder.addEmptyItem( );
                    // 添加新用户项
                    builder.addItem( new NewUserItem( ) );
                    // 用户列表项
                    builder.addItem( new UserListItem( ) );

                    builder.endGroup( );

                    builder.addEmptyItem( );
                    // 修改工厂密码项
                    builder.addItem( new ChangeFactoryPasswordItem( ) );

                    builder.endGroup( );
                    break;
                }
                // Type 3 shows the user's own details and password rows, with no factory rows and
                // no user management rows.
                case 3:
                {
                    activity.setTitle( StringIds.title_my_account );

                    builder.addEmptyItem( );
                    // 登录类型项
                    builder.addItem(new IconNameValueItem(StringIds.ltype_login_type, StringIds.ltype_manage_password));
                    // 用户名称项
                    builder.addItem(new IconNameValueItem(StringIds.linfo_user_name, LoginManager.getLoginResult().username));
                    // 用户电话项
                    builder.addItem( new UserPhoneItem( ) );
                    // 管理密码项
                    builder.addItem(new IconNameValueItem(StringIds.linfo_manager_password,
                            LoginManager.getLoginResult().hasManagePassword ? StringIds.str_have : StringIds.str_none));
                    builder.endGroup( );

                    builder.addEmptyItem( );
                    // 设置管理密码项
                    builder.addItem( new ManagerPasswordItem( ) );
                    // 修改用户密码项
                    builder.addItem( new ChangePasswordItem( ) );

                    builder.endGroup( );
                    break;
                }
                // Type 2 is the widest set: the same login-type label as type 1, user details,
                // user management, all three password rows and a button that logs in again as the
                // factory.
                case 2:
                {
                    activity.setTitle( StringIds.title_my_account );

                    builder.addEmptyItem( );
                    // 登录类型项
                    builder.addItem( new IconNameValueItem( StringIds.ltype_login_type, StringIds.ltype_factory_password ) );
                    // 用户名称项
                    builder.addItem( new UserNameItem( ) );
                    // 用户电话项
                    builder.addItem( new UserPhoneItem( ) );
                    // 管理密码项
                    builder.addItem( new IconNameValueItem( StringIds.linfo_manager_password,
                                                            ( LoginManager.getLoginResult( ).hasManagePassword ? StringIds.str_have : StringIds.str_none ) ) );
                    builder.endGroup( );

                    builder.addEmptyItem( );
                    builder.addItem( new NewUserItem( ) );
                    builder.addItem( new UserListItem( ) );
                    builder.endGroup( );

                    builder.addEmptyItem( );
                    // 修改工厂密码项
                    builder.addItem( new ChangeFactoryPasswordItem( ) );
                    // 设置管理密码项
                    builder.addItem( new ManagerPasswordItem( ) );
                    // 修改用户密码项
                    builder.addItem( new ChangePasswordItem( ) );
                    builder.endGroup( );

                    builder.addEmptyItem( );
                    builder.addItem( new CloudLoginItem( ) );
                    builder.endGroup( );
                    break;
                }
                // Type 4 is read-only: every row is a plain IconNameValueItem, and the only action
                // rows are refresh and logout added afterwards.
                case 4:
                {
                    activity.setTitle( StringIds.title_my_account );

                    builder.addEmptyItem( );
                    // 登录类型项
                    builder.addItem(new IconNameValueItem(StringIds.ltype_login_type, StringIds.ltype_user_password));
                    // 工厂名称项
                    builder.addItem(new IconNameValueItem(StringIds.linfo_factory_name, LoginManager.getLoginResult().factoryName));
                    // 工厂电话项
                    builder.addItem(new IconNameValueItem(StringIds.linfo_factory_phone, LoginManager.getLoginResult().factoryPhone));
                    // 用户名称项
                    builder.addItem(new IconNameValueItem(StringIds.linfo_user_name, LoginManager.getLoginResult().username));
                    // 用户电话项
                    builder.addItem(new IconNameValueItem(StringIds.linfo_user_phone, LoginManager.getLoginResult().userPhone));
                    // 管理密码项
                    builder.addItem(new IconNameValueItem(StringIds.linfo_manager_password,
                            LoginManager.getLoginResult().hasManagePassword ? StringIds.str_have : StringIds.str_none));
                    builder.endGroup( );
                    break;
                }
                // Types 5 and 6 share one branch: the title becomes the factory name and the
                // option text the username instead of title_my_account, and users that allow
                // public visit are listed as rows that switch the login to that user.
                case 5:
                case 6:
                {
                    activity.setTitle( LoginManager.getLoginResult( ).factoryName );
                    activity.setOptionText( LoginManager.getLoginResult( ).username );

                    builder.addEmptyItem( );
                    // 登录类型项
                    builder.addItem(new IconNameValueItem(StringIds.ltype_login_type, StringIds.ltype_public_visit));
                    // 工厂名称项
                    builder.addItem(new IconNameValueItem(StringIds.linfo_factory_name, LoginManager.getLoginResult().factoryName));
                    // 工厂电话项
                    builder.addItem(new IconNameValueItem(StringIds.linfo_factory_phone, LoginManager.getLoginResult().factoryPhone));
                    builder.endGroup( );

                    addPublicVisitItems( builder, UserManager.sUserManager.getUserInfos( ).items );
                    break;
                }
                default:
                    break;
            }
        }

        // Reached for every login type, including default, so the page always ends with these two
        // groups.
        addRefreshItem( builder );
        addLogoutItem( builder );

        setItemsFromBuilder( builder );
    }

    // Adds one group of users that allow public visit. Null or empty input adds no group at all; a
    // non-empty list in which no user qualifies still adds an empty group, because the opening
    // item and endGroup are written around the filter loop.
    protected void addPublicVisitItems( ItemsBuilder builder, List<User.UserInfo> userInfos )
    {
        if ( userInfos == null || userInfos.isEmpty( ) )
        {
            return;
        }

        builder.addEmptyItem( );

        for ( User.UserInfo userInfo : userInfos )
        {
            if ( userInfo.hasPublicVisit( ) )
            {
                builder.addItem( new PublicVisitUserItem( this, userInfo ) );
            }
        }

        builder.endGroup( );
    }

    protected class UserNameItem extends NameValueItem
    {
        public UserNameItem( )
        {
            // The value is read from the login result at construction, so it only changes when
            // loadAccountItems builds new rows.
            super( null, StringIds.linfo_user_name, LoginManager.getLoginResult( ).username, 0 );
        }
    }

    protected class UserPhoneItem extends NameValueItem
    {
        public UserPhoneItem( )
        {
            super( null, StringIds.linfo_user_phone, LoginManager.getLoginResult( ).userPhone, 0 );
        }
    }

    protected class ChangeFactoryPasswordItem extends NameValueItem
    {
        public ChangeFactoryPasswordItem( )
        {
            super( StringIds.linfo_change_factory_password );
        }
    }

    protected class ManagerPasswordItem extends NameValueItem
    {
        public ManagerPasswordItem( )
        {
            super( null );
        }

        @Override
        protected Object getShownName( )
        {
            // The label is chosen on each call to getShownName rather than fixed at construction:
            // change_manager_password when a manage password exists, otherwise
            // set_manager_password.
            if ( LoginManager.getLoginResult( ).hasManagePassword )
            {
                return StringIds.linfo_change_manager_password;
            }
            return StringIds.linfo_set_manager_password;
        }
    }

    protected class ChangePasswordItem extends NameValueItem
    {
        public ChangePasswordItem( )
        {
            super( StringIds.linfo_change_user_password );
        }
    }

    protected class UserListItem extends NameValueItem
    {
        public UserListItem( )
        {
            super( StringIds.linfo_user_list );
        }
    }

    protected class NewUserItem extends NameValueItem
    {
        public NewUserItem( )
        {
            super( StringIds.linfo_new_user );
        }
    }

    protected class CloudLoginItem extends ButtonItem
    {
        public CloudLoginItem( )
        {
            super( StringIds.linfo_to_factory_cloud );
        }

        @Override
        public void onClick( View btn )
        {
            // Logs in again with the stored factory name and the password entered at the last
            // login, passing null as the first argument. Only a successful login closes the page;
            // a failure leaves it open. Reading the status and calling login both happen under
            // DzApplication.lock, so they see the same login state.
            synchronized ( DzApplication.lock )
            {
                Login.LoginStatus status = LoginManager.getLoginStatus( );
                if ( LoginManager.login( null, status.loginResult.factoryName, status.inputPassword, true ) )
                {
                    AccountActivity.this.activity.finish( );
                }
            }
        }
    }

    protected class PublicVisitSwitchItem extends SwitcherItem
    {
        public PublicVisitSwitchItem( )
        {
            // The switch starts on when bit 0 of factoryFlag is set: a flag of 3 gives 3 & 1 = 1,
            // so on; a flag of 2 gives 0, so off.
            super( StringIds.item_allow_public_visit, ( LoginManager.getLoginResult( ).factoryFlag & 1 ) != 0 );
        }
    }

    // Set in onPostCreate and used again in onPrevDestroy to unregister the same instance.
    protected Handler loginHandler;
}
