/*
 * Builds its own RecyclerView with pager snapping so a fling settles on one full-screen page, and
 * adds it to the refresh layout. When scrolling stops, after any layout, or on setCurrentPosition,
 * play moves the single KVideoView into that page between its cover and controller, points it at
 * the item's url and starts it. currentPosition is the page that should play and playingPosition
 * the one the player is loaded for. A lifecycle observer pauses, resumes and releases the player
 * with its host, and subclasses supply each page's overlay through newController.
 */
package douyin.util.simple;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import dortaro.parent.ParentFragment;
import douyin.DouYinController;
import utils.kkutils.ui.pullrefresh.KKRefreshLayout;

/**
 * The vertical feed, one video a page: a RecyclerView added into the given refresh layout. Each page
 * holds a cover and its controller; the one player is moved into the current page and plays there.
 */
public abstract class DouYinAdapter extends RecyclerView.Adapter<DouYinAdapter.Holder> {
    private final RecyclerView recyclerView;
    private final LinearLayoutManager layoutManager;
    private final KVideoView player;
    private List<VideoBean> list;
    private int currentPosition;
    /**
     * -1 means the player holds no page, so the next play of any position loads it.
     */
    private int playingPosition = -1;
    /**
     * Remembers whether the video was running at ON_PAUSE, so ON_RESUME restarts only a video that
     * the pause stopped.
     */
    private boolean pausedByLifecycle;

    public DouYinAdapter(Lifecycle lifecycle, KKRefreshLayout refreshLayout, List<VideoBean> list) {
        this.list = list;
        Context context = refreshLayout.getContext();
        player = new KVideoView(context);
        recyclerView = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        final PagerSnapHelper snapHelper = new PagerSnapHelper();
        // Snapping makes each fling end on exactly one page.
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.setAdapter(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                // Acts only once scrolling has stopped; dragging and settling states are ignored.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) return;
                View snapView = snapHelper.findSnapView(layoutManager);
                // Plays the page the snap helper settled on, e.g. after a swipe from page 0 down
                // to page 1, play(1).
                if (snapView != null) play(layoutManager.getPosition(snapView));
            }
        });
        // The current page plays once it has been laid out.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // A page's holder exists only after layout and play returns early without one, so
                // this retries on each layout until playingPosition catches up; when both match it
                // does nothing.
                if (playingPosition != currentPosition) play(currentPosition);
            }
        });
        refreshLayout.addView(recyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        lifecycle.addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_PAUSE) {
                    // isPlaying is read before pause, which would make it false.
                    pausedByLifecycle = player.isPlaying();
                    player.pause();
                } else if (event == Lifecycle.Event.ON_RESUME && pausedByLifecycle) {
                    player.start();
                } else if (event == Lifecycle.Event.ON_DESTROY) {
                    player.release();
                }
            }
        });
    }

    public abstract DouYinController newController();

    /** Page 1 replaces the feed and starts again at its top; a later page is appended. */
    public void setData(int page, List<VideoBean> list) {
        // The old size is taken before the list is replaced, so the inserted range can be
        // computed.
        int oldSize = this.list.size();
        this.list = list;
        if (page == 1) {
            // Page 1 drops the player and resets both positions, so the next layout starts page 0
            // of the new list.
            player.release();
            playingPosition = -1;
            currentPosition = 0;
            notifyDataSetChanged();
            recyclerView.scrollToPosition(0);
        } else {
            // Only the tail is announced, so the new list must start with the old items; e.g. 10
            // old and 20 new items inserts positions 10 to 19.
            notifyItemRangeInserted(oldSize, list.size() - oldSize);
        }
    }

    public void setCurrentPosition(int position) {
        recyclerView.scrollToPosition(position);
        // If the scroll has not been laid out yet, play finds no holder, and the layout listener
        // plays it since currentPosition is already set.
        play(position);
    }

    /** Plays the current page again, e.g. after it was paused. */
    public void playPre() {
        play(currentPosition);
    }

    private void play(int position) {
        // currentPosition is set first so a call that finds no holder is retried by the layout
        // listener.
        currentPosition = position;
        // The same page only resumes, without reloading its url.
        if (position == playingPosition) {
            player.start();
            return;
        }
        Holder holder = (Holder) recyclerView.findViewHolderForAdapterPosition(position);
        if (holder == null) return;
        // The old video is stopped before the player leaves its page.
        player.release();
        // A view can have only one parent, so the player is detached from its last page first.
        if (player.getParent() != null) ((ViewGroup) player.getParent()).removeView(player);
        // Index 1 puts the player above the cover at index 0 and below the controller, which moves
        // up to index 2.
        holder.page.addView(player, 1, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        player.setVideoController(holder.controller);
        player.setUrl(list.get(position).url);
        playingPosition = position;
        player.start();
        // The controller is told only after start has been called.
        holder.controller.onCommitStartPlay(player, position);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        FrameLayout page = new FrameLayout(parent.getContext());
        page.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT));
        ImageView cover = new ImageView(parent.getContext());
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        page.addView(cover, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Each page gets its own controller from the subclass, kept in its holder.
        DouYinController controller = newController();
        page.addView(controller, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return new Holder(page, cover, controller);
    }

    // A payload (notifyItemChanged(position, payload)) rebinds the same page, so its video keeps playing.
    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        VideoBean item = list.get(position);
        // The cover is loaded on every bind, so a recycled page shows its new item's image.
        ParentFragment.loadImage(holder.cover, item.thumb);
        holder.controller.initData(list, position, item);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final FrameLayout page;
        final ImageView cover;
        final DouYinController controller;

        Holder(FrameLayout page, ImageView cover, DouYinController controller) {
            super(page);
            this.page = page;
            this.cover = cover;
            this.controller = controller;
        }
    }
}
