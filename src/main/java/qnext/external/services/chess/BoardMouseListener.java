/*
 * Tracks mouse motion over the 3D chess board to highlight squares and to drag a piece. mouseMoved
 * marks the hovered square when bSourcePly flags it or, once a piece is selected, when
 * bDestinationPly flags it. mouseDragged then floats a copy of that piece under the cursor and
 * marks the flagged destinations it passes over. Both handlers map pixel positions to squares
 * through squareAt and share the remembered hover and drag squares. Each handler repeats the same
 * gating: multiplayer, and single player with bPCbraneOn, require isMyTurn.
 */
package qnext.external.services.chess;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import qnext.external.services.chess.com.Game;

/**
 * Hover highlighting and drag-to-move for board squares. It works only while the game status is
 * GAME_START, for a player who is not an observer, when the turn rules allow it.
 */
final class BoardMouseListener implements MouseMotionListener {
    private FrameLayout frameLayout;
    /**
     * Last highlighted hover square, or -1 when none; mouseDragged reads it as the piece to drag.
     */
    private int selectedRow = -1;
    private int selectedCol = -1;
    /**
     * Last destination marked during a drag, or -1 when none.
     */
    private int dragRow = -1;
    private int dragCol = -1;
    private Point dragStart;
    private Point pieceOrigin;
    /**
     * Non-null once a drag has set up the floating piece; it holds the board square that was
     * hidden.
     */
    public ACimages dragPiece = null;

    public BoardMouseListener(FrameLayout objframeLayout) {
        frameLayout = objframeLayout;
    }

    /**
     * Returns the square as a Point with x as row and y as column, found by scanning all 64 square
     * images for one whose bounds strictly contain the point. A point on a square's edge or off
     * the board gives (-1, -1).
     */
    public final Point squareAt(Point point) {
        Point result = new Point(-1, -1);
        Point ptStartSquare;
        double dheight;
        double dwidth;
        Point ptEndSquare;
        int i = -1;
        int j = -1;

        for (int i1 = 0; i1 < 8; i1++) {
            for (int j1 = 0; j1 < 8; j1++) {
                ptStartSquare = frameLayout.board3D.imageBoardSquare3DE[i1][j1].getLocation();
                dheight = frameLayout.board3D.imageBoardSquare3DE[i1][j1].getHeight();
                dwidth = frameLayout.board3D.imageBoardSquare3DE[i1][j1].getWidth();
                ptEndSquare = new Point();
                ptEndSquare.setLocation(ptStartSquare.getX() + dwidth, ptStartSquare.getY() + dheight);
                if (point.getX() > ptStartSquare.getX() && point.getY() > ptStartSquare.getY() && point.getX() < ptEndSquare.getX() && point.getY() < ptEndSquare.getY()) {
                    i = i1;
                    j = j1;
                    break;
                }
            }
        }

        if (i >= 0 && j >= 0) {
            result.setLocation(i, j);
            return result;
        } else {
            return result;
        }
    }

