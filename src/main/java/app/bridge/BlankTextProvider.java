/*
 * A TextProvider that returns the empty string for both texts.
 */
package app.bridge;

public final class BlankTextProvider implements TextProvider {

    @Override
    public String getPrimaryText() {
        return "";
    }

    @Override
    public String getSecondaryText() {
        return "";
    }

}
