/*
 * Collects drawable resource ids as int constants for callers that load icons and backgrounds. The
 * first group holds fixed integer literals, and the second group copies fields from the generated
 * R.drawable class, so only that second group tracks what R holds when this class is compiled.
 */
package resources;

import com.bristolpost.R;

public final class DrawableResources {
  /**
   * These literal values are not checked against R, so a resource renumbered in R no longer
   * matches the constant here.
   */
  public static final int ic_sso_apple = 2131231347;

  public static final int ic_sso_facebook = 2131231349;

  public static final int ic_sso_google = 2131231350;

  public static final int ic_sso_twitter = 2131231352;

  public static final int notification_action_background = 2131231435;

  public static final int notification_bg = 2131231436;

  public static final int notification_bg_low = 2131231437;

  public static final int notification_bg_low_normal = 2131231438;

  public static final int notification_bg_low_pressed = 2131231439;

  public static final int notification_bg_normal = 2131231440;

  public static final int notification_bg_normal_pressed = 2131231441;

  public static final int notification_icon_background = 2131231442;

  public static final int notification_template_icon_bg = 2131231444;

  public static final int notification_template_icon_low_bg = 2131231445;

  public static final int notification_tile_bg = 2131231446;

  public static final int notify_panel_notification_icon_bg = 2131231447;

  /**
   * Each constant from here down takes its value from R.drawable, so a missing drawable makes
   * compilation fail rather than giving a wrong id at runtime.
   */
  public static final int ic_profile_account_apple = R.drawable.ic_profile_account_apple;

  public static final int ic_profile_account_facebook = R.drawable.ic_profile_account_facebook;

  public static final int ic_profile_account_gmail = R.drawable.ic_profile_account_gmail;

  public static final int ic_profile_account_mail = R.drawable.ic_profile_account_mail;

  public static final int ic_profile_account_twitter = R.drawable.ic_profile_account_twitter;

  public static final int ic_profile_default_avatar = R.drawable.ic_profile_default_avatar;

  public static final int ic_profile_field_account = R.drawable.ic_profile_field_account;

  public static final int ic_profile_field_mail = R.drawable.ic_profile_field_mail;

  public static final int ic_profile_field_password = R.drawable.ic_profile_field_password;
}
