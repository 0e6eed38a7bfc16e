/*
 * Black pawn that always passes color 2 upward and draws as 'p'.
 */
package qnext.external.services.chess.com.model;

final class BlackPawn extends ChessPiece {
	BlackPawn(Piece piece, byte color) {
		super(piece, (byte) 2);
	}

	@Override
	public final char getDiagramSymbol() {
		return 'p';
	}
}
