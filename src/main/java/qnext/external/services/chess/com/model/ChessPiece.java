/*
 * Provides shared constant instances for each color and piece type, plus EMPTY_SQUARE.
 * getDiagramSymbol() builds a letter from the first character of the type's toString(): upper case
 * for color 1, lower case otherwise. getPieceId() and readResolve() both branch on that letter.
 * Because readResolve() maps deserialized pieces back onto the constants, pieces can be compared
 * by identity. getTransferPieceFromDiagram() maps a one-letter promotion string to a constant.
 */
package qnext.external.services.chess.com.model;

import java.io.Serializable;

public class ChessPiece implements Serializable {

	public static final int PAWN = 0;

	public static final int BISHOP = 1;

	public static final int KNIGHT = 2;

	public static final int ROOK = 3;

	public static final int QUEEN = 4;

	public static final int KING = 5;

	// colors: 0 = empty, 1 = white, 2 = black
	public static final ChessPiece EMPTY_SQUARE = new EmptySquare(null,
			(byte) 0);

	public static final ChessPiece BLACK_PAWN = new BlackPawn(Piece.PAWN,
			(byte) 2);

	public static final ChessPiece BLACK_ROOK = new ChessPiece(Piece.ROOK,
			(byte) 2, (byte) 0);

	public static final ChessPiece BLACK_BISHOP = new ChessPiece(Piece.BISHOP,
			(byte) 2, (byte) 0);

	public static final ChessPiece BLACK_KNIGHT = new ChessPiece(Piece.KNIGHT,
			(byte) 2, (byte) 0);

	public static final ChessPiece BLACK_QUEEN = new ChessPiece(Piece.QUEEN,
			(byte) 2, (byte) 0);

	public static final ChessPiece BLACK_KING = new ChessPiece(Piece.KING,
			(byte) 2, (byte) 0);

	public static final ChessPiece WHITE_PAWN = new WhitePawn(Piece.PAWN,
			(byte) 1);

	public static final ChessPiece WHITE_ROOK = new ChessPiece(Piece.ROOK,
			(byte) 1, (byte) 0);

	public static final ChessPiece WHITE_BISHOP = new ChessPiece(Piece.BISHOP,
			(byte) 1, (byte) 0);

	public static final ChessPiece WHITE_KNIGHT = new ChessPiece(Piece.KNIGHT,
			(byte) 1, (byte) 0);

	public static final ChessPiece WHITE_QUEEN = new ChessPiece(Piece.QUEEN,
			(byte) 1, (byte) 0);

	public static final ChessPiece WHITE_KING = new ChessPiece(Piece.KING,
			(byte) 1, (byte) 0);

	private Piece pieceType;

	private byte color = 0;

	private ChessPiece(Piece pieceType, byte color, byte castleAvailability) {
		this.pieceType = pieceType;
		this.color = color;
	}

	ChessPiece(Piece pieceType, byte color) {
		this(pieceType, color, (byte) 0);
	}

	public Piece getPieceValue() {
		return this.pieceType;
	}

	/**
	 * Matches the diagram symbol in either case, so both colors of a type give the same id. Any
	 * other letter gives -1.
	 */
	public int getPieceId() {
		switch (getDiagramSymbol()) {

		case 'p':
		case 'P':
			return PAWN; // pawn
		case 'N':
		case 'n':
			return KNIGHT; // knight
		case 'b':
		case 'B':
			return BISHOP; // bishop
		case 'R':
		case 'r':
			return ROOK; // rook
		case 'q':
		case 'Q':
			return QUEEN; // queen
		case 'k':
		case 'K':
			return KING; // king
		}

		return -1;
	}

	public byte getColor() {
		return this.color;
	}

	/**
	 * Reads "Empty", "White <type>" or "Black <type>".
	 */
	@Override
	public final String toString() {
		// Any color other than 1 is reported as Black. The empty square has no type.
		if (this.pieceType == null) {
			return "Empty";
		}
		if (this.color == 1) {
			return "White " + this.pieceType.toString();
		}

		return "Black " + this.pieceType.toString();
	}

	/**
	 * Uses pieceType, so it needs a non-null type. Color 1 keeps the first character as returned;
	 * every other color lowercases the whole name first.
	 */
	public char getDiagramSymbol() {
		if (this.color == 1) {
			return this.pieceType.toString().charAt(0);
		}
		return this.pieceType.toString().toLowerCase().charAt(0);
	}

	/**
	 * Serialization hook: returns the shared constant with the same symbol, so a piece read back
	 * is == to the static instance. A symbol not listed maps to EMPTY_SQUARE.
	 */
	protected Object readResolve() {

		switch (getDiagramSymbol()) {
		case 'p':
			return ChessPiece.BLACK_PAWN;
		case 'r':
			return ChessPiece.BLACK_ROOK;
		case 'n':
			return ChessPiece.BLACK_KNIGHT;
		case 'b':
			return ChessPiece.BLACK_BISHOP;
		case 'q':
			return ChessPiece.BLACK_QUEEN;
		case 'k':
			return ChessPiece.BLACK_KING;
		case 'P':
			return ChessPiece.WHITE_PAWN;
		case 'R':
			return ChessPiece.WHITE_ROOK;
		case 'N':
			return ChessPiece.WHITE_KNIGHT;
		case 'B':
			return ChessPiece.WHITE_BISHOP;
		case 'Q':
			return ChessPiece.WHITE_QUEEN;
		case 'K':
			return ChessPiece.WHITE_KING;
		}

		return ChessPiece.EMPTY_SQUARE;

	}

	/**
	 * Matching is exact and case-sensitive, and here "k"/"K" mean knight. Any other string returns
	 * this piece unchanged; a null string throws NullPointerException.
	 */
	public ChessPiece getTransferPieceFromDiagram(String transferString) {
		ChessPiece transferPiece = this;

		if (transferString.compareTo("q") == 0) { // queen
			transferPiece = ChessPiece.BLACK_QUEEN;
		} else if (transferString.compareTo("r") == 0) { // rook
			transferPiece = ChessPiece.BLACK_ROOK;
		} else if (transferString.compareTo("k") == 0) { // knight
			transferPiece = ChessPiece.BLACK_KNIGHT;
		} else if (transferString.compareTo("b") == 0) { // bishop
			transferPiece = ChessPiece.BLACK_BISHOP;
		} else if (transferString.compareTo("Q") == 0) { // queen
			transferPiece = ChessPiece.WHITE_QUEEN;
		} else if (transferString.compareTo("R") == 0) { // rook
			transferPiece = ChessPiece.WHITE_ROOK;
		} else if (transferString.compareTo("K") == 0) { // knight
			transferPiece = ChessPiece.WHITE_KNIGHT;
		} else if (transferString.compareTo("B") == 0) { // bishop
			transferPiece = ChessPiece.WHITE_BISHOP;
		}

		return transferPiece;
	}

}