    public final void mouseMoved(MouseEvent mouseevent) {
        // A non-null panel name acts as a one-shot flag: the next move re-shows any draw or
        // new-game dialog still marked active, then clears the name.
        if (frameLayout.boardPanel2D.getName() != null) {
            if (frameLayout.game.msgDialogDraw != null) {
                if (frameLayout.game.bDialogDrawActive) frameLayout.game.msgDialogDraw.show();
            }
            if (frameLayout.game.msgDialogNewGame != null) {
                if (frameLayout.game.bDialogNewGameActive) frameLayout.game.msgDialogNewGame.show();
            }
            frameLayout.boardPanel2D.setName(null);
        }
        if (frameLayout.game.getGameStatus() != Game.GAME_START) {
            return;
        }
        if (frameLayout.bYouObserver) {
            return;
        }
        // In single player without bPCbraneOn no turn check applies, so either side can be moved.
        if (frameLayout.game.bSinglePlayer == false) {
            if (frameLayout.game.isMyTurn() == false) return;
        }
        if (frameLayout.game.bSinglePlayer == true && frameLayout.game.bPCbraneOn) {
            if (frameLayout.game.isMyTurn() == false) return;
        }
        Point point;
        if ((point = squareAt(mouseevent.getPoint())).getX() >= 0.0D && point.getY() >= 0.0D) {
            int i = (int) point.getX();
            int j = (int) point.getY();
            // Work is done only when the hovered square changes, so repeated moves within one
            // square change nothing.
            if (selectedRow != i || selectedCol != j) {
                // Unmarks the previously hovered square, unless isSelected reports it as
                // marked.
                if (selectedRow >= 0 && !frameLayout.isSelected(selectedRow, selectedCol))
                    frameLayout.highlightSquare(false, false, true, selectedRow, selectedCol);
                // Squares flagged in bSourcePly get the source highlight and are remembered; any
                // other square clears the hover state and restores the default cursor.
                if (frameLayout.bSourcePly[i][j]) {
                    if (!frameLayout.isSelected(i, j)) frameLayout.highlightSquare(true, false, true, i, j);
                    selectedRow = i;
                    selectedCol = j;
                } else {
                    selectedRow = -1;
                    selectedCol = -1;
                    mouseevent.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                }
                // With a piece already chosen, a square flagged in bDestinationPly gets the
                // destination highlight and becomes the remembered square instead.
                if (frameLayout.bPieceSelected) {
                    if (frameLayout.bDestinationPly[i][j]) {
                        if (!frameLayout.isSelected(i, j)) frameLayout.highlightSquare(true, true, false, i, j);
                        selectedRow = i;
                        selectedCol = j;
                    }
                }
            }
        } else {
            mouseevent.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
    }

    public final void mouseDragged(MouseEvent mouseevent) {
        if (frameLayout.game.getGameStatus() != Game.GAME_START) {
            return;
        }
        if (frameLayout.bYouObserver) {
            return;
        }
        if (frameLayout.game.bSinglePlayer == false) {
            if (frameLayout.game.isMyTurn() == false) return;
        }
        if (frameLayout.game.bSinglePlayer == true && frameLayout.game.bPCbraneOn) {
            if (frameLayout.game.isMyTurn() == false) return;
        }

        // A drag needs a square remembered by mouseMoved; dragging from anywhere else does
        // nothing.
        if (selectedRow < 0) return;
        // Only a left-button drag moves a piece.
        if ((mouseevent.getModifiersEx() & MouseEvent.BUTTON1_DOWN_MASK) != 0) {
            int i = selectedRow;
            int j = selectedCol;
            if (!frameLayout.bSourcePly[i][j]) return;
            // On the first drag event the floating image takes the piece's icon, size and
            // position, and invalidation is switched off on both layouts. The real square is then
            // hidden, so only the floating copy shows.
            if (dragPiece == null) {
                frameLayout.board3D.imageDragPiece[0].setIcon(frameLayout.board3D.imageBoardSquare3D[i][j].getIcon());
                frameLayout.board3D.imageDragPiece[0].setSize(frameLayout.board3D.imageBoardSquare3D[i][j].getSize());
                frameLayout.board3D.imageDragPiece[0].setLocation(frameLayout.board3D.imageBoardSquare3D[i][j].getLocation());
                frameLayout.board3D.imageDragPiece[0].setVisible(true);
                frameLayout.board3D.board8x8Layout3D.setInvalidateDisable(true);
                frameLayout.centerRectangleLayout3D.setInvalidateDisable(true);
                dragStart = mouseevent.getPoint();
                pieceOrigin = frameLayout.board3D.imageBoardSquare3D[i][j].getLocation();
                dragPiece = frameLayout.board3D.imageBoardSquare3D[i][j];
                frameLayout.board3D.imageBoardSquare3D[i][j].setVisible(false);
            }
            // The floating piece keeps its offset from the cursor: with origin (100, 200), drag
            // start (110, 215) and cursor (150, 215), it moves to (140, 200).
            int x = (int) (pieceOrigin.getX() + (mouseevent.getPoint().getX() - dragStart.getX()));
            int y = (int) (pieceOrigin.getY() + (mouseevent.getPoint().getY() - dragStart.getY()));
            frameLayout.board3D.imageDragPiece[0].setLocation(x, y);
            Point point;
            if ((point = squareAt(mouseevent.getPoint())).getX() >= 0.0D && point.getY() >= 0.0D) {
                int k = (int) point.getX();
                int l = (int) point.getY();
                // The cursor is still over the same marked destination, so nothing changes.
                if (dragRow == k && dragCol == l) return;
                if (dragRow != k || dragCol != l) {
                    if (dragRow >= 0 && !frameLayout.isSelected(dragRow, dragCol))
                        frameLayout.highlightSquare(false, false, true, dragRow, dragCol);
                    dragRow = -1;
                    dragCol = -1;
                }
                if (frameLayout.bPieceSelected) {
                    if (frameLayout.bDestinationPly[k][l]) {
                        frameLayout.highlightSquare(true, true, false, k, l);
                        dragRow = k;
                        dragCol = l;
                        // Stores the destination square as (row, column), the same value as point.
                        frameLayout.lastPoint.setLocation(squareAt(mouseevent.getPoint()));
                    }
                }
            } else {
                // Off the board, the last marked destination stays marked.
                return;
            }
        }
    }
}
