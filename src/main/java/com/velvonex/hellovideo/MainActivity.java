/*
 * Hosts three tab fragments under a bottom navigation bar and keeps the content container
 * invisible until show() runs one second after creation. The navigation listener switches
 * fragments through setFragment, which adds, shows and hides them in a single transaction, and it
 * sends the personal and message tabs through a login check first. The static array
 * currVisibleState is shared state: onResume and onPause write slot 0, and the tab listener writes
 * slot 1. Whenever slots 0, 1 and 2 hold 1, 1 and 2, the home-video-visible action is broadcast.
 */
package com.velvonex.hellovideo;

import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dueeeke.videoplayer.player.VideoViewManager;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.velvonex.hellovideo.common.Data_api_queryversion;
import com.velvonex.hellovideo.denglu.Data_login;
import com.velvonex.hellovideo.geren.zhuye.GeRenZhuYeFragment;
import com.velvonex.hellovideo.shouye.ShouYeFragment;
import com.velvonex.hellovideo.shouye.shipin.ShouYeShiPinFragment;
import com.velvonex.hellovideo.xiaoxi.XiaoXiFragment;

import java.util.List;

import dortaro.common.PreLoad;
import dortaro.http.HttpConfigAx;
import dortaro.parent.ParentActivity;
import dortaro.parent.ParentFragment;

import utils.kkutils.AppTool;
import utils.kkutils.common.BroadcastReceiverTool;
import utils.kkutils.common.CommonTool;
import utils.kkutils.common.LogTool;
import utils.kkutils.common.UiTool;
import utils.kkutils.common.ViewTool;
import utils.kkutils.ui.StatusBarTool;

public class MainActivity extends ParentActivity {

    /**
     * Ten slots. Slot 0 is 1 while resumed and 0 while paused. Slot 1 is 1, 4 or 5 for the home,
     * message or personal tab. This class never writes slot 2.
     */
    public static int []currVisibleState = new int[10];
    /**
     * The condition is rechecked on every write, so the broadcast repeats on each qualifying call.
     * For example, with slots 1 and 2 already 1 and 2, every onResume sends it again. An index
     * above 9 throws ArrayIndexOutOfBoundsException.
     */
    public static void setCurrVisibleState(int index,int state){
        currVisibleState[index] = state;
        LogTool.s("setCurrVisibleState",index,state);
        if(currVisibleState[0] == 1&& currVisibleState[1]==1&& currVisibleState[2]==2){
            BroadcastReceiverTool.sendAction(ShouYeShiPinFragment.action_shouye_shipin_visible);
        }
    }

    public BottomNavigationViewEx navigation ;

    /**
     * Each fragment is created once per activity instance and reused, because setFragment compares
     * fragments by identity.
     */
    ParentFragment shouye = new ShouYeFragment();
    ParentFragment geren = new GeRenZhuYeFragment();
    ParentFragment xiaoxi = new XiaoXiFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Stays invisible until the delayed show() call makes it visible.
        findViewById(R.id.container).setVisibility(View.INVISIBLE);

        ViewTool.initViews(getWindow().getDecorView(), this, null);

        initBottom();


