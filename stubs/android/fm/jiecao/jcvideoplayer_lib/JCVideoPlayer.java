// Stand-in for the jiecao video player: a view that takes the video address; it plays nothing.
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class JCVideoPlayer extends FrameLayout {
    protected String url;

    public JCVideoPlayer(Context context) {
        super(context);
    }

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Resets the shared player. */
    public static void releaseAllVideos() {
        JCMediaManager.intance().mediaPlayer.reset();
    }

    public boolean setUp(String url, Object... objects) {
        this.url = url;
        return true;
    }
}
