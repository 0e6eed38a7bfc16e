// Plain stand-in for the host messenger client (whose code can't be had), written for this plug-in.
package com.qnext.skin;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JLabel;

/** The skin's description of a label: justification and sizing, applied by realizeComponent. */
public class FrameLabel {
    private int justification = JLabel.LEADING;
    private final FrameBounds bounds = new FrameBounds();

    /** A SwingConstants alignment (2 = left). */
    public void setJustification(int justification) {
        this.justification = justification;
    }

    public FrameBounds getBounds() {
        return bounds;
    }

    public void realizeParent(Container parent, Component label) {
        if (label.getParent() != parent) parent.add(label);
    }

    public void realizeComponent(Skin skin, Component label, ComponentTemplate template) {
        ((JLabel) label).setHorizontalAlignment(justification);
    }
}
