/*
 * Keeps one GameLine per color over a shared GameModel, with color 1 for white and 2 for black.
 * The constructor gives the active side a line at the given position and points the other side at
 * the model's sentinel line. startBranch replaces the black line and records the branch ply as a
 * child of the current white line. addMove and the getters pick a line by color code.
 */
package qnext.external.services.chess.com.model;

final class BranchHistory {
	private GameLine whiteLine;
	private GameModel model;
	GameLine blackLine;

	public BranchHistory(GameModel model,
		byte activeColor, GameState position, int ply) {
		this.model = model;
		GameLine positionLine = new GameLine(model,
		                            ((position == null) ? GameState.newGame() :
                                    position), ply);
		// Any active color other than 2 puts the position on the white line.
		if (activeColor == 2) {
			blackLine = positionLine;
			whiteLine = model.sentinel;
		}
		else {
			whiteLine = positionLine;
			blackLine = model.sentinel;
		}
	}

	public final void startBranch(GameState position, int endPly) {
		blackLine = new GameLine(model,
		                              ((position == null) ? GameState.newGame() :
                                       position), endPly);
		whiteLine.addChild(endPly);
	}

	/**
	 * Colors other than 1 or 2 record nothing.
	 */
	public final void addMove(byte previousColor, int nextPly) {
		if (previousColor == 1) {
			whiteLine.addChild(nextPly);
		}
		else if (previousColor == 2) {
			blackLine.addChild(nextPly);
		}
	}

	/**
	 * Any color other than 1 reads the black line, and the same holds for getPly.
	 */
	public final GameState getPosition(byte color) {
		if (color == 1) {
			return whiteLine.getPosition();
		}
		else {
			return blackLine.getPosition();
		}
	}

	public final int getPly(byte color) {
		if (color == 1) {
			return whiteLine.getPly();
		}
		else {
			return blackLine.getPly();
		}
	}
}
