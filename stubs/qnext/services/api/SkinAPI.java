// Plain stand-in for the host messenger client (whose code can't be had), written for this plug-in.
package qnext.services.api;

import com.qnext.skin.Skin;
import com.qnext.skin.SkinFrame;
import com.qnext.skin.SkinUtility;

import javax.swing.JFrame;

/** The skin and the windows of one user. */
public class SkinAPI {
    private final Skin skin;
    private final SkinFrame frame;

    public SkinAPI(Skin skin, SkinFrame frame) {
        this.skin = skin;
        this.frame = frame;
    }

    public Skin getSkin() {
        return skin;
    }

    public SkinUtility getUtility() {
        return skin.utility;
    }

    /** The user has one window, the service window (id 2); it stands for every frame id. */
    public JFrame getFrame(int id) {
        return frame;
    }

    public SkinFrame getSkinFrame(int id) {
        return frame;
    }
}
