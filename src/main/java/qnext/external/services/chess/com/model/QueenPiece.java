/*
 * Queen movement: combines rook and bishop geometry, checking that two squares share a file, rank
 * or diagonal before handing path-building to ChessSquare, and listing every square on the lines
 * through a start square.
 */
package qnext.external.services.chess.com.model;

import java.util.ArrayList;
import java.util.List;

final class QueenPiece extends Piece
{
    QueenPiece(char symbol)
    {
        // The symbol is always 'Q', whatever is passed in.
        super('Q');
    }

    // color 1 is white, 2 is black
    @Override
    public final ChessPiece getChessPiece(byte color)
    {
        if (color == 1)
            return ChessPiece.WHITE_QUEEN;

        else if (color == 2)
            return ChessPiece.BLACK_QUEEN;

        else
            throw new IllegalArgumentException("Color not specified");
    }

    @Override
    public final ChessSquare[] getTransitSquares(ChessSquare start, ChessSquare end, byte color)
    {
        if (end == null || start == null)
            return ChessSquare.EMPTY_ARRAY;

        if (start.isSameFile(end) || start.isSameRank(end) || start.isDiagonal(end))
            return start.getTransitSquares(end);

        else
            return ChessSquare.EMPTY_ARRAY;
    }

    @Override
    public final List getPossibleMoveSquares(ChessSquare start, byte color)
    {
        final ArrayList moves = new ArrayList();

        // BISHOP
        {
            int file = start.getFile();
            int rank = start.getRank();
            // This is the same diagonal enumeration as the bishop, first along constant file +
            // rank, then along constant rank - file.
            int lowest = (rank + file <= 7) ? 0 : (file + rank - 7);
            int highest = (rank + file < 8) ? (file + rank + 1) : 8;
            for (int i = lowest; i < highest; i++)
            {
                if (i != file)
                    moves.add(ChessSquare.getSquare(i, file + rank - i));
            }

            lowest = (rank <= file) ? (file - rank) : 0;
            highest = (rank <= file) ? 8 : (8 - rank + file);

            for (int i = lowest; i < highest; i++)
            {
                if (i != file)
                    moves.add(ChessSquare.getSquare(i, rank + i - file));
            }
        }
        
        // ROOK
        {
        	int file = start.getFile();
        	int rank = start.getRank();
        	// Each pass adds one square on the rank and one on the file, skipping the start, so
        	// this block adds 14 squares.
        	for (int i = 0; i < 8; i++)
        	{
        		if (i != file)
        			moves.add(ChessSquare.getSquare(i, rank));

        		if (i != rank)
        			moves.add(ChessSquare.getSquare(file, i));
        	}
        }

        // The straight lines and diagonals meet only at the start square, which is never added, so
        // the list has no duplicates.
        return moves;
    }
}
