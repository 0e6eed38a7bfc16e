// Plain stand-in for the host messenger client (whose code can't be had), written for this plug-in.
package com.qnext.skin;

import java.awt.Component;
import java.awt.Container;
import java.awt.Image;
import java.awt.Window;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/** Makes skin components and puts views into windows. */
public class SkinUtility {
    private final Skin skin;

    SkinUtility(Skin skin) {
        this.skin = skin;
    }

    public InstancePanel createTemplatePanel() {
        return new InstancePanel();
    }

    public InstanceLabel createTemplateLabel() {
        return createTemplateLabel("Default.Static");
    }

    public InstanceLabel createTemplateLabel(String template) {
        return new InstanceLabel(new FrameLabel(), skin.findTemplate(template));
    }

    public static ImageIcon createImageIcon(Image image) {
        return new ImageIcon(image);
    }

    /**
     * Puts the view templateId into panel, its components named "<templateId>.<id>.<instance>",
     * and fits the panel's window to it.
     */
    public void addChildTemplate(JPanel panel, String templateId, int instance) {
        panel.add(new SkinView(skin, templateId).build("." + instance, null));
        panel.revalidate();
        Window window = SwingUtilities.getWindowAncestor(panel);
        if (window != null) window.pack();
    }

    /** Takes component out of the window frame. */
    public void removeChildTemplate(SkinFrame frame, Component component) {
        Container parent = component.getParent();
        parent.remove(component);
        frame.revalidate();
        frame.repaint();
    }
}
