package com.jaltevio.myaccount.ui.devoptions.dbhealth;

/**
 * The activity component's part that injects DbHealthActivity.
 */
public interface DbHealthInjector {
  void injectDbHealthActivity(DbHealthActivity dbHealthActivity);
}
