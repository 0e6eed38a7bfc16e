/*
 * Holds the eleven-digit local settings string and its parsed values: digit 0 is sound, 1 the 3D
 * board, 2 the brane level, 3 the timed game and 4 the timed moves. Digits 5 to 7 hold the game
 * minutes and 8 to 10 the move seconds. Getters parse the stored string, setters change the
 * fields, and toString rebuilds the string from the fields.
 */
package qnext.external.services.chess;

public class ChessParameters {
    public static final int DATA_LENGTH = 11; //the length of the local settings string

    private String data;
    private int sound = 1;
    private int board3D = 0;
    private int braneLevel = 0;
    private int timedGame = 1;
    private int timedMoves = 1;
    private int gameTime = 10; //minutes
    private int movesTime = 5; //seconds

    /**
     * this constructor accepts a settings string of length 11
     */
    public ChessParameters(String string) {
        // Only a string of exactly DATA_LENGTH is parsed. An empty string or any other length
        // keeps the defaults, giving "10011010005", and a null string throws NullPointerException
        // here.
        if (!string.equals("")) {
            if (string.length() == DATA_LENGTH) {
                stringToData(string);
            } else {
                data = toString();
            }
        } else {
            data = toString();
        }
    }

    /**
     * Stores the string, then copies each parsed value into the fields so that toString reproduces
     * it; a non-digit at any position throws NumberFormatException.
     */
    public void stringToData(String string) {
        data = string;
        if (getSoundOn())
            sound = 1;
        else
            sound = 0;
        if (get3DBoardOn())
            board3D = 1;
        else
            board3D = 0;
        if (getTimedMovesOn())
            setTimedMovesOn(1);
        else
            setTimedMovesOn(0);
        if (getTimedGameOn())
            setTimedGameOn(1);
        else
            setTimedGameOn(0);
        braneLevel = getBraneLevel();
        setGameTime(getGameTime());
        setMovesTime(getMovesTime());
    }

    public boolean getSoundOn() {
        // Only the digit 1 counts as on; any other digit means off.
        if (Integer.parseInt(data.substring(0, 1), 10) == 1)
            return true;
        else
            return false;
    }

    public boolean get3DBoardOn() {
        if (Integer.parseInt(data.substring(1, 2), 10) == 1)
            return true;
        else
            return false;
    }

    public int getBraneLevel() {
        return Integer.parseInt(data.substring(2, 3), 10);
    }

    public boolean getTimedGameOn() {
        if (Integer.parseInt(data.substring(3, 4), 10) == 1)
            return true;
        else
            return false;
    }

    /**
     * Setters change only the fields, and getters keep reading data until stringToData(toString())
     * stores the new string.
     */
    public void setTimedGameOn(int nStatus) {
        timedGame = nStatus;
    }

    public boolean getTimedMovesOn() {
        if (Integer.parseInt(data.substring(4, 5), 10) == 1)
            return true;
        else
            return false;
    }

    public void setTimedMovesOn(int nStatus) {
        timedMoves = nStatus;
    }

    public int getGameTime() {
        return Integer.parseInt(data.substring(5, 8), 10);
    }

    public void setGameTime(int nTime) {
        gameTime = nTime;
    }

    public int getMovesTime() {
        return Integer.parseInt(data.substring(8, 11), 10);
    }

    public void setMovesTime(int nTime) {
        movesTime = nTime;
    }

    @Override
    public final String toString() {
        String sound_x = Integer.toString(sound, 10);
        String board3D_x = Integer.toString(board3D, 10);
        String timedGame_x = Integer.toString(timedGame, 10);
        String timedMoves_x = Integer.toString(timedMoves, 10);
        // A brane level outside 0 to 9 would not fit in one digit, so it is reset to 0, in the
        // field as well.
        if (braneLevel > 9 || braneLevel < 0) braneLevel = 0;
        String braneLevel_x = Integer.toString(braneLevel, 10);
        String gameTime_x, movesTime_x; //3 bytes each
        String x = Integer.toString(gameTime, 10);
        // Times are zero-padded to three digits, so 10 becomes "010" and 5 becomes "005".
        if (x.length() == 1) x = "00" + x;
        else if (x.length() == 2) x = "0" + x;
        gameTime_x = x;
        x = Integer.toString(movesTime, 10);
        if (x.length() == 1) x = "00" + x;
        else if (x.length() == 2) x = "0" + x;
        movesTime_x = x;

        return sound_x + board3D_x + braneLevel_x + timedGame_x + timedMoves_x + gameTime_x + movesTime_x;
    }

} //public class ChessParameters
