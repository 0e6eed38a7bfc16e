// Plain stand-in for the host messenger client (whose code can't be had), written for this plug-in.
package qnext.services.api;

import javax.swing.ImageIcon;

public final class ResourceAPI {
    private ResourceAPI() {
    }

    /** The image shipped as a resource beside the class. */
    public static ImageIcon getImageIcon(Class<?> owner, String name) {
        return new ImageIcon(owner.getResource(name));
    }
}
