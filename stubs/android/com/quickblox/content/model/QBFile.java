// Stand-in for the QuickBlox SDK: a stored file (uid and public URL).
package com.quickblox.content.model;

import java.io.Serializable;

public class QBFile implements Serializable {
    private final String uid;
    private final String publicUrl;

    public QBFile(String uid, String publicUrl) {
        this.uid = uid;
        this.publicUrl = publicUrl;
    }

    public String getUid() {
        return uid;
    }

    public String getPublicUrl() {
        return publicUrl;
    }
}
