/*
 * Exposes the layout resource ids of the podcast screens as constants: the full player, the mini
 * player, the list's bottom spacing row and the podcast card.
 */
package podcastui;

import com.bristolpost.R;

/**
 * Layouts of the podcast screens.
 */
public final class LayoutIds {
  public static final int fragment_podcast_player = R.layout.fragment_podcast_player;

  public static final int podcast_miniplayer_fragment = R.layout.podcast_miniplayer_fragment;

  public static final int podcast_bottom_spacing_item = R.layout.podcast_bottom_spacing_item;

  public static final int podcast_card_constraint_layout = R.layout.podcast_card_constraint_layout;
}
