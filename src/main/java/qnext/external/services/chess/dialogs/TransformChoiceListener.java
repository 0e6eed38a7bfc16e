/*
 * One instance for each piece button of TransformDialog: a click sends the button's index as the
 * action command to the dialog's listener, then hides and disposes the dialog.
 */
package qnext.external.services.chess.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Reports the chosen piece index and closes the transform dialog.
 */

final class TransformChoiceListener implements ActionListener {

  private int index;
  private TransformDialog transformDialog;
  
  TransformChoiceListener(TransformDialog transformDialog, int index) {
    this.transformDialog = transformDialog;
    this.index = index;
  }
  
  public final void actionPerformed(ActionEvent e) {
    String msg = Integer.toString(index);
    transformDialog.listener.actionPerformed(
        new ActionEvent(this, ActionEvent.ACTION_PERFORMED, msg));
    // The listener is told before the dialog closes.
    transformDialog.hideDialog();
    transformDialog.disposeDialog();
  }
}
