/*
 * Entry point that the activity's component is cast to in order to inject MainMirrorActivity
 * fields.
 */
package com.solrodor.news.ui.topic.main.activity;

public interface ActivityInjector {
  void injectActivity(MainMirrorActivity arg0);
}
