// Plain stand-in for the host messenger client (whose code can't be had), written for this plug-in.
package com.qnext.skin;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFrame;

/**
 * A dialog showing the view templateId (its components named "<templateId>.<id>"). A button of the
 * view with an action calls callback.parseAction(button, {"Dialog", templateId, action}, 3). The
 * frame listeners' windowHide() runs on every setVisible(false), by code or by the close box. A
 * modal dialog's setVisible(true) returns once it is hidden.
 */
public class SkinDialog extends JDialog {
    private final SkinContentPane contentPane = new SkinContentPane();
    private final List<SkinFrameListener> listeners = new ArrayList<>();

    /** titleTemplate and data are skin details this stand-in does not use. */
    public SkinDialog(Skin skin, ApplicationCallback callback, JFrame parent, String templateId,
            String titleTemplate, boolean modal, Object data) {
        super(parent, modal);
        setContentPane(contentPane);
        SkinView view = new SkinView(skin, templateId);
        setTitle(view.title);
        contentPane.add(view.build("", callback));
        pack();
        setLocationRelativeTo(parent);
    }

    public SkinContentPane getSkinContentPane() {
        return contentPane;
    }

    public void addSkinFrameListener(SkinFrameListener listener) {
        listeners.add(listener);
    }

    @Override
    public void setVisible(boolean visible) {
        if (!visible) {
            for (SkinFrameListener listener : new ArrayList<>(listeners)) {
                listener.windowHide();
            }
        }
        super.setVisible(visible);
    }
}
