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
		if (e.isPopupTrigger ()) FrameLayout.showPopupProperty (layout, e);
	}

	public final void
	mouseClicked (MouseEvent me)
	{
		handlePopup (me);
		layout.restoreDialogs ();
		FrameLayout.clickSquare3D (layout, me.getPoint ());
	}

	//	same as for board2D, except that the 3D board is used.
	public final void
	mousePressed (MouseEvent me)
	{
		handlePopup (me);
		if (layout.boardMouseListener.dragPiece != null)
		{
			layout.boardMouseListener.dragPiece.setVisible (true);
			layout.board3D.imageDragPiece [0].setVisible (false);
		}

		layout.boardMouseListener.dragPiece = null;
		FrameLayout.clickSquare3D (layout, me.getPoint ());
		layout.lastPoint.setLocation (-1, -1);
	}

	public final void
	mouseReleased (MouseEvent e)
	{
		handlePopup (e);
		layout.setInvalidateLayoutsDisable (false, true);

		if (layout.boardMouseListener.dragPiece != null)
		{
			//	the square is dragged.

			if (layout.lastPoint.getX () >= 0)	//	a destination square was set
				if (FrameLayout.clickSquare3D (layout, e.getPoint ())) return;

			layout.boardMouseListener.dragPiece.setVisible (true);
			layout.board3D.imageDragPiece [0].setVisible (false);
		}
	}
}
