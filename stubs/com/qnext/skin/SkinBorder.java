// Plain stand-in for the host messenger client (whose code can't be had), written for this plug-in.
package com.qnext.skin;

import java.awt.Color;
import java.awt.Insets;

import javax.swing.border.MatteBorder;

/** A plain grey border of the skin border's insets. */
public class SkinBorder extends MatteBorder {
    public SkinBorder(FrameBorder frameBorder) {
        super(frameBorder.insets, Color.GRAY);
    }

    public Insets getFrameBorderInsets() {
        return getBorderInsets();
    }
}
