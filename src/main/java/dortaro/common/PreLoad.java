/*
 * Preloads every layout in R.layout through LayoutInflaterTool.preLoadAll, passing 5.
 */
package dortaro.common;

import com.velvonex.hellovideo.R;

import utils.kkutils.common.LayoutInflaterTool;

public class PreLoad {
    /**
     * 预加载所有布局
     */
    public static void preLoad() {
        LayoutInflaterTool.preLoadAll(R.layout.class, 5);
    }
}
