package app.editions;

/**
 * The fragment component's part that injects FollowedTagsFragment.
 */
public interface EditionsFragmentInjector {
  void injectFollowedTagsFragment(app.pelrotec.FollowedTagsFragment followedTagsFragment);
}
