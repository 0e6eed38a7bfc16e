// Plain stand-in for the host messenger client (whose code can't be had), written for this plug-in.
package qnext.client.dialog;

import com.qnext.skin.SkinFrameListener;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * A message box with one button per option. getStatus() is the index of the option pressed, -1
 * when it was closed by its close box. The frame listeners' windowHide() runs on every hide().
 */
public class AlertDialog {
    private final JDialog dialog;
    private final List<SkinFrameListener> listeners = new ArrayList<>();
    private int status = -1;

    public AlertDialog(Window parent, Component near, Icon icon, String text, String title, String[] options,
            int defaultOption, boolean modal) {
        dialog = new JDialog(parent, title);
        dialog.setModal(modal);
        dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        dialog.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                status = -1;
                hide();
            }
        });

        JTextArea message = new JTextArea(text);
        message.setEditable(false);
        message.setOpaque(false);
        message.setFocusable(false);
        message.setFont(new JLabel().getFont());

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        for (int i = 0; i < options.length; i++) {
            final int index = i;
            JButton button = new JButton(options[i]);
            button.addActionListener(e -> {
                status = index;
                hide();
            });
            buttons.add(button);
            if (i == defaultOption) dialog.getRootPane().setDefaultButton(button);
        }

        JPanel content = new JPanel(new BorderLayout(12, 12));
        content.setBorder(BorderFactory.createEmptyBorder(12, 12, 6, 12));
        content.add(new JLabel(icon), BorderLayout.WEST);
        content.add(message, BorderLayout.CENTER);
        content.add(buttons, BorderLayout.SOUTH);
        dialog.setContentPane(content);
        dialog.pack();
        dialog.setLocationRelativeTo(near);
    }

    public int getStatus() {
        return status;
    }

    public void addSkinFrameListener(SkinFrameListener listener) {
        listeners.add(listener);
    }

    public void show() {
        status = -1;
        dialog.setVisible(true);
    }

    public void hide() {
        for (SkinFrameListener listener : new ArrayList<>(listeners)) {
            listener.windowHide();
        }
        dialog.setVisible(false);
    }
}
