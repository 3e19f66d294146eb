// Replacement of the utility library utils.kkutils (not served), written from its callers: pull-to-refresh layout with load-more when its RecyclerView child reaches the end.
package utils.kkutils.ui.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Extends SwipeRefreshLayout, so its pull gesture and spinner are Android's, while taking a
 * smartrefresh listener; a bound PageControl gives page 1 on refresh and the next page when a
 * RecyclerView child is scrolled down to its end, and stopRefresh must be called after each load,
 * or later load-more calls stay blocked.
 */
public class KKRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {
    private com.scwang.smartrefresh.layout.listener.OnRefreshListener refreshListener;
    private PageControl<?> pageControl;
    private LoadListDataInterface loadListData;
    private boolean enableLoadMore = true;
    private boolean loadingMore;

    public KKRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                notifyRefresh();
            }
        });
    }

    public interface LoadListDataInterface {
        void loadPageData(int pageNum);
    }

    public void setOnRefreshListener(com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setEnableLoadMore(boolean enable) {
        enableLoadMore = enable;
    }

    /** Shows the refresh indicator and runs the refresh listener (page 1 for a bound PageControl). */
    public void autoRefresh() {
        setRefreshing(true);
        notifyRefresh();
    }

    private void notifyRefresh() {
        if (refreshListener != null) refreshListener.onRefresh(this);
        else setRefreshing(false);
    }

    /** Pull-to-refresh loads pc.init(), load-more pc.getNextPageNum(); the first page is loaded now. */
    public void bindLoadDataAndRefresh(PageControl<?> pc, LoadListDataInterface l) {
        bindLoadDataAndRefreshNotRefresh(pc, l);
        autoRefresh();
    }

    public void bindLoadDataAndRefreshNotRefresh(final PageControl<?> pc, final LoadListDataInterface l) {
        pageControl = pc;
        loadListData = l;
        refreshListener = new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                l.loadPageData(pc.init());
            }
        };
    }

    /** Ends the refresh and the load-more in progress. */
    public void stopRefresh(PageControl<?> pc) {
        setRefreshing(false);
        loadingMore = false;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof RecyclerView) {
            ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) loadMore();
                }
            });
        }
    }

    private void loadMore() {
        if (!enableLoadMore || loadingMore || isRefreshing() || loadListData == null) return;
        int next = pageControl.getNextPageNum();
        if (next < 0) return;
        loadingMore = true;
        loadListData.loadPageData(next);
    }
}
