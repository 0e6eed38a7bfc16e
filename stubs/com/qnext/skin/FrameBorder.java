// Plain stand-in for the host messenger client (whose code can't be had), written for this plug-in.
package com.qnext.skin;

import java.awt.Insets;

/** The skin's description of a border: its insets. */
public class FrameBorder {
    final Insets insets;

    public FrameBorder(Insets insets) {
        this.insets = insets;
    }
}
