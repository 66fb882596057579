// Response of multipart POST uploadVideo.
package com.app.shadow.model.output;

public class UploadVideoResponse {
    private String status;
    private String message;

    public String getStatus() { return status; }
    public String getMessage() { return message; }
}
