// Plain stand-in for the host messenger client (whose code can't be had), written for this plug-in.
package com.qnext.skin;

import java.awt.event.ActionListener;

import javax.swing.Icon;

/** Builds the skin's popup menus; an item is labelled with the string table entry of its id. */
public class SkinMenu {
    private final Skin skin;

    SkinMenu(Skin skin) {
        this.skin = skin;
    }

    /** Readies a popup for skin items; this stand-in's popups need nothing more. */
    public void initializePopup(SkinPopupMenu popup) {
    }

    /** A new item id, added to popup, telling listener; flags are not used by this stand-in. */
    public InstanceMenuItem constructMenuItem(String id, Icon icon, ActionListener listener, SkinPopupMenu popup,
            int flags) {
        InstanceMenuItem item = new InstanceMenuItem(id, skin.findStringTableEntry(id));
        item.setIcon(icon);
        item.addActionListener(listener);
        popup.add(item);
        return item;
    }

    public void addSeparator(SkinPopupMenu popup) {
        popup.addSeparator();
    }

    public String getMenuItemID(InstanceMenuItem item) {
        return item.id;
    }
}
