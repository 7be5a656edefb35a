/*
 * Re-exports view ids from the app's generated R class as constants with the same names, so
 * podcast code looks views up through this class. Each constant is assigned from the matching R.id
 * field, so an id removed or renamed in a layout makes this class fail to compile instead of
 * failing at run time.
 */
package podcastui;

import com.bristolpost.R;

/**
 * View ids of the podcast screens: the full-screen player, the mini player and the podcast card.
 */
public final class IdResources {
  /**
   * Ids of the full-screen player, starting with its root and content views, then its buttons,
   * seek bar, texts, main image and progress bar.
   */
  public static final int podcast_player_fragment_root = R.id.podcast_player_fragment_root;

  public static final int podcast_player_fragment_content = R.id.podcast_player_fragment_content;

  /**
   * One view toggles between play and pause, so a single id serves both states.
   */
  public static final int activity_podcast_player_play_pause_button = R.id.activity_podcast_player_play_pause_button;

  public static final int activity_podcast_player_backward_button = R.id.activity_podcast_player_backward_button;

  public static final int activity_podcast_player_forward_button = R.id.activity_podcast_player_forward_button;

  /**
   * Skip next and skip previous are views of their own, apart from the backward and forward
   * buttons above.
   */
  public static final int activity_podcast_player_skip_next_button = R.id.activity_podcast_player_skip_next_button;

  public static final int activity_podcast_player_skip_previous_button = R.id.activity_podcast_player_skip_previous_button;

  public static final int activity_podcast_player_seekbar = R.id.activity_podcast_player_seekbar;

  public static final int activity_podcast_player_title = R.id.activity_podcast_player_title;

  public static final int activity_podcast_player_description = R.id.activity_podcast_player_description;

  public static final int activity_podcast_player_published = R.id.activity_podcast_player_published;

  public static final int activity_podcast_player_main_image = R.id.activity_podcast_player_main_image;

  public static final int activity_podcast_player_start_text = R.id.activity_podcast_player_start_text;

  public static final int activity_podcast_player_end_text = R.id.activity_podcast_player_end_text;

  public static final int activity_podcast_player_progress_bar = R.id.activity_podcast_player_progress_bar;

  /**
   * Ids of the mini player: its play/pause toggle, its close button, the title and artist texts
   * and the album art.
   */
  public static final int podcasts_mini_player_play_pause = R.id.podcasts_mini_player_play_pause;

  public static final int podcasts_mini_player_close = R.id.podcasts_mini_player_close;

  public static final int podcasts_mini_player_title = R.id.podcasts_mini_player_title;

  public static final int podcasts_mini_player_artist = R.id.podcasts_mini_player_artist;

  public static final int podcasts_mini_player_album_art = R.id.podcasts_mini_player_album_art;

  /**
   * Ids inside a podcast card, from its constraint layout root through headline, lead text, tag,
   * image, flag, duration, separator and timestamp to the media button.
   */
  public static final int podcast_constraint_layout = R.id.podcast_constraint_layout;

  public static final int podcast_headline = R.id.podcast_headline;

  public static final int podcast_lead_text = R.id.podcast_lead_text;

  public static final int podcast_tag = R.id.podcast_tag;

  public static final int podcast_image = R.id.podcast_image;

  public static final int podcast_flag = R.id.podcast_flag;

  public static final int podcast_duration = R.id.podcast_duration;

  public static final int podcast_separator = R.id.podcast_separator;

  public static final int podcast_timestamp = R.id.podcast_timestamp;

  /**
   * The card's media button is a view of its own, apart from the rest of the card, so a click on
   * it can be told apart from a click on the card.
   */
  public static final int podcast_media_button = R.id.podcast_media_button;
}
