package player.api;

/**
 * Decides what happens with a URL the web player navigates to.
 */
public interface UrlHandler {
    void handleUrl(String url);
}
