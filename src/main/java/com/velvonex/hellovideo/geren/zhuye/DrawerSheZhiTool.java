/*
 * Builds a settings drawer on an ExpandableListView from a list of DrawerSheZhiData groups, each
 * with optional child rows and an optional page to open. init installs a group-click handler and
 * an adapter that both read straight from the given list, then expands every group. Tapping a
 * childless group that has a page opens it, and other group taps are left to the list's default
 * handling. Child rows open their own page through a click listener on the row view.
 */
package com.velvonex.hellovideo.geren.zhuye;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.velvonex.hellovideo.R;

import java.util.ArrayList;
import java.util.List;

import dortaro.parent.ParentFragment;

import utils.kkutils.AppTool;
import utils.kkutils.common.CollectionsTool;
import utils.kkutils.common.LayoutInflaterTool;
import utils.kkutils.common.UiTool;
import utils.kkutils.parent.KKViewOnclickListener;

public class DrawerSheZhiTool {

    /**
     * The adapter keeps no copy of data and ignores data-set observers, so the list reads whatever
     * the list holds when it redraws and is never told of changes.
     */
    public void init(ExpandableListView expandableListView, final List<DrawerSheZhiData> data) {
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                DrawerSheZhiData parentShezhiData = data.get(groupPosition);

                // True consumes the tap after opening the page. A group with children, or a
                // childless group with no fragment, returns false so the list handles the tap
                // itself.
                if (CollectionsTool.isEmptyList(parentShezhiData.child)) { //没有孩子，那么跳转
                    if (parentShezhiData.fragment != null) {
                        parentShezhiData.fragment.go();
                        return true;
                    }
                }
                return false;
            }
        });


        expandableListView.setAdapter(new ExpandableListAdapter() {
            @Override
            public void registerDataSetObserver(DataSetObserver observer) {

            }

            @Override
            public void unregisterDataSetObserver(DataSetObserver observer) {

            }

            @Override
            public int getGroupCount() {
                return data.size();
            }

            @Override
            public int getChildrenCount(int groupPosition) {
                // child starts as an empty list, so a group built without addChild reports 0
                // children.
                return getGroup(groupPosition).child.size();
            }

            @Override
            public DrawerSheZhiData getGroup(int groupPosition) {
                return data.get(groupPosition);
            }

            @Override
            public DrawerSheZhiData getChild(int groupPosition, int childPosition) {
                return getGroup(groupPosition).child.get(childPosition);
            }

            @Override
            public long getGroupId(int groupPosition) {
                return 0;
            }

            @Override
            public long getChildId(int groupPosition, int childPosition) {
                return 0;
            }

            @Override
            public boolean hasStableIds() {
                return false;
            }

            @Override
            public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
                // convertView may be a reused row, so every text, drawable and checked state below
                // is set again on each call.
                if (convertView == null) convertView = LayoutInflaterTool.getInflater(10, R.layout.geren_zhuye_drawer_shezhi_group).inflate(parent);
                TextView tv_geren_drawer_left = convertView.findViewById(R.id.tv_geren_drawer_left);
                CheckedTextView tv_geren_drawer_right = convertView.findViewById(R.id.tv_geren_drawer_right);

                DrawerSheZhiData drawerSheZhiData = getGroup(groupPosition);

                UiTool.setCompoundDrawables(AppTool.currActivity, tv_geren_drawer_left, drawerSheZhiData.icon_left_res, 0, 0, 0);
                UiTool.setTextView(tv_geren_drawer_left, drawerSheZhiData.leftStr);
                UiTool.setTextView(tv_geren_drawer_right, drawerSheZhiData.rightStr);
                // The right-hand text's checked state follows whether the group is currently
                // expanded.
                tv_geren_drawer_right.setChecked(isExpanded);
                // Only groups with children get the arrow drawable on the right. The else branch
                // clears it, because a reused view may still carry a previous group's arrow.
                if (drawerSheZhiData.child.size() > 0) { //如果有子
                    UiTool.setCompoundDrawables(AppTool.currActivity, tv_geren_drawer_right, 0, 0, R.drawable.selector_geren_sanjiao, 0);
                } else {
                    UiTool.setCompoundDrawables(AppTool.currActivity, tv_geren_drawer_right, 0, 0, 0, 0);
                }
                return convertView;
            }

            @Override
            public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
                if (convertView == null) convertView = LayoutInflaterTool.getInflater(10, R.layout.geren_zhuye_drawer_shezhi_group_child).inflate(parent);
                // Child rows use only the two texts and the fragment, and a child's icon is not
                // shown.
                final DrawerSheZhiData child = getChild(groupPosition, childPosition);


                UiTool.setTextView(convertView, R.id.tv_geren_drawer_child_left, child.leftStr);
                UiTool.setTextView(convertView, R.id.tv_geren_drawer_child_right, child.rightStr);

                if (child.fragment != null) { //如果有页面就跳转
                    convertView.setOnClickListener(new KKViewOnclickListener() {
                        @Override
                        public void onClickKK(View v) {
                            child.fragment.go();
                        }
                    });
                } else { // a recycled row drops the previous child's page
                    convertView.setOnClickListener(null);
                }

                return convertView;
            }

            @Override
            public boolean isChildSelectable(int groupPosition, int childPosition) {
                // Child taps are handled by the listener set on each row view in getChildView, not
                // through the list's child selection.
                return false;
            }

            @Override
            public boolean areAllItemsEnabled() {
                return false;
            }

            @Override
            public boolean isEmpty() {
                return false;
            }

            @Override
            public void onGroupExpanded(int groupPosition) {

            }

            @Override
            public void onGroupCollapsed(int groupPosition) {

            }

            @Override
            public long getCombinedChildId(long groupId, long childId) {
                return 0;
            }

            @Override
            public long getCombinedGroupId(long groupId) {
                return 0;
            }
        });

        // Runs after setAdapter so every group index exists, and it opens all groups, including
        // those without children.
        for (int i = 0; i < data.size(); i++) {
            expandableListView.expandGroup(i);  //全部展开
        }

    }


    /**
     * One drawer row: a left icon resource, left and right texts, an optional page opened on tap,
     * and nested rows that the drawer renders as children of this group.
     */
    public static class DrawerSheZhiData {
        public int icon_left_res;
        public String leftStr;
        public String rightStr;

        public List<DrawerSheZhiData> child = new ArrayList<>();

        public ParentFragment fragment;

        /**
         * With no fragment, tapping this row as a childless group opens nothing, and as a child
         * row its tap listener is cleared.
         */
        public DrawerSheZhiData(int icon_left_res, String leftStr, String rightStr) {
            this.icon_left_res = icon_left_res;//左边的icon
            this.leftStr = leftStr;//左边文字
            this.rightStr = rightStr;//右边的文字
        }

        public DrawerSheZhiData(int icon_left_res, String leftStr, String rightStr, ParentFragment fragment) {
            this.icon_left_res = icon_left_res;
            this.leftStr = leftStr;
            this.rightStr = rightStr;
            this.fragment = fragment;
        }

        /**
         * Returns this so calls can be chained: new DrawerSheZhiData(...).addChild(a).addChild(b)
         * gives a group with children a then b, shown in that order.
         */
        public DrawerSheZhiData addChild(DrawerSheZhiData child) {
            this.child.add(child);
            return this;
        }
    }

}
