/*
 * Reuses the search-result list as a hot-videos ranking. Before running the parent setup it sets
 * type to 0 and switches to the hot-video method, and each row shows its 1-based rank.
 */
package com.velvonex.hellovideo.sousuo;

import android.view.View;
import android.widget.TextView;

import com.velvonex.hellovideo.R;
import com.velvonex.hellovideo.shouye.shipin.Data_content_contentinfo;
import com.velvonex.hellovideo.shouye.shipin.ShouYeShiPinFragment;

import java.util.List;

public class SouSuoReMenShiPinFragment extends SouSuoJieGuoFragment {
    @Override
    public void initData() {
        this.type = 0;
        method = SouSuoFragment.search_remenshipin_method;
        // Must follow the two assignments, because the parent's setup binds loading that reads
        // type and method.
        super.initData();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initListItem(ShouYeShiPinFragment.ShiPinData shiPinData, View itemView, List<Data_content_contentinfo.DataBean.MediaBean> datas, int position) {
        super.initListItem(shiPinData, itemView, datas, position);
        TextView tv_sousuo_number = itemView.findViewById(R.id.tv_sousuo_number);
        tv_sousuo_number.setVisibility(View.VISIBLE);
        // Position 0 shows "1", position 9 shows "10".
        setTextView(tv_sousuo_number, "" + (position + 1));
    }
}
