// Plain stand-in for the host messenger client (whose code can't be had), written for this plug-in.
package qnext.services.api;

import qnext.services.DefaultClient;

/** A client's link to its service: what it broadcasts reaches the service's parseData. */
public class BroadcastNode {
    private final PeerNetwork network;
    private final ClientAPI api;
    final int threadId;
    private DefaultClient client = null;

    public BroadcastNode(PeerNetwork network, ClientAPI api) {
        this.network = network;
        this.api = api;
        this.threadId = api.getClientThreadID();
    }

    public void broadcast(Object data) {
        network.sendToServer(this, data);
    }

    /** The client that receives this node's messages; null once it has closed. */
    public void setClient(DefaultClient client) {
        this.client = client;
    }

    public ClientAPI getClientAPI() {
        return api;
    }

    void deliver(Object data) {
        if (client != null) client.parseData(this, data);
    }
}
