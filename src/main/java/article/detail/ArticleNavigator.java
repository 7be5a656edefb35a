/*
 * Callbacks that send a tapped link to an in-app article or to a web page.
 */
package article.detail;

import androidx.annotation.NonNull;

public interface ArticleNavigator {
    void openArticle(@NonNull String url, @NonNull String id);
    void openWebPage(@NonNull String url, boolean external);
}
