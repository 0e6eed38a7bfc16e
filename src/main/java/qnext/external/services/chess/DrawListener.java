/*
 * Hands each press to FrameLayout.proposeDraw for its layout, the same call the board popup's
 * draw_icon item makes.
 */
package qnext.external.services.chess;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 *		Draw button pressed
 */

final class
DrawListener implements ActionListener
{
	//	Members
	private FrameLayout layout = null;

	DrawListener (FrameLayout layout)
	{
		this.layout = layout;
	}

	public final void
	actionPerformed (ActionEvent ae)
	{
		FrameLayout.proposeDraw (layout);
	}
}
