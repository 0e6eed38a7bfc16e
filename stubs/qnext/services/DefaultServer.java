// Plain stand-in for the host messenger client (whose code can't be had), written for this plug-in.
package qnext.services;

import qnext.services.api.BroadcastNode;
import qnext.services.api.ServerAPI;

/** A service: one per network, it gets every client's broadcasts and answers through api. */
public abstract class DefaultServer {
    public ServerAPI api = null;

    public boolean initializeService(String rootDirectory, String fontDirectory) {
        return true;
    }

    public abstract boolean parseData(BroadcastNode node, Object data);

    /** A client joined: index is its thread id. */
    public abstract void threadAdded(BroadcastNode node, int index);

    /** A client left: index is its thread id. */
    public abstract void threadRemoved(BroadcastNode node, int index);
}
