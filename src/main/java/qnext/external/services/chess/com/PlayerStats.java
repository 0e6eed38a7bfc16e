package qnext.external.services.chess.com;

import java.util.StringTokenizer;

import qnext.external.services.chess.FrameLayout;

/**
 * Store information about player chess play for statistical reference.
 * Statistics include number of sessions played and length of those sessions
 * <br>
 */
final class PlayerStats {

    // base data stored in lines
    private int bankCents = 0;
    GameClock gameZoneTime = null;
    private int gameZoneOpenCount = 0;
    private int chessZoneOpenCount = 0;
    GameClock chessZoneTime = null;
    private int chessRating = -1;

    private GameProfile profile;

    /**
     * Constructor
     *
     * @param profile GameProfile parent
     */
    public PlayerStats(GameProfile profile) {
        this.profile = profile;

        gameZoneTime = new GameClock();
        chessZoneTime = new GameClock();
    }

    /**
     * Matches by prefix, so no key may be a prefix of another. The search stops at the first null
     * line.
     */
    private int indexOfLine(String szKey) {
        for (int i = 0; i < GameProfile.FILE_MAX_LINE; i++) {
            if (profile.szLines[i] == null) return -1;
            if (profile.szLines[i].startsWith(szKey)) return i;
        }
        return -1;
    }

    private String getOrCreateValue(String szKey, String szDefault) {
        int nIndex;
        // A missing key is appended with its default in the first free slot, which changes the
        // lines shared by all stats of the profile.
        if ((nIndex = indexOfLine(szKey)) == -1) {
            String szTemp;
            for (int i = 0; i < GameProfile.FILE_MAX_LINE; i++) {
                if (profile.szLines[i] != null) continue;
                szTemp = (szKey + ",");
                szTemp += (szDefault + ",");
                szTemp += GameProfile.LINE_END_SYMBOL;
                profile.szLines[i] = szTemp;
                nIndex = i;
                break;
            }
        }
        if (nIndex == -1) return null;
        try {
            String szStart = profile.szLines[nIndex];

            StringTokenizer st = new StringTokenizer(szStart, ",");

            // The value is the second comma token. The method returns null when lines are full or
            // the value is missing.
            szStart = st.nextToken();
            szStart = st.nextToken();

            return szStart;
        } catch (Exception ex) {
            return null;
        }
    }


    /**
     * @return chess rating
     */
    public final int getRating() {
        return chessRating;
    }

    /**
     * Sets the chess rating
     * <br>
     *
     * @param nValue chess rating
     */
    public final void setRating(int nValue) {
        chessRating = nValue;
    }

    /**
     * Compute and store difference between begin and end game state
     * <br>
     *
     * @param origin begin state
     * @param dest   end state
     */
    public final void computeDifference(PlayerStats origin, PlayerStats dest) {
        // Each write therefore counts exactly one session per zone.
        gameZoneOpenCount = 1;
        bankCents = dest.bankCents - origin.bankCents;
        // dest's clocks are copied here first, so the session's own clocks keep running on.
        gameZoneTime.copyFrom(dest.gameZoneTime);
        gameZoneTime.subtract(origin.gameZoneTime);

        chessZoneOpenCount = 1;
        // The rating difference is summed onto the stored rating by add().
        chessRating = dest.chessRating - origin.chessRating;
        chessZoneTime.copyFrom(dest.chessZoneTime);
        chessZoneTime.subtract(origin.chessZoneTime);
    }

    /**
     * Sum params for this statistic
     *
     * @param other to sum for this statistic
     */
    public final void add(PlayerStats other) {
        bankCents += other.bankCents;
        gameZoneTime.add(other.gameZoneTime);
        gameZoneOpenCount += other.gameZoneOpenCount;

        chessRating += other.chessRating;
        chessZoneOpenCount += other.chessZoneOpenCount;
        chessZoneTime.add(other.chessZoneTime);
    }

