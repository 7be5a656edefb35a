package app.dashboard;

/**
 * The fragment component's part that injects FollowedAuthorsFragment.
 */
public interface DashboardFragmentInjector {
  void injectFollowedAuthorsFragment(discover.followedauthors.FollowedAuthorsFragment followedAuthorsFragment);
}
