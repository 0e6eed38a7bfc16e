// Plain stand-in for the host messenger client (whose code can't be had), written for this plug-in.
package qnext.client.implement;

import java.awt.Insets;

public final class PeerConfiguration {
    /** Margin around help and hint texts in a service's content. */
    public static final Insets CONTENT_HELP_INSET = new Insets(4, 6, 4, 6);

    private PeerConfiguration() {
    }
}
