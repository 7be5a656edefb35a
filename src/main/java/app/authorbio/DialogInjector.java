/*
 * Component type HiltDialogFragmentCompat casts to in order to inject an AuthorsFollowDialog.
 */
package app.authorbio;

public interface DialogInjector {
    void inject(AuthorsFollowDialog authorsFollowDialog);
}
