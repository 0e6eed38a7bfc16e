package qnext.external.services.chess.com.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The pieces on the 64 squares.  A Diagram is immutable: <code>move</code>
 * and <code>remove</code> return a new Diagram and leave this one as it is,
 * so one Diagram can be shared by many GameState objects.
 */
public final class Diagram {
	/**
	 * The start of every game, white on ranks 0 and 1.
	 */
	public static final Diagram INITIAL_POSITION = new Diagram();

	/**
	 * The pieces, indexed [file * 8 + rank]; EMPTY_SQUARE where there is none.
	 */
	private final ChessPiece[] pieces;


	private Diagram() {
		pieces = new ChessPiece[64];
		for (int i = 0; i < 64; ++i) {
			pieces[i] = ChessPiece.EMPTY_SQUARE;
		}
		Piece[] backRank = new Piece[] {Piece.ROOK, Piece.KNIGHT, Piece.BISHOP,
			Piece.QUEEN, Piece.KING, Piece.BISHOP, Piece.KNIGHT, Piece.ROOK};
		for (int file = 0; file < 8; ++file) {
			pieces[file * 8] = backRank[file].getChessPiece((byte) 1);
			pieces[file * 8 + 1] = ChessPiece.WHITE_PAWN;
			pieces[file * 8 + 6] = ChessPiece.BLACK_PAWN;
			pieces[file * 8 + 7] = backRank[file].getChessPiece((byte) 2);
		}
	}


	private Diagram(ChessPiece[] pieces) {
		this.pieces = pieces;
	}


	private static int index(ChessSquare square) {
		return square.getFile() * 8 + square.getRank();
	}


	/**
	 * @return the piece on the square, ChessPiece.EMPTY_SQUARE if there is none
	 */
	public ChessPiece getChessPiece(ChessSquare square) {
		return pieces[index(square)];
	}


	/**
	 * @return the square with its piece; the square's empty location if there is none
	 */
	public PieceLocation get(ChessSquare square) {
		ChessPiece piece = pieces[index(square)];
		if (piece == ChessPiece.EMPTY_SQUARE) {
			return square.getEmptyLocation();
		}
		return new PieceLocation(square, piece);
	}


	/**
	 * Empties the starting square and puts the piece of the ending location
	 * on the ending square, so a promotion lands as the promoted piece.  No
	 * rule is checked here.
	 *
	 * @return the new Diagram
	 */
	public Diagram move(Move move) {
		ChessPiece[] moved = pieces.clone();
		moved[index(move.getStartingLocation().getSquare())] = ChessPiece.EMPTY_SQUARE;
		moved[index(move.getEndingLocation().getSquare())] = move.getEndingLocation().getChessPiece();
		return new Diagram(moved);
	}


	/**
	 * @return a new Diagram with the square emptied
	 */
	public Diagram remove(ChessSquare square) {
		ChessPiece[] removed = pieces.clone();
		removed[index(square)] = ChessPiece.EMPTY_SQUARE;
		return new Diagram(removed);
	}


	/**
	 * Counts the pieces of the other color than <code>color</code> that
	 * attack the square.
	 *
	 * @param square the square under attack; null for the king of <code>color</code>
	 * @param color the color of the side attacked, 1 white, 2 black
	 * @param mode 1 answers only 0 or 1, 2 answers the number of attackers
	 * @return the number of attackers, at most 1 in mode 1
	 */
	public int isInCheck(ChessSquare square, byte color, int mode) {
		if (square == null) {
			square = getKingSquare(color);
			if (square == null) {
				return 0;
			}
		}
		int count = 0;
		for (int i = 0; i < 64; ++i) {
			ChessPiece piece = pieces[i];
			if (piece == ChessPiece.EMPTY_SQUARE || piece.getColor() == color) {
				continue;
			}
			if (attacks(ChessSquare.getSquare(i / 8, i % 8), piece, square)) {
				++count;
				if (mode == 1) {
					break;
				}
			}
		}
		return count;
	}


