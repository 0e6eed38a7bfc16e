/*
 * Builds and updates the two-dimensional chess board view from skin images. The constructor cuts
 * each skin image into four frames to get plain and selected square, piece and king icons.
 * setLayout2D must run next: it creates the rank and file labels, the bordered board panel, a
 * drag-piece image and two 8x8 grids of image components, one for pieces and one for square
 * highlights. setBoardDiagram copies the chess table's current diagram onto the piece grid,
 * skipping squares whose cached name shows no change. showSelectedSquare and clearDisplaySquares
 * switch squares between plain and selected icons, and king icons follow the check state and the
 * game result string.
 */
package qnext.external.services.chess.com;

import com.qnext.skin.FrameBorder;
import com.qnext.skin.InstanceLabel;
import com.qnext.skin.Skin;
import com.qnext.skin.SkinBorder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Insets;

import javax.swing.ImageIcon;

import qnext.external.services.chess.ACimages;
import qnext.external.services.chess.FrameLayout;
import qnext.external.services.chess.com.model.ChessPiece;
import qnext.external.services.chess.com.model.ChessSquare;
import qnext.external.services.chess.com.model.Piece;
import qnext.external.services.chess.layout2dA.Board8x8Layout2D;
import qnext.external.services.chess.layout2dA.BoardLablesLayout2D;

public class Board2D {


	/**
	 * Owning frame that supplies the skin, the board container, the orientation flag, the chess
	 * table diagram and the repaint flag that this class reads and writes.
	 */
	private FrameLayout qnextFrame;

	/**
	 * Only element 0 is created, in setLayout2D, and it starts hidden.
	 */
	public ACimages [] imageDragPiece;
	/**
	 * Piece layer indexed [file][rank] in board coordinates whatever the orientation; each
	 * component's name caches the file, rank and diagram symbol last drawn.
	 */
	public ACimages [][] imageBoardSquare2D;
	/**
	 * Highlight layer with the same indexing; a name of "S" marks a square shown as selected so
	 * clearDisplaySquares can reset it.
	 */
	public ACimages [][] imageBoardSquare2DE;

	private SkinBorder skinBorder = null;

	/**
	 * Indexed [colour][selected][piece type], with type order pawn, bishop, knight, rook, queen,
	 * king as loaded in the constructor.
	 */
	private ImageIcon [][][] pieceIcons;
	/**
	 * Indexed [colour][state]: state 0 is used for a king in check or a drawn game, state 1 for
	 * the side that lost.
	 */
	private ImageIcon [][] checkIcons;
	/**
	 * Indexed [selected][shade], with shade 1 for squares isLightSquare accepts and 0 for the
	 * rest.
	 */
	private ImageIcon [][] squareIcons;

	private InstanceLabel[] rankLabels;
	private InstanceLabel[] fileLabels;

	public Board8x8Layout2D board8x8Layout = null;
	private BoardLablesLayout2D labelsLayout = null;

