package dortaro.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's tab strip without a pager, over the library's.
 */
public class KTabNormalLayout extends utils.kkutils.ui.tablayout.KTabNormalLayout {
    public KTabNormalLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
