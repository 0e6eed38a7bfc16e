package qnext.external.services.chess;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 *		Piece chosen in the transform (promotion) dialog
 */

final class
SpeedListener implements ActionListener
{
	//	Members
	private FrameLayout layout = null;

	SpeedListener (FrameLayout layout)
	{
		this.layout = layout;
	}

	//	the command is the index of the chosen piece
	public final void
	actionPerformed (ActionEvent ae)
	{
		layout.transformChoice = Integer.parseInt (ae.getActionCommand ());
	}
}
