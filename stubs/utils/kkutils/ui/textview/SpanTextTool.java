// Replacement of the utility library utils.kkutils (not served), written from its callers: fluent builder of coloured/sized text spans (colour res id or ARGB).
package utils.kkutils.ui.textview;

import android.content.res.Resources;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import utils.kkutils.AppTool;

/**
 * Appends spans of colour and optional sp size; an int whose top byte is 0x7f or 0x01 is first
 * read as a colour resource, else used as ARGB.
 */
public class SpanTextTool {
    private final SpannableStringBuilder builder;

    public SpanTextTool(String text) {
        builder = new SpannableStringBuilder(text);
    }

    public SpanTextTool addString(String text, int colorOrRes) {
        return addString(text, colorOrRes, 0);
    }

    /** textSize in sp, 0 keeps the TextView's size. */
    public SpanTextTool addString(String text, int colorOrRes, int textSize) {
        int start = builder.length();
        builder.append(text);
        int end = builder.length();
        builder.setSpan(new ForegroundColorSpan(toColor(colorOrRes)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (textSize > 0) {
            builder.setSpan(new AbsoluteSizeSpan(textSize, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    public void setTextView(TextView textView) {
        textView.setText(builder);
    }

    private static int toColor(int colorOrRes) {
        int pkg = colorOrRes >>> 24;
        if (pkg == 0x7f || pkg == 0x01) {
            try {
                return AppTool.getApplication().getResources().getColor(colorOrRes);
            } catch (Resources.NotFoundException e) {
            }
        }
        return colorOrRes;
    }
}
