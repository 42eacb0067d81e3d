package jalvaria.eb.com.widget.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A banner of pages that turns by itself: a horizontal RecyclerView showing one page at a time
 * (a swipe snaps to a whole page), moving on to the next page every setAutoPlayDuration
 * milliseconds and from the last back to the first. A finger on the banner holds it still. The
 * pages come from the adapter given to setAdapter; awakenRecyleView starts the turning again,
 * e.g. when the screen comes back.
 */
public class BannerLayout extends FrameLayout {

    private static final int DEFAULT_AUTO_PLAY_DURATION = 4000;

    private final RecyclerView recyclerView;
    private final LinearLayoutManager layoutManager;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private int autoPlayDuration = DEFAULT_AUTO_PLAY_DURATION;
    private boolean playing = false;
    private int currentIndex = 0;

    private final Runnable autoPlay = new Runnable() {
        @Override
        public void run() {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            int count = adapter == null ? 0 : adapter.getItemCount();
            if (count > 1) {
                currentIndex = (currentIndex + 1) % count;
                if (currentIndex == 0) {
                    recyclerView.scrollToPosition(0);
                } else {
                    recyclerView.smoothScrollToPosition(currentIndex);
                }
            }
            if (playing) {
                handler.postDelayed(this, autoPlayDuration);
            }
        }
    };

    public BannerLayout(Context context) {
        this(context, null);
    }

    public BannerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        recyclerView = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // After a swipe the turning goes on from the page the user left it at.
                    int position = layoutManager.findFirstCompletelyVisibleItemPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        currentIndex = position;
                    }
                }
            }
        });
        addView(recyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * The time each page stays, in milliseconds.
     */
    public void setAutoPlayDuration(int autoPlayDuration) {
        this.autoPlayDuration = autoPlayDuration;
    }

    /**
     * Shows the adapter's pages from the first and starts turning them.
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
        currentIndex = 0;
        recyclerView.scrollToPosition(0);
        startPlay();
    }

    /**
     * Starts the turning again after it was stopped (the banner left the window, or the screen
     * was away).
     */
    public void awakenRecyleView() {
        startPlay();
    }

    private void startPlay() {
        stopPlay();
        playing = true;
        handler.postDelayed(autoPlay, autoPlayDuration);
    }

    private void stopPlay() {
        playing = false;
        handler.removeCallbacks(autoPlay);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                stopPlay();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startPlay();
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (recyclerView.getAdapter() != null) {
            startPlay();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopPlay();
        super.onDetachedFromWindow();
    }

    /**
     * Told which page was tapped.
     */
    public interface OnBannerItemClickListener {
        void onItemClick(int position);
    }
}
