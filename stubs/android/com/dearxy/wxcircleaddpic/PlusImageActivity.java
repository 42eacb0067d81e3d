// Stand-in for wxcircleaddpic's PlusImageActivity (com.dearxy.wxcircleaddpic, not served by any
// registry): shows the chosen pictures (extra "img_list", file paths) one at a time, starting at
// extra "position", swiped sideways, with "n/total" on top and a button that removes the picture in
// view. Going back returns result code 11 with the remaining list under "img_list" when a picture
// was removed (also when the last one goes, which closes the screen), otherwise nothing is returned.
// The screen is built in code, so it needs no layout of its own.
package com.dearxy.wxcircleaddpic;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class PlusImageActivity extends Activity {

    /**
     * The result code telling the caller the list was changed.
     */
    private static final int RESULT_LIST_CHANGED = 11;
    private static final String EXTRA_IMG_LIST = "img_list";
    private static final String EXTRA_POSITION = "position";

    private ArrayList<String> pictures;
    private boolean changed;
    private ViewPager viewPager;
    private TextView positionText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pictures = getIntent().getStringArrayListExtra(EXTRA_IMG_LIST);
        if (pictures == null) {
            pictures = new ArrayList<>();
        }
        int position = getIntent().getIntExtra(EXTRA_POSITION, 0);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.BLACK);

        FrameLayout bar = new FrameLayout(this);
        int padding = dp(14);
        TextView back = barText("返回", Gravity.START | Gravity.CENTER_VERTICAL, padding);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        positionText = barText("", Gravity.CENTER, padding);
        TextView delete = barText("删除", Gravity.END | Gravity.CENTER_VERTICAL, padding);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteCurrent();
            }
        });
        bar.addView(back);
        bar.addView(positionText);
        bar.addView(delete);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        viewPager = new ViewPager(this);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPosition();
            }
        });
        root.addView(viewPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        viewPager.setAdapter(new PicturePagerAdapter());
        if (position >= 0 && position < pictures.size()) {
            viewPager.setCurrentItem(position, false);
        }
        showPosition();
    }

    @Override
    public void onBackPressed() {
        back();
    }

    private void deleteCurrent() {
        if (pictures.isEmpty()) {
            return;
        }
        int current = viewPager.getCurrentItem();
        pictures.remove(current);
        changed = true;
        if (pictures.isEmpty()) {
            back();
            return;
        }
        viewPager.setAdapter(new PicturePagerAdapter());
        viewPager.setCurrentItem(Math.min(current, pictures.size() - 1), false);
        showPosition();
    }

    private void back() {
        if (changed) {
            Intent data = new Intent();
            data.putStringArrayListExtra(EXTRA_IMG_LIST, pictures);
            setResult(RESULT_LIST_CHANGED, data);
        }
        finish();
    }

    private void showPosition() {
        positionText.setText(pictures.isEmpty() ? "" : (viewPager.getCurrentItem() + 1) + "/" + pictures.size());
    }

    private TextView barText(String text, int gravity, int padding) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setPadding(padding, padding, padding, padding);
        view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private class PicturePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pictures.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(PlusImageActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            container.addView(imageView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            Picasso.with(PlusImageActivity.this)
                    .load(new File(pictures.get(position)))
                    .resize(getResources().getDisplayMetrics().widthPixels, 0)
                    .onlyScaleDown()
                    .into(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
