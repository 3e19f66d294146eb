/*
 * Starts the app through AppTestBase and prints the visible text of the first screen's view tree,
 * one line per TextView with text, indented one space per level.
 */
package com.velvonex.hellovideo;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

/**
 * The start (README): the server replacement and the app under Robolectric, then what the first
 * screen shows, printed. Host only: it asserts nothing.
 */
public class AppStart extends AppTestBase {
    @Test
    public void start() {
        // server is started by AppTestBase before each test.
        System.out.println("server replacement at " + server.getBaseUrl());
        MainActivity activity = startMain();
        System.out.println("== first screen ==");
        print(activity.getWindow().getDecorView(), "");
    }

    static void print(View view, String indent) {
        // A view that is not VISIBLE is skipped with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            TextView textView = (TextView) view;
            // The id's resource entry name, or an empty string when the view has no id.
            String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
            // Example: a selected view with id title_title_tv at depth 2 prints "  title_title_tv
            // [selected] " followed by its text.
            System.out.println(indent + id + (textView.isSelected() ? " [selected] " : " ") + textView.getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children are printed one space deeper than their parent.
                print(((ViewGroup) view).getChildAt(i), indent + " ");
            }
        }
    }
}
