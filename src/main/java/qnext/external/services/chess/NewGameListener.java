/*
 * Answers the new-game dialog: action command "0" broadcasts PlNewAg_ plus this player's UID, "1"
 * broadcasts PlNewCa_ plus it, and any other command sends nothing.
 */
package qnext.external.services.chess;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NewGameListener implements ActionListener {
    private FrameLayout frameLayout;

    NewGameListener(FrameLayout frameLayout) {
        this.frameLayout = frameLayout;
    }

    public final void actionPerformed(ActionEvent actionEvent) {
        String scmd;

        if ((scmd = actionEvent.getActionCommand()).compareTo("0") == 0) {
            frameLayout.messageRunnble.setBroadcastMessage("PlNewAg_" + frameLayout.game.getMyUID());
        } else if (scmd.compareTo("1") == 0) {
            frameLayout.messageRunnble.setBroadcastMessage("PlNewCa_" + frameLayout.game.getMyUID());
        }
        // Cleared in every case, so mouseMoved stops re-showing the dialog.
        frameLayout.game.bDialogNewGameActive = false;
    }
}
