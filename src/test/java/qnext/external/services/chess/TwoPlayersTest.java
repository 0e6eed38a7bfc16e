/*
 * Two users of the example host, Alice as white and Bob as black, run through a proposal, moves,
 * draw offers and resignations. Each test builds its own TestHost and drives the dialogs with
 * press, which clicks a button in any showing dialog. It reads every Swing field through onEdt and
 * polls for network effects with await, so no assertion races the event thread.
 */
package qnext.external.services.chess;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static qnext.external.services.chess.TestHost.await;
import static qnext.external.services.chess.TestHost.onEdt;
import static qnext.external.services.chess.TestHost.press;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;

import javax.swing.JTextArea;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import qnext.external.services.chess.com.Game;

/** Alice (white) and Bob (black) play each other, offer draws and resign. */
class TwoPlayersTest {

	/** A test that fails half way must not leave its dialogs to the next one's press. */
	@AfterEach
	void closeDialogs() throws Exception {
		// press searches every showing dialog, so a stray dialog left over here would take the
		// next test's "OK" or "Cancel" click.
		TestHost.closeDialogs();
	}

	private static String result(FrameLayout layout) {
		return layout.match.getGameModel().getResult();
	}

	/** The message of the shown dialog that has one (the alert dialogs show it in a text area), or null. */
	private static String shownMessage() throws Exception {
		// Windows are scanned in Window.getWindows order, and the first showing dialog holding a
		// text area wins, so two open alerts would hide the second one's text.
		return onEdt(() -> {
			for (Window window : Window.getWindows()) {
				String text = window instanceof Dialog && window.isShowing() ? message(window) : null;
				if (text != null) return text;
			}
			return null;
		});
	}

	private static String message(Component c) {
		if (c instanceof JTextArea) return ((JTextArea) c).getText();
		String text = null;
		// Depth first: once a child subtree yields a text area's text, the remaining siblings are
		// skipped by the text == null guard.
		if (c instanceof Container) for (Component child : ((Container) c).getComponents()) if (text == null) text = message(child);
		return text;
	}

	/** Both sides show the result, and the tools are back to Play only. */
	private static void awaitEnd(FrameLayout alice, FrameLayout bob, String result, String status) throws Exception {
		// The result and the status line arrive separately on each side, so both are awaited
		// before the tools are checked in one pass on the Swing thread.
		await(() -> result.equals(result(alice)) && result.equals(result(bob)));
		await(() -> status.equals(alice.textGameStatus.getText()) && status.equals(bob.textGameStatus.getText()));
		onEdt(() -> {
			for (FrameLayout side : new FrameLayout[] { alice, bob }) {
				// Status 1 is the same value the cancelled proposal leaves in the first test,
				// checked here for both sides after any ending.
				assertEquals(1, side.game.getGameStatus());
				assertTrue(side.startGameTool.isEnabled());
				assertFalse(side.drawTool.isEnabled() || side.resignTool.isEnabled());
			}
			return null;
		});
	}

	@Test
	void bobIsProposedAGameCancelsThenPlaysIt() throws Exception {
		TestHost host = new TestHost("Alice", "Bob");
		FrameLayout alice = host.layout(0), bob = host.layout(1);
		onEdt(() -> {
			assertEquals("Alice", bob.textPlayerWhiteName.getText());
			assertEquals("Bob", bob.textPlayerBlackName.getText());
			assertEquals("Bob", alice.textPlayerBlackName.getText());
			// TestHost waited for both name fields, so Bob's layout already knows he holds the
			// black seat.
			assertEquals(bob.game.getMyUID(), bob.game.getBlackPlayerUID());
			return null;
		});

		onEdt(() -> { alice.startGameTool.doClick(); return null; });
		press("OK");
		// Bob's dialog flag and Alice's "Waiting" status are awaited together, because
		// shownMessage would otherwise find no dialog or Alice's own.
		await(() -> bob.game.bDialogNewGameActive && alice.textGameStatus.getText().startsWith("Waiting"));
		assertEquals("Alice proposes a new game.\n \nMinutes per game: 10\nSeconds per move: 5", shownMessage());
		assertFalse(alice.startGameTool.isEnabled());
		press("Cancel");
		await(() -> alice.textGameStatus.getText().equals("Bob cancelled the new game.")
				&& bob.textGameStatus.getText().equals("Bob cancelled the new game."));
		// A cancel puts both sides back to a state where either can propose again.
		assertTrue(alice.startGameTool.isEnabled() && bob.startGameTool.isEnabled() && bob.game.getGameStatus() == 1);

		host.startGame();
		await(() -> bob.game.getGameStatus() == Game.GAME_START);
		assertFalse(bob.game.isMyWhite());
		// Alice's move reaches Bob animated (the piece travels from e2 to e4 on his board), and back
		host.move(0, "4143");
		// readyForMove turning true marks the end of the animation on Bob's board, so the track
		// points below are complete.
		await(() -> bob.movesGameDone.equals("4143_") && bob.readyForMove);
		onEdt(() -> {
			// Square [4][1] is e2 and [4][3] is e4. The track's first point sits on e2 and its
			// sixth, index 5, on e4, and the landed square is named "43P" after its coordinates
			// and piece.
			assertEquals(bob.board2D.imageBoardSquare2D[4][1].getLocation(), bob.pTrackStonePt[0]);
			assertEquals(bob.board2D.imageBoardSquare2D[4][3].getLocation(), bob.pTrackStonePt[5]);
			assertEquals("43P", bob.board2D.imageBoardSquare2D[4][3].getName());
			assertTrue(bob.game.isMyTurn());
			return null;
		});
		host.move(1, "4644");
		// In the history table column 2 holds white's move and column 4 black's, so row 0 reads e4
		// and then e5.
		await(() -> alice.movesGameDone.equals("4143_4644_") && "e5\n".equals(alice.listMoveHistory.getValueAt(0, 4)));
		onEdt(() -> {
			assertEquals(alice.board2D.imageBoardSquare2D[4][6].getLocation(), alice.pTrackStonePt[0]);
			assertEquals("44p", alice.board2D.imageBoardSquare2D[4][4].getName());
			assertEquals("e4\n", alice.listMoveHistory.getValueAt(0, 2));
			assertEquals("White to move", alice.textGameStatus.getText());
			return null;
		});
	}

