// Replacement of the utility library utils.kkutils (not served), written from its callers: base of the JSON replies (code and msg).
package utils.kkutils.json;

public class JsonDataParent {
    public int code;
    public String msg;

    public boolean isDataOk() {
        return code == 1;
    }
}
