/*
 * Copies a non-empty action command into the configuration's data string and has the property
 * dialog's parameters parse that same string, so both stay in step.
 */
package qnext.external.services.chess;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 *		Handle configuration modification.
 */

final class
ConfigurationActionListener implements
	ActionListener
{
	//	Vars
	private ChessConfiguration configuration = null;

	//	Public Methods
	ConfigurationActionListener (ChessConfiguration configuration)
	{
		this.configuration = configuration;
	}

	public final void
	actionPerformed (ActionEvent ae)
	{
		// An empty command leaves both untouched.
		if (!ae.getActionCommand ().equals (""))
		{
			configuration.data = ae.getActionCommand ();
			configuration.propertyDialog.parameters.stringToData (configuration.data);
		}
	}
}
