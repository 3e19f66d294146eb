/*
 * Drives the comment panel for one media item: a send button posts either a top-level comment or a
 * reply, tapping a row picks a reply target, and each page load rebuilds the list from everything
 * loaded so far. Tapping a comment or reply calls clickComment, which stores the target and writes
 * a reply prefix into the input; the send handler tells a reply from a comment by that prefix.
 * initComent must run before a send succeeds, because both send paths refresh through the
 * refreshLayout field it assigns, and loadData reads the pageControl, parent and mediaBean fields
 * it sets.
 */
package com.velvonex.hellovideo.shouye.pinlun;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velvonex.hellovideo.R;
import com.velvonex.hellovideo.shouye.shipin.Data_content_contentinfo;
import com.velvonex.hellovideo.shouye.shipin.ShouYeShiPinController;

import java.util.List;

import dortaro.common.Common;
import dortaro.parent.ParentActivity;
import dortaro.parent.ParentFragment;

import utils.kkutils.common.BroadcastReceiverTool;
import utils.kkutils.common.CollectionsTool;
import utils.kkutils.common.CommonTool;
import utils.kkutils.common.StringTool;
import utils.kkutils.common.UiTool;
import utils.kkutils.http.HttpUiCallBack;
import utils.kkutils.parent.KKViewOnclickListener;
import utils.kkutils.ui.KKSimpleRecycleView;
import utils.kkutils.ui.pullrefresh.KKRefreshLayout;
import utils.kkutils.ui.pullrefresh.PageControl;
import utils.kkutils.ui.recycleview.RecycleViewTool;
import utils.kkutils.ui.textview.SpanTextTool;

/**
 * 类描述：评论弹框
 */
public class CommentListTool {
    EditText et_shipin_pinglun;
    Data_content_contentinfo.DataBean.MediaBean mediaBean;
    PageControl<Data_content_comment_list.DataBean.PagingListBean.ResultListBean> pageControl;
    KKRefreshLayout refreshLayout;
    View parent;

    /**
     * Reply target set by clickComment: the id of the top-level comment being answered and the
     * uuid of the user being answered; these keep their last values after a send.
     */
    String clickContentId = "";
    String clickNickName = "";
    /**
     * The send handler tests input against this prefix to choose reply or comment; clickComment
     * replaces this initial value with "回复 @" plus a nickname.
     */
    String clickPre = "adslfk'aodfk'oejt[oirjeptoiregoinsd;gvkjzn;bzlirhphqygwyu";
    Object clickUuid = "";

