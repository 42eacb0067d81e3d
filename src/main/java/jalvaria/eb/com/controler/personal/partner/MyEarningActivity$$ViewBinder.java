/*
 * Wires MyEarningActivity's nine annotated view fields to the views in its inflated layout. Clicks
 * on six of those views are routed to the activity's single onViewClicked handler, which tells
 * them apart by view id. bind must run after the layout is set and before any of these fields is
 * read. unbind clears the same nine fields so the activity stops holding the views.
 */
package jalvaria.eb.com.controler.personal.partner;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import jalvaria.eb.com.R;

public class MyEarningActivity$$ViewBinder<T extends MyEarningActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup throws when the id is absent from source, and puts the quoted description
   * in the error text. A layout missing any of these ids therefore fails here at bind time, not
   * later with a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.text_right, "field 'textRight' and method 'onViewClicked'");
    target.textRight = finder.castView(view, R.id.text_right, "field 'textRight'");
    // The debouncing listener ignores further clicks until the main thread re-enables it. A fast
    // double tap on withdraw or share therefore opens one screen or dialog, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_return, "field 'textReturn' and method 'onViewClicked'");
    target.textReturn = finder.castView(view, R.id.text_return, "field 'textReturn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // No listener is attached here: the earnings and phone views only display text that the
    // activity sets.
    view = finder.findRequiredView(source, R.id.tv_earning_price, "field 'mTvProfit'");
    target.mTvProfit = finder.castView(view, R.id.tv_earning_price, "field 'mTvProfit'");
    view = finder.findRequiredView(source, R.id.tv_earning_phone, "field 'mTvPhone'");
    target.mTvPhone = finder.castView(view, R.id.tv_earning_phone, "field 'mTvPhone'");
    view = finder.findRequiredView(source, R.id.tv_earning_agreement, "field 'mTvAgreement' and method 'onViewClicked'");
    target.mTvAgreement = finder.castView(view, R.id.tv_earning_agreement, "field 'mTvAgreement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_earning_share, "field 'mBtnShare' and method 'onViewClicked'");
    target.mBtnShare = finder.castView(view, R.id.btn_earning_share, "field 'mBtnShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_earning_friends, "field 'mLlFriends' and method 'onViewClicked'");
    target.mLlFriends = finder.castView(view, R.id.ll_earning_friends, "field 'mLlFriends'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_earning_details, "field 'mLlDetails' and method 'onViewClicked'");
    target.mLlDetails = finder.castView(view, R.id.ll_earning_details, "field 'mLlDetails'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay attached to the views. Any field read
   * after this returns null.
   */
  @Override public void unbind(T target) {
    target.textTitle = null;
    target.textRight = null;
    target.textReturn = null;
    target.mTvProfit = null;
    target.mTvPhone = null;
    target.mTvAgreement = null;
    target.mBtnShare = null;
    target.mLlFriends = null;
    target.mLlDetails = null;
  }
}
