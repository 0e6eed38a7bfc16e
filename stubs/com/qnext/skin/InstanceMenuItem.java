// Plain stand-in for the host messenger client (whose code can't be had), written for this plug-in.
package com.qnext.skin;

import javax.swing.JCheckBoxMenuItem;

/** A skin menu item, able to show a check; its id is the string table key of its label. */
public class InstanceMenuItem extends JCheckBoxMenuItem {
    final String id;

    InstanceMenuItem(String id, String label) {
        super(label);
        this.id = id;
    }
}
