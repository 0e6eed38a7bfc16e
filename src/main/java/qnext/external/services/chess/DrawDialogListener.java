package qnext.external.services.chess;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Turns the draw dialog's choice into a broadcast message, then marks the dialog as no longer
 * active.
 */
final class DrawDialogListener implements ActionListener {
    private FrameLayout frameLayout;

    DrawDialogListener(FrameLayout frameLayout) {
        this.frameLayout = frameLayout;
    }

    public final void actionPerformed(ActionEvent actionEvent) {
        String scmd;

        // Command "0" sends "PlDrawD_" plus our UID and "1" sends "PlDrawE_" plus our UID. Any
        // other command sends nothing, but still clears the flag.
        if ((scmd = actionEvent.getActionCommand()).compareTo("0") == 0) {
            frameLayout.messageRunnble.setBroadcastMessage("PlDrawD_" + frameLayout.game.getMyUID());
        } else if (scmd.compareTo("1") == 0) {
            frameLayout.messageRunnble.setBroadcastMessage("PlDrawE_" + frameLayout.game.getMyUID());
        }
        frameLayout.game.bDialogDrawActive = false;
    }
}
