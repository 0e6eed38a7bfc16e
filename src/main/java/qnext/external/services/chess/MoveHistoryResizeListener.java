package qnext.external.services.chess;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 *		Keeps the last move of the history table in view
 */

final class
MoveHistoryResizeListener extends ComponentAdapter
{
	//	Members
	private FrameLayout layout = null;

	MoveHistoryResizeListener (FrameLayout layout)
	{
		this.layout = layout;
	}

	//	the table grows with each move: scroll to its last row
	public final void
	componentResized (ComponentEvent ce)
	{
		int last = layout.listMoveHistory.getRowCount () - 1;

		layout.listMoveHistory.scrollRectToVisible (layout.listMoveHistory.getCellRect (last, 0, true));
	}
}
