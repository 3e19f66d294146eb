// Replacement of the utility library utils.kkutils (not served), written from its callers: sets RecyclerView layout managers (kept when one of the same kind is already set, so scrolling survives reloads).
package utils.kkutils.ui.recycleview;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class RecycleViewTool {

    public static void initRecycleViewStaggeredGrid(RecyclerView recyclerView, int spanCount) {
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof StaggeredGridLayoutManager && ((StaggeredGridLayoutManager) lm).getSpanCount() == spanCount) return;
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL));
    }

    /** Vertical list; the three ints (divider settings in the original) are not used. */
    public static void initRecycleViewLinearlayout(RecyclerView recyclerView, int a, int b, int c) {
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof LinearLayoutManager && !(lm instanceof GridLayoutManager)) return;
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
    }

    /** Vertical grid of spanCount columns; the other arguments (spacing settings in the original) are not used. */
    public static void initRecycleViewGrid(RecyclerView recyclerView, int spanCount, int a, int b, Object x, Object y) {
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), spanCount));
    }
}
