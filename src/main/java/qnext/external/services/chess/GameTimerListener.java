package qnext.external.services.chess;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 *		Game clock tick, once a second
 */

final class
GameTimerListener implements ActionListener
{
	//	Members
	private FrameLayout layout = null;

	GameTimerListener (FrameLayout layout)
	{
		this.layout = layout;
	}

	//	the timer starts before the board exists: nothing to count until then
	public final void
	actionPerformed (ActionEvent ae)
	{
		if (layout.game == null) return;

		layout.game.timerDown ();
	}
}
