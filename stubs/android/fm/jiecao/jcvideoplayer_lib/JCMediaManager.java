// Stand-in for the jiecao video player: holds the shared MediaPlayer (the early API's intance()).
package fm.jiecao.jcvideoplayer_lib;

import android.media.MediaPlayer;

public class JCMediaManager {
    private static JCMediaManager instance;
    public MediaPlayer mediaPlayer = new MediaPlayer();

    public static synchronized JCMediaManager intance() {
        if (instance == null) instance = new JCMediaManager();
        return instance;
    }
}
