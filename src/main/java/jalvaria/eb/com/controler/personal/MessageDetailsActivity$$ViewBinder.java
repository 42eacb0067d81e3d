/*
 * Connects MessageDetailsActivity's five view fields to the views of its layout by id. Clicks on
 * the return text go through a debouncing listener to onViewClicked. unbind clears the same five
 * fields.
 */
package jalvaria.eb.com.controler.personal;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import jalvaria.eb.com.R;

public class MessageDetailsActivity$$ViewBinder<T extends MessageDetailsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is required: a missing id, or a view of another type, throws an exception
        // whose message carries the description text.
        view = finder.findRequiredView(source, R.id.tv_message_title, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.tv_message_title, "field 'mTvTitle'");
        view = finder.findRequiredView(source, R.id.tv_message_date, "field 'mTvDate'");
        target.mTvDate = finder.castView(view, R.id.tv_message_date, "field 'mTvDate'");
        view = finder.findRequiredView(source, R.id.tv_message_content, "field 'mTvContent'");
        target.mTvContent = finder.castView(view, R.id.tv_message_content, "field 'mTvContent'");
        view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
        target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
        view = finder.findRequiredView(source, R.id.text_return, "field 'textReturn' and method 'onViewClicked'");
        target.textReturn = finder.castView(view, R.id.text_return, "field 'textReturn'");
        // Only the return text is clickable; the title, date and content views are just stored in
        // fields.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // After unbind the activity holds no view references, so no setText call may run after
        // this point.
        target.mTvTitle = null;
        target.mTvDate = null;
        target.mTvContent = null;
        target.textTitle = null;
        target.textReturn = null;
    }
}
