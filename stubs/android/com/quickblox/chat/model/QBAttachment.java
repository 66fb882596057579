// Stand-in for the QuickBlox SDK: a file ("photo", "video") attached to a chat message.
package com.quickblox.chat.model;

import java.io.Serializable;

public class QBAttachment implements Serializable {
    private final String type;
    private String url;

    public QBAttachment(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
