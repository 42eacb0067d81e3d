/*
 * Dialog that asks the user to confirm receipt of an order. It shows the order number, closes when
 * the close icon is tapped, and reports a confirm tap to the listener with the order number and
 * true. The constructor stores the values before calling initView, which reads the bound text
 * view. Once the window gains focus, its height is capped at 80 percent of the screen.
 */
package jalvaria.eb.com.controler.personal.dialog;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import jalvaria.eb.com.R;
import jalvaria.eb.com.widget.BaseDialog;

public class OrderReceivingDialog extends BaseDialog {
    @Bind(R.id.iv_dialog_close)
    ImageView mIvClose;
    @Bind(R.id.btn_dialog_confirm_receiving)
    Button mBtnConfirm;
    @Bind(R.id.tv_dialog_order_sn)
    TextView mTvOrderSn;

    private Context mContext;

    private String mOrder_sn, mOrder_id;

    private IReceivingDialogEventListener receivingDialogEventListener;

    /**
     * 订单收货提示dialog
     *
     * @param context
     */
    public OrderReceivingDialog(Context context, IReceivingDialogEventListener receivingDialogEventListener, String order_sn, String order_id) {
        super(context, R.layout.dialog_order_receiving);
        mContext = context;
        this.receivingDialogEventListener = receivingDialogEventListener;
        mOrder_sn = order_sn;
        mOrder_id = order_id;
        // Must come after mOrder_sn is assigned; otherwise the text would read null after its
        // label. It also relies on mTvOrderSn already being bound when the super constructor
        // returns.
        initView();
        setCanceledOnTouchOutside(true);
    }

    private void initView() {
        mTvOrderSn.setText("订单号:" + mOrder_sn);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Focus arrives after the decor view has been laid out, so its height is real at this
        // point. The check runs again each time focus returns.
        if (hasFocus)
            setHeight();
    }

    private void setHeight() {
        Window window = getWindow();
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = window.getAttributes();
        View decorView = window.getDecorView();
        // Example: with a screen height of 1920 the cap is 1536. A decor height of 1600 sets
        // lp.height to 1536, while a height of 1200 leaves it unchanged. The cast truncates any
        // fraction.
        if (decorView.getHeight() >= (int) (metrics.heightPixels * 0.8)) {
            lp.height = (int) (metrics.heightPixels * 0.8);
        }
        window.setAttributes(lp);
    }

    @OnClick({R.id.iv_dialog_close, R.id.btn_dialog_confirm_receiving})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_dialog_close:
                OrderReceivingDialog.this.dismiss();
                break;
            case R.id.btn_dialog_confirm_receiving:
                // This branch does not dismiss the dialog; it stays showing unless the listener
                // closes it.
                receivingDialogEventListener.customDialogEvent(mOrder_sn, true);
                break;
            default:
                break;
        }
    }

    /**
     * The only call in this dialog passes true for isReceiving.
     */
    public interface IReceivingDialogEventListener {
        void customDialogEvent(String order_sn, boolean isReceiving);
    }
}
