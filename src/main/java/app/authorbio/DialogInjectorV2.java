/*
 * Component type HiltDialogFragment casts to in order to inject an AuthorBioDialog.
 */
package app.authorbio;

public interface DialogInjectorV2 {
    void inject2(AuthorBioDialog authorBioDialog);
}
