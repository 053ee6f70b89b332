/*
 * Shows a bridged WebView that opens the URL from the intent extra "url" and puts the page title,
 * or the "title" extra, in the toolbar. onCreate builds the request headers first, then sets up
 * the toolbar and web view, and loads the page last. If JYUrlFilter accepts the URL, the page gets
 * the headers and the JS handlers, long press is swallowed and the menu button is hidden.
 * Otherwise the page loads plainly and the menu offers refresh, copy link and open in browser.
 * Each later navigation goes through shouldOverrideUrlLoading, which runs the same filter on every
 * link.
 */
package com.obnefen.volafox.ui.base.webview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.ZoomButtonsController;

import butterknife.BindView;
import butterknife.OnClick;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.JYApplication;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.FunctionBean;
import com.obnefen.volafox.core.JsBridge.BridgeWebView;
import com.obnefen.volafox.core.JsBridge.BridgeWebViewClient;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.account.SettingsPrefs;
import com.obnefen.volafox.utils.dialog.DialogUtils;
import com.obnefen.volafox.utils.crypto.Md5Utils;
import com.obnefen.volafox.utils.text.DateUtils2;
import com.obnefen.volafox.widget.dialog.JYLoadingDialog;
import com.obnefen.volafox.widget.pop.JYMenuPopWindow;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class JYWebViewActivity extends JYActivity {

    @BindView(R.id.tv_title)
    TextView     tvTitle;

    @BindView(R.id.bridge_webView)
    BridgeWebView mWebView;                          // 网页


    /**
     * Filled once by initHeaders in onCreate and reused for every trusted load, so timestamp and
     * encryptCode keep the values from when the activity was created.
     */
    private Map<String,String> headers = new HashMap<>();           // 请求头
    private JYLoadingDialog loadingDialog;

    /**
     * setPageTitle clears this once an explicit title is shown; after that onReceivedTitle no
     * longer overwrites the toolbar text.
     */
    private boolean autoUpdateTitle = true;         // 自动更新标题。

    @OnClick({R.id.ib_close, R.id.ib_fun})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_close:
                finish();
                break;
            case R.id.ib_fun:
                // 显示右上角选择菜单
                ImageButton ib = (ImageButton) findTypedView(R.id.ib_fun);
                ArrayList<FunctionBean> list = new ArrayList<>();
                list.add(new FunctionBean("FRESH_WEB", "刷新"));
                list.add(new FunctionBean("COPY_WEB", "复制链接"));
                list.add(new FunctionBean("BROWSER_OPEN", "浏览器打开"));

                // Anchored to the menu button. Item clicks come back to onMenuItemClick through
                // MenuItemClickListener, which also passes the window so it can be dismissed
                // there.
                JYMenuPopWindow menuWindow = new JYMenuPopWindow(self(), list);
                menuWindow.setOnItemClick(MenuItemClickListener.create(this,menuWindow));
                menuWindow.showPopupWindow(ib);
                break;
        }
    }

    /**
     * Dispatches on the FunctionBean key set in onClick, not on the position, so reordering the
     * list keeps the behaviour; an unknown key only dismisses the window.
     */
    final void onMenuItemClick(JYMenuPopWindow menuWindow, AdapterView<?> parent, View view, int position, long id) {
        FunctionBean item = (FunctionBean) parent.getItemAtPosition(position);

        menuWindow.dismiss();
        switch (item.getFunKey()){
            case "FRESH_WEB":
                mWebView.reload();
                break;

            case "COPY_WEB":
                // Copies the URL the view shows now, which can differ from the intent URL after
                // navigation.
                ClipboardManager cm = (ClipboardManager) self().getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cm.setText(mWebView.getUrl());
                ToastUtils.showToastText((Context) self(), (CharSequence) "复制链接成功!");
                break;
            case "BROWSER_OPEN":
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                // The current page URL goes out in a VIEW intent, so the system chooses the app
                // that opens it.
                Uri content_url = Uri.parse(mWebView.getUrl());
                intent.setData(content_url);
                startActivity(intent);
                break;
        }
    }



    /** 初始化提交请求参数 */
    private void initHeaders(){
        // The same seconds-precision string goes into the timestamp header and into the digest
        // input, so both carry one time value.
        String timestamp = DateUtils2.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss");
        headers.put("sessionId", JYApplication.getInstance().userKey);
        headers.put("apiVersion", "8");
        headers.put("systemType", "1");
        headers.put("timestamp", timestamp);
        // The MD5 input is userKey, then the user id, then the timestamp, joined with no
        // separators.
        headers.put("encryptCode", Md5Utils.md5(JYApplication.getInstance().userKey
                + SettingsPrefs.getUserInfo().getUserId() + timestamp));
    }

    private void initWebView(){
        // 网页初始化
        WebSettings webSettings = mWebView.getSettings();
        // 启用JavaScript
        webSettings.setJavaScriptEnabled(true);
        // 设置网页自适应，显示完整网页
        webSettings.setUseWideViewPort(true);

        webSettings.setDomStorageEnabled(true);//设置适应Html5 ，重点是这个设置
        webSettings.setDatabaseEnabled(true);   //是否使用数据库
        webSettings.setAppCacheEnabled(true);//是否使用缓存

        String dir = this.getApplicationContext().getCacheDir().getAbsolutePath();//设置缓存路径
        webSettings.setAppCachePath(dir);


        // From API 11 the settings flag hides the zoom controls; below that they are hidden
        // through a ZoomButtonsController tied to the view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
            // 隐藏缩放控件
            webSettings.setDisplayZoomControls(false);
        }else{
            // Android 3.0 以下, 隐藏ZoomControls
            ZoomButtonsController zbc = new ZoomButtonsController(mWebView);
            zbc.getZoomControls().setVisibility(View.GONE);
        }

        webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);

        // Downloads are not fetched inside the page; ExternalDownloadListener hands them to
        // another app.
        mWebView.setDownloadListener(new ExternalDownloadListener());

        // 设置WebChromeClient类
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsHidePrompt() {
                super.onGeolocationPermissionsHidePrompt();
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin,
                                                           GeolocationPermissions.Callback callback) {
                // Grants geolocation only to origins that shouldLoadInApp accepts; the false asks
                // WebView not to remember the answer, so the check runs again on the next request.
                callback.invoke(origin, JYUrlFilter.shouldLoadInApp(origin), false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                // Reads the starting intent URL, not the page now shown, so injection depends on
                // where the activity began.
                String url = JYWebViewActivity.this.getIntent().getStringExtra("url");
                // Once progress passes 25, pages whose starting URL contains the hard-coded host
                // get a script: the SettingsPrefs.getInquiry() text wrapped in setTop() and
                // called. It runs again on every later progress callback above 25.
                if (newProgress > 25 && url.contains("www.tianyancha.com")) {
                    view.loadUrl("javascript:function setTop(){" + SettingsPrefs.getInquiry() + ";}"
                            + "setTop();");
                }
            }

            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {
                super.onReceivedIcon(view, icon);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // 默认显示网页的标题。
                if (autoUpdateTitle) {
                    tvTitle.setText(title);
                }
            }
        });

        // Created before the client is set because onPageStarted shows it and onPageFinished
        // dismisses it.
        loadingDialog = new JYLoadingDialog(this);
        mWebView.setWebViewClient(new BridgeWebViewClient(mWebView) {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // The same script is injected again when the page finishes, this time keyed to the
                // loaded URL.
                if (url.contains("www.tianyancha.com")) {
                    view.loadUrl("javascript:function setTop(){" + SettingsPrefs.getInquiry() + ";}"
                            + "setTop();");
                }
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                // Errors from show() are printed and ignored, so page loading goes on without the
                // dialog.
                try {
                    loadingDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // Trusted links are handled here and true is returned. For a tel: link the text
                // after the first colon becomes the number, e.g. "tel:10086" gives "10086", and
                // the phone options dialog opens. Other trusted links load again with the headers.
                // Untrusted links go to the bridge client's default handling.
                if (JYUrlFilter.shouldLoadInApp(s)) {
                    if (s.startsWith("tel:")) {
                        String tel = s.substring(s.indexOf(":") + 1);
                        DialogUtils.showPhoneOptions(self(), "", tel);
                    } else {
                        webView.loadUrl(s, headers);
                    }
                } else {
                    return super.shouldOverrideUrlLoading(webView, s);
                }
                return true;
            }
        });
    }

    /** 初始化工具栏 */
    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findTypedView(R.id.toolbar);
        // Blank because tvTitle shows the title instead of the toolbar's own title.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // 实现左上角的箭头
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.icon_close_webview);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Null or empty titles are ignored, so a missing "title" extra leaves automatic title updates
     * on.
     */
    public void setPageTitle(String title){
        if(tvTitle != null && !TextUtils.isEmpty(title)){
            autoUpdateTitle = false;
            tvTitle.setText(title);
        }
    }

    private class ExternalDownloadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {  //call external content viewer
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser_layout);

        // Headers must exist before the first trusted load, and initWebView must run before
        // loadUrl so the clients are in place for the first page.
        initHeaders();
        initToolbar();
        setPageTitle(getIntent().getStringExtra("title"));
        String url = getIntent().getStringExtra("url");
        initWebView();

        // true 进行js驱动注册和token等凭证透传，false如果第三方页面就取消了
        if(JYUrlFilter.shouldLoadInApp(url)){
            // On trusted pages long press is consumed, which stops the WebView's default
            // long-press handling.
            mWebView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
            // The refresh, copy and browser menu is only offered for untrusted pages.
            findTypedView(R.id.ib_fun).setVisibility(View.GONE);
            // 注册h5方法
            JsHandlerRegistry.registerJsHandlers(self(), mWebView);
            mWebView.loadUrl(url,headers);
        }else{
            mWebView.loadUrl(url);
        }
    }

    // ======================================================================================
    //  状态处理
    // ======================================================================================

    @Override
    public boolean onKeyDown(int keyCoder, KeyEvent event) {
        // Back walks the web history first; only on the first page does it reach the activity and
        // close it.
        if (mWebView.canGoBack() && keyCoder == KeyEvent.KEYCODE_BACK) {
            // 返回上一页面
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCoder, event);
    }
}
