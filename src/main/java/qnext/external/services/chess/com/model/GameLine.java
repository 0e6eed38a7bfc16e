/*
 * A line of play: a start position, its ply, and the ply numbers of its children, kept in
 * insertion order.
 */
package qnext.external.services.chess.com.model;

import java.util.ArrayList;
import java.util.List;

final class GameLine {
	private List children = new ArrayList();
	private GameState position;
	private int ply;

	/**
	 * A null position falls back to a new-game state. The model argument is not kept.
	 */
	GameLine(GameModel model, GameState position, int ply) {
		if (position != null) {
			this.position = position;
		}
		else {
			this.position = GameState.newGame();
		}
		this.ply = ply;
	}

	final int getPly() {
		return ply;
	}

	final GameState getPosition() {
		return position;
	}

	final void addChild(int ply) {
		// Duplicate plies are kept.
		children.add(new Integer(ply));
	}
}
