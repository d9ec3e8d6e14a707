/*
 * Plain holder for a third-party login's user id, icon and name; ShareLoginUtils leaves all three
 * null after a failed or cancelled login.
 */
package com.example.mob.share.login;

/** 第三方登录得到的用户资料 */
public class UserInfo {
    private String userId;
    private String userIcon;
    private String userName;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
