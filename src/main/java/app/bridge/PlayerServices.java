/*
 * Groups a core object, a logger and a data store into one holder whose final fields are set once
 * in the constructor, so the three travel together.
 */
package app.bridge;

import logging.Logger;

import storage.DataStore;

public final class PlayerServices {

    public final com.longtailvideo.jwplayer.core.c_2 core;
    public final Logger logger;
    public final DataStore dataStore;

    public PlayerServices(com.longtailvideo.jwplayer.core.c_2 core, Logger logger, DataStore dataStore) {
        this.core = core;
        this.logger = logger;
        this.dataStore = dataStore;
    }

}
