// Replacement of the utility library utils.kkutils (not served), written from its callers: JSON to Java objects through Gson.
package utils.kkutils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class JsonTool {
    public static <T> List<T> toJavaList(String json, Class<T> cls) {
        return new Gson().fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
    }
}
