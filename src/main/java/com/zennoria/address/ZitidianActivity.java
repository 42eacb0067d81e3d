/*
 * Lets the user pick a city and an area in a two-column picker, loads the list of locations for
 * that pair, and, when opened with isConfirm, returns the tapped location with a recipient name
 * and phone through setResult(6, ...). initData requests the city list and the saved receiving
 * addresses. The city response then requests areas for the first city, and scrolling the picker's
 * city column requests areas for the newly shown city. The presenter callbacks and the picker
 * callbacks share the parallel name/bean lists, the scrolled positions, the confirmed ids and
 * names, and dataBean, the current recipient. Confirming the picker stores the ids and calls
 * getCommun, whose response refills the adapter.
 */
package com.zennoria.address;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zennoria.address.adapter.ZitidianAdapter;
import com.zennoria.address.data.model.EditOrNewReceivingAddressBean;
import com.zennoria.address.data.model.GetCommunBean;
import com.zennoria.address.data.model.GetRegionsBean;
import com.zennoria.address.data.model.ReceivingAddressListBean;
import com.zennoria.address.data.source.remote.AddressListener;
import com.zennoria.address.data.source.remote.AddressPresenter;
import com.zennoria.address.widget.ContactsDialog;

import java.util.ArrayList;
import java.util.List;

import ui.zennoria.com.base.activity.BaseActivity;
import ui.zennoria.com.util.KeybordUtils;

/**
 * 自提点
 */
