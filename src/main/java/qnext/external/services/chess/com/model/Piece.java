package qnext.external.services.chess.com.model;

import java.io.Serializable;
import java.util.List;

/**
 This class implements the possible chess pieces, i.e. rook, knight etc. The method
 getChessPiece returns the colored chess piece of this type. The method getTransitSquares
 returns the squares crossed when the piece moves between two squares. Each piece also
 implements getPossibleMoveSquares() which returns the squares that a piece could move to
 given the square that the piece is on.
 
 @see PieceLocation */
public abstract class Piece implements Serializable
{
	// piece symbols
	public static final Piece PAWN = new PawnPiece('P');
	/**
	 * Each type has one shared instance, and callers compare pieces with ==, as Match does against
	 * Piece.KING.
	 */
	public static final Piece KNIGHT = new KnightPiece('N');
	public static final Piece BISHOP = new BishopPiece('B');
	public static final Piece ROOK = new RookPiece('R');
	public static final Piece QUEEN = new QueenPiece('Q');
	public static final Piece KING = new KingPiece('K');

	/**
	 * The symbol is the only state, and it is what readResolve maps back to the shared instance.
	 */
	private final char symbol;

	public abstract ChessPiece getChessPiece (byte color);

	/**
	Returns the squares crossed on the path defined by the two specified squares. If the piece
	cannot move along that path the returned array will be length 0. The color is passed in
	case it is needed for validation.
	@param start starting square
	@param end ending square */
	public abstract ChessSquare [] getTransitSquares (ChessSquare start, ChessSquare end, byte color);

	/**
	Returns the squares that a piece could move to given any square that the piece is on. The piece's color
	is specified in case information pertinent to the piece's color is important.
	@param start starting square */
	public abstract List getPossibleMoveSquares (ChessSquare start, byte color);

	/**
	Constructs a new piece with the specified symbol and color 
	@param symbol symbol representing this piece type
	@param color the color of the piece, unused */
	private Piece (char symbol, byte color)
	{
		this.symbol = symbol;
	}

	/**
	 * Package-private, so only subclasses in this package create pieces. Each subclass ignores its
	 * argument and passes its own letter.
	 */
	Piece (char symbol)
	{
		this (symbol, (byte) 0);
	}

	/**
	@return String containing the symbol representing this piece */
	@Override
	public String toString()
	{
		return String.valueOf (symbol);
	}

	/**
	 * On deserialization, the copy is swapped for the shared constant so == checks keep working.
	 * An unknown symbol resolves to null.
	 */
	protected Object readResolve()
	{
		String str;
		if ((str = new String (new char [] {symbol})) == null || str.length() == 0)
			return null;

		switch (str.charAt (0))
		{
			case 'B':
				return BISHOP;
			case 'K':
				return KING;
			case 'N':
				return KNIGHT;
			case 'P':
				return PAWN;
			case 'Q':
				return QUEEN;
			case 'R':
				return ROOK;
		}

		return null;
	}
}
