/*
 * Connects HomeFragment_RE's view fields to the views of its layout and routes their clicks. bind
 * looks up each view by resource ID inside source, casts it to the field's declared type and
 * stores it on the target. For fourteen of the IDs it also attaches a listener that passes the
 * clicked view to target.onViewClied, which then switches on the view's ID. unbind clears the
 * twenty-five field references again, so bind has to run before the fragment touches any bound
 * field, and nothing may read those fields after unbind.
 */
package jalvaria.eb.com.controler.home.fragment;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import jalvaria.eb.com.R;
import jalvaria.eb.com.widget.banner.BannerLayout;

/**
 * T is bounded by HomeFragment_RE, so a subclass of the fragment can be bound by the same code;
 * every field written here is reached as target.field, so none of them can be private.
 */
public class HomeFragment_RE$$ViewBinder<T extends jalvaria.eb.com.controler.home.fragment.HomeFragment_RE> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout that lacks any of these IDs fails the whole
   * bind with an error naming the field instead of leaving a null behind. The quoted description
   * strings only feed that error message and have no effect when the view is found.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused as scratch for every lookup; it holds the most recent result, so the castView
    // or setOnClickListener that follows acts on the view just found.
    View view;
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'mRefreshLayout'");
    // castView turns the plain View into the field's type, here SmartRefreshLayout; a layout that
    // puts a different widget class under this ID makes the cast fail with the same descriptive
    // message.
    target.mRefreshLayout = finder.castView(view, R.id.refreshLayout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.home_banner, "field 'mBanner'");
    target.mBanner = finder.castView(view, R.id.home_banner, "field 'mBanner'");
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
    view = finder.findRequiredView(source, R.id.recycle_view_spec, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycle_view_spec, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.ll_home_special, "field 'mLlSpecial'");
    target.mLlSpecial = finder.castView(view, R.id.ll_home_special, "field 'mLlSpecial'");
    // When a view is both a field and a click target, the single looked-up view is stored first
    // and then given the listener, so the field and the clickable view are the same object.
    view = finder.findRequiredView(source, R.id.iv_home_spec_2, "field 'mIvSpec2' and method 'onViewClied'");
    target.mIvSpec2 = finder.castView(view, R.id.iv_home_spec_2, "field 'mIvSpec2'");
    // DebouncingOnClickListener drops a repeat click that arrives before its posted re-enable has
    // run, and that enabled state is shared by all such listeners. A fast double tap on any of
    // these views therefore reaches onViewClied once, with the clicked view as the argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClied(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_home_spec_3, "field 'mIvSpec3' and method 'onViewClied'");
    target.mIvSpec3 = finder.castView(view, R.id.iv_home_spec_3, "field 'mIvSpec3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClied(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_home_spec_4, "field 'mIvSpec4' and method 'onViewClied'");
    target.mIvSpec4 = finder.castView(view, R.id.iv_home_spec_4, "field 'mIvSpec4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClied(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recycle_view_rec, "field 'mRecyclerView_rec'");
    target.mRecyclerView_rec = finder.castView(view, R.id.recycle_view_rec, "field 'mRecyclerView_rec'");
    view = finder.findRequiredView(source, R.id.iv_home_coupon, "field 'mIvCoupon' and method 'onViewClied'");
    target.mIvCoupon = finder.castView(view, R.id.iv_home_coupon, "field 'mIvCoupon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClied(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_home_spec_title, "field 'mTvSpecTitle'");
    target.mTvSpecTitle = finder.castView(view, R.id.tv_home_spec_title, "field 'mTvSpecTitle'");
    view = finder.findRequiredView(source, R.id.tv_home_address, "field 'mTvAddress' and method 'onViewClied'");
    target.mTvAddress = finder.castView(view, R.id.tv_home_address, "field 'mTvAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClied(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_home_message, "field 'mLlHomeMessage' and method 'onViewClied'");
    target.mLlHomeMessage = finder.castView(view, R.id.ll_home_message, "field 'mLlHomeMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClied(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.smartRefreshLayout_footer, "field 'classicsFooter'");
    target.classicsFooter = finder.castView(view, R.id.smartRefreshLayout_footer, "field 'classicsFooter'");
    view = finder.findRequiredView(source, R.id.tv_home_receipt_hint, "field 'mTvReceiptHint'");
    target.mTvReceiptHint = finder.castView(view, R.id.tv_home_receipt_hint, "field 'mTvReceiptHint'");
    view = finder.findRequiredView(source, R.id.tv_home_address_hint, "field 'mTvAddressHint'");
    target.mTvAddressHint = finder.castView(view, R.id.tv_home_address_hint, "field 'mTvAddressHint'");
    view = finder.findRequiredView(source, R.id.home_scroll_view, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.home_scroll_view, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.iv_home_sign, "field 'mIvHomeSign' and method 'onViewClied'");
    target.mIvHomeSign = finder.castView(view, R.id.iv_home_sign, "field 'mIvHomeSign'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClied(p0);
      }
    });
    // From here on the IDs are click targets only. The fragment keeps no field for them, so unbind
    // below has nothing to clear for these views.
    view = finder.findRequiredView(source, R.id.ll_youji, "method 'onViewClied'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClied(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_xx, "method 'onViewClied'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClied(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_lanren, "method 'onViewClied'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClied(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_xinshang, "method 'onViewClied'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClied(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_home_spec_more, "method 'onViewClied'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClied(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_home_search, "method 'onViewClied'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClied(p0);
      }
    });
    // Both iv_home_message and ll_home_message get listeners, and onViewClied sends both to the
    // same message list screen.
    view = finder.findRequiredView(source, R.id.iv_home_message, "method 'onViewClied'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClied(p0);
      }
    });
  }

  /**
   * unbind clears only the field references, in the same order bind set them. The click listeners
   * stay attached to the views and keep a reference to target for as long as those views live.
   */
  @Override
  public void unbind(T target) {
    target.mRefreshLayout = null;
    target.mBanner = null;
    target.imgSortOne = null;
    target.textSortOne = null;
    target.imgSortTwo = null;
    target.textSortTwo = null;
    target.imgSortThree = null;
    target.textSortThree = null;
    target.imgSortForth = null;
    target.textSortForth = null;
    target.mRecyclerView = null;
    target.mLlSpecial = null;
    target.mIvSpec2 = null;
    target.mIvSpec3 = null;
    target.mIvSpec4 = null;
    target.mRecyclerView_rec = null;
    target.mIvCoupon = null;
    target.mTvSpecTitle = null;
    target.mTvAddress = null;
    target.mLlHomeMessage = null;
    target.classicsFooter = null;
    target.mTvReceiptHint = null;
    target.mTvAddressHint = null;
    target.mScrollView = null;
    target.mIvHomeSign = null;
  }
}