	@Test
	void aDrawOfferIsAgreed() throws Exception {
		TestHost host = new TestHost("Alice", "Bob");
		FrameLayout alice = host.layout(0), bob = host.layout(1);
		host.startGame();
		onEdt(() -> { bob.drawTool.doClick(); return null; });
		await(() -> alice.game.bDialogDrawActive);
		assertEquals("Bob offers a draw.", shownMessage());
		assertFalse(bob.game.bDialogDrawActive);
		press("OK");
		awaitEnd(alice, bob, "Draw (By agreement)", "Draw by agreement");
	}

	@Test
	void aDrawOfferIsCancelledOrPlayedToTheEnd() throws Exception {
		TestHost host = new TestHost("Alice", "Bob");
		FrameLayout alice = host.layout(0), bob = host.layout(1);
		host.startGame();
		onEdt(() -> { alice.drawTool.doClick(); return null; });
		await(() -> bob.game.bDialogDrawActive);
		// Cancel is the refusal that keeps the game going, unlike "Play to end" further down.
		press("Cancel");
		// nothing is sent: the game goes on, Draw still offered on both sides
		host.move(0, "4143");
		await(() -> bob.movesGameDone.equals("4143_"));
		onEdt(() -> {
			assertEquals(Game.GAME_START, bob.game.getGameStatus());
			assertEquals("Black to move", bob.textGameStatus.getText());
			assertTrue(alice.drawTool.isEnabled() && bob.drawTool.isEnabled());
			alice.drawTool.doClick();
			return null;
		});
		await(() -> bob.game.bDialogDrawActive);
		// "Play to end" disables Draw on both boards for the rest of this game.
		press("Play to end");
		await(() -> !alice.drawTool.isEnabled() && !bob.drawTool.isEnabled());
		// an offer that still arrives is not shown any more; the game goes on
		onEdt(() -> { alice.messageRunnble.setBroadcastMessage("PlDrawC_" + alice.game.getMyUID()); return null; });
		// A dialog that never appears cannot be awaited, so a fixed pause gives the message time
		// to arrive before checking that nothing is shown.
		Thread.sleep(1500);
		assertEquals(null, shownMessage());
		onEdt(() -> {
			assertFalse(bob.game.bDialogDrawActive);
			assertTrue(alice.resignTool.isEnabled() && bob.resignTool.isEnabled());
			return null;
		});
		// Bob can still move, which proves the late offer did not stop the game.
		host.move(1, "4644");
	}

	@Test
	void eitherSideResigns() throws Exception {
		TestHost host = new TestHost("Alice", "Bob");
		FrameLayout alice = host.layout(0), bob = host.layout(1);
		host.startGame();
		onEdt(() -> { alice.resignTool.doClick(); return null; });
		awaitEnd(alice, bob, "0-1 (White Resigned)", "White resigned: Black wins");
		// A second game starts from the ended state, so the reset tools allow a new Play; both
		// resign directions end with the winner named in result and status.
		host.startGame();
		onEdt(() -> { bob.resignTool.doClick(); return null; });
		awaitEnd(alice, bob, "1-0 (Black Resigned)", "Black resigned: White wins");
	}
}
