// Plain stand-in for the host messenger client (whose code can't be had), written for this plug-in.
package qnext.client.events;

/** A friend came online: sent to the event listeners when a user joins. */
public class FriendEvent extends PeerEvent {
    public FriendEvent(int uid) {
        super(uid);
    }
}
