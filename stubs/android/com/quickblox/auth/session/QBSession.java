// Stand-in for the QuickBlox SDK: a session issued by the in-memory service.
package com.quickblox.auth.session;

import java.io.Serializable;
import java.util.Date;

public class QBSession implements Serializable {
    private final Integer id;
    private final String token;
    private final Integer userId;
    private final Date tokenExpirationDate;
    private final Integer timestamp;

    public QBSession(Integer id, String token, Integer userId, Date tokenExpirationDate, Integer timestamp) {
        this.id = id;
        this.token = token;
        this.userId = userId;
        this.tokenExpirationDate = tokenExpirationDate;
        this.timestamp = timestamp;
    }

    public Integer getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    public Integer getUserId() {
        return userId;
    }

    public Date getTokenExpirationDate() {
        return tokenExpirationDate;
    }

    public Integer getTimestamp() {
        return timestamp;
    }
}
