/*
 * Describes a link target taken from server data and acts on it by typeName.
 */
package com.velvonex.hellovideo.common;

import java.io.Serializable;

import utils.kkutils.common.UiTool;

public class TargetLinkBean implements Serializable {
    public String typeName;//: "TARGET_WEB",
    public String typeDesc;// "link type",
    public int type;// 3,
    public String targetParams;// "https://www.baidu.com"

    public void click() {

        // Only TARGET_WEB opens targetParams as a URL. Other names do nothing, and a null typeName
        // throws NullPointerException.
        switch (typeName) {

            case "TARGET_NONE":

                break;
            case "TARGET_WEB":
                UiTool.startUrlView(targetParams);
                break;

        }


    }

    public String getTargetParams() {

        // For example, "id=5" becomes "&id=5", and a null targetParams gives "&null".
        return "&" + targetParams;
    }
}
