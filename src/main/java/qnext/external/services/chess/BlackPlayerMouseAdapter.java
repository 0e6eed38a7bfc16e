package qnext.external.services.chess;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 *		Mouse adapter for the BLACK player info card.
 */

final class BlackPlayerMouseAdapter extends MouseAdapter
{
	private FrameLayout layout = null;

    BlackPlayerMouseAdapter (FrameLayout layout)
    {
    	this.layout = layout;
    }

    private void
    handlePopup (MouseEvent me)
    {
    	// In single player mode, no popup support
    	if (layout.game.bSinglePlayer) return;

		//  Did they click right ?
		if (me.isPopupTrigger ())
		{
			int UID = Integer.valueOf (layout.game.getBlackPlayerUID ()).intValue ();
			layout.clientApi.performContactPopup (null, UID, me);
		}
    }

    public final void
    mouseClicked (MouseEvent e)
    {
    	handlePopup (e);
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

    //  Show a tool tip
	public final void
	mouseEntered (MouseEvent e)
	{
    	//  In single player mode, show the computer player's tip
    	if (layout.game.bSinglePlayer)
		{
			final String pText = layout.skin.getSkin ().findStringTableEntry ("IDS.GAME.COMPUTER");
			if (pText == null) return;

			layout.blackPlayerIcon.setToolTipText (pText);
		}
		else
		{
			int UID = Integer.valueOf (layout.game.getBlackPlayerUID ()).intValue ();
			layout.blackPlayerIcon.setToolTipText (layout.clientApi.getPeerToolTip (UID));
		}
	}
}
