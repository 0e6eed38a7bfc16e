package qnext.external.services.chess;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 *		Settings chosen with Play: apply them and propose the new game
 */

final class
ChessPropertyListener implements ActionListener
{
	//	Members
	private FrameLayout layout = null;

	ChessPropertyListener (FrameLayout layout)
	{
		this.layout = layout;
	}

	//	the command is the settings string
	public final void
	actionPerformed (ActionEvent ae)
	{
		String settings = ae.getActionCommand ();

		layout.updateProperty (settings);
		layout.messageRunnble.setBroadcastMessage ("PlNewAp_" + settings + layout.game.getMyUID ());

		//	the dialog is closed: the next Play builds a fresh one from the current parameters
		layout.propertyDialogOpen = false;
	}
}
