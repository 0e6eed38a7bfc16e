/*
 * Holds the current diagram, starting at Diagram.INITIAL_POSITION, and the last move; only the
 * diagram accessors are synchronized.
 */
package qnext.external.services.chess.com.model;

public class Chessboard {

	private Diagram diagram = Diagram.INITIAL_POSITION;

	private Move lastMove;

	public synchronized Diagram getDiagram() {
		return diagram;
	}

	public synchronized void setDiagram(Diagram diagram) {
		this.diagram = diagram;
	}

	public Move getLastMove() {
		return lastMove;
	}

	public void setLastMove(Move lastMove) {
		this.lastMove = lastMove;
	}

}
