/*
 * Binds the update dialog's views into a VersionUpdateActivity instance. bind looks up each
 * required view by id in the source, casts it to the field's type and stores it on the target, and
 * unbind clears those same fields. The update button and the cancel area each get a debouncing
 * click listener that forwards to the target's onViewClicked, which tells the two apart by view
 * id. bind has to run before any code reads the fields, which is why the activity binds right
 * after setting its content view.
 */
package jalvaria.eb.com.controler.other.version;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import jalvaria.eb.com.R;

public class VersionUpdateActivity$$ViewBinder<T extends VersionUpdateActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from the layout, and the description string
        // names the field in that error.
        view = finder.findRequiredView(source, R.id.tv_update_title, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.tv_update_title, "field 'mTvTitle'");
        view = finder.findRequiredView(source, R.id.tv_update_describe, "field 'mTvDescribe'");
        target.mTvDescribe = finder.castView(view, R.id.tv_update_describe, "field 'mTvDescribe'");
        // This view serves both a field and a click handler, so the same reference is first cast
        // and then given the listener.
        view = finder.findRequiredView(source, R.id.btn_update, "field 'mBtnUpdate' and method 'onViewClicked'");
        target.mBtnUpdate = finder.castView(view, R.id.btn_update, "field 'mBtnUpdate'");
        // DebouncingOnClickListener drops further clicks until the main thread has handled the
        // current one, so a fast double tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_update_cancel, "field 'mLlCancel' and method 'onViewClicked'");
        target.mLlCancel = finder.castView(view, R.id.ll_update_cancel, "field 'mLlCancel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.cl_download, "field 'mClDownload'");
        target.mClDownload = finder.castView(view, R.id.cl_download, "field 'mClDownload'");
        view = finder.findRequiredView(source, R.id.tv_update_status, "field 'mTvStatus'");
        target.mTvStatus = finder.castView(view, R.id.tv_update_status, "field 'mTvStatus'");
        view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
        target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields lets the activity drop its view references, while the listeners set
        // in bind stay on the views.
        target.mTvTitle = null;
        target.mTvDescribe = null;
        target.mBtnUpdate = null;
        target.mLlCancel = null;
        target.mClDownload = null;
        target.mTvStatus = null;
        target.progressBar = null;
    }
}
