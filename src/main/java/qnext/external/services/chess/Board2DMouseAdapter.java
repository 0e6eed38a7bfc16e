package qnext.external.services.chess;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 *		Handle board 2D mouse activity
 */

final class
Board2DMouseAdapter extends MouseAdapter
{
	//	Members
	private FrameLayout layout = null;

	//	Methods
	Board2DMouseAdapter (FrameLayout layout)
	{
		this.layout = layout;
	}

	private void
	handlePopup (MouseEvent e)
	{
		//  Pass along calls to the frame layout
		if (e.isPopupTrigger ()) layout.handleClickEvent (e);
	}

	public final void
	mouseClicked (MouseEvent e)
	{
		handlePopup (e);
		layout.handleBoardClick ();
		layout.getSquare2D (e.getPoint ());
	}

	//	this is a start of a drag.
	//	if there is anything being dragged, return it to non-moving state.
	public final void
	mousePressed (MouseEvent e)
	{
		handlePopup (e);

		if (layout.dragHandler2D.draggedSquare != null)
		{
			layout.dragHandler2D.draggedSquare.setVisible (true);
			layout.board2D.imageDragPiece [0].setVisible (false);
		}
		layout.dragHandler2D.draggedSquare = null;

		layout.getSquare2D (e.getPoint ());
		layout.targetSquare.setLocation (-1, -1);
	}

	public final void
	mouseReleased (MouseEvent e)
	{
		handlePopup (e);
		layout.setInvalidateLayoutsDisable (false, true);
		if (layout.dragHandler2D.draggedSquare != null)
		{
			//	the square is dragged.

			if (layout.targetSquare.getX () >= 0)	//	a destination square was set
			{
				if (layout.getSquare2D (e.getPoint ())) return;
			}

			if (layout.dragHandler2D.draggedSquare != null)
        {
          layout.dragHandler2D.draggedSquare.setVisible (true);
        }
			layout.board2D.imageDragPiece [0].setVisible (false);
		}
	}
}
