/*
 * Pawn movement: checks single steps, the double step from the home rank and one-file diagonal
 * steps, with direction set by color, and lists the forward, diagonal and double-step squares from
 * a start square.
 */
package qnext.external.services.chess.com.model;

import java.util.ArrayList;
import java.util.List;

final class PawnPiece extends Piece
{
    PawnPiece(char symbol)
    {
        // The symbol is always 'P', whatever is passed in.
        super('P');
    }

    // color 1 is white, 2 is black
    @Override
    public final ChessPiece getChessPiece(byte color)
    {
        if (color == 1)
            return ChessPiece.WHITE_PAWN;
        else if (color == 2)
            return ChessPiece.BLACK_PAWN;
        else
            throw new IllegalArgumentException("Color not specified");
    }

    @Override
    public final ChessSquare[] getTransitSquares(ChessSquare start, ChessSquare end, byte color)
    {
        if (end == null || start == null)
            return ChessSquare.EMPTY_ARRAY;
        int stop = end.getRank();
        int diff, source = start.getRank();
        // The difference is measured in the pawn's own forward direction, so it is positive for a
        // forward move of either color; any color other than 1 counts as black.
        diff = (color == 1) ? (stop - source) : (source - stop);

        if (start.isSameFile(end))
        {
            if (diff == 1)
                return new ChessSquare[]
                            {end};
                // else if first move and two spaces moved, i.e. white on the 2nd rank or black on 7th

            else if (diff == 2)
            {
                if (color == 1 && source == 1)
                {
                    // A double step returns the square passed over first, then the end square,
                    // e.g. a white pawn on rank 1 moving to rank 3 passes rank 2.
                    return new ChessSquare[]
                                {ChessSquare.getSquare(start.getFile(), source + 1), end};
                }
                else if (color == 2 && source == 6)
                {
                    return new ChessSquare[]
                                {ChessSquare.getSquare(start.getFile(), source - 1), end};
                }
            }
        }
        else
        if (diff == 1 && Math.abs(start.getFile() - end.getFile()) == 1)
            return new ChessSquare[]
                        {end};

        return ChessSquare.EMPTY_ARRAY;
    }

    @Override
    public final List getPossibleMoveSquares(ChessSquare start, byte color)
    {
        int file = start.getFile();
        int rank = start.getRank();
        int move;

        if (color == 1)
            move = 1;
        else
            move = -1;

        final ArrayList moves = new ArrayList();
        // Only the file is bounds-checked; the forward rank is used as computed.
        moves.add(ChessSquare.getSquare(file, rank + move));
        // take left and right, make sure not out of bounds

        if (file != 0)
            moves.add(ChessSquare.getSquare(file - 1, rank + move));

        if (file != 7)
            moves.add(ChessSquare.getSquare(file + 1, rank + move));
            // move two squares from 2nd or 7th rank

        int starting;
        if (color == 1)
            starting = 1;
        else
            starting = 6;
        // The double step is added only from the home rank, rank 1 for white and rank 6 for black.
        if (starting == rank)
            moves.add(ChessSquare.getSquare(file, rank + move + move));
        return moves;
    }

    @Override
    public final String toString()
    {
        // An empty string means pawn moves print with no piece letter.
        return "";
    }
}
