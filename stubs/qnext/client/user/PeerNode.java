// Plain stand-in for the host messenger client (whose code can't be had), written for this plug-in.
package qnext.client.user;

/** A user of the network: numeric UID, name and status message. */
public class PeerNode {
    public final int uid;
    public final String name;
    private final String statusMessage;

    public PeerNode(int uid, String name, String statusMessage) {
        this.uid = uid;
        this.name = name;
        this.statusMessage = statusMessage;
    }

    public String getStatusMessage() {
        return statusMessage;
    }
}
