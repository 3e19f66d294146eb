/*
 * Shows a paged, chat-style list of leave messages and lets the user post text or an image.
 * initData wires pull-to-refresh to loadData and loads the first page. loadData fetches a page
 * through Data_leave_leavelist and then either rebuilds the whole list through initList (page 1)
 * or inserts an older page above the current rows. initListItem binds each row and places it left
 * or right by leaveTarget. After a successful post, both send paths reset pageControl and reload
 * page 1, so the list is rebuilt rather than patched.
 */
package com.velvonex.hellovideo.liuyan;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.velvonex.hellovideo.R;
import com.velvonex.hellovideo.common.Data_files_upload;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.ImageSingleWrapper;
import com.yanzhenjie.album.api.widget.Widget;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import dortaro.parent.ParentActivity;
import dortaro.parent.ParentFragment;

import utils.kkutils.AppTool;
import utils.kkutils.common.StringTool;
import utils.kkutils.common.UiTool;
import utils.kkutils.http.HttpUiCallBack;
import utils.kkutils.parent.KKViewOnclickListener;
import utils.kkutils.ui.KKSimpleRecycleView;
import utils.kkutils.ui.pullrefresh.KKRefreshLayout;
import utils.kkutils.ui.pullrefresh.PageControl;
import utils.kkutils.ui.takephoto.TakePhotoSimpleFragment;

public class LiuYanFragment extends ParentFragment {

    KKRefreshLayout KK_refresh;
    KKSimpleRecycleView recycler_view;
    TextView et_liuyan;
    View btn_liuyan;
    ImageView btn_choose_img;

    /**
     * Page state shared by refresh, loadData and both send paths; its page size of 10 is sent with
     * every leavelist request.
     */
    PageControl<Data_leave_leavelist.DataBean.LiuYanData> pageControl = new PageControl(10);

    @Override
    public int initContentViewId() {
        return R.layout.liuyan;
    }

