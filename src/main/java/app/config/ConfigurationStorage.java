package app.config;

/**
 * Where the API and icon-font URLs sent by the publication config are kept
 * (app.mirror.config.MirrorConfiguration). A value never stored reads as null.
 */
public interface ConfigurationStorage {

    String getArticleApiUrl();

    void setArticleApiUrl(String articleApiUrl);

    String getListApiUrl();

    void setListApiUrl(String listApiUrl);

    String getIconsFontUrl();

    void setIconsFontUrl(String iconsFontUrl);
}
