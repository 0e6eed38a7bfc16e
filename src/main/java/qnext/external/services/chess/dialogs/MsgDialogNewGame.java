/*
 * Builds a skinned question dialog with two options (ok, cancel) through ClientAPI and shows it;
 * NewGameDialogFrameListener reports the outcome to the ActionListener when it hides. The build is
 * a separate method, so setMessageText can dispose the current parent window, then build and show
 * a fresh dialog with the new text.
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
 * Question dialog with ok and cancel options
 *
 */
public class MsgDialogNewGame {

  ActionListener listener = null;
  private Skin skin = null;
  private String text = null;

  /**
   * Parent JDialog of the alert, kept so setMessageText can dispose it before rebuilding.
   */
  private JDialog dialog = null;
  
  AlertDialog alertDialog = null;
  
  boolean ignoreHide = false;
  
  private ClientAPI clientApi = null;
  
  public MsgDialogNewGame(ActionListener al, ClientAPI ca, SkinAPI sa, String msgText) {

    this.listener = al;
    this.clientApi = ca;
    
    this.skin = sa.getSkin();

    this.text = msgText;
    buildDialog();
  }
  
  
  private void buildDialog() {
    try {
      String title = skin.findStringTableEntry("IDS_CHESS_QNEXT_CHESS");
      
      //
      // Use the common alert dialog (skin)
      //
      ImageIcon informationIcon = Skin.findImage("Common.Information");
      
      String options[] = new String[2];
      options[0] = skin.findStringTableEntry("ok");           
      options[1] = skin.findStringTableEntry("cancel"); 

      
      dialog = new JDialog();
      alertDialog = clientApi.createAlertDialog(
        dialog, informationIcon, "question", text, title, options, 0, false);
      
      alertDialog.addSkinFrameListener(
          new NewGameDialogFrameListener(this));
      
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Every build, including each rebuild from setMessageText, ends by showing the dialog.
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
    this.ignoreHide = ignore;
    if ( null != alertDialog )
      alertDialog.hide();
  }
  
  public void setMessageText(String newText) {
    text = newText;
    // The old parent is disposed before buildDialog replaces both dialog and alertDialog;
    // ignoreHide keeps its current value across the rebuild.
    if ( null != dialog )
      dialog.dispose();
    buildDialog();
  }
}
