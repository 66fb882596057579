// Stand-in for the K4L video trimmer: told when the video is set.
package life.knowledge4.videotrimmer.interfaces;

public interface OnK4LVideoListener {
    void onVideoPrepared();
}
