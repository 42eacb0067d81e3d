// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout, not served by any registry): a
// pull-to-refresh and load-more container built on the support library's SwipeRefreshLayout. Its
// children from XML are the content and, optionally, a ClassicsFooter; they are put in a column with
// the footer under the content. Pulling the content down refreshes (the SwipeRefreshLayout spinner);
// reaching the end of the content (scrolled to its bottom, or pulled up there) loads more, with the
// footer showing "loading" until finishLoadMore, or "no more data" once there is none.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {

    /**
     * Children SwipeRefreshLayout adds itself (its spinner), which come before the XML children.
     */
    private final int ownChildCount;
    private View content;
    private ClassicsFooter footer;
    // Named in full: inside a SwipeRefreshLayout the simple name means its own OnRefreshListener.
    private com.scwang.smartrefresh.layout.listener.OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableLoadMore;
    private boolean manualLoadMore;
    private boolean loading;
    private boolean noMoreData;
    private boolean lastCanScrollDown = true;
    private View watchedTarget;

    private final RecyclerView.OnScrollListener recyclerScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            checkContentScroll();
        }
    };

    /**
     * Scrolls anywhere in the window (heard when the window draws).
     */
    private final ViewTreeObserver.OnScrollChangedListener scrollChangedListener =
            new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    checkContentScroll();
                }
            };

    public SmartRefreshLayout(@NonNull Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        ownChildCount = getChildCount();
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (refreshListener != null) {
                    refreshListener.onRefresh(SmartRefreshLayout.this);
                } else {
                    finishRefresh();
                }
            }
        });
        setOnChildScrollUpCallback(new OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(@NonNull SwipeRefreshLayout parent, @Nullable View child) {
                View target = scrollTarget();
                return target != null && target.canScrollVertically(-1);
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        List<View> children = new ArrayList<>();
        for (int i = ownChildCount; i < getChildCount(); i++) {
            children.add(getChildAt(i));
        }
        for (View child : children) {
            removeView(child);
        }
        LinearLayout body = new LinearLayout(getContext());
        body.setOrientation(LinearLayout.VERTICAL);
        for (View child : children) {
            if (child instanceof ClassicsFooter) {
                footer = (ClassicsFooter) child;
            } else if (content == null) {
                content = child;
                body.addView(child, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            } else {
                body.addView(child, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
        if (footer == null) {
            footer = new ClassicsFooter(getContext());
        }
        footer.setVisibility(View.GONE);
        body.addView(footer, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(body, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);
        watchScrollTarget();
    }

    /**
     * Listens to the scrolling view itself, which also hears scrolls made without drawing: a
     * RecyclerView through its scroll listeners, any other view (Android 6 and later) through the
     * View's own scroll-change listener (not NestedScrollView's, which the app may use).
     */
    private void watchScrollTarget() {
        View target = scrollTarget();
        if (target == null || target == watchedTarget) {
            return;
        }
        watchedTarget = target;
        if (target instanceof RecyclerView) {
            ((RecyclerView) target).addOnScrollListener(recyclerScrollListener);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            target.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    checkContentScroll();
                }
            });
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
        super.onDetachedFromWindow();
    }

    /**
     * The content pulled up past its end (by a drag that it could not scroll any further).
     */
    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        if (dyUnconsumed > 0) {
            reachEnd();
        }
    }

    public SmartRefreshLayout setOnRefreshListener(
            com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    /**
     * Setting a listener turns load-more on, unless setEnableLoadMore has decided it.
     */
    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        if (!manualLoadMore) {
            enableLoadMore = listener != null;
        }
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        manualLoadMore = true;
        enableLoadMore = enabled;
        if (!enabled && !loading) {
            hideFooter();
        }
        return this;
    }

    /**
     * This container never bounces past the ends of its content, so there is nothing to switch.
     */
    @Override
    public RefreshLayout setEnableOverScrollBounce(boolean enabled) {
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        setRefreshing(false);
        return this;
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                setRefreshing(false);
            }
        }, delayed);
        return this;
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        return finishRefresh();
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        boolean wasLoading = loading;
        loading = false;
        if (noMoreData && wasLoading && footer != null) {
            footer.showNoMoreData();
        } else {
            hideFooter();
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        noMoreData = true;
        return finishLoadMore(true);
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        if (footer != null && !loading) {
            if (noMoreData) {
                footer.showNoMoreData();
            } else {
                hideFooter();
            }
        }
        return this;
    }

    /**
     * Loads more when the content has just been scrolled to its bottom; hides the footer again
     * when it is scrolled away from there.
     */
    private void checkContentScroll() {
        View target = scrollTarget();
        if (target == null) {
            return;
        }
        boolean canScrollDown = target.canScrollVertically(1);
        if (!canScrollDown && lastCanScrollDown && target.canScrollVertically(-1)) {
            reachEnd();
        } else if (canScrollDown && !loading) {
            hideFooter();
        }
        lastCanScrollDown = canScrollDown;
    }

    private void reachEnd() {
        if (!enableLoadMore || loading || isRefreshing() || footer == null) {
            return;
        }
        if (noMoreData) {
            footer.showNoMoreData();
            footer.setVisibility(View.VISIBLE);
            return;
        }
        loading = true;
        footer.showLoading();
        footer.setVisibility(View.VISIBLE);
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        } else {
            finishLoadMore();
        }
    }

    private void hideFooter() {
        if (footer != null) {
            footer.setVisibility(View.GONE);
            footer.showLoading();
        }
    }

    /**
     * The view that scrolls the content: the content itself or the first scrolling view in it.
     */
    private View scrollTarget() {
        if (content == null) {
            return null;
        }
        View scrolling = findScrolling(content);
        return scrolling != null ? scrolling : content;
    }

    private static View findScrolling(View view) {
        if (view instanceof RecyclerView || view instanceof AbsListView || view instanceof ScrollView
                || view instanceof NestedScrollView || view instanceof WebView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findScrolling(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
