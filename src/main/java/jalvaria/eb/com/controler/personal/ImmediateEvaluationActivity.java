/*
 * Lets the user rate a purchased item, write up to 200 characters of feedback and attach up to
 * three pictures, then submits the review. initData reads the goods id and order number from the
 * bundle. The rating rows update star, the grid and the activity results maintain mPicList, and
 * the submit text sends the review. With pictures, each one is first uploaded through
 * commonPresenter, and the review goes out through orderPresenter only after every upload has
 * answered with 200; without pictures it goes out at once with an empty image string. A 200 reply
 * to the review closes the screen.
 */
package jalvaria.eb.com.controler.personal;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dearxy.wxcircleaddpic.GridViewAdapter;
import com.dearxy.wxcircleaddpic.PictureSelectorConfig;
import com.dearxy.wxcircleaddpic.PlusImageActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import ui.zennoria.com.base.activity.BaseActivity;
import ui.zennoria.com.util.Base64Util;
import ui.zennoria.com.util.ToastUtils;

import jalvaria.eb.com.R;
import jalvaria.eb.com.data.model.ImageUploadBean;
import jalvaria.eb.com.data.model.OrderCommentBean;
import jalvaria.eb.com.data.source.remote.common.CommonListener;
import jalvaria.eb.com.data.source.remote.common.CommonPresenter;
import jalvaria.eb.com.data.source.remote.order.OrderListener;
import jalvaria.eb.com.data.source.remote.order.OrderPresenter;

/**
 * 立即评价
 */
public class ImmediateEvaluationActivity extends BaseActivity {


