/*
 * Turns the hiding of the draw question dialog into one ActionEvent for the listener of
 * MsgDialogDraw, with command "0", "1" or "2"; a hide that follows hide(true) sends nothing.
 */
package qnext.external.services.chess.dialogs;

import com.qnext.skin.SkinFrameListener;

import java.awt.event.ActionEvent;

/**
 * Forwards the chosen option of the draw dialog to its listener.
 */

final class DrawDialogFrameListener implements SkinFrameListener {

  private MsgDialogDraw drawDialog;
  
  DrawDialogFrameListener(MsgDialogDraw drawDialog) {
    this.drawDialog = drawDialog;
  }
  
  public final boolean windowHide() {
    int r = drawDialog.alertDialog.getStatus();

    // The flag is cleared here, so it suppresses only the one hide that follows hide(true).
    if ( drawDialog.ignoreHide ) {
      drawDialog.ignoreHide = false;
    }
    else {
      //
      // Send the chosen option to the listener
      //
      if (r == 0) {
        drawDialog.listener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "0"));
      }
      else if (r == 1) {
        drawDialog.listener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "1"));
      }
      else if (r == 2 || r < 0) {
        // A negative status is reported as "2", like the third option; a status above 2 sends no
        // event.
        drawDialog.listener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "2"));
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
