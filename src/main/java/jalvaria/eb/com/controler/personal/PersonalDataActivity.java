/*
 * Shows and edits the user's profile: nickname, avatar, phone, sex and birthday. initData builds
 * the pickers and presenters and asks PersonalPresenter for the user info; the answer comes back
 * through personalListener, which fills the views. The sex picker, date picker and picture dialog
 * only change views and, for the avatar, the iconPath field. Saving reads the views back: without
 * a new avatar it calls modifyUserInfo directly, otherwise it first uploads the image through
 * CommonPresenter, and commonListener sends modifyUserInfo with the value the upload returned.
 */
package jalvaria.eb.com.controler.personal;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.dearxy.wxcircleaddpic.PictureSelectorConfig;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import ui.zennoria.com.base.activity.BaseActivity;
import ui.zennoria.com.network.data.config.BaseApi;
import ui.zennoria.com.util.Base64Util;
import ui.zennoria.com.util.DateUtils;
import ui.zennoria.com.widget.CustomDatePicker;
import ui.zennoria.com.widget.CustomDialog;

import jalvaria.eb.com.R;
import jalvaria.eb.com.config.AppDataConfig;
import jalvaria.eb.com.data.model.ImageUploadBean;
import jalvaria.eb.com.data.model.ModifyUserInfoBean;
import jalvaria.eb.com.data.model.UserInfoBean;
import jalvaria.eb.com.data.source.remote.common.CommonListener;
import jalvaria.eb.com.data.source.remote.common.CommonPresenter;
import jalvaria.eb.com.data.source.remote.personal.PersonalListener;
import jalvaria.eb.com.data.source.remote.personal.PersonalPresenter;

/**
 * 类描述： 个人资料
 */

