/*
 * Hands each press to FrameLayout.startGame for its layout, the same call the popup's
 * new_game_icon item makes.
 */
package qnext.external.services.chess;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 *		Play button pressed
 */

final class
PlayListener implements ActionListener
{
	//	Members
	private FrameLayout layout = null;

	PlayListener (FrameLayout layout)
	{
		this.layout = layout;
	}

	public final void
	actionPerformed (ActionEvent ae)
	{
		FrameLayout.startGame (layout);
	}
}
