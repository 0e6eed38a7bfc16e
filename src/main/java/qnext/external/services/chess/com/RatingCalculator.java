package qnext.external.services.chess.com;

/**
 * Elo rating update at the end of a game.
 */
public class RatingCalculator {

	private static final int K_FACTOR = 32;

	/**
	 * score is 100 for a win, 50 for a draw and 0 for a loss. The new rating is
	 * rating + K * (score - expected), rounded to a whole number.
	 */
	public int calculateRating(int rating, int opponentRating, int score) {
		double expected = 1.0 / (1.0 + Math.pow(10.0, (opponentRating - rating) / 400.0));
		return (int) Math.round(rating + K_FACTOR * (score / 100.0 - expected));
	}

}
