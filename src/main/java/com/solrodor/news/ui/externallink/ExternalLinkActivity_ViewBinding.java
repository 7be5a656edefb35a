/*
 * Fills ExternalLinkActivity's three @BindView fields from a root view and clears them again on
 * unbind. The constructor looks up each view by id and type. unbind works only once per instance.
 */
package com.solrodor.news.ui.externallink;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bristolpost.R;

public class ExternalLinkActivity_ViewBinding implements Unbinder {
    private ExternalLinkActivity target;

    @UiThread
    public ExternalLinkActivity_ViewBinding(ExternalLinkActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view is not of
        // the requested type. The quoted field name appears in that error message.
        target.externalLinkWebView = Utils.findRequiredViewAsType(source, R.id.fragment_article_detail_external_WebView, "field 'externalLinkWebView'", WebView.class);
        target.loadingProgressBar = Utils.findRequiredViewAsType(source, R.id.article_detail_external_loading_ProgressBar, "field 'loadingProgressBar'", ProgressBar.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.activity_article_detail_Toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExternalLinkActivity target = this.target;
        // A second unbind throws, since target was set to null by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is dropped before the fields are cleared, so a repeated call fails at the
        // check above instead of touching the activity again.
        this.target = null;

        target.externalLinkWebView = null;
        target.loadingProgressBar = null;
        target.toolbar = null;
    }
}
