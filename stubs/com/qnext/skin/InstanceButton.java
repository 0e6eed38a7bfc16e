// Plain stand-in for the host messenger client (whose code can't be had), written for this plug-in.
package com.qnext.skin;

import javax.swing.JButton;

/** A skin button; a dialog's button with an action reports it to the dialog's callback. */
public class InstanceButton extends JButton implements InstanceQuery {
}
