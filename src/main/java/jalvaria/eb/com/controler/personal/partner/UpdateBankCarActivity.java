/*
 * Lets the user enter or change the bank card used for withdrawals. initData pre-fills the form
 * from stored preferences. The watcher groups the card number into blocks of four while typing.
 * Submit checks each field before sending the values through the presenter. On a 200 answer,
 * promoteListener saves the values to preferences and closes the screen. bankNo, set on submit,
 * carries the space-free number to that callback.
 */
package jalvaria.eb.com.controler.personal.partner;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import ui.zennoria.com.base.activity.BaseActivity;
import ui.zennoria.com.util.PreferenceUtils;
import ui.zennoria.com.util.ToastUtils;

import jalvaria.eb.com.R;
import jalvaria.eb.com.data.source.remote.promote.PromoteListener;
import jalvaria.eb.com.data.source.remote.promote.PromotePresenter;

public class UpdateBankCarActivity extends BaseActivity {
    @Bind(R.id.et_bank_no)
    EditText mEtBankNo;
    @Bind(R.id.et_bank_name)
    EditText mEtBankName;

    /**
     * Card number from the last submit with spaces removed. The success callback stores this
     * value, not the box's text, which holds the spaced form.
     */
    private String bankNo;
    @Bind(R.id.et_bank_open_name)
    EditText mEtBankOpenName;
    @Bind(R.id.text_title)
    TextView textTitle;
    @Bind(R.id.text_return)
    TextView textReturn;

    private PromotePresenter mPromotePresenter;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_update_bank_car;
    }

    @Override
    protected void initData() {
        textTitle.setText("绑定银行卡");
        mPromotePresenter = new PromotePresenter(promoteListener, this);
        mEtBankNo.addTextChangedListener(watcher);
        // Pre-fills only when a number is stored. The watcher is already attached, so setting the
        // stored number regroups it into blocks of four.
        if (!TextUtils.isEmpty(PreferenceUtils.getValue("bank_no", ""))) {
            mEtBankNo.setText(PreferenceUtils.getValue("bank_no", ""));
            mEtBankName.setText(PreferenceUtils.getValue("bank_name", ""));
            mEtBankOpenName.setText(PreferenceUtils.getValue("bank_open_name", ""));
        }
    }

    PromoteListener promoteListener = new PromoteListener() {
        @Override
        public void updateBark(String string, int code) {
            super.updateBark(string, code);
            // Any other code is ignored here, and the form stays open with its input.
            if (code == 200) {
                PreferenceUtils.commit("bank_no", bankNo);
                PreferenceUtils.commit("bank_name", mEtBankName.getText().toString());
                PreferenceUtils.commit("bank_open_name", mEtBankOpenName.getText().toString());
                ToastUtils.show("绑定银行卡信息成功!");
                UpdateBankCarActivity.this.finish();
            }
        }
    };


    @Override
    protected int setUi() {
        return 4;
    }

    @OnClick({R.id.text_return, R.id.btn_bank_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.text_return:
                activityFinish();
                break;
            case R.id.btn_bank_submit:
                // Strips the spaces the watcher inserts, so a grouped "1234 5678 …" becomes plain
                // digits again.
                bankNo = mEtBankNo.getText().toString().trim().replaceAll(" ", "");
                if (TextUtils.isEmpty(bankNo)) {
                    ToastUtils.show("请输入银行卡卡号");
                    break;
                }
                // Counts characters after the spaces are removed. A grouped 19-digit number is 23
                // characters in the box but passes this check as 19.
                if (bankNo.length() != 19) {
                    ToastUtils.show("请输入正确的19位银行卡卡号");
                    break;
                }
                if (TextUtils.isEmpty(mEtBankName.getText().toString().trim())) {
                    ToastUtils.show("请输入开户行");
                    break;
                }
                if (TextUtils.isEmpty(mEtBankOpenName.getText().toString().trim())) {
                    ToastUtils.show("请输入开户行人姓名");
                    break;
                }
                mPromotePresenter.updateBark(bankNo, mEtBankName.getText().toString().trim(), mEtBankOpenName.getText().toString());
                break;
        }
    }

    // Groups the card number into blocks of four digits while typing
    private TextWatcher watcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Spaces are removed first, so the grouping is rebuilt from the plain characters on
            // every edit.
            String text = s.toString().trim().replace(" ", "");
            String tmp = "";
            // Text shorter than four characters is left exactly as typed.
            if (text.length() >= 4) {
                // The watcher is detached while setText runs. Otherwise setting the text would
                // call afterTextChanged again and recurse.
                mEtBankNo.removeTextChangedListener(watcher);
                for (int i = 0; i < text.length(); i++) {
                    tmp += text.charAt(i);
                    // For "12345678" the loop builds "1234 5678 ", and the trailing space is cut
                    // below to give "1234 5678".
                    if ((i + 1) % 4 == 0) {
                        tmp += " ";
                    }
                }
                if (tmp.endsWith(" ")) {
                    tmp = tmp.substring(0, tmp.length() - 1);
                }
                mEtBankNo.setText(tmp);
                mEtBankNo.addTextChangedListener(watcher);
                // Moves the cursor to the end of the regrouped text so typing continues after the
                // last digit.
                mEtBankNo.setSelection(mEtBankNo.getText().toString().length());
            }
        }
    };


}
