// Replacement of the utility library utils.kkutils (not served), written from its callers: RecyclerView bound to a caller's List, one row layout per view type.
package utils.kkutils.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class KKSimpleRecycleView extends RecyclerView {
    private final InnerAdapter innerAdapter = new InnerAdapter();
    private ItemDecoration divider;

    public KKSimpleRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List<?> data, int layoutRes, KKRecycleAdapter adapter) {
        setData(data, new int[]{layoutRes}, adapter);
    }

    /** Binds the very list given (not a copy); keeps a LayoutManager set earlier and the scroll position. */
    public void setData(List<?> data, int[] layoutRes, KKRecycleAdapter adapter) {
        if (getLayoutManager() == null) setLayoutManager(new LinearLayoutManager(getContext()));
        adapter.datas = data;
        adapter.layouts = layoutRes;
        innerAdapter.adapter = adapter;
        if (getAdapter() != innerAdapter) setAdapter(innerAdapter);
        else innerAdapter.notifyDataSetChanged();
    }

    @SuppressWarnings("unchecked")
    public void addDataList(int index, List<?> more) {
        ((List<Object>) innerAdapter.adapter.datas).addAll(index, more);
        innerAdapter.notifyItemRangeInserted(index, more.size());
    }

    /** Leaves dp of space between rows (color 0: no line is drawn). */
    public void setDividerDp(int color, int dp) {
        if (divider != null) removeItemDecoration(divider);
        final int px = (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
        divider = new ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
                if (parent.getChildAdapterPosition(view) > 0) outRect.top = px;
            }
        };
        addItemDecoration(divider);
    }

    /** Back to the default state: vertical list, no divider. */
    public void init() {
        if (divider != null) removeItemDecoration(divider);
        divider = null;
        setLayoutManager(new LinearLayoutManager(getContext()));
    }

    public static class KKRecycleAdapter {
        private List<?> datas;
        private int[] layouts;

        public KKRecycleAdapter() {
        }

        /** Binds row position; viewType is the row's layout res id. */
        public void initData(int position, int viewType, View itemView) {
        }

        public int getItemViewType(int position) {
            return layouts[0];
        }
    }

    private static class InnerAdapter extends Adapter<ViewHolder> {
        private KKRecycleAdapter adapter;

        @Override
        public int getItemCount() {
            return adapter.datas == null ? 0 : adapter.datas.size();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            adapter.initData(position, holder.getItemViewType(), holder.itemView);
        }
    }
}
