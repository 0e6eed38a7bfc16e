// Plain stand-in for the host messenger client (whose code can't be had), written for this plug-in.
package com.qnext.skin;

/** The skin's description of a panel. */
public class FramePanel {
}
