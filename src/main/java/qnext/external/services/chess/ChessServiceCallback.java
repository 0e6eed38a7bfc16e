package qnext.external.services.chess;

import com.qnext.skin.SkinFrame;
import com.qnext.skin.SkinFrameAdapter;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import qnext.services.api.BroadcastNode;
import qnext.services.api.ClientAPI;
import qnext.services.api.SkinAPI;

/**
 *		The client controller: sends through a MessageRunnble, plays in a FrameLayout
 *		and builds the board once the window is shown.
 */

final class
ChessServiceCallback
{
	//	Members
	private static int instanceCount = 0;	//	each client's view gets its own instance id

	FrameLayout frameLayout = null;
	JPanel panel = null;
	BroadcastNode broadcastNode = null;
	boolean pendingStart = true;			//	the view is not in the panel yet

	private SkinAPI skin = null;
	private int instanceId;

	//	Methods
	ChessServiceCallback (ClientAPI api, SkinFrame frame, JPanel panel, SkinAPI skin, BroadcastNode node, String data)
	{
		this.panel = panel;
		this.skin = skin;
		broadcastNode = node;
		instanceId = ++instanceCount;

		MessageRunnble messageRunnble = new MessageRunnble (node);
		messageRunnble.start ();

		frameLayout = new FrameLayout (api, skin, frame, instanceId, data, messageRunnble);

		//	The board reads the laid out view, so it is built once the window is shown.
		if (frame.isShowing ())
			SwingUtilities.invokeLater (new BoardInitializer (this));
		else
			frame.addSkinFrameListener (new SkinFrameAdapter ()
			{
				private boolean started = false;

				public void windowShown ()
				{
					if (started) return;
					started = true;
					SwingUtilities.invokeLater (new BoardInitializer (ChessServiceCallback.this));
				}
			});
	}

	//	Put the CHESS.SERVICE view of this instance into the panel; the flag is not used here.
	void
	assignSkin (boolean flag)
	{
		skin.getUtility ().addChildTemplate (panel, "CHESS.SERVICE", instanceId);
		pendingStart = false;
	}
}
