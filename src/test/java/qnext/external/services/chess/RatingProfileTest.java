/*
 * Checks ratings against the player profiles written to disk. The first test resigns a game and
 * reads Bob's stored rating after his client closes. It then starts a new ExampleHost on the same
 * home directory and expects the rating back. The second closes a client mid-game with a draw
 * offer open, checks timers, dialog, panel and the loss in the profile, then closes a client whose
 * board was never built.
 */
package qnext.external.services.chess;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static qnext.external.services.chess.TestHost.await;
import static qnext.external.services.chess.TestHost.onEdt;

import java.awt.Dialog;
import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

import com.qnext.skin.Skin;
import com.qnext.skin.SkinFrame;

import qnext.client.user.PeerServiceDescriptor;
import qnext.host.ExampleHost;
import qnext.services.api.BroadcastNode;
import qnext.services.api.ClientAPI;
import qnext.services.api.PeerNetwork;
import qnext.services.api.SkinAPI;

/** Ratings at a game's end, the profile written on close and read back, and the client's close. */
class RatingProfileTest {

	@Test
	void aResignationMovesBothRatingsAndTheAccountKeepsThem() throws Exception {
		TestHost host = new TestHost("Alice", "Bob");
		host.startGame();
		onEdt(() -> { host.layout(0).resignTool.doClick(); return null; });
		for (int i = 0; i < 2; i++) {
			FrameLayout window = host.layout(i);
			// White resigned with both sides at 1000, so 16 points move: white 984 and black 1016,
			// the same in both windows.
			await(() -> window.textPlayerWhiteRating.getText().equals("984")
					&& window.textPlayerBlackRating.getText().equals("1016"));
		}

		onEdt(() -> { host.clients.get(1).closeClient(); return null; });
		// Closing Bob's client writes his profile under the home directory, in the folder named by
		// his UID, 1002.
		assertTrue(profile(host, 1002).contains("ChessRating,1016,"));

		// the same accounts started again: Bob's stored rating is what both windows show
		System.setProperty("chess.host.home", host.home);
		// chess.host.home points the new host at the same folders. Only Bob's client was closed,
		// so only his 1016 was written, and Alice shows 1000 again.
		List<ChessClient> later = onEdt(() -> {
			ExampleHost again = new ExampleHost();
			again.start(new String[0]);
			return List.of(again.addUser("Alice"), again.addUser("Bob"));
		});
		for (ChessClient client : later) {
			// The rating label can be null before the new window's board is built, hence the null
			// check before reading it.
			await(() -> TestHost.layoutOf(client).textPlayerBlackRating != null
					&& TestHost.layoutOf(client).textPlayerBlackRating.getText().equals("1016")
					&& TestHost.layoutOf(client).textPlayerWhiteRating.getText().equals("1000"));
		}
	}

	@Test
	void closingLeavesTheRunningGameAsALossAndTakesTheWindowDown() throws Exception {
		TestHost host = new TestHost("Alice", "Bob");
		host.startGame();
		FrameLayout bob = host.layout(1);
		Set<Window> before = Set.of(Window.getWindows());
		onEdt(() -> { host.layout(0).drawTool.doClick(); return null; });	// Bob gets the draw offer
		Dialog[] offer = { null };
		// The offer is caught as the Dialog shown since the snapshot, so its hiding can be checked
		// after the close.
		await(() -> bob.game.bDialogDrawActive && (offer[0] = shownSince(before)) != null);

		ChessClient client = host.clients.get(1);
		JPanel panel = client.component;
		onEdt(() -> {
			client.closeClient();
			assertFalse(bob.gameTimer.isRunning() || bob.updateTimer.isRunning() || bob.refreshTimer.isRunning());
			assertFalse(offer[0].isShowing());
			assertNull(panel.getParent());
			return null;
		});
		// Leaving a running game counts as Bob's loss, so his profile holds 984 and Alice's window
		// shows her 1016.
		assertTrue(profile(host, 1002).contains("ChessRating,984,"));
		FrameLayout alice = host.layout(0);
		await(() -> alice.textPlayerWhiteRating.getText().equals("1016")
				&& alice.textPlayerBlackRating.getText().equals("984"));

		// a client closed before its window is first shown, so before its board is built, closes all the same
		onEdt(() -> {
			// The network, frame and a ClientAPI with UID 1009 are put together by hand and the
			// frame is never shown, so the game is still null when closeClient runs.
			PeerNetwork network = new PeerNetwork(new ChessService());
			SkinFrame frame = new SkinFrame("Carol");
			JPanel view = new JPanel();
			frame.getSkinContentPane().add(view);
			ChessClient carol = new ChessClient();
			ClientAPI api = new ClientAPI(network, new SkinAPI(new Skin(), frame), 1009);
			carol.initializeClient(new BroadcastNode(network, api), view, new PeerServiceDescriptor(""));
			carol.closeClient();
			assertNull(TestHost.layoutOf(carol).game);
			assertNull(view.getParent());
			return null;
		});
	}

	private static String profile(TestHost host, int uid) throws Exception {
		return Files.readString(Path.of(host.home, Integer.toString(uid), "profile_services.dat"));
	}

	/** A dialog shown since then. */
	private static Dialog shownSince(Set<Window> before) {
		for (Window window : Window.getWindows()) {
			if (window instanceof Dialog && window.isShowing() && !before.contains(window)) return (Dialog) window;
		}
		return null;
	}
}
