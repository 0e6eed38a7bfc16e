// Plain stand-in for the host messenger client (whose code can't be had), written for this plug-in.
package com.qnext.skin;

import javax.swing.JPopupMenu;

/** A skin popup menu. */
public class SkinPopupMenu extends JPopupMenu {
}
