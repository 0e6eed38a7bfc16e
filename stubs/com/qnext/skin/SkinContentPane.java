// Plain stand-in for the host messenger client (whose code can't be had), written for this plug-in.
package com.qnext.skin;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;

import javax.swing.JComponent;
import javax.swing.JPanel;

/** The content of a skin window; finds the components of the views it holds by their names. */
public class SkinContentPane extends JPanel {
    /** The client property that holds a view component's name, e.g. "CHESS.SERVICE.play.1". */
    static final String NAME = "skin.name";

    public SkinContentPane() {
        super(new BorderLayout());
    }

    /** The component named name that is a kind, or null. */
    public Component findComponent(String name, Class<?> kind) {
        return find(this, name, kind);
    }

    private static Component find(Container container, String name, Class<?> kind) {
        for (Component c : container.getComponents()) {
            if (c instanceof JComponent && name.equals(((JComponent) c).getClientProperty(NAME)) && kind.isInstance(c)) {
                return c;
            }
            if (c instanceof Container) {
                Component found = find((Container) c, name, kind);
                if (found != null) return found;
            }
        }
        return null;
    }
}
