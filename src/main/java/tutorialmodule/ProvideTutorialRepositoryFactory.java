package tutorialmodule;

import tutorialdata.TutorialRepository;

/**
 * The tutorial's repository, from the module the component was built with.
 */
public final class ProvideTutorialRepositoryFactory {

    private ProvideTutorialRepositoryFactory() {
    }

    public static TutorialRepository provideTutorialRepository(TutorialModule instance) {
        return instance.provideTutorialRepository();
    }
}