	public Board2D (FrameLayout qnext)
	{
		qnextFrame = qnext;

		IconStrip iconStripper = new IconStrip();

		squareIcons   = new ImageIcon[3][2];
		rankLabels 	  = new InstanceLabel[8];
		fileLabels 	  = new InstanceLabel[8];
		imageDragPiece  = new ACimages[2];
		imageBoardSquare2D = new ACimages[8][8];
		imageBoardSquare2DE = new ACimages[8][8];
		pieceIcons    = new ImageIcon[2][2][6];
		checkIcons	  = new ImageIcon[2][2];

		ImageIcon images[] = new ImageIcon[7];

		// Square Image Icons
		images[0] = Skin.findImage("Image.Chess.Squares.2D");
		// Each skin image holds four frames cut by getStripIcon(image, index, 4); frames 0 and 1
		// are the plain squares, 2 and 3 the selected ones.
		squareIcons[0][0] = iconStripper.getStripIcon(images[0] ,0,4);
		squareIcons[0][1] = iconStripper.getStripIcon(images[0] ,1,4);
		squareIcons[1][0] = iconStripper.getStripIcon(images[0] ,2,4);
		squareIcons[1][1] = iconStripper.getStripIcon(images[0] ,3,4);

		// Pieces Image Icons
		images[0] = Skin.findImage("Image.Chess.2D.Pawn");
		images[1] = Skin.findImage("Image.Chess.2D.Bishop");
		images[2] = Skin.findImage("Image.Chess.2D.Knight");
		images[3] = Skin.findImage("Image.Chess.2D.Rook");
		images[4] = Skin.findImage("Image.Chess.2D.Queen");
		images[5] = Skin.findImage("Image.Chess.2D.King");

		// Frames 0 and 1 give colours 0 and 1 unselected, frames 2 and 3 the same colours
		// selected.
		for (int i=0;i<6;i++)
		{
			pieceIcons[0][0][i] = iconStripper.getStripIcon(images[i] ,0,4);
			pieceIcons[1][0][i] = iconStripper.getStripIcon(images[i] ,1,4);
			pieceIcons[0][1][i] = iconStripper.getStripIcon(images[i] ,2,4);
			pieceIcons[1][1][i] = iconStripper.getStripIcon(images[i] ,3,4);
		}
		images[6] = Skin.findImage("Image.Chess.2D.King.Check");
		// The check image uses the same frame order, so [c][0] is frame c and [c][1] is frame c+2.
		checkIcons[0][0] = iconStripper.getStripIcon(images[6] ,0,4);
		checkIcons[1][0] = iconStripper.getStripIcon(images[6] ,1,4);
		checkIcons[0][1] = iconStripper.getStripIcon(images[6] ,2,4);
		checkIcons[1][1] = iconStripper.getStripIcon(images[6] ,3,4);

		// The layouts are created here but only attached to containers in setLayout2D.
		labelsLayout = new BoardLablesLayout2D();
		board8x8Layout = new Board8x8Layout2D();
	}

