package qnext.external.services.chess;

import qnext.services.api.BroadcastNode;

/**
 * 		A Runnable class that sends out messages.
 *		Messages are buffered to a queue of 50 entries.
 *		A background thread broadcasts all queued messages every 500 ms.
 */

public class
MessageRunnble
	implements Runnable
{
 	// 	Members
	private Thread thread;			//	Our thread
	private int sleepMillis = 500;	//	Delay between messages being flushed
	private BroadcastNode node = null;
	private String[] queue;
	private int queueSize = 0;

	//	Methods
	MessageRunnble (BroadcastNode broadcastNode)
	{
		node = broadcastNode;

		//	Set aside our queue
		queue = new String[50];
		for (int i=0; i<50; i++) queue[i] = null;
	}

	public synchronized
	void setBroadcastMessage (String s)
	{
		//	Find end of the queue and append
		for (int i=48; i >= 0; i--)
		{
			if (queue[i] != null)
			{
				queue[i+1]=s;
				queueSize++;
				return;
			}
		}

		//	Queue was empty
		queue[0] = s;
		queueSize = 1;
	}

	private synchronized void flushQueue ()
	{
		for (int i=0; i<50; i++)
		{
			if (queue[i] != null)
			{
				node.broadcast (queue[i]);
				queue[i] = null;
				queueSize--;
			}
		}
	}
	//
	//	Each time that we wake up, we flush our queue
	//
	public void run ()
	{
		while (true)
		{
			try
			{
				//	Wait
				Thread.sleep (sleepMillis);
			}
			catch (InterruptedException e)
			{
				//	Asked to stop: send what is left and end
				flushQueue ();
				return;
			}

			//	Do we need to send something ?
			if (queueSize != 0) flushQueue ();
		}
	}

	public void start ()
	{
		if (thread == null)
		{
			thread = new Thread (this);
			thread.start ();
		}
	}
}
