/*
 * WebView client for the web player that does three jobs: it serves whitelisted local files, hands
 * every link navigation to a URL handler, and bootstraps the player when the page finishes
 * loading. shouldInterceptRequest first asks buildInterceptResponse. URLs under the intercept
 * prefix are answered from app assets, a content provider or a URL stream when whitelisted, and
 * otherwise get an empty blocked response. Every other URL is recorded with RequestMonitor and
 * loaded normally. onPageFinished injects a script that checks the license key, creates the player
 * and runs the setup script, then notifies each registered listener.
 */
package app.webplayer;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import player.util.RequestMonitor;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.CopyOnWriteArraySet;

import player.api.UrlHandler;
import player.navigation.DefaultUrlHandler;

public final class PlayerWebViewClient extends WebViewClient {
    private final Context context;
    /**
     * Resource names, relative to the intercept prefix, that may be served. It is public and
     * mutable, so it must be filled before the page requests them; while it is empty, every
     * intercept URL is blocked.
     */
    public HashSet<String> whitelist = new HashSet<>();
    /**
     * Copy-on-write set that starts with the constructor's listener. onPageFinished skips that
     * listener if it is null.
     */
    private final CopyOnWriteArraySet<PageFinishedListener> listeners;
    private String setupScript;
    /**
     * If nothing sets this beforehand, it is created as a DefaultUrlHandler on the first
     * navigation.
     */
    public UrlHandler navigationHandler;

    public PlayerWebViewClient(Context context, PageFinishedListener listener, String setupScript) {
        this.context = context;
        this.listeners = new CopyOnWriteArraySet();
        this.listeners.add(listener);
        this.setupScript = setupScript;
    }

    /**
     * Serves whitelisted local resources for intercept URLs and blocks the rest;
     * returns null for any other URL.
     */
    private WebResourceResponse buildInterceptResponse(String url) {
        String fileAssetUrl;
        String localResource;

        if(url.startsWith("https://intercept.jw/")) {
            localResource = url.substring("https://intercept.jw/".length());

            if(this.whitelist.contains(localResource)) {
                try {
                    URI resourceUri;
                    fileAssetUrl = "asset";

                    InputStream is;
                    String mimeType;

                    resourceUri = new URI("file:///android_asset/");
                    URI assetUri = resourceUri.resolve(localResource);

                    if(assetUri.getScheme().equals(fileAssetUrl) && assetUri.getAuthority() != null && !assetUri.getAuthority().isEmpty()) {
                        mimeType = '/' + assetUri.getSchemeSpecificPart();
                        assetUri = new URI(fileAssetUrl, mimeType, assetUri.getFragment());
                    }

                    if(assetUri.getScheme().equals("file") && assetUri.getPath().startsWith("/android_asset")) {
                        mimeType = assetUri.getPath().substring("/android_asset".length());
                        assetUri = new URI(fileAssetUrl, mimeType, assetUri.getQuery(), assetUri.getFragment());
                    }

                    // mimeType is reused here to hold the scheme. Asset URIs open from app assets,
                    // content URIs through the content resolver, and anything else through
                    // URL.openStream.
                    mimeType = assetUri.getScheme();
                    if(fileAssetUrl.equals(mimeType)) {
                        String path = assetUri.getPath();
                        // AssetManager.open expects a path relative to the asset root, so the
                        // leading slash is dropped.
                        if(path.startsWith("/")) {
                            path = path.substring(1);
                        }

                        is = this.context.getAssets().open(path);
                    } else if("content".equals(mimeType)) {
                        ContentResolver cr = this.context.getContentResolver();
                        Uri uri = Uri.parse(assetUri.toString());
                        is = cr.openInputStream(uri);
                    } else {
                        is = assetUri.toURL().openStream();
                    }

                    if(is != null) {
                        // The MIME type is guessed from the extension of the original request URL
                        // and falls back to application/octet-stream. UTF-8 is declared for every
                        // served file.
                        fileAssetUrl = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url));
                        mimeType = fileAssetUrl != null ? fileAssetUrl : "application/octet-stream";
                        return new WebResourceResponse(mimeType, "UTF-8", is);
                    }
                } catch (IOException | URISyntaxException ex) {
                    // I/O and URI failures are only printed; control then falls through to the
                    // blocked response below.
                    ex.printStackTrace();
                }
            }

