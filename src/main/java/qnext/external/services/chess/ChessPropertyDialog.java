package qnext.external.services.chess;

import com.qnext.skin.ApplicationCallback;
import com.qnext.skin.InstanceCheckBox;
import com.qnext.skin.InstanceQuery;
import com.qnext.skin.InstanceTextField;
import com.qnext.skin.Skin;
import com.qnext.skin.SkinDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

import qnext.services.api.SkinAPI;

/**
 * Properties dialog for the chess settings string. OK validates the two time fields and passes the
 * new string to the listener.
 */
public class ChessPropertyDialog implements ApplicationCallback {
    ChessParameters parameters = null;
    private InstanceTextField gameMinutesField = null;
    private InstanceTextField movesSecondsField = null;
    boolean timedGame;
    boolean timedMoves;

    private InstanceCheckBox moveTimerBox = null;

    private InstanceCheckBox gameTimerBox = null;
    /**
     * The last accepted settings string. revertToInitial restores the controls from it.
     */
    private String initialData;
    private String currentData = "";
    private Skin skin;

    /**
     * The parent frame.
     */
    private JFrame parentFrame;

    /**
     * The contained dialog.
     */
    private SkinDialog dialog = null;

    /**
     * The dialog action listener.
     */
    private ActionListener listener;

