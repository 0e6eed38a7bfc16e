package qnext.external.services.chess;

import com.qnext.skin.InstanceMenuItem;
import com.qnext.skin.SkinFrame;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

import qnext.client.user.PeerServiceDescriptor;
import qnext.services.DefaultClient;
import qnext.services.api.BroadcastNode;

/**
 * The client implementation of the chess service.
 */
public class ChessClient extends DefaultClient implements ActionListener {
    /**
     * Set only by a successful initializeClient. The other methods dereference it.
     */
    private ChessServiceCallback controller = null;

    /**
     * Return the name of the <code>Chess Client</code> service.
     *
     * @return the name
     */
    public String getName() {
        return "Chess Client";
    }

    /**
     * Returns the service identification as a primary key.
     *
     * @return The primary key.
     */
    public String getIdentification() {
        return "PLCHESSCLNT";
    }

    /**
     * Returns the logical version of the service.
     *
     * @return The version.
     */
    public String getVersion() {
        return "03.00.05.75";
    }

    /**
     * Returns the minimum dimension of the service.
     *
     * @return The dimension.
     */
    public Dimension getMinimumSize() {
        return new Dimension(400, 300);
    }

    /**
     * Tells if the client supports implied invitations.
     *
     * @return Always <code>true</code>.
     */
    public boolean supportsImpliedInvites() {
        return true;
    }

    /**
     * Initializes a provided client.
     *
     * @param newBroadcastNode The <code>BroadcastNode</code> service.
     * @param panel            The JPanel of the main application where the client instance UI components should be added.
     * @param p2pDescriptor    The <code>P2P Service Descriptor</code>.
     * @return <code>true</code> if the client has initialized with success, otherwise <code>false</code>.
     */
    @Override
    public boolean initializeClient(BroadcastNode newBroadcastNode, JPanel panel, PeerServiceDescriptor p2pDescriptor) {
        // The super call runs first, so api and component are set before the controller uses them.
        super.initializeClient(newBroadcastNode, panel, p2pDescriptor);

        // Returns false without a descriptor or when building the controller throws. In both cases
        // controller stays null.
        if (p2pDescriptor != null) {
            try {
                controller = new ChessServiceCallback(api, (SkinFrame) api.skin.getFrame(2), panel,
                        api.skin, newBroadcastNode, p2pDescriptor.getData());
                return true;
            } catch (Exception ex) {
                ex.printStackTrace();

                return false;
            }
        }
        return false;
    }

    /**
     * Closes and removes the client of the application.
     */
    @Override
    public void closeClient() {
        // Event listeners are removed and the three timers stopped before the rating and profile
        // are written. That way no tick or event changes game state during shutdown.
        super.closeClient();
        controller.frameLayout.removeEventListener();
        controller.frameLayout.gameTimer.stop();
        controller.frameLayout.updateTimer.stop();
        controller.frameLayout.refreshTimer.stop();
        if (controller.frameLayout.game != null) controller.frameLayout.game.calcPlayersRating(true);
        controller.frameLayout.profile.write();
        if (controller.frameLayout.game != null) controller.frameLayout.game.closeGameDialogs();
        api.skin.getUtility().removeChildTemplate((SkinFrame) api.skin.getFrame(2), component);
    }

    /**
     * Parse the incoming peer node data events.
     *
     * @param newBroadcastNode The sending <code>BroadcastNode</code>.
     * @param receiveData      The received data (usually a string).
     * @return Always <code>true</code>.
     */
    public boolean parseData(BroadcastNode newBroadcastNode, Object receiveData) {
        // Every payload is handled as its toString() form. A null payload throws
        // NullPointerException.
        controller.frameLayout.messageParseData(receiveData.toString());

        return true;
    }

    /**
     * Handles the <code>SkinMenuItem</code> event.
     *
     * @param event The <code>EVENT</code>.
     */
    public void actionPerformed(ActionEvent event) {
        // The event source must be an InstanceMenuItem, or this cast throws ClassCastException.
        // The handler only logs the item ID.
        System.err.println("Menu item: " + api.skin.getSkin().skinMenu.getMenuItemID((InstanceMenuItem) event.getSource()));
    }
}
