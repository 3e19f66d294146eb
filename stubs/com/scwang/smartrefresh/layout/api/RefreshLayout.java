// Stand-in for com.scwang.smartrefresh.layout (not served): the refresh layout type passed to OnRefreshListener.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
