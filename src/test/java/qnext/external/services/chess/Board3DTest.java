package qnext.external.services.chess;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static qnext.external.services.chess.TestHost.await;
import static qnext.external.services.chess.TestHost.onEdt;

import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** The Board button switches to the 3D board, a move is played on it, and back. */
class Board3DTest {

	/** A click in the middle of the square's pick area, in the coordinates the 3D board's mouse listener gets. */
	private static boolean click3D(FrameLayout layout, int file, int rank) {
		Rectangle r = layout.board3D.imageBoardSquare3DE[file][rank].getBounds();
		Point p = SwingUtilities.convertPoint(layout.board3D.imageBoardSquare3DE[file][rank].getParent(),
				(int) r.getCenterX(), (int) r.getCenterY(), layout.board3D.imageBoardDisplay);
		return FrameLayout.clickSquare3D(layout, p);
	}

	@Test
	void playsOnThe3DBoardAndSwitchesBack() throws Exception {
		TestHost host = new TestHost("Alice");
		FrameLayout alice = host.layout(0);
		host.startGame();
		onEdt(() -> { alice.boardToggleButton.doClick(); return null; });
		onEdt(() -> {
			assertFalse(alice.bBoardLayout2D);
			assertNotNull(alice.board3D);
			assertTrue(alice.board3D.imageBoardDisplay.isShowing());
			assertEquals("3D Board", alice.boardToggleButton.getText());
			assertEquals("3D board: click for the flat board", alice.boardToggleButton.getToolTipText());
			assertEquals("41P", alice.board3D.imageBoardSquare3D[4][1].getName());
			// e2-e4 clicked on the 3D squares
			assertFalse(click3D(alice, 4, 1));
			assertTrue(click3D(alice, 4, 3));
			return null;
		});
		// the move and the computer's animated answer are played on the 3D board
		await(() -> alice.movesGameDone.split("_").length == 2 && alice.game.isMyTurn());
		onEdt(() -> {
			assertEquals("43P", alice.board3D.imageBoardSquare3D[4][3].getName());
			assertFalse(alice.board3D.imageBoardSquare3D[4][1].isVisible());
			alice.boardToggleButton.doClick();
			assertTrue(alice.bBoardLayout2D);
			assertEquals("2D Board", alice.boardToggleButton.getText());
			assertEquals("Flat board: click for the 3D board", alice.boardToggleButton.getToolTipText());
			assertTrue(alice.boardPanel2D.isShowing());
			assertFalse(alice.board3D.imageBoardDisplay.isShowing());
			assertEquals("43P", alice.board2D.imageBoardSquare2D[4][3].getName());
			return null;
		});
		host.move(0, "6052");
		assertEquals(2, alice.match.getGameModel().getRowCount());
	}
}
