/*
 * Read-only contract for the current user's account state and display data. To change the user,
 * the held object is replaced.
 */
package app.sdk.common.user;

/**
 * The current user: EmptyUserInfo while logged out. The Mine card binds it as variable 5.
 */
public interface UserInfo {
    boolean isLoggedIn();

    String getToken();

    String getNickname();

    String getAvatarUrl();

    int getUid();

    /** The count line of the Mine card. */
    String getCount();

    /** Whether the gold-coin panels and bubble are shown for this user. */
    boolean isCoinEnabled();
}
