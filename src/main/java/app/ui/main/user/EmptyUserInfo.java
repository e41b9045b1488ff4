/*
 * Stands for a user who is not logged in: every check returns false, every string is null and the
 * uid is 0.
 */
package app.ui.main.user;

import app.sdk.common.user.UserInfo;

public class EmptyUserInfo implements UserInfo {
    @Override
    public boolean isLoggedIn() {
        //默认返回未登录
        return false;
    }

    @Override
    public String getToken() {
        // Callers get null, not an empty string, for the token and the other text fields.
        return null;
    }

    @Override
    public String getNickname() {
        //默认昵称
        return null;
    }

    @Override
    public String getAvatarUrl() {
        //默认头像地址
        return null;
    }

    @Override
    public int getUid() {
        //默认0
        return 0;
    }

    @Override
    public String getCount() {
        return null;
    }

    @Override
    public boolean isCoinEnabled() {
        // No coin features while logged out.
        return false;
    }
}
