package qnext.external.services.chess;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static qnext.external.services.chess.TestHost.await;

import org.junit.jupiter.api.Test;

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
}
