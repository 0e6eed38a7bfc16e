package qnext.external.services.chess;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 *		Cause layout to repaint all squares
 */

final class
RepaintActionListener implements ActionListener
{
	//	Members
	private FrameLayout layout = null;

	RepaintActionListener (FrameLayout layout)
	{
		this.layout = layout;
	}

	//	causing the whole board to be repainted.
	public final void
	actionPerformed (ActionEvent ae)
	{
		layout.bRepaintAllSquares = true;
		FrameLayout.toggleBoardLayout (layout);
	}
}
