/*
 * Intercepts link taps inside an article WebView and decides where each link goes.
 * Supported-domain links with a numeric article id go to openArticle. Other supported links open
 * as an in-app web page, while gallery links and foreign domains open externally. A link to the
 * article already shown triggers onSameArticle instead. Interception stays off until
 * enableIntercept() is called, and handledUrl (reset in onPageStarted, set after an intercepted
 * link) stops onPageLoaded from firing for a handed-off load. Load errors other than host lookup
 * failures, and render process loss, are reported to the PageListener.
 */
package article.detail;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import com.jaltevio.news.remote.util.ArticleUrlProcessor;

import config.FlavorConfig;
import domain.DomainChecker;
import res.StringRes2;

public class ArticleWebViewClient extends WebViewClient {

    private final FlavorConfig config;
    private PageListener listener;
    private ArticleNavigator navigator;
    private boolean interceptEnabled;
    private boolean handledUrl;
    private DomainChecker domainChecker;
    /**
     * SystemClock.elapsedRealtime() of the last intercepted link, used for the one-second debounce
     * in shouldOverrideUrlLoading.
     */
    private long lastNavigationTime = 0;

    public ArticleWebViewClient(FlavorConfig config) {
        this.config = config;
    }

    /**
     * Built lazily on the first intercepted link and reused afterwards; it gets the application
     * context rather than the view's context.
     */
    private DomainChecker getOrCreateDomainChecker(Context context) {
        if (domainChecker == null) {
            domainChecker = new DomainChecker(config, context.getApplicationContext());
        }
        return domainChecker;
    }

    private void openExternal(String url) {
        navigator.openWebPage(url, true);
    }

    /**
     * Only ids that pass isNumericId reach openArticle: "123" opens the article, while an empty id
     * or "abc" opens an in-app web page (external=false).
     */
    private void routeArticle(@NonNull String url, String articleId) {
        if (TextUtils.isEmpty(articleId) || !isNumericId(articleId)) {
            navigator.openWebPage(url, false);
            return;
        }

        navigator.openArticle(url, articleId);
    }

    /**
     * True only when the flavor defines an express domain, the URL contains it and the URL is not
     * a gallery link; such pages load inside the WebView itself.
     */
    private boolean isExpressPage(WebView view, String url) {
        Resources resources = view.getContext().getResources();
        String expressDomain = config.getExpressDomain();
        if (expressDomain.isEmpty()) {
            // Flavor doesn't implement express domain, skip check
            return false;
        }
        return url.contains(expressDomain) && !url.contains(resources.getString(StringRes2.image_gallery_type));
    }

    /**
     * Optional sign, digits and optional fraction: "42", "-7" and "3.14" pass, "12a" fails.
     */
    private static boolean isNumericId(String id) {
        return id.matches("[+-]?\\d*(\\.\\d+)?");
    }

    public ArticleNavigator getNavigator() {
        return navigator;
    }

    /**
     * After this, shouldOverrideUrlLoading stops loading instead of routing, and page events are
     * no longer forwarded.
     */
    public void clearListeners() {
        listener = null;
        navigator = null;
    }

    public void setNavigator(ArticleNavigator navigator) {
        this.navigator = navigator;
    }

    public void setListener(PageListener listener) {
        this.listener = listener;
    }

    public void enableIntercept() {
        interceptEnabled = true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // handledUrl is true when the current navigation was handed to the navigator, so no
        // page-loaded event is reported for it.
        if (listener != null && !handledUrl) {
            listener.onPageLoaded();
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Cleared at each page start so a page the WebView really loads reports onPageLoaded.
        handledUrl = false;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Host lookup failures are ignored; every other error code reaches the listener.
        if (errorCode == ERROR_HOST_LOOKUP) {
            return;
        }

        if (listener != null) {
            listener.onLoadError();
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.O)
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        if (listener != null) {
            return listener.onRenderGone(detail.didCrash());
        }
        return true; // Consider calling this code as handled.
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (navigator == null) {
            // No navigator set, e.g. after clearListeners()
            view.stopLoading();
            return false;
        }

        if (!interceptEnabled || isExpressPage(view, url)) {
            // Let WebView handle requested URL
            return false;
        }

        // Ignore repeated calls within a second so a page is not opened more than once.
        if ((Math.abs(SystemClock.elapsedRealtime() - lastNavigationTime) < 1000)) {
            // Returning true also keeps the WebView from loading the repeated link; e.g. a second
            // tap 400 ms after the first is dropped entirely.
            return true;
        }

        // Stamped before routing, so every outcome below, including onSameArticle and external
        // opens, starts a new one-second window.
        lastNavigationTime = SystemClock.elapsedRealtime();

        Context context = view.getContext();
        String expressDomain = context.getString(StringRes2.express_domain);
        ArticleUrlProcessor urlProcessor = new ArticleUrlProcessor(url, expressDomain);
        String domain = urlProcessor.getDomain();

        DomainChecker dc = getOrCreateDomainChecker(context);
        if (dc.isSupportedDomain(domain, true)) {
            // Gallery links leave the app even on a supported domain.
            if (url.contains(context.getString(StringRes2.image_gallery_type))) {
                openExternal(url);
            } else {
                String id = urlProcessor.getArticleId();
                // Compares the tapped link's id with the id of the page the view currently shows.
                ArticleUrlProcessor positionUrlProcessor = new ArticleUrlProcessor(view.getUrl(), expressDomain);
                if (positionUrlProcessor.getArticleId().equals(id)) { // We don't open same article again.
                    listener.onSameArticle();
                } else {
                    routeArticle(url, id);
                }
            }
        } else { // If not our domain open url externally.
            openExternal(url);
        }
        // Marks the load as handled so onPageFinished stays silent; returning true stops the
        // WebView from loading the URL itself.
        handledUrl = true;
        return true;
    }

    @Override
    @SuppressLint("NewApi")
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (error.getErrorCode() == ERROR_HOST_LOOKUP) {
            return;
        }

        if (listener != null) {
            listener.onLoadError();
        }
    }

    /**
     * onRenderGone's result becomes onRenderProcessGone's return value; onPageLoaded fires only
     * for loads that were not intercepted.
     */
    public interface PageListener {
        boolean onRenderGone(boolean didCrash);

        void onSameArticle();

        void onPageLoaded();

        void onLoadError();
    }
}
