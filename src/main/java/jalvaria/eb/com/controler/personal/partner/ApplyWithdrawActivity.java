/*
 * Shows a partner's withdrawable amount and saved bank account, checks a requested amount, then
 * asks the presenter to submit it. initData reads the amount from the intent extras and creates
 * the presenter with promoteListener as its callback. onResume rebuilds the bank section from
 * stored preferences each time the screen comes back, so changes made on the bank-update screen
 * appear. When submitting, the listener's putForward opens the success screen on status 200 and
 * shows the returned message for any other status.
 */
package jalvaria.eb.com.controler.personal.partner;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import ui.zennoria.com.base.activity.BaseActivity;
import ui.zennoria.com.util.IntentUtil;
import ui.zennoria.com.util.PreferenceUtils;
import ui.zennoria.com.util.ToastUtils;

import jalvaria.eb.com.R;
import jalvaria.eb.com.data.source.remote.promote.PromoteListener;
import jalvaria.eb.com.data.source.remote.promote.PromotePresenter;

/**
 * 申请提现
 */
public class ApplyWithdrawActivity extends BaseActivity {

    /**
     * 返回
     */
    @Bind(R.id.text_return)
    TextView textReturn;
    /**
     * 当前标题
     */
    @Bind(R.id.text_title)
    TextView textTitle;
    /**
     * 可提现金额
     */
    @Bind(R.id.tv_apply_price)
    TextView mTvPrice;


    @Bind(R.id.tv_apply_hint)
    TextView mTvHint;
    /**
     * 修改提现银行账号
     */
    @Bind(R.id.ll_apply_bank_update)
    LinearLayout mLlBankUpdate;
    /**
     * 银行账号卡号
     */
    @Bind(R.id.tv_apply_bank_no)
    TextView mTvBankNo;
    /**
     * 开户银行名称
     */
    @Bind(R.id.tv_apply_bank_name)
    TextView mTvBankName;
    /**
     * 开户人姓名
     */
    @Bind(R.id.tv_apply_bank_open_name)
    TextView mTvBankOpenName;
    /**
     * 银行卡绑定信息
     */
    @Bind(R.id.ll_apply_bank_info)
    LinearLayout mLlBankInfo;


    /**
     * 确认提交
     */
    @Bind(R.id.btn_apply_submit)
    Button mBtnSubmit;
    /**
     * 提现金额
     */
    @Bind(R.id.et_apply_price)
    EditText mEtPrice;
    /**
     * 查看提现
     */
    @Bind(R.id.tv_apply_list)
    TextView mTvList;


    /**
     * The presenter is created in initData and stays null until then. Every submit goes through
     * it.
     */
    private PromotePresenter mPromotePresenter;


    /**
     * 可提现金额
     */
    private String price;


    @Override
    protected int setLayoutId() {
        return R.layout.activity_apply_withdraw;
    }

    @Override
    protected void initData() {
        textTitle.setText("提现");
        price = getIntent().getExtras().getString("forwardPrice", "0.00");
        mTvPrice.setText(price);
        mPromotePresenter = new PromotePresenter(promoteListener, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A non-empty stored "bank_no" means an account is bound. This single test chooses between
        // showing the account and prompting the user to add one.
        if (!TextUtils.isEmpty(PreferenceUtils.getValue("bank_no", ""))) {
            mTvHint.setText("修改提现银行账号");
            mLlBankInfo.setVisibility(View.VISIBLE);
            mTvBankName.setText("开户行: " + PreferenceUtils.getValue("bank_name", ""));
            mTvBankOpenName.setText("开户人姓名: " + PreferenceUtils.getValue("bank_open_name", ""));

            String bank_no = PreferenceUtils.getValue("bank_no", "");
            String result = "";
            // The loop inserts a space after every fourth character. For example, "1234567890"
            // becomes "1234 5678 90". A number of four or fewer characters skips this block, and
            // mTvBankNo keeps its previous text.
            if (bank_no.length() > 4) {
                for (int i = 0; i < bank_no.length(); i++) {
                    result = result + bank_no.charAt(i);

                    if ((i + 1) % 4 == 0) {
                        result = result + " ";

                    }
                }

                // A trailing space is left only when the length is a multiple of four. For
                // example, "12345678" becomes "1234 5678 " before this trim.
                if (result.endsWith(" ")) {
                    result = result.substring(0, result.length() - 1);

                }

                mTvBankNo.setText("银行账号卡号:" + result);
            }
        } else {
            mTvHint.setText("添加提现银行账号");
            mLlBankInfo.setVisibility(View.GONE);
        }

    }


    @OnClick({R.id.text_return, R.id.btn_apply_submit, R.id.tv_apply_list, R.id.ll_apply_bank_update})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.text_return:
                activityFinish();
                break;

            case R.id.btn_apply_submit:
                //申请提现金额
                double priceDou;
                // Empty input, or input that is no number such as a lone ".", counts as 0, so it is
                // rejected by the 100 minimum below.
                if (TextUtils.isEmpty(mEtPrice.getText().toString().trim())) {
                    priceDou = 0.0;
                } else {
                    try {
                        priceDou = Double.valueOf(mEtPrice.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        priceDou = 0.0;
                    }
                }


                // The checks run in a fixed order: bank account, minimum amount, multiple of 100,
                // then balance. Only the first failure is shown to the user.
                if (TextUtils.isEmpty(PreferenceUtils.getValue("bank_no", ""))) {
                    ToastUtils.show("请添加银行卡账号!");
                    return;
                }
                if (priceDou < 100) {
                    ToastUtils.show("申请提现金额不能小于100元!");
                    return;
                }

                // The integer division truncates the whole amount. For 250: 2.5 > 250/100 = 2, so
                // it is rejected. For 300: 3.0 > 3 is false, so it passes. For 300.5: 3.005 > 3,
                // so it is rejected.
                if (priceDou / 100 > ((int) priceDou) / 100) {
                    ToastUtils.show("申请提现金额必须是100元的正整倍数!");
                    return;
                }

                // The balance check compares against price parsed from its stored text, for
                // example "0.00" when no extra was given.
                if (Double.valueOf(price) < priceDou) {
                    ToastUtils.show("申请提现金额不能大于可提现金额!");
                    return;
                }


                // String concatenation sends the amount in Java's double format, so an input of
                // 300 is sent as "300.0".
                mPromotePresenter.putForward(priceDou + "");
                break;

            case R.id.tv_apply_list:
                IntentUtil.startActivity(ApplyWithdrawActivity.this, PutForwardListActivity.class);
                break;

            case R.id.ll_apply_bank_update:
                IntentUtil.startActivity(ApplyWithdrawActivity.this, UpdateBankCarActivity.class);
                break;

        }
    }


    /*------------------------------------数据处理-----------------------------*/

    PromoteListener promoteListener = new PromoteListener() {

        /**
         * 提现
         */
        @Override
        public void putForward(String message, int promoteStatue) {
            super.putForward(message, promoteStatue);
            switch (promoteStatue) {
                // On status 200, this screen is closed and the success screen is opened in its
                // place. Any other status shows the server message and leaves the form open.
                case 200:
                    IntentUtil.startActivityAfterFinish(ApplyWithdrawActivity.this, PutForwardSuccessActivity.class);
                    break;
                default:
                    ToastUtils.show(message);
                    break;

            }
        }
    };

}
