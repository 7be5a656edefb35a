package app.di2;

import com.solrodor.news.MirrorApp;

import app.cleandb.ActivityCounter;

/**
 * Sets MirrorApp.lifecycleCallbacks directly; Kotlin keeps a lateinit field as visible as its
 * property.
 */
public final class MirrorAppMembersInjector {
  public static void injectLifecycleCallbacks(MirrorApp instance, ActivityCounter lifecycleCallbacks) {
    instance.lifecycleCallbacks = lifecycleCallbacks;
  }
}
