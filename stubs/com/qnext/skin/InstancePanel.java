// Plain stand-in for the host messenger client (whose code can't be had), written for this plug-in.
package com.qnext.skin;

import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/** A skin panel. */
public class InstancePanel extends JPanel {
    public InstancePanel() {
    }

    /** A panel of template ct in the window parent, with the margins in. */
    public InstancePanel(SkinFrame parent, ComponentTemplate ct, FramePanel framePanel, Insets in) {
        setBorder(new EmptyBorder(in));
    }
}
