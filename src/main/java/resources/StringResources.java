/*
 * Keeps string resource ids as int constants for callers that format, share and email text. The
 * first group holds fixed integer literals, and the later group copies fields from the generated
 * R.string class. Each constant is only an id, so callers must resolve it through Android
 * resources and supply any format arguments themselves.
 */
package resources;

import com.bristolpost.R;

public final class StringResources {
  /**
   * Literal ids from here to the end of this group stay as written and are not checked against
   * generated R values.
   */
  public static final int apps_default_domain = 2131951653;

  public static final int common_google_play_services_unknown_issue = 2131951801;

  /**
   * Singular and plural forms are separate ids, so the caller picks one by count; nothing here
   * selects between them.
   */
  public static final int days_many = 2131951816;

  public static final int days_one = 2131951817;

  public static final int email_app_feedback = 2131951842;

  public static final int email_commenting_feedback = 2131951844;

  public static final int email_send_action = 2131951847;

  public static final int email_type = 2131951848;

  public static final int hours_many = 2131951964;

  public static final int hours_one = 2131951965;

  public static final int just_now = 2131951972;

  public static final int minutes_many = 2131952105;

  public static final int minutes_one = 2131952106;

  public static final int share_id_type = 2131952242;

  public static final int status_bar_notification_info_overflow = 2131952264;

  /**
   * A format pattern id only names the resource; the arguments it expects are defined by the
   * string itself, not here.
   */
  public static final int trinity_mirror_format_pattern = 2131952358;

  public static final int trinity_mirror_social_network_apple = 2131952408;

  public static final int trinity_mirror_social_network_facebook = 2131952409;

  public static final int trinity_mirror_social_network_google = 2131952410;

  public static final int trinity_mirror_social_network_twitter = 2131952411;

  /**
   * From here on each value is read from R.string, so renaming or removing a string breaks
   * compilation instead of pointing at the wrong text.
   */
  public static final int app_name = R.string.app_name;

  public static final int email_content = R.string.email_content;

  public static final int email_app_subject = R.string.email_app_subject;

  public static final int email_commenting_subject = R.string.email_commenting_subject;

  public static final int google_mobile_ads_policy = R.string.google_mobile_ads_policy;

  public static final int teads_privacy_policy = R.string.teads_privacy_policy;

  public static final int terms_policy_title_contact_us = R.string.terms_policy_title_contact_us;

  public static final int terms_policy_title_edditorial_feedback = R.string.terms_policy_title_edditorial_feedback;

  public static final int terms_policy_title_google_ads_policy = R.string.terms_policy_title_google_ads_policy;

  public static final int terms_policy_title_house_rules = R.string.terms_policy_title_house_rules;

  public static final int terms_policy_title_privacy_policy = R.string.terms_policy_title_privacy_policy;

  public static final int terms_policy_title_teads_policy = R.string.terms_policy_title_teads_policy;

  public static final int terms_policy_title_terms_conditions = R.string.terms_policy_title_terms_conditions;

  /**
   * These five content-description ids give one string per account type for accessibility labels.
   */
  public static final int trinity_mirror_profile_content_desc_apple = R.string.trinity_mirror_profile_content_desc_apple;

  public static final int trinity_mirror_profile_content_desc_email = R.string.trinity_mirror_profile_content_desc_email;

  public static final int trinity_mirror_profile_content_desc_facebook = R.string.trinity_mirror_profile_content_desc_facebook;

  public static final int trinity_mirror_profile_content_desc_gmail = R.string.trinity_mirror_profile_content_desc_gmail;

  public static final int trinity_mirror_profile_content_desc_twitter = R.string.trinity_mirror_profile_content_desc_twitter;

  /**
   * The email body is split into three separate ids, so a caller must fetch all three and join
   * them in order.
   */
  public static final int trinity_mirror_profile_email_body_line_1 = R.string.trinity_mirror_profile_email_body_line_1;

  public static final int trinity_mirror_profile_email_body_line_2 = R.string.trinity_mirror_profile_email_body_line_2;

  public static final int trinity_mirror_profile_email_body_line_3 = R.string.trinity_mirror_profile_email_body_line_3;

  public static final int trinity_mirror_profile_email_chooser_title = R.string.trinity_mirror_profile_email_chooser_title;

  public static final int trinity_mirror_profile_email_mailto = R.string.trinity_mirror_profile_email_mailto;

  /**
   * The subject is a separate id from the body lines and the chooser title, so each is resolved on
   * its own.
   */
  public static final int trinity_mirror_profile_email_subject = R.string.trinity_mirror_profile_email_subject;
}