@Route(path = "/address/ZitidianActivity")
public class ZitidianActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Built once in initOption and reused each time the picker is opened.
     */
    private PickerOptions pickerOptions;
    /**
     * Recreated on every tap of the province row, so it stays null until the first tap; region
     * callbacks check for null before pushing positions into it.
     */
    private OptionsPickerView pvOptions;

    /**
     * Parallel lists: cityBean holds the names shown in the picker column and cityBeanList holds
     * the beans at the same indexes, so a picker index maps to an id.
     */
    private List<String> cityBean = new ArrayList<>();
    private List<GetRegionsBean.DataBean.RegionslistBean> cityBeanList = new ArrayList<>();
    /**
     * Id and name of the confirmed city; the area fields below work the same way. They are set
     * only in onOptionsSelect, so until then the names are null and the ids "0" in the result
     * intent.
     */
    private String cityId = "0";
    private String city;
    private String area;
    /**
     * Column positions last reported by the scroll listener; cityPosition also decides whether a
     * scroll needs a new area request.
     */
    private int cityPosition = 0;

    private List<String> areaBean = new ArrayList<>();
    private List<GetRegionsBean.DataBean.RegionslistBean> areaBeanList = new ArrayList<>();

    private String areaId = "0";
    private int areaPosition = 0;

    private String addressId = "";

    private AddressPresenter addressPresenter;

    /**
     * Backing list for the adapter; getCommun replaces it with the response list, so item taps
     * index into whatever list was last shown.
     */
    private List<GetCommunBean.DataBean> zitidianListBeans = new ArrayList<>();

    private LinearLayout mLayoutProvince;
    private TextView mTextProvince;
    private TextView mTextReturn;
    private TextView mTextTitle;
    private RecyclerView mRecycle;
    private TextView mTvContactInfo;
    private TextView mTvHint;
    private LinearLayout layout_contact;

    /**
     * Only when true does tapping a location finish with a result.
     */
    private boolean isConfirm;

    private ZitidianAdapter adapter;

    /**
     * Current recipient; null means none is known yet, which makes an item tap open the contacts
     * dialog first.
     */
    private ReceivingAddressListBean.DataBean dataBean;
    private String name;
    private String tel;

    AddressListener addressListener = new AddressListener() {


        @Override
        public void returnErrorResult(String msg, int methodIndex, int code) {
            super.returnErrorResult(msg, methodIndex, code);
        }

        @Override
        public void getReceivingAddressList(ReceivingAddressListBean receivingAddressListBean, int index) {
            super.getReceivingAddressList(receivingAddressListBean, index);
            // On success with no saved addresses the label shows empty fields and dataBean stays
            // null; otherwise the first saved address becomes the recipient.
            if (index == 200) {
                if (receivingAddressListBean.getData().size() == 0) {
                    mTvContactInfo.setText("收件人: " + "  " + "电话: ");
                } else {
                    dataBean = receivingAddressListBean.getData().get(0);
                    name = dataBean.getName();
                    tel = dataBean.getTel();
                    mTvContactInfo.setText("收件人: " + receivingAddressListBean.getData().get(0).getName()
                            + "  " + "电话: " + receivingAddressListBean.getData().get(0).getTel());
                }
            }
        }

        @Override
        public void getRegions(GetRegionsBean getRegionsBean, int code, int type) {
            super.getRegions(getRegionsBean, code, type);
            if (code == 200) {
                // Type 1 is the city level: both city lists are replaced, then areas are requested
                // for the first city.
                if (type == 1) {
                    cityBeanList.clear();
                    cityBean.clear();
                    for (GetRegionsBean.DataBean.RegionslistBean bean : getRegionsBean.getData().getRegionslist()) {
                        cityBeanList.add(bean);
                        cityBean.add(bean.getName());
                    }
                    // A blank area entry keeps the area column non-empty until the area response
                    // arrives.
                    fillArea();
                    if (pvOptions != null) {
                        pvOptions.setSelectOptions(cityPosition, areaPosition);
                    }
                    // Asks for areas of the first city, matching cityPosition's start value of 0;
                    // the answer comes back here with type 2.
                    addressPresenter.getRegions(cityBeanList.get(0).getId() + "", 2, "2", 2);
                } else if (type == 2) {
                    areaBeanList.clear();
                    areaBean.clear();
                    for (GetRegionsBean.DataBean.RegionslistBean bean : getRegionsBean.getData().getRegionslist()) {
                        areaBeanList.add(bean);
                        areaBean.add(bean.getName());
                    }
                    // An empty area list gets one blank entry, so the area column and the
                    // areaBean.get(option2) read in onOptionsSelect still have an index 0.
                    if (areaBean.size() == 0) {
                        fillArea();
                    }
                    if (pvOptions != null) {
                        pvOptions.setSelectOptions(cityPosition, areaPosition);
                    }
                }
            } else {
                // On failure the affected lists are cleared and given one blank entry, so the
                // picker shows an empty choice instead of names from an earlier response.
                if (type == 1) {
                    cityBeanList.clear();
                    cityBean.clear();
                    fillCity();
                    if (pvOptions != null) {
                        pvOptions.setSelectOptions(cityPosition, areaPosition);
                    }
                }
                if (type == 2) {
                    areaBeanList.clear();
                    areaBean.clear();
                    fillArea();
                    if (pvOptions != null) {
                        pvOptions.setSelectOptions(cityPosition, areaPosition);
                    }
                }
            }
        }

        @Override
        @Deprecated
        public void getCommun(GetCommunBean getCommunBean, int code) {
            super.getCommun(getCommunBean, code);
            // An empty result shows the hint and clears the list; otherwise the response list
            // becomes the adapter's data.
            if (code == 200) {
                if (getCommunBean.getData().size() == 0) {
                    mTvHint.setVisibility(View.VISIBLE);
                    zitidianListBeans.clear();
                } else {
                    mTvHint.setVisibility(View.GONE);
                    zitidianListBeans = getCommunBean.getData();
                }

                adapter.setNewData(zitidianListBeans);
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void editOrNewReceivingAddress(EditOrNewReceivingAddressBean editOrNewReceivingAddressBean, int index) {
            super.editOrNewReceivingAddress(editOrNewReceivingAddressBean, index);
            // A successful save closes the screen.
            if (index == 200) {
                activityFinish();
            }
        }
    };

    @Override
    protected int setLayoutId() {
        return R.layout.activity_zitidian;
    }

    @Override
    protected void initData() {

        // The flag comes from baseBundle, supplied by BaseActivity.
        isConfirm = baseBundle.getBoolean("isConfirm");

        this.mLayoutProvince = (LinearLayout) findViewById(R.id.layout_province);
        this.mTextProvince = (TextView) findViewById(R.id.text_province);
        this.mTextReturn = (TextView) findViewById(R.id.text_return);
        this.mTextTitle = (TextView) findViewById(R.id.text_title);
        this.mRecycle = (RecyclerView) findViewById(R.id.recycle);
        this.mTvContactInfo = (TextView) findViewById(R.id.tv_zitidian_contact_info);
        this.mTvHint = (TextView) findViewById(R.id.tv_zitidian_hint);
        layout_contact = (LinearLayout) findViewById(R.id.ll_zitidian_contact_info);
        mLayoutProvince.setOnClickListener(this);
        mTextReturn.setOnClickListener(this);
        layout_contact.setOnClickListener(this);

        mTextTitle.setText("自提地点");

        // The presenter must exist before initOption, whose callbacks use it, and before the two
        // startup requests below.
        addressPresenter = new AddressPresenter(addressListener, this);

        initOption();

        // Starts empty; getCommun supplies the rows later.
        adapter = new ZitidianAdapter(ZitidianActivity.this, new ArrayList<GetCommunBean.DataBean>());
        initRecyleView();

        // Requests the city level (type 1) under parent id "21"; its response in getRegions drives
        // the first area request.
        addressPresenter.getRegions("21", 1, "1", 2);

        // Loads saved receiving addresses so the recipient can be prefilled.
        addressPresenter.getReceivingAddressList(2);
    }

    private void initRecyleView() {
        mRecycle.setLayoutManager(new LinearLayoutManager(this));
        mRecycle.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                if (isConfirm) {
                    // Without a recipient, the dialog collects name and phone first and the result
                    // is sent from its callback; position is final so that callback can read it.
                    if (dataBean == null) {     //还没有收件人信息
                        ContactsDialog dialog = new ContactsDialog(ZitidianActivity.this, new ContactsDialog.IContactsDialogEventListener() {
                            @Override
                            public void customDialogEvent(String mEditName, String mEditPhone) {
                                mTvContactInfo.setText("收件人: " + mEditName + "  " + "电话: " + mEditPhone);
                                Intent intent = new Intent();
                                intent.putExtra("user", mEditName);
                                intent.putExtra("phone", mEditPhone);
                                intent.putExtra("address", zitidianListBeans.get(position).getAddress());
                                intent.putExtra("addressId", zitidianListBeans.get(position).getId());
                                intent.putExtra("city", city);
                                intent.putExtra("area", area);
                                intent.putExtra("cityId", cityId);
                                intent.putExtra("areaId", areaId);
                                // Result code 6 carries the recipient, the tapped location's
                                // address and id, and the confirmed city and area names and ids.
                                setResult(6, intent);
                                activityFinish();
                            }
                        }, "", "");
                        dialog.show();
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("user", dataBean.getName());
                        intent.putExtra("phone", dataBean.getTel());
                        intent.putExtra("address", zitidianListBeans.get(position).getAddress());
                        intent.putExtra("addressId", zitidianListBeans.get(position).getId());
                        intent.putExtra("city", city);
                        intent.putExtra("area", area);
                        intent.putExtra("cityId", cityId);
                        intent.putExtra("areaId", areaId);
                        setResult(6, intent);
                        activityFinish();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_province) {
            // A fresh picker is built from the shared options on each tap, then moved to the last
            // scrolled positions.
            pvOptions = new OptionsPickerView<>(pickerOptions);

            pvOptions.setSelectOptions(cityPosition, areaPosition);
            // Blank placeholders give both columns at least one entry when the region responses
            // have not filled them.
            if (cityBean.size() == 0) {
                fillCity();
            }

            if (areaBean.size() == 0) {
                fillArea();
            }
            KeybordUtils.closeKeybord(ZitidianActivity.this);
            // Only city and area lists are passed; the third list is null.
            pvOptions.setNPicker(cityBean, areaBean, null);

            pvOptions.show();
        } else if (v.getId() == R.id.text_return) {
            activityFinish();
        } else if (v.getId() == R.id.ll_zitidian_contact_info) {
            String nameStr = "";
            String telStr = "";
            if (dataBean != null){
                nameStr = name;
                telStr = tel;
            }
            ContactsDialog dialog = new ContactsDialog(ZitidianActivity.this, new ContactsDialog.IContactsDialogEventListener() {
                @Override
                public void customDialogEvent(String mEditName, String mEditPhone) {
                    mTvContactInfo.setText("收件人: " + mEditName + "  " + "电话: " + mEditPhone);
                    setContract(mEditName, mEditPhone);
                    dataBean = new ReceivingAddressListBean.DataBean();
                    dataBean.setName(mEditName);
                    dataBean.setTel(mEditPhone);
                }
            }, nameStr, telStr);
            dialog.show();
        }
    }

    /**
     * Stores the values used to prefill the contacts dialog next time.
     */
    private void setContract(String name, String phone) {
        this.name = name;
        this.tel = phone;
    }

    private void initOption() {
        /**
         * 地址选择器有两种模式，
         * 1.Linkage联动模式
         * 2.Unlinkage非联动模式
         */
        pickerOptions = new PickerOptions(1);
        // With linkage off, the area column comes from areaBean, which the scroll listener
        // refreshes by requesting areas for the new city.
        pickerOptions.linkage = false;
        pickerOptions.context = ZitidianActivity.this;
        pickerOptions.optionsSelectListener = new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Picker indexes map to ids through the parallel lists; areaId keeps its previous
                // value when the area list is empty. For example, options1 = 2 and option2 = 0
                // take the ids of cityBeanList.get(2) and areaBeanList.get(0), then locations for
                // that pair are fetched.
                cityId = cityBeanList.get(options1).getId() + "";
                if (areaBeanList.size() > 0) {
                    areaId = areaBeanList.get(option2).getId() + "";
                }
                String tx = cityBean.get(options1) + "  " + areaBean.get(option2);
                mTextProvince.setText(tx);
                city = cityBean.get(options1);
                area = areaBean.get(option2);
                addressPresenter.getCommun(cityId, areaId, 2);
            }
        };
        pickerOptions.optionsSelectChangeListener = new OnOptionsSelectChangeListener() {
            @Override
            public void onOptionsSelectChanged(int options1, int option2, int options3) {      //点击具体城市或区域
                // cityPosition holds the city whose areas were last requested, so a scroll sends a
                // region request whenever the city column moves to a different city.
                if (options1 != cityPosition) {
                    addressPresenter.getRegions(cityBeanList.get(options1).getId() + "", 2, "2", 2);     //获取当市下面的区域
                }
                // Positions are stored after the check, so the next scroll compares against this
                // city. Scrolling from city 0 to 3 requests areas for cityBeanList.get(3) and sets
                // cityPosition to 3; moving only the area column sends nothing.
                cityPosition = options1;
                areaPosition = option2;
            }
        };
    }

    /**
     * Appends a blank name and an empty bean together, keeping both lists the same length so index
     * 0 is valid in the picker and the select listener.
     */
    private void fillCity() {
        cityBean.add("");
        cityBeanList.add(new GetRegionsBean.DataBean.RegionslistBean());
    }

    /**
     * Same as fillCity, for the area lists.
     */
    private void fillArea() {
        areaBean.add("");
        areaBeanList.add(new GetRegionsBean.DataBean.RegionslistBean());
    }

    /**
     * Returns 2 to BaseActivity's setUi hook.
     */
    @Override
    protected int setUi() {
        return 2;
    }
}
