// Plain stand-in for the host messenger client (whose code can't be had), written for this plug-in.
package qnext.services;

import javax.swing.JPanel;

import qnext.client.user.PeerServiceDescriptor;
import qnext.services.api.BroadcastNode;
import qnext.services.api.ClientAPI;

/** A user's client of a service: it lives in the panel the host gives it and hears its node. */
public abstract class DefaultClient {
    public ClientAPI api = null;
    public JPanel component = null;
    private BroadcastNode node = null;

    public boolean initializeClient(BroadcastNode node, JPanel panel, PeerServiceDescriptor descriptor) {
        this.node = node;
        api = node.getClientAPI();
        component = panel;
        node.setClient(this);
        return true;
    }

    /** From now on the client hears nothing. */
    public void closeClient() {
        node.setClient(null);
    }

    public abstract boolean parseData(BroadcastNode node, Object data);
}
