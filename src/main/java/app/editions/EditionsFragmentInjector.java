package app.editions;

/**
 * The fragment component's part that injects PelroTecFragment.
 */
public interface EditionsFragmentInjector {
  void injectPelroTecFragment(app.pelrotec.PelroTecFragment pelroTecFragment);
}
