package session;

import com.elvolio.xianying.bean.User;

import app.report2.UserManager;

/** The signed-in session: token, user id and logged-in state, read from the one user store. */
public class UserSession {

    public static final UserSession instance = new UserSession();

    public static UserSession get() {
        return instance;
    }

    public static UserSession getInstance() {
        return instance;
    }

    public static UserSession current() {
        return instance;
    }

    public boolean isLoggedIn() {
        return UserManager.INSTANCE.isLogin();
    }

    public boolean isLogin() {
        return isLoggedIn();
    }

    public String getToken() {
        return UserManager.INSTANCE.getToken();
    }

    public String getAccountToken() {
        return getToken();
    }

    /** The user's id as text, "" when no user is stored. */
    public String getUserId() {
        User user = UserManager.INSTANCE.getUser();
        return user == null ? "" : String.valueOf(user.getUser_id());
    }

    public User getUser() {
        return UserManager.INSTANCE.getUser();
    }

    /** Stores the token of a finished login and tells the listeners. */
    public void login(String token) {
        UserManager.INSTANCE.setToken(token);
        ChallengeListenerRegistry.notifyLogin();
    }

    /** Forgets the token and the cached user, without telling anyone. */
    public void clear() {
        UserManager.INSTANCE.clear();
    }

    public void logout() {
        clear();
        ChallengeListenerRegistry.notifyLogout();
    }
}
