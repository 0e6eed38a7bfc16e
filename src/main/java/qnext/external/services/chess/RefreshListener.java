/*
 * Each tick steps the board animation and, when the friendObserving flag is set, clears it and
 * rebuilds the observers list.
 */
package qnext.external.services.chess;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 *		Animation steps and observer list refresh
 */

final class
RefreshListener implements ActionListener
{
	//	Members
	private FrameLayout layout = null;

	RefreshListener (FrameLayout layout)
	{
		this.layout = layout;
	}

	public final void
	actionPerformed (ActionEvent ae)
	{
		// Nothing runs until the game exists.
		if (layout.game == null) return;

		layout.advanceAnimation ();

		if (layout.friendObserving)
		{
			FrameLayout.clearFriendObserving (layout, false);
			layout.updateObserversList ();
		}
	}
}