	/**
	 * Must run after the constructor and before the drawing methods, which read the square arrays
	 * filled here; it ends by asking the frame to attach square listeners, once both grids exist.
	 */
	public void setLayout2D()
	{

		qnextFrame.boardContainer.setLayout(labelsLayout);

		for (int i=0;i<8;i++)
		{
			// Rank labels read 1 to 8 and are added inside this loop; file labels are added only
			// after their letters are set, so all ranks precede all files in the container.
			rankLabels[i] = qnextFrame.skin.getUtility().createTemplateLabel("Service.Game.Board.Labels");
			fileLabels[i] = qnextFrame.skin.getUtility().createTemplateLabel("Service.Game.Board.Labels");

			fileLabels[i].setForeground(Color.gray);
			rankLabels[i].setForeground(Color.gray);

			rankLabels[i].setFocusable(false);
			fileLabels[i].setFocusable(false);

			fileLabels[i].setSize(10, 15);
			rankLabels[i].setSize(10, 15);

			rankLabels[i].setText(Integer.toString(i+1,10));
			qnextFrame.boardContainer.add(rankLabels[i],null);
		}

		// The first rank label's name carries the board orientation, "b" when the board is shown
		// from Black's side.
		if (qnextFrame.bBoardBlackPlayer)
			rankLabels[0].setName("b");
		else
			rankLabels[0].setName("w");

		fileLabels[0].setText("A");
		fileLabels[1].setText("B");
		fileLabels[2].setText("C");
		fileLabels[3].setText("D");
		fileLabels[4].setText("E");
		fileLabels[5].setText("F");
		fileLabels[6].setText("G");
		fileLabels[7].setText("H");

		for (int i=0;i<8;i++)
		{
			qnextFrame.boardContainer.add(fileLabels[i],null);
		}


		// Create and add the Board
		qnextFrame.boardPanel2D = qnextFrame.skin.getUtility().createTemplatePanel();
		qnextFrame.boardPanel2D.setFocusable(true);
		qnextFrame.boardPanel2D.setOpaque(false);

		FrameBorder skinFrameBorder = null;
		skinFrameBorder = qnextFrame.skin.getSkin().findBorder("Border.Game.Board");
		skinBorder = new SkinBorder(skinFrameBorder);

		Insets borderInsets = skinBorder.getFrameBorderInsets();

		qnextFrame.boardPanel2D.setBorder(skinBorder);
		// The same frame border insets used for the panel border are handed to the labels layout.
		labelsLayout.setBorderInsets(borderInsets);

		qnextFrame.boardPanel2D.setLayout(board8x8Layout);
		qnextFrame.boardContainer.add(qnextFrame.boardPanel2D, null);

		// Create And add Drag Piece and Squares Image Icons
		imageDragPiece[0] = new ACimages(squareIcons[0][0],0.9f);
		imageDragPiece[0].setVisible(false);
		board8x8Layout.setInvalidateDisable(false);
		qnextFrame.centerSquareLayout2D.setInvalidateDisable(false);

		if (qnextFrame.bBoardBlackPlayer)
			imageDragPiece[0].setName("b");
		else
			imageDragPiece[0].setName("w");

		// The drag piece is added before any square, so it is the panel's first component.
		qnextFrame.boardPanel2D.add(imageDragPiece[0], null);

		// For a black-side view i runs from 7 down to 0, so squares are added in mirrored file
		// order while the array index stays the board file; with x=0 the first component added in
		// each rank is file 7.
		for (int y=0;y<8;y++)
		{
			for (int x=0;x<8;x++)
			{
				int i;
				if (qnextFrame.bBoardBlackPlayer)
					i = 7-x;
				else
					i = x;


				if (isLightSquare(i,y))
				{
					imageBoardSquare2D[i][y] = new ACimages(squareIcons[0][1],0.9f);
					imageBoardSquare2D[i][y].setLayout(new BorderLayout());
				}
				else imageBoardSquare2D[i][y] = new ACimages(squareIcons[0][0],0.9f);

				imageBoardSquare2D[i][y].setFocusable(true);
				qnextFrame.boardPanel2D.add(imageBoardSquare2D[i][y], null);
			}
		}


		// The highlight layer repeats the same order and is added after every piece square.
		for (int y=0;y<8;y++)
		{
			for (int x=0;x<8;x++)
			{
				int i;
				if (qnextFrame.bBoardBlackPlayer)
					i = 7-x;
				else
					i = x;

				if (isLightSquare(i,y))
					imageBoardSquare2DE[i][y] = new ACimages(squareIcons[0][1],0.95f);
				else
					imageBoardSquare2DE[i][y] = new ACimages(squareIcons[0][0],0.95f);

				imageBoardSquare2DE[i][y].setFocusable(true);
				qnextFrame.boardPanel2D.add(imageBoardSquare2DE[i][y], null);
			}
		}

		qnextFrame.initSquareListeners2D();

	}

	/**
	 * Resets each highlight square whose name is non-empty, as set by showSelectedSquare, back to
	 * its plain icon and an empty name; squares already clear are left untouched.
	 */
	public void clearDisplaySquares()
	{
		String sName = new String();

		for (int y=0;y<8;y++)
		{
			for (int x=0;x<8;x++)
			{
				if((sName = imageBoardSquare2DE[x][y].getName()) != null && (sName.equals("") == false))
				{
					if (isLightSquare(x,y))
						imageBoardSquare2DE[x][y].setIcon(squareIcons[0][1]);
					else
						imageBoardSquare2DE[x][y].setIcon(squareIcons[0][0]);

					imageBoardSquare2DE[x][y].setName("");
				}
			}
		}
	}

