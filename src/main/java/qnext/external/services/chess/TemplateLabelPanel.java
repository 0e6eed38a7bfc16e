/*
 * Builds a skinned panel, based on the skin's Default.Static template, that holds a single
 * template label in a BorderLayout, padded by the help-content insets.
 */
package qnext.external.services.chess;

import com.qnext.skin.ComponentTemplate;
import com.qnext.skin.FrameLabel;
import com.qnext.skin.FramePanel;
import com.qnext.skin.InstanceLabel;
import com.qnext.skin.InstancePanel;
import com.qnext.skin.SkinFrame;

import java.awt.BorderLayout;
import java.awt.Insets;

import javax.swing.border.EmptyBorder;

import qnext.client.implement.PeerConfiguration;
import qnext.services.api.ClientAPI;

/**
 *		Our template-based label
 */

final class
TemplateLabelPanel extends InstancePanel
{
	//	Members
	InstanceLabel label;

	//	Methods
	private
	TemplateLabelPanel (SkinFrame parent, ComponentTemplate ct, FramePanel framePanel, Insets in)
	{
		super (parent, ct, framePanel, in);
	}

	public
	TemplateLabelPanel (ClientAPI api, SkinFrame f)
	{
		// Delegates to the private constructor so the InstancePanel superclass is built from the
		// Default.Static template with a fresh FramePanel and zero insets; the visible padding
		// comes from the border set below.
		this (f, api.skin.getSkin ().findTemplate ("Default.Static"), new FramePanel (), new Insets (0, 0, 0, 0));

		api.skin.getSkin ();
		setLayout (new BorderLayout ());
		setBorder (new EmptyBorder (PeerConfiguration.CONTENT_HELP_INSET.top, PeerConfiguration.CONTENT_HELP_INSET.left, PeerConfiguration.CONTENT_HELP_INSET.bottom, PeerConfiguration.CONTENT_HELP_INSET.right));

		label = api.skin.getSkin ().utility.createTemplateLabel ();
		label.setText ("");	//	don't display text when there is none
		FrameLabel frameLabel = (FrameLabel) label.getFrameComponent ();
		frameLabel.setJustification (2);
		frameLabel.getBounds ().setAdjustZeroHeight (true);
		add (label);
		// The label's frame component is bound to this panel, then realized against the current
		// skin with the label's own template.
		frameLabel.realizeParent (this, label);
		frameLabel.realizeComponent (api.skin.getSkin (), label, label.getComponentTemplate ());
	}
}
