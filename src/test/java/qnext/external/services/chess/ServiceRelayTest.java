package qnext.external.services.chess;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static qnext.external.services.chess.TestHost.await;
import static qnext.external.services.chess.TestHost.onEdt;

import com.qnext.skin.Skin;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

import qnext.client.user.PeerNode;
import qnext.services.DefaultClient;
import qnext.services.api.BroadcastNode;
import qnext.services.api.ClientAPI;
import qnext.services.api.PeerNetwork;
import qnext.services.api.ServerAPI;
import qnext.services.api.SkinAPI;

/** ChessService as the host routes to it, heard by recording clients. */
class ServiceRelayTest {

	/** A client that only records what its node delivers. */
	private static final class Recorder extends DefaultClient {
		final List<Object> heard = new ArrayList<>();

		@Override
		public boolean parseData(BroadcastNode node, Object data) {
			heard.add(data);
			return true;
		}
	}

	private final ChessService service = new ChessService();
	private final PeerNetwork network = new PeerNetwork(service);
	private final Skin skin = new Skin();

	private BroadcastNode join(Recorder client, int uid, String name) {
		network.addPeer(new PeerNode(uid, name, "Online"));
		BroadcastNode node = new BroadcastNode(network, new ClientAPI(network, new SkinAPI(skin, null), uid));
		client.initializeClient(node, new JPanel(), null);
		return node;
	}

	/** Runs the Swing queue dry: routing goes through invokeLater at most twice per message. */
	private static void settle() throws Exception {
		for (int i = 0; i < 3; i++) onEdt(() -> null);
	}

	private static List<Object> take(Recorder client) throws Exception {
		settle();
		return onEdt(() -> {
			List<Object> heard = new ArrayList<>(client.heard);
			client.heard.clear();
			return heard;
		});
	}

	@Test
	void relaysToEveryThreadAndKeepsThePlayerList() throws Exception {
		service.api = new ServerAPI(network);
		service.initializeService(".", null);
		Recorder ann = new Recorder();
		Recorder ben = new Recorder();
		BroadcastNode annNode = join(ann, 1001, "Ann");
		BroadcastNode benNode = join(ben, 1002, "Ben");

		network.addThread(annNode);
		assertEquals(List.of("MyUID___1001", "PlayCLR_", "PlayAdd_1001,Ann", "PlayDon_"), take(ann));
		network.addThread(benNode);
		// the new thread alone hears its own UID; everyone gets the whole list
		assertEquals(List.of("MyUID___1002", "PlayCLR_", "PlayAdd_1001,Ann", "PlayAdd_1002,Ben", "PlayDon_"), take(ben));
		assertEquals(List.of("PlayCLR_", "PlayAdd_1001,Ann", "PlayAdd_1002,Ben", "PlayDon_"), take(ann));

		// every message is echoed to every thread, the sender included (trimmed)
		benNode.broadcast("PlayMov_4143 ");
		assertEquals(List.of("PlayMov_4143"), take(ann));
		assertEquals(List.of("PlayMov_4143"), take(ben));

		// a name request is answered to all; an unknown UID gets no answer
		annNode.broadcast("UGetNam_1002");
		annNode.broadcast("UGetNam_1099");
		assertEquals(List.of("USetNam_1002,Ben"), take(ann));
		assertEquals(List.of("USetNam_1002,Ben"), take(ben));

		// a payload that is not text is refused and goes nowhere
		assertFalse(onEdt(() -> service.parseData(annNode, Integer.valueOf(7))));
		assertTrue(take(ann).isEmpty());

		// a removal reported while the thread is still listed: the removed user is left out
		onEdt(() -> { service.threadRemoved(benNode, 1002); return null; });
		assertEquals(List.of("MyUID___1002", "PlayCLR_", "PlayAdd_1001,Ann", "PlayDon_"), take(ben));
		assertEquals(List.of("PlayCLR_", "PlayAdd_1001,Ann", "PlayDon_"), take(ann));

		// as the host does it: the thread is gone, the rest hear the shorter list
		network.removeThread(benNode);
		await(() -> ann.heard.contains("PlayDon_"));
		assertEquals(List.of("PlayCLR_", "PlayAdd_1001,Ann", "PlayDon_"), take(ann));
		assertTrue(take(ben).isEmpty());
	}
}