        // Posts show() to run 1000 ms after onCreate.
        AppTool.uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                show();
            }
        },1000);

        PreLoad.preLoad();
        Data_api_queryversion.load(null);


        if (AppTool.isDebug){
            CommonTool.showToast("测试环境"+ HttpConfigAx.baseUrl);
        }

    }

    public void show(){

        // Dropping the window background and the fullscreen flag, then making the status bar
        // transparent, switches the window from its launch look to the normal layout.
        getWindow().setBackgroundDrawable(null);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        StatusBarTool.setStatusBarColor(this,Color.TRANSPARENT,false,true);

        findViewById(R.id.container).setVisibility(View.VISIBLE);
    }

    int selectIndex ;
    public void initBottom(){


        // Drop any fragments left over from a previous instance
        try {
            // After recreation, restored fragments would sit alongside the newly constructed
            // fields and overlap them, so all of them are removed before any tab is set.
            List<Fragment> frags = getSupportFragmentManager().getFragments();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            for (Fragment fragment : frags) {
                fragmentTransaction.remove(fragment);
            }
            fragmentTransaction.commit();
        }catch (Exception ex){
            LogTool.ex(ex);
        }

        navigation = findViewById(R.id.navigation);
        navigation.enableAnimation(false);
        navigation.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);

        // A null tint list keeps the icons' own colors instead of tinting them.
        navigation.setItemIconTintList(null);
        navigation.setTextSize(13);
        navigation.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                        try {

                            int id = item.getItemId();

                            {

                                // Selecting anything other than home pauses the shared video
                                // player. This includes the placeholder items that are rejected
                                // further down.
                                if (id == R.id.btn_shouye_shouye) {
                                    setFragment(shouye);
                                    shouye.setOnResume();


                                    setCurrVisibleState(1,1);
                                } else {
                                    VideoViewManager.instance().pause();
                                }
                            }
                            {
                                if (id == R.id.btn_shouye_wode) {
                                    // When the user is not logged in, returning false refuses the
                                    // selection, so the previously highlighted tab stays selected.
                                    if (!Data_login.isLoginAndGo()){
                                        return false;
                                    }
                                    setFragment(geren);
                                    geren.setOnResume();
                                    setCurrVisibleState(1,5);
                                }
                            }


                            {
                                if (id == R.id.btn_shouye_xiaoxi) {
                                    if (!Data_login.isLoginAndGo()){
                                        return false;
                                    }

                                    setFragment(xiaoxi);
                                    xiaoxi.setOnResume();
                                    setCurrVisibleState(1,4);
                                }
                            }

                            {
                                // Placeholder items show a toast and return false, so the current
                                // tab is kept, although video has already been paused above.
                                if (id == R.id.btn_shouye_center) {
                                    CommonTool.showToast("功能即将开放");
                                    return false;
                                }
                            }
                            {
                                if (id == R.id.btn_shouye_jianwen) {
                                    CommonTool.showToast("功能即将开放");
                                    return false;
                                }
                            }


                        } catch (Exception ex) {
                            // After an exception, control still reaches return true, so the item
                            // becomes selected even if the switch failed.
                            LogTool.ex(ex);
                        }
                        return true;
                    }
                });
        navigation.setCurrentItem(selectIndex);


        BottomNavigationItemView[]bottomNavigationItemView = navigation.getBottomNavigationItemViews();
        for (BottomNavigationItemView navigationItemView: bottomNavigationItemView){
            navigationItemView.setBackground(null);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Slot 0 records that the activity is in the foreground, which can trigger the broadcast.
        setCurrVisibleState(0,1);


    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing slot 0 blocks the broadcast until the next resume.
        setCurrVisibleState(0,0);
    }


    @Override
    public void onBackPressed() {
        // Back never finishes the activity directly; it delegates to the double-press quit prompt.
        UiTool.backToQuit("再按一次退出程序");
    }

    ParentFragment currentFragment;
    /**
     * Reselecting the current fragment does nothing. Going from home to personal adds the personal
     * fragment and hides home. Going back shows the hidden home fragment and hides personal, so
     * neither is recreated.
     */
    synchronized void setFragment(ParentFragment fragment) {

        try {
            if (currentFragment == fragment){
                return;
            }

            fragment.setSingleInParent(false);

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (!fragment.isAdded()) {
                transaction.add(R.id.fragment_container, fragment);
            } else if (!fragment.isVisible()) {
                transaction.show(fragment);
            }

            if (currentFragment != null && currentFragment != fragment) {
                transaction.hide(currentFragment);
            }
            // Updated before commit, and commit itself applies the change asynchronously, so
            // currentFragment can run ahead of what is on screen.
            currentFragment = fragment;
            transaction.commit();


        }catch (Exception ex){
            LogTool.ex(ex);
        }

    }

}