    /**
     * 绑定发送按钮：输入以回复前缀开头时发回复，否则发评论
     */
    public CommentListTool(View parent, Data_content_contentinfo.DataBean.MediaBean mediaBean) {
        et_shipin_pinglun = parent.findViewById(R.id.et_shipin_pinglun);

        TextView tv_shipin_pinglun = parent.findViewById(R.id.tv_shipin_pinglun);
        tv_shipin_pinglun.setOnClickListener(new KKViewOnclickListener() {
            @Override
            public void onClickKK(View v) {
                // Trimmed before the prefix test, so leading spaces do not stop a reply from being
                // recognised.
                String editStr = et_shipin_pinglun.getText().toString().trim();
                // Reply path: for nickname Ann the prefix is "回复 @Ann", so input "回复 @Ann  nice"
                // posts the reply "nice"; if the user deletes the prefix, the text goes out as a
                // top-level comment instead.
                if (editStr.startsWith(clickPre)) {
                    String comment = editStr.substring(clickPre.length()).trim();
                    // Input that holds only the prefix leaves nothing to send, so the field's hint
                    // is shown as the prompt.
                    if (StringTool.isEmpty(comment)) {
                        CommonTool.showToast(et_shipin_pinglun.getHint());
                        return;
                    }
                    ParentActivity.showWaitingDialogStac("");
                    // mediaBean here is the constructor argument, not the field set in initComent;
                    // clickUuid is an Object, so concatenation turns it into a string.
                    Data_content_comment_replycomment.load(mediaBean.id, clickContentId, clickUuid + "", comment, new HttpUiCallBack<Data_content_comment_replycomment>() {
                        @Override
                        public void onSuccess(Data_content_comment_replycomment data_content_comment_replycomment) {
                            ParentActivity.hideWaitingDialogStac();
                            CommonTool.showToast(data_content_comment_replycomment.getMsg());
                            if (data_content_comment_replycomment.isDataOkAndToast()) {
                                et_shipin_pinglun.setText("");

                                // Reloads through the bound PageControl so the new reply appears;
                                // refreshLayout stays null until initComent has run.
                                refreshLayout.autoRefresh();
                            }

                        }
                    });
                } else {
                    if (StringTool.isEmpty(editStr)) {
                        CommonTool.showToast(et_shipin_pinglun.getHint());
                        return;
                    }
                    ParentActivity.showWaitingDialogStac("");
                    Data_content_comment_comment.load(mediaBean.id, mediaBean.uuid, editStr, new HttpUiCallBack<Data_content_comment_comment>() {
                        @Override
                        public void onSuccess(Data_content_comment_comment data_content_comment_comment) {
                            ParentActivity.hideWaitingDialogStac();
                            CommonTool.showToast(data_content_comment_comment.getMsg());
                            if (data_content_comment_comment.isDataOkAndToast()) {
                                // Only a new top-level comment broadcasts ShouYeShiPinController's
                                // refresh action with the media's position; the reply path sends
                                // no broadcast.
                                BroadcastReceiverTool.sendAction(ShouYeShiPinController.action_refresh_shipin, mediaBean.position);
                                et_shipin_pinglun.setText("");
                                refreshLayout.autoRefresh();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Makes a comment or reply the reply target: the prefix is rebuilt from the nickname, written
     * into the input with a trailing space, and the cursor is moved to the end so typing continues
     * after it.
     */
    public void clickComment(String contentId, String nickName, Object uuid) {


        clickPre = "回复 @" + nickName;
        et_shipin_pinglun.setText(clickPre + " ");
        this.clickContentId = contentId;
        this.clickNickName = nickName;
        this.clickUuid = uuid;

        et_shipin_pinglun.setSelection(et_shipin_pinglun.getText().length());

    }

    /**
     * 初始化 一条评论
     *
     * @param view
     * @param resultListBean 一条评论数据
     */
    public void initComentItem(View view, Data_content_comment_list.DataBean.PagingListBean.ResultListBean resultListBean) {
        //评论内容信息
        ParentFragment.loadImage(view, R.id.imgv_shipin_pinglun_touxiang, resultListBean.headImage);
        UiTool.setTextView(view, R.id.tv_shipin_pinglun_nickname, resultListBean.nickName);
        UiTool.setTextView(view, R.id.tv_shipin_pinglun_time, resultListBean.time);
        UiTool.setTextView(view, R.id.tv_shipin_pinglun_text, resultListBean.text);
        //点击评论内容信息
        view.setOnClickListener(new KKViewOnclickListener() {
            @Override
            public void onClickKK(View v) {
                // Tapping the comment itself targets that comment and its author.
                clickComment(resultListBean.id, resultListBean.nickName, resultListBean.uuid);
            }
        });

        //评论回复信息
        KKSimpleRecycleView recyclerView = view.findViewById(R.id.recycler_view_pinglun_huifu);
        // Comments without replies hide the nested reply list; the visibility is set in both
        // branches.
        if (CollectionsTool.isEmptyList(resultListBean.replies)) {
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            //评论回复信息 适配器
            RecycleViewTool.initRecycleViewLinearlayout(recyclerView, 0, 0, 15);
            recyclerView.setData(resultListBean.replies, R.layout.shipin_pinlun_item_huifu, new KKSimpleRecycleView.KKRecycleAdapter() {
                @Override
                public void initData(int position, int type, View itemView) {
                    super.initData(position, type, itemView);
                    Data_content_comment_list.DataBean.PagingListBean.ResultListBean.RepliesBean replyBean = resultListBean.replies.get(position);

                    //头像
                    ParentFragment.loadImage(itemView, R.id.imgv_huifu_touxiang, replyBean.baseHeadImage);
                    //昵称
                    UiTool.setTextView(itemView, R.id.tv_huihu_nickname, replyBean.baseNickName);
                    //点击回复
                    itemView.setOnClickListener(new KKViewOnclickListener() {
                        @Override
                        public void onClickKK(View v) {
                            // A reply row still targets the top-level comment's id, but the prefix
                            // and uuid come from the replier, so the answer is addressed to them
                            // within the same thread.
                            clickComment(resultListBean.id, replyBean.baseNickName, replyBean.uuid);
                        }
                    });

                    // 单个昵称  回复昵称
                    SpanTextTool spanTextTool = new SpanTextTool("");
                    // The "回复 @name" lead-in appears only when the reply answers someone other
                    // than the comment's author: with comment uuid 7, withUuid 7 or 0 shows just
                    // text and time, while withUuid 9 puts "回复 @" and withNickName first.
                    if (replyBean.withUuid > 0 && replyBean.withUuid != resultListBean.uuid) {
                        spanTextTool.addString("回复", R.color.tv_h1, 14);
                        spanTextTool.addString("@" + replyBean.withNickName + " ", R.color.tv_lanse, 14);
                    }
                    //正文
                    spanTextTool.addString(replyBean.text + " ", R.color.tv_h1, 14);
                    //时间
                    spanTextTool.addString("  " + replyBean.time, R.color.tv_h3, 12);

                    spanTextTool.setTextView(itemView.findViewById(R.id.tv_huihu_text));
                }
            });
        }
    }

    /**
     * Writes the count into the panel title, e.g. "12" becomes "12条评论".
     */
    public static void setPinLunShuLiang(View parent, String shuliang) {
        UiTool.setTextView(parent, R.id.tv_pinglun_title, shuliang + "条评论");
    }

    /**
     * 初始化 评论相关
     */
    public void initComent(KKRefreshLayout refreshLayout,
                           View parent,
                           Data_content_contentinfo.DataBean.MediaBean mediaBean,
                           PageControl<Data_content_comment_list.DataBean.PagingListBean.ResultListBean> pageControl) {
        this.refreshLayout = refreshLayout;
        this.parent = parent;
        this.mediaBean = mediaBean;
        this.pageControl = pageControl;

        // Binds paging to the refresh layout; each page it asks for is fetched by loadData.
        refreshLayout.bindLoadDataAndRefresh(pageControl, new KKRefreshLayout.LoadListDataInterface() {
            @Override
            public void loadPageData(int pageNum) {
                loadData(pageNum);

            }
        });

    }

    public void loadData(int pageNum) {
        Data_content_comment_list.load(pageNum, pageControl.getPageSize(), mediaBean.id, new HttpUiCallBack<Data_content_comment_list>() {
            @Override
            public void onSuccess(Data_content_comment_list data_content_comment_list) {
                // Refreshing stops before the result is checked, so it also ends when the server
                // reports failure.
                refreshLayout.stopRefresh(pageControl);
                if (data_content_comment_list.isDataOkAndToast()) {
                    setPinLunShuLiang(parent, Common.getQuantityDesc(data_content_comment_list.data.pagingList.totalRecord));
                    // Records the server's current page with its rows; the list is then rebuilt
                    // from getAllDatas, which the adapter indexes by position.
                    pageControl.setCurrPageNum(data_content_comment_list.data.pagingList.currPage, data_content_comment_list.data.pagingList.resultList);

                    KKSimpleRecycleView recyclerView = parent.findViewById(R.id.recycler_view_pinglun);
                    List<Data_content_comment_list.DataBean.PagingListBean.ResultListBean> allDatas = pageControl.getAllDatas();
                    //初始化整个评论框
                    recyclerView.setData(allDatas, R.layout.shipin_pinlun_item, new KKSimpleRecycleView.KKRecycleAdapter() {
                        @Override
                        public void initData(int position, int type, View itemview) {
                            super.initData(position, type, itemview);
                            Data_content_comment_list.DataBean.PagingListBean.ResultListBean resultListBean = allDatas.get(position);
                            //每一条
                            initComentItem(itemview, resultListBean);
                        }
                    });
                }
            }
        });
    }
}
