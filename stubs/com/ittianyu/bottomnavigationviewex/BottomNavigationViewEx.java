// Stand-in for com.ittianyu.bottomnavigationviewex (not served): material BottomNavigationView with the helpers MainActivity calls.
package com.ittianyu.bottomnavigationviewex;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.R;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.lang.reflect.Method;

public class BottomNavigationViewEx extends BottomNavigationView {

    public BottomNavigationViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Without animation the checked label keeps the unchecked size and the icon does not shift. */
    public void enableAnimation(boolean enable) {
        // No original sizes are recorded: after enableAnimation(false) the large label already has
        // the small size, so a later enableAnimation(true) keeps both labels equal, while the
        // library stores the sizes and shift values and restores them; this method also returns
        // void, where the library returns the view for chaining.
        setItemHorizontalTranslationEnabled(enable);
        for (BottomNavigationItemView item : getBottomNavigationItemViews()) {
            TextView small = item.findViewById(R.id.smallLabel);
            TextView large = item.findViewById(R.id.largeLabel);
            setLabelSizes(item, small.getTextSize(), enable ? large.getTextSize() : small.getTextSize());
        }
    }

    /** Both labels of every item get this size (sp). */
    public void setTextSize(float sp) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
        for (BottomNavigationItemView item : getBottomNavigationItemViews()) {
            setLabelSizes(item, px, px);
        }
    }

    public void setCurrentItem(int index) {
        setSelectedItemId(getMenu().getItem(index).getItemId());
    }

    public BottomNavigationItemView[] getBottomNavigationItemViews() {
        ViewGroup menuView = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof BottomNavigationMenuView) menuView = (ViewGroup) child;
        }
        BottomNavigationItemView[] items = new BottomNavigationItemView[menuView.getChildCount()];
        for (int i = 0; i < items.length; i++) {
            items[i] = (BottomNavigationItemView) menuView.getChildAt(i);
        }
        return items;
    }

    // The item keeps label scale factors computed from the label sizes; they are recomputed here.
    private void setLabelSizes(BottomNavigationItemView item, float smallPx, float largePx) {
        ((TextView) item.findViewById(R.id.smallLabel)).setTextSize(TypedValue.COMPLEX_UNIT_PX, smallPx);
        ((TextView) item.findViewById(R.id.largeLabel)).setTextSize(TypedValue.COMPLEX_UNIT_PX, largePx);
        try {
            Method m = BottomNavigationItemView.class.getDeclaredMethod("calculateTextScaleFactors", float.class, float.class);
            m.setAccessible(true);
            m.invoke(item, smallPx, largePx);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
