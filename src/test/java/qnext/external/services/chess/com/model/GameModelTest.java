/*
 * Plays games through a ChessTable and Match, moving each piece with setLastMove and pieceMoved as
 * the UI does. It then checks legality, results, move text and special moves. Squares are
 * algebraic strings mapped to zero-based file and rank. newGame runs before each test and is
 * called again inside some tests to restart the board. legalMoves counts every from-to pair that
 * testPieceMoved accepts.
 */
package qnext.external.services.chess.com.model;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.swing.JTable;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Plays games through Match the way FrameLayout.doMove does.
 */
class GameModelTest {
	private ChessTable table;
	private Match match;

	@BeforeEach
	void newGame() {
		table = new ChessTable();
		match = new Match(table, new JTable());
		match.newGame();
	}

	private static ChessSquare sq(String s) {
		// "e4" becomes file 4, rank 3, both zero-based, which is the same pair as the "43" in
		// FrameLayout's move strings.
		return ChessSquare.getSquare(s.charAt(0) - 'a', s.charAt(1) - '1');
	}

	private ChessPiece at(String s) {
		return table.getChessboard().getDiagram().getChessPiece(sq(s));
	}

	/** "e2e4", or "g7h8K" with the promotion letter FrameLayout sends (K is a knight). */
	private Move move(String s) {
		ChessPiece piece = at(s.substring(0, 2));
		// With a fifth letter the landing piece is the promoted one the diagram gives for that
		// letter; otherwise the piece lands as itself.
		ChessPiece landing = (s.length() > 4) ? piece.getTransferPieceFromDiagram(s.substring(4)) : piece;
		return new Move(new PieceLocation(sq(s.substring(0, 2)), piece), new PieceLocation(sq(s.substring(2, 4)), landing));
	}

	private void play(String moves) {
		for (String s : moves.split(" ")) {
			Move move = move(s);
			table.getChessboard().setLastMove(move);
			match.pieceMoved(true);
			// The moved piece must be what now stands on the target square, so a silently refused
			// move fails here.
			assertSame(move.getEndingLocation().getChessPiece(), at(s.substring(2, 4)), s);
		}
	}

	private void refused(String s) {
		Move move = move(s);
		Diagram before = table.getChessboard().getDiagram();
		// A refused move must fail the test call and, if played anyway, leave the diagram equal to
		// the one before.
		assertFalse(match.testPieceMoved(move), s);
		table.getChessboard().setLastMove(move);
		match.pieceMoved(true);
		assertEquals(before, table.getChessboard().getDiagram(), s);
	}

	/** Counts the moves testPieceMoved accepts, as FrameLayout marks them. */
	private int legalMoves() {
		int count = 0;
		for (int i = 0; i < 64; i++) {
			ChessSquare from = ChessSquare.getSquare(i / 8, i % 8);
			ChessPiece piece = table.getChessboard().getDiagram().getChessPiece(from);
			if (piece == ChessPiece.EMPTY_SQUARE)
				continue;
			for (int j = 0; j < 64; j++) {
				// All 64 × 64 pairs are tried with the piece landing as itself, so promotions
				// count once per target square, without a choice of piece.
				Move move = new Move(new PieceLocation(from, piece), new PieceLocation(ChessSquare.getSquare(j / 8, j % 8), piece));
				if (match.testPieceMoved(move))
					count++;
			}
		}
		return count;
	}

	private String result() {
		return match.getGameModel().getResult();
	}

	private String text(int row, int color) {
		// Rows are zero-based full moves and color 1 is white, 2 black: in 1. e4 f5 2. Qh5+ the
		// queen move is row 1, color 1.
		return match.getGameModel().getMoveText(new ColorKey(row, (byte) color));
	}

	@Test
	void legalMovesOnlyAndCheckMustBeAnswered() {
		assertNull(match.getResult());
		// The initial position has 20 moves for white and, after e4, 20 for black.
		assertEquals(20, legalMoves());
		play("e2e4");
		assertEquals("Black to move", match.getResult());
		assertEquals(20, legalMoves());
		play("f7f5 d1h5");
		assertEquals("Qh5+", text(1, 1));
		// only g6 blocks: Kf7 steps into the queen's diagonal
		assertEquals(1, legalMoves());
		assertTrue(match.testPieceMoved(move("g7g6")));
	}