	/**
	 * bPressed picks selected (1) or plain (0) icons, while bShowSquare and bShowPiece choose
	 * which layers change; negative coordinates return at once.
	 */
	public void showSelectedSquare (boolean bPressed,boolean bShowSquare,boolean bShowPiece,int x, int y)
	{
		if(( x < 0) ||( y < 0)) return;

		int iSelected;
		if (bPressed)
			iSelected = 1;
		else
			iSelected = 0;

		ChessPiece pChess = qnextFrame.chessTable.getChessboard().getDiagram().getChessPiece(ChessSquare.getSquare(x, y));

		// An empty square with bShowSquare set only swaps the piece layer's icon to the square
		// image and returns, leaving the highlight layer and its name as they were.
		if (pChess.getDiagramSymbol() == 'e' && bShowSquare)
		{
			if (isLightSquare(x, y))
				imageBoardSquare2D[x][y].setIcon(squareIcons[iSelected][1]);
			else
				imageBoardSquare2D[x][y].setIcon(squareIcons[iSelected][0]);

			return;
		}

		// peid indexes the piece type in pieceIcons, so a negative id draws no piece.
		int peid = pChess.getPieceId();

		int pcolor = 0;
		// Diagram colour 2 maps to icon colour 1; any other value maps to 0.
		if ( pChess.getColor() == 2)
			pcolor = 1;


		if ((peid >= 0) && (bShowPiece))
		{
			// An unselected king goes through getKingIcon so check and end-of-game states stay
			// visible; a selected king uses the plain selected icon.
			if ((pChess.getPieceValue() == Piece.KING) && (iSelected == 0))
				imageBoardSquare2D[x][y].setIcon(getKingIcon(pcolor));
			else
				imageBoardSquare2D[x][y].setIcon(pieceIcons[pcolor][iSelected][peid]);
		}

		if (bShowSquare)
		{
			if (isLightSquare(x, y))
				imageBoardSquare2DE[x][y].setIcon(squareIcons[iSelected][1]);
			else
				imageBoardSquare2DE[x][y].setIcon(squareIcons[iSelected][0]);

			// The "S" name lets clearDisplaySquares find this square later.
			if (iSelected == 1) imageBoardSquare2DE[x][y].setName ("S");
			else imageBoardSquare2DE[x][y].setName ("");
		}

	}

