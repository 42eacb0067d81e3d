/*
 * Shows the delivery trail of one order. initData reads the "originId" extra and asks
 * LogisticsPresenter for its records. logisticsListener reverses the returned records and turns
 * each into a LogisticsData holding a time and a text. initView then gives the accumulated list to
 * NodeProgressView through an adapter that reads logisticsDatas directly. An empty list or code
 * 400 shows the empty layout instead.
 */
package jalvaria.eb.com.controler.personal;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import ui.zennoria.com.base.activity.BaseActivity;
import ui.zennoria.com.util.LogUtils;

import jalvaria.eb.com.R;
import jalvaria.eb.com.data.model.LogisticsBean;
import jalvaria.eb.com.data.source.remote.logistics.LogisticsListener;
import jalvaria.eb.com.data.source.remote.logistics.LogisticsPresenter;
import jalvaria.eb.com.data.source.remote.logistics.view.LogisticsData;
import jalvaria.eb.com.data.source.remote.logistics.view.NodeProgressAdapter;
import jalvaria.eb.com.data.source.remote.logistics.view.NodeProgressView;

/**
 * Description:查看物流
 */
public class CheckLogisticsActivity extends BaseActivity {

    @Bind(R.id.text_return)
    TextView textReturn;
    @Bind(R.id.text_title)
    TextView textTitle;
    @Bind(R.id.text_right)
    TextView textRight;
    @Bind(R.id.npv_NodeProgressView)
    NodeProgressView nodeProgressView;
    @Bind(R.id.ll_empty_image_eb)
    LinearLayout layout_empty;
    @Bind(R.id.tv_logistics_sn)
    TextView mTvSn;//订单号
    @Bind(R.id.ll_logistics_sn)
    LinearLayout mLlSn;

    private LogisticsPresenter logisticsPresenter;

    /**
     * Filled by logisticsListener and read live by the NodeProgressView adapter, so it must hold
     * the records before initView is called.
     */
    List<LogisticsData> logisticsDatas;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_check_logistics;
    }

    @Override
    protected void initData() {
        textTitle.setText("查看物流");
        logisticsDatas = new ArrayList<>();

        // getExtras() must not be null, so callers have to start this screen with extras; a
        // missing "originId" key falls back to an empty string.
        String originId = getIntent().getExtras().getString("originId", "");
        logisticsPresenter = new LogisticsPresenter(logisticsListener, this);
        logisticsPresenter.getLogisticsList(originId);
    }


    LogisticsListener logisticsListener = new LogisticsListener() {
        @Override
        public void getLogisticsList(LogisticsBean logisticsBean, int code) {
            super.getLogisticsList(logisticsBean, code);
            if (code == 200) {
                if (logisticsBean.getData() != null && logisticsBean.getData().size() > 0) {
                    mLlSn.setVisibility(View.VISIBLE);
                    layout_empty.setVisibility(View.GONE);
                    String order_sn = "";
                    if (logisticsBean.getData() != null) {
                        Collections.reverse(logisticsBean.getData());//顺序颠倒
                        for (LogisticsBean.DataBean dataBean : logisticsBean.getData()) {
                            // Overwritten on every pass, so the number shown is the one on the
                            // last record after reversing.
                            order_sn = dataBean.getSf_order_id();
                            //顺丰
                            String context;
                            // Records with order status "1" get a fixed dispatch sentence before
                            // their content; other records show only the bracketed status
                            // description and the content.
                            if (dataBean.getOrder_status().equals("1")){
                                context = "【"+dataBean.getStatus_desc() + "】"+"您的订单已分拣完成,正在为您出库配送。顺丰"+dataBean.getContent();
                            }else {
                                context = "【"+dataBean.getStatus_desc() + "】"  + dataBean.getContent();
                            }

                            // A null push time or a null content becomes an empty string in the
                            // node.
                            logisticsDatas.add(new LogisticsData()
                                    .setTime(dataBean.getPush_time() == null ? "" : dataBean.getPush_time())
                                    .setContext(dataBean.getContent() == null ? "" : context));
                        }
                        mTvSn.setText("顺丰订单号: " + order_sn);
                        LogUtils.s("CheckLogisticsActivity------CheckLogisticsActivity", logisticsDatas.toString());
                        initView();
                    }
                } else {
                    layout_empty.setVisibility(View.VISIBLE);
                }
            } else if (code == 400) {
                layout_empty.setVisibility(View.VISIBLE);
            }
        }
    };

    private void initView() {
        nodeProgressView.setNodeProgressAdapter(new NodeProgressAdapter() {
            @Override
            public int getCount() {
                return logisticsDatas.size();
            }

            @Override
            public List<LogisticsData> getData() {
                return logisticsDatas;
            }
        });
        // Makes the view measure again for the new node count, since only its adapter changed.
        nodeProgressView.requestLayout();
    }

    @OnClick(R.id.text_return)
    public void onViewClicked() {
        activityFinish();
    }

    @Override
    protected int setUi() {
        return 2;
    }

    /**
     * Formats a count of seconds as a local date and time. For example, "1" becomes 1000 ms after
     * the epoch, formatted in the device's time zone. The text must also fit an int, because
     * parseInt throws on larger values that Long.valueOf would accept.
     */
    public static String times(String time) {
        //秒数拼成ms级，直接用SimpleDateFormat.format转时间
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy年MM月dd日HH时mm分ss秒");
        long lcc = Long.valueOf(time);
        int i = Integer.parseInt(time);
        // The 1000L factor makes the product a long, so seconds up to the int limit do not
        // overflow when turned into milliseconds.
        String times = sdr.format(new Date(i * 1000L));
        return times;
    }
}
