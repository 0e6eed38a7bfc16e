/*
 * Drives the game clocks through TestHost. One test lets white's clock run, then forces its flag
 * to fall. One checks that clock values set in the white player's window reach the black player's
 * window. One starts a game with the timer unticked and sees the clocks stay at zero.
 */
package qnext.external.services.chess;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static qnext.external.services.chess.TestHost.await;
import static qnext.external.services.chess.TestHost.onEdt;
import static qnext.external.services.chess.TestHost.press;

import org.junit.jupiter.api.Test;

import qnext.external.services.chess.com.Game;

/** The clocks of a timed game (10 minutes, 5 seconds a move by default) and of an untimed one. */
class ClockTest {

	/**
	 * The match's result string, such as "0-1 (Black wins on time)", which the first two tests
	 * poll for.
	 */
	private static String result(FrameLayout layout) {
		return layout.match.getGameModel().getResult();
	}

	@Test
	void theClockOfTheSideToMoveRunsUntilItsFlagFalls() throws Exception {
		TestHost host = new TestHost("Alice");
		FrameLayout alice = host.layout(0);
		host.startGame();
		// White's label going from 00:10:00 to 00:09:5x shows that the clock of the side to move
		// has counted down at least one second.
		await(() -> alice.textPlayerWhiteTime.getText().startsWith("00:09:5"));
		onEdt(() -> {
			assertTrue(alice.game.timeCountLeftBlack >= 600);
			assertTrue(alice.textPlayerBlackTime.getText().startsWith("00:10:0"));
			// With one second left, the flag falls on white's next tick instead of after ten
			// minutes.
			alice.game.timeCountLeftWhite = 1;
			return null;
		});
		await(() -> "0-1 (Black wins on time)".equals(result(alice)));
		onEdt(() -> {
			assertEquals("Black wins on time", alice.textGameStatus.getText());
			assertEquals(1, alice.game.getGameStatus());
			assertTrue(alice.startGameTool.isEnabled() && !alice.resignTool.isEnabled());
			return null;
		});
	}

	@Test
	void theWhiteSideSetsTheClocksOfBoth() throws Exception {
		TestHost host = new TestHost("Alice", "Bob");
		FrameLayout alice = host.layout(0), bob = host.layout(1);
		host.startGame();
		// white's clocks go out with white's moves: Bob's black clock follows Alice's, then runs
		onEdt(() -> { alice.game.timeCountLeftBlack = 300; return null; });
		host.move(0, "4143");
		await(() -> bob.game.timeCountLeftBlack <= 300 && bob.textPlayerBlackTime.getText().startsWith("00:04:5"));
		// Bob's own black clock started at 600, so a value above 280 and at most 300 can only come
		// from the 300 that Alice set.
		assertTrue(bob.game.timeCountLeftBlack > 280);
		// black's flag falls at Alice's: her clocks tell Bob, whose game ends too
		onEdt(() -> { alice.game.timeCountLeftBlack = 1; return null; });
		await(() -> "1-0 (White wins on time)".equals(result(alice)) && "1-0 (White wins on time)".equals(result(bob)));
		assertEquals("White wins on time", bob.textGameStatus.getText());
	}

	@Test
	void anUntimedGameKeepsItsClocksAtZero() throws Exception {
		TestHost host = new TestHost("Alice");
		FrameLayout alice = host.layout(0);
		onEdt(() -> { alice.startGameTool.doClick(); return null; });
		press("Timed game");
		press("OK");
		await(() -> alice.game.getGameStatus() == Game.GAME_START);
		// Two and a half seconds give a running clock time to change its label, so labels still at
		// 00:00:00 show that no clock ticked.
		Thread.sleep(2500);
		onEdt(() -> {
			assertEquals("00:00:00", alice.textPlayerWhiteTime.getText());
			assertEquals("00:00:00", alice.textPlayerBlackTime.getText());
			assertEquals(Game.GAME_START, alice.game.getGameStatus());
			return null;
		});
		host.move(0, "4143");
	}
}
