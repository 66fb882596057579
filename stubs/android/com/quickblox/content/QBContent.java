// Stand-in for the QuickBlox SDK: file storage for chat attachments. An uploaded file is copied to
// the process's temporary folder; its public URL is the copy's file: URL.
package com.quickblox.content;

import android.net.Uri;

import com.quickblox.content.model.QBFile;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.core.server.LocalStore;
import com.quickblox.core.server.Performer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class QBContent {
    public static Performer<QBFile> uploadFileTask(File file, boolean publicAccess, String tags) {
        return new Performer<>(() -> {
            try {
                File dir = new File(System.getProperty("java.io.tmpdir"), "qb-content");
                dir.mkdirs();
                String uid = LocalStore.newId();
                File stored = new File(dir, uid + "-" + file.getName());
                Files.copy(file.toPath(), stored.toPath());
                return new QBFile(uid, Uri.fromFile(stored).toString());
            } catch (IOException e) {
                throw new QBResponseException(e.getMessage());
            }
        });
    }
}