            // Reached when the name is not whitelisted, the stream was null, or opening the
            // resource failed.
            ByteArrayInputStream emptyStream = new ByteArrayInputStream(new byte[0]);
            // Only API 21 and later can attach a status code and reason. On older versions the
            // blocked response is just an empty text body.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                return new WebResourceResponse("text/plain", "UTF-8", 403, "Resource not whitelisted", new HashMap(), emptyStream);
            } else {
                return new WebResourceResponse("text/plain", "UTF-8", emptyStream);
            }
        } else {
            // Null tells shouldInterceptRequest that this is not an intercept URL.
            return null;
        }
    }

    /**
     * Runs the license check and the player setup script, then notifies the listeners.
     */
    @Override
    public final void onPageFinished(WebView view, String url) {
        // The script blanks the player key when its edition is free, premium or platinum. It
        // reports the edition, token, expiration (-1 when there is none) and player version to
        // InitializationHandler. It then runs setupScript inside an internal plugin, where
        // playerInstance refers to the internal player API. setupScript is passed as a format
        // argument, so percent signs inside it are not interpreted.
        String js = String.format("var licenseInfo = {};" +
                "licenseInfo.key = new jwplayer.utils.key(jwplayer.key);" +
                "licenseInfo.edition = licenseInfo.key.edition();" +
                "if (['free','premium','platinum'].indexOf(licenseInfo.edition) !== -1){" +
                "   jwplayer.key = 'INVALID_KEY';" +
                "}" +
                "licenseInfo.token = licenseInfo.key.token();" +
                "licenseInfo.expiration = licenseInfo.key.expiration();" +
                "licenseInfo.expiration = licenseInfo.expiration == null ? -1 : licenseInfo.expiration.getTime();" +
                "InitializationHandler.storeKeyInformation(licenseInfo.edition, licenseInfo.token, licenseInfo.expiration);" +
                "InitializationHandler.storeWebplayerVersion(jwplayer.version);" +
                "var playerInstance = jwplayer(\"container\");" +
                "Object.assign(RelatedPluginSDK.prototype, playerInstance.Events);" +
                "playerInstance.registerPlugin('related', '8.0', RelatedPluginSDK);" +
                "playerInstance.registerPlugin('internal', '8.0', function(internalPlayerApi) {" +
                "    playerInstance = internalPlayerApi;" +
                "  %s " +
                "});" +
                "var sharingPlugin = null;" +
                "var relatedPlugin = null;", setupScript);

        // KitKat and later evaluate the script directly; older versions fall back to loading a
        // javascript: URL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            view.evaluateJavascript(js, null);
        } else {
            view.loadUrl("javascript:" + js);
        }

        // Listeners are called as soon as the script is queued. Because evaluateJavascript is
        // asynchronous, the setup may not have finished yet.
        for (PageFinishedListener listener : this.listeners) {
            if (listener != null) listener.onPageFinished2(view);
        }
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        String url = request.getUrl().toString();

        // Intercept URLs always get a response here, either served or blocked, so they never reach
        // RequestMonitor or the network.
        WebResourceResponse webResourceResponse = buildInterceptResponse(url);
        if (webResourceResponse != null) {
            return webResourceResponse;
        } else {
            RequestMonitor.onRequest(url);
            return super.shouldInterceptRequest(view, request);
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // A handler set beforehand is kept; only a missing one is replaced with a default built
        // from the stored context.
        if (this.navigationHandler == null) {
            this.navigationHandler = new DefaultUrlHandler(context);
        }

        this.navigationHandler.handleUrl(url);
        // Returning true stops the WebView from loading any URL itself, so the page never
        // navigates; the handler decides what happens instead.
        return true;
    }

    /**
     * Called once for each page load after the setup script has been queued, with the WebView
     * whose page finished.
     */
    public interface PageFinishedListener {
        void onPageFinished2(WebView view);
    }
}
