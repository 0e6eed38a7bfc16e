/*
 * Opens a skinned dialog built from the "CHESS.TRANSFORM" skin entry and finds its four piece
 * buttons by name. Each button is wired to a TransformChoiceListener that carries the button's
 * index. A click reports that index to the listener and closes the dialog through hideDialog and
 * disposeDialog.
 */
package qnext.external.services.chess.dialogs;

import com.qnext.skin.ApplicationCallback;
import com.qnext.skin.InstanceQuery;
import com.qnext.skin.InstanceToolIcon;
import com.qnext.skin.Skin;
import com.qnext.skin.SkinDialog;

import java.awt.event.ActionListener;

import javax.swing.JFrame;

import qnext.services.api.SkinAPI;

/**
 * Small buttons to select the piece to which the pawn should transform.
 */
public class TransformDialog implements ApplicationCallback {

  private Skin skin = null;
  private JFrame frame = null;
  private SkinDialog dialog = null;
  ActionListener listener;
  private InstanceToolIcon[] toolIcons;

  
  public TransformDialog(ActionListener listener, SkinAPI skinApi, JFrame motherFrame, int color) {
    
    this.skin = skinApi.getSkin();
    this.frame = motherFrame;
    this.listener = listener;
    
    // Five slots, but only 1 to 4 are filled: the ".Bishop" key gives 1, ".Knight" 2, ".Rook" 3
    // and ".Qeen" 4, and these numbers become the action commands sent on a click.
    toolIcons = new InstanceToolIcon[5];
    try {
      dialog = new SkinDialog(
          skin, this, frame, 
          "CHESS.TRANSFORM", 
          "Default.Title", true, null);
      dialog.setResizable(false);

      toolIcons[1] = (InstanceToolIcon) dialog.getSkinContentPane().findComponent(
          "CHESS.TRANSFORM.Bishop", InstanceToolIcon.class);

      toolIcons[2] = (InstanceToolIcon) dialog.getSkinContentPane().findComponent(
          "CHESS.TRANSFORM.Knight", InstanceToolIcon.class);

      toolIcons[3] = (InstanceToolIcon) dialog.getSkinContentPane().findComponent(
          "CHESS.TRANSFORM.Rook", InstanceToolIcon.class);

      toolIcons[4] = (InstanceToolIcon) dialog.getSkinContentPane().findComponent(
          "CHESS.TRANSFORM.Qeen", InstanceToolIcon.class);

      bindChoiceListener(4);
      bindChoiceListener(3);
      bindChoiceListener(2);
      bindChoiceListener(1);
      
    } catch (Exception e) {
      e.printStackTrace();
    }

    // dialog stays null if the SkinDialog constructor threw, and then nothing is shown.
    if (dialog != null) {
      dialog.setVisible(true);
    }
  }

  final void hideDialog() {
    if (dialog != null) {
      dialog.setVisible(false);
    }
  }

  final void disposeDialog() {
    if (dialog != null) {
      dialog.dispose();
    }
  }

  /**
   * The ApplicationCallback hook is empty; button clicks are handled by the
   * TransformChoiceListener instances.
   */
  public void parseAction(
      InstanceQuery instanceQuery, String[] args, int type) {
  }
  
  /**
   * Each listener gets its own index, so the single dialog can tell its buttons apart.
   */
  private void bindChoiceListener(int i) {
    toolIcons[i].addActionListener(new TransformChoiceListener(this, i));
  }
}