    /**
     * Only existing lines are replaced; missing keys are skipped. loadFromLines creates them
     * beforehand.
     */
    private boolean updateLine(String szKey, String szValue) {
        int nIndex;
        if ((nIndex = indexOfLine(szKey)) == -1) return false;
        String szTemp = (szKey + ",");
        szTemp += (szValue + ",");
        szTemp += GameProfile.LINE_END_SYMBOL;
        profile.szLines[nIndex] = szTemp;
        return true;
    }

    /**
     * Save information from statistic to the text lines
     */
    public final void saveToLines() {
        updateLine("BankCents", Integer.toString(bankCents));
        updateLine("GameZoneOpenCount", Integer.toString(gameZoneOpenCount));
        updateLine("GameZoneTime", gameZoneTime.toString());
        updateLine("ChessZoneOpenCount", Integer.toString(chessZoneOpenCount));
        updateLine("ChessZoneTime", chessZoneTime.toString());
        updateLine("ChessRating", Integer.toString(chessRating));
    }

    /**
     * look in text lines for data previously saved
     *
     * @return true if successful
     */
    public final boolean loadFromLines() {
        // default values
        GameClock zeroClock = new GameClock();
        // Defaults are used for absent keys; the rating starts at 1000.
        String szBankCents = getOrCreateValue("BankCents", Integer.toString(0));
        String szGameZoneOpenCount = getOrCreateValue("GameZoneOpenCount", "0");
        String szGameZoneTime = getOrCreateValue("GameZoneTime", zeroClock.toString());
        String szChessZoneOpenCount = getOrCreateValue("ChessZoneOpenCount", "0");
        String szChessZoneTime = getOrCreateValue("ChessZoneTime", zeroClock.toString());
        String szChessRating = getOrCreateValue("ChessRating", Integer.toString(1000));

        // A null or non-numeric value throws and the method returns false. Fields parsed before it
        // keep their new values.
        try {
            bankCents = Integer.valueOf(szBankCents);
            gameZoneOpenCount = Integer.valueOf(szGameZoneOpenCount);
            gameZoneTime.parse(szGameZoneTime);

            chessZoneOpenCount = Integer.valueOf(szChessZoneOpenCount);
            chessZoneTime.parse(szChessZoneTime);

            chessRating = Integer.valueOf(szChessRating);

        } catch (Exception ex) {
            return false;
        }

        return true;
    }

    /**
     * @return contents in statistic
     */
    @Override
    public final String toString() {
        String szOut;
        // The ';' order must match parse().
        szOut = Integer.toString(bankCents) + ";" +
                Integer.toString(gameZoneOpenCount) + ";" + gameZoneTime.toString() + ";" +
                Integer.toString(chessZoneOpenCount) + ";" + chessZoneTime.toString() + ";" +
                Integer.toString(chessRating) + ";";
        return szOut;
    }

    /**
     * @param layout gui reference for services textual labels like name of game
     * @return formatted text of times and number of times played
     */
    public final String getDisplayText(FrameLayout layout) {
        String szOut;

        szOut = layout.game.szChess + " - " + chessZoneTime.format() + " (" + Integer.toString(chessZoneOpenCount) + ")\n" +
                layout.game.szGames + " - " + gameZoneTime.format() + " (" + Integer.toString(gameZoneOpenCount) + ")";
        return szOut;
    }

    /**
     * parse contents of statistic string and store in statistic
     * <br>
     *
     * @param szIn string to store
     */
    public final void parse(String szIn) {

        // On a missing or bad token the error is printed and fields parsed before it are kept.
        StringTokenizer st = new StringTokenizer(szIn, ";");
        try {
            bankCents = Integer.valueOf(st.nextToken());

            gameZoneOpenCount = Integer.valueOf(st.nextToken());
            gameZoneTime.parse(st.nextToken());

            chessZoneOpenCount = Integer.valueOf(st.nextToken());
            chessZoneTime.parse(st.nextToken());

            chessRating = Integer.valueOf(st.nextToken());

        } catch (Exception ex) {
            System.err.println(ex.toString());
        }
    }
}
