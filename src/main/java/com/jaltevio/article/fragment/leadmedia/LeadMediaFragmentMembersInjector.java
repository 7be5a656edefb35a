/*
 * Stores the ArticleLinkMovementMethod directly in LeadMediaFragment's linkMovementMethod field; a
 * null argument is stored as null.
 */
package com.jaltevio.article.fragment.leadmedia;

import app.article.content.ArticleLinkMovementMethod;

public final class LeadMediaFragmentMembersInjector {
  public static void injectMediaPlayer(LeadMediaFragment instance,
      ArticleLinkMovementMethod linkMovementMethod) {
    instance.linkMovementMethod = linkMovementMethod;
  }
}
