/*
 * Keeps session statistics as key,value lines in profile_services.dat, with the directory string
 * prefixed directly. Three PlayerStats share the szLines buffer: a base snapshot from start-up,
 * current figures updated during the session, and a delta. write takes current minus base, rereads
 * the file so figures written meanwhile are kept, adds the delta and writes the lines back.
 */
package qnext.external.services.chess.com;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.StringTokenizer;

/**
 * Store information about game for a user for statistical reference.
 * Statistics include number of sessions played and length of those sessions.
 * <br>
 */
public class GameProfile {

    /**
     * The first null entry ends the list for both lookup and writing.
     */
    public String[] szLines;

    public static final String LINE_END_SYMBOL = "\n";
    public static final int FILE_MAX_LINE = 100;

    private PlayerStats profileBase = null;
    PlayerStats profileCurrent = null;
    private PlayerStats profileDelta = null;
    private String directory = null;

    /**
     * Initialize statistics from the stored file.
     * Changes are written to the text file by calling write();
     * <br>
     *
     * @param directory file location
     */
    public GameProfile(String directory) {

        this.directory = directory;

        szLines = new String[FILE_MAX_LINE];
        for (int i = 0; i < FILE_MAX_LINE; i++) {
            szLines[i] = null;
        }

        profileBase = new PlayerStats(this);
        profileCurrent = new PlayerStats(this);
        profileDelta = new PlayerStats(this);

        // The first loadFromLines appends a default line for each missing key, so the later two
        // find every key.
        loadLines();

        profileBase.loadFromLines();
        profileCurrent.loadFromLines();
        profileDelta.loadFromLines();
    }

    /**
     * load statistics from file
     */
    private void loadLines() {

        try {
            byte[] ba = new byte[1000];
            String szFileIt;
            FileInputStream fileInputStream;

            // One read takes at most 1000 bytes; an empty file yields -1 and leaves the lines
            // untouched.
            int nCount = (fileInputStream = new FileInputStream(this.directory + "profile_services.dat")).read(ba);
            fileInputStream.close();
            if (nCount < 0) {
                return;
            }

            szFileIt = new String(ba);
            // Drops the last byte read, the trailing line end when the file has one.
            szFileIt = szFileIt.substring(0, nCount - 1);

            StringTokenizer stFileIt = new StringTokenizer(szFileIt, GameProfile.LINE_END_SYMBOL);

            String szItem;
            int nStrIndex = 0;
            // Empty tokens are skipped; a 101st line throws inside the try and is discarded, as is
            // a missing file.
            while (stFileIt.hasMoreTokens()) {
                if ((szItem = stFileIt.nextToken()).length() != 0) {
                    szLines[nStrIndex] = szItem + GameProfile.LINE_END_SYMBOL;
                    nStrIndex++;
                }
            }
        } catch (Exception e) {
        }
        return;
    }

    /**
     * Log current statistics to file
     *
     * @return true if successful
     */
    public boolean write() {
        int nCount;
        // Open counts in the delta are fixed at 1, so each write adds one session to both counts.
        profileDelta.computeDifference(this.profileBase, this.profileCurrent);
        loadLines();
        profileBase.loadFromLines();
        profileBase.add(this.profileDelta);
        profileBase.saveToLines();
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(this.directory + "profile_services.dat");

            for (int i = 0; i < FILE_MAX_LINE; i++) {
                if (szLines[i] == null) {
                    break;
                }
                nCount = szLines[i].length();
                fileOutputStream.write(szLines[i].getBytes(), 0, nCount);
            }
            fileOutputStream.close();
        } catch (Exception ex) {
            // Returns false after base has already been updated in memory.
            return false;
        }

        return true;
    }


}
