/*
 * Shows one URL in a WebView under a toolbar that only offers back navigation. createIntent puts
 * the URL under "EXTERNAL_ARTICLE_URL", and onCreate reads it back after ButterKnife has bound the
 * views. loadUrl turns on JavaScript, DOM storage and form-data saving before loading. The shared
 * webViewClient hides the progress bar when a page finishes. The home button is routed to
 * onBackPressed.
 */
package com.solrodor.news.ui.externallink;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bristolpost.R;

public class ExternalLinkActivity extends ExternalLinkBaseActivity {

    @BindView(R.id.fragment_article_detail_external_WebView)
    WebView externalLinkWebView;

    @BindView(R.id.article_detail_external_loading_ProgressBar)
    ProgressBar loadingProgressBar;

    @BindView(R.id.activity_article_detail_Toolbar)
    Toolbar toolbar;

    /**
     * onPageFinished fires for every page, including links followed inside the view. Nothing makes
     * the progress bar visible again, so it only marks the first load.
     */
    private final WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onPageFinished(WebView view, String url) {
            loadingProgressBar.setVisibility(View.GONE);
        }
    };

    /**
     * The extra key must match the one onCreate reads; if they differ, nothing is loaded.
     */
    public static Intent createIntent(String url, Context context) {
        Intent intent = new Intent(context, ExternalLinkActivity.class);
        intent.putExtra("EXTERNAL_ARTICLE_URL", url);
        return intent;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void loadUrl(String url) {
        WebSettings webSettings = externalLinkWebView.getSettings();
        // setNetworkAvailable sets the page's navigator.onLine to true.
        externalLinkWebView.setNetworkAvailable(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSaveFormData(true);
        externalLinkWebView.loadUrl(url);
    }

    private void setupToolbar() {
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.colorSurfaceDark, getTheme()));
        // Clearing the title and logo leaves only the navigation icon on the toolbar.
        toolbar.setTitle("");
        toolbar.setLogo(null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_external_link);
        // Binding must follow setContentView, because it looks the views up in the inflated
        // layout. Until then the @BindView fields are null.
        ButterKnife.bind(this);
        setupToolbar();
        // Installing the toolbar as the action bar is what makes its navigation icon arrive in
        // onOptionsItemSelected as android.R.id.home.
        setSupportActionBar(toolbar);
        Bundle bundle = getIntent().getExtras();
        // With no extras, no URL is loaded and the view stays blank. If the bundle lacks the key,
        // getString returns null and that null is passed to loadUrl.
        if (bundle != null) {
            loadUrl(bundle.getString("EXTERNAL_ARTICLE_URL"));
        }
        externalLinkWebView.setWebChromeClient(new WebChromeClient());
        externalLinkWebView.setWebViewClient(webViewClient);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_external_link, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's back arrow is handled like the system back button; any other item goes to
        // the superclass.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
