/*
 * White pawn that always passes color 1 upward and draws as 'P'.
 */
package qnext.external.services.chess.com.model;

final class WhitePawn extends ChessPiece {
	WhitePawn(Piece piece, byte color) {
		super(piece, (byte) 1);
	}

	@Override
	public final char getDiagramSymbol() {
		return 'P';
	}
}
