package com.velvonex.hellovideo.sousuo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.velvonex.hellovideo.AppTestBase;
import com.velvonex.hellovideo.MainActivity;
import com.velvonex.hellovideo.R;

import org.junit.Test;

import douyin.util.simple.KVideoView;

public class SearchTest extends AppTestBase {

    private Activity openSearch() {
        MainActivity main = startMain();
        click(main, R.id.imgv_go_sousuo);
        return openNext();
    }

    private static <T extends Fragment> T tab(Class<T> cls) {
        for (Fragment f : SouSuoFragment.souSuoFragment.getChildFragmentManager().getFragments())
            if (f.getClass() == cls) return cls.cast(f);
        throw new AssertionError(cls);
    }

    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    /** The text of the video page that plays. */
    static String playing(Activity video) {
        return ((TextView) ((ViewGroup) find(video.getWindow().getDecorView()).getParent()).findViewById(R.id.tv_shipin_text)).getText().toString();
    }

    private static View find(View v) {
        if (v instanceof KVideoView) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        return null;
    }

    @Test
    public void hotWordsAndHotRanking() {
        openSearch();
        RecyclerView words = tab(SouSuoReMenFragment.class).recycleView;
        assertEquals(9, words.getAdapter().getItemCount());
        TextView first = (TextView) row(words, 0);
        assertEquals("城市夜景", first.getText().toString());
        assertNotNull(first.getCompoundDrawables()[2]);
        assertNull(((TextView) row(words, 4)).getCompoundDrawables()[2]);

        RecyclerView ranking = tab(SouSuoReMenShiPinFragment.class).recycleView;
        assertEquals(12, ranking.getAdapter().getItemCount());
        assertEquals("1", rowText(ranking, 0, R.id.tv_sousuo_number));
        assertEquals("PV任务视频 看完领奖励", rowText(ranking, 0, R.id.tv_sousuo_title));
        assertEquals("@星河", rowText(ranking, 0, R.id.tv_sousuo_name));

        row(words, 1).performClick();
        settle();
        assertEquals(2, SouSuoFragment.souSuoFragment.tab_sousuo.getCurrentTab());
        RecyclerView results = tab(SouSuoJieGuoFragment.class).recycleView;
        assertEquals(2, results.getAdapter().getItemCount());
        assertEquals("#萌宠 柯基冲刺", rowText(results, 0, R.id.tv_sousuo_title));
        assertEquals("@Hello官方", rowText(results, 1, R.id.tv_sousuo_name));
    }

    @Test
    public void searchByKeywordAndOpenResult() {
        Activity search = openSearch();
        RecyclerView results = tab(SouSuoJieGuoFragment.class).recycleView;
        type(search, R.id.et_sousuo, "小鹿");
        click(search, R.id.tv_sousuo);
        assertEquals(4, results.getAdapter().getItemCount());
        assertEquals("#日常 通勤路上", rowText(results, 0, R.id.tv_sousuo_title));
        assertEquals("@小鹿", rowText(results, 3, R.id.tv_sousuo_name));

        row(results, 3).performClick();
        settle();
        assertEquals("#美食 周末烘焙可颂", playing(openNext()));

        type(search, R.id.et_sousuo, "10004");
        click(search, R.id.tv_sousuo);
        assertEquals(3, results.getAdapter().getItemCount());
        type(search, R.id.et_sousuo, "没有这个");
        click(search, R.id.tv_sousuo);
        assertEquals(0, results.getAdapter().getItemCount());
    }
}
