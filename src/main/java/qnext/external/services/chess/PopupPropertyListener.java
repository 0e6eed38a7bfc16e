/*
 * Maps the chosen board popup item, by its skin menu ID, onto the static FrameLayout action for
 * this listener's layout.
 */
package qnext.external.services.chess;

import com.qnext.skin.InstanceMenuItem;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 *		Board popup menu item chosen
 */

final class
PopupPropertyListener implements ActionListener
{
	//	Members
	private FrameLayout layout = null;

	PopupPropertyListener (FrameLayout layout)
	{
		this.layout = layout;
	}

	//	the item ids are those PopupProperty builds the menu with
	public final void
	actionPerformed (ActionEvent ae)
	{
		// The event source is cast to InstanceMenuItem, so only skin menu items can be registered
		// with this listener.
		String id = layout.skin.getSkin ().skinMenu.getMenuItemID ((InstanceMenuItem) ae.getSource ());

		// IDs must match exactly; an ID matching none of these does nothing.
		if (id.equals ("qnservice.MenuItem.chess.new_game_icon")) FrameLayout.startGame (layout);
		else if (id.equals ("qnservice.MenuItem.chess.draw_icon")) FrameLayout.proposeDraw (layout);
		else if (id.equals ("qnservice.MenuItem.chess.resign_icon")) FrameLayout.resign (layout);
		else if (id.equals ("PLCHESSCLNT.MenuItem.3DBoard")) FrameLayout.toggleBoardLayout (layout);
		else if (id.equals ("PLCHESSCLNT.MenuItem.Sound")) FrameLayout.toggleSound (layout);
		else if (id.equals ("PLCHESSCLNT.MenuItem.Animation")) FrameLayout.toggleAnimation (layout);
	}
}
