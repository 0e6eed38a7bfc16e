package qnext.external.services.chess.brane;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.JTable;

import org.junit.jupiter.api.Test;

import qnext.external.services.chess.FrameLayout;
import qnext.external.services.chess.com.model.ChessPiece;
import qnext.external.services.chess.com.model.ChessSquare;
import qnext.external.services.chess.com.model.ChessTable;
import qnext.external.services.chess.com.model.Match;
import qnext.external.services.chess.com.model.Move;
import qnext.external.services.chess.com.model.PieceLocation;
import qnext.services.api.ClientAPI;
import qnext.services.api.PeerNetwork;
import qnext.services.api.SkinAPI;

class PCBraneTest {

	/**
	 * The brane of a new game after the moves, each played as FrameLayout.doMove plays it, at the
	 * level of the default settings (0) as Game sets it.
	 */
	private static PCBrane braneAfter(String... moves) {
		SkinAPI skin = new SkinAPI(null, null);
		FrameLayout frameLayout = new FrameLayout(new ClientAPI(new PeerNetwork(null), skin, 1), skin, null, 0,
				"10011010005", null);
		frameLayout.chessTable = new ChessTable();
		frameLayout.match = new Match(frameLayout.chessTable, new JTable());
		frameLayout.match.newGame();
		for (String move : moves) {
			ChessSquare from = ChessSquare.getSquare(move.charAt(0) - '0', move.charAt(1) - '0');
			ChessSquare to = ChessSquare.getSquare(move.charAt(2) - '0', move.charAt(3) - '0');
			ChessPiece piece = frameLayout.chessTable.getChessboard().getDiagram().getChessPiece(from);
			frameLayout.chessTable.getChessboard().setLastMove(
					new Move(new PieceLocation(from, piece), new PieceLocation(to, piece)));
			frameLayout.match.pieceMoved(true);
		}
		PCBrane brane = new PCBrane(frameLayout);
		brane.braneLevel = frameLayout.chessParameters.getBraneLevel();
		return brane;
	}

	@Test
	void whiteTakesAFreeQueen() {
		// 1. e4 e5 2. Nf3 Qg5?? 3. Nxg5
		assertEquals("5264", braneAfter("4143", "4644", "6052", "3764").getBestMove());
	}

	@Test
	void blackMatesInOneAndAMatedSideHasNoMove() {
		// 1. f3 e5 2. g4 Qh4#
		assertEquals("3773", braneAfter("5152", "4644", "6163").getBestMove());
		assertEquals("", braneAfter("5152", "4644", "6163", "3773").getBestMove());
	}

	@Test
	void blackPawnPromotesToAQueen() {
		// the g-pawn runs down and takes the knight on g1 while the other knight shuffles
		assertEquals("7160q",
				braneAfter("1022", "6664", "2210", "6463", "1022", "6362", "2210", "6271", "1022").getBestMove());
	}
}
