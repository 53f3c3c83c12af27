/*
 * Data classes that fastjson maps to and from JSON for the login exchange. They cover the hello
 * handshake and its reply, the data-version stamps, the login request, the saved login status and
 * two login-result types. HelloResult extends UserVersion, so a hello reply also carries the user,
 * template and model versions. LoginStatus wraps a LoginResult together with what the user typed,
 * and copies that nested result when cloned. LoginResult and OnlineLoginResult define the same
 * loginType codes and the same success test, on different user-info base classes.
 */
package com.syrovia.cloud.login;

import com.alibaba.fastjson.annotation.JSONField;
import com.syrovia.cloud.Base;
import com.syrovia.cloud.user.User;

/**
 * Classes nested in an interface are implicitly public and static, so they are created without an
 * instance of Login.
 */
public interface Login {
    /**
     * 登录请求（HelloRequest）
     */
    public class HelloRequest extends Base {

        /**
         * 客户端ID
         */
        @JSONField
        public String clientID;

        /**
         * 客户端类型
         */
        @JSONField
        public String clientType;

        /**
         * 打印机序列号
         */
        @JSONField
        public String printerSerialNo;

        /**
         * 应用名称
         */
        @JSONField
        public String appName;

        /**
         * 应用版本号
         */
        @JSONField
        public String appVersion;

        /**
         * 系统版本号
         */
        @JSONField
        public String clientOS;

        /**
         * 登陆ID
         */
        @JSONField
        public String loginID;
    }

    /**
     * 登录回复（HelloResult）
     */
    public class HelloResult extends UserVersion {
        /**
         * 登陆ID
         */
        @JSONField
        public String loginID;

        /**
         * 登录令牌
         */
        @JSONField
        public String loginToken;

        /**
         * Hello令牌
         */
        @JSONField
        public String helloToken;

        /**
         * Hello时间
         */
        @JSONField
        public String helloTime;
    }

    /**
     * 用户及各项数据版本（UserVersion）<br>
     * 描述用户及各项数据版本的信息
     */
    public class UserVersion extends Base {
        /**
         * 用户信息版本
         */
        @JSONField
        public String userVersion;

        /**
         * 云端模板信息版本
         */
        @JSONField
        public String templateVersion;

        /**
         * 机型信息版本
         */
        @JSONField
        public String modelVersion;
    }

    /**
     * 带版本的登陆状态信息（LoginStatus）<br>
     * 描述带版本的登陆状态信息
     */
    public class LoginStatus extends Base {
        /**
         * Starts as a fresh LoginResult whose loginType is 0, so a new status reads as not logged
         * in.
         */
        @JSONField
        public LoginResult loginResult = new LoginResult();

        /**
         * 输入的厂商
         */
        @JSONField
        public String inputFactory;

        /**
         * 输入的用户名
         */
        @JSONField
        public String inputUserName;

        /**
         * 输入密码
         */
        @JSONField
        public String inputPassword;

        /**
         * Base.clone copies the fields, which would leave the original and the copy sharing one
         * LoginResult. The nested result is therefore cloned too, so a change to one status's
         * loginResult does not show in the other.
         */
        @Override
        public Base clone() {
            LoginStatus p = (LoginStatus) super.clone();
            // Guards against Base.clone returning null. In that case null is returned unchanged.
            if (p != null) {
                p.loginResult = (LoginResult) p.loginResult.clone();
            }

            return p;
        }
    }

    /**
     * 登录请求（LoginRequest）<br>
     * 描述用户登录时用户信息的请求
     */
    public class LoginRequest extends Base {

        /**
         * 登录方式<br>
         * 0:正常登录<br>
         * 1:自动登录<br>
         * 9:Hello登录
         */
        public static final int LoginMode_Normal = 0;

        /**
         * Mode value 1, per the Javadoc above. It is a plain static constant and is not
         * serialized.
         */
        public static final int LoginMode_Auto = 1;

        /**
         * Mode value 9, per the Javadoc above. It is also a plain static constant.
         */
        public static final int LoginMode_Hello = 9;

        /**
         * 是否自动登录
         */
        @JSONField
        public boolean loginAuto;

        /**
         * 厂商名称
         */
        @JSONField
        public String factoryName;

        /**
         * 用户名
         */
        @JSONField
        public String username;

        /**
         * 客户端ID
         */
        @JSONField
        public String clientID;

        /**
         * 客户端类型
         */
        @JSONField
        public String clientType;

        /**
         * 打印机序列号
         */
        @JSONField
        public String printerSerialNo;

        /**
         * 应用名称
         */
        @JSONField
        public String appName;

        /**
         * 应用版本号
         */
        @JSONField
        public String appVersion;

