package qnext.external.services.chess;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 *		Timed moves option toggled
 */

final class
DialogOptionToggleListener implements ActionListener
{
	private ChessPropertyDialog dialog = null;

	DialogOptionToggleListener (ChessPropertyDialog cpd)
	{
		dialog = cpd;
	}

	//	Pass along the call to the dialog
	public final void
	actionPerformed (ActionEvent ae)
	{
		//	Don't allow changes to this when not game-clock enabled
		if (dialog.timedGame == false) return;

		dialog.timedMoves = !dialog.timedMoves;
		dialog.refreshControls ();
	}
}
