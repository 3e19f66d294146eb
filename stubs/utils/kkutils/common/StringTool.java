// Replacement of the utility library utils.kkutils (not served), written from its callers: null/empty string helpers.
package utils.kkutils.common;

public class StringTool {
    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    public static boolean notEmpty(String s) {
        return !isEmpty(s);
    }

    public static String getNotNullText(String s) {
        return s == null ? "" : s;
    }
}
