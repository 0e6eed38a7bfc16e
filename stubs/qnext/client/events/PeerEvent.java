// Plain stand-in for the host messenger client (whose code can't be had), written for this plug-in.
package qnext.client.events;

/** Something that happened to a peer (a user of the network). */
public abstract class PeerEvent {
    private final int uid;

    protected PeerEvent(int uid) {
        this.uid = uid;
    }

    public int getUID() {
        return uid;
    }
}
