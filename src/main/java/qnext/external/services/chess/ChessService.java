package qnext.external.services.chess;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import qnext.services.DefaultServer;
import qnext.services.api.BroadcastNode;
import qnext.services.api.ResourceAPI;

/**
 *		Our chess server.
 */

public class ChessService extends DefaultServer
{
	private ImageIcon configurationIcon = null;
	private ImageIcon wizardIcon = null;
	private ImageIcon contactIcon = null;

	public ChessService ()
	{
		try
		{
			configurationIcon = ResourceAPI.getImageIcon (getClass (), "service.png");
			wizardIcon = ResourceAPI.getImageIcon (getClass (), "wizard.png");
			contactIcon = ResourceAPI.getImageIcon (getClass (), "contact.png");
		} catch (Exception e) { e.printStackTrace (); }
	}

	public String getName ()
	{
		return "Chess";
	}

	public String getIdentification ()
	{
		return "PLCHESSSRV";
	}

	public String getVersion ()
	{
		return "03.00.05.75";
	}

	//	The client identification, which is what the client will supply
	//	to the server as the server identification to connect to.
	public String getClientIdentification ()
	{
		return "PLCHESSCLNT";
	}

	public String getClientVersion ()
	{
		return "03.00.05.75";
	}

	public String getConfigurationIdentification ()
	{
		return "PLCHESSCFG";
	}

	public String getConfigurationVersion ()
	{
		return "03.00.05.75";
	}

	//  Return the Icon for the Configuration
	public Icon getConfigurationIcon ()
	{
		return configurationIcon;
	}

	//  Return the Icon for the Wizard
	public Icon getWizardIcon ()
	{
		return wizardIcon;
	}

	//  Return the Icon for the Contact
	public Icon getContactIcon ()
	{
		return contactIcon;
	}

	@Override
	public boolean initializeService (String rootDirectory, String fontDirectory)
	{
	    super.initializeService (rootDirectory, fontDirectory);

			return true;
	}

	public void closeService ()
	{
	}

	//	we have to broadcast the message back to every client identified by THREAD ids.
	//	THREAD ids are obtained by threadCount and getThread.
	//	a name request is answered with the user name for the requested UID.
	public boolean parseData (BroadcastNode broadcastNode, Object data)
	{
		String s = null;

		if (!(data instanceof String)) return false;

		s = ((String) data).trim ();

		if (s.length() == 0) return true;

		if (s.startsWith (GameDefine.MSG_UID_GET_NAME))
		{
		    System.err.println ("Service-1 " + s);

		    String UID = s.substring (GameDefine.MSG_PREFIX_LEN, s.length());
		    int intUID = Integer.parseInt (UID);

		    System.err.println ("Service-11 UID " + UID);

		    String username = api.getUser (intUID);

		    System.err.println ("Service-12 Name:" + username);

		    if (username == null) return true;
		    if (username.equals ("")) return true;

		    System.err.println ("Service-2");

			for (int i = 0; i < api.threadCount(); i++)
			{
			    System.err.println ("Service-3" + username);

				int threadId = api.getThread (i);
				String usermsg = GameDefine.MSG_UID_SET_NAME + UID + "," + username;
				api.broadcast (usermsg, threadId, 0);
			}
			return true;
		}
		else
		{
			//	notice that the message is broadcasted back to every peer
			//	including the peer that initiated this message.

			for (int i = 0; i < api.threadCount(); i++)
			{
				int threadId = api.getThread (i);

				api.broadcast (s, threadId, 0);
			}
			return true;
		}
	}

	//	when a thread is added or removed, every thread gets the updated player list.

	public void threadAdded (BroadcastNode broadcastNode, int index)
	{
		broadcastPlayerList (broadcastNode, index, false);
	}

	public void threadRemoved (BroadcastNode broadcastNode, int index)
	{
		broadcastPlayerList (broadcastNode, index, true);
	}

	private void broadcastPlayerList (BroadcastNode broadcastNode, int index, boolean bRemoved)
	{
		int threadId = 0;

		threadId = api.getActiveThreadID (broadcastNode);

		//	direct this reply to the active thread only.
		api.broadcast (GameDefine.MSG_MY_UID + Integer.toString (threadId), threadId, 0);

		//	clear player lists.
		for (int i = 0; i < api.threadCount(); i++)
		{
	     	threadId = api.getThread (i);
			api.broadcast (GameDefine.MSG_PLAYER_LIST_CLR, threadId, 0);
		}

		//	broadcast to each thread each user data.
		for (int i = 0; i < api.threadCount(); i++)
		{
			for (int j = 0; j < api.threadCount(); j++)
			{
	        	threadId = api.getThread (i);
	        	int addedThreadID = api.getThread(j);

				if (!bRemoved || index != addedThreadID)
				{
					String addPlayerData = GameDefine.MSG_PLAYER_ADD
							+ Integer.toString (addedThreadID) + ","
							+ api.getUser(addedThreadID);

					api.broadcast (addPlayerData, threadId, 0);
				}
			}
		}

		//	broadcast done message to each player.
		for (int i = 0; i < api.threadCount(); i++)
		{
	     	threadId = api.getThread (i);
			api.broadcast (GameDefine.MSG_PLAYER_LIST_UPDATED, threadId, 0);
		}
	}
}
