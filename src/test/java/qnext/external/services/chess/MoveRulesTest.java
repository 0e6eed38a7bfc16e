package qnext.external.services.chess;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static qnext.external.services.chess.TestHost.await;
import static qnext.external.services.chess.TestHost.onEdt;
import static qnext.external.services.chess.TestHost.press;


import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import qnext.external.services.chess.com.Game;

/** The click-click rules the two-player tests rest on: selection, destinations, sending, promotion. */
class MoveRulesTest {

	@AfterEach
	void closeDialogs() throws Exception {
		TestHost.closeDialogs();
	}

	@Test
	void onlyTheSideToMoveSelectsAndOnlyLegalTargetsMove() throws Exception {
		TestHost host = new TestHost("Alice", "Bob", "Carol");
		FrameLayout alice = host.layout(0), bob = host.layout(1), carol = host.layout(2);
		host.startGame();
		await(() -> carol.bYouObserver && bob.game.getGameStatus() == Game.GAME_START);
		onEdt(() -> {
			// not Bob's turn; not Alice's piece
			assertEquals("", bob.clickSquare("46"));
			assertFalse(bob.bPieceSelected);
			assertEquals("", alice.clickSquare("46"));
			assertFalse(alice.bPieceSelected);
			// e2 marks e3 and e4 only; e5 is refused and e2 stays selected
			assertEquals("", alice.clickSquare("41"));
			assertTrue(alice.isSelected(4, 1) && alice.bDestinationPly[4][2] && alice.bDestinationPly[4][3]);
			assertFalse(alice.bDestinationPly[4][4]);
			assertEquals("", alice.clickSquare("44"));
			assertTrue(alice.isSelected(4, 1));
			// another own piece takes the selection over
			assertEquals("", alice.clickSquare("31"));
			assertTrue(alice.isSelected(3, 1) && alice.bDestinationPly[3][3]);
			assertEquals("3133", alice.clickSquare("33"));
			// the same move is sent once, and an observer sends none
			assertTrue(alice.sendMoveMessage("3133"));
			assertFalse(alice.sendMoveMessage("3133"));
			assertFalse(carol.sendMoveMessage("4644"));
			return null;
		});
		await(() -> bob.movesGameDone.equals("3133_") && bob.readyForMove);
		host.move(1, "4644");
		await(() -> alice.movesGameDone.contains("4644") && alice.readyForMove);
		assertEquals("3133_4644_", alice.movesGameDone);
	}

	@Test
	void aPawnIsPromotedToThePieceChosen() throws Exception {
		TestHost host = new TestHost("Alice", "Bob");
		FrameLayout alice = host.layout(0), bob = host.layout(1);
		host.startGame();
		// 1. h4 g5 2. hxg5 Nf6 3. g6 e6 4. gxh7 Rg8
		String[] moves = { "7173", "6664", "7364", "6755", "6465", "4645", "6576", "7767" };
		for (int i = 0; i < moves.length; i++) {
			FrameLayout next = host.layout((i + 1) % 2);
			host.move(i % 2, moves[i]);
			await(() -> next.readyForMove && next.game.isMyTurn());
		}
		// 5. h8: the transform dialog (modal) asks for the piece, and Rook is pressed
		SwingUtilities.invokeLater(() -> {
			alice.clickSquare("76");
			alice.sendMoveMessage(alice.clickSquare("77"));
		});
		press("Rook");
		await(() -> bob.movesGameDone.endsWith("7677R_") && bob.readyForMove);
		await(() -> "h8=R\n".equals(alice.listMoveHistory.getValueAt(4, 2)));
		onEdt(() -> {
			assertEquals("77R", bob.board2D.imageBoardSquare2D[7][7].getName());
			assertEquals("77R", alice.board2D.imageBoardSquare2D[7][7].getName());
			return null;
		});
	}
}