	@Test
	void movesLeavingOwnKingInCheckAreRefused() {
		play("e2e4 e7e5 d2d3 f8b4");
		// d3 opened the e1–a5 diagonal, so Bb4 gives check: Nf3 leaves it unanswered and Kd2 steps
		// onto the bishop's diagonal.
		refused("g1f3");
		refused("e1d2");
		play("b1d2 g8f6");
		// The knight on d2 shields the king from b4, so it may not leave the diagonal.
		refused("d2f3"); // pinned
		play("g1f3");
	}

	@Test
	void checkmateEndsTheGame() {
		play("e2e4 e7e5 f1c4 b8c6 d1h5 g8f6 h5f7");
		assertEquals("1-0 (Checkmate)", result());
		assertEquals("1-0 (Checkmate)", match.getResult());
		// Row 3 white is the fourth white move, Qh5xf7.
		assertEquals("Qxf7#", text(3, 1));
		assertEquals(0, legalMoves());

		newGame();
		play("f2f3 e7e5 g2g4 d8h4");
		assertEquals("0-1 (Checkmate)", result());
		assertEquals(0, legalMoves());
	}

	@Test
	void stalemate() {
		play("e2e3 a7a5 d1h5 a8a6 h5a5 h7h5 h2h4 a6h6 a5c7 f7f6 c7d7 e8f7 d7b7 d8d3 b7b8 d3h7 b8c8 f7g6");
		assertEquals("White to move", result());
		play("c8e6");
		assertEquals("Draw (Stalemate)", result());
		assertEquals("Qe6", text(9, 1));
	}

	@Test
	void castling() {
		// Short castling moves the rook to f1, and long castling to d8 leaves a8 empty.
		play("e2e4 d7d6 g1f3 c8e6 f1e2 d8d7 e1g1 b8c6 d2d3 e8c8");
		assertSame(ChessPiece.WHITE_KING, at("g1"));
		assertSame(ChessPiece.WHITE_ROOK, at("f1"));
		assertSame(ChessPiece.BLACK_KING, at("c8"));
		assertSame(ChessPiece.BLACK_ROOK, at("d8"));
		assertEquals(ChessPiece.EMPTY_SQUARE, at("a8"));
		assertEquals("O-O", text(3, 1));
		assertEquals("O-O-O", text(4, 2));

		// lost after a rook move (white) and a king move (black), even once they are back
		newGame();
		// White's rook goes h1–g1–h1 and black's king e8–f8–e8, so both castling rights are lost
		// although the pieces stand on their starting squares.
		play("g1f3 g8f6 e2e4 e7e5 f1e2 f8e7 h1g1 e8f8 g1h1 f8e8");
		refused("e1g1");
		play("d2d3");
		refused("e8g8");

		// not through an attacked square
		newGame();
		play("g2g3 b7b6 f1g2 c8a6 g1f3 e7e6 e2e4 d7d6");
		// The bishop on a6 attacks f1, the square the king would pass through.
		refused("e1g1");
	}

	@Test
	void enPassantOnlyAtOnce() {
		play("e2e4 a7a6 e4e5 d7d5 e5d6");
		assertEquals(ChessPiece.EMPTY_SQUARE, at("d5"));
		assertEquals("exd6", text(2, 1));

		newGame();
		play("e2e4 a7a6 e4e5 d7d5 g1f3 a6a5");
		// The capture d5 to d6 was possible only right after d7d5; one move pair later it is
		// refused.
		refused("e5d6");
	}

	@Test
	void promotionToTheChosenPiece() {
		play("h2h4 g7g5 h4g5 g8f6 g5g6 b7b6 g6g7 b6b5");
		// testPieceMoved accepts the promotion square without a letter; the letter only picks the
		// piece when it is played.
		assertTrue(match.testPieceMoved(move("g7h8")));
		play("g7h8K");
		assertSame(ChessPiece.WHITE_KNIGHT, at("h8"));
		assertEquals("gxh8=N", text(4, 1));
	}

