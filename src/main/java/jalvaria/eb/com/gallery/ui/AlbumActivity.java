/*
 * Shows the picture addresses passed in the intent as pages of a ViewPager and keeps a
 * "page/count" counter in step with the selected page. initData reads the extras, falling back to
 * an empty list and page 0, then wires the views. The activity is the PullBackLayout's listener: a
 * pull hides the counter and fades the layout's background, a pull that is let go too early shows
 * the counter again, and a pull that goes far enough closes the screen with a fade.
 */
package jalvaria.eb.com.gallery.ui;

import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import ui.zennoria.com.base.activity.BaseActivity;

import jalvaria.eb.com.R;
import jalvaria.eb.com.gallery.widget.pull.OnPullProgressListener;
import jalvaria.eb.com.gallery.widget.pull.PullBackLayout;

/**
 * The photo album: the pictures whose addresses come in the "extra_image" list, one per page,
 * opening at the page "extra_index" (0 when not given) with "page/count" under it. A tap on a
 * picture closes the album, and so does pulling it up or down far enough; while it is pulled the
 * black background fades.
 */
public class AlbumActivity extends BaseActivity implements OnPullProgressListener {

    public static final String EXTRA_IMAGE = "extra_image";
    public static final String EXTRA_INDEX = "extra_index";

    private PullBackLayout pullLayout;
    private ViewPager viewPager;
    private TextView indexText;
    private ArrayList<String> images;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_album;
    }

    @Override
    protected int setUi() {
        return 4;
    }

    @Override
    protected void initData() {
        pullLayout = (PullBackLayout) findViewById(R.id.album_pull_layout);
        viewPager = (ViewPager) findViewById(R.id.album_pager);
        indexText = (TextView) findViewById(R.id.album_index);

        // A missing extra becomes an empty list, so the adapter has no pages and showIndex leaves
        // the counter blank instead of failing on null.
        images = getIntent().getStringArrayListExtra(EXTRA_IMAGE);
        if (images == null) {
            images = new ArrayList<>();
        }
        int index = getIntent().getIntExtra(EXTRA_INDEX, 0);
        // An out-of-range index falls back to the first page, e.g. index 5 with three pictures
        // opens "1/3"; with an empty list any index becomes 0.
        if (index < 0 || index >= images.size()) {
            index = 0;
        }

        pullLayout.setOnPullProgressListener(this);
        viewPager.setAdapter(new AlbumAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // Without smooth scrolling the pager jumps straight to the page. When that page is already
        // the current one (index 0), onPageSelected is not called, so the counter is set directly
        // on the next line.
        viewPager.setCurrentItem(index, false);
        showIndex(index);
    }

    private void showIndex(int position) {
        if (images.isEmpty()) {
            indexText.setText("");
        } else {
            // The position is 0-based and the counter is 1-based, e.g. position 2 of five pictures
            // reads "3/5".
            indexText.setText((position + 1) + "/" + images.size());
        }
    }

    @Override
    public void startPull() {
        indexText.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onProgress(float ratioOfDistance) {
        Drawable background = pullLayout.getBackground();
        if (background != null) {
            // mutate() gives this background its own state, so the alpha change stays off other
            // users of the same drawable. The alpha falls as the pull grows, e.g. a ratio of 0.25
            // gives (int)(255 × 0.75) = 191, and a ratio of 1 makes it fully clear.
            background.mutate().setAlpha((int) (255 * (1f - ratioOfDistance)));
        }
    }

    @Override
    public void stopPull(boolean triggered) {
        if (triggered) {
            // The pending transition applies to this finish: no animation for the screen below,
            // and a fade-out for this one.
            finish();
            overridePendingTransition(0, android.R.anim.fade_out);
        } else {
            indexText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each page object is the ImageView itself, so isViewFromObject is an identity check and
     * destroyItem only detaches that view.
     */
    private class AlbumAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(AlbumActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap closes the album with the default transition, without the fade used
                    // after a pull.
                    finish();
                }
            });
            // Picasso loads the picture in the background and sets it on the view when it arrives.
            Picasso.with(AlbumActivity.this).load(images.get(position)).into(imageView);
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
