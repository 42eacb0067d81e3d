/*
 * Connects a HomeFragment to its inflated layout. bind looks up each of the fragment's nineteen
 * annotated views by resource id and stores it in the matching field. For the search box, the
 * floating button and the four category rows, it also installs a click listener that forwards to
 * the fragment's onViewClicked. unbind clears the same fields. bind must run after the layout
 * exists and before any code reads those fields.
 */
package jalvaria.eb.com.controler.home.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.youth.banner.Banner;

import de.hdodenhof.circleimageview.CircleImageView;

import jalvaria.eb.com.R;

/**
 * Generic over T, so any HomeFragment subclass can reuse this binder. It writes the fragment's
 * package-private fields directly, which only works from inside the same package.
 */
public class HomeFragment$$ViewBinder<T extends jalvaria.eb.com.controler.home.fragment.HomeFragment>
        implements ButterKnife.ViewBinder<T> {
    /**
     * source is the object the finder searches. The string on each lookup is the description used
     * in the failure message when a view is absent or has the wrong type, so a layout missing any
     * of these ids makes bind fail instead of leaving a null field.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // view is reused for every lookup. Each listener is attached to whatever view the
        // preceding lookup returned, so each find, cast and setOnClickListener group must stay
        // together and in this order.
        View view;
        view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
        target.banner = finder.castView(view, R.id.banner, "field 'banner'");
        view = finder.findRequiredView(source, R.id.edit_search, "field 'editSearch' and method 'onViewClicked'");
        target.editSearch = finder.castView(view, R.id.edit_search, "field 'editSearch'");
        // DebouncingOnClickListener drops a click that arrives while a previous click is still
        // being dispatched, so a rapid double tap does not launch the target screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                // The fragment's onViewClicked switches on the view id, so this one handler serves
                // all six bound listeners.
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.img_sort_one, "field 'imgSortOne'");
        target.imgSortOne = finder.castView(view, R.id.img_sort_one, "field 'imgSortOne'");
        view = finder.findRequiredView(source, R.id.text_sort_one, "field 'textSortOne'");
        target.textSortOne = finder.castView(view, R.id.text_sort_one, "field 'textSortOne'");
        view = finder.findRequiredView(source, R.id.img_sort_two, "field 'imgSortTwo'");
        target.imgSortTwo = finder.castView(view, R.id.img_sort_two, "field 'imgSortTwo'");
        view = finder.findRequiredView(source, R.id.text_sort_two, "field 'textSortTwo'");
        target.textSortTwo = finder.castView(view, R.id.text_sort_two, "field 'textSortTwo'");
        view = finder.findRequiredView(source, R.id.img_sort_three, "field 'imgSortThree'");
        target.imgSortThree = finder.castView(view, R.id.img_sort_three, "field 'imgSortThree'");
        view = finder.findRequiredView(source, R.id.text_sort_three, "field 'textSortThree'");
        target.textSortThree = finder.castView(view, R.id.text_sort_three, "field 'textSortThree'");
        view = finder.findRequiredView(source, R.id.img_sort_forth, "field 'imgSortForth'");
        target.imgSortForth = finder.castView(view, R.id.img_sort_forth, "field 'imgSortForth'");
        view = finder.findRequiredView(source, R.id.text_sort_forth, "field 'textSortForth'");
        target.textSortForth = finder.castView(view, R.id.text_sort_forth, "field 'textSortForth'");
        view = finder.findRequiredView(source, R.id.recycle_view, "field 'recycleView'");
        target.recycleView = finder.castView(view, R.id.recycle_view, "field 'recycleView'");
        view = finder.findRequiredView(source, R.id.recycle_view_bottom, "field 'recycleViewBottom'");
        target.recycleViewBottom = finder.castView(view, R.id.recycle_view_bottom, "field 'recycleViewBottom'");
        view = finder.findRequiredView(source, R.id.ll_main, "field 'llMain'");
        target.llMain = finder.castView(view, R.id.ll_main, "field 'llMain'");
        view = finder.findRequiredView(source, R.id.fab, "field 'fab' and method 'onViewClicked'");
        target.fab = finder.castView(view, R.id.fab, "field 'fab'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_youji, "field 'llYouji' and method 'onViewClicked'");
        target.llYouji = finder.castView(view, R.id.ll_youji, "field 'llYouji'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_xx, "field 'llXx' and method 'onViewClicked'");
        target.llXx = finder.castView(view, R.id.ll_xx, "field 'llXx'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_lanren, "field 'llLanren' and method 'onViewClicked'");
        target.llLanren = finder.castView(view, R.id.ll_lanren, "field 'llLanren'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_xinshang, "field 'llXinshang' and method 'onViewClicked'");
        target.llXinshang = finder.castView(view, R.id.ll_xinshang, "field 'llXinshang'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // swipe gets no click binding; its refresh listener is installed by the fragment's
        // recycler().
        view = finder.findRequiredView(source, R.id.swipe, "field 'swipe'");
        target.swipe = finder.castView(view, R.id.swipe, "field 'swipe'");
    }

    /**
     * Nulls exactly the fields bind set, so the fragment stops holding views after its layout is
     * gone. Only the fields are cleared; the listeners attached in bind are not removed here.
     */
    @Override public void unbind(T target) {
        target.banner = null;
        target.editSearch = null;
        target.imgSortOne = null;
        target.textSortOne = null;
        target.imgSortTwo = null;
        target.textSortTwo = null;
        target.imgSortThree = null;
        target.textSortThree = null;
        target.imgSortForth = null;
        target.textSortForth = null;
        target.recycleView = null;
        target.recycleViewBottom = null;
        target.llMain = null;
        target.fab = null;
        target.llYouji = null;
        target.llXx = null;
        target.llLanren = null;
        target.llXinshang = null;
        target.swipe = null;
    }
}
