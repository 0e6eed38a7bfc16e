// Plain stand-in for the host messenger client (whose code can't be had), written for this plug-in.
package qnext.host;

import com.qnext.skin.Skin;
import com.qnext.skin.SkinFrame;
import com.qnext.skin.SkinRegistry;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import qnext.client.user.PeerNode;
import qnext.client.user.PeerServiceDescriptor;
import qnext.external.services.chess.ChessClient;
import qnext.external.services.chess.ChessConfiguration;
import qnext.external.services.chess.ChessService;
import qnext.services.api.BaseAPI;
import qnext.services.api.BroadcastNode;
import qnext.services.api.ClientAPI;
import qnext.services.api.PeerNetwork;
import qnext.services.api.ServerAPI;
import qnext.services.api.SkinAPI;

/**
 * The example host: the chess service and, for each name given, a user (UID 1001, 1002, ...) with
 * a chess window. Alice alone plays the computer, "Alice Bob" play each other, more names watch.
 * Each window's Chess menu opens the settings, whose saved string the users started later get,
 * and starts a new user. Closing a window closes that user's client.
 */
public final class ExampleHost {
    private final Skin skin = new Skin();
    private final ChessService service = new ChessService();
    private final PeerNetwork network = new PeerNetwork(service);
    private final ChessConfiguration configuration = new ChessConfiguration();
    private int nextUid = 1001;
    private int windows = 0;

    public static void main(String[] args) {
        String[] names = args.length > 0 ? args : new String[] { "Alice" };
        SwingUtilities.invokeLater(() -> new ExampleHost().start(names));
    }

    public void start(String[] names) {
        service.api = new ServerAPI(network);
        service.initializeService(System.getProperty("user.dir"), null);
        new SkinRegistry(skin).loadLanguage("qnservice");
        configuration.api = new BaseAPI(network, new SkinAPI(skin, null));
        for (String name : names) addUser(name);
    }

    /** The user comes online, its window is shown, then its client starts and joins the service. */
    public ChessClient addUser(String name) {
        int uid = nextUid++;
        SkinFrame frame = new SkinFrame(name);
        ClientAPI api = new ClientAPI(network, new SkinAPI(skin, frame), uid);
        BroadcastNode node = new BroadcastNode(network, api);
        ChessClient client = new ChessClient();

        JPanel panel = new JPanel(new BorderLayout());
        frame.getSkinContentPane().add(panel, BorderLayout.CENTER);
        frame.setJMenuBar(menuBar(frame));
        frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                client.closeClient();
                network.removeThread(node);
                frame.dispose();
                if (--windows == 0) System.exit(0);
            }
        });
        frame.setSize(client.getMinimumSize());
        frame.setLocation(680 * (windows % 2), 492 * (windows / 2 % 2));
        windows++;

        network.addPeer(new PeerNode(uid, name, "Online"));
        frame.setVisible(true);
        configuration.saveConfiguration();
        client.initializeClient(node, panel, new PeerServiceDescriptor(configuration.data));
        network.addThread(node);
        return client;
    }

    private JMenuBar menuBar(SkinFrame frame) {
        JMenu menu = new JMenu("Chess");
        menu.add("Settings...").addActionListener(e -> configuration.showProperties(frame));
        menu.add("New user...").addActionListener(e -> {
            String name = JOptionPane.showInputDialog(frame, "Name of the new user:");
            if (name != null && !name.isBlank()) addUser(name.trim());
        });
        JMenuBar bar = new JMenuBar();
        bar.add(menu);
        return bar;
    }
}
