package appinfo;

/**
 * The build's brand name, flavour and the domain the app shares with the publication's site; each
 * build flavour has its own.
 */
public final class AppInfo {

    private AppInfo() {
    }

    public static String getBrandName() {
        return "Bristol Post";
    }

    public static String getSharedDomain() {
        return "bristolpost.co.uk";
    }

    public static String getBuildFlavour() {
        return "bristolpost";
    }
}
