// Plain stand-in for the host messenger client (whose code can't be had), written for this plug-in.
package qnext.services.peernode;

import com.qnext.skin.Skin;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** A contact as a list shows it: avatar, name and status message. */
public class PeerNodeComponent extends JPanel {
    private final JLabel avatar = new JLabel();
    private final JLabel nameLabel = new JLabel();
    private final JLabel statusLabel = new JLabel();

    public PeerNodeComponent(Skin skin) {
        super(new BorderLayout(6, 0));
        statusLabel.setForeground(Color.GRAY);
        JPanel texts = new JPanel(new GridLayout(2, 1));
        texts.setOpaque(false);
        texts.add(nameLabel);
        texts.add(statusLabel);
        add(avatar, BorderLayout.WEST);
        add(texts, BorderLayout.CENTER);
        setSelected(false);
    }

    public void setAvatar(Icon icon) {
        avatar.setIcon(icon);
    }

    /** The contact's name, shown. */
    @Override
    public void setName(String name) {
        super.setName(name);
        nameLabel.setText(name);
    }

    public void setStatus(String status) {
        statusLabel.setText(status);
    }

    /** A selected contact is framed. */
    public void setSelected(boolean selected) {
        setBorder(selected ? BorderFactory.createLineBorder(Color.GRAY)
                : BorderFactory.createEmptyBorder(1, 1, 1, 1));
    }
}
