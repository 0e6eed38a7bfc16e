// Plain stand-in for the host messenger client (whose code can't be had), written for this plug-in.
package qnext.client.events;

/** A peer's description (name, status) changed. */
public class PeerDescriptionEvent extends PeerEvent {
    public PeerDescriptionEvent(int uid) {
        super(uid);
    }
}
