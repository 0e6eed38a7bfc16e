/*
 * King movement: one step in any direction, or a two-file castling step from the e-file on the
 * home rank; it also lists the up-to-eight neighbouring squares of a start square.
 */
package qnext.external.services.chess.com.model;

import java.util.ArrayList;
import java.util.List;

final class KingPiece extends Piece
{
    KingPiece(char symbol)
    {
        // The symbol is always 'K', whatever is passed in.
        super('K');
    }

    // color 1 is white, 2 is black
    @Override
    public final ChessPiece getChessPiece(byte color)
    {
        if (color == 1)
            return ChessPiece.WHITE_KING;
        else if (color == 2)
            return ChessPiece.BLACK_KING;
        else
            throw new IllegalArgumentException("Color not specified");
    }

    @Override
    public final ChessSquare[] getTransitSquares(ChessSquare start, ChessSquare end, byte color)
    {
        if (end == null || start == null)
            return ChessSquare.EMPTY_ARRAY;
        int end_rank = end.getRank();
        int end_file = end.getFile();
        int start_rank = start.getRank();
        int start_file = start.getFile();
        int rank_diff = Math.abs(end_rank - start_rank);
        int file_diff = Math.abs(end_file - start_file);

        // normal movement
        if (rank_diff < 2 && file_diff < 2)
        {
            return new ChessSquare[]
                        {end};
        }

        // castling
        else if (rank_diff == 0 && file_diff == 2)
        {
            // check castling requirements
            if (color == 1)
            {
                // must be on first rank and have proper location of king
                if (start_rank == 0 && start_file == 4)
                {
                    // The crossed square is the midpoint file, e.g. file 4 to file 6 gives file 5,
                    // followed by the end square.
                    return new ChessSquare[]
                                {ChessSquare.getSquare((start_file + end_file) / 2, start_rank), end};
                }
            }
            else // must be black and on 8th rank
            {
                if (start_rank == 7 && start_file == 4)
                {
                    return new ChessSquare[]
                                {ChessSquare.getSquare((start_file + end_file) / 2, start_rank), end};
                }
            }

            // castle requirements are no good
            return ChessSquare.EMPTY_ARRAY;

        }
        else // neither a normal move nor a castle
        {
            return ChessSquare.EMPTY_ARRAY;
        }
    }

    @Override
    public final List getPossibleMoveSquares(ChessSquare start, byte color)
    {
        // cycle through numbers left to right
        final ArrayList moves = new ArrayList();
        int start_file = start.getFile();
        int start_rank = start.getRank();
        // The bounds are exclusive, so the loops cover a 3 by 3 block from file - 1 to file + 1
        // and rank - 1 to rank + 1.
        int leftest_file = start_file - 1;
        int rightest_file = start_file + 2;
        int dorsalest_rank = start_rank - 1;
        int ventralest_rank = start_rank + 2;

        for (int i = leftest_file; i < rightest_file; i++)
        {
            // Off-board files and ranks are skipped, so a king on file 0, rank 0 yields only three
            // squares.
            if (i <= -1 || i >= 8)
                continue;

            for (int j = dorsalest_rank; j < ventralest_rank; j++)
            {
                if (j <= -1 || j >= 8)
                    continue;

                // ignore the square the king is already on
                if (i == start_file && j == start_rank)
                    continue;

                moves.add(ChessSquare.getSquare(i, j));
            }
        }

        return moves;
    }
}
