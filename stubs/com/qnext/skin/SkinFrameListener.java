// Plain stand-in for the host messenger client (whose code can't be had), written for this plug-in.
package com.qnext.skin;

/** Told when a skin window or dialog is shown or hidden. */
public interface SkinFrameListener {
    /** The window is being hidden, by code or by the user; true lets it hide. */
    boolean windowHide();

    /** The window has been shown. */
    void windowShown();
}
