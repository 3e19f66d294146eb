// Stand-in for com.dueeeke.videoplayer (not served): a player view over android.media.MediaPlayer that reports its states to its controller.
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.BaseVideoController;

public class VideoView extends FrameLayout {
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;

    private MediaPlayer mediaPlayer;
    private boolean prepared;
    private Surface surface;
    private String url;
    private int state = STATE_IDLE;
    private BaseVideoController controller;

    public VideoView(Context context) {
        super(context);
        TextureView textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                surface = new Surface(texture);
                if (mediaPlayer != null) mediaPlayer.setSurface(surface);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                surface = null;
                if (mediaPlayer != null) mediaPlayer.setSurface(null);
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            }
        });
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setVideoController(BaseVideoController controller) {
        // The controller is never added as a child view here, so it shows only where the caller
        // lays it out itself, unlike the library's VideoView, which places it over the video; a
        // null controller also throws on the next line instead of just removing the old one.
        this.controller = controller;
        controller.setMediaPlayer(this);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** Prepares and plays the url, or resumes a paused or completed playback. */
    public void start() {
        VideoViewManager.instance().setCurrent(this);
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            if (surface != null) mediaPlayer.setSurface(surface);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    prepared = true;
                    if (state == STATE_PREPARING) {
                        mp.start();
                        setPlayState(STATE_PLAYING);
                    }
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    setPlayState(STATE_PLAYBACK_COMPLETED);
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    setPlayState(STATE_ERROR);
                    return true;
                }
            });
            try {
                mediaPlayer.setDataSource(url);
                mediaPlayer.prepareAsync();
                setPlayState(STATE_PREPARING);
            } catch (Exception e) {
                setPlayState(STATE_ERROR);
            }
        } else if (state == STATE_PAUSED || state == STATE_PLAYBACK_COMPLETED) {
            if (prepared) {
                mediaPlayer.start();
                setPlayState(STATE_PLAYING);
            } else {
                setPlayState(STATE_PREPARING);
            }
        }
    }

    public void pause() {
        if (state == STATE_PLAYING) mediaPlayer.pause();
        if (state == STATE_PLAYING || state == STATE_PREPARING) setPlayState(STATE_PAUSED);
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
            prepared = false;
            setPlayState(STATE_IDLE);
        }
        VideoViewManager.instance().remove(this);
    }

    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    /**
     * Before start() or after release() mediaPlayer is null, so this throws a
     * NullPointerException, unlike the library, which returns 0 while the player is not in a
     * playback state; getCurrentPosition() below behaves the same way.
     */
    public long getDuration() {
        return mediaPlayer.getDuration();
    }

    public long getCurrentPosition() {
        return mediaPlayer.getCurrentPosition();
    }

    private void setPlayState(int playState) {
        state = playState;
        if (controller != null) controller.setPlayState(playState);
    }
}
