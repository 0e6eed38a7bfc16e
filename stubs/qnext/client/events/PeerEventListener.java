// Plain stand-in for the host messenger client (whose code can't be had), written for this plug-in.
package qnext.client.events;

public interface PeerEventListener {
    void updateEvent(PeerEvent event);
}
