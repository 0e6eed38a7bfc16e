package qnext.external.services.chess.brane;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import qnext.external.services.chess.FrameLayout;
import qnext.external.services.chess.com.model.ChessPiece;
import qnext.external.services.chess.com.model.ChessSquare;
import qnext.external.services.chess.com.model.Chessboard;
import qnext.external.services.chess.com.model.Diagram;
import qnext.external.services.chess.com.model.Move;
import qnext.external.services.chess.com.model.Piece;
import qnext.external.services.chess.com.model.PieceLocation;

/**
 * The computer player. It searches the board's current position with alpha-beta on material
 * (pawn 1, knight and bishop 3, rook 5, queen 9), a mate scoring above any material, and
 * answers in the move format of FrameLayout.clickSquare.
 */
public class PCBrane {

	// search depth in plies is 2 + braneLevel / 3, never above MAX_DEPTH
	private static final int MAX_DEPTH = 4;

	private static final int MATE = 10000;
	private static final int INFINITY = 1000000;

	public int braneLevel = 0;

	private FrameLayout frameLayout;

	public PCBrane(FrameLayout frameLayout) {
		this.frameLayout = frameLayout;
	}

	/**
	 * The best move for the side to move, as "<from file><from rank><to file><to rank>" plus "Q"
	 * or "q" when a pawn promotes, or "" when there is no legal move. Root moves are checked
	 * with Match.testPieceMoved and tried in random order, so among equal scores the first one
	 * tried is played.
	 */
	public String getBestMove() {
		Chessboard chessboard = frameLayout.chessTable.getChessboard();
		Diagram diagram = chessboard.getDiagram();
		Move lastMove = chessboard.getLastMove();
		// as FrameLayout.isWhiteTurn: white moves unless the last move was a white one
		byte color = (lastMove == null || lastMove.getStartingLocation().getColor() != 1) ? (byte) 1 : (byte) 2;
		int depth = Math.min(2 + braneLevel / 3, MAX_DEPTH);

		Move bestMove = null;
		int bestScore = -INFINITY;
		List moves = getMoves(diagram, color, true);
		Collections.shuffle(moves);
		for (int i = 0; i < moves.size(); i++) {
			Move move = (Move) moves.get(i);
			if (!frameLayout.match.testPieceMoved(move))
				continue;
			int score = -search(play(diagram, move), opposite(color), depth - 1, -INFINITY, -bestScore);
			if (bestMove == null || score > bestScore) {
				bestMove = move;
				bestScore = score;
			}
		}

		if (bestMove == null)
			return "";

		ChessSquare from = bestMove.getStartingLocation().getSquare();
		ChessSquare to = bestMove.getEndingLocation().getSquare();
		String sMove = Integer.toString(from.getFile()) + Integer.toString(from.getRank())
				+ Integer.toString(to.getFile()) + Integer.toString(to.getRank());
		if (bestMove.getEndingLocation().getChessPiece() != bestMove.getStartingLocation().getChessPiece())
			sMove += (color == 1) ? "Q" : "q";
		return sMove;
	}

	/**
	 * Negamax with alpha-beta, scored for color. A side without a legal move is mated when its
	 * king is attacked (sooner mates score higher), otherwise it is a draw.
	 */
	private int search(Diagram diagram, byte color, int depth, int alpha, int beta) {
		if (depth == 0)
			return evaluate(diagram, color);

		boolean moved = false;
		List moves = getMoves(diagram, color, false);
		for (int i = 0; i < moves.size(); i++) {
			Diagram next = diagram.move((Move) moves.get(i));
			if (next.isInCheck(null, color, 1) > 0)
				continue;
			moved = true;
			int score = -search(next, opposite(color), depth - 1, -beta, -alpha);
			if (score > alpha) {
				alpha = score;
				if (alpha >= beta)
					break;
			}
		}

		if (!moved)
			return (diagram.isInCheck(null, color, 1) > 0) ? -(MATE + depth) : 0;
		return alpha;
	}

