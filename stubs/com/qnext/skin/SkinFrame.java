// Plain stand-in for the host messenger client (whose code can't be had), written for this plug-in.
package com.qnext.skin;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;

/** A user's window; its frame listeners' windowShown() runs each time it is shown. */
public class SkinFrame extends JFrame {
    private final SkinContentPane contentPane = new SkinContentPane();
    private final List<SkinFrameListener> listeners = new ArrayList<>();

    public SkinFrame(String title) {
        super(title);
        setContentPane(contentPane);
    }

    public SkinContentPane getSkinContentPane() {
        return contentPane;
    }

    public JFrame getFrame() {
        return this;
    }

    public void addSkinFrameListener(SkinFrameListener listener) {
        listeners.add(listener);
    }

    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        if (visible) {
            for (SkinFrameListener listener : new ArrayList<>(listeners)) {
                listener.windowShown();
            }
        }
    }
}