public class PersonalDataActivity extends BaseActivity {
    /**
     * These fields are filled by the ViewBinder before initData reads them and are set to null
     * again on unbind.
     */
    @Bind(R.id.text_return)
    TextView textReturn;
    @Bind(R.id.text_title)
    TextView textTitle;
    @Bind(R.id.text_right)
    TextView textRight;
    @Bind(R.id.text_account)
    EditText textAccount;
    @Bind(R.id.layout_account)
    LinearLayout layoutAccount;
    @Bind(R.id.main_icon_gray_unloaded_default)
    CircleImageView mainIconGrayUnloadedDefault;
    @Bind(R.id.layout_img)
    LinearLayout layoutImg;
    @Bind(R.id.edit_phone)
    EditText editPhone;
    @Bind(R.id.layout_phone)
    LinearLayout layoutPhone;
    @Bind(R.id.text_sex)
    TextView textSex;
    @Bind(R.id.layout_sex)
    LinearLayout layoutSex;
    @Bind(R.id.text_birthday)
    TextView textBirthday;
    @Bind(R.id.layout_birthday)
    LinearLayout layoutBirthday;
    @Bind(R.id.text_occupation)
    TextView textOccupation;
    @Bind(R.id.layout_occupation)
    LinearLayout layoutOccupation;
    /**
     * Built on the first tap on the sex row and reused after that.
     */
    private OptionsPickerView sexTypeOptions;
    private CustomDialog PictureDialog;
    private CustomDatePicker customDatePicker;
    private CommonPresenter commonPresenter;
    private PersonalPresenter personalPresenter;
    /**
     * Path of the compressed picture the user chose. While it is null or empty, saving skips the
     * upload and sends an empty avatar value.
     */
    private String iconPath;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_personal_data;
    }

    @Override
    protected void initData() {
        textTitle.setText("个人资料");
        textRight.setText("保存");
        initDialog();
        initDatePicker();
        //默认头像
        Picasso.with(this)
                .load(R.mipmap.main_icon_gray_unloaded_default)
                .resize(100, 100)
                .into(mainIconGrayUnloadedDefault);
        personalPresenter = new PersonalPresenter(personalListener, this);
        commonPresenter = new CommonPresenter(commonListener, this);
        // The result arrives in personalListener.getUserInfo, which fills the form or sends the
        // user to login.
        personalPresenter.getUserInfo();
    }

    /**
     * 照片选取dialog
     */
    private void initDialog() {
        PictureDialog = new CustomDialog.Builder(this)
                .style(R.style.Dialog)
                .height(ViewGroup.LayoutParams.WRAP_CONTENT)
                .width(ViewGroup.LayoutParams.MATCH_PARENT)
                .cancel(true)
                .cancelTouchout(true)
                .gravity(Gravity.BOTTOM)
                .view(R.layout.dialog_get_picture)
                .addViewOnclick(R.id.text_take_photo, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PictureSelectorConfig.openCamera(PersonalDataActivity.this);
                        PictureDialog.dismiss();
                    }
                })
                .addViewOnclick(R.id.text_go_album, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PictureSelectorConfig.initSingleConfig(PersonalDataActivity.this);
                        PictureDialog.dismiss();
                    }
                })
                .addViewOnclick(R.id.text_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PictureDialog.dismiss();
                    }
                })
                .build();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> picList = PictureSelector.obtainMultipleResult(data);
                    refresh(picList);
                    break;
            }
        }
    }

    /**
     * Only compressed entries are used. With several entries the last compressed one sets
     * iconPath. An empty list, or one with no compressed entry, leaves the previous iconPath and
     * image as they were.
     */
    private void refresh(List<LocalMedia> picList) {
        for (LocalMedia localMedia : picList) {
            if (localMedia.isCompressed()) {
                iconPath = localMedia.getCompressPath();
                Picasso.with(this)
                        .load("file://" + iconPath)
                        .resize(100, 100)
                        .into(mainIconGrayUnloadedDefault);
            }
        }

    }

    @Override
    protected int setUi() {
        return 2;
    }

    @OnClick({R.id.layout_sex, R.id.layout_birthday, R.id.layout_img, R.id.text_return, R.id.text_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_birthday:
                // The picker opens on the current time, and its handler keeps only the date part.
                customDatePicker.show(DateUtils.currentTime());
                break;
            case R.id.layout_img:
                PictureDialog.show();

                break;
            case R.id.layout_sex:
                //性别选择器
                if (sexTypeOptions == null) {
                    sexTypeOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3, View v) {
                            // options1 indexes sexArray, the same array the picker is filled from
                            // below, so the index stays in range.
                            String tx = AppDataConfig.sexArray[options1];
                            textSex.setText(tx);
                        }
                    }).build();
                    sexTypeOptions.setPicker(Arrays.asList(AppDataConfig.sexArray), null, null);
                }
                sexTypeOptions.show();
                break;
            case R.id.text_return:
                activityFinish();
                break;
            case R.id.text_right:
                // Saving encodes sex from the label text: "保密" becomes "0", "男" becomes "1", and
                // any other text, including "女" or an empty label, becomes "2". The phone field is
                // not sent.
                startLoadingDialog();
                if (TextUtils.isEmpty(iconPath)) {
                    // No new avatar, so an empty string goes in the avatar position and the
                    // birthday is sent as the displayed text, e.g. "1990-05-20".
                    personalPresenter.modifyUserInfo(textAccount.getText().toString(),
                            textSex.getText().toString().equals("保密") ? "0" :
                                    textSex.getText().toString().equals("男") ? "1" : "2",
                            "", textBirthday.getText().toString());

                } else {
                    // The picture is sent as Base64 of the file content. modifyUserInfo only
                    // follows if the upload answers with code 200.
                    commonPresenter.imageUpload(Base64Util.getFileStrBase64(iconPath), 0);
                }
                break;
        }
    }

    private void initDatePicker() {
        // Allows dates from 1900-01-01 up to now. The handler receives "date time" text, and
        // splitting on the space keeps the date, so "1990-05-20 00:00" becomes "1990-05-20".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        //出生日期
        customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                //出生日期
                textBirthday.setText(time.split(" ")[0]);
            }
        }, "1900-01-01 00:00", DateUtils.currentTime());
        customDatePicker.showSpecificTime(false); // 不显示时和分
        customDatePicker.setIsLoop(true); // 允许循环滚动
    }

    /**
     * 个人Listener
     */
    PersonalListener personalListener = new PersonalListener() {
        @Override
        public void returnErrorResult(String msg, int methodIndex, int code) {
            super.returnErrorResult(msg, methodIndex, code);

        }

        @Override
        public void getUserInfo(UserInfoBean userInfoBean, int code) {
            super.getUserInfo(userInfoBean, code);
            // Code 200 fills the form, and 40037 sends the user to login; any other code leaves
            // the form empty.
            if (code == 200) {
                setUserInfo(userInfoBean);
            } else if (code == 40037) {
                goLogin();
            }
        }

        @Override
        public void modifyUserInfo(ModifyUserInfoBean modifyUserInfoBean, int code) {
            super.modifyUserInfo(modifyUserInfoBean, code);

        }
    };

    /**
     * 公用Listener
     */
    CommonListener commonListener = new CommonListener() {
        @Override
        public void returnErrorResult(String msg, int methodIndex, int code) {
            super.returnErrorResult(msg, methodIndex, code);
        }

        @Override
        public void imageUpload(ImageUploadBean imageUploadBean, int code, int type) {
            super.imageUpload(imageUploadBean, code, type);
            // The value returned by the upload becomes the avatar argument of modifyUserInfo; the
            // other arguments are read from the views again at this point, so edits made while the
            // upload runs are included.
            if (code == 200) {
                personalPresenter.modifyUserInfo(textAccount.getText().toString(),
                        textSex.getText().toString().equals("保密") ? "0" :
                                textSex.getText().toString().equals("男") ? "1" : "2",
                        imageUploadBean.getData(), textBirthday.getText().toString());

            }
        }
    };

    /**
     * 设置个人信息
     *
     * @param userInfoBean
     */
    private void setUserInfo(UserInfoBean userInfoBean) {
        // The thumb takes priority and is prefixed with BASE_HTTP_HEAD; avatars is used only when
        // the thumb is empty and is loaded as given. If both are empty, the default image set in
        // initData stays.
        UserInfoBean.DataBean dataBean = userInfoBean.getData();
        //昵称
        textAccount.setText(dataBean.getNickname());


        if (!TextUtils.isEmpty(userInfoBean.getData().getThumb()))
            Picasso.with(this)
                    .load(BaseApi.BASE_HTTP_HEAD + dataBean.getThumb())
                    .placeholder(R.mipmap.main_icon_gray_unloaded_default)
                    .resize(100, 100)
                    .into(mainIconGrayUnloadedDefault);
        else if (!TextUtils.isEmpty(userInfoBean.getData().getAvatars())) {
            Picasso.with(this)
                    .load(userInfoBean.getData().getAvatars())
                    .placeholder(R.mipmap.main_icon_gray_unloaded_default)
                    .resize(100, 100)
                    .into(mainIconGrayUnloadedDefault);
        }


        //电话
        editPhone.setText(!TextUtils.isEmpty(dataBean.getPhone()) ?
                dataBean.getPhone().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2") : "");
        //性别
        textSex.setText(dataBean.getSex() == 0 ? "保密" : dataBean.getSex() == 1 ? "男" : "女");
        //生日
        textBirthday.setText(DateUtils.LongToDate(Long.valueOf(dataBean.getBirthday()) * 1000));


    }
}
