// Stand-in for the K4L video trimmer (the app's variant with onSaveClicked(int)): a view that
// takes the video and, on save, hands back the chosen file unchanged, or "failure" when the video
// is known to be shorter than the minimum. No cutting, no drawing.
package life.knowledge4.videotrimmer;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import life.knowledge4.videotrimmer.interfaces.OnK4LVideoListener;
import life.knowledge4.videotrimmer.interfaces.OnTrimVideoListener;

public class K4LVideoTrimmer extends FrameLayout {
    private OnTrimVideoListener trimListener;
    private OnK4LVideoListener videoListener;
    private Uri uri;
    private long durationMs = -1;

    public K4LVideoTrimmer(Context context) {
        super(context);
    }

    public K4LVideoTrimmer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxDuration(int seconds) {
    }

    public void setVideoInformationVisibility(boolean visible) {
    }

    public void setOnTrimVideoListener(OnTrimVideoListener listener) {
        trimListener = listener;
    }

    public void setOnK4LVideoListener(OnK4LVideoListener listener) {
        videoListener = listener;
    }

    /** Reads the duration when the platform can (else it stays unknown) and reports it prepared. */
    public void setVideoURI(Uri uri) {
        this.uri = uri;
        durationMs = -1;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(getContext(), uri);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (duration != null) durationMs = Long.parseLong(duration);
        } catch (RuntimeException e) {
            durationMs = -1;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        if (videoListener != null) videoListener.onVideoPrepared();
    }

    /** "failure" when no video is set or it is shorter than minMs; otherwise gives back the file. */
    public String onSaveClicked(int minMs) {
        if (uri == null || durationMs >= 0 && durationMs < minMs) return "failure";
        if (trimListener != null) {
            trimListener.onTrimStarted();
            trimListener.getResult(uri);
        }
        return "success";
    }

    public void destroy() {
    }
}
