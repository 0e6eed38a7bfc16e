/*
 * Action listener that toggles sound on the shared frame layout for every action, ignoring the
 * event's command.
 */
package qnext.external.services.chess;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 *		Board/layout update triggered
 */

final class
LayoutActionListener implements ActionListener
{
	//	Members
	private FrameLayout layout = null;

	LayoutActionListener (FrameLayout layout)
	{
		this.layout = layout;
	}

	public final void
	actionPerformed (ActionEvent ae)
	{
		//	toggle the sound
		FrameLayout.toggleSound (layout);
	}
}
