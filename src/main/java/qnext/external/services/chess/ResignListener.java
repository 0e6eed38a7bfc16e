/*
 * Hands each press to FrameLayout.resign for its layout, the same call the board popup's
 * resign_icon item makes.
 */
package qnext.external.services.chess;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 *		Resign button pressed
 */

final class
ResignListener implements ActionListener
{
	//	Members
	private FrameLayout layout = null;

	ResignListener (FrameLayout layout)
	{
		this.layout = layout;
	}

	public final void
	actionPerformed (ActionEvent ae)
	{
		FrameLayout.resign (layout);
	}
}