	/**
	 * Whether the piece standing on <code>from</code> attacks the square
	 * <code>to</code>: pawns only diagonally forward, kings only one step,
	 * the others along a path whose squares before <code>to</code> are empty.
	 */
	private boolean attacks(ChessSquare from, ChessPiece piece, ChessSquare to) {
		if (from == to) {
			return false;
		}
		Piece pieceValue = piece.getPieceValue();
		ChessSquare[] transitSquares =
			pieceValue.getTransitSquares(from, to, piece.getColor());
		if (transitSquares.length == 0) {
			return false;
		}
		if (pieceValue == Piece.PAWN) {
			return from.getFile() != to.getFile();
		}
		if (pieceValue == Piece.KING) {
			return transitSquares.length == 1;
		}
		for (int i = 0; i < transitSquares.length - 1; ++i) {
			if (getChessPiece(transitSquares[i]) != ChessPiece.EMPTY_SQUARE) {
				return false;
			}
		}
		return true;
	}


	/**
	 * @return the square of the king of that color, null if it has none
	 */
	public ChessSquare getKingSquare(byte color) {
		ChessPiece king = Piece.KING.getChessPiece(color);
		for (int i = 0; i < 64; ++i) {
			if (pieces[i] == king) {
				return ChessSquare.getSquare(i / 8, i % 8);
			}
		}
		return null;
	}


	/**
	 * @return the locations of every piece the same as <code>chessPiece</code>
	 */
	public List getPieces(ChessPiece chessPiece) {
		List locations = new ArrayList();
		for (int i = 0; i < 64; ++i) {
			if (pieces[i] == chessPiece) {
				locations.add(new PieceLocation(ChessSquare.getSquare(i / 8, i % 8), chessPiece));
			}
		}
		return locations;
	}


	/**
	 * @return an Iterator of PieceLocation over the occupied squares
	 */
	public Iterator pieceLocationIterator() {
		List locations = new ArrayList();
		for (int i = 0; i < 64; ++i) {
			if (pieces[i] != ChessPiece.EMPTY_SQUARE) {
				locations.add(new PieceLocation(ChessSquare.getSquare(i / 8, i % 8), pieces[i]));
			}
		}
		return locations.iterator();
	}


	/**
	 * @return the location of a piece of the other color attacking the king
	 * of <code>color</code>, null if the king is not attacked
	 */
	public PieceLocation getAttackingLocation(byte color) {
		ChessSquare kingSquare = getKingSquare(color);
		if (kingSquare == null) {
			return null;
		}
		for (int i = 0; i < 64; ++i) {
			ChessPiece piece = pieces[i];
			if (piece == ChessPiece.EMPTY_SQUARE || piece.getColor() == color) {
				continue;
			}
			ChessSquare square = ChessSquare.getSquare(i / 8, i % 8);
			if (attacks(square, piece, kingSquare)) {
				return new PieceLocation(square, piece);
			}
		}
		return null;
	}


	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (! (obj instanceof Diagram)) {
			return false;
		}
		// Pieces are shared constants, so comparing references is enough.
		ChessPiece[] other = ((Diagram) obj).pieces;
		for (int i = 0; i < 64; ++i) {
			if (pieces[i] != other[i]) {
				return false;
			}
		}
		return true;
	}


	@Override
	public int hashCode() {
		int hash = 0;
		for (int i = 0; i < 64; ++i) {
			hash = hash * 31 + pieces[i].getDiagramSymbol();
		}
		return hash;
	}


	/**
	 * Rank 8 first, one line per rank, '.' for an empty square.
	 */
	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		for (int rank = 7; rank >= 0; --rank) {
			for (int file = 0; file < 8; ++file) {
				ChessPiece piece = pieces[file * 8 + rank];
				buffer.append((piece == ChessPiece.EMPTY_SQUARE) ? '.' : piece.getDiagramSymbol());
			}
			buffer.append('\n');
		}
		return buffer.toString();
	}
}
