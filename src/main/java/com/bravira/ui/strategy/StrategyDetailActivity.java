/*
 * Shows one strategy article in a WebView. onCreate reads the StrategyArticle passed under the
 * "article" extra, sets the WebView up for zoomable pages that fit the screen, and loads the
 * article's URL. A custom WebChromeClient shows and hides the shared progressDialog as the page
 * loads. A download listener hands download links to UIHelper.openUrl, and the header's refresh
 * button reloads the page. The back key steps back through the WebView's history before it falls
 * through to the normal activity behaviour.
 */
package com.bravira.ui.strategy;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.bravira.api.data.strategy.StrategyArticle;
import com.bravira.api.http.BaseResponse;
import com.bravira.daotachuanqi.R;
import com.bravira.ui.MainActivity.HTBaseActivity;
import com.bravira.utils.UIHelper;

public class StrategyDetailActivity extends HTBaseActivity {

    private StrategyArticle article;
    private WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article);

        // Precondition: the launching intent must carry a serializable StrategyArticle under
        // "article", because article.getUrl() is called below without a null check.
        article = (StrategyArticle) getIntent().getSerializableExtra("article");
        titleView.setText("文章内容");

        webview = (WebView) findViewById(R.id.webview);
        webview.getSettings().setJavaScriptEnabled(true);

        //设置自适应屏幕，两者合用
        webview.getSettings().setUseWideViewPort(true); //将图片调整到适合webview的大小
        webview.getSettings().setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        //缩放操作
        webview.getSettings().setBuiltInZoomControls(true); //使用内置的缩放控件
        webview.getSettings().setSupportZoom(true); //支持缩放
        webview.setInitialScale(39); //设置初始缩放比例

        webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);// 普通排版
        webview.getSettings().setDefaultTextEncodingName("utf-8");//设置编码格式

        //缓存
        webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        // Installs the inner WebChromeClient declared below, not the framework one, so that
        // page-load progress drives progressDialog.
        webview.setWebChromeClient(new WebChromeClient());

        webview.loadUrl(article.getUrl());
        webview.setDownloadListener(new MyWebViewDownLoadListener());

        initHeader();
        // Hides the bottom bar of activity_article, leaving only the header and the WebView.
        findViewById(R.id.bottom_bar).setVisibility(View.GONE);
    }

    /**
     * Hides the message icon and turns the header's right image button into a refresh control. A
     * reload loads the page again, so onProgressChanged fires again and brings the progress dialog
     * back.
     */
    private void initHeader() {
        flMsg.setVisibility(View.GONE);
        ImageButton imgBtn = (ImageButton) findViewById(R.id.sys_header_right_img);
        imgBtn.setImageResource(R.drawable.ic_header_refresh);
        imgBtn.setVisibility(View.VISIBLE);
        imgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webview.reload();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        // Back first pops the WebView's own history. For example, after following two links it
        // takes two presses to return to the article and a third to close the activity. Only when
        // there is no history does the key go to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
            webview.goBack();
            ret = true;
        } else
            ret = super.onKeyDown(keyCode, event);
        return ret;
    }

    /**
     * These are listener callbacks inherited from the base activity: the dialog is shown when a
     * request starts and dismissed when it ends, whether it succeeded or failed.
     */
    @Override
    public void onStart(BaseResponse response) {
        progressDialog.show();
    }

    @Override
    public void onFailure(BaseResponse response) {
        progressDialog.dismiss();
    }

    @Override
    public void onSuccess(BaseResponse response) {
        progressDialog.dismiss();
    }

    // 下载链接交给外部打开
    private class MyWebViewDownLoadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                    long contentLength) {
            UIHelper.openUrl(StrategyDetailActivity.this, url);
        }
    }

    private class WebChromeClient extends android.webkit.WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the page is done and the dialog is dismissed. Any lower value shows it again
            // with the refresh text. The isFinishing check keeps the dialog from being shown while
            // the activity is closing.
            if (newProgress == 100) {
                progressDialog.dismiss();
            } else {
                if (!isFinishing()) {
                    progressDialog.setMsgText("正在刷新");
                    progressDialog.show();
                }
            }
            super.onProgressChanged(view, newProgress);
        }
    }
}
