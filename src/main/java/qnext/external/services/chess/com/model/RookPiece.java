/*
 * Rook movement: checks that two squares share a file or rank before handing path-building to
 * ChessSquare, and lists every other square on the rank and file of a start square.
 */
package qnext.external.services.chess.com.model;

import java.util.ArrayList;
import java.util.List;

final class RookPiece extends Piece
{
    RookPiece(char symbol)
    {
        // The symbol is always 'R', whatever is passed in.
        super('R');
    }

    // color 1 is white, 2 is black
    @Override
    public final ChessPiece getChessPiece(byte color)
    {
        if (color == 1)
            return ChessPiece.WHITE_ROOK;
        else if (color == 2)
            return ChessPiece.BLACK_ROOK;
        else
            throw new IllegalArgumentException("Color not specified");
    }

    @Override
    public final ChessSquare[] getTransitSquares(ChessSquare start, ChessSquare end, byte color)
    {
        if (end == null || start == null)
            return ChessSquare.EMPTY_ARRAY;

        if (start.isSameFile(end) || start.isSameRank(end))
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
        // Each index adds the square on the same rank and the square on the same file, skipping
        // the start, so the result always has 14 squares, e.g. 7 on rank 0 and 7 on file 0 from
        // file 0, rank 0.
        for (int i = 0; i < 8; i++)
        {
            if (i != file)
                moves.add(ChessSquare.getSquare(i, rank));
            if (i != rank)
                moves.add(ChessSquare.getSquare(file, i));
        }
        return moves;
    }
}
