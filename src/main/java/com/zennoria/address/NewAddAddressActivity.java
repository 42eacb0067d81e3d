/*
 * Builds a screen for creating or editing a delivery address: name, phone, a city and area pair
 * chosen in a two-column picker, a location picked on a map, a community name and detail text, all
 * sent through AddressPresenter. Region lists arrive asynchronously in addressListener: the city
 * reply fills the first column and chains a request for the current city's areas, and scrolling to
 * another city requests areas again. Confirming the picker stores cityId, areaId and areaName, and
 * the map button needs areaName. The map page opens after a location permission check and hands
 * back coordinates and a title through onActivityResult. Save checks each field in turn and
 * submits only when all are filled; a 200 reply closes the screen.
 */
package com.zennoria.address;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.zennoria.address.data.model.EditOrNewReceivingAddressBean;
import com.zennoria.address.data.model.GetCommunBean;
import com.zennoria.address.data.model.GetRegionsBean;
import com.zennoria.address.data.model.Location;
import com.zennoria.address.data.source.remote.AddressListener;
import com.zennoria.address.data.source.remote.AddressPresenter;
import com.zennoria.address.utils.DialogHelper;

import java.util.ArrayList;
import java.util.List;

import ui.zennoria.com.App;
import ui.zennoria.com.base.activity.BaseActivity;
import ui.zennoria.com.base.activity.PermissionActivity;
import ui.zennoria.com.util.IntentUtil;
import ui.zennoria.com.util.KeybordUtils;
import ui.zennoria.com.util.ToastUtils;

public class NewAddAddressActivity extends BaseActivity implements View.OnClickListener {
    private TextView mTextReturn;
    private TextView mTextTitle;
    private TextView mTextRight;
    private EditText mEditName;
    private EditText mEditPhone;
    private LinearLayout mLayoutProvince;
    private TextView mTextProvince;
    private LinearLayout mLayoutCity;
    private TextView mTextCity;
    private LinearLayout mLayoutTown;
    private TextView mTextTown;
    private LinearLayout mLayoutDetailAddress;
    private EditText mEditDetailedAddress;
    private LinearLayout mLayoutSetDefaule;
    private CheckBox mCheckboxSelectDefualt;
    private Button mBtnConfirm;
    private LinearLayout mLayoutVillage;

    private Spinner mNiceSpinnerVillage;
    private TextView mTvAddressContent;
    private LinearLayout layout_town;
    private LinearLayout layout_city;
    private LinearLayout layout_province;
    private PickerOptions pickerOptions;
    private OptionsPickerView pvOptions;

    private EditText mEtVillage;
    /**
     * Sits under the notice text whose clickable slice opens the application page, built in
     * initRichText.
     */
    private TextView mTvApply;//申请开通 按钮
    private LinearLayout mLlAddress;//收货地址选择

    @Override
    protected int setLayoutId() {
        return R.layout.activity_new_add_address;
    }

    private String user;
    private String phone;
    private String province;
    private String city;
    private String area;
    private String address;
    private String status;
    private String location;
    private String villageId;
    private String villageName;

    private String province_name;
    private String province_id;

    private String city_name;
    private String city_id;

    private String town_name;
    private String town_id;

    private int type;

    /**
     * Parallel lists: the picker shows the names and the chosen row index is used to read the
     * matching bean's id, so both must be filled and cleared together.
     */
    private List<String> cityBean = new ArrayList<>();
    private List<GetRegionsBean.DataBean.RegionslistBean> cityBeanList = new ArrayList<>();
    /**
     * Starts at "0" for a new address; in edit mode it is replaced by the saved city id so the
     * city reply can find that city's row.
     */
    private String cityId = "0";
    /**
     * Row indices the picker reopens on; they are updated by scrolling and by the city reply's id
     * search.
     */
    private int cityPosition = 0;

    private List<String> areaBean = new ArrayList<>();
    private List<GetRegionsBean.DataBean.RegionslistBean> areaBeanList = new ArrayList<>();
    private String areaId = "0";
    private int areaPosition = 0;

