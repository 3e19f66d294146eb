/*
 * Binds the title bar's view fields under a root view, makes the back image finish the activity,
 * then lets a screen set the title, hide parts of the bar and show a right-side icon or text with
 * its click listener. The constructor only wires the back image when the layout has one; the other
 * methods expect their view to be in the layout.
 */
package dortaro.parent;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import utils.kkutils.common.ViewTool;
import utils.kkutils.parent.KKViewOnclickListener;

/**
 * Drives the title bar (layout title_bar) that a screen's layout includes; its view fields are bound by id name.
 */
public class TitleTool {
    public View title_parent;
    public View title_back_img;
    public TextView title_title_tv;
    ImageView title_right_img, title_right_left_img;
    TextView title_right_tv;
    View title_line;

    public TitleTool(View root, final Activity activity) {
        // This fills the fields and must run before any method below touches them.
        ViewTool.initViews(root, this, null);
        // A layout without a back image leaves the field null, so no listener is set.
        if (title_back_img != null) {
            title_back_img.setOnClickListener(new KKViewOnclickListener() {
                @Override
                public void onClickKK(View v) {
                    // Finishes the activity given to the constructor, not whichever one is
                    // current.
                    activity.finish();
                }
            });
        }
    }

    public void setTitle(String title) {
        title_title_tv.setText(title);
    }

    public void hideLine() {
        title_line.setVisibility(View.GONE);
    }

    public void hideBack() {
        // INVISIBLE keeps the back image's space in the bar.
        title_back_img.setVisibility(View.INVISIBLE);
    }

    /**
     * Hides the whole bar; with inParent true it keeps its place (INVISIBLE), else it is GONE.
     */
    public void hideTitle(boolean inParent) {
        title_parent.setVisibility(inParent ? View.INVISIBLE : View.GONE);
    }

    /**
     * There are two right-hand icon slots: this one and the one set by setTitleRight_left.
     */
    public void setTitleRight(int drawableRes, View.OnClickListener listener) {
        showRight(title_right_img, drawableRes, listener);
    }

    public void setTitleRight_left(int drawableRes, View.OnClickListener listener) {
        showRight(title_right_left_img, drawableRes, listener);
    }

    public void setTitleRightTv(String text, View.OnClickListener listener) {
        title_right_tv.setText(text);
        title_right_tv.setVisibility(View.VISIBLE);
        title_right_tv.setOnClickListener(listener);
    }

    /**
     * Image, visibility and listener are set together, so one call makes the slot visible and
     * clickable.
     */
    void showRight(ImageView imageView, int drawableRes, View.OnClickListener listener) {
        imageView.setImageResource(drawableRes);
        imageView.setVisibility(View.VISIBLE);
        imageView.setOnClickListener(listener);
    }
}
