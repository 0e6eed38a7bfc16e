package qnext.external.services.chess.com;

/**
 * Store list of usernames and uids
 * <br>
 */
public class ObserverList {

    /**
     * Maximum entries stored
     */
    private static final int OBSERVERS_MAX;

    static {
        OBSERVERS_MAX = 100;
    }


    private String[] names;
    private String[] uids;

    /**
     * Creates an empty list
     * <br>
     */
    public ObserverList() {
        names = new String[OBSERVERS_MAX];
        uids = new String[OBSERVERS_MAX];
    }

    /**
     * Reset all observers to null
     */
    public void clear() {
        for (int i = 0; i < OBSERVERS_MAX; i++) {
            names[i] = null;
            uids[i] = null;
        }
    }

    /**
     * Deletes an uid and shift all others after it down one
     *
     * @param uid remove uid if found
     */
    public void delete(String uid) {
        int i;
        for (i = 0; i < OBSERVERS_MAX; i++) {

            // Only the first matching uid is removed.
            if (uids[i] != null && uids[i].compareTo(uid) == 0) {
                names[i] = null;
                uids[i] = null;
                break;
            }
        }

        // A single pass closes the hole. Each move leaves a null right before the next entry, so
        // the whole tail moves down by one. The pass also runs when nothing was removed.
        for (i = 0; i < OBSERVERS_MAX - 1; i++) {
            if (uids[i] == null && uids[i + 1] != null) {
                names[i] = names[i + 1];
                uids[i] = uids[i + 1];
                names[i + 1] = null;
                uids[i + 1] = null;
            }
        }
    }

    /**
     * @param i index of username
     * @return username at index
     */
    public String getName(int i) {
        return names[i];
    }

    /**
     * Sets the username of a user at index
     *
     * @param i     index
     * @param value the username
     */
    public void setName(int i, String value) {
        names[i] = value;
    }

    /**
     * @param i index
     * @return uid of username at index
     */
    public String getUID(int i) {
        return uids[i];
    }

    /**
     * @return amount of non-null entries
     */
    public int getSize() {
        int nCount = 0;
        for (int i = 0; i < OBSERVERS_MAX; i++) {
            // Size counts uids only; names set without a uid are not counted.
            if (uids[i] != null) nCount++;
        }
        return nCount;
    }

    /**
     * Add entries to the list
     * <br>
     *
     * @param uid user id
     * @param name username
     */
    public void add(String uid, String name) {
        int i;

        for (i = 0; i < OBSERVERS_MAX; i++) {

            // Uses the first free slot with no duplicate check. The entry is silently ignored when
            // all 100 slots are taken.
            if (uids[i] == null) {
                uids[i] = uid;
                names[i] = name;
                break;
            }
        }
    }
}
