/*
 * Lets the user pick a country from a single-choice dialog and reports the picked entry to a
 * listener. The list is read from the code.json asset into the static countries list whenever that
 * list is empty, and later show calls reuse it. Dialog rows are built in the same order as the
 * list, so the chosen index maps straight back to a Country. Any exception is caught and logged.
 */
package com.velvonex.hellovideo.common;

import android.content.DialogInterface;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.IOUtil;

import utils.kkutils.AppTool;
import utils.kkutils.JsonTool;
import utils.kkutils.common.CollectionsTool;
import utils.kkutils.common.LogTool;
import utils.kkutils.ui.dialog.DialogTool;

public class Country {
    public String zh, en, code, tw, locale;

    public static List<Country> countries = new ArrayList<>();

    public void show(final OnCountryChooseListener chooseListener) {

        try {
            if (CollectionsTool.isEmptyList(countries)) {
                try (InputStream in = AppTool.getApplication().getResources().getAssets().open("code.json")) {
                    countries = JsonTool.toJavaList(IOUtil.readStr(in), Country.class);
                }
            }

            String[] zs = new String[countries.size()];
            for (int i = 0; i < countries.size(); i++) {
                Country country = countries.get(i);
                // Each row is the zh value, three spaces and the dialing code with a plus, e.g.
                // code 86 gives "<zh>   +86".
                zs[i] = country.zh + "   +" + country.code;
            }


            DialogTool.showSingleChoiceDialog("选择国家", zs, "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (chooseListener != null) {
                        chooseListener.onCountruChoose(countries.get(which));
                    }
                }
            }).show();


        } catch (Exception e) {
            LogTool.ex(e);
        }


    }

    public interface OnCountryChooseListener {
        void onCountruChoose(Country country);
    }

}
