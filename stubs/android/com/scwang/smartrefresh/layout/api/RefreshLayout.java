// Stand-in for SmartRefreshLayout 1.x's RefreshLayout (com.scwang.smartrefresh.layout.api, not
// served by any registry): the refresh container as its listeners see it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    /**
     * Ends a running refresh: the spinner closes.
     */
    RefreshLayout finishRefresh();

    /**
     * Ends a running refresh after delayed milliseconds.
     */
    RefreshLayout finishRefresh(int delayed);

    /**
     * Ends a running refresh; success says whether the data came (both close the spinner).
     */
    RefreshLayout finishRefresh(boolean success);

    /**
     * Ends a running load-more: the footer goes away.
     */
    RefreshLayout finishLoadMore();

    RefreshLayout finishLoadMore(boolean success);

    /**
     * Ends a running load-more and marks that there is nothing more to load.
     */
    RefreshLayout finishLoadMoreWithNoMoreData();

    /**
     * With noMoreData, pulling up only shows "no more data"; false allows loading more again.
     */
    RefreshLayout setNoMoreData(boolean noMoreData);

    RefreshLayout setEnableLoadMore(boolean enabled);

    RefreshLayout setEnableOverScrollBounce(boolean enabled);
}
