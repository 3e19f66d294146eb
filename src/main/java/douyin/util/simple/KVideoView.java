package douyin.util.simple;

import android.content.Context;

import com.dueeeke.videoplayer.player.VideoView;

/** The feed's single player, moved by DouYinAdapter to the page that plays. */
public class KVideoView extends VideoView {
    public KVideoView(Context context) {
        super(context);
    }
}
