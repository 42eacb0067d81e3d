/*
 * Connects the list fragment to its layout: bind looks up fifteen views in source by resource id,
 * casts each into the matching field of target, and gives five of them a click listener that
 * forwards to target.onViewClicked, while unbind sets the same fields back to null. bind must run
 * before the fragment touches any of these fields, and after unbind every one of them is null
 * again.
 */
package jalvaria.eb.com.controler.guangguang.fragment;

import android.view.View;

import butterknife.ButterKnife;

import jalvaria.eb.com.R;

/**
 * Parameterised over the fragment type, so one binder serves that fragment and any subclass,
 * writing straight into its package-visible fields.
 */
public class GuangguangCommodityListFragment$$ViewBinder<T extends jalvaria.eb.com.controler.guangguang.fragment.GuangguangCommodityListFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.image_sales_volume, "field 'imageSalesVolume'");
        target.imageSalesVolume = finder.castView(view, R.id.image_sales_volume, "field 'imageSalesVolume'");
        view = finder.findRequiredView(source, R.id.ll_sales_volume, "field 'llSalesVolume' and method 'onViewClicked'");
        target.llSalesVolume = finder.castView(view, R.id.ll_sales_volume, "field 'llSalesVolume'");
        // DebouncingOnClickListener drops further clicks until a runnable it posts to the view has
        // run, so a rapid double tap on a header reaches onViewClicked once rather than twice.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.image_popularity, "field 'imagePopularity'");
        target.imagePopularity = finder.castView(view, R.id.image_popularity, "field 'imagePopularity'");
        view = finder.findRequiredView(source, R.id.ll_popularity, "field 'llPopularity' and method 'onViewClicked'");
        target.llPopularity = finder.castView(view, R.id.ll_popularity, "field 'llPopularity'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.image_price, "field 'imagePrice'");
        target.imagePrice = finder.castView(view, R.id.image_price, "field 'imagePrice'");
        view = finder.findRequiredView(source, R.id.ll_price, "field 'llPrice' and method 'onViewClicked'");
        target.llPrice = finder.castView(view, R.id.ll_price, "field 'llPrice'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        // The filter header binds only its container and click forwarding, with no image field;
        // the text beside it is bound separately as textCid.
        view = finder.findRequiredView(source, R.id.ll_filtrate, "field 'llFiltrate' and method 'onViewClicked'");
        target.llFiltrate = finder.castView(view, R.id.ll_filtrate, "field 'llFiltrate'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.text_sales_volume, "field 'textSalesVolume'");
        target.textSalesVolume = finder.castView(view, R.id.text_sales_volume, "field 'textSalesVolume'");
        view = finder.findRequiredView(source, R.id.text_popularity, "field 'textPopularity'");
        target.textPopularity = finder.castView(view, R.id.text_popularity, "field 'textPopularity'");
        view = finder.findRequiredView(source, R.id.text_price, "field 'textPrice'");
        target.textPrice = finder.castView(view, R.id.text_price, "field 'textPrice'");
        view = finder.findRequiredView(source, R.id.text_cid, "field 'textCid'");
        target.textCid = finder.castView(view, R.id.text_cid, "field 'textCid'");
        // iv_car forwards clicks like the header containers, while its parent rl_car is bound
        // without a listener and is used by the fragment as the badge anchor.
        view = finder.findRequiredView(source, R.id.iv_car, "field 'mIvCar' and method 'onViewClicked'");
        target.mIvCar = finder.castView(view, R.id.iv_car, "field 'mIvCar'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_car, "field 'mRlCar'");
        target.mRlCar = finder.castView(view, R.id.rl_car, "field 'mRlCar'");
        // recycle_view and recyclerView are different ids: recycleView1 holds the horizontal
        // sub-category strip, recyclerView the paged goods list.
        view = finder.findRequiredView(source, R.id.recycle_view, "field 'recycleView1'");
        target.recycleView1 = finder.castView(view, R.id.recycle_view, "field 'recycleView1'");
    }

    @Override
    public void unbind(T target) {
        // Clearing all fifteen fields drops the fragment's references to the old view tree; the
        // listeners set in bind stay on those old views.
        target.imageSalesVolume = null;
        target.llSalesVolume = null;
        target.imagePopularity = null;
        target.llPopularity = null;
        target.imagePrice = null;
        target.llPrice = null;
        target.llFiltrate = null;
        target.recyclerView = null;
        target.textSalesVolume = null;
        target.textPopularity = null;
        target.textPrice = null;
        target.textCid = null;
        target.mIvCar = null;
        target.mRlCar = null;
        target.recycleView1 = null;
    }
}
