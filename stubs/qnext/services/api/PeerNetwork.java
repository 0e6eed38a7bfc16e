// Plain stand-in for the host messenger client (whose code can't be had), written for this plug-in.
package qnext.services.api;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

import qnext.client.events.FriendEvent;
import qnext.client.events.PeerEventListener;
import qnext.client.user.PeerNode;
import qnext.services.DefaultServer;

/**
 * The network, in one process: the users (peers), the threads of the one service (one per client,
 * its id the user's UID) and the peer event listeners. Messages and thread changes reach their
 * receiver on the Swing thread, in the order they were sent.
 */
public class PeerNetwork {
    private final DefaultServer server;
    final List<BroadcastNode> threads = new ArrayList<>();
    final Map<Integer, PeerNode> peers = new LinkedHashMap<>();
    final List<PeerEventListener> listeners = new ArrayList<>();

    public PeerNetwork(DefaultServer server) {
        this.server = server;
    }

    /** A user comes online: known from now on, and its friends hear of it. */
    public void addPeer(PeerNode peer) {
        peers.put(peer.uid, peer);
        for (PeerEventListener listener : new ArrayList<>(listeners)) {
            listener.updateEvent(new FriendEvent(peer.uid));
        }
    }

    /** A client joins the service: it hears nothing before the service's threadAdded for it. */
    public void addThread(BroadcastNode node) {
        SwingUtilities.invokeLater(() -> {
            threads.add(node);
            server.threadAdded(node, node.threadId);
        });
    }

    /** A client leaves the service. */
    public void removeThread(BroadcastNode node) {
        SwingUtilities.invokeLater(() -> {
            threads.remove(node);
            server.threadRemoved(node, node.threadId);
        });
    }

    void sendToServer(BroadcastNode node, Object data) {
        SwingUtilities.invokeLater(() -> server.parseData(node, data));
    }

    void sendToThread(int threadId, Object data) {
        for (BroadcastNode node : threads) {
            if (node.threadId == threadId) {
                SwingUtilities.invokeLater(() -> node.deliver(data));
                return;
            }
        }
    }
}
