/*
 * Exposes the drawable resource ids of the podcast play and pause controls as constants: one pair
 * for the full player, one for the mini player, and a third pair of smaller icons.
 */
package podcastui;

import com.bristolpost.R;

/**
 * Play and pause icons of the podcast screens.
 */
public final class DrawableIds {
  public static final int ic_pod_play = R.drawable.ic_pod_play;

  public static final int ic_pod_pause = R.drawable.ic_pod_pause;

  public static final int ic_mini_player_play = R.drawable.ic_mini_player_play;

  public static final int ic_mini_player_pause = R.drawable.ic_mini_player_pause;

  public static final int ic_play_arrow = R.drawable.ic_play_arrow;

  public static final int ic_pause_small = R.drawable.ic_pause_small;
}