    /**
     * Empty for a new address; in edit mode it carries the saved address id to the save request.
     */
    private String addressId = "";
    /**
     * Both coordinates stay 0 until a saved address or the map page supplies them, and save treats
     * 0,0 as no location chosen.
     */
    private double addressLat;
    private double addressLng;
    private String addressContent;//地址选择页面 主标题
    private String addressTitle;//地址选择页面 副标题
    private List<String> villageNameList = new ArrayList<>();
    private List<String> villageIdList = new ArrayList<>();

    /**
     * True only in edit mode and cleared after the first community reply, so the saved community
     * is preselected once.
     */
    private boolean villageDefault = false;

    private AddressPresenter addressPresenter;

    private String areaName;//选中的区域名字

    @Override
    protected void initData() {
        mTextReturn = (TextView) findViewById(R.id.text_return);
        mTextTitle = (TextView) findViewById(R.id.text_title);
        mTextRight = (TextView) findViewById(R.id.text_right);
        mEditName = (EditText) findViewById(R.id.edit_name);
        mEditPhone = (EditText) findViewById(R.id.edit_phone);
        mLayoutProvince = (LinearLayout) findViewById(R.id.layout_province);
        mTextProvince = (TextView) findViewById(R.id.text_province);
        mLayoutCity = (LinearLayout) findViewById(R.id.layout_city);
        mTextCity = (TextView) findViewById(R.id.text_city);
        mLayoutTown = (LinearLayout) findViewById(R.id.layout_town);
        mTextTown = (TextView) findViewById(R.id.text_town);
        mLayoutDetailAddress = (LinearLayout) findViewById(R.id.layout_detail_address);
        mEditDetailedAddress = (EditText) findViewById(R.id.edit_detailed_address);
        mLayoutSetDefaule = (LinearLayout) findViewById(R.id.layout_set_defaule);
        mCheckboxSelectDefualt = (CheckBox) findViewById(R.id.checkbox_select_defualt);
        mBtnConfirm = (Button) findViewById(R.id.btn_confirm);
        mLayoutVillage = (LinearLayout) findViewById(R.id.layout_village);

        mNiceSpinnerVillage = (Spinner) findViewById(R.id.nice_spinner_village);
        mTvAddressContent = (TextView) findViewById(R.id.tv_address_content);

        layout_town = (LinearLayout) findViewById(R.id.layout_town);
        layout_city = (LinearLayout) findViewById(R.id.layout_city);
        layout_province = (LinearLayout) findViewById(R.id.layout_province);

        mTvApply = (TextView) findViewById(R.id.tv_address_apply);
        mLlAddress = (LinearLayout) findViewById(R.id.layout_address);
        mEtVillage = (EditText) findViewById(R.id.edit_detailed_village);

        layout_province.setOnClickListener(this);
        layout_city.setOnClickListener(this);
        layout_town.setOnClickListener(this);
        mTextReturn.setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);
        mLlAddress.setOnClickListener(this);

        initRichText();
        addressPresenter = new AddressPresenter(addressListener, this);
        // Type 1 means edit and fills every field from the bundle; any other value shows the
        // new-address title.
        type = baseBundle.getInt("type");

