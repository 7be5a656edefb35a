/*
 * Heading, subtitle, paragraph and caption text heights plus a preview line count.
 */
package article.detail;

public interface TextSizes {
    float headingHeight();
    float subtitleHeight();
    float paragraphHeight();
    float captionHeight();
    int previewLineCount();
}
