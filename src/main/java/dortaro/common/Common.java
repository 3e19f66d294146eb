/*
 * Formats numbers, money, times and masked personal numbers for display, and sets a no-screenshot
 * flag on an activity window. All methods are static and share no state; the number helpers hand
 * their input to MathTool.getNum with a fixed digit count, while the masking helpers first turn a
 * null argument into the text "null".
 */
package dortaro.common;

import android.app.Activity;
import android.view.WindowManager;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

import utils.kkutils.AppTool;
import utils.kkutils.common.MathTool;

public class Common {
    public static final String price_cn = "¥";
    public static final String price_cny = "CNY";
    public static final String price_us = "$";

    public static String getPv(Object num) {
        return MathTool.getNum(num, 2);
    }

    public static String getSuanLi(Object num) {
        return MathTool.getNum(num, 4);
    }

    public static String getBi(Object num) {
        return MathTool.getNum(num, 4);
    }

    public static String getQuantityDesc(int num) {
        String result = "" + num;
        if (num <= 0) {
            result = "0";
        }
        // Thresholds are checked largest first: 12345 passes 1.2345 to getNum with one digit and
        // appends W, 2500 passes 2.5 and appends K, and 1 to 999 stay plain digits.
        if (num >= 10000) {
            result = MathTool.getNum("" + num * 1.0 / 10000, 1) + "W";
        } else if (num >= 1000) {
            result = MathTool.getNum("" + num * 1.0 / 1000, 1) + "K";
        }
        return result;
    }

    public static String moneyFormat(Object money) {
        // The pattern groups thousands and shows no decimals, so 1234567 becomes 1,234,567; text
        // that is not a number, including null, makes parseDouble throw.
        DecimalFormat df = new DecimalFormat(",###");
        return df.format(Double.parseDouble("" + money));
    }
    public static String getJinE(Object montyStr) {
        return MathTool.getNum(montyStr, 2);
    }

    public static String getPhone(String phone) {
        phone = "" + phone;
        if (phone.length() < 11) {
            return phone;
        }
        // Keeps the first three characters and everything from index 7, so 13812345678 becomes
        // 138****5678.
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    public static String getIdCard(String idcard) {
        idcard = "" + idcard;
        if (idcard.length() < 18) {
            return idcard;
        }
        return idcard.replace(idcard.substring(6, 14), "********");
    }

    /**
     * 资源id转String
     */
    public static String getString(int stringId) {
        return AppTool.getApplication().getResources().getString(stringId);
    }

    /**
     * 保留前5位和后4位，中间部分用*隐藏
     */
    public static String getBank(String bank) {
        bank = "" + bank;
        if (bank.length() < 12) {
            return bank;
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < bank.length(); i++) {
            // Masks index 5 through length minus 5, so a 16-character number keeps indices 0–4 and
            // 12–15.
            if (i >= 5 && i <= bank.length() - 5) {
                sb.append("*");
            } else {
                sb.append(bank.charAt(i));
            }
        }
        return sb.toString();
    }

    public static String getTime(long time) {
        // Values below 9999999999 are taken as seconds and scaled to milliseconds; the output uses
        // the device's default time zone.
        if (time < 9999999999L) {
            time *= 1000;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        return format.format(time);
    }

    public static String getTime(String time) {
        return time;
    }

    //-----------------------------------业务方法 start------------------------------------

    /**
     * 禁止截屏
     */
    public static void JingZhiJieTu(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }

}
