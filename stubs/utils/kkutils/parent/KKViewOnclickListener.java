// Replacement of the utility library utils.kkutils (not served), written from its callers: click listener whose body (onClickKK) may abort by throwing; the exception is logged.
package utils.kkutils.parent;

import android.view.View;

import utils.kkutils.common.LogTool;

public abstract class KKViewOnclickListener implements View.OnClickListener {
    public KKViewOnclickListener() {
    }

    public abstract void onClickKK(View v);

    @Override
    public void onClick(View v) {
        try {
            onClickKK(v);
        } catch (Exception e) {
            LogTool.ex(e);
        }
    }
}
