package dortaro.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;

import java.util.List;

/**
 * The app's sliding tab strip over a ViewPager of fragments.
 */
public class KTabLayout extends SlidingTabLayout {
    public KTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Fills the pager with the fragments, kept by the given manager, and titles the tabs in the same order.
     */
    public void initViewPager(FragmentManager fragmentManager, ViewPager viewPager, final List<Fragment> fragments, String... titles) {
        viewPager.setAdapter(new FragmentPagerAdapter(fragmentManager) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        setViewPager(viewPager, titles);
    }
}
