package qnext.external.services.chess;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 *		Timed game option toggled
 */

final class
DialogToggleListener implements ActionListener
{
	private ChessPropertyDialog dialog = null;

	DialogToggleListener (ChessPropertyDialog cpd)
	{
		dialog = cpd;
	}

	//	Pass along the call to the dialog
	public final void
	actionPerformed (ActionEvent ae)
	{
		dialog.timedGame = !dialog.timedGame;
		dialog.refreshControls ();
	}
}
