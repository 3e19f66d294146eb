/*
 * Lets each screen reach the title bar, the waiting dialog and image loading through short calls
 * that forward to TitleTool, ParentActivity, UiTool and ImgTool.
 */
package dortaro.parent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import utils.kkutils.ImgTool;
import utils.kkutils.common.UiTool;
import utils.kkutils.parent.KKParentFragment;
import utils.kkutils.ui.KKSimpleRecycleView;
import utils.kkutils.ui.pullrefresh.KKRefreshLayout;

/**
 * Base of the app's screens: the library's fragment plus the title bar, the shared list views
 * (ids refreshLayout and recycleView) and the app's text, image and waiting-dialog helpers.
 */
public abstract class ParentFragment extends KKParentFragment {
    /**
     * Set in onCreateView, so it is null before the view exists.
     */
    public TitleTool titleTool;
    public KKRefreshLayout refreshLayout;
    public KKSimpleRecycleView recycleView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The title bar is bound only after super.onCreateView, using parent and the hosting
        // activity, whose finish the back button calls.
        titleTool = new TitleTool(parent, getActivity());
        return view;
    }

    public void showWaitingDialog(String msg) {
        ParentActivity.showWaitingDialogStac(msg);
    }

    public void hideWaitingDialog() {
        ParentActivity.hideWaitingDialogStac();
    }

    public void setTextView(View root, int viewId, Object text) {
        // "" + text turns any object into its string, so a null value shows as "null".
        UiTool.setTextView(root, viewId, "" + text);
    }

    public void setTextView(TextView textView, Object text) {
        UiTool.setTextView(textView, "" + text);
    }

    public static void loadImage(View root, int imageViewId, String url) {
        // The found view goes to the ImageView overload that matches url's type.
        loadImage(root.findViewById(imageViewId), url);
    }

    public static void loadImage(View root, int imageViewId, int drawableRes) {
        loadImage(root.findViewById(imageViewId), drawableRes);
    }

    public static void loadImage(ImageView imageView, String url) {
        ImgTool.loadImage(imageView, url);
    }

    public static void loadImage(ImageView imageView, int drawableRes) {
        ImgTool.loadImage(imageView, drawableRes);
    }
}
