// Replacement of the utility library utils.kkutils (not served), written from its callers: flyco CommonTabLayout with tabs made from plain titles.
package utils.kkutils.ui.tablayout;

import android.content.Context;
import android.util.AttributeSet;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;

import java.util.ArrayList;

public class KTabNormalLayout extends CommonTabLayout {
    public KTabNormalLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** One tab per title (which may hold "\n"); iconRes > 0 is shown on every tab, -1 means no icon. */
    public void setTabData(final int iconRes, String... titles) {
        setIconVisible(iconRes > 0);
        ArrayList<CustomTabEntity> entities = new ArrayList<>();
        for (final String title : titles) {
            entities.add(new CustomTabEntity() {
                @Override
                public String getTabTitle() {
                    return title;
                }

                @Override
                public int getTabSelectedIcon() {
                    return Math.max(iconRes, 0);
                }

                @Override
                public int getTabUnselectedIcon() {
                    return Math.max(iconRes, 0);
                }
            });
        }
        setTabData(entities);
    }
}
