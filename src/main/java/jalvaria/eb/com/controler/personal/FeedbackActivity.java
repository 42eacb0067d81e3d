/*
 * Collects user feedback and sends it through FeedbackPresenter. initData reads the saved token
 * once and uses it to hide or show the name and mobile fields. onViewClicked then checks the
 * fields that are required for that case when submit is pressed. feedbackListener gets the
 * server's answer, shows its message and closes the screen on code 200. The token is not read
 * again, so logging in while this screen is open does not change which fields are required.
 */
package jalvaria.eb.com.controler.personal;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;

import ui.zennoria.com.base.activity.BaseActivity;
import ui.zennoria.com.util.PreferenceUtils;
import ui.zennoria.com.util.ToastUtils;
import ui.zennoria.com.util.Validation;

import jalvaria.eb.com.R;
import jalvaria.eb.com.data.source.remote.feedback.FeedbackListener;
import jalvaria.eb.com.data.source.remote.feedback.FeedbackPresenter;

@Route(path = "/app/FeedbackActivity")
public class FeedbackActivity extends BaseActivity {


    @Bind(R.id.et_feedback_content)
    EditText mEtContent;
    @Bind(R.id.et_feedback_name)
    EditText mEtName;
    @Bind(R.id.et_feedback_mobile)
    EditText mEtMobile;
    @Bind(R.id.text_return)
    TextView textReturn;
    @Bind(R.id.text_title)
    TextView textTitle;
    @Bind(R.id.ll_feedback_account)
    LinearLayout mLlFeedback;
    @Bind(R.id.btn_feedback_submit)
    Button mBtnSubmit;

    private String token;
    private FeedbackPresenter feedbackPresenter;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initData() {
        textTitle.setText("意见反馈");

        // The empty default means a user with no stored token is treated as not logged in.
        token = PreferenceUtils.getValue("token","");
        if(!TextUtils.isEmpty(token)){
            // A logged-in user is not asked for contact details, so the block holding the name and
            // mobile fields is hidden.
            mLlFeedback.setVisibility(View.GONE);
        }else{
            mLlFeedback.setVisibility(View.VISIBLE);
        }
        // The presenter reports back through feedbackListener, a field initialiser that has
        // already run by the time initData is called, so it is not null here.
        feedbackPresenter = new FeedbackPresenter(feedbackListener, this);

    }

    @Override
    protected int setUi() {
        return 4;
    }

    FeedbackListener feedbackListener = new FeedbackListener(){
        @Override
        public void postFeedback(String response, int code) {
            super.postFeedback(response, code);
            // The response text is shown for every answer, whatever its code.
            ToastUtils.show(response);
            if(code == 200){

                // On success the screen closes 800 ms later rather than at once; any other code
                // leaves it open so the user can edit and submit again.
                new Handler().postDelayed(new Runnable(){
                    public void run() {
                        activityFinish();
                    }
                }, 800);

            }

        }
    };

    @OnClick({R.id.text_return, R.id.text_right, R.id.btn_feedback_submit})
    public void onViewClicked(View view) {
        // text_right is bound to this method too, but no case matches it, so tapping it does
        // nothing.
        switch (view.getId()) {
            case R.id.text_return:
                activityFinish();
                break;
            case R.id.btn_feedback_submit:
                // Logged in: only the content is required, and name, mobile and the last argument
                // are sent as null.
                if(!TextUtils.isEmpty(token)){
                    if(TextUtils.isEmpty(mEtContent.getText().toString())){
                        ToastUtils.show("请输入您对买菜呗的一点点想法呗");
                    }else{
                        feedbackPresenter.postFeedback(mEtContent.getText().toString(), null, null, null );
                    }
                }else{
                    // Not logged in: the checks run in the order content, name, mobile present,
                    // mobile format, and only the first failure is shown. For example, an empty
                    // name together with a bad mobile shows only the name prompt.
                    if(TextUtils.isEmpty(mEtContent.getText().toString())){
                        ToastUtils.show("请输入您对买菜呗的一点点想法呗");
                    }else if(TextUtils.isEmpty(mEtName.getText().toString())){
                        ToastUtils.show("请输入您的联系姓名呢");
                    }else if(TextUtils.isEmpty(mEtMobile.getText().toString())){
                        ToastUtils.show("请输入您的联系方式呢");
                    }else if(!Validation.MatchMobile(mEtMobile.getText().toString())){
                        ToastUtils.show("请输入您的正确的联系方式呢");
                    }else{
                        feedbackPresenter.postFeedback(mEtContent.getText().toString(), mEtName.getText().toString(), mEtMobile.getText().toString(), null );
                    }

                }
                break;
        }
    }
}
