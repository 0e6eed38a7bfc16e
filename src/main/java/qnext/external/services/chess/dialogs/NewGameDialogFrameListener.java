/*
 * Turns the hiding of the new-game question dialog into one ActionEvent for the listener of
 * MsgDialogNewGame, with command "0" or "1"; when ignoreHide is set it sends nothing and clears
 * the flag, so only one hide is skipped.
 */
package qnext.external.services.chess.dialogs;

import com.qnext.skin.SkinFrameListener;

import java.awt.event.ActionEvent;

/**
 * Forwards the chosen option of the new game dialog to its listener.
 */

final class NewGameDialogFrameListener implements SkinFrameListener {

  private MsgDialogNewGame newGameDialog;
  
  NewGameDialogFrameListener(MsgDialogNewGame newGameDialog) {
    this.newGameDialog = newGameDialog;
  }
  
  public final boolean windowHide() {
    int r = newGameDialog.alertDialog.getStatus();

    if ( newGameDialog.ignoreHide ) {
      newGameDialog.ignoreHide = false;
    }
    else {
      //
      // Send the chosen option to the listener
      //
      if (r == 0) {
        newGameDialog.listener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "0"));
      }
      else if (r == 1 || r < 0) {
        newGameDialog.listener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "1"));
      }
    }
    
    return true;
  }

  public final void windowHidden() {}

  
  public final boolean windowShow() {
    return true;
  }

  public final void windowShown() {}
}
