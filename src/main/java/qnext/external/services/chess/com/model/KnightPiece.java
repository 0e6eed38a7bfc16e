package qnext.external.services.chess.com.model;

import java.util.ArrayList;
import java.util.List;

final class KnightPiece extends Piece
{
    KnightPiece(char symbol)
    {
        // The argument is ignored; the symbol is always 'N'.
        super('N');
    }

    // color 1 is white, 2 is black
    @Override
    public final ChessPiece getChessPiece(byte color)
    {
        if (color == 1)
            return ChessPiece.WHITE_KNIGHT;
        else if (color == 2)
            return ChessPiece.BLACK_KNIGHT;
        else
            throw new IllegalArgumentException("Color not specified");
    }

    @Override
    public final ChessSquare[] getTransitSquares(ChessSquare start, ChessSquare end, byte color)
    {
        if (end == null || start == null)
            return ChessSquare.EMPTY_ARRAY;
        int source_rank = start.getRank();
        int source_file = start.getFile();
        int dest_rank = end.getRank();
        int dest_file = end.getFile();
        // The product of the rank and file differences is 2 only for a 1-by-2 jump. From (1,0) to
        // (2,2) gives |2 * 1| = 2; a 2-by-2 step gives 4, and a straight move gives 0.
        int product = Math.abs((dest_rank - source_rank) * (dest_file - source_file));

        if (product == 2)
            return new ChessSquare[]
                        {end};

        return ChessSquare.EMPTY_ARRAY;
    }

    @Override
    public final List getPossibleMoveSquares(ChessSquare start, byte color)
    {
        int start_file = start.getFile();
        int start_rank = start.getRank();

        int rightMost_file = start_file + 2;
        int leftMost_file = start_file - 2;
        int averageFile;
        int averageFileRoundedDown;
        int spread;

        // cycle horizontally left to right, one at a time
        final ArrayList moves = new ArrayList();
        // Covers files from start - 2 to start + 2 inclusive.
        for (int i = leftMost_file; i < rightMost_file + 1; i++)
        {
            // if horizontally out-of-bounds, or actually the piece, skip
            if (i < 0 || i == start_file || i >= 8)
                continue;
            // the vertical spread is 2 one file away and 1 two files away

            averageFile = (start_file + i + 1) / 2;
            // spread comes out 2 for an odd file difference and 1 for an even one. With start file
            // 4, i = 3 gives 4 - 3 + 1 = 2, and i = 2 gives 3 - 3 + 1 = 1.
            averageFileRoundedDown = (start_file + i) / 2;
            spread = (averageFile - averageFileRoundedDown) + 1;
            // add both possible moves to the list making sure not to go over the bounds of the board

            if (i >= 0 && i < 8 && (start_rank + spread) < 8)
                moves.add(ChessSquare.getSquare(i, start_rank + spread));

            if (i >= 0 && i < 8 && (start_rank - spread) >= 0)
                moves.add(ChessSquare.getSquare(i, start_rank - spread));
        }

        return moves;
    }
}
