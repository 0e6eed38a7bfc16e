// Plain stand-in for the host messenger client (whose code can't be had), written for this plug-in.
package qnext.services.api;

import java.io.File;

/** What a user's client sees of the host: BaseAPI plus the user's own thread and account folder. */
public class ClientAPI extends BaseAPI {
    private final int uid;

    public ClientAPI(PeerNetwork network, SkinAPI skin, int uid) {
        super(network, skin);
        this.uid = uid;
    }

    public int getClientThreadID() {
        return uid;
    }

    /**
     * The user's own folder, ending in a separator: <base>/<uid>/, where the base is the system
     * property chess.host.home or else <temp dir>/chess-host. Created when missing.
     */
    public String getAccountPath() {
        String base = System.getProperty("chess.host.home",
                System.getProperty("java.io.tmpdir") + File.separator + "chess-host");
        File folder = new File(base, Integer.toString(uid));
        folder.mkdirs();
        return folder.getPath() + File.separator;
    }
}
