// Plain stand-in for the host messenger client (whose code can't be had), written for this plug-in.
package com.qnext.skin;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.io.InputStream;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * A view of the plug-in, read from its view file /skin/<id>.xml on the class path: a root
 * <view title="key" width="" height=""> holding components placed by bounds="x,y,width,height":
 * panel (holds components), label, button, toolicon, checkbox, textfield, and scrollpane around
 * one table or list. text and tooltip are string table keys, image a skin image name, background
 * a colour "#rrggbb"; a button's action goes to the dialog's callback. A component with an id is
 * named "<view id>.<id>" plus the suffix given to build.
 */
final class SkinView {
    final String title;
    private final Skin skin;
    private final String id;
    private final Element root;

    SkinView(Skin skin, String id) {
        this.skin = skin;
        this.id = id;
        try (InputStream in = SkinView.class.getResourceAsStream("/skin/" + id + ".xml")) {
            root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
        } catch (Exception e) {
            throw new IllegalStateException("view " + id + " can't be read", e);
        }
        title = root.hasAttribute("title") ? skin.findStringTableEntry(root.getAttribute("title")) : null;
    }

    InstancePanel build(String suffix, ApplicationCallback callback) {
        InstancePanel panel = new InstancePanel();
        panel.setLayout(null);
        panel.setPreferredSize(new Dimension(Integer.parseInt(root.getAttribute("width")),
                Integer.parseInt(root.getAttribute("height"))));
        addChildren(panel, root, suffix, callback);
        return panel;
    }

    private void addChildren(JComponent parent, Element element, String suffix, ApplicationCallback callback) {
        for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) parent.add(create((Element) n, suffix, callback));
        }
    }

    private JComponent create(Element e, String suffix, ApplicationCallback callback) {
        JComponent c;
        switch (e.getTagName()) {
            case "panel":
                c = new InstancePanel();
                c.setLayout(null);
                addChildren(c, e, suffix, callback);
                break;
            case "label":
                c = skin.utility.createTemplateLabel();
                break;
            case "button":
                c = new InstanceButton();
                break;
            case "toolicon":
                c = new InstanceToolIcon();
                break;
            case "checkbox":
                c = new InstanceCheckBox();
                break;
            case "textfield":
                c = new InstanceTextField();
                break;
            case "table":
                c = new InstanceTable();
                break;
            case "list":
                c = new InstanceList();
                break;
            case "scrollpane":
                InstanceScrollPane scroll = new InstanceScrollPane();
                for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
                    if (n instanceof Element) scroll.setViewportView(create((Element) n, suffix, callback));
                }
                c = scroll;
                break;
            default:
                throw new IllegalStateException("view " + id + ": unknown component " + e.getTagName());
        }
        if (e.hasAttribute("id")) c.putClientProperty(SkinContentPane.NAME, id + "." + e.getAttribute("id") + suffix);
        if (e.hasAttribute("bounds")) {
            String[] b = e.getAttribute("bounds").split(",");
            c.setBounds(Integer.parseInt(b[0].trim()), Integer.parseInt(b[1].trim()),
                    Integer.parseInt(b[2].trim()), Integer.parseInt(b[3].trim()));
        }
        if (e.hasAttribute("text")) setText(c, skin.findStringTableEntry(e.getAttribute("text")));
        if (e.hasAttribute("image")) setIcon(c, Skin.findImage(e.getAttribute("image")));
        if (e.hasAttribute("tooltip")) c.setToolTipText(skin.findStringTableEntry(e.getAttribute("tooltip")));
        if (e.hasAttribute("background")) {
            c.setOpaque(true);
            c.setBackground(Color.decode(e.getAttribute("background")));
        }
        if (e.hasAttribute("action")) {
            String[] args = { "Dialog", id, e.getAttribute("action") };
            InstanceButton button = (InstanceButton) c;
            button.addActionListener(event -> callback.parseAction(button, args, 3));
        }
        return c;
    }

    private static void setText(Component c, String text) {
        if (c instanceof JLabel) ((JLabel) c).setText(text);
        else ((AbstractButton) c).setText(text);
    }

    private static void setIcon(Component c, Icon icon) {
        if (c instanceof JLabel) ((JLabel) c).setIcon(icon);
        else ((AbstractButton) c).setIcon(icon);
    }
}
