/*
 * Static setters that write the MainMirrorPresenter into controller and the FlavorConfig into
 * flavorConfig on MainMirrorActivity.
 */
package com.solrodor.news.ui.topic.main.activity;

import config.FlavorConfig;

public final class MainActivityMembersInjector {
  public static void injectPresenter(MainMirrorActivity instance, MainMirrorPresenter presenter) {
    instance.controller = presenter;
  }

  public static void injectUserState(MainMirrorActivity instance, FlavorConfig userState) {
    instance.flavorConfig = userState;
  }
}
