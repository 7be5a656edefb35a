/*
 * Stores the ArticleLinkMovementMethod directly in LeadMediaVideoView's linkMovementMethod field,
 * without checks.
 */
package com.jaltevio.article.fragment.leadmedia;

import app.article.content.ArticleLinkMovementMethod;

public final class LeadMediaVideoViewMembersInjector {
  public static void injectSecondaryPlayer(LeadMediaVideoView instance,
      ArticleLinkMovementMethod linkMovementMethod) {
    instance.linkMovementMethod = linkMovementMethod;
  }
}
