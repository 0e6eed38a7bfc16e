package qnext.external.services.chess.dialogs;

import com.qnext.skin.InstanceMenuItem;
import com.qnext.skin.SkinPopupMenu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

import qnext.external.services.chess.FrameLayout;
import qnext.external.services.chess.com.Game;
import qnext.services.api.SkinAPI;

/**
 * Builds a skinned context menu and shows it at the mouse event's position, all within the
 * constructor. The menu has three game actions, a separator, then three toggles for the 3D board,
 * sound and move animation. Toggle states are read from the current mode, the game's sound manager
 * and the layout. Each game action is disabled when the matching tool in the layout is disabled.
 * Every item reports its clicks to the given listener.
 */
public class PopupProperty implements ActionListener {

  
  public PopupProperty(ActionListener listener, 
      SkinAPI skinApi, MouseEvent e, boolean bTwoDmode, Game game, FrameLayout layout) 
  {
   
    SkinPopupMenu popupMenu = new SkinPopupMenu();
    popupMenu.setOpaque(false);
    popupMenu.setBorderPainted(false);

    skinApi.getSkin().skinMenu.initializePopup(popupMenu);  
    // Prefix shared by the three game-action item keys; the toggle items use their own keys.
    String qnService = "qnservice.MenuItem.chess.";
    
    InstanceMenuItem newGameInstanceMenuItem = skinApi.getSkin().skinMenu.constructMenuItem(
        qnService + "new_game_icon", null, this, popupMenu, 0);

    InstanceMenuItem offerDrawInstanceMenuItem = skinApi.getSkin().skinMenu.constructMenuItem(
        qnService + "draw_icon", null, this, popupMenu, 0);
    
    InstanceMenuItem resignInstanceMenuItem = skinApi.getSkin().skinMenu.constructMenuItem(
        qnService + "resign_icon", null, this, popupMenu, 0);
    
    skinApi.getSkin().skinMenu.addSeparator(popupMenu);
      
    InstanceMenuItem board3DMenuItem = skinApi.getSkin().skinMenu.constructMenuItem(
        "PLCHESSCLNT.MenuItem.3DBoard", null, this, popupMenu, 0);
    
    InstanceMenuItem soundMenuItem = skinApi.getSkin().skinMenu.constructMenuItem(
        "PLCHESSCLNT.MenuItem.Sound", null, this, popupMenu, 0);

    InstanceMenuItem moveAniMenuItem = skinApi.getSkin().skinMenu.constructMenuItem(
        "PLCHESSCLNT.MenuItem.Animation", null, this, popupMenu, 0);

    // The 3D item is checked when the board is not in 2D mode.
    board3DMenuItem.setState(!bTwoDmode);    
    soundMenuItem.setState(game.soundManager.isSoundOn());
    moveAniMenuItem.setState(layout.bAnimationOn);
    
    if ( !layout.startGameTool.isEnabled() )
      newGameInstanceMenuItem.setEnabled(false);
    
    if ( !layout.drawTool.isEnabled() )
      offerDrawInstanceMenuItem.setEnabled(false);
    
    if ( !layout.resignTool.isEnabled() )
      resignInstanceMenuItem.setEnabled(false);
    
        
    // Items are built with this object as their listener, and its actionPerformed does nothing;
    // clicks reach the caller through the listeners added here.
    newGameInstanceMenuItem.addActionListener(listener);
    offerDrawInstanceMenuItem.addActionListener(listener);
    resignInstanceMenuItem.addActionListener(listener);

    board3DMenuItem.addActionListener(listener);
    soundMenuItem.addActionListener(listener);
    moveAniMenuItem.addActionListener(listener);
    

    // Coordinates are relative to the component that received the mouse event.
    popupMenu.show(e.getComponent(), e.getX(), e.getY());
  }

  public void actionPerformed(ActionEvent e) {
    
  }
  
}
