/*
 * Base overlay for a feed page, built on the player library's controller: the adapter calls
 * initData each time it binds a page and onCommitStartPlay once the shared player has started on
 * that page. onCommitStartPlay does nothing here and can be overridden.
 */
package douyin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.dueeeke.videoplayer.controller.BaseVideoController;

import douyin.util.simple.KVideoView;
import douyin.util.simple.VideoBean;

import java.util.List;

/** The overlay of one feed page: bound to its item by DouYinAdapter, told when its page starts playing. */
public abstract class DouYinController extends BaseVideoController {
    protected VideoBean item;
    protected int position;

    public DouYinController(Context context) {
        super(context);
    }

    public DouYinController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DouYinController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Stores the bound item and its index; a recycled page gets this call again with its new item.
     */
    public void initData(List<VideoBean> list, int first, VideoBean item) {
        this.item = item;
        this.position = first;
    }

    public void onCommitStartPlay(KVideoView player, int position) {
    }

    /**
     * mControllerView comes from BaseVideoController.
     */
    public View getView() {
        return mControllerView;
    }
}
