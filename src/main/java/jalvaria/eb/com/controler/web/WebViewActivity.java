/*
 * Shows a web page in a JsBridge BridgeWebView, with a shared progress bar, a title and a return
 * button, whose views are assigned by the matching ViewBinder before use. initData configures both
 * a plain WebView and the bridge view, and reads the target url from baseBundle. It then registers
 * native handlers that the page can call by name, calls the page's own showTest handler, and loads
 * the url into the bridge view. A getShopId call from the page carries a goods id that opens
 * CommodityDetailsActivity. Tapping the return text finishes the activity.
 */
package jalvaria.eb.com.controler.web;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;

import ui.zennoria.com.base.activity.BaseActivity;
import ui.zennoria.com.util.IntentUtil;

import jalvaria.eb.com.R;
import jalvaria.eb.com.controler.commodity.CommodityDetailsActivity;

public class WebViewActivity extends BaseActivity {

    /**
     * These fields are package-visible rather than private because the binder in this package
     * assigns them directly; making one private would break that binder.
     */
    @Bind(R.id.progressbar)
    ProgressBar progressbar;
    @Bind(R.id.webview)
    WebView webview;
    @Bind(R.id.text_return)
    TextView textReturn;
    @Bind(R.id.text_title)
    TextView textTitle;
    @Bind(R.id.text_right)
    TextView textRight;
    @Bind(R.id.bridgeWebView)
    BridgeWebView mWebView;
    private String url;
    private String htmlData;

    @Override
    protected void initWindow() {

    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initData() {
        // The plain webview gets the same file, geolocation and JavaScript settings as the bridge
        // view, plus zoom support, but the url below is loaded only into mWebView.
        WebSettings webSettings = webview.getSettings();
        webSettings.setAllowFileAccess(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        // Progress arrives as 0 to 100. At 100 the bar is hidden and nothing in this class shows
        // it again, so whichever of the two views reports 100 first hides the bar for both.
        webview.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progressbar.setProgress(newProgress);
                if (newProgress==100)
                {
                    progressbar.setVisibility(View.GONE);
                }
            }
        });
        // baseBundle is inherited from BaseActivity and must carry a "url" string, because that
        // value is what mWebView loads further down.
        url = baseBundle.getString("url");
        htmlData = baseBundle.getString("htmlData");
        textTitle.setText("活动页面");
        WebSettings webSetting = mWebView.getSettings();
        webSetting.setAllowFileAccess(true);
        webSetting.setGeolocationEnabled(true);
        webSetting.setJavaScriptEnabled(true);
        // The default handler receives bridge messages sent without a handler name. It only logs
        // the data and never calls function, so the page gets no reply to such messages.
        mWebView.setDefaultHandler(new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.e("WebViewActivity", "handler = getUserInfo, data from web = " + data);
            }
        });
        // The page calls this by the name "showTest" and receives the fixed reply string through
        // function.
        mWebView.registerHandler("showTest", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.e("WebViewActivity", "指定Handler(showTest)接收来自web的数据：" + data);

                function.onCallBack("指定Handler(showTest)收到Web发来的数据，回传数据给你");
            }
        });
        // The page passes a goods id as data. The reply is sent first, then the id is stored under
        // "gid" and CommodityDetailsActivity is started with that bundle.
        mWebView.registerHandler("getShopId", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {

                Log.e("WebViewActivity", "指定Handler(showTest)接收来自web的数据：" + data);

                function.onCallBack("指定Handler(showTest)收到Web发来的数据，回传数据给你");

                Bundle bundle=new Bundle();
                bundle.putString("gid",data);
                IntentUtil.startActivity(WebViewActivity.this, CommodityDetailsActivity.class, bundle);
            }
        });
        // Calls the page-side showTest handler with the text "hello good" and shows the page's
        // answer in a toast; a duration of 0 equals Toast.LENGTH_SHORT.
        mWebView.callHandler("showTest", "hello good", new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                Toast.makeText(WebViewActivity.this,"buttonjs--->，"+data,0).show();
            }
        });
        mWebView.loadUrl(url);

        // Set after loadUrl, this client updates the same progressbar field as the plain webview's
        // client.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progressbar.setProgress(newProgress);
                if (newProgress==100)
                {
                    progressbar.setVisibility(View.GONE);
                }
            }
        });
    }

    private void registerHandler() {
        mWebView.registerHandler("jsActivityShare", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.e("WebViewActivity", "handler = getUserInfo, data from web = " + data);
                function.onCallBack(new Gson().toJson(null));
            }
        });
    }

    @Override
    protected int setUi() {
        return 2;
    }

    /**
     * The binder's debounced click listener on text_return calls this; activityFinish is inherited
     * from BaseActivity.
     */
    @OnClick(R.id.text_return)
    public void onViewClicked() {
        activityFinish();
    }
}
