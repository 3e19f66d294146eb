/*
 * Base class for parsed server replies that judges success from the reply code, with side effects:
 * a 401 code logs the user out and opens the login screen, and a non-empty imgSrc becomes the
 * image prefix.
 */
package dortaro.parent;

import com.velvonex.hellovideo.MainActivity;
import com.velvonex.hellovideo.denglu.Data_login;
import com.velvonex.hellovideo.denglu.DengLuFragment;

import java.util.HashMap;
import java.util.Map;

import utils.kkutils.AppTool;
import utils.kkutils.ImgTool;
import utils.kkutils.common.CommonTool;
import utils.kkutils.common.LogTool;
import utils.kkutils.common.StringTool;
import utils.kkutils.json.JsonDataParent;

public class ParentServerData extends JsonDataParent {
    static Map<String, String> dialogMap = new HashMap<>();

    public String getMsg() {
        return msg;
    }

    public static boolean showLogin = false;

    public String imgSrc = "";

    @Override
    public boolean isDataOk() {
        // Code 1001 counts as failure before any login handling runs.
        if (code == 1001) {
            return false;
        }
        checkLogin();
        return isDataOkWithOutCheckLogin();
    }


    public boolean isDataOkAndToast() {
        boolean dataOk = isDataOk();
        // No toast for 401, because checkLogin already sends the user to the login screen.
        if (!dataOk && msg != null && msg.length() > 0 && code != 401) {
            CommonTool.showToast(msg);
        }
        return dataOk;
    }

    public boolean isDataOkWithOutCheckLogin() {
        if (!StringTool.isEmpty(imgSrc)) {
            ImgTool.defaultPreStr = imgSrc;
        }
        return code == 1;
    }

    public void checkLogin() {
        try {

            if (code == 401) {
                Data_login.loginOut();
                // The flag is cleared right after go(), so it only blocks a nested 401 raised
                // while the login screen is opening.
                if (!showLogin) {
                    showLogin = true;
                    if (AppTool.currActivity != null) {
                        // Keeps the main activity and any screen titled as the login page open.
                        if (!(AppTool.currActivity instanceof MainActivity) && !"登录".equals(AppTool.currActivity.getTitle())) {
                            AppTool.currActivity.finish();
                        }
                    }
                    new DengLuFragment().go();
                    showLogin = false;
                }
            }
        } catch (Exception e) {
            LogTool.ex(e);
        }
    }

    /**
     * Forcing code 1 makes isDataOk and isDataOkWithOutCheckLogin return true.
     */
    public void setDataOk() {
        code = 1;
    }
}