	@Test
	void drawByRepetition() {
		// Knights going out and back bring the starting position to a second time after eight
		// half-moves; f6g8 makes it the third time.
		play("g1f3 g8f6 f3g1 f6g8 g1f3 g8f6 f3g1");
		assertEquals("Black to move", result());
		play("f6g8");
		assertEquals("Draw (Repetition)", result());
	}

	@Test
	void drawBy50Moves() {
		// A knight on a 4-cycle against a rook on a 7-cycle brings no position back a third
		// time. Counted from the capture Nxa5, then again from h3 at the 97th quiet move.
		String[] white = { "a5c4", "c4d2", "d2b3", "b3a5" };
		String[] black = { "g6a6", "a6b6", "b6c6", "c6d6", "d6e6", "e6f6", "f6g6" };
		play("d2d3 a7a5 b1d2 a8a6 d2c4 a6g6 c4a5");
		// Each loop turn is one black and one white half-move after the capture. h3 at i = 48 is
		// the 98th half-move, just below 100, and resets the count. The 50 turns from i = 49 add
		// 100 more, and only the last of them ends the game.
		for (int i = 0, w = 0; i < 99; i++) {
			play(black[i % 7]);
			assertEquals("White to move", result());
			// The shared position cycle is lcm(7, 4) = 28 turns, so a third repeat would need 56
			// turns, more than either the 48 turns before h3 or the 50 after it.
			play((i == 48) ? "h2h3" : white[w++ % 4]);
		}
		assertEquals("Draw (50 moves)", result());
	}

	@Test
	void drawByMaterial() {
		play("e2e4 d7d5 e4d5 d8d5 d1g4 d5a2 g4g7 a2b2 g7h7 b2c2 h7f7 e8f7 a1a7 h8h2 a7b7 h2g2 "
			+ "b7c7 c2d2 c1d2 g2f2 c7e7 f8e7 e1f2 a8a6 f1a6 b8a6 h1h3 c8h3 g1h3 e7b4 d2b4");
		assertEquals("Black to move", result());
		play("a6b4");
		assertEquals("Draw (Material)", result());
	}

	@Test
	void moveHistoryText() {
		play("e2e4 d7d5 e4d5 d8d5 g1f3 d5e4 f1e2 c8g4 d2d3 e4f5 b1d2");
		assertEquals(6, match.getGameModel().getRowCount());
		assertEquals("e4\nexd5\nNf3\nBe2\nd3\nNbd2\n", match.getWhiteMoves(0, 6));
		assertEquals("d5\nQxd5\nQe4+\nBg4\nQf5\n...\n", match.getBlackMoves(0, 6));
	}

	@Test
	void attacksCountedOnTheDiagram() {
		Diagram d = Diagram.INITIAL_POSITION;
		// The third argument changes the count for one square: f3 gives 3 with 2 and 1 with 1.
		assertEquals(3, d.isInCheck(sq("f3"), (byte) 2, 2)); // two pawns and a knight
		assertEquals(1, d.isInCheck(sq("f3"), (byte) 2, 1));
		assertEquals(2, d.isInCheck(sq("d3"), (byte) 2, 2)); // the queen is blocked by d2
		assertEquals(0, d.isInCheck(sq("e4"), (byte) 2, 2)); // pawns do not attack straight ahead
		assertEquals(1, d.isInCheck(sq("c1"), (byte) 2, 2)); // the queen, not the king two files off
		// A null square counts no attackers, and the initial position has no attacking location.
		assertEquals(0, d.isInCheck(null, (byte) 1, 2));
		assertNull(d.getAttackingLocation((byte) 1));
	}

	@Test
	void aSquareReadBackStillNamesItsEmptyLocation() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(sq("e4"));
		}
		ChessSquare copy = (ChessSquare) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		// After a serialization round trip the square still answers with its empty location, named
		// "Empty" plus the square's name.
		assertEquals("Emptye4", copy.getEmptyLocation().toString());
	}
}
