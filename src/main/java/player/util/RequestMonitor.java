package player.util;

import logging.Logger;

/**
 * Sees the requests the web player makes over the network.
 */
public final class RequestMonitor {
    private RequestMonitor() {
    }

    public static void onRequest(String url) {
        Logger.debug("Web player request: %s", url);
    }
}
