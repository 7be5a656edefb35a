/*
 * Assigns a CleanDbTask to DbHealthActivity's cleanDbJob field through one static method, without
 * checks.
 */
package com.jaltevio.myaccount.ui.devoptions.dbhealth;

/**
 * Sets DbHealthActivity.cleanDbJob directly.
 */
public final class DbHealthActivityMembersInjector {
  public static void injectCleanDbJob(DbHealthActivity instance, app.cleandb.CleanDbTask cleanDbJob) {
    instance.cleanDbJob = cleanDbJob;
  }
}
