// Replacement of the utility library utils.kkutils (not served), written from its callers: ViewPager usable from XML.
package utils.kkutils.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class KKViewPager extends ViewPager {
    public KKViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
