// Replacement of the utility library utils.kkutils (not served), written from its callers: key-value store keeping objects as JSON in SharedPreferences.
package utils.kkutils.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import utils.kkutils.AppTool;

public class MapDB {
    private static final Gson gson = new Gson();

    private static SharedPreferences prefs() {
        return AppTool.getApplication().getSharedPreferences("MapDB", Context.MODE_PRIVATE);
    }

    public static void saveObj(boolean flag, String key, Object obj) {
        if (obj == null) prefs().edit().remove(key).apply();
        else prefs().edit().putString(key, gson.toJson(obj)).apply();
    }

    public static <T> T loadObjByDefault(String key, Class<T> cls, T def) {
        String json = prefs().getString(key, null);
        T t = json == null ? null : gson.fromJson(json, cls);
        return t == null ? def : t;
    }
}
