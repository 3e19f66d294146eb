// Replacement of the utility library utils.kkutils (not served), written from its callers: layout inflater handing out pre-inflated views, and the preloader filling that pool.
package utils.kkutils.common;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import utils.kkutils.AppTool;

public class LayoutInflaterTool {
    private static final SparseArray<List<View>> pool = new SparseArray<>();
    private final int layoutRes;

    private LayoutInflaterTool(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    public static LayoutInflaterTool getInflater(int poolSize, int layoutRes) {
        return new LayoutInflaterTool(layoutRes);
    }

    public View inflate() {
        return inflate(null);
    }

    public View inflate(ViewGroup parentOrNull) {
        List<View> pooled = pool.get(layoutRes);
        if (parentOrNull == null && pooled != null && !pooled.isEmpty()) return pooled.remove(pooled.size() - 1);
        return LayoutInflater.from(context()).inflate(layoutRes, parentOrNull, false);
    }

    public static void preLoadAll(Class<?> rLayoutClass, final int count) {
        for (Field f : rLayoutClass.getFields()) {
            if (f.getType() != int.class || !Modifier.isStatic(f.getModifiers())) continue;
            final String name = f.getName();
            final int layout;
            try {
                layout = f.getInt(null);
            } catch (IllegalAccessException e) {
                LogTool.ex(e);
                continue;
            }
            AppTool.uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    List<View> list = pool.get(layout);
                    if (list == null) pool.put(layout, list = new ArrayList<>());
                    try {
                        LayoutInflater inflater = LayoutInflater.from(context());
                        while (list.size() < count) list.add(inflater.inflate(layout, null, false));
                    } catch (Exception e) {
                        LogTool.s("preLoad failed", name, e);
                    }
                }
            });
        }
    }

    private static Context context() {
        return AppTool.currActivity != null ? AppTool.currActivity : AppTool.getApplication();
    }
}