    /**
     * Creates a new instance of <code>ChessPropertyDialog</code>.
     *
     * @param listener    The listener for the <code>ACTION_PERFORMED</code> event fired on <code>OK</code> selection. This event is created when the <code>OK</code>
     *                    button is pushed. The listener receives the current set <code>data</code>.
     * @param skinAPI     The <code>SkinAPI</code> interface.
     * @param data        The initial data.
     * @param parentFrame The parent frame of the dialog.
     */
    public ChessPropertyDialog(ActionListener listener, SkinAPI skinAPI, String data, JFrame parentFrame) {
        this.skin = skinAPI.getSkin();
        this.parentFrame = parentFrame;
        this.listener = listener;
        parameters = new ChessParameters(data);

        // Empty or malformed input is replaced by the default settings string, so initialData
        // always holds a full string.
        if (data.length() != ChessParameters.DATA_LENGTH)
            data = parameters.toString();
        initialData = data;
        currentData = data;

        // If the skin dialog cannot be built, the fields can stay null. show and hide check dialog
        // for null.
        try {
            // Create the dialog.
            dialog = new SkinDialog(skin, this, parentFrame, "CHESS.PROPERTIES", "Default.Title", false, null);
            dialog.setResizable(false);
            moveTimerBox = ((InstanceCheckBox) dialog.getSkinContentPane().findComponent("CHESS.PROPERTIES.move.timer", InstanceCheckBox.class));
            gameTimerBox = ((InstanceCheckBox) dialog.getSkinContentPane().findComponent("CHESS.PROPERTIES.game.timer", InstanceCheckBox.class));
            gameMinutesField = ((InstanceTextField) dialog.getSkinContentPane().findComponent("CHESS.PROPERTIES.game.minutes", InstanceTextField.class));
            movesSecondsField = ((InstanceTextField) dialog.getSkinContentPane().findComponent("CHESS.PROPERTIES.move.seconds", InstanceTextField.class));

            gameMinutesField.setText(Integer.toString(parameters.getGameTime()));
            movesSecondsField.setText(Integer.toString(parameters.getMovesTime()));
            timedGame = parameters.getTimedGameOn();
            timedMoves = parameters.getTimedMovesOn();

            refreshControls();

            // Register the dialog frame listener.
            dialog.addSkinFrameListener(new PropertyDialogWindowAdapter(this));
            // Register the timer checkbox listeners.
            gameTimerBox.addActionListener(new DialogToggleListener(this));
            moveTimerBox.addActionListener(new DialogOptionToggleListener(this));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        show();
    }

    /**
     * Show the UI dialog.
     */
    public void show() {
        if (dialog != null) dialog.setVisible(true);
    }

    /**
     * Hide the UI dialog.
     */
    public void hide() {
        if (dialog != null) dialog.setVisible(false);
    }

    /**
     * Parses the received <code>SkinAction</code> command.
     *
     * @param instanceQuery The <code>ACTION</code> emitting <code>SkinInstance</code>.
     * @param args          The <code>SkinAction</code> parameters as <code>String Token Array</code>.
     * @param type          The <code>ACTION</code> type.
     */
    public void parseAction(InstanceQuery instanceQuery, String[] args, int type) {
        switch (type) {
            // Only type 3 actions for the CHESS.PROPERTIES skin with the "ok" argument are
            // handled. Everything else is ignored.
            case 3: {
                // Check for the right skin id.
                if (!args[1].equals("CHESS.PROPERTIES"))
                    return;
                if (args[2].equals("ok")) {
                    // User selected ok, check values and create return value.
                    String minutesText = gameMinutesField.getText();
                    String secondsText = movesSecondsField.getText();
                    int numGameTime = 0;
                    // Start verification of game time in minutes.
                    try {
                        numGameTime = Integer.parseInt(minutesText, 10);
                        // Zero or negative minutes fall back to the stored game time. A value that
                        // is not a number leaves the stored time and resets the field to it.
                        if (numGameTime <= 0)
                            numGameTime = parameters.getGameTime();
                        // Both timers are capped at 300. The fields are rewritten so the user sees
                        // the clamped value.
                        if (numGameTime > 300) { // max 300 minutes for a game
                            numGameTime = 300;
                            gameMinutesField.setText(Integer.toString(numGameTime));
                        }
                        parameters.setGameTime(numGameTime);
                    } catch (NumberFormatException e) {
                        numGameTime = parameters.getGameTime();
                        gameMinutesField.setText(Integer.toString(parameters.getGameTime()));
                    }
                    // Start verification of moves timer in seconds.
                    try {
                        int numMoveTime = Integer.parseInt(secondsText, 10);
                        if (numMoveTime <= 0)
                            numMoveTime = parameters.getMovesTime(); //reset to the stored moves time
                        if (numMoveTime > 300) { // max 300 seconds for moves timer
                            numMoveTime = 300;
                            movesSecondsField.setText(Integer.toString(numMoveTime));
                        }
                        // A move may not take longer than the whole game. A 2-minute game caps the
                        // move timer at 120 seconds.
                        if (numMoveTime > (numGameTime * 60)) {
                            numMoveTime = numGameTime * 60;
                            movesSecondsField.setText(Integer.toString(numMoveTime));
                        }
                        parameters.setMovesTime(numMoveTime);
                    } catch (NumberFormatException e) {
                        movesSecondsField.setText(Integer.toString(parameters.getMovesTime()));
                    }

                    if (timedGame)
                        parameters.setTimedGameOn(1);
                    else
                        parameters.setTimedGameOn(0);
                    if (timedMoves)
                        parameters.setTimedMovesOn(1);
                    else
                        parameters.setTimedMovesOn(0);

                    // Round-trips through the string so that the fields match exactly what is
                    // stored, including clamping.
                    currentData = parameters.toString();

                    parameters.stringToData(currentData);
                    refreshControls();

                    // Return the new data and close the dialog.
                    initialData = currentData;

                    // The listener receives the settings string as the action command.
                    listener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, initialData));

                    hide();
                }
            }
            break;

            default:
                break;
        }
    }

    /**
     * The minutes field is editable only when timedGame is on. The seconds field is editable only
     * when both timers are on.
     */
    final void refreshControls() {
        gameTimerBox.setSelected(timedGame);
        moveTimerBox.setSelected(timedMoves);
        moveTimerBox.setEnabled(timedGame);
        gameMinutesField.setEnabled(timedGame);
        movesSecondsField.setEnabled(timedMoves && timedGame);
    }

    /**
     * Discards unsaved edits by restoring the controls from the last accepted string.
     */
    final void revertToInitial() //revert controls to the initial config
    {
        parameters.stringToData(initialData);
        gameMinutesField.setText(Integer.toString(parameters.getGameTime()));
        movesSecondsField.setText(Integer.toString(parameters.getMovesTime()));
        timedGame = parameters.getTimedGameOn();
        timedMoves = parameters.getTimedMovesOn();
        refreshControls();
    }
}
