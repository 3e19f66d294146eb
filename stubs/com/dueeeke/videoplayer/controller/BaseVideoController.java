// Stand-in for com.dueeeke.videoplayer (not served): the controller overlay of a VideoView; polls setProgress() while playing.
package com.dueeeke.videoplayer.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.player.VideoView;

public abstract class BaseVideoController extends FrameLayout {
    protected View mControllerView;
    protected VideoView mMediaPlayer;
    /** Set by setProgress() to keep being polled while the video plays. */
    protected boolean showProgress;

    private final Runnable progressPoll = new Runnable() {
        @Override
        public void run() {
            int delay = setProgress();
            if (showProgress && mMediaPlayer.isPlaying()) postDelayed(this, delay);
        }
    };

    public BaseVideoController(Context context) {
        this(context, null);
    }

    public BaseVideoController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    protected abstract int getLayoutId();

    protected void initView() {
        mControllerView = LayoutInflater.from(getContext()).inflate(getLayoutId(), this, false);
        addView(mControllerView);
    }

    public void setMediaPlayer(VideoView mediaPlayer) {
        mMediaPlayer = mediaPlayer;
    }

    /** Returns the delay in ms before the next call. */
    protected int setProgress() {
        return 0;
    }

    public void setPlayState(int playState) {
        removeCallbacks(progressPoll);
        if (playState == VideoView.STATE_PLAYING) post(progressPoll);
    }
}
