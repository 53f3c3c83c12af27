/*
 * Defines the JSON data classes exchanged with the cloud user service, which fastjson reads and
 * writes through their @JSONField members, plus one fetch helper. UserInfos.getUserInfos sends a
 * GET with a loginID to /api/user under LoginManager.sCloudURL, parses the reply into UserInfos
 * and hands it to an OnComplateRequest callback. UserInfo and OnlineUserInfo carry the same user
 * members and the same member-by-member change test used by Base.CBase. OnlineUserInfos can split
 * its flat item list into runs of consecutive entries sharing one group, filling two parallel
 * lists.
 */
package com.syrovia.cloud.user;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.syrovia.cloud.ApiResult;
import com.syrovia.cloud.Base;
import com.syrovia.cloud.login.LoginManager;
import com.syrovia.common.DzString;
import com.yanzhenjie.nohttp.RequestMethod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface User 
{
    /**
     * User list as returned by the server; items and version come from ApiResult.VersionItems, and
     * UserManager overwrites factoryID with the factory that was logged in when the request was
     * sent.
     */
    public static class UserInfos extends ApiResult.VersionItems<UserInfo>
    {
        @JSONField
        public String factoryID;
        
        /**
         * The callback is invoked only from onSucceed, after the base listener's own handling, so
         * a failed request produces no callback; a null callback is allowed and the result is then
         * dropped.
         */
        public static void getUserInfos(String loginID, OnComplateRequest onComplateRequest)
        {
            Map<String, String> params = new HashMap<>();
            params.put("loginID", loginID);
            ApiResult.request(LoginManager.sCloudURL + "/api/user", params, RequestMethod.GET, UserInfos.class, new ApiResult.Listener<UserInfos>() {
                @Override
                public void onSucceed(UserInfos userInfos) {
                    super.onSucceed(userInfos);
                    if(null != onComplateRequest) {
                        onComplateRequest.onComplate(userInfos);
                    }
                }
            });
        }
    }
    
    public static class UserResult extends FactoryUserInfo
    {
        
    }
    
    /**
     * Request body for user and password changes; it inherits the UserInfo members, and the
     * PwdType_ constants name the values 0 to 3 for passwordType.
     */
    public static class UserRequest extends UserInfo
    {
        public static final int PwdType_None = 0;
        public static final int PwdType_Factory = 1;
        public static final int PwdType_Manage = 2;
        public static final int PwdType_User = 3;
        
        @JSONField
        public String loginID;
        
        @JSONField
        public String newPassword;
        
        @JSONField
        public String oldPassword;
        
        @JSONField
        public String defaultUser;
        
        @JSONField
        public int addFactoryFlag;
        
        @JSONField
        public int delFactoryFlag;
        
        @JSONField
        public int addUserFlag;
        
        @JSONField
        public int delUserFlag;
        
        @JSONField
        public int passwordType;
    }
    
    /**
     * Factory record with the same factory members that FactoryUserInfo and OnlineFactoryUserInfo
     * add to their user classes.
     */
    public static class FactoryInfo extends Base
    {
        public static final int Flag_PublicVisit = 1;
        
        @JSONField
        public String factoryID;
        
        @JSONField
        public String factoryName;
        
        @JSONField
        public String factoryPhone;
        
        @JSONField
        public int factoryFlag;
        
        @JSONField
        public String defaultUser;
    }
    
    /**
     * A UserInfo widened with the factory members, so one JSON object carries both the user and
     * its factory.
     */
    public static class FactoryUserInfo extends UserInfo
    {
        @JSONField
        public String factoryID;
        
        @JSONField
        public String factoryName;
        
        @JSONField
        public String factoryPhone;
        
        @JSONField
        public int factoryFlag;
        
        @JSONField
        public String defaultUser;
    }
    
    /**
     * mGroupNameList and mItemCountList are built from items by getGroupNameAndList and are
     * parallel: entry k of one names the group whose users are entry k of the other.
     */
    public static class OnlineUserInfos extends ApiResult.VersionItems<OnlineUserInfo>
    {
        @JSONField
        public String factoryID;
        
        @JSONField
        public List<String> mGroupNameList;
        
        @JSONField
        public List<List<OnlineUserInfo>> mItemCountList;
        
        /**
         * If either derived list already has entries, this returns without rebuilding, even if
         * items changed since. Grouping uses only adjacency, so items must arrive ordered by
         * group: group keys X, X, Y, X give names [X, Y, X] with run sizes [2, 1, 1]. With null or
         * empty items both lists are left empty, so a later call tries again.
         */
        public void getGroupNameAndList()
        {
            if(null != mGroupNameList && 0 < mGroupNameList.size())
            {
                return;
            }
            
            if(null != mItemCountList && 0 < mItemCountList.size())
            {
                return;
            }
            
            mGroupNameList = new ArrayList<String>();
            mItemCountList = new ArrayList<List<OnlineUserInfo>>();
            List<OnlineUserInfo> onlineUserInfos = null;
            List<OnlineUserInfo> onlineUserResults = null;
            
            if(null != items && 0 < items.size())
            {
                onlineUserInfos = items;
                
                if(0 < onlineUserInfos.size() && null != onlineUserInfos)
                {
                    for (int i = 0; i < onlineUserInfos.size(); i++)
                    {
                        // The group key is the third '/'-separated segment, e.g. 'a/b/X' gives
                        // 'X'; each groupName must be non-null and have at least three segments or
                        // this line throws.
                        String groupName = onlineUserInfos.get(i).groupName.split("/")[2];
                        
                        OnlineUserInfo onlineUserInfo = onlineUserInfos.get(i);
    
                        if(0 == i)
                        {
                            onlineUserResults = new ArrayList<OnlineUserInfo>();
                            
                            mGroupNameList.add(groupName);
                            onlineUserResults.add(onlineUserInfo);
                        }
                        else if(0 < i)
                        {
                            String lastGroup = onlineUserInfos.get(i - 1).groupName.split("/")[2];
    
                            // The same key as the previous item extends the current run; a new key
                            // closes the run into mItemCountList and opens the next one.
                            if(DzString.equalsNullSafe(lastGroup, groupName))
                            {
                                onlineUserResults.add(onlineUserInfo);
                            }
                            else
                            {
                                mGroupNameList.add(groupName);
                                mItemCountList.add(onlineUserResults);
                                
                                onlineUserResults = new ArrayList<OnlineUserInfo>();
                                
                                onlineUserResults.add(onlineUserInfo);
                            }
                        }
    
                        // The last run is never closed by a key change, so it is added here once
                        // the final item is placed.
                        if(i == onlineUserInfos.size() - 1)
                        {
                            mItemCountList.add(onlineUserResults);
                        }
                    }
                }
            }
        }
    }
    
    public static class OnlineFactoryUserInfo extends OnlineUserInfo
    {
        @JSONField
        public String factoryID;
        
        @JSONField
        public String factoryName;
        
        @JSONField
        public String factoryPhone;
        
        @JSONField
        public int factoryFlag;
        
        @JSONField
        public String defaultUser;
    }
    
    /**
     * Same members and change test as UserInfo but a separate class, so comparing it with a plain
     * UserInfo in compareTo yields BothChanged.
     */
    public static class OnlineUserInfo extends Base.CBase
    {
        public static final int Flag_NoPublicVisit = 1;
        
        @JSONField
        public String userID;
        
        @JSONField
        public String username;
        
        @JSONField
        public String userPhone;
        
        @JSONField
        public int userFlag;
        
        /**
         * True when the Flag_NoPublicVisit bit is clear: userFlag 2 gives 2 & 1 = 0, so true;
         * userFlag 3 gives 1, so false. serialize = false keeps this getter out of the JSON
         * output.
         */
        @JSONField(serialize = false)
        public boolean hasPublicVisit()
        {
            return 0 == (userFlag & Flag_NoPublicVisit);
        }
        
        @JSONField
        public boolean hasManagePassword;
        
        @JSONField
        public String groupName;

        /**
         * Collapses six members into one changed flag passed to Base.CBase.union together with
         * false; TextUtils.equals treats two nulls as equal, so null against null counts as
         * unchanged.
         */
        @Override
        public Base.CResult compareTo(Base.CBase o)
        {
            if(o instanceof OnlineUserInfo)
            {
                OnlineUserInfo info = (OnlineUserInfo) o;
                return Base.CBase.union(userFlag != info.userFlag
                        || hasManagePassword != info.hasManagePassword
                        || !TextUtils.equals(userID, info.userID)
                        || !TextUtils.equals(username, info.username)
                        || !TextUtils.equals(userPhone, info.userPhone)
                        || !TextUtils.equals(groupName, info.groupName)
                    , false);
            }
            return Base.CResult.BothChanged;
        }
    }
    
    /**
     * Core user record held in UserInfos.items and extended by the request, factory and login
     * classes in this file.
     */
    public static class UserInfo extends Base.CBase
    {
        public static final int Flag_NoPublicVisit = 1;
        
        @JSONField
        public String userID;
        
        @JSONField
        public String username;
        
        @JSONField
        public String userPhone;
        
        @JSONField
        public int userFlag;
        
        /**
         * Derived from userFlag rather than stored, and excluded from serialization so it is never
         * written as a member.
         */
        @JSONField(serialize = false)
        public boolean hasPublicVisit()
        {
            return 0 == (userFlag & Flag_NoPublicVisit);
        }
        
        @JSONField
        public boolean hasManagePassword;
        
        @JSONField
        public String groupName;

        /**
         * Subclasses such as FactoryUserInfo also pass this instanceof test, so their extra
         * factory members never affect the result.
         */
        @Override
        public Base.CResult compareTo(Base.CBase o)
        {
            if(o instanceof UserInfo)
            {
                UserInfo info = (UserInfo) o;
                return Base.CBase.union(userFlag != info.userFlag
                        || hasManagePassword != info.hasManagePassword
                        || !TextUtils.equals(userID, info.userID)
                        || !TextUtils.equals(username, info.username)
                        || !TextUtils.equals(userPhone, info.userPhone)
                        || !TextUtils.equals(groupName, info.groupName)
                    , false);
            }
            return Base.CResult.BothChanged;
        }
    }

    public static class UserInfoEx extends UserInfo
    {
        @JSONField
        public String loginID;

        @JSONField
        public String userPassword;

        @JSONField
        public String managePassword;
    }
    
    /**
     * The result is typed as Object, so receivers check its runtime type, as UserManager does with
     * instanceof.
     */
    public interface OnComplateRequest
    {
        void onComplate(Object object);
    }
}
