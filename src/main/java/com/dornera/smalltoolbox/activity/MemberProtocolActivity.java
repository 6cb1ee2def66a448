/*
 * Shows the member protocol page in a WebView under a toolbar whose back arrow calls
 * onBackPressed. onCreate binds views with ButterKnife, then initView sets up the bars and finds
 * the WebView, then initData loads the URL from resources. That order is required because initData
 * uses the WebView that initView looks up. No presenter is used, and onDestroy detaches and
 * destroys the WebView before the base teardown runs.
 */
package com.dornera.smalltoolbox.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;
import com.dornera.smalltoolbox.R;
import com.dornera.smalltoolbox.base.BaseActivity;

import app.base.BasePresenter;

public class MemberProtocolActivity extends BaseActivity {

    /**
     * Assigned by MemberProtocolActivity_ViewBinding when ButterKnife.bind runs, which must happen
     * before initView uses it.
     */
    @BindView(R.id.toolbar)
    public Toolbar toolbar;


    private WebView wvMemberProtocol;

    @Override
    public void initView() {
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.appbarColor).navigationBarColor(R.color.backgroundColor).autoDarkModeEnable(true).keyboardEnable(true).keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN).init();
        toolbar.setTitle(getString(R.string.member_protocol));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
        wvMemberProtocol = findViewById(R.id.wv_member_protocol);
    }

    @Override
    public void initData() {
        wvMemberProtocol.setWebChromeClient(new WebChromeClient());
        wvMemberProtocol.setWebViewClient(new WebViewClient());
        // The page address is a string resource; the settings below are applied to the same
        // WebView right after the load call.
        wvMemberProtocol.loadUrl(getString(R.string.member_protocol_url));
        WebSettings settings = wvMemberProtocol.getSettings();
        // 支持js
        settings.setJavaScriptEnabled(true);
        // 开启 DOM storage (本地存储) API 功能
        settings.setDomStorageEnabled(true);
        // 默认编码
        settings.setDefaultTextEncodingName("utf-8");
        // 启用或禁用 WebView 访问文件数据
        settings.setAllowFileAccess(true);
        // 以概览模式加载页面，缩小内容以适应屏幕宽度
        settings.setLoadWithOverviewMode(true);
        // 设置默认的变焦密度。此值将在 WebView 加载页面时使用。参数有 FAR,MEDIUM,CLOSE 3个
        settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        // 设置当前 WebView 的渲染的优先级
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // 禁止从网络加载图片
        settings.setBlockNetworkImage(true);
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_protocol);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    public BasePresenter createPresenter() {
        // Returns null because this page has no presenter.
        return null;
    }

    @Override
    public void onDestroy() {
        // The WebView is removed from its parent before it is stopped and destroyed, and
        // super.onDestroy runs only after all of that.
        if (wvMemberProtocol != null) {
            ViewParent parent = wvMemberProtocol.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(wvMemberProtocol);
            }
            wvMemberProtocol.stopLoading();
            wvMemberProtocol.getSettings().setJavaScriptEnabled(false);
            wvMemberProtocol.clearHistory();
            wvMemberProtocol.clearView();
            wvMemberProtocol.removeAllViews();
            wvMemberProtocol.destroy();
        }
        super.onDestroy();
    }
}
