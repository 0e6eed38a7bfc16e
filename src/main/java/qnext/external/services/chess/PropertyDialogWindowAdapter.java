package qnext.external.services.chess;

import com.qnext.skin.SkinFrameAdapter;

/**
 *		Our property window controller
 */

final class
PropertyDialogWindowAdapter extends SkinFrameAdapter
{
	//	Vars
	private ChessPropertyDialog dialog = null;

	//	Methods
	PropertyDialogWindowAdapter (ChessPropertyDialog dialog)
	{
		this.dialog = dialog;
	}

	//  Hide the window
	public final boolean
	windowHide ()
	{
		dialog.revertToInitial ();
		return (true);
	}
}
