// Plain stand-in for the host messenger client (whose code can't be had), written for this plug-in.
package qnext.client.user;

/** Describes a service started for a user; its data is the service's saved settings string. */
public class PeerServiceDescriptor {
    private final String data;

    public PeerServiceDescriptor(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
