// Stands in for the JW Player SDK (not served by any registry): the ad clients an ad break comes from.
package ads;

public enum AdClient {
    VAST,
    IMA_DAI
}
