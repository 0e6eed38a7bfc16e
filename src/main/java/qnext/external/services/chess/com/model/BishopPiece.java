/*
 * Bishop movement: maps a color code to the colored bishop, checks that two squares share a
 * diagonal before handing path-building to ChessSquare, and lists every square on both diagonals
 * through a start square.
 */
package qnext.external.services.chess.com.model;

import java.util.ArrayList;
import java.util.List;

final class BishopPiece extends Piece
{
    BishopPiece(char symbol)
    {
        // The symbol is always 'B', whatever is passed in.
        super('B');
    }

    // color 1 is white, 2 is black
    @Override
    public final ChessPiece getChessPiece(byte color)
    {
        if (color == 1)
            return ChessPiece.WHITE_BISHOP;
        else if (color == 2)
            return ChessPiece.BLACK_BISHOP;
        else
            throw new IllegalArgumentException("Color not specified");
    }

    @Override
    public final ChessSquare[] getTransitSquares(ChessSquare start, ChessSquare end, byte color)
    {
        if (end == null || start == null)
            return ChessSquare.EMPTY_ARRAY;

        if (start.isDiagonal(end))
            return start.getTransitSquares(end);
        else
            return ChessSquare.EMPTY_ARRAY;
    }

    @Override
    public final List getPossibleMoveSquares(ChessSquare start, byte color)
    {
        final ArrayList moves = new ArrayList();
        int file = start.getFile();
        int rank = start.getRank();
        // First diagonal keeps file + rank fixed; for file 2, rank 3 the sum is 5, so files 0 to 5
        // give (0,5), (1,4), (3,2), (4,1), (5,0).
        int lowest = (rank + file <= 7) ? 0 : (file + rank - 7);
        int highest = (rank + file < 8) ? (file + rank + 1) : 8;

        for (int i = lowest; i < highest; i++)
        {
            if (i != file)
                moves.add(ChessSquare.getSquare(i, file + rank - i));
        }

        // Second diagonal keeps rank - file fixed; for file 2, rank 3 files run 0 to 6 with rank =
        // file + 1, skipping file 2.
        lowest = (rank <= file) ? (file - rank) : 0;
        highest = ((rank <= file) ? 8 : (8 - rank + file));

        for (int i = lowest; i < highest; i++)
        {
            if (i != file)
                moves.add(ChessSquare.getSquare(i, rank + i - file));
        }

        return moves;
    }
}
