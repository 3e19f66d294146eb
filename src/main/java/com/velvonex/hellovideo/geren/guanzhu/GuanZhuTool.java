/*
 * Binds a CompoundButton to the follow state for one member and keeps it in step with the server.
 * initGuanZhu sets the label, the visibility and the checked state from an int focusState in which
 * 1 means followed. Its click handler calls Data_content_comment_focus, and on success it
 * broadcasts a GuanZhuChange under action_guanzhu_change, shows a toast, rebinds the button and
 * notifies the caller. refreshGuanZhu fetches the current state with
 * Data_content_comment_focusstate and updates the check and label, without any broadcast.
 */
package com.velvonex.hellovideo.geren.guanzhu;

import android.view.View;
import android.widget.CompoundButton;

import com.velvonex.hellovideo.denglu.Data_login;

import java.io.Serializable;

import utils.kkutils.common.BroadcastReceiverTool;
import utils.kkutils.common.CommonTool;
import utils.kkutils.common.StringTool;
import utils.kkutils.common.UiTool;
import utils.kkutils.http.HttpUiCallBack;
import utils.kkutils.parent.KKViewOnclickListener;

public class GuanZhuTool {
    /**
     * Receivers of this action get a GuanZhuChange describing who followed or unfollowed whom.
     */
    public static  String action_guanzhu_change = "action_guanzhu_change";

    public static void initGuanZhu(final String uuid , final CompoundButton rb_guanzhu , int focusState , final boolean showText , final OnGuanZhuChangeListener onGuanZhuChangeListener){
        // Only 1 counts as followed; any other value gives the unfollowed look.
        boolean guanzhu = focusState==1 ;
        if(showText){
            if(guanzhu){
                UiTool.setTextView(rb_guanzhu , "已关注");
            }else{
                UiTool.setTextView(rb_guanzhu , "关注");
            }
        }

        // The button is hidden for the logged-in user's own uuid or an empty uuid. INVISIBLE keeps
        // its space, so the row layout does not shift.
        if(uuid.equals(""+ Data_login.getLoginBaseInfo().uuid) || StringTool.isEmpty(uuid) ){
            rb_guanzhu.setVisibility(View.INVISIBLE);
        }else{
            rb_guanzhu.setVisibility(View.VISIBLE);
        }

        rb_guanzhu.setChecked(guanzhu);

        // A CompoundButton toggles its own checked state before the click listener runs, so the
        // check already shows the expected result while the request is in flight.
        rb_guanzhu.setOnClickListener(new KKViewOnclickListener() {
            @Override
            public void onClickKK(View v) {
                Data_content_comment_focus.load(uuid, new HttpUiCallBack<Data_content_comment_focus>() {
                    @Override
                    public void onSuccess(Data_content_comment_focus data) {
                        if(data.isDataOkAndToast()){
                            // The server's returned state replaces the optimistic toggle, so the
                            // button ends up matching the server.
                            rb_guanzhu.setChecked(data.data.focusState==1);
                            BroadcastReceiverTool.sendAction(action_guanzhu_change , new GuanZhuChange(""+Data_login.getLoginBaseInfo().uuid , ""+uuid, data.data.focusState) );
                            if(data.data.focusState==1){
                                CommonTool.showToast("关注成功");
                            }else{
                                CommonTool.showToast("取消关注成功");
                            }
                            // Calling itself again refreshes the label from the new state and
                            // reattaches this same click handler.
                            initGuanZhu(uuid , rb_guanzhu , data.data.focusState , showText , onGuanZhuChangeListener);
                            if(onGuanZhuChangeListener!=null){
                                onGuanZhuChangeListener.onChange(data.data.focusState);
                            }
                        }else {
                            // On failure the toggle made by the click is undone. For example,
                            // checked became true on click, and this sets it back to false.
                            rb_guanzhu.setChecked(!rb_guanzhu.isChecked());
                        }
                    }
                });
            }
        });
    }

    /**
     * Nothing happens for a null button or an empty uuid, and a failed response leaves the button
     * as it is.
     */
    public static void refreshGuanZhu(final String uuid , final CompoundButton rb_guanzhu , final boolean showText){
        if(rb_guanzhu != null && StringTool.notEmpty(uuid)){
            Data_content_comment_focusstate.load(uuid, new HttpUiCallBack<Data_content_comment_focusstate>() {
                @Override
                public void onSuccess(Data_content_comment_focusstate data) {
                    if(data.isDataOk()){
                        rb_guanzhu.setChecked(data.data.focusState);
                        if(showText){
                            if(data.data.focusState){
                                UiTool.setTextView(rb_guanzhu , "已关注");
                            }else{
                                UiTool.setTextView(rb_guanzhu , "关注");
                            }
                        }
                    }
                }
            });
        }
    }

    public interface OnGuanZhuChangeListener{
        void onChange(int guanzhuState);
    }

    /**
     * Serializable so it can travel as the payload of the action_guanzhu_change broadcast.
     */
    public static class GuanZhuChange implements Serializable{

        public String myUuid;//当前登录用户的uuid
        public String guanzhuUuid;//关注的人的uuid
        /**
         * Carries the server's focusState unchanged, so 1 means the follow is now in place.
         */
        public int isFocus;

        public GuanZhuChange(String myUuid, String guanzhuUuid, int isFocus) {
            this.myUuid = myUuid;
            this.guanzhuUuid = guanzhuUuid;
            this.isFocus = isFocus;
        }
    }

}
