/*
 * Declares two getters that return a primary and a secondary text string.
 */
package app.bridge;

public interface TextProvider {
    String getPrimaryText();
    String getSecondaryText();
}
