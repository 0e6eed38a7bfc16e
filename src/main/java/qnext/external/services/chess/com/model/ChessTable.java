/*
 * Wraps a single Chessboard; setMove() replaces its diagram, and getLastMove() reads the board's
 * last move.
 */
package qnext.external.services.chess.com.model;

public class ChessTable {

	private Chessboard chessboard = new Chessboard();

	public void setMove(Diagram moveDiagram) {
		chessboard.setDiagram(moveDiagram);
	}

	public Chessboard getChessboard() {
		return chessboard;
	}

	public Move getLastMove() {

		return this.chessboard.getLastMove();
	}

}
