package com.hihonor.android.os;

import android.os.UserHandle;

/**
 * Stand-in for the maker's user handle helper (com.hihonor.android.os.UserHandleEx): the platform's
 * id of the user this process runs as.
 */
public class UserHandleEx {
    private UserHandleEx() {
    }

    public static int myUserId() {
        return UserHandle.myUserId();
    }
}
