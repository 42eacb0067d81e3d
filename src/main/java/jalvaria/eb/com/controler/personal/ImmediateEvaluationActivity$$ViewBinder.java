/*
 * Connects ImmediateEvaluationActivity's annotated fields to the views of its inflated layout and
 * wires five of those views to its single click handler. bind looks up each view by id in the
 * given source, casts it to the field's type and stores it on the target. Each clickable view gets
 * a debouncing listener that passes the clicked view to onViewClicked, which tells them apart by
 * id. unbind clears the same fifteen fields. bind must run after the layout is in place, because
 * every lookup is required.
 */
package jalvaria.eb.com.controler.personal;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import jalvaria.eb.com.R;

public class ImmediateEvaluationActivity$$ViewBinder<T extends ImmediateEvaluationActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The local view is reused for every lookup, and each listener is attached to whatever it
        // holds at that moment, so each setOnClickListener must come right after its own
        // findRequiredView.
        View view;
        // findRequiredView throws if the id is absent, and castView throws if the view has another
        // type; both put the description text in the message, so a layout change that drops or
        // retypes a view fails at bind time.
        view = finder.findRequiredView(source, R.id.text_return, "field 'textReturn' and method 'onViewClicked'");
        target.textReturn = finder.castView(view, R.id.text_return, "field 'textReturn'");
        // DebouncingOnClickListener drops a repeated click that arrives before the main thread has
        // handled the previous one, so a fast double tap on the return or submit text reaches
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
        target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
        view = finder.findRequiredView(source, R.id.text_right, "field 'textRight' and method 'onViewClicked'");
        target.textRight = finder.castView(view, R.id.text_right, "field 'textRight'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.et_word, "field 'etWord'");
        target.etWord = finder.castView(view, R.id.et_word, "field 'etWord'");
        view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
        target.gridView = finder.castView(view, R.id.gridView, "field 'gridView'");
        view = finder.findRequiredView(source, R.id.text_num, "field 'textNum'");
        target.textNum = finder.castView(view, R.id.text_num, "field 'textNum'");
        view = finder.findRequiredView(source, R.id.image_haoping, "field 'imageHaoping'");
        target.imageHaoping = finder.castView(view, R.id.image_haoping, "field 'imageHaoping'");
        view = finder.findRequiredView(source, R.id.text_haoping, "field 'textHaoping'");
        target.textHaoping = finder.castView(view, R.id.text_haoping, "field 'textHaoping'");
        // Each rating row is itself the clickable view, not its image or text, and onViewClicked
        // switches on the row's id; the rows share the handler with the two title-bar texts.
        view = finder.findRequiredView(source, R.id.ll_haoping, "field 'llHaoping' and method 'onViewClicked'");
        target.llHaoping = finder.castView(view, R.id.ll_haoping, "field 'llHaoping'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.image_zhongping, "field 'imageZhongping'");
        target.imageZhongping = finder.castView(view, R.id.image_zhongping, "field 'imageZhongping'");
        view = finder.findRequiredView(source, R.id.text_zhongping, "field 'textZhongping'");
        target.textZhongping = finder.castView(view, R.id.text_zhongping, "field 'textZhongping'");
        view = finder.findRequiredView(source, R.id.ll_zhongping, "field 'llZhongping' and method 'onViewClicked'");
        target.llZhongping = finder.castView(view, R.id.ll_zhongping, "field 'llZhongping'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.image_chaping, "field 'imageChaping'");
        target.imageChaping = finder.castView(view, R.id.image_chaping, "field 'imageChaping'");
        view = finder.findRequiredView(source, R.id.text_chaping, "field 'textChaping'");
        target.textChaping = finder.castView(view, R.id.text_chaping, "field 'textChaping'");
        view = finder.findRequiredView(source, R.id.ll_chaping, "field 'llChaping' and method 'onViewClicked'");
        target.llChaping = finder.castView(view, R.id.ll_chaping, "field 'llChaping'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields leaves the activity with no references to its views, so code that
        // touches these fields must not run after unbind.
        target.textReturn = null;
        target.textTitle = null;
        target.textRight = null;
        target.etWord = null;
        target.gridView = null;
        target.textNum = null;
        target.imageHaoping = null;
        target.textHaoping = null;
        target.llHaoping = null;
        target.imageZhongping = null;
        target.textZhongping = null;
        target.llZhongping = null;
        target.imageChaping = null;
        target.textChaping = null;
        target.llChaping = null;
    }
}
