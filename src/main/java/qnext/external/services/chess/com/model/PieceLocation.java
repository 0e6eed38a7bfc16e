package qnext.external.services.chess.com.model;

import java.io.Serializable;

/**
 * Simple way to store and access the location of a particular piece along
 * with the piece contained in it.
 */
public class PieceLocation implements Serializable
{

    private ChessSquare square;
    private ChessPiece chessPiece;

    /**
     Constructs a grouping of a square and the piece on it, to be used with a diagram
     @param square the square to store in the grouping
     @param chessPiece the piece value to store in the grouping
     @see Diagram  */
    public PieceLocation(ChessSquare square, ChessPiece chessPiece)
    {
        this.square = square;
        this.chessPiece = chessPiece;
    }

    //accessors

    public ChessSquare getSquare()
    {
        return square;
    }

    /**
     * Color and piece value both come from the piece, so a null piece throws here.
     */
    public byte getColor()
    {
        return chessPiece.getColor();
    }

    public Piece getPieceValue()
    {
        return chessPiece.getPieceValue();
    }

    @Override
    public final String toString()
    {
        return (chessPiece.toString() + square.toString());
    }

    public ChessPiece getChessPiece()
    {
        return chessPiece;
    }

    @Override
    public final boolean equals(Object val)
    {
        if (val == this)
            return true;

        // object must be a PieceLocation at this point
        if (!(val instanceof PieceLocation))
        {
            return false;
        }

        // check for the same square and piece
        else if (((PieceLocation) val).square == square && ((PieceLocation) val).chessPiece == chessPiece)
        {
            return true;
        }
        else
            return false;
    }

    @Override
    public final int hashCode()
    {
        // Requires a non-null square and piece, unlike equals.
        return square.hashCode() + chessPiece.hashCode();
    }
}
