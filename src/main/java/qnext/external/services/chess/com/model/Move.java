package qnext.external.services.chess.com.model;

import java.io.Serializable;

/**
 Represents a chess move
 @see PieceLocation */
public class Move implements Serializable
{
    /**
     * Both locations carry a piece, so a promotion shows up as a different piece at the end
     * location.
     */
    private PieceLocation startLocation;
    private PieceLocation endLocation;


    /**
     Creates a new move composed of defined starting and ending locations
     @param start the starting location of this move
     @param end the ending location of this move */
    public Move(PieceLocation start, PieceLocation end)
    {
        startLocation = start;
        endLocation = end;
    }

    /**
     @return the rook jump for white queen side castle */
    public Move WhiteQueenCastleRookMove()
    {
        // Squares are (file, rank): white's queen side rook goes from file 0 to file 3 on rank 0.
        // toString uses these rook moves as references.
        return new Move(new PieceLocation(ChessSquare.getSquare(0, 0), ChessPiece.WHITE_ROOK),
                        new PieceLocation(ChessSquare.getSquare(3, 0), ChessPiece.WHITE_ROOK));
    }

    /**
     @return the rook jump for black queen side castle */
    public Move BlackQueenCastleRookMove()
    {
        // Black's castling rook moves use rank 7.
        return new Move(new PieceLocation(ChessSquare.getSquare(0, 7), ChessPiece.BLACK_ROOK),
                        new PieceLocation(ChessSquare.getSquare(3, 7), ChessPiece.BLACK_ROOK));
    }

    /**
     @return the rook jump for white king side castle */
    public Move WhiteKingsideCastleRookMove()
    {
        return new Move(new PieceLocation(ChessSquare.getSquare(7, 0), ChessPiece.WHITE_ROOK),
                        new PieceLocation(ChessSquare.getSquare(5, 0), ChessPiece.WHITE_ROOK));
    }

    /**
     @return the rook jump for black king side castle */
    public Move BlackKingsideCastleRookMove()
    {
        return new Move(new PieceLocation(ChessSquare.getSquare(7, 7), ChessPiece.BLACK_ROOK),
                        new PieceLocation(ChessSquare.getSquare(5, 7), ChessPiece.BLACK_ROOK));
    }

    /**
     Returns the squares crossed by this move, as given by the moving piece. If the piece
     cannot move along that path the returned array will be length 0.
     @see Piece */
    public ChessSquare[] getTransitSquares()
    {
        // The moving piece's rules decide the path. Its color is passed for pawn direction and the
        // castling rank.
        return startLocation.getPieceValue().getTransitSquares(startLocation.getSquare(), endLocation.getSquare(),
                                                                   startLocation.getColor());
    }

    // accessors
    public PieceLocation getStartingLocation()
    {
        return startLocation;
    }

    public PieceLocation getEndingLocation()
    {
        return endLocation;
    }

    @Override
    public final boolean equals(Object val)
    {
        if (val == this)
            return true;

        // object must be a Move at this point
        if (!(val instanceof Move))
        {
            return false;
        }

        // check for matching start and end locations
        else if (((Move) val).startLocation.equals(startLocation) && ((Move) val).endLocation.equals(endLocation))
        {
            return true;
        }

        else
            return false;
    }

    @Override
    public final int hashCode()
    {
        // Consistent with equals, since both locations feed the sum. A move and its reverse hash
        // alike.
        return startLocation.hashCode() + endLocation.hashCode();
    }

    @Override
    public final String toString()
    {
        // A move equal to one of the castling rook moves prints as castle notation instead of
        // squares.
        Move whiteQueenCastle = WhiteQueenCastleRookMove();
        Move blackQueenCastle = BlackQueenCastleRookMove();
        Move whiteKingCastle = WhiteKingsideCastleRookMove();
        Move blackKingCastle = BlackKingsideCastleRookMove();

        if (whiteQueenCastle.equals (this)) 
        	return "White O-O-O";

        else if (blackQueenCastle.equals (this)) 
        	return "Black O-O-O";

        else if (whiteKingCastle.equals (this)) 
        	return "White O-O";

        else if (blackKingCastle.equals (this)) 
        	return "Black O-O";

        else
        {
            // color 1 is white
            StringBuffer buffer = new StringBuffer(
            		startLocation.getColor() == 1 ?"White":"Black");
            buffer.append(' ');
            
            // The pawn's symbol is empty, so a pawn move shows only its squares.
            buffer.append(startLocation.getPieceValue().toString ());
            buffer.append(startLocation.getSquare() == null ? "null" : startLocation.getSquare().toString ());
            buffer.append('-');
            buffer.append(endLocation.getSquare() == null ? "null" : endLocation.getSquare().toString ());

            // A different piece at the end than at the start marks a promotion, shown as '=' plus
            // the new piece's symbol. Pieces are compared by reference.
            if (endLocation.getChessPiece() != startLocation.getChessPiece())
            {
                buffer.append('=');
                buffer.append(endLocation.getPieceValue().toString());
            }

            return buffer.toString();
        }
    }
}
