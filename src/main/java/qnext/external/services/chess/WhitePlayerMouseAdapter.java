/*
 * Handles mouse events on the white player's card: a popup trigger on click, press or release
 * opens the contact popup for the white player's UID, and entering sets the icon's tooltip from
 * that peer's tooltip.
 */
package qnext.external.services.chess;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 *		Mouse adapter for the WHITE player info card.
 */

final class WhitePlayerMouseAdapter extends MouseAdapter
{
	private FrameLayout layout = null;

    WhitePlayerMouseAdapter (FrameLayout layout)
    {
    	this.layout = layout;
    }

    /**
     * Called from all three button events because, in AWT, the popup trigger may come on press or
     * on release depending on the platform.
     */
    private void
    handlePopup (MouseEvent me)
    {
		//  Are they right-clicking ?
		if (me.isPopupTrigger ())
		{
    		int UID = Integer.valueOf (layout.game.getWhitePlayerUID ()).intValue ();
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
    mouseReleased(MouseEvent e)
    {
    	handlePopup (e);
	}

    //  Pop up a tool tip
	public final void
    mouseEntered (MouseEvent e)
	{
		int UID = Integer.valueOf (layout.game.getWhitePlayerUID ()).intValue ();
		layout.whitePlayerIcon.setToolTipText (layout.clientApi.getPeerToolTip (UID));
	}
}