        if (type == 1) {//编辑
            addressId = baseBundle.getString("addressId");
            user = baseBundle.getString("user");
            phone = baseBundle.getString("phone");
            province = baseBundle.getString("province");
            city = baseBundle.getString("city");
            area = baseBundle.getString("area");
            address = baseBundle.getString("address");
            status = baseBundle.getString("status");
            location = baseBundle.getString("location");//省市区字符串
            villageId = baseBundle.getString("villageId");
            villageName = baseBundle.getString("villageName");
            addressLat = baseBundle.getDouble("lat", 0);
            addressLng = baseBundle.getDouble("lng", 0);

            // Restored here so the map button works in edit mode without the user confirming the
            // picker again.
            areaName = baseBundle.getString("areaName");//区域name

            // Seeding the ids lets a save without touching the picker keep the saved city and
            // area, and lets the city reply place the picker on the saved city.
            cityId = city;
            areaId = area;

            mEditName.setText(user);
            mEditPhone.setText(phone);
            mTextProvince.setText(location);
            mEditDetailedAddress.setText(address);
            mTvAddressContent.setText(villageName);
            mEtVillage.setText(baseBundle.getString("village", ""));

            // Arms the one-time community preselection in getCommun.
            villageDefault = true;

            // Status "1" marks the saved address as default, and save sends the checkbox back as
            // "1" or "0".
            if (status.equals("1")) {
                mCheckboxSelectDefualt.setChecked(true);
            } else {
                mCheckboxSelectDefualt.setChecked(false);
            }
            mTextTitle.setText("编辑地址");

        } else {//新建
            mTextTitle.setText("添加新地址");
        }
        // Options must exist before the first picker opens; the picker itself is built on each tap
        // of the region row.
        initOption();
        // Starts the region chain: the city reply in addressListener fills the first column and
        // then asks for that city's areas.
        addressPresenter.getRegions("21", 1, "1", 1);
    }

    private void initOption() {
        pickerOptions = new PickerOptions(PickerOptions.TYPE_PICKER_OPTIONS);
        // Linkage is off because the two columns come from separate requests; the change listener
        // below keeps them in step.
        pickerOptions.linkage = false;//联动
        pickerOptions.context = this;//上下文
        pickerOptions.optionsSelectListener = new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Rows map straight to the parallel bean lists, e.g. picking row 2 of cities reads
                // cityBeanList.get(2).
                cityId = cityBeanList.get(options1).getId() + "";
                // The area id is only replaced when area beans exist; otherwise the previous
                // areaId stays.
                if (areaBeanList.size() > 0) {
                    areaId = areaBeanList.get(options2).getId() + "";
                }
                String tx = cityBean.get(options1) + "  " + areaBean.get(options2);
                areaName = areaBean.get(options2);//选中的区域名字
                mTextProvince.setText(tx);
                // A new area means the earlier map location and community name no longer match, so
                // both are cleared and must be picked again.
                mTvAddressContent.setText("");
                mEtVillage.setText("");
            }
        };
        pickerOptions.optionsSelectChangeListener = new OnOptionsSelectChangeListener() {
            @Override
            public void onOptionsSelectChanged(int options1, int option2, int options3) {
                // Areas are fetched again whenever the scrolled city differs from the city whose
                // areas were last requested, so the second column follows the first even though
                // linkage is off. Positions are kept so the next picker opens where the user left it.
                if (options1 != cityPosition) {
                    addressPresenter.getRegions(cityBeanList.get(options1).getId() + "", 2, "2", 1);
                }
                cityPosition = options1;
                areaPosition = option2;
            }
        };
    }

    @Override
    public void onClick(View view) {
        // Save runs one check at a time in a fixed order and shows a toast for the first empty
        // field: name, phone, region, map location, detail text, community name, then coordinates.
        if (view.getId() == R.id.text_return) {
            activityFinish();
        } else if (view.getId() == R.id.btn_confirm) {

            if (TextUtils.isEmpty(mEditName.getText().toString())) {
                ToastUtils.show("请输入收货人");
            } else if (TextUtils.isEmpty(mEditPhone.getText().toString())) {
                ToastUtils.show("请输入手机号码");
            } else if (TextUtils.isEmpty(mTextProvince.getText().toString())) {
                ToastUtils.show("请选择省市区");
            } else if (TextUtils.isEmpty(mTvAddressContent.getText().toString().trim())) {
                ToastUtils.show("请选择在地图中选择收货地址");
            } else if (TextUtils.isEmpty(mEditDetailedAddress.getText().toString().trim())) {
                ToastUtils.show("请输入详细地址");
            } else if (mEditDetailedAddress.getText().toString().length() != 0 && !TextUtils.isEmpty(mEditDetailedAddress.getText().toString().trim())) {
                if (TextUtils.isEmpty(mEtVillage.getText().toString().trim())) {
                    ToastUtils.show("请输入配送小区名称");
                } else if (addressLat == 0 && addressLng == 0) {
                    ToastUtils.show("请选择收货地址");
                    return;
                } else {

                    // Only reached when every check passes; cityId and areaId come from the picker
                    // or from the edit bundle.
                    addressPresenter.editOrNewReceivingAddressList(addressId, mEditName.getText().toString(), mEditPhone.getText().toString(),
                            mEditDetailedAddress.getText().toString().trim(),
                            mCheckboxSelectDefualt.isChecked() ? "1" : "0",
                            cityId, areaId, villageId, addressLat, addressLng,
                            mTvAddressContent.getText().toString().trim(),
                            mEtVillage.getText().toString().trim()
                    );
                }
            } else {
                ToastUtils.show("请输入门牌号");
            }
        } else if (view.getId() == R.id.layout_province) {
            // A new picker is built from the shared options each time so it starts at the last
            // saved positions.
            pvOptions = new OptionsPickerView(pickerOptions);
            pvOptions.setSelectOptions(cityPosition, areaPosition);
            // Before the region replies arrive the lists can be empty, so a blank placeholder row
            // keeps each column non-empty.
            if (cityBean.size() == 0) {
                fillCity();
            }
            if (areaBean.size() == 0) {
                fillArea();
            }
            // Hides the soft keyboard so it does not cover the wheel.
            KeybordUtils.closeKeybord(this);
            pvOptions.setNPicker(cityBean, areaBean, null);
            pvOptions.show();
        } else if (view.getId() == R.id.layout_address) {//地址选择
            // areaName is set only by picker confirmation or the edit bundle, so a new address
            // must pick a region before opening the map.
            if (TextUtils.isEmpty(areaName)) {//考虑到刚进入页面 如果不手动选择 地址是没有的
                ToastUtils.show("请先选择市区!");
                return;
            }
            // Asks for coarse and fine location; onPassed means both are already granted and goes
            // straight to the map.
            this.checkPermissions(needPermissions,REQUEST_CODE,new PermissionActivity.PermissionsResultListener(){
                @Override
                public void onSuccessful(int[] grantResults) {
                    // PackageManager.PERMISSION_DENIED is -1, so negative entries mean denied; the
                    // settings dialog appears only when both requests are denied, otherwise the
                    // map opens.
                    if (grantResults[0] < 0 && grantResults[1] < 0) {//用户拒绝该权限申请
                        DialogHelper.getMessageDialog(NewAddAddressActivity.this, "申请定位权限提示", "尊敬的客户您好,收货地址必要您的定位权限才能设置,请点击确定到设置页面,设置买菜呗APP定位功能为【允许】!", "确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                getAppDetailSettingIntent(NewAddAddressActivity.this);
                            }
                        }).show();
                    } else {
                        jumpToChooseAddressActivity();
                    }
                }

                @Override
                public void onFailure() {
                }

                @Override
                public void onPassed() {
                    jumpToChooseAddressActivity();
                }
            });

        }
    }

    /**
     * Builds the bundle for the map page: the chosen area's boundary points, the area name, a flag
     * telling whether a usable start position exists, and that start position.
     */
    private void jumpToChooseAddressActivity() {
        boolean isValid;
        // A device position of exactly 0,0 is read as no fix, so the map page is told the start
        // point is not usable.
        if (App.getInstance().getLat() == 0 && App.getInstance().getLng() == 0) {//如果手机定位不成了 就不管了
            isValid = false;
        } else {
            isValid = true;
        }
        Bundle bundle = new Bundle();
        // Matches the area by name, not id; if several match the last one's points win, and if
        // none match no "list" entry is added.
        for (GetRegionsBean.DataBean.RegionslistBean bean : areaBeanList) {
            if (areaName.equals(bean.getName())) {
                List<Location> ss = bean.getCoordinate();
                // The points are copied into an ArrayList because Bundle.putSerializable needs a
                // Serializable value; an empty list is still sent when the area has no points.
                ArrayList<Location> list = new ArrayList<>();
                if (ss != null && ss.size() != 0) {
                    list.addAll(bean.getCoordinate());
                    bundle.putSerializable("list", list);
                    Log.e("asc", "正确的数据");
                } else {
                    Log.e("asd", "数组为空或者数组等于0");
                    bundle.putSerializable("list", list);
                }
                Log.e("xxxxxxx", "这个是行政区内的--->" + bean.getName());
            }
        }

        // A new address starts the map at the device position, while an edit starts at the saved
        // coordinates and is always marked usable.
        if (type == 0) {//新增
            bundle.putString("areaStr", areaName);
            bundle.putBoolean("isValid", isValid);
            bundle.putParcelable("latLng", new LatLng(App.getInstance().getLat(), App.getInstance().getLng()));
            // The reply comes back to onActivityResult under request code 1001.
            IntentUtil.startActivityForResult(NewAddAddressActivity.this, ChooseAddressActivity.class, bundle, 1001);
        } else {//修改
            bundle.putString("areaStr", areaName);
            bundle.putBoolean("isValid", true);
            bundle.putParcelable("latLng", new LatLng(addressLat, addressLng));
            IntentUtil.startActivityForResult(NewAddAddressActivity.this, ChooseAddressActivity.class, bundle, 1001);
        }

    }

    private void fillProvince() {

    }

    /**
     * Appends one blank name and one empty bean so the picker column and its bean list stay
     * index-aligned with a single row.
     */
    private void fillCity() {
        cityBean.add("");
        cityBeanList.add(new GetRegionsBean.DataBean.RegionslistBean());
    }

    private void fillArea() {
        areaBean.add("");
        areaBeanList.add(new GetRegionsBean.DataBean.RegionslistBean());
    }

    /**
     * Receives the presenter's replies on the region, community and save requests; only a 200 code
     * updates the lists, and failures reset them to a placeholder row.
     */
    AddressListener addressListener = new AddressListener() {

        @Override
        public void returnErrorResult(String errorResult, int errorType, int errorCode) {
            super.returnErrorResult(errorResult, errorType, errorCode);
        }

        @Override
        public void getRegions(GetRegionsBean result, int errorCode, int type) {
            super.getRegions(result, errorCode, type);
            if (errorCode == 200) {
                if (type == 0) {// 省
                } else if (type == 1) {
                    // Lists are cleared and rebuilt in step so row indices keep matching bean
                    // indices.
                    cityBeanList.clear();
                    cityBean.clear();
                    for (GetRegionsBean.DataBean.RegionslistBean bean : result.getData().getRegionslist()) {
                        cityBeanList.add(bean);
                        cityBean.add(bean.getName());
                    }
                    // Adds a placeholder area row so the second column is not empty while the area
                    // request is pending.
                    fillArea();
                    if (pvOptions != null) {
                        pvOptions.setSelectOptions(cityPosition, areaPosition);
                    }
                    // Chains the area request for the edited address's city (the first city for a
                    // new address); the picker opens on that city until the user scrolls.
                    for (int i = 0; i < cityBeanList.size(); i++) {
                        // Finds the row whose id equals cityId, e.g. ids 3, 5, 7 with cityId "5"
                        // gives cityPosition 1; with no match the previous position is kept.
                        if (cityId.equals(cityBeanList.get(i).getId() + "")) {
                            cityPosition = i;
                        }
                    }
                    addressPresenter.getRegions(cityBeanList.get(cityPosition).getId() + "", 2, "2", 1);
                } else if (type == 2) {
                    areaBeanList.clear();
                    areaBean.clear();
                    for (GetRegionsBean.DataBean.RegionslistBean bean : result.getData().getRegionslist()) {
                        areaBeanList.add(bean);
                        areaBean.add(bean.getName());
                    }

                    // A city with no areas still gets one blank row, so the picker and the confirm
                    // callback can read index 0.
                    if (areaBean.size() == 0) {
                        fillArea();
                    }
                    if (pvOptions != null) {
                        pvOptions.setSelectOptions(cityPosition, areaPosition);
                    }
                }
            } else {
                // On failure the affected column is reset to a single blank row so the picker can
                // still open and index it.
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

        @Deprecated
        @Override
        public void getCommun(GetCommunBean result, int errorCode) {
            super.getCommun(result, errorCode);
            if (errorCode == 200) {
                // Names and ids are parallel lists, so a spinner position reads the id at the same
                // index.
                villageNameList = new ArrayList<>();
                villageIdList = new ArrayList<>();
                for (GetCommunBean.DataBean bean : result.getData()) {
                    villageNameList.add(bean.getAddress());
                    villageIdList.add(bean.getId() + "");
                }
                if (villageNameList.size() > 0) {
                    mNiceSpinnerVillage.setAdapter(new ArrayAdapter<>(NewAddAddressActivity.this, R.layout.adapter_simple_spinner_item, villageNameList));
                    if (villageDefault) {
                        villageDefault = false;
                        // Selects the row whose id matches the saved community id and stops at the
                        // first match.
                        for (int i = 0; i < villageIdList.size(); i++) {
                            if (villageIdList.get(i).equals(villageId)) {
                                mNiceSpinnerVillage.setSelection(i, true);
                                break;
                            }
                        }
                    }

                } else {
                    // With no communities the spinner shows one entry whose id is "-1".
                    villageNameList.add("暂无小区");
                    villageIdList.add("-1");
                    mNiceSpinnerVillage.setAdapter(new ArrayAdapter<>(NewAddAddressActivity.this, R.layout.adapter_simple_spinner_item, villageNameList));
                }
            }
        }

        @Override
        public void editOrNewReceivingAddress(EditOrNewReceivingAddressBean result, int errorCode) {
            super.editOrNewReceivingAddress(result, errorCode);
            // Only a 200 reply closes the screen; any other code leaves the form open.
            if (errorCode == 200) {
                finish();

            }
        }
    };

    @Override
    protected int setUi() {
        return 2;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The map page returns the address text, a title used as the community name, and
        // coordinates, with 0.0 when a coordinate is missing, which save then rejects.
        if (requestCode == 1001 && data != null) {
            addressContent = data.getStringExtra("AddressContent");
            addressTitle = data.getStringExtra("AddressTitle");
            addressLat = data.getDoubleExtra("AddressLat", 0.0D);
            addressLng = data.getDoubleExtra("AddressLon", 0.0D);
            mTvAddressContent.setText(addressContent);
            mEtVillage.setText(addressTitle);//显示小区
            // Puts the cursor after the filled-in title so further typing appends to it.
            mEtVillage.setSelection(addressTitle.length());
        }
    }


    private void getAppDetailSettingIntent(Context context) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Devices on API 9 or later open this app's details page in system settings; older ones
        // use the legacy settings component with the package name as an extra.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
        }
        startActivity(intent);
    }

    private void initRichText() {
        SpannableStringBuilder ssKYCYou = new SpannableStringBuilder("１、目前天河区,越秀区,海珠区,荔湾区全区域可配送，白云部分区域开通配送。2、如果在地图上搜不到你家地址，请在地图上搜最近的小区或标致性建筑物，然后在小区中注明具体的地址即可。3、非上述区域用户，可以点击此申请开通，我们将综合评估尽快开通");
        ForegroundColorSpan fcsYou = new ForegroundColorSpan(getResources().getColor(R.color.colorProfit));
        // SpannableStringBuilder.setSpan treats the end as exclusive, so characters 103 to 106 get
        // both the colour and the click span.
        ssKYCYou.setSpan(fcsYou, 103, 107, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ssKYCYou.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // Tapping the highlighted part opens ApplyActivity.
                IntentUtil.startActivity(NewAddAddressActivity.this, ApplyActivity.class);
            }
        }, 103, 107, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // A transparent highlight stops the pressed link from getting a background, so only the
        // coloured text shows.
        mTvApply.setHighlightColor(getResources().getColor(android.R.color.transparent));//点击后设置背景为透明，那么字体有颜色
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan.
        mTvApply.setMovementMethod(LinkMovementMethod.getInstance());
        mTvApply.setText(ssKYCYou);
    }

    /**
     * The same value is used for the permission request; the map launch passes the literal 1001
     * and onActivityResult checks that literal.
     */
    private static final int REQUEST_CODE = 1001;

    protected String[] needPermissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

}
