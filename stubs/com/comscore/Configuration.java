// Stand-in for the Comscore Analytics SDK (com.comscore), which no registry here serves.
package com.comscore;

import java.util.ArrayList;
import java.util.List;

/** The SDK's configuration: the publisher clients it reports for. */
public class Configuration {
    private final List<PublisherConfiguration> clients = new ArrayList<>();

    public void addClient(PublisherConfiguration client) {
        clients.add(client);
    }
}
