// Replacement of the utility library utils.kkutils (not served), written from its callers: paging state (pages from 1) holding the rows of every loaded page.
package utils.kkutils.ui.pullrefresh;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;

public class PageControl<T> implements Serializable {
    private final int pageSize;
    private int currPage = 1;
    private boolean hasMore = true;
    private final TreeMap<Integer, ArrayList<T>> pages = new TreeMap<>();

    public PageControl() {
        this(20);
    }

    public PageControl(int pageSize) {
        this.pageSize = pageSize;
    }

    /** Restarts at page 1; the rows held stay until page 1 arrives. */
    public int init() {
        currPage = 1;
        hasMore = true;
        return currPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    /** Stores the rows of the server-reported page; page 1 replaces every page held. */
    public void setCurrPageNum(int currPage, List<T> pageRows) {
        if (currPage <= 1) pages.clear();
        ArrayList<T> rows = pageRows == null ? new ArrayList<>() : new ArrayList<>(pageRows);
        pages.put(currPage, rows);
        this.currPage = currPage;
        hasMore = rows.size() >= pageSize;
    }

    public List<T> getAllDatas() {
        List<T> all = new ArrayList<>();
        for (List<T> rows : pages.values()) all.addAll(rows);
        return all;
    }

    public List<T> getAllDatasRevers() {
        List<T> all = getAllDatas();
        Collections.reverse(all);
        return all;
    }

    /** The page after the current one, or -1 when the last page was not full. */
    public int getNextPageNum() {
        return hasMore ? currPage + 1 : -1;
    }

    public int getCurrPage() {
        return currPage;
    }

    public boolean hasMoreData() {
        return hasMore;
    }
}
