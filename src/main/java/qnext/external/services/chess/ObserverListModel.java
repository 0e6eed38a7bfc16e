/*
 * Backs the observers list with an array of peer node components, which setComponents replaces as
 * a whole.
 */
package qnext.external.services.chess;

import javax.swing.AbstractListModel;

import qnext.services.peernode.PeerNodeComponent;

/**
 *		Model of the observers list
 */

final class
ObserverListModel extends AbstractListModel
{
	//	Members
	private PeerNodeComponent[] components = null;

	ObserverListModel (PeerNodeComponent[] components)
	{
		this.components = components;
	}

	//	null empties the list
	final void
	setComponents (PeerNodeComponent[] components)
	{
		// The notified range takes the larger of the old and new sizes, so rows dropped by a
		// shrink are repainted too: going from 5 observers to 2 reports 0 to 5.
		int size = Math.max (getSize (), components == null ? 0 : components.length);

		this.components = components;
		fireContentsChanged (this, 0, size);
	}

	public final int
	getSize ()
	{
		return components == null ? 0 : components.length;
	}

	public final Object
	getElementAt (int i)
	{
		return components [i];
	}
}