    @Override
    public void initData() {
        titleTool.setTitle("留言");
        // Load-more at the bottom is switched off; pulling down instead asks for the next page,
        // which loadData inserts above the current rows.
        KK_refresh.setEnableLoadMore(false);

        KK_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData(pageControl.getNextPageNum());
            }
        });

        // init() resets paging, and the page number it returns starts a fresh load that rebuilds
        // the list.
        loadData(pageControl.init());
    }

    /**
     * Requests one page. A negative page number sends no request and only ends the refresh
     * animation.
     */
    public void loadData(int pageNum) {
        if (pageNum < 0) { KK_refresh.stopRefresh(pageControl); return; }
        Data_leave_leavelist.load(pageNum, pageControl.getPageSize(), new HttpUiCallBack<Data_leave_leavelist>() {
            @Override
            public void onSuccess(Data_leave_leavelist data) {
                // Refresh is stopped before the result is checked, so a failed response still ends
                // the spinner.
                KK_refresh.stopRefresh(pageControl);
                // Only a response that passes isDataOkAndToast updates pageControl with the
                // returned page number and rows.
                if (data.isDataOkAndToast()) {
                    pageControl.setCurrPageNum(data.data.currPage, data.data.resultList);
                }
                // Page 1 rebuilds the adapter from the rows held in pageControl even when the
                // response failed, so the list shows whatever is held. Later pages are inserted
                // only when the response is valid.
                if (pageNum == 1) {
                    initList(pageControl.getAllDatasRevers());
                } else if (data.isDataOk()) {
                    // An older page comes newest first: it goes above the list oldest first.
                    Collections.reverse(data.data.resultList);
                    recycler_view.addDataList(0, data.data.resultList);
                }
            }
        });
    }

    /**
     * Replaces the adapter with allDatas and scrolls to the last row so the end of the list is in
     * view. The adapter reads rows from this same list by position.
     */
    public void initList(final List<Data_leave_leavelist.DataBean.LiuYanData> allDatas) {
        recycler_view.setDividerDp(0, 15);
        recycler_view.setData(allDatas, R.layout.liuyan_item, new KKSimpleRecycleView.KKRecycleAdapter() {
            @Override
            public void initData(int position, int viewType, View parent) {
                super.initData(position, viewType, parent);
                Data_leave_leavelist.DataBean.LiuYanData data = allDatas.get(position);
                initListItem(parent, data);
            }
        });

        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recycler_view.getLayoutManager();
        // Puts the last row at the top edge of the viewport; with 5 rows it targets index 4.
        linearLayoutManager.scrollToPositionWithOffset(allDatas.size() - 1, 0);
    }

    /**
     * Binds one row. Rows are recycled, so every visibility and style is set on each call: both
     * avatars start invisible, the image starts gone and the text visible, and the branches below
     * turn the right ones back on.
     */
    public void initListItem(View parent, Data_leave_leavelist.DataBean.LiuYanData data) {
        TextView tv_liuyan_name = parent.findViewById(R.id.tv_liuyan_name);
        setTextView(parent, R.id.tv_liulan_time, data.leaveTime);
        loadImage(parent, R.id.imgv_liulan_touxiang_left, data.costomerHeader);
        loadImage(parent, R.id.imgv_liulan_touxiang_right, data.userHeader);
        setTextView(tv_liuyan_name, data.costomerName);

        LinearLayout vg_liuyan_item_content = parent.findViewById(R.id.vg_liuyan_item_content);
        TextView tv_liulan_content = parent.findViewById(R.id.tv_liulan_content);
        tv_liulan_content.setVisibility(View.VISIBLE);
        setTextView(tv_liulan_content, data.leaveText);
        ImageView imgv_liulan_touxiang_left = parent.findViewById(R.id.imgv_liulan_touxiang_left);
        ImageView imgv_liulan_touxiang_right = parent.findViewById(R.id.imgv_liulan_touxiang_right);
        imgv_liulan_touxiang_left.setVisibility(View.INVISIBLE);
        imgv_liulan_touxiang_right.setVisibility(View.INVISIBLE);

        // leaveTarget 1 puts the row on the left, with the left avatar, the
        // drawable_yuanjiao_8_bai background, tv_h1 text colour and the name visible. Any other
        // value puts it on the right, with the right avatar, the other background, white text and
        // the name gone.
        if (data.leaveTarget == 1) {
            imgv_liulan_touxiang_left.setVisibility(View.VISIBLE);
            vg_liuyan_item_content.setGravity(Gravity.LEFT);
            tv_liulan_content.setBackgroundResource(R.drawable.drawable_yuanjiao_8_bai);
            UiTool.setTextColor(tv_liulan_content, R.color.tv_h1);
            tv_liuyan_name.setVisibility(View.VISIBLE);
        }else {
            imgv_liulan_touxiang_right.setVisibility(View.VISIBLE);
            vg_liuyan_item_content.setGravity(Gravity.RIGHT);
            tv_liulan_content.setBackgroundResource(R.drawable.drawable_yuanjiao_8_hong);
            UiTool.setTextColor(tv_liulan_content, R.color.white);
            tv_liuyan_name.setVisibility(View.GONE);
        }

        ImageView imgv_liulan_content = parent.findViewById(R.id.imgv_liulan_content);
        imgv_liulan_content.setVisibility(View.GONE);
        // A non-empty leaveImage replaces the text bubble with the image; otherwise the text stays
        // and the image stays gone.
        if (StringTool.notEmpty(data.leaveImage)) {
            loadImage(imgv_liulan_content, data.leaveImage);
            imgv_liulan_content.setVisibility(View.VISIBLE);
            tv_liulan_content.setVisibility(View.GONE);
        }
    }

    @Override
    public void initListener() {
        btn_liuyan.setOnClickListener(new KKViewOnclickListener() {
            @Override
            public void onClickKK(View v) {
                String content = et_liuyan.getText().toString();
                // Blank input sends nothing.
                if (StringTool.notEmpty(content)) {
                    Data_leave_leavetext.load(content, new HttpUiCallBack<Data_leave_leavetext>() {
                        @Override
                        public void onSuccess(Data_leave_leavetext data) {
                            if (data.isDataOkAndToast()) {
                                et_liuyan.setText("");
                                // On success the field is cleared and the list reloads from page
                                // 1, so the rebuilt list holds the server's current rows.
                                loadData(pageControl.init());
                            }
                        }
                    });
                }
            }
        });

        btn_choose_img.setOnClickListener(new KKViewOnclickListener() {
            @Override
            public void onClickKK(View v) {
                TakePhotoSimpleFragment.init();
                Widget widget = Widget.newDarkBuilder(AppTool.getApplication()).title("Images").build(); // 标题
                // The picker allows a single choice and the camera. onResult chains two requests:
                // it uploads the file, then posts the returned fileName through leave/leaveimage.
                Album.image(LiuYanFragment.this) // Image selection.
                        .singleChoice()
                        .widget(widget)
                        .camera(true)
                        .columnCount(3)
                        .onResult(new Action<ArrayList<AlbumFile>>() {
                            @Override
                            public void onAction(@NonNull ArrayList<AlbumFile> result) {
                                // With singleChoice, the picked file is at index 0.
                                String imgPath = result.get(0).getPath();
                                // The waiting dialog stays up across both requests. It is hidden
                                // when the upload fails its check or when the leaveimage request
                                // answers.
                                ParentActivity.showWaitingDialogStac("上传文件中...");
                                Data_files_upload.load(4, new File(imgPath), new HttpUiCallBack<Data_files_upload>() {
                                    @Override
                                    public void onSuccess(Data_files_upload data) {
                                        if (data.isDataOkAndToast()) {
                                            Data_leave_leaveimage.load(data.data.fileName, new HttpUiCallBack<Data_leave_leaveimage>() {
                                                @Override
                                                public void onSuccess(Data_leave_leaveimage data) {
                                                    ParentActivity.hideWaitingDialogStac();
                                                    if (data.isDataOkAndToast()) {
                                                        // A posted image triggers the same reset-and-reload
                                                        // as a posted text.
                                                        loadData(pageControl.init());
                                                    }
                                                }
                                            });
                                        }else {
                                            ParentActivity.hideWaitingDialogStac();
                                        }
                                    }
                                });
                            }
                        })
                        .onCancel(new Action<String>() {
                            @Override
                            public void onAction(@NonNull String result) {

                            }
                        })
                        .start();
            }
        });

    }

}