	/**
	 * Redraws the piece layer from the current diagram. A square is skipped when its cached name
	 * matches, e.g. file 3, rank 4 holding symbol 'e' gives "34e", unless a full repaint is
	 * requested or it holds a king, whose icon depends on check and result, not on the symbol
	 * alone.
	 */
	public void setBoardDiagram()
	{
		int cx,cy;

		for (cy = 0;cy<8;cy++)
		{
			for (cx = 0;cx<8;cx++)
			{
				ChessPiece pDiag = qnextFrame.chessTable.getChessboard().getDiagram().getChessPiece(ChessSquare.getSquare(cx, cy));

				String squareName = Integer.toString(cx) + Integer.toString(cy);
				squareName += pDiag.getDiagramSymbol();

				if ((!qnextFrame.bRepaintAllSquares) && (pDiag.getPieceValue() != Piece.KING) &&
						(imageBoardSquare2D[cx][cy].getName().compareTo(squareName) == 0)) continue;

				imageBoardSquare2D[cx][cy].setName(squareName);

				int pcolor;
				// Diagram colour 1 maps to icon colour 0; any other value, including that of an
				// empty square, maps to 1.
				if(pDiag.getColor() == 1)
					pcolor = 0;
				else
					pcolor = 1;

				if ( pDiag.getPieceValue() == Piece.PAWN)
					imageBoardSquare2D[cx][cy].setIcon(pieceIcons[pcolor][0][0]);
				else if ( pDiag.getPieceValue() == Piece.BISHOP)
					imageBoardSquare2D[cx][cy].setIcon(pieceIcons[pcolor][0][1]);
				else if ( pDiag.getPieceValue() == Piece.KNIGHT)
					imageBoardSquare2D[cx][cy].setIcon(pieceIcons[pcolor][0][2]);
				else if ( pDiag.getPieceValue() == Piece.ROOK)
					imageBoardSquare2D[cx][cy].setIcon(pieceIcons[pcolor][0][3]);
				else if ( pDiag.getPieceValue() == Piece.QUEEN)
					imageBoardSquare2D[cx][cy].setIcon(pieceIcons[pcolor][0][4]);
				else if ( pDiag.getPieceValue() == Piece.KING)
					imageBoardSquare2D[cx][cy].setIcon(pieceIcons[pcolor][0][5]);
				else if (isLightSquare(cx, cy))
					imageBoardSquare2D[cx][cy].setIcon(squareIcons[0][1]);
				else
					imageBoardSquare2D[cx][cy].setIcon(squareIcons[0][0]);

				// Kings first get the plain king icon above; this replaces it with the check or
				// result variant.
				if ( pDiag.getPieceValue() == Piece.KING)
				{
					imageBoardSquare2D[cx][cy].setIcon(getKingIcon(pcolor));
				}
				imageBoardSquare2D[cx][cy].setVisible(true);
			}
		}

		// Cleared so the next call only redraws changed squares and kings.
		qnextFrame.bRepaintAllSquares = false;
	}
	/**
	 * Starts from the plain king icon for pcolor, then applies overrides in order check, draw,
	 * loss, so a lost game's icon wins over check; icon colour 0 is side 1 in the diagram and
	 * colour 1 is side 2.
	 */
	private ImageIcon getKingIcon(int pcolor)
	{
		ImageIcon kIcon = pieceIcons[pcolor][0][5];

		String result = qnextFrame.match.getGameModel().getResult();

		if (pcolor == 0)
		{
			ChessSquare sp = qnextFrame.chessTable.getChessboard().getDiagram().getKingSquare((byte) 1);

			// Only a return of 1 from isInCheck counts as check here.
			if (qnextFrame.chessTable.getChessboard().getDiagram().isInCheck(sp,(byte) 1,1) == 1)
			{
				kIcon = qnextFrame.board2D.checkIcons[0][0];
			}

		}
		else
		{
			ChessSquare sp = qnextFrame.chessTable.getChessboard().getDiagram().getKingSquare((byte) 2);

			if (qnextFrame.chessTable.getChessboard().getDiagram().isInCheck(sp,(byte) 2,1) == 1)
			{
				kIcon = qnextFrame.board2D.checkIcons[1][0];
			}

		}

		// Any of these exact draw strings gives the state 0 icon to whichever king is asked for.
		if ((result.compareTo("Draw (50 moves)") == 0) ||
				(result.compareTo("Draw (By agreement)") == 0) ||
				(result.compareTo("Draw (Material)") == 0) ||
				(result.compareTo("Draw (Repetition)") == 0) ||
				(result.compareTo("Draw (Stalemate)") == 0) )
				kIcon = qnextFrame.board2D.checkIcons[pcolor][0];

		// Only the losing king gets state 1: colour 1 on a 1-0 result, colour 0 on a 0-1 result;
		// other results keep the icon chosen above.
		if (pcolor == 1)
		{
			if ((result.compareTo("1-0 (Checkmate)") == 0) ||
				(result.compareTo("1-0 (White wins on time)") == 0) ||
				(result.compareTo("1-0 (Black Resigned)") == 0))
				kIcon = qnextFrame.board2D.checkIcons[pcolor][1];
		}
		else
		{
			if ((result.compareTo("0-1 (Checkmate)") == 0) ||
				(result.compareTo("0-1 (Black wins on time)") == 0) ||
				(result.compareTo("0-1 (White Resigned)") == 0))
				kIcon = qnextFrame.board2D.checkIcons[pcolor][1];
		}

		return kIcon;
	}

	/**
	 * True when x+y is even, e.g. (0,0) and (3,5), while (1,0) gives false; the answer picks the
	 * shade index into squareIcons.
	 */
	private static boolean isLightSquare(int x, int y)
	{
		if ((((x+y) & 1) == 0)) return true;
		return false;
	}

}