    @Bind(R.id.text_return)
    TextView textReturn;
    @Bind(R.id.text_title)
    TextView textTitle;
    @Bind(R.id.text_right)
    TextView textRight;
    @Bind(R.id.et_word)
    EditText etWord;
    @Bind(R.id.gridView)
    GridView gridView;
    @Bind(R.id.text_num)
    TextView textNum;
    @Bind(R.id.image_haoping)
    ImageView imageHaoping;
    @Bind(R.id.text_haoping)
    TextView textHaoping;
    @Bind(R.id.ll_haoping)
    LinearLayout llHaoping;
    @Bind(R.id.image_zhongping)
    ImageView imageZhongping;
    @Bind(R.id.text_zhongping)
    TextView textZhongping;
    @Bind(R.id.ll_zhongping)
    LinearLayout llZhongping;
    @Bind(R.id.image_chaping)
    ImageView imageChaping;
    @Bind(R.id.text_chaping)
    TextView textChaping;
    @Bind(R.id.ll_chaping)
    LinearLayout llChaping;
    /**
     * Local file paths of the attached pictures, in display order. The grid adapter is given this
     * list, and the code changes it in place and then calls notifyDataSetChanged.
     */
    private ArrayList<String> mPicList = new ArrayList<String>();
    private GridViewAdapter mGridViewAddImgAdapter;//展示上传的图片的适配器
    /**
     * Rating sent with the review, one of "5", "3" or "1" as set by setStar. It starts at "5", so
     * a review sent without tapping a row carries that value.
     */
    private String star = "5";
    private OrderPresenter orderPresenter;
    private CommonPresenter commonPresenter;
    private String goodsId;
    private String orderSn;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_immediate_evaluation;
    }

    @Override
    protected void initData() {
        // baseBundle comes from BaseActivity, and both values are passed unchanged to every
        // orderComment call.
        goodsId = baseBundle.getString("goodsId");
        orderSn = baseBundle.getString("orderSn");
        textTitle.setText("立即评价");
        textRight.setText("提交");
        textRight.setTextColor(getResources().getColor(R.color.color));
        initGridView();
        initEdit();

        // The presenters report back through the listener fields declared further down, and they
        // must exist before any tap on the submit text.
        orderPresenter = new OrderPresenter(orderListener, this);
        commonPresenter = new CommonPresenter(commonListener, this);
    }

    private void initEdit() {
        etWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows how many of the 200 characters remain, e.g. 30 typed gives "170". The
                // field has no cap here, so 205 typed shows "-5", and submit refuses that text.
                textNum.setText(200 - editable.length() + "");
            }
        });
    }

    private void initGridView() {
        // The 3 is the picture limit given to the adapter, the same limit the click handler below
        // uses.
        mGridViewAddImgAdapter = new GridViewAdapter(this, mPicList, 3);
        gridView.setAdapter(mGridViewAddImgAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                /*打开选择,本次允许选择的数量*/
                if (position == (parent.getChildCount() - 1)) {
                    // The last cell opens the picker unless three pictures are already held, in
                    // which case it is a picture and opens the preview. The picker is asked only
                    // for the free slots, e.g. one held picture gives 3 - 1 = 2.
                    if (mPicList.size() == 3) {
                        viewPluImg(position);
                    } else {
                        selectPic(3 - mPicList.size());
                    }
                } else {
                    /*查看大图*/
                    viewPluImg(position);
                }
            }
        });
    }

    private void viewPluImg(int position) {
        Intent intent = new Intent(this, PlusImageActivity.class);
        intent.putStringArrayListExtra("img_list", mPicList);
        intent.putExtra("position", position);
        // Request code 10 links the preview's answer to the branch in onActivityResult that takes
        // back the edited list.
        startActivityForResult(intent, 10);
    }

    private void selectPic(int maxTotal) {
        // The picker's selection comes back through onActivityResult under request code 188.
        PictureSelectorConfig.initMultiConfig(this, maxTotal);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful picker result is read, so a cancelled pick leaves the list as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    List<LocalMedia> picList = PictureSelector.obtainMultipleResult(data);
                    refreshAdapter(picList);
                    break;
            }
        }
        // 10: preview request, 11: preview returned with a changed list
        if (requestCode == 10 && resultCode == 11) {
            // The preview returns the whole remaining list, so the local list is replaced rather
            // than trimmed.
            ArrayList<String> toDeletePicList = data.getStringArrayListExtra("img_list");
            mPicList.clear();
            mPicList.addAll(toDeletePicList);
            mGridViewAddImgAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 添加图片到适配器
     */
    private void refreshAdapter(List<LocalMedia> picList) {
        for (LocalMedia localMedia : picList) {
            //被压缩后的图片路径
            if (localMedia.isCompressed()) {
                String compressPath = localMedia.getCompressPath();
                mPicList.add(compressPath);
                mGridViewAddImgAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected int setUi() {
        return 2;
    }

    @OnClick({R.id.ll_haoping, R.id.ll_zhongping, R.id.text_return, R.id.text_right, R.id.ll_chaping})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_haoping:
                setStar("5");
                break;
            case R.id.ll_zhongping:
                setStar("3");
                break;
            case R.id.ll_chaping:
                setStar("1");
                break;
            case R.id.text_return:
                activityFinish();
                break;
            case R.id.text_right:
                // Empty text and text over 200 characters get the same message; exactly 200
                // characters is accepted.
                if (etWord.getText().toString().length() == 0 || etWord.getText().toString().length() > 200) {
                    ToastUtils.show("请输入两百个字以内的使用感受");
                } else {
                    if (mPicList.size() != 0) {
                        // The counter and buffer are reset on each submit, so the upload callback
                        // starts counting and joining from zero.
                        threadIndex = 0;
                        imageStr = new StringBuffer();
                        for (int i = 0; i < mPicList.size(); i++) {
                            // All uploads start together, each picture read from its path and
                            // encoded as Base64, with its index passed along; no upload waits for
                            // an earlier reply.
                            commonPresenter.imageUpload(Base64Util.getFileStrBase64(mPicList.get(i)), i);
                        }
                    } else {
                        orderPresenter.orderComment(goodsId, etWord.getText().toString(), orderSn, star, "");
                    }
                }
                break;
        }
    }

    private void setStar(String selectStar) {
        // Tapping the row that is already selected does nothing. Otherwise all three rows return
        // to their default icon and grey text before the chosen row is highlighted, so only one
        // row is shown as selected.
        if (!selectStar.equals(star)) {
            imageHaoping.setBackgroundResource(R.mipmap.main_icon_haoping_default);
            textHaoping.setTextColor(getResources().getColor(R.color.color_99));
            imageZhongping.setBackgroundResource(R.mipmap.main_icon_zhongping_default);
            textZhongping.setTextColor(getResources().getColor(R.color.color_99));
            imageChaping.setBackgroundResource(R.mipmap.main_icon_chaping_default);
            textChaping.setTextColor(getResources().getColor(R.color.color_99));

            if (selectStar.equals("5")) {
                imageHaoping.setBackgroundResource(R.mipmap.main_icon_haoping_selected);
                textHaoping.setTextColor(getResources().getColor(R.color.color));
            } else if (selectStar.equals("3")) {
                imageZhongping.setBackgroundResource(R.mipmap.main_icon_zhongping_selected);
                textZhongping.setTextColor(getResources().getColor(R.color.color));
            } else if (selectStar.equals("1")) {
                imageChaping.setBackgroundResource(R.mipmap.main_icon_chaping_selected);
                textChaping.setTextColor(getResources().getColor(R.color.color));
            }

            star = selectStar;
        }
    }


    /**
     * Shared by the submit click and the upload callback: threadIndex counts successful uploads,
     * and imageStr collects the returned URLs.
     */
    private int threadIndex;
    private StringBuffer imageStr;

    /**
     * 立即评价
     */
    OrderListener orderListener = new OrderListener() {

        @Override
        public void returnErrorResult(String msg, int methodIndex, int code) {
            super.returnErrorResult(msg, methodIndex, code);
        }

        @Override
        public void orderComment(OrderCommentBean orderCommentBean, int code) {
            super.orderComment(orderCommentBean, code);
            // Only a 200 reply closes the screen; any other code keeps the user on the page with
            // their text and pictures.
            if (code == 200) {
                activityFinish();
            }
        }
    };

    /**
     * 图片上传回调
     */
    CommonListener commonListener = new CommonListener() {

        @Override
        public void returnErrorResult(String msg, int methodIndex, int code) {
            super.returnErrorResult(msg, methodIndex, code);
        }

        @Override
        public void imageUpload(ImageUploadBean imageUploadBean, int code, int type) {
            super.imageUpload(imageUploadBean, code, type);
            if (code == 200) {
                //把获取到的图片URL拼接
                threadIndex++;
                // URLs are appended in the order their replies arrive, each followed by a comma.
                imageStr.append(imageUploadBean.getData());
                imageStr.append(",");
                // When the count reaches the number of pictures, the trailing comma is dropped and
                // the review is sent, e.g. replies "a" and "b" give "a,b," and then "a,b". A reply
                // with any code other than 200 is not counted.
                if (threadIndex == mPicList.size()) {
                    imageStr.deleteCharAt(imageStr.length() - 1);
                    orderPresenter.orderComment(goodsId, etWord.getText().toString(), orderSn, star, imageStr.toString());
                }
            }
        }
    };
}
