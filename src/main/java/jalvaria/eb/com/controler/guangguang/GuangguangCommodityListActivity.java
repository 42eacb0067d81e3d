/*
 * Shows a tabbed product list. initData reads "position" and "isShopCart" from the base bundle,
 * asks the presenter for the category sorts with "0", and subscribes to the RxBus. When the
 * listener receives a sort result with id 200, fragment builds one list fragment per category,
 * attaches them to the pager and tabs, and selects the tab whose category id equals position.
 * Leaving by the return text or the back key either finishes at once or, when isShopCart is
 * non-empty, posts "commodity" on the bus, which this screen's own subscriber answers by
 * finishing. The bus subscription is kept in compositeDisposable and released in onDestroy.
 */
package jalvaria.eb.com.controler.guangguang;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import ui.zennoria.com.base.activity.BaseActivity;
import ui.zennoria.com.base.adapter.BaseFragmentPageAdapter;
import ui.zennoria.com.base.bus.RxBus;
import ui.zennoria.com.base.bus.RxBusMessageBean;
import ui.zennoria.com.util.IntentUtil;

import jalvaria.eb.com.R;
import jalvaria.eb.com.controler.guangguang.fragment.GuangguangCommodityListFragment;
import jalvaria.eb.com.controler.home.SearchActivity;
import jalvaria.eb.com.data.model.GuangSortBean;
import jalvaria.eb.com.data.source.remote.guangguang.GuangListener;
import jalvaria.eb.com.data.source.remote.guangguang.GuangPresenter;

public class GuangguangCommodityListActivity extends BaseActivity {

    @Bind(R.id.text_return)
    TextView textReturn;
    @Bind(R.id.edit_search)
    EditText editSearch;
    @Bind(R.id.tab_layout)
    TabLayout tabLayout;
    @Bind(R.id.viewPager)
    ViewPager viewPager;

    private GuangPresenter guangPresenter;
    private CompositeDisposable compositeDisposable;
    /**
     * Only checked for emptiness: a non-empty value sends the leave action through the bus instead
     * of finishing directly.
     */
    private String isShopCart;
    /**
     * initData overwrites this with getInt, which yields 0 when the bundle has no "position" key,
     * so it stays -1 only when the caller passes -1.
     */
    private int position = -1;

    @Override
    protected int setUi() {
        return 2;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_guang_guang_commodity_list;
    }

    @Override
    protected void initData() {
        position = baseBundle.getInt("position");
        isShopCart = baseBundle.getString("isShopCart");

        guangPresenter = new GuangPresenter(guangListener, this);
        guangPresenter.getGuangSort("0");

        rxbus();
    }

    private void rxbus() {
        compositeDisposable = new CompositeDisposable();
        // onSubscribe stores the disposable so that onDestroy can end this subscription. Every bus
        // message type is filtered down to RxBusMessageBean.
        RxBus.getInstance().toObservable(RxBusMessageBean.class).subscribe(new Observer<RxBusMessageBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(RxBusMessageBean value) {
                // Reacts to "commodity" messages from any sender, including this screen's own
                // return and back handlers.
                if (value.getMessage().equals("commodity"))
                    activityFinish();
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * Only a sort result reported with id 200 builds the pages. Any other id leaves the pager
     * empty.
     */
    GuangListener guangListener = new GuangListener() {


        @Override
        public void returnErrorResult(String url, int id, int statuCode) {
            super.returnErrorResult(url, id, statuCode);
        }

        @Override
        public void getGuangSort(GuangSortBean guangSortBean, int id) {
            super.getGuangSort(guangSortBean, id);
            if (id == 200) {
                fragment(guangSortBean);
            }
        }

    };

    private void fragment(GuangSortBean guangSortBean) {
        List<Fragment> fragmentList = new ArrayList<>();
        List<String> titleList = new ArrayList<>();
        // Each category becomes one page. Its name serves as both the tab title and the fragment's
        // "title" argument, and its id is passed as the string "pid".
        for (int i = 0; i < guangSortBean.getData().size(); i++) {
            GuangguangCommodityListFragment guangCommodityListFragment = new GuangguangCommodityListFragment();
            Bundle bundle = new Bundle();
            bundle.putString("title", guangSortBean.getData().get(i).getName());
            bundle.putString("pid", guangSortBean.getData().get(i).getId() + "");
            guangCommodityListFragment.setArguments(bundle);

            fragmentList.add(guangCommodityListFragment);
            titleList.add(guangSortBean.getData().get(i).getName());
        }

        // The fragments and titles are added in the same order, so tab i shows page i.
        BaseFragmentPageAdapter fragmentPageAdapter = new BaseFragmentPageAdapter(getSupportFragmentManager(), fragmentList, titleList);
        viewPager.setAdapter(fragmentPageAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // position is matched against category ids, not indices. For example, with ids [3, 7, 9]
        // and position 7, page 1 is selected. If no id matches, no page is selected here.
        if (position != -1) {
            for (int j = 0; j < guangSortBean.getData().size(); j++) {
                if (guangSortBean.getData().get(j).getId() == position) {
                    viewPager.setCurrentItem(j);
                    break;
                }
            }
        } else
            viewPager.setCurrentItem(position);

    }


    /**
     * The return text behaves exactly like the back key in onKeyDown. The search box does not take
     * input here and only opens SearchActivity.
     */
    @OnClick({R.id.text_return, R.id.edit_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.text_return:
                if (!TextUtils.isEmpty(isShopCart)) {
                    RxBus.getInstance().post(new RxBusMessageBean("commodity"));
                } else {
                    activityFinish();
                }
                break;
            case R.id.edit_search:
                IntentUtil.startActivity(this, SearchActivity.class);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the bus subscription so that a destroyed screen no longer reacts to "commodity"
        // messages.
        RxBus.rxBusUnbund(compositeDisposable);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean mreturn;
        // Only the first back press is handled, because repeats from a held key are ignored.
        // Returning true consumes it, so the default back handling does not also run. Every other
        // key goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

            if (!TextUtils.isEmpty(isShopCart)) {
                RxBus.getInstance().post(new RxBusMessageBean("commodity"));
            } else {
                activityFinish();
            }

            mreturn = true;
        } else {
            mreturn = super.onKeyDown(keyCode, event);
        }
        return mreturn;
    }
}
