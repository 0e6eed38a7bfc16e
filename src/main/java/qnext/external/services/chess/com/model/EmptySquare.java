/*
 * Empty-square piece that ignores both arguments, passes null and color 0 upward, and draws as
 * 'e'.
 */
package qnext.external.services.chess.com.model;

final class EmptySquare extends ChessPiece {
	EmptySquare(Piece piece, byte color) {
		super(null, (byte) 0);
	}

	@Override
	public final char getDiagramSymbol() {
		return 'e';
	}
}
