/*
 * Shows a full-screen search dialog over ChooseAddressActivity. Each edit of the search box goes
 * to InputTipTask, and the places it returns are listed. When tips come back, each LocationBean
 * gets a distance label measured from the latLng argument and an in-area flag from the host's
 * isInArea. The shared list is then refilled and the adapter redrawn. Tapping a flagged result
 * returns its title, address and coordinates to the host as an activity result and closes both the
 * dialog and the host, while an unflagged result only shows a toast.
 */
package com.zennoria.address.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zennoria.address.ChooseAddressActivity;
import com.zennoria.address.R;
import com.zennoria.address.adapter.SearchAddressAdapter;
import com.zennoria.address.bean.LocationBean;
import com.zennoria.address.utils.map.InputTipTask;

import java.util.ArrayList;

import ui.zennoria.com.util.ToastUtils;

/**
 * Full-screen dialog that looks up address tips as the user types. Each result gets its distance
 * from the passed-in point and a flag for whether it lies inside the host activity's area rings.
 * Only results inside them can be picked.
 */
public class FragmentSearch extends DialogFragment implements TextWatcher {
    /**
     * Result code passed to the host's setResult when an in-area result is picked.
     */
    private static final int RESULT_CODE = 1002;
    private TextView mTvCancel;
    private EditText mEtSearch;
    private RecyclerView mRecyclerView;
    private SearchAddressAdapter searchAddressAdapter;
    /**
     * Backing list given to the adapter in initView. Tip results and clearing both change it in
     * place, so the adapter keeps reading this same list object.
     */
    private ArrayList<LocationBean> locationBeanArrayList = new ArrayList<>();
    private InputTipTask inputTipTask;
    private ChooseAddressActivity host;
    /**
     * Reference point for the distance labels, read from the "latLng" argument. It stays null when
     * no arguments were set.
     */
    private LatLng latLng;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the full-screen dialog theme here, before onCreateDialog builds the dialog that
        // uses it.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_FullScreen);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        int screenHeight = getScreenHeight(getActivity());//获取屏幕的高

        int statusBarHeight = getStatusBarHeight(getContext());//获取状态栏高度

        int dialogHeight = screenHeight - statusBarHeight;

        // The layout height is dialogHeight + statusBarHeight, which adds back what was just
        // subtracted and so equals the screen height. For example, 1920 − 72 = 1848, then 1848 +
        // 72 = 1920 px. Only a zero difference falls back to MATCH_PARENT.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, dialogHeight == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : dialogHeight + statusBarHeight);

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_search, container);
        mTvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        mEtSearch = (EditText) view.findViewById(R.id.et_search);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycle_view);
        // The host must be ChooseAddressActivity or this cast throws. Every search result is
        // tested against the host's area rings.
        host = (ChooseAddressActivity) getActivity();
        Bundle bundle = getArguments();
        if (bundle != null) {
            latLng = bundle.getParcelable("latLng");
        }
        initView();
        return view;
    }


    /**
     * 获取屏幕高
     */
    private static int getScreenHeight(Activity activity) {
        DisplayMetrics metric = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        return metric.heightPixels;
    }

    /**
     * 获取状态栏高度
     */
    private static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // getIdentifier returns 0 when the platform has no such dimen, and in that case the height
        // stays 0.
        int statusBarHeightId = resources.getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = 0;
        if (statusBarHeightId > 0)
            statusBarHeight = resources.getDimensionPixelSize(statusBarHeightId);
        return statusBarHeight;
    }

    private void initView() {
        // Focus is requested so the soft keyboard, forced visible further down, types straight
        // into the search box.
        mEtSearch.setFocusable(true);
        mEtSearch.setFocusableInTouchMode(true);
        mEtSearch.requestFocus();
        searchAddressAdapter = new SearchAddressAdapter(getActivity(), locationBeanArrayList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(searchAddressAdapter);
        searchAddressAdapter.notifyDataSetChanged();
        mEtSearch.addTextChangedListener(this);
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action runs a query here. Returning false for any other
                // action leaves it to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    inputTipTask.searchTips(mEtSearch.getText().toString().trim(), "广州市");
                    return true;
                }
                return false;
            }
        });
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        searchAddressAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // getIsContains holds the 1 or 0 set in the tip callback, and 0 blocks the pick
                // with a toast.
                if (searchAddressAdapter.getData().get(position).getIsContains() == 0) {
                    ToastUtils.show("该地址不在配送范围内");
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("AddressTitle", searchAddressAdapter.getData().get(position).getTitle());
                    // AddressContent joins address and content with no separator between them.
                    intent.putExtra("AddressContent", searchAddressAdapter.getData().get(position).getAddress() + searchAddressAdapter.getData().get(position).getContent());
                    intent.putExtra("AddressLat", searchAddressAdapter.getData().get(position).getLat());
                    intent.putExtra("AddressLon", searchAddressAdapter.getData().get(position).getLon());
                    // The result is set on the host before the host finishes, so the caller
                    // receives RESULT_CODE with these extras. The dialog is dismissed first.
                    getActivity().setResult(RESULT_CODE, intent);
                    dismiss();
                    getActivity().finish();
                }
            }
        });
        // Called last, so inputTipTask exists before any text change or search action can use it.
        initData();
    }

    private void initData() {
        inputTipTask = new InputTipTask(getActivity(), new InputTipTask.IInputTipTasListener() {
            @Override
            public void inputTipTaskEvent(ArrayList<LocationBean> locationBeanArrayList) {
                // Each tip is labelled and collected into a fresh list, and that list replaces the
                // shared list's contents only after the loop.
                ArrayList<LocationBean> datas = new ArrayList<LocationBean>();
                for (LocationBean locationBean : locationBeanArrayList) {
                    LatLng slatLng = new LatLng(locationBean.getLat(), locationBean.getLon());
                    float distance = AMapUtils.calculateLineDistance(latLng, slatLng);
                    // Under 1000 m the label is whole metres, truncated, so 999.7 gives "999米".
                    // From 1000 m it is kilometres to one decimal: 2345 becomes 2345 / 10000 × 100
                    // = 23.45, which rounds to 23 and then / 10.0 gives "2.3公里".
                    if (distance < 1000) {
                        locationBean.setDistance(String.valueOf((int) distance) + "米");
                    } else {
                        locationBean.setDistance(String.valueOf(Math.round(distance / 10000.0 * 100) / 10.0) + "公里");
                    }
                    // host.isInArea decides the 1 or 0 flag that onItemClick checks.
                    if (host.isInArea(slatLng)) {
                        locationBean.setIsContains(1);
                    } else {
                        locationBean.setIsContains(0);
                    }
                    datas.add(locationBean);
                }
                FragmentSearch.this.locationBeanArrayList.clear();
                FragmentSearch.this.locationBeanArrayList.addAll(datas);
                searchAddressAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // An empty box clears and hides the list without querying. Any other text queries with the
        // trimmed text and shows the list.
        if (s.length() <= 0) {
            locationBeanArrayList.clear();
            searchAddressAdapter.notifyDataSetChanged();
            mRecyclerView.setVisibility(View.GONE);
        } else {
            inputTipTask.searchTips(s.toString().trim(), "广州市");
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
