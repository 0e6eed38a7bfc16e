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
		if (e.isPopupTrigger ()) FrameLayout.showPopupProperty (layout, e);
	}

	public final void
	mouseClicked (MouseEvent e)
	{
		handlePopup (e);
		layout.restoreDialogs ();
		FrameLayout.clickSquare2D (layout, e.getPoint ());
	}

	//	this is a start of a drag.
	//	if there is anything being dragged, return it to non-moving state.
	public final void
	mousePressed (MouseEvent e)
	{
		handlePopup (e);

		if (layout.boardDragHandler.draggedSquare != null)
		{
			layout.boardDragHandler.draggedSquare.setVisible (true);
			layout.board2D.imageDragPiece [0].setVisible (false);
		}
		layout.boardDragHandler.draggedSquare = null;

		FrameLayout.clickSquare2D (layout, e.getPoint ());
		layout.lastPoint.setLocation (-1, -1);
	}

	public final void
	mouseReleased (MouseEvent e)
	{
		handlePopup (e);
		layout.setInvalidateLayoutsDisable (false, true);
		if (layout.boardDragHandler.draggedSquare != null)
		{
			//	the square is dragged.

			if (layout.lastPoint.getX () >= 0)	//	a destination square was set
			{
				if (FrameLayout.clickSquare2D (layout, e.getPoint ())) return;
			}

			if (layout.boardDragHandler.draggedSquare != null)
        {
          layout.boardDragHandler.draggedSquare.setVisible (true);
        }
			layout.board2D.imageDragPiece [0].setVisible (false);
		}
	}
}
