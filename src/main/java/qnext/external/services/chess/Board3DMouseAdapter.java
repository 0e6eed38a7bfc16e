package qnext.external.services.chess;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 *		Mouse event handler for 3D board.
 */

final class
Board3DMouseAdapter extends MouseAdapter
{
	//  Members
	private FrameLayout layout = null;

	//  Methods
	Board3DMouseAdapter (FrameLayout layout)
	{
		this.layout = layout;
	}

	private void
	handlePopup (MouseEvent e)
	{
		if (e.isPopupTrigger ()) layout.handleClickEvent (e);
	}

	public final void
	mouseClicked (MouseEvent me)
	{
		handlePopup (me);
		layout.handleBoardClick ();
		layout.getSquare3D (me.getPoint ());
	}

	//	same as for board2D, except that the 3D board is used.
	public final void
	mousePressed (MouseEvent me)
	{
		handlePopup (me);
		if (layout.dragHandler3D.draggedSquare != null)
		{
			layout.dragHandler3D.draggedSquare.setVisible (true);
			layout.board3D.imageDragPiece [0].setVisible (false);
		}

		layout.dragHandler3D.draggedSquare = null;
		layout.getSquare3D (me.getPoint ());
		layout.targetSquare.setLocation (-1, -1);
	}

	public final void
	mouseReleased (MouseEvent e)
	{
		handlePopup (e);
		layout.setInvalidateLayoutsDisable (false, true);

		if (layout.dragHandler3D.draggedSquare != null)
		{
			//	the square is dragged.

			if (layout.targetSquare.getX () >= 0)	//	a destination square was set
				if (layout.getSquare3D (e.getPoint ())) return;

			layout.dragHandler3D.draggedSquare.setVisible (true);
			layout.board3D.imageDragPiece [0].setVisible (false);
		}
	}
}
