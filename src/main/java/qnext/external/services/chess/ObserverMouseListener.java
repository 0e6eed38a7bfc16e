package qnext.external.services.chess;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 *		Mouse adapter for the observers list
 */

final class
ObserverMouseListener extends MouseAdapter
{
	//	Members
	private FrameLayout layout = null;

	ObserverMouseListener (FrameLayout layout)
	{
		this.layout = layout;
	}

	//	right click: the contact popup of the observer under the mouse
	private void
	handlePopup (MouseEvent me)
	{
		if (!me.isPopupTrigger ()) return;

		int i = layout.observersList.locationToIndex (me.getPoint ());
		if (i < 0) return;

		int UID = Integer.valueOf (layout.observerList.getUID (i)).intValue ();
		layout.clientApi.performContactPopup (null, UID, me);
	}

	public final void
	mousePressed (MouseEvent e)
	{
		handlePopup (e);
	}

	public final void
	mouseReleased (MouseEvent e)
	{
		handlePopup (e);
	}

	public final void
	mouseExited (MouseEvent e)
	{
		layout.clearObserverSelection ();
	}
}
