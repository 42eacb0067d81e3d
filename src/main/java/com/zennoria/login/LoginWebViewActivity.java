/*
 * Shows either a remote page or a supplied HTML string in a WebView, under a top bar whose return
 * text closes the screen. initData binds the views and enables JavaScript, file access,
 * geolocation and zoom. It ties a progress bar to page-load progress, then reads "url" and
 * "htmlData" from baseBundle and loads whichever of them is non-null.
 */
package com.zennoria.login;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import ui.zennoria.com.base.activity.BaseActivity;

public class LoginWebViewActivity extends BaseActivity implements
        View.OnClickListener {
    private TextView mTextReturn;
    private TextView mTextTitle;
    private TextView mTextRight;
    private ProgressBar mProgressbar;
    private WebView mWebview;

    private String url;
    private String htmlData;


    @Override
    protected void initWindow() {

    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_login_webview;
    }

    @Override
    protected void initData() {
        mTextReturn = (TextView) findViewById(R.id.text_return);
        mTextTitle = (TextView) findViewById(R.id.text_title);
        mTextRight = (TextView) findViewById(R.id.text_right);
        mProgressbar = (ProgressBar) findViewById(R.id.progressbar);
        mWebview = (WebView) findViewById(R.id.webview);

        //控件添加监听事件
        mTextReturn.setOnClickListener(this);


        WebSettings webSettings = mWebview.getSettings();
        webSettings.setAllowFileAccess(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);

        // The bar follows each progress report and is hidden once it reaches 100. Nothing in this
        // class makes it visible again, so a later load inside the same WebView shows no bar.
        mWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // 输出进度的网页加载进度
                super.onProgressChanged(view, newProgress);
                mProgressbar.setProgress(newProgress);
                if (newProgress == 100) {
                    mProgressbar.setVisibility(View.GONE);
                }
            }
        });

        // Either key may be missing from the bundle. If both are present, the HTML load is issued
        // after the URL load and replaces it.
        url = baseBundle.getString("url");
        htmlData = baseBundle.getString("htmlData");


        if (url != null) {
            mWebview.loadUrl(url);
        }
        if (htmlData != null) {

            // With a null base URL the content is shown under about:blank, so relative links
            // inside the HTML have no server to resolve against.
            mWebview.loadDataWithBaseURL(null, htmlData, "text/html; charset=UTF-8", "UTF-8", null);
        }

    }



    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.text_return) {
            activityFinish();
        }
    }

    @Override
    protected int setUi() {
        return 2;
    }
}
