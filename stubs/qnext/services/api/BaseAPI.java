// Plain stand-in for the host messenger client (whose code can't be had), written for this plug-in.
package qnext.services.api;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import qnext.client.dialog.AlertDialog;
import qnext.client.events.PeerEventListener;
import qnext.client.user.PeerNode;

/** The host as the plug-in's parts see it: users, avatars, tooltips, contact popups, events, alerts. */
public class BaseAPI {
    public final SkinAPI skin;
    private final PeerNetwork network;

    public BaseAPI(PeerNetwork network, SkinAPI skin) {
        this.network = network;
        this.skin = skin;
    }

    public PeerNode getNode(int uid) {
        return network.peers.get(uid);
    }

    public int getActiveThreadID(BroadcastNode node) {
        return node.threadId;
    }

    /** The users of this stand-in have no pictures: null, and callers fall back to the default avatar. */
    public Icon getPeerAvatar(int uid, int size) {
        return null;
    }

    public Icon getPeerAvatar(int uid, int size, boolean online) {
        return null;
    }

    /** A blank light-grey square: 16 pixels for size 0, 8 more for each size step. */
    public Icon getDefaultAvatar(int size) {
        int pixels = 16 + 8 * size;
        BufferedImage image = new BufferedImage(pixels, pixels, BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();
        g.setColor(Color.LIGHT_GRAY);
        g.fillRect(0, 0, pixels, pixels);
        g.dispose();
        return new ImageIcon(image);
    }

    public String getPeerToolTip(int uid) {
        PeerNode peer = getNode(uid);
        return peer == null ? null : peer.name + " - " + peer.getStatusMessage();
    }

    /** The contact's menu (its name and status) at the mouse point. */
    public void performContactPopup(Object source, int uid, MouseEvent event) {
        PeerNode peer = getNode(uid);
        if (peer == null) return;
        JPopupMenu popup = new JPopupMenu();
        JMenuItem name = popup.add(peer.name);
        name.setEnabled(false);
        JMenuItem status = popup.add(peer.getStatusMessage());
        status.setEnabled(false);
        popup.show(event.getComponent(), event.getX(), event.getY());
    }

    public void addEventListener(PeerEventListener listener) {
        network.listeners.add(listener);
    }

    public void removeEventListener(PeerEventListener listener) {
        network.listeners.remove(listener);
    }

    /** A message box with one button per option, shown over this user's window by show(). */
    public AlertDialog createAlertDialog(Window parent, Icon icon, String type, String text, String title,
            String[] options, int defaultOption, boolean modal) {
        Component near = skin.getSkinFrame(2);
        return new AlertDialog(parent, near, icon, text, title, options, defaultOption, modal);
    }
}
