// Replacement of the utility library utils.kkutils (not served), written from its callers: small view helpers (text, colour, size, clipboard, intents, back-to-quit).
package utils.kkutils.common;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import utils.kkutils.AppTool;

public class UiTool {
    private static long lastBackTime;

    public static void setTextView(View root, int viewId, CharSequence text) {
        setTextView((TextView) root.findViewById(viewId), text);
    }

    public static void setTextView(TextView tv, CharSequence text) {
        tv.setText(text);
    }

    public static void setTextColor(TextView tv, int colorResOrArgb) {
        int pkg = colorResOrArgb >>> 24;
        if (pkg == 0x7f || pkg == 0x01) tv.setTextColor(ContextCompat.getColorStateList(tv.getContext(), colorResOrArgb));
        else tv.setTextColor(colorResOrArgb);
    }

    public static String checkNullAndToast(TextView tv) {
        CharSequence hint = tv.getHint();
        return checkNullAndToast(tv, hint == null ? "" : hint.toString());
    }

    public static String checkNullAndToast(TextView tv, String emptyMsg) {
        String text = tv.getText().toString().trim();
        if (text.isEmpty()) {
            CommonTool.showToast(emptyMsg);
            throw new RuntimeException(emptyMsg);
        }
        return text;
    }

    public static View getParentView(View v) {
        return (View) v.getParent();
    }

    public static void setCompoundDrawables(Context ctx, TextView tv, int left, int top, int right, int bottom) {
        tv.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
    }

    public static void setWH(View v, int widthPx, int heightPx) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(widthPx, heightPx);
        } else {
            lp.width = widthPx;
            lp.height = heightPx;
        }
        v.setLayoutParams(lp);
    }

    public static void setWHDp(View v, int widthDp, int heightDp) {
        setWH(v, CommonTool.dip2px(widthDp), CommonTool.dip2px(heightDp));
    }

    public static void startUrlView(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppTool.getApplication().startActivity(intent);
    }

    public static void tellPhone(String phone, Activity act) {
        act.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    public static void bindFuZhi(TextView clickView, final String text) {
        clickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copy(text);
            }
        });
    }

    public static void bindFuZhi(TextView clickView, final TextView source) {
        clickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copy(source.getText());
            }
        });
    }

    private static void copy(CharSequence text) {
        ClipboardManager cm = (ClipboardManager) AppTool.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("", text));
        CommonTool.showToast("已复制");
    }

    public static void backToQuit(String tip) {
        long now = SystemClock.elapsedRealtime();
        if (lastBackTime != 0 && now - lastBackTime < 2000) {
            lastBackTime = 0;
            AppTool.currActivity.finish();
        } else {
            lastBackTime = now;
            CommonTool.showToast(tip);
        }
    }

    public static int getColorByResId(int colorRes) {
        return ContextCompat.getColor(AppTool.getApplication(), colorRes);
    }
}
