// Replacement of the utility library utils.kkutils (not served), written from its callers: region picker (country > province > city) started for a result.
package utils.kkutils.fragment.dizhi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import utils.kkutils.parent.KKParentFragment;

public class KK_XuanZheShouHuoDiZhiFragment extends KKParentFragment {
    /** country:province=city,city;province=city ... */
    private static final String[] REGIONS = {
            "中国:北京=北京;上海=上海;广东=广州,深圳,珠海;浙江=杭州,宁波;四川=成都,绵阳;香港=香港",
            "美国:加利福尼亚=洛杉矶,旧金山;纽约=纽约",
            "日本:东京=东京;大阪=大阪",
    };
    private static final String EXTRA_DIZHI = "dizhi";
    private final List<String> chosen = new ArrayList<>();
    private ArrayAdapter<String> listAdapter;
    private TextView pathView;

    public static class DiZhiChoose implements Serializable {
        public String address_country = "";
        public String address_province = "";
        public String address_city = "";
    }

    public void goForResult(Fragment from, int requestCode, int level) {
        addArgument("level", level);
        from.startActivityForResult(hostIntent(from.getActivity()), requestCode);
    }

    public static DiZhiChoose getDiZhiByIntent(Intent data) {
        return (DiZhiChoose) data.getSerializableExtra(EXTRA_DIZHI);
    }

    @Override
    public int initContentViewId() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xffffffff);
        pathView = new TextView(getContext());
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        pathView.setPadding(pad, pad, pad, pad);
        pathView.setTextSize(18);
        root.addView(pathView);
        ListView listView = new ListView(getContext());
        listAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                choose(listAdapter.getItem(position));
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(-1, 0, 1));
        parent = root;
        showLevel();
        return root;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
    }

    private void choose(String name) {
        chosen.add(name);
        if (chosen.size() >= (int) getArgument("level", 3) || names().isEmpty()) {
            DiZhiChoose diZhi = new DiZhiChoose();
            diZhi.address_country = chosen.get(0);
            if (chosen.size() > 1) diZhi.address_province = chosen.get(1);
            if (chosen.size() > 2) diZhi.address_city = chosen.get(2);
            getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra(EXTRA_DIZHI, diZhi));
            getActivity().finish();
        } else {
            showLevel();
        }
    }

    /** Back goes up one level; at the top level the activity finishes. */
    @Override
    public boolean onBackPressed() {
        if (chosen.isEmpty()) return false;
        chosen.remove(chosen.size() - 1);
        showLevel();
        return true;
    }

    private void showLevel() {
        pathView.setText(chosen.isEmpty() ? "选择地区" : TextUtils.join(" > ", chosen));
        listAdapter.clear();
        listAdapter.addAll(names());
    }

    /** Names offered at the level after the chosen ones. */
    private List<String> names() {
        Map<String, Map<String, String[]>> countries = new LinkedHashMap<>();
        for (String country : REGIONS) {
            Map<String, String[]> provinces = new LinkedHashMap<>();
            String[] parts = country.split(":");
            for (String province : parts[1].split(";")) {
                String[] p = province.split("=");
                provinces.put(p[0], p[1].split(","));
            }
            countries.put(parts[0], provinces);
        }
        List<String> names = new ArrayList<>();
        if (chosen.isEmpty()) names.addAll(countries.keySet());
        else if (chosen.size() == 1) names.addAll(countries.get(chosen.get(0)).keySet());
        else if (chosen.size() == 2) names.addAll(Arrays.asList(countries.get(chosen.get(0)).get(chosen.get(1))));
        return names;
    }
}
