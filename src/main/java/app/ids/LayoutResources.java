/*
 * Holds layout resource ids from the generated R class as static constants; each value is an id,
 * and a view hierarchy is only built when a layout is inflated from it.
 */
package app.ids;

import com.bristolpost.R;

/*
 * Layouts of the account, feedback, terms and developer screens.
 */
public final class LayoutResources {
  public static final int activity_db_health = R.layout.activity_db_health;

  public static final int activity_db_health_row = R.layout.activity_db_health_row;

  public static final int activity_remote_config = R.layout.activity_remote_config;

  public static final int activity_terms_policy = R.layout.activity_terms_policy;

  public static final int fragment_feedback = R.layout.fragment_feedback;

  public static final int jaltevio_sso_activity_profile = R.layout.jaltevio_sso_activity_profile;

  public static final int jaltevio_sso_activity_profile_entry = R.layout.jaltevio_sso_activity_profile_entry;
}
