// Plain stand-in for the host messenger client (whose code can't be had), written for this plug-in.
package com.qnext.skin;

import javax.swing.JButton;

/** A skin icon button. */
public class InstanceToolIcon extends JButton {
}
