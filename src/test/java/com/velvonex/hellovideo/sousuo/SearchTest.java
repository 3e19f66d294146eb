/*
 * Tests the search screen opened from the main screen's search icon: its hot words and hot video
 * ranking, tapping a hot word, and typed searches with their results. The tab helper reads the
 * static SouSuoFragment.souSuoFragment, so each test calls openSearch first and reads the
 * fragments of the latest search screen. Result rows open a player screen on the chosen video.
 */
package com.velvonex.hellovideo.sousuo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.velvonex.hellovideo.AppTestBase;
import com.velvonex.hellovideo.MainActivity;
import com.velvonex.hellovideo.R;

import org.junit.Test;

public class SearchTest extends AppTestBase {

    private Activity openSearch() {
        MainActivity main = startMain();
        click(main, R.id.imgv_go_sousuo);
        return openNext();
    }

    private static <T extends Fragment> T tab(Class<T> cls) {
        // Looks up the fragment of class cls among the children of the search fragment held in
        // souSuoFragment.
        return fragment(SouSuoFragment.souSuoFragment.getChildFragmentManager(), cls);
    }

    private static String rowText(RecyclerView list, int position, int id) {
        return text(row(list, position), id);
    }

    @Test
    public void hotWordsAndHotRanking() {
        openSearch();
        RecyclerView words = tab(SouSuoReMenFragment.class).recycleView;
        assertEquals(9, words.getAdapter().getItemCount());
        TextView first = (TextView) row(words, 0);
        assertEquals("城市夜景", first.getText().toString());
        // Index 2 of getCompoundDrawables is the right-hand drawable: the first word carries one
        // and the fifth does not.
        assertNotNull(first.getCompoundDrawables()[2]);
        assertNull(((TextView) row(words, 4)).getCompoundDrawables()[2]);

        RecyclerView ranking = tab(SouSuoReMenShiPinFragment.class).recycleView;
        assertEquals(20, ranking.getAdapter().getItemCount());
        assertEquals("1", rowText(ranking, 0, R.id.tv_sousuo_number));
        assertEquals("PV任务视频 看完领奖励", rowText(ranking, 0, R.id.tv_sousuo_title));
        assertEquals("@星河", rowText(ranking, 0, R.id.tv_sousuo_name));

        row(words, 1).performClick();
        settle();
        // Tapping a hot word switches to tab index 2, the results tab, and lists the videos found
        // for that word.
        assertEquals(2, SouSuoFragment.souSuoFragment.tab_sousuo.getCurrentTab());
        RecyclerView results = tab(SouSuoJieGuoFragment.class).recycleView;
        assertEquals(4, results.getAdapter().getItemCount());
        assertEquals("#萌宠 柯基冲刺", rowText(results, 0, R.id.tv_sousuo_title));
        assertEquals("@Hello官方", rowText(results, 1, R.id.tv_sousuo_name));
    }

    @Test
    public void searchByKeywordAndOpenResult() {
        Activity search = openSearch();
        assertEquals("搜索", text(search, R.id.title_title_tv));
        RecyclerView results = tab(SouSuoJieGuoFragment.class).recycleView;
        type(search, R.id.et_sousuo, "小鹿");
        click(search, R.id.tv_sousuo);
        assertEquals(8, results.getAdapter().getItemCount());
        assertEquals("#日常 通勤路上", rowText(results, 0, R.id.tv_sousuo_title));
        assertEquals("@小鹿", rowText(results, 3, R.id.tv_sousuo_name));

        row(results, 3).performClick();
        settle();
        // The result in row 3 opens a player showing that video.
        assertEquals("#美食 周末烘焙可颂", text(playingPage(openNext()), R.id.tv_shipin_text));

        // A search by number also finds videos, and a term with no match empties the results.
        type(search, R.id.et_sousuo, "10004");
        click(search, R.id.tv_sousuo);
        assertEquals(6, results.getAdapter().getItemCount());
        type(search, R.id.et_sousuo, "没有这个");
        click(search, R.id.tv_sousuo);
        assertEquals(0, results.getAdapter().getItemCount());
    }
}
