/*
 * Builds a skinned question dialog with three options (ok, play to end, cancel) through ClientAPI
 * and shows it at once from the constructor. DrawDialogFrameListener reports the outcome to the
 * ActionListener when the dialog hides. Calling hide(true) sets ignoreHide first, so the listener
 * skips that one report.
 */
package qnext.external.services.chess.dialogs;

import com.qnext.skin.Skin;

import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JDialog;

import qnext.client.dialog.AlertDialog;
import qnext.services.api.ClientAPI;
import qnext.services.api.SkinAPI;

/**
 * Question dialog with ok, play-to-end and cancel options
 *
 */
public class MsgDialogDraw {

  ActionListener listener = null;
  private Skin skin = null;
  private String text = null;

  /**
   * Package-visible so DrawDialogFrameListener can read and reset it.
   */
  boolean ignoreHide = false;
  
  /**
   * Stays null if building the dialog throws; show() and hide() then do nothing.
   */
  AlertDialog alertDialog = null;
  
  private ClientAPI clientApi = null;

  
  public MsgDialogDraw(ActionListener al, ClientAPI ca, SkinAPI sa, String msgText) {

    this.listener = al;
    this.clientApi = ca;
    this.skin = sa.getSkin();

    this.text = msgText;    
    
    try {
      String title = skin.findStringTableEntry("IDS_CHESS_QNEXT_CHESS");
      
      //
      // Use the common alert dialog (skin)
      //
      ImageIcon warningIcon = Skin.findImage("Common.Warning");
      
      String options[] = new String[3];
      options[0] = skin.findStringTableEntry("ok");  
      options[1] = skin.findStringTableEntry("IDS.GAME.PLAY_TO_END");          
      options[2] = skin.findStringTableEntry("cancel"); 

      
      JDialog parent = new JDialog();
      alertDialog = clientApi.createAlertDialog(
        parent, warningIcon, "question", text, title, options, 0, false);
      
      alertDialog.addSkinFrameListener( new DrawDialogFrameListener(this) );      

    } catch (Exception e) {
      e.printStackTrace();
    }
    // Called even after a failed build; show() guards against a null alertDialog.
    show();  
  }
  
  public void show() {
    if ( null != alertDialog )
      alertDialog.show();
  }
  
   
  /**
   * 
   * @param ignore true to send no answer when the dialog is hidden next
   */
  public void hide(boolean ignore) {
    // Set before hiding, so the frame listener already sees the new value when it handles this
    // hide.
    this.ignoreHide = ignore;
    if ( null != alertDialog )
      alertDialog.hide();
  }
  
}
