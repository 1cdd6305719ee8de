package common;

import android.app.Application;
import android.content.Context;
import android.os.UserManager;

/**
 * The current user's state (one instance).
 */
public final class UserStateManager {
    private UserStateManager() {
    }

    private static final class Holder {
        private static final UserStateManager INSTANCE = new UserStateManager();
    }

    public static UserStateManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * True once the user has unlocked the device since boot (credential storage is readable).
     */
    public boolean isUserUnlocked() {
        Application app = AppUtils.getApplication();
        UserManager users = app == null ? null : (UserManager) app.getSystemService(Context.USER_SERVICE);
        return users != null && users.isUserUnlocked();
    }
}
