// Stand-in for the QuickBlox SDK: sessions of the in-memory service.
package com.quickblox.auth;

import com.quickblox.auth.session.QBSession;
import com.quickblox.core.exception.BaseServiceException;
import com.quickblox.core.server.LocalStore;
import com.quickblox.core.server.Performer;
import com.quickblox.users.model.QBUser;

import java.util.Date;

public class QBAuth {
    public static Performer<QBSession> createSession(QBUser user) {
        return new Performer<>(() -> LocalStore.createSession(user));
    }

    /** Resumes a session this process issued; an unknown or expired token is refused. */
    public static QBSession createFromExistentToken(String token, Date expirationDate) throws BaseServiceException {
        QBSession session = LocalStore.restoreSession(token);
        if (session == null) throw new BaseServiceException("Unknown or expired session token");
        return session;
    }
}
