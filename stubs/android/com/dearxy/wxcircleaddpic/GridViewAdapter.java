// Stand-in for wxcircleaddpic's GridViewAdapter (com.dearxy.wxcircleaddpic, not served by any
// registry): a GridView adapter showing the chosen pictures (file paths) as square cells, followed by
// a "+" cell for adding more while fewer than the maximum are chosen.
package com.dearxy.wxcircleaddpic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

public class GridViewAdapter extends BaseAdapter {

    /**
     * Pictures are decoded at this size (pixels) for their cells.
     */
    private static final int CELL_IMAGE_SIZE = 300;

    private final Context context;
    private final List<String> pictures;
    private final int maxImages;

    /**
     * pictures is read at each refresh (notifyDataSetChanged), so the caller keeps changing it.
     */
    public GridViewAdapter(Context context, List<String> pictures, int maxImages) {
        this.context = context;
        this.pictures = pictures;
        this.maxImages = maxImages;
    }

    @Override
    public int getCount() {
        return pictures.size() < maxImages ? pictures.size() + 1 : pictures.size();
    }

    @Override
    public Object getItem(int position) {
        return position < pictures.size() ? pictures.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView cell = convertView instanceof SquareImageView ? (ImageView) convertView : new SquareImageView(context);
        cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Picasso.with(context).cancelRequest(cell);
        if (position < pictures.size()) {
            cell.setImageDrawable(null);
            Picasso.with(context)
                    .load(new File(pictures.get(position)))
                    .resize(CELL_IMAGE_SIZE, CELL_IMAGE_SIZE)
                    .centerCrop()
                    .into(cell);
        } else {
            cell.setImageDrawable(new PlusDrawable(context.getResources().getDisplayMetrics().density));
        }
        return cell;
    }

    /**
     * A cell as tall as the grid column is wide.
     */
    private static class SquareImageView extends ImageView {

        SquareImageView(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }

    /**
     * The "+" cell: a light grey square with a thin border and a plus in the middle.
     */
    private static class PlusDrawable extends Drawable {

        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final float density;

        PlusDrawable(float density) {
            this.density = density;
        }

        @Override
        public void draw(Canvas canvas) {
            Rect bounds = getBounds();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFFF2F2F2);
            canvas.drawRect(bounds, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(density);
            paint.setColor(0xFFCCCCCC);
            canvas.drawRect(bounds.left + density / 2, bounds.top + density / 2,
                    bounds.right - density / 2, bounds.bottom - density / 2, paint);
            paint.setStrokeWidth(2 * density);
            paint.setColor(0xFF999999);
            float half = Math.min(bounds.width(), bounds.height()) / 6f;
            canvas.drawLine(bounds.exactCenterX() - half, bounds.exactCenterY(),
                    bounds.exactCenterX() + half, bounds.exactCenterY(), paint);
            canvas.drawLine(bounds.exactCenterX(), bounds.exactCenterY() - half,
                    bounds.exactCenterX(), bounds.exactCenterY() + half, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.OPAQUE;
        }
    }
}
