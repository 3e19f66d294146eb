// Replacement of the utility library utils.kkutils (not served), written from its callers: binds View fields to the views whose id has the field's name; keyed view tags.
package utils.kkutils.common;

import android.content.res.Resources;
import android.util.SparseArray;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.WeakHashMap;

public class ViewTool {
    private static final Map<View, SparseArray<Object>> tags = new WeakHashMap<>();

    public static void initViews(View root, Object target, Class<?> stopClass) {
        Resources res = root.getResources();
        String pkg = root.getContext().getPackageName();
        for (Class<?> c = target.getClass(); c != null && c != stopClass && !isFramework(c); c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) || !View.class.isAssignableFrom(f.getType())) continue;
                int id = res.getIdentifier(f.getName(), "id", pkg);
                if (id == 0) continue;
                View v = root.findViewById(id);
                if (v == null || !f.getType().isInstance(v)) continue;
                try {
                    f.setAccessible(true);
                    f.set(target, v);
                } catch (IllegalAccessException e) {
                    LogTool.ex(e);
                }
            }
        }
    }

    private static boolean isFramework(Class<?> c) {
        String n = c.getName();
        return n.startsWith("android.") || n.startsWith("androidx.") || n.startsWith("java.");
    }

    public static void setTag(View v, Object value, int key) {
        SparseArray<Object> a = tags.get(v);
        if (a == null) tags.put(v, a = new SparseArray<>());
        a.put(key, value);
    }

    public static Object getTag(View v, int key) {
        SparseArray<Object> a = tags.get(v);
        return a == null ? null : a.get(key);
    }
}
