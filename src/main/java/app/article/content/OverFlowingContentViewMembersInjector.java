/*
 * Injects the link movement method into an OverFlowingContentView by assigning its field directly.
 */
package app.article.content;

/**
 * Sets OverFlowingContentView.localLinkMovementMethod directly.
 */
public final class OverFlowingContentViewMembersInjector {
  public static void injectLocalLinkMovementMethod(OverFlowingContentView instance, ArticleLinkMovementMethod localLinkMovementMethod) {
    instance.localLinkMovementMethod = localLinkMovementMethod;
  }
}
