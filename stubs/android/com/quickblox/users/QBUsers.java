// Stand-in for the QuickBlox SDK: user sign-up, sign-in and lookup in the in-memory service.
package com.quickblox.users;

import com.quickblox.core.server.LocalStore;
import com.quickblox.core.server.Performer;
import com.quickblox.users.model.QBUser;

public class QBUsers {
    public static Performer<QBUser> signUpSignInTask(QBUser user) {
        return new Performer<>(() -> LocalStore.signUpSignIn(user));
    }

    public static Performer<QBUser> signIn(QBUser user) {
        return new Performer<>(() -> LocalStore.signIn(user));
    }

    /**
     * Passwords are not changed by this stub, unlike the SDK, which takes a new password together
     * with the old one. Only login, email, full name and custom data are applied, and each only
     * when it is not null.
     */
    public static Performer<QBUser> updateUser(QBUser user) {
        return new Performer<>(() -> LocalStore.updateUser(user));
    }

    public static Performer<QBUser> getUser(int id) {
        return new Performer<>(() -> LocalStore.getUser(id));
    }
}
