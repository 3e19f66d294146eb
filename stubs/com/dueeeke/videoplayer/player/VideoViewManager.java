// Stand-in for com.dueeeke.videoplayer (not served): keeps the player that started last, so only one plays.
package com.dueeeke.videoplayer.player;

public class VideoViewManager {
    private static final VideoViewManager INSTANCE = new VideoViewManager();
    private VideoView current;

    public static VideoViewManager instance() {
        return INSTANCE;
    }

    void setCurrent(VideoView player) {
        if (current != null && current != player) current.pause();
        current = player;
    }

    void remove(VideoView player) {
        if (current == player) current = null;
    }

    public void pause() {
        if (current != null) current.pause();
    }
}
