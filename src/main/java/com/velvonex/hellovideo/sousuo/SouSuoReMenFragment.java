/*
 * Shows the recommended search words as a two-column grid, fetched once from
 * Data_search_recommendandhot when the view is set up. Refresh is turned off, so initReSou is the
 * only path that loads the list. The first four words carry a hot icon. Tapping any word calls
 * SouSuoFragment.search with it, which moves the parent screen to its results tab.
 */
package com.velvonex.hellovideo.sousuo;

import android.view.View;
import android.widget.TextView;

import com.velvonex.hellovideo.R;

import java.util.List;

import dortaro.parent.ParentFragment;

import utils.kkutils.common.UiTool;
import utils.kkutils.http.HttpUiCallBack;
import utils.kkutils.parent.KKViewOnclickListener;
import utils.kkutils.ui.KKSimpleRecycleView;
import utils.kkutils.ui.recycleview.RecycleViewTool;

public class SouSuoReMenFragment extends ParentFragment {
    @Override
    public int initContentViewId() {
        return R.layout.normal_list;
    }

    @Override
    public void initData() {
        titleTool.hideTitle(false);

        initReSou();
    }

    public void initReSou() {
        recycleView.init();
        RecycleViewTool.initRecycleViewGrid(recycleView, 2, 0, 0, null, null);
        refreshLayout.setEnabled(false);
        Data_search_recommendandhot.load(new HttpUiCallBack<Data_search_recommendandhot>() {
            @Override
            public void onSuccess(Data_search_recommendandhot data) {
                // When the check fails nothing is drawn and the grid stays empty.
                if (data.isDataOkAndToast()) {
                    final List<String> datas = data.data.recommends;
                    recycleView.setData(datas, R.layout.sousuo_item_resou, new KKSimpleRecycleView.KKRecycleAdapter() {
                        @Override
                        public void initData(final int position, int type, View itemView) {
                            super.initData(position, type, itemView);
                            TextView tv_resou = itemView.findViewById(R.id.tv_resou);
                            final String s = datas.get(position);
                            UiTool.setTextView(tv_resou, s);
                            // Positions 0 to 3 get the hot drawable in the right-hand slot; with
                            // six words, the first four show it and the last two do not.
                            if (position < 4) {
                                UiTool.setCompoundDrawables(getActivity(), tv_resou, 0, 0, R.drawable.hot, 0);
                            } else {
                                // Clearing the drawable explicitly matters because item views are
                                // recycled, so a view that showed position 2 may be rebound to
                                // position 7.
                                UiTool.setCompoundDrawables(getActivity(), tv_resou, 0, 0, 0, 0);
                            }
                            itemView.setOnClickListener(new KKViewOnclickListener() {
                                @Override
                                public void onClickKK(View v) {
                                    // Static call; it does nothing if no SouSuoFragment has run
                                    // initData yet.
                                    SouSuoFragment.search(s);
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    @Override
    public void initListener() {

    }
}