        /**
         * 系统版本号
         */
        @JSONField
        public String clientOS;

        /**
         * 密码
         */
        @JSONField
        public String password;
    }

    /**
     * 用户信息（LoginResult）<br>
     * 描述用户登录时用户信息的结果。
     */
    public class LoginResult extends User.FactoryUserInfo {
        /**
         * 未登录
         */
        public static final int LoginType_LoginNone = 0;

        /**
         * 已使用厂商名称登陆
         */
        public static final int LoginType_FactoryName = 1;

        /**
         * 已使用厂商密码登陆
         */
        public static final int LoginType_FactoryPassword = 2;

        /**
         * 已使用用户名+厂商密码登陆
         */
        public static final int LoginType_ManagePassword = 3;

        /**
         * 已使用用户名+用户密码登陆
         */
        public static final int LoginType_UserPassword = 4;

        /**
         * 使用厂商公有云
         */
        public static final int LoginType_FactoryPublic = 5;

        /**
         * 使用用户公有云
         */
        public static final int LoginType_UserPublic = 6;

        /**
         * 检测是否成功登录
         */
        @JSONField(serialize = false)
        public boolean isSuccessLogin() {
            // Counts as logged in when loginType is non-zero and below 90. For example, 4 gives
            // true, while 0, 90 and 91 give false, and a negative value would also give true.
            // serialize = false keeps fastjson from writing this getter out as a JSON property.
            // LoginType_LoginOngoing is a compile-time constant, so using it before its
            // declaration is legal.
            return loginType != LoginType_LoginNone && loginType < LoginType_LoginOngoing;
        }

        /**
         * 有用户正在登录状态
         */
        public static final int LoginType_LoginOngoing = 90;

        /**
         * 需要重新设置厂商名称
         */
        public static final int LoginType_NeedFactory = 91;

        /**
         * 登录类型<br>
         * 0:未登录状态<br>
         * 小于90:已登陆状态<br>
         * 90及以上:登录中或需要厂商名称
         */
        @JSONField
        public int loginType = LoginType_LoginNone;

        /**
         * 登录时间
         */
        @JSONField
        public String loginTime;

        /**
         * 用户信息版本
         */
        @JSONField
        public String userVersion;

        /**
         * 云端模板信息版本
         */
        @JSONField
        public String templateVersion;

        /**
         * 机型信息版本
         */
        @JSONField
        public String modelVersion;

        /**
         * 分组名称
         */
        @JSONField
        public String groupName;

        /**
         * 登陆ID
         */
        @JSONField
        public String loginID;
    }

    /**
     * 厂商或用户信息（OnlineLoginResult）<br>
     * 描述用户登录时厂商或用户信息的结果。
     */
    public class OnlineLoginResult extends User.OnlineFactoryUserInfo {
        /**
         * 未登录
         */
        public static final int LoginType_LoginNone = 0;

        /**
         * 已使用厂商名称登陆
         */
        public static final int LoginType_FactoryName = 1;

        /**
         * 已使用厂商密码登陆
         */
        public static final int LoginType_FactoryPassword = 2;

        /**
         * 已使用用户名+厂商密码登陆
         */
        public static final int LoginType_ManagePassword = 3;

        /**
         * 已使用用户名+用户密码登陆
         */
        public static final int LoginType_UserPassword = 4;

        /**
         * 使用厂商公有云
         */
        public static final int LoginType_FactoryPublic = 5;

        /**
         * 使用用户公有云
         */
        public static final int LoginType_UserPublic = 6;

        /**
         * 检测是否成功登录
         */
        @JSONField(serialize = false)
        public boolean isSuccessLogin() {
            // Same test as in LoginResult, using this class's own copies of the constants. A
            // change to the codes must therefore be made in both classes.
            return loginType != LoginType_LoginNone && loginType < LoginType_LoginOngoing;
        }

        /**
         * 有用户正在登录状态
         */
        public static final int LoginType_LoginOngoing = 90;

        /**
         * 需要重新设置厂商名称
         */
        public static final int LoginType_NeedFactory = 91;

        /**
         * 登录类型<br>
         * 0:未登录状态<br>
         * 小于90:已登陆状态<br>
         * 90及以上:登录中或需要厂商名称
         */
        @JSONField
        public int loginType = LoginType_LoginNone;

        /**
         * 登录时间
         */
        @JSONField
        public String loginTime;

        /**
         * 用户信息版本
         */
        @JSONField
        public String userVersion;

        /**
         * 云端模板信息版本
         */
        @JSONField
        public String templateVersion;

        /**
         * 机型信息版本
         */
        @JSONField
        public String modelVersion;

        /**
         * 登陆ID
         */
        @JSONField
        public String loginID;
    }

}
