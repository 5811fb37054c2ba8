package com.valratix.hengji;

import android.webkit.WebViewClient;

import com.valratix.hengji.base.BaseActivity;
import com.valratix.hengji.databinding.WebactivityBinding;
import com.valratix.hengji.utils.HttpClient;

/** Shows one help article: opened with extras "id" and "title", it loads the server's page of that id. */
public class WebViewActivity extends BaseActivity {
    private WebactivityBinding binding;

    @Override
    protected void initView() {
        binding = WebactivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setToolBarTitle(getIntent().getStringExtra("title"));
    }

    @Override
    protected void initData() {
        binding.webview.setWebViewClient(new WebViewClient());
        binding.webview.loadUrl(HttpClient.BASE_URL + "helps/view/" + getIntent().getStringExtra("id"));
    }

    @Override
    protected void initEvent() {
    }
}
