package qnext.external.services.chess.com;

/**
 * Fixed-size list of messages.
 * <br>
 */
public class MessagesList {

    /**
     * Maximum messages stored
     */
    private static final int MESSAGE_SAVE_MAX = 50;
    private String[] messages;

    /**
     * Creates an empty message list
     * <br>
     */
    public MessagesList() {
        messages = new String[MESSAGE_SAVE_MAX];
    }


    /**
     * delete message
     *
     * @param i index of message in list
     */
    public void delete(int i) {
        // Leaves a hole; later messages are not shifted.
        messages[i] = null;

    }

    /**
     * @param i index of message in list
     * @return message at that index
     */
    public String getMessage(int i) {
        return messages[i];
    }

    /**
     * @return index of first non-null message
     */
    public int getFirstMessageIndex() {
        for (int i = 0; i < MESSAGE_SAVE_MAX; i++) {
            if (messages[i] != null) return i;
        }
        return -1;
    }

    /**
     * Add message to list after the last stored message
     *
     * @param message message string
     */
    public void add(String message) {
        int i;

        // Appends after the last non-null slot, so holes left by delete are not reused. For
        // example, with slots 0 and 5 filled the message goes to 6.
        for (i = MESSAGE_SAVE_MAX - 1; i >= 0; i--) {
            if (messages[i] != null) {
                break;
            }
        }
        // The list counts as full once slot 49 is used; the message is then dropped.
        if (i >= MESSAGE_SAVE_MAX - 1) {
            System.err.println("Error Message count: ");
            return;
        }

        if (i < 0) {
            messages[0] = message;
        } else {
            messages[i + 1] = message;
        }
    }

}
