// Plain stand-in for the host messenger client (whose code can't be had), written for this plug-in.
package qnext.services.api;

/** What a service sees of the host: its threads (one per client, id = the user's UID) and the users. */
public class ServerAPI {
    private final PeerNetwork network;

    public ServerAPI(PeerNetwork network) {
        this.network = network;
    }

    public int threadCount() {
        return network.threads.size();
    }

    public int getThread(int index) {
        return network.threads.get(index).threadId;
    }

    public int getActiveThreadID(BroadcastNode node) {
        return node.threadId;
    }

    /** Sends data to the client of the thread threadId; flags are not used by this stand-in. */
    public void broadcast(Object data, int threadId, int flags) {
        network.sendToThread(threadId, data);
    }

    public String getUser(int uid) {
        return network.peers.containsKey(uid) ? network.peers.get(uid).name : null;
    }
}
