// Plain stand-in for the host messenger client (whose code can't be had), written for this plug-in.
package com.qnext.skin;

import javax.swing.JList;

/** A skin list. */
public class InstanceList extends JList {
}