	/**
	 * Moves of color's pieces. At the root (root true) every square a piece could go to is listed,
	 * castling included, for Match.testPieceMoved to sort out. Below it only pseudo-legal moves
	 * are listed, without castling and en passant, captures first. A pawn reaching the last rank
	 * becomes a queen.
	 */
	private static List getMoves(Diagram diagram, byte color, boolean root) {
		List moves = new ArrayList();
		Iterator iter = diagram.pieceLocationIterator();
		while (iter.hasNext()) {
			PieceLocation location = (PieceLocation) iter.next();
			if (location.getColor() != color)
				continue;
			Piece piece = location.getPieceValue();
			ChessSquare start = location.getSquare();
			List squares = new ArrayList(piece.getPossibleMoveSquares(start, color));
			if (root && piece == Piece.KING && start.getFile() == 4 && start.getRank() == ((color == 1) ? 0 : 7)) {
				squares.add(ChessSquare.getSquare(2, start.getRank()));
				squares.add(ChessSquare.getSquare(6, start.getRank()));
			}
			for (int i = 0; i < squares.size(); i++) {
				ChessSquare square = (ChessSquare) squares.get(i);
				ChessPiece endPiece = location.getChessPiece();
				if (piece == Piece.PAWN && (square.getRank() == 0 || square.getRank() == 7))
					endPiece = Piece.QUEEN.getChessPiece(color);
				Move move = new Move(location, new PieceLocation(square, endPiece));
				if (root) {
					moves.add(move);
					continue;
				}
				ChessPiece target = diagram.getChessPiece(square);
				if (!isPseudoLegal(diagram, move, target))
					continue;
				if (target != ChessPiece.EMPTY_SQUARE)
					moves.add(0, move);
				else
					moves.add(move);
			}
		}
		return moves;
	}

	/**
	 * The path checks of GameState.isLegalMove, without castling and en passant.
	 */
	private static boolean isPseudoLegal(Diagram diagram, Move move, ChessPiece target) {
		ChessSquare[] transitSquares = move.getTransitSquares();
		if (transitSquares.length == 0)
			return false;
		for (int i = 0; i < transitSquares.length - 1; i++) {
			if (diagram.getChessPiece(transitSquares[i]) != ChessPiece.EMPTY_SQUARE)
				return false;
		}
		PieceLocation start = move.getStartingLocation();
		if (target != ChessPiece.EMPTY_SQUARE && target.getColor() == start.getColor())
			return false;
		if (start.getPieceValue() == Piece.PAWN) {
			boolean sameFile = start.getSquare().isSameFile(move.getEndingLocation().getSquare());
			// straight ahead only onto empty squares, sideways only to capture
			if (sameFile != (target == ChessPiece.EMPTY_SQUARE))
				return false;
		} else if (start.getPieceValue() == Piece.KING && transitSquares.length != 1)
			return false;
		return true;
	}

	/**
	 * A root move on the diagram, with the rook of a castling and the pawn taken en passant.
	 */
	private static Diagram play(Diagram diagram, Move move) {
		PieceLocation start = move.getStartingLocation();
		ChessSquare from = start.getSquare();
		ChessSquare to = move.getEndingLocation().getSquare();
		int fileStep = to.getFile() - from.getFile();

		if (start.getPieceValue() == Piece.KING && Math.abs(fileStep) == 2) {
			ChessPiece rook = Piece.ROOK.getChessPiece(start.getColor());
			int rookFile = (fileStep > 0) ? 7 : 0;
			diagram = diagram.move(new Move(new PieceLocation(ChessSquare.getSquare(rookFile, from.getRank()), rook),
					new PieceLocation(ChessSquare.getSquare(from.getFile() + fileStep / 2, from.getRank()), rook)));
		} else if (start.getPieceValue() == Piece.PAWN && fileStep != 0
				&& diagram.getChessPiece(to) == ChessPiece.EMPTY_SQUARE) {
			diagram = diagram.remove(ChessSquare.getSquare(to.getFile(), from.getRank()));
		}
		return diagram.move(move);
	}

	/**
	 * Material of color less the material of the other side.
	 */
	private static int evaluate(Diagram diagram, byte color) {
		int score = 0;
		Iterator iter = diagram.pieceLocationIterator();
		while (iter.hasNext()) {
			PieceLocation location = (PieceLocation) iter.next();
			int value = getValue(location.getPieceValue());
			score += (location.getColor() == color) ? value : -value;
		}
		return score;
	}

	private static int getValue(Piece piece) {
		if (piece == Piece.PAWN)
			return 1;
		if (piece == Piece.KNIGHT || piece == Piece.BISHOP)
			return 3;
		if (piece == Piece.ROOK)
			return 5;
		if (piece == Piece.QUEEN)
			return 9;
		return 0;
	}

	private static byte opposite(byte color) {
		return (byte) ((color == 1) ? 2 : 1);
	}
}
