package qnext.external.services.chess;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static qnext.external.services.chess.TestHost.await;
import static qnext.external.services.chess.TestHost.onEdt;

import java.awt.Component;
import java.awt.Point;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import qnext.external.services.chess.com.model.ChessSquare;
import qnext.external.services.chess.com.model.Diagram;

class SinglePlayerTest {

	@Test
	void aLoneUserPlaysTheComputer() throws Exception {
		TestHost host = new TestHost("Alice");
		FrameLayout alice = host.layout(0);
		assertEquals("Alice", alice.textPlayerWhiteName.getText());
		assertEquals("Computer", alice.textPlayerBlackName.getText());
		assertEquals("Click Play to start a new game.", alice.textGameStatus.getText());

		host.startGame();
		host.move(0, "4143");
		// the computer answers with a black move, animated, and both land in the history
		await(() -> alice.movesGameDone.split("_").length == 2 && alice.game.isMyTurn());
		assertEquals(1, alice.match.getGameModel().getRowCount());
		assertTrue(alice.listMoveHistory.isVisible());
	}

	@Test
	void theWindowIsBuiltAndFilled() throws Exception {
		TestHost host = new TestHost("Alice");
		FrameLayout alice = host.layout(0);
		await(() -> alice.textPlayerWhiteRating.getText().equals("1000")
				&& alice.textPlayerWhiteTime.getText().equals("00:10:00"));
		onEdt(() -> {
			// the view sits in the user's window, its toolbar as a user finds it before a game
			assertTrue(alice.startGameTool.isShowing() && alice.startGameTool.isEnabled());
			assertEquals("Play", alice.startGameTool.getText());
			assertEquals("Resign", alice.resignTool.getText());
			assertFalse(alice.resignTool.isEnabled());
			assertEquals("Draw", alice.drawTool.getText());
			assertFalse(alice.drawTool.isEnabled());
			assertEquals("Sound", alice.muteButton.getText());
			assertEquals("2D Board", alice.boardToggleButton.getText());
			assertTrue(alice.boardToggleButton.isEnabled());
			assertTrue(alice.textGameStatus.isShowing());
			assertEquals("1000", alice.textPlayerBlackRating.getText());
			assertEquals("00:10:00", alice.textPlayerBlackTime.getText());
			assertFalse(alice.imageTurnLapms[0].isVisible() || alice.imageTurnLapms[1].isVisible());
			// the history table (five columns, hidden until a move) and the observers list with its invite
			assertEquals(5, alice.listMoveHistory.getColumnCount());
			assertFalse(alice.listMoveHistory.isVisible());
			assertTrue(alice.observersList.isShowing());
			assertEquals("Invite friends to watch.", ((TemplateLabelPanel) alice.observersBlankPanel).label.getText());
			// the 2D board in the board area: 64 squares showing the starting position before Play
			assertTrue(alice.bBoardLayout2D && alice.boardPanel2D.isShowing());
			assertTrue(SwingUtilities.isDescendingFrom(alice.boardPanel2D, alice.mainPanel));
			for (int file = 0; file < 8; file++) {
				for (int rank = 0; rank < 8; rank++) {
					ACimages square = alice.board2D.imageBoardSquare2D[file][rank];
					assertTrue(SwingUtilities.isDescendingFrom(square, alice.boardPanel2D));
					assertNotNull(square.getIcon());
					char symbol = Diagram.INITIAL_POSITION.getChessPiece(ChessSquare.getSquare(file, rank)).getDiagramSymbol();
					assertEquals("" + file + rank + symbol, square.getName());
				}
			}
			// a white pawn on e2, nothing on e3
			assertNotEquals(alice.board2D.imageBoardSquare2D[4][1].getIcon(), alice.board2D.imageBoardSquare2D[4][2].getIcon());
			// the labels beside the board stand by their rank and file, the far ones too
			Component rank1 = alice.boardContainer.getComponent(0), fileH = alice.boardContainer.getComponent(15);
			assertEquals("1", ((JLabel) rank1).getText());
			assertEquals("H", ((JLabel) fileH).getText());
			assertEquals(centre(alice.board2D.imageBoardSquare2D[0][0]).y, centre(rank1).y, 2);
			assertEquals(centre(alice.board2D.imageBoardSquare2D[7][0]).x, centre(fileH).x, 2);
			return null;
		});
	}

	private static Point centre(Component c) {
		return SwingUtilities.convertPoint(c.getParent(), c.getX() + c.getWidth() / 2, c.getY() + c.getHeight() / 2, null);
	}
}
