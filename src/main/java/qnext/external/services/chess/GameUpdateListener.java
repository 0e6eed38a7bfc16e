package qnext.external.services.chess;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 *		Feeds the received messages to the game and acts on the flags it sets
 */

final class
GameUpdateListener implements ActionListener
{
	//	Members
	private FrameLayout layout = null;

	GameUpdateListener (FrameLayout layout)
	{
		this.layout = layout;
	}

	public final void
	actionPerformed (ActionEvent ae)
	{
		int i;

		if (layout.game == null) return;

		//	one message at a time; a false answer means an animation started,
		//	advanceAnimation lets the next ones through when it is done
		while (layout.readyForMove && (i = layout.game.messagesList.getFirstMessageIndex ()) >= 0)
		{
			String message = layout.game.messagesList.getMessage (i);
			layout.game.messagesList.delete (i);

			if (!layout.game.parseMessageData (message)) layout.readyForMove = false;
		}

		if (layout.pcMovePending)
		{
			FrameLayout.clearPcMovePending (layout, false);
			layout.sendMoveMessage (layout.game.getBestMove ());
		}

		if (layout.bDisplayNewGameDialog)
		{
			layout.bDisplayNewGameDialog = false;
			layout.showNewGameDialog (layout.sPropose);
		}

		if (layout.bDisplayDrawDialog)
		{
			layout.bDisplayDrawDialog = false;
			layout.showDrawDialog ();
		}

		if (layout.bNewBoardUpdate)
		{
			layout.bNewBoardUpdate = false;
			layout.setBoardDiagram ();
		}

		if (layout.moveMade)
		{
			FrameLayout.clearMoveMade (layout, false);
			layout.updateMoveHistory ();
		}
	}
}
