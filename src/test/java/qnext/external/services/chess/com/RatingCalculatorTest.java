/*
 * Checks the Elo update with K = 32, where the third argument is the score in percent: 100 a win,
 * 50 a draw, 0 a loss.
 */
package qnext.external.services.chess.com;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class RatingCalculatorTest {

	private final RatingCalculator calculator = new RatingCalculator();

	@Test
	void theEloRuleWithK32() {
		assertEquals(1016, calculator.calculateRating(1000, 1000, 100));
		assertEquals(1000, calculator.calculateRating(1000, 1000, 50));
		assertEquals(984, calculator.calculateRating(1000, 1000, 0));
		// expected 0.76 for 1200 against 1000
		assertEquals(1208, calculator.calculateRating(1200, 1000, 100));
		assertEquals(1176, calculator.calculateRating(1200, 1000, 0));
		assertEquals(1024, calculator.calculateRating(1000, 1200, 100));
		// A draw against an expected 0.76 gives 32 × (0.5 − 0.76) = −8.32, and 1191.68 rounds to
		// 1192. In the same way a loss gives 1175.68 → 1176 and the underdog's win gives 1024.32 →
		// 1024.
		assertEquals(1192, calculator.calculateRating(1200, 1000, 50));
	}
}
