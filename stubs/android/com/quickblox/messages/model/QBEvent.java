// Stand-in for the QuickBlox SDK: a push event, recorded by the in-memory service.
package com.quickblox.messages.model;

import com.quickblox.core.helper.StringifyArrayList;

import java.io.Serializable;

public class QBEvent implements Serializable {
    private StringifyArrayList<Integer> userIds;
    private QBEnvironment environment;
    private QBNotificationType notificationType;
    private String message;
    private QBPushType pushType;

    public StringifyArrayList<Integer> getUserIds() {
        return userIds;
    }

    public void setUserIds(StringifyArrayList<Integer> userIds) {
        this.userIds = userIds;
    }

    public void setEnvironment(QBEnvironment environment) {
        this.environment = environment;
    }

    public void setNotificationType(QBNotificationType notificationType) {
        this.notificationType = notificationType;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPushType(QBPushType pushType) {
        this.pushType = pushType;
    }
}
