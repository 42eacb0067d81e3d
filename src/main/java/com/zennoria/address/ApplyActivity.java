/*
 * Collects a request to open delivery to a residential compound: the applicant's name, a phone
 * number, a district picked from a fixed city and district list, and a detailed address. initData
 * binds the views, prefills the phone from stored preferences, fills both picker lists and builds
 * the picker options. Tapping the region text opens the picker, and confirming a choice sets the
 * region label and areaPicked. The confirm button validates the form and passes it to
 * AddressPresenter. The result comes back through addressListener: on status 200 it clears the
 * form and shows a dialog that closes the screen, otherwise it shows the message as a toast.
 */
package com.zennoria.address;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.zennoria.address.data.source.remote.AddressListener;
import com.zennoria.address.data.source.remote.AddressPresenter;
import com.zennoria.address.utils.DialogHelper;

import java.util.ArrayList;
import java.util.List;

import ui.zennoria.com.base.activity.BaseActivity;
import ui.zennoria.com.util.KeybordUtils;
import ui.zennoria.com.util.PreferenceUtils;
import ui.zennoria.com.util.ToastUtils;
import ui.zennoria.com.util.Validation;

public class ApplyActivity extends BaseActivity implements View.OnClickListener{
    private TextView mTextReturn;
    private TextView mTextTitle;
    private TextView mTvProvince;
    private Button mBtnSubmit;
    private EditText mEtName;
    private EditText mEtPhone;
    private EditText mEtAddress;
    private AddressPresenter addressPresenter;
    private OptionsPickerView pvOptions;
    private PickerOptions pickerOptions;
    /**
     * Picker columns: one city and eight districts. Both are filled once in initData and do not
     * change after that.
     */
    private List<String> cityList=new ArrayList<String>();
    private List<String> areaList=new ArrayList<String>();
    /**
     * Last positions the picker wheels were scrolled to. Both start at 0 and are restored each
     * time the picker reopens.
     */
    private int cityPosition=0;
    private int areaPosition=0;
    /**
     * Only a confirmed picker selection sets this. Submit will not proceed until it is true,
     * because the region label has no chosen value before then.
     */
    private boolean areaPicked=false;
    @Override
    protected int setLayoutId() {
        return R.layout.activity_apply;
    }
    @Override
    protected void initData() {
        // addressListener is a field initializer, so it already exists when this runs. Its
        // getApplicationOpen callback receives the submission result.
        addressPresenter=new AddressPresenter(addressListener,this);
        mTextReturn=(TextView)findViewById(R.id.text_return);
        mTextTitle=(TextView)findViewById(R.id.text_title);
        mTvProvince=(TextView)findViewById(R.id.text_province);
        mBtnSubmit=(Button)findViewById(R.id.btn_confirm);
        mEtName=(EditText)findViewById(R.id.edit_name);
        mEtPhone=(EditText)findViewById(R.id.edit_phone);
        mEtAddress=(EditText)findViewById(R.id.edit_detailed_address);
        // Prefills the phone with the value stored under "phone", or leaves it empty if nothing is
        // stored.
        mEtPhone.setText(PreferenceUtils.getValue("phone",""));
        mTextTitle.setText("小区开通申请");
        mTextReturn.setOnClickListener(this);
        mTvProvince.setOnClickListener(this);
        mBtnSubmit.setOnClickListener(this);
        cityList.add("广州市");
        areaList.add("天河区");
        areaList.add("白云区");
        areaList.add("黄埔区");
        areaList.add("番禺区");
        areaList.add("花都区");
        areaList.add("南沙区");
        areaList.add("从化区");
        areaList.add("增城区");
        // Builds the picker options once. The picker view itself is rebuilt from these options on
        // every tap of the region text.
        initOption();
    }
    private void initOption() {
        pickerOptions = new PickerOptions(1);
        // With linkage off, the two columns are independent, so the second column shows the full
        // district list whatever city is chosen.
        pickerOptions.linkage=false;
        pickerOptions.context=ApplyActivity.this;
        pickerOptions.optionsSelectListener=new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Joins the city and district with two spaces. For example, indices 0 and 2 give
                // the only city, two spaces, then the third district. This label is later put in
                // front of the detailed address on submit.
                String tx=cityList.get(options1)+"  "+areaList.get(options2);
                mTvProvince.setText(tx);
                areaPicked=true;
            }
        };
        pickerOptions.optionsSelectChangeListener=new OnOptionsSelectChangeListener() {
            @Override
            public void onOptionsSelectChanged(int options1, int options2, int options3) {
                // Tracks wheel position, not confirmation. A wheel that is moved and then
                // cancelled still changes where the picker reopens.
                cityPosition=options1;
                areaPosition=options2;
            }
        };
    }
    @Override
    protected int setUi() {
        return 2;
    }
    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.text_return){
            this.activityFinish();
        }else if(v.getId()==R.id.text_province){
            // A fresh picker is built on each tap and set to the last tracked wheel positions. The
            // keyboard is closed first so it does not cover the picker.
            pvOptions = new OptionsPickerView(pickerOptions);
            pvOptions.setSelectOptions(cityPosition,areaPosition);
            KeybordUtils.closeKeybord(ApplyActivity.this);
            pvOptions.setNPicker(cityList,areaList,null);
            pvOptions.show();
        }else if(v.getId()==R.id.btn_confirm){
            // Checks run in this order and stop at the first failure. Whitespace-only text passes
            // because only emptiness is tested. A district must have been picked.
            if(mEtName.getText().toString().length()==0){
                ToastUtils.show("请输入申请人");
            }else if(TextUtils.isEmpty(mEtPhone.getText().toString())){
                ToastUtils.show("请输入手机号码");
            }else if(!Validation.MatchMobile(mEtPhone.getText().toString())){
                ToastUtils.show("手机号码格式不正确");
            }else if(!areaPicked){
                ToastUtils.show("请选择所在区域");
            }else if(TextUtils.isEmpty(mEtAddress.getText().toString())){
                ToastUtils.show("请输入您的小区详情地址");
            }else{
                // The region label and the detailed address are joined with no separator, so the
                // district text runs straight into the street text in the submitted address.
                addressPresenter.getApplicationOpen(mEtName.getText().toString(), mEtPhone.getText().toString(), mTvProvince.getText().toString()+mEtAddress.getText().toString());
            }
        }
    }
    AddressListener addressListener=new AddressListener(){
        @Override
        public void getApplicationOpen(String msg, int statusCode) {
            super.getApplicationOpen(msg, statusCode);
            if(statusCode==200){
                // Clearing the fields leaves areaPicked and the region label unchanged. The
                // dialog's button then finishes the activity.
                mEtName.setText("");
                mEtPhone.setText("");
                mEtAddress.setText("");
                DialogHelper.getMessageDialog(ApplyActivity.this, "小区申请成功通知", "尊敬的客户您好,您的申请已收到,我们会尽快为您开通配送,感谢您的支持!", "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ApplyActivity.this.activityFinish();
                    }
                }).show();
            }else{
                ToastUtils.show(msg);
            }
        }
    };

}
