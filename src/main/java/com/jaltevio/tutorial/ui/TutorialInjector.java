package com.jaltevio.tutorial.ui;

/**
 * The activity component's part that injects TutorialActivity.
 */
public interface TutorialInjector {
  void injectTutorialActivity(TutorialActivity tutorialActivity);
}
