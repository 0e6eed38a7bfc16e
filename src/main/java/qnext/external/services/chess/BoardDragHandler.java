package qnext.external.services.chess;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import qnext.external.services.chess.com.Game;

/**
 *		Handle dragging & square selection while a piece is being "dragged" with mouse.
 */

final class
BoardDragHandler
 implements MouseMotionListener
{
  //  Members
  private int lastDragRow = -1;
  private int lastDragCol = -1;
  private FrameLayout layout = null;
  private int sourceRow = -1;
  private int sourceCol = -1;
  private Point pressPoint; // mouse press spot in square
  private Point pieceOrigin; // position of square being dragged, paired w/ pressPoint
  public ACimages draggedSquare = null; // square being dragged

  //  Methods
  public BoardDragHandler (FrameLayout layout)
  {
    this.layout = layout;
  }

  //  Should be allowed to move pieces around
  private boolean canMove ()
  {
    if (layout.game.getGameStatus() != Game.GAME_START) return false;
    if (!layout.game.bSinglePlayer && !layout.game.isMyTurn ()) return false;
    if (layout.bYouObserver) return false;
    if (layout.game.bSinglePlayer && layout.game.bPCbraneOn && !layout.game.isMyTurn()) return false;

    return true;
  }

  //  Highlight the square under the mouse and update the cursor.
  public final void
  mouseMoved (MouseEvent me)
  {
    if (layout.boardPanel2D.getName () != null)
    {
      if (layout.game.msgDialogDraw != null && layout.game.bDialogDrawActive) layout.game.msgDialogDraw.show();
      if (layout.game.msgDialogNewGame != null && layout.game.bDialogNewGameActive) layout.game.msgDialogNewGame.show();

      layout.boardPanel2D.setName (null);
    }

    //	abort moving.
    if (!canMove ()) return;

    //	screen row & col data based on where mouse is
    int row, col;
    Point pSquare = squareAt (me.getPoint ());

    row = (int) pSquare.getX();
    col = (int) pSquare.getY();
    if (pSquare.getX () < 0 || pSquare.getY () < 0)
    {
      //	cursor is NOT on the actual square, reset the cursor to non-selected.
      me.getComponent ().setCursor (Cursor.getPredefinedCursor (Cursor.DEFAULT_CURSOR));
      return;
    }

    //  Still in the same square as before?
    if (sourceRow == row && sourceCol == col) return;

    //  This is another square
    if ((sourceRow != row || sourceCol != col) && sourceRow >= 0)
    {
      boolean bcurrentSquareOccupiedByPiece = false;
      bcurrentSquareOccupiedByPiece = layout.isSelected (sourceRow, sourceCol);

      if (!bcurrentSquareOccupiedByPiece) layout.highlightSquare (false, true, true, sourceRow, sourceCol);
    }

    //  The source ply on this square
    if (layout.bSourcePly [row] [col])
    {
      layout.highlightSquare (true, false, true, row, col);

      me.getComponent ().setCursor (Cursor.getPredefinedCursor (Cursor.HAND_CURSOR));
      sourceRow = row;
      sourceCol = col;
    }
    else
    {
      sourceRow = -1;
      sourceCol = -1;
      me.getComponent ().setCursor (Cursor.getPredefinedCursor (Cursor.DEFAULT_CURSOR));
    }

    //	please notice, that if sourcePLy is not active, mouse cursor
    //	can move over squares, which have destination plies, BUT,
    //	footprint will not be laid over.
    if (layout.bPieceSelected && layout.bDestinationPly [row] [col])
    {
      layout.highlightSquare (true, true, false, row, col);

      sourceRow = row;
      sourceCol = col;

      me.getComponent ().setCursor (Cursor.getPredefinedCursor (Cursor.HAND_CURSOR));
    }
  }

  //	Move the dragged piece image along with the mouse and
  //	highlight the destination square under it.
  public final void
  mouseDragged (MouseEvent me)
  {
    //	abort moving.
    if (!canMove ()) return;

    int row, col;

    if (sourceRow < 0) return;

    if ((me.getModifiersEx () & MouseEvent.BUTTON1_DOWN_MASK) != 0)
    {
      row = sourceRow;
      col = sourceCol;

      //	at this point we are dragging, the mouse button is depressed
      if (draggedSquare == null)
      {
        if (!layout.bSourcePly [row] [col]) return;

        layout.board2D.board8x8Layout.setInvalidateDisable (true);
        layout.centerSquareLayout2D.setInvalidateDisable (true);

        //	we shouldn't copy the image, because mouse will be able to drop it on the same square.
        //	instead, just hide the image associated with that square.
        //	create new square for the drag.
        layout.board2D.imageDragPiece [0].setIcon (layout.board2D.imageBoardSquare2D [row] [col].getIcon ());
        layout.board2D.imageDragPiece [0].setSize (layout.board2D.imageBoardSquare2D [row] [col].getSize ());
        layout.board2D.imageDragPiece [0].setLocation (layout.board2D.imageBoardSquare2D [row] [col].getLocation ());
        layout.board2D.imageDragPiece [0].setVisible (true);
        //	make the original square invisible.
        layout.board2D.imageBoardSquare2D [row] [col].setVisible (false);

        draggedSquare = layout.board2D.imageBoardSquare2D [row] [col];
        pressPoint = me.getPoint ();
        pieceOrigin = layout.board2D.imageBoardSquare2D [row] [col].getLocation ();
      }

      int x = (int) (pieceOrigin.getX () + (me.getPoint ().getX () - pressPoint.getX ()));
      int y = (int) (pieceOrigin.getY () + (me.getPoint ().getY () - pressPoint.getY ()));
      layout.board2D.imageDragPiece [0].setLocation (x, y);

      //	calculate the destined square from current mouse coordinates
      Point pSquare = squareAt (me.getPoint ());
      if (pSquare.getX () < 0 || pSquare.getY () < 0) return;

      row = (int) pSquare.getX ();
      col = (int) pSquare.getY ();

      if (lastDragRow == row && lastDragCol == col) return;

      //	a ply has been already drawn, but we have moved over another square
      if ((lastDragRow != row || lastDragCol != col) && lastDragRow >= 0)
      {
        //	previous square, may contain a piece, in which case we should not
        //	reset its plies.
        boolean bpreviousSquareOccupiedByPiece = false;
        bpreviousSquareOccupiedByPiece = layout.isSelected (lastDragRow, lastDragCol);

        if (!bpreviousSquareOccupiedByPiece) layout.highlightSquare (false, true, true, lastDragRow, lastDragCol);

        lastDragRow = -1;
        lastDragCol = -1;
      }

      //	please notice, that if sourcePLy is not active, mouse cursor
      //	can move over squares, which have destination plies, BUT,
      //	footprint will not be laid over.
      if (layout.bPieceSelected && layout.bDestinationPly [row] [col])
      {
        layout.highlightSquare (true, true, false, row, col);

        lastDragRow = row;
        lastDragCol = col;

        layout.lastPoint.setLocation (squareAt (me.getPoint ()));
      }
    }
  }

  //  Returns the square (row, col) under the coordinate, or (-1, -1)
  public final Point
  squareAt (java.awt.Point coord)
  {
    Point pReturn = new Point (-1, -1);
    int row = -1, col = -1;

    //	assuming that every square has the same width and height, which are equal.
    for (int i = 0; i < 8; i ++)
    {
      for (int j = 0; j < 8; j ++)
      {
        Point px = layout.board2D.imageBoardSquare2DE [i] [j].getLocation ();
        double size = layout.board2D.imageBoardSquare2DE [i] [j].getHeight ();

        Point ppx = new Point ();
        ppx.setLocation (px.getX () + size, px.getY () + size);

        if (coord.getX () > px.getX () && coord.getY () > px.getY () && coord.getX () < ppx.getX () && coord.getY () < ppx.getY ())
        {
          row = i;
          col = j;
          break;
        }
      }
    }

    if (row < 0 || col < 0) return pReturn;

    pReturn.setLocation (row, col);
    return pReturn;
	}
}
