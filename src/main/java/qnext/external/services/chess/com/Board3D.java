/*
 * Builds and refreshes the 3D chess board inside frameLayout.boardContainer. The constructor only
 * cuts the square, piece and king-check strips into icon arrays. setLayout3D must run next, since
 * it creates the 64 piece squares, the 64 hidden select overlays and the two board images that
 * every other method indexes. setBoardDiagram copies the game diagram into those squares,
 * showSelectedSquare toggles one square's overlay and selected frame, and pickKingIcon swaps in
 * the check, draw or win frame for kings. Squares are indexed [first][second] in the same order
 * passed to ChessSquare.getSquare.
 */
package qnext.external.services.chess.com;

import com.qnext.skin.Skin;

import javax.swing.ImageIcon;

import qnext.external.services.chess.ACimages;
import qnext.external.services.chess.FrameLayout;
import qnext.external.services.chess.com.model.ChessPiece;
import qnext.external.services.chess.com.model.ChessSquare;
import qnext.external.services.chess.com.model.Piece;
import qnext.external.services.chess.layout3dA.Board8x8Layout3D;

/**
 * Handle setup for the 3D version of the chess board: loads the board, square and piece images
 * and places them in the board container.
 * <br>
 */
public class Board3D {
    public ACimages imageBoardDisplay = null;
    public ACimages imageBoardBlackDisplay = null;
    /**
     * Piece images for the 64 squares, created by setLayout3D at 0.95 alpha; setBoardDiagram
     * stores in each name the index digits plus the diagram symbol last drawn, so it can skip
     * unchanged squares.
     */
    public ACimages[][] imageBoardSquare3D;
    /**
     * Half-alpha select overlays, hidden until a square is selected; their names carry the
     * encodeSquare string.
     */
    public ACimages[][] imageBoardSquare3DE;
    /**
     * Only element 0 is ever created, in setLayout3D, hidden and added to the container before all
     * other components.
     */
    public ACimages[] imageDragPiece;

    /**
     * Filled by initialize in setLayout3D for the current board side; encodeSquare and the square
     * icon choice read its per-square values.
     */
    private PositionTable layoutTable;
    public Board8x8Layout3D board8x8Layout3D = null;


    private ImageIcon[] boardImage, boardBlackImage; //"Image.Chess.Board.3D", "Image.Chess.Board.3D.Black"
    private ImageIcon[][] squareIcons; //"Image.Chess.Squares.3D"

    /**
     * Indexed [colour][frame][piece]: colour 0 black and 1 white, frame 0 normal and 1 selected,
     * piece 0 to 5 in pawn, bishop, knight, rook, queen, king order.
     */
    private ImageIcon[][][] pieceIcons;
    /**
     * Indexed [colour][state]: pickKingIcon uses state 0 for check and draws, state 1 for the
     * winning side's king.
     */
    private ImageIcon[][] checkIcons; //"Image.Chess.3D.King.Check"


    private FrameLayout frameLayout;

    /**
     * Loads the images used by the 3D chess board.
     * <br>
     *
     * @param frameLayout main reference required for gui
     */
    public Board3D(FrameLayout frameLayout) {
        this.frameLayout = frameLayout;
        layoutTable = new PositionTable();

        IconStrip iconStrip = new IconStrip();
        squareIcons = new ImageIcon[8][2];
        imageDragPiece = new ACimages[2];
        imageBoardSquare3D = new ACimages[8][8];
        imageBoardSquare3DE = new ACimages[8][8];


        boardImage = new ImageIcon[1];
        boardBlackImage = new ImageIcon[1];
        pieceIcons = new ImageIcon[2][3][6];
        checkIcons = new ImageIcon[2][2];


        ImageIcon[] imageStrip = new ImageIcon[6];
        boardImage[0] = Skin.findImage("Image.Chess.Board.3D");

        boardBlackImage[0] = Skin.findImage("Image.Chess.Board.3D.Black");


        imageStrip[0] = Skin.findImage("Image.Chess.Squares.3D");

        //alternate pairs below for type of board square background
        for (int j = 0; j < 2; j++) {
            for (int i = 0; i < 8; i++) {
                // Slice i of the 8-slice strip becomes squareIcons[i][j]; setLayout3D indexes the
                // first dimension with a layoutTable value, which must therefore lie in 0 to 7.
                squareIcons[i][j] = iconStrip.getStripIcon(imageStrip[0], i, 8);
            }
        }

        //Pawn,Bishop,Knight,Rook,Queen,King all 3D 
        imageStrip[0] = Skin.findImage("Image.Chess.3D.Pawn");
        imageStrip[1] = Skin.findImage("Image.Chess.3D.Bishop");
        imageStrip[2] = Skin.findImage("Image.Chess.3D.Knight");
        imageStrip[3] = Skin.findImage("Image.Chess.3D.Rook");
        imageStrip[4] = Skin.findImage("Image.Chess.3D.Queen");
        imageStrip[5] = Skin.findImage("Image.Chess.3D.King");

        for (int i = 0; i < 6; i++) {
            // Each 4-slice piece strip holds black, white, black selected and white selected in
            // that order, so slice 2 * selected + colour lands at [colour][selected].
            pieceIcons[0][0][i] = iconStrip.getStripIcon(imageStrip[i], 0, 4); //black
            pieceIcons[1][0][i] = iconStrip.getStripIcon(imageStrip[i], 1, 4); //white
            pieceIcons[0][1][i] = iconStrip.getStripIcon(imageStrip[i], 2, 4); //black select
            pieceIcons[1][1][i] = iconStrip.getStripIcon(imageStrip[i], 3, 4); //white select
        }

        imageStrip[0] = Skin.findImage("Image.Chess.3D.King.Check");
        // The check strip uses the same 4-slice order as the piece strips.
        checkIcons[0][0] = iconStrip.getStripIcon(imageStrip[0], 0, 4);
        checkIcons[1][0] = iconStrip.getStripIcon(imageStrip[0], 1, 4);
        checkIcons[0][1] = iconStrip.getStripIcon(imageStrip[0], 2, 4);
        checkIcons[1][1] = iconStrip.getStripIcon(imageStrip[0], 3, 4);


        board8x8Layout3D = new Board8x8Layout3D();
    }


    // Builds the comma-separated layout data of a square, stored in the component name
    private String encodeSquare(int i, int j, int width, int height, int knight) {
        // Produces ten values: layout values 1, 0, 3, 2, 6, 4 and 5 of square [i][j] in that
        // order, then width, height and the knight flag, closed by a semicolon; any reader of
        // these names depends on this exact order.
        return (Integer.toString(layoutTable.values[i][j][1]) + ","
                + Integer.toString(layoutTable.values[i][j][0]) + ","
                + Integer.toString(layoutTable.values[i][j][3]) + ","
                + Integer.toString(layoutTable.values[i][j][2]) + ","
                + Integer.toString(layoutTable.values[i][j][6]) + ","
                + Integer.toString(layoutTable.values[i][j][4]) + ","
                + Integer.toString(layoutTable.values[i][j][5]) + ","
                + Integer.toString(width) + ","
                + Integer.toString(height) + ","
                + Integer.toString(knight) + ";");
    }


    /**
     * Sets board to 3D layout.
     */

    public void setLayout3D() {
        // The container stays hidden while all components are added and is shown again only at the
        // end of this method.
        frameLayout.boardContainer.setLayout(board8x8Layout3D);
        frameLayout.boardContainer.setVisible(false);

        imageDragPiece[0] = new ACimages(squareIcons[0][1], 0.90f);
        imageDragPiece[0].setVisible(false);

        //Prepare the layoutmanager to accept the 64 squares
        board8x8Layout3D.setInvalidateDisable(false);
        frameLayout.centerRectangleLayout3D.setInvalidateDisable(false);

        //Here is where we place the dragged piece
        frameLayout.boardContainer.add(imageDragPiece[0], null);

        // get the position table
        layoutTable.initialize(frameLayout.bBoardBlackPlayer);

        // initialize must run before both loops, since they read layoutTable.values; it takes the
        // board side so the table matches the flipped view.
        int squareIconRow, i2, j2;
        for (int j = 0; j < 8; j++) {
            for (int i = 0; i < 8; i++) {
                // For the black player the add order is mirrored: at j = 0, i = 1 the white view
                // adds square [1][0] while the black view adds [6][7].
                if (frameLayout.bBoardBlackPlayer) {
                    i2 = 7 - j;
                    j2 = 7 - i;
                } else {
                    i2 = j;
                    j2 = i;
                }

                // Value 7 of the square's table entry picks the strip slice; an even or odd index
                // sum picks column 1 or 0.
                squareIconRow = layoutTable.values[j2][i2][7];


                if (isLightSquare(j2, i2)) {
                    imageBoardSquare3D[j2][i2] = new ACimages(squareIcons[(squareIconRow)][1], 0.95f);

                } else {
                    imageBoardSquare3D[j2][i2] = new ACimages(squareIcons[(squareIconRow)][0], 0.95f);

                }
                //board squares
                imageBoardSquare3D[j2][i2].setFocusable(false);
                imageBoardSquare3D[j2][i2].setVisible(true);

                frameLayout.boardContainer.add(imageBoardSquare3D[j2][i2], null);
            }
        }


        // Overlays are added after all piece squares; Swing paints lower container indices on top,
        // so pieces stay above the overlays.
        for (int j = 0; j < 8; j++) {
            for (int i = 0; i < 8; i++) {
                if (frameLayout.bBoardBlackPlayer) {
                    i2 = 7 - j;
                    j2 = 7 - i;
                } else {
                    i2 = j;
                    j2 = i;
                }

                squareIconRow = layoutTable.values[j2][i2][7];


                if (isLightSquare(j2, i2)) {
                    imageBoardSquare3DE[j2][i2] = new ACimages(squareIcons[(squareIconRow)][1], 0.5f);
                } else {
                    imageBoardSquare3DE[j2][i2] = new ACimages(squareIcons[(squareIconRow)][0], 0.5f);
                }
                imageBoardSquare3DE[j2][i2].setVisible(false);
                imageBoardSquare3DE[j2][i2].setFocusable(false);


                // Width, height and knight flag start at zero; setBoardDiagram rewrites this name
                // with the piece icon's size once a piece is drawn.
                String szCoord = encodeSquare(j2, i2, 0, 0, 0);

                //Piece image bounds
                imageBoardSquare3DE[j2][i2].setName(szCoord);

                //Select Square
                frameLayout.boardContainer.add(imageBoardSquare3DE[j2][i2], null);
            }
        }

        // Board 
        imageBoardBlackDisplay = new ACimages(boardBlackImage[0], 0.90f);
        // The black board is added before the white one, so it paints above it and shows only for
        // the black player; the white board always stays visible beneath.
        frameLayout.boardContainer.add(imageBoardBlackDisplay, null);
        imageBoardBlackDisplay.setVisible(frameLayout.bBoardBlackPlayer);

        imageBoardDisplay = new ACimages(boardImage[0], 0.90f);
        frameLayout.boardContainer.add(imageBoardDisplay, null);
        imageBoardDisplay.setVisible(true);

        frameLayout.boardContainer.setVisible(true);

        // Listeners are attached last, after every square and overlay exists.
        frameLayout.initSquareListeners3D();
    }

    /**
     * Hides all 64 overlays; setLayout3D must have run first, since the array cells stay null
     * until then.
     */
    public void clearDisplaySquares() {
        //Select Board
        for (int j = 0; j < 8; j++) {
            for (int i = 0; i < 8; i++) {
                imageBoardSquare3DE[j][i].setVisible(false);
            }
        }
    }

    /**
     * Shows or hides the selection of a square and updates its piece icon.
     *
     * @param curSel      = true (square is selected) OR false (not selected)
     * @param selectBoard = true (update the select square overlay)
     * @param setPieces   = true (update the piece icon)
     * @param i           square column
     * @param j           square row
     */

    public void showSelectedSquare(boolean curSel, boolean selectBoard, boolean setPieces, int i, int j) {
        char symbol;
        int type; //1 = selected, 0 = not selected

        // Only negative indices return early; callers must keep both indices at most 7.
        if (i < 0 || j < 0) {
            return;
        }
        type = (curSel ? 1 : 0);
        ChessPiece chessPiece = frameLayout.chessTable.getChessboard().getDiagram().getChessPiece(ChessSquare.getSquare(i, j));

        symbol = chessPiece.getDiagramSymbol();
        // On an empty square with selectBoard set, only the overlay follows curSel and no icon
        // changes.
        if (symbol == 'e' && selectBoard) {

            if (type == 1) { //turn on to show select is current
                imageBoardSquare3DE[i][j].setVisible(true);
            } else { //hide if not current
                imageBoardSquare3DE[i][j].setVisible(false);
            }
            return;
        }


        int pieceId = chessPiece.getPieceId(); //pieceId 0-pawn,1-bishop,2-knight,3-rook,4-queen,5-king
        // Colour 2 maps to index 1, the white frames; any other colour uses the black frames.
        int whiteBlack = 0;//colorValue
        if (chessPiece.getColor() == 2) {
            whiteBlack = 1;
        }

        if (pieceId >= 0 && setPieces) {
            // An unselected king goes through pickKingIcon so a check, draw or win frame survives
            // deselection; a selected king gets the plain selected frame.
            if (chessPiece.getPieceValue() == Piece.KING && type == 0) {
                imageBoardSquare3D[i][j].setIcon(pickKingIcon(whiteBlack, pieceIcons[whiteBlack][type][pieceId]));
            } else {
                imageBoardSquare3D[i][j].setIcon(pieceIcons[whiteBlack][type][pieceId]);
            }
        }
        //Hide Selected square unless user selected
        if (selectBoard && type == 1) {
            imageBoardSquare3DE[i][j].setVisible(true);
        } else {
            imageBoardSquare3DE[i][j].setVisible(false);
        }

    }

    /**
     * Starts from the passed icon and applies three tests, later ones overriding earlier: check
     * frame if this colour's king is in check, check frame for any listed draw, win frame if the
     * result names this colour as winner. For example, a white king not in check with result "1-0
     * (Checkmate)" ends with checkIcons[1][1].
     */
    private ImageIcon pickKingIcon(int whiteBlack, ImageIcon kSelect) {
        ImageIcon pTemp = kSelect;
        String result = frameLayout.match.getGameModel().getResult();
        ChessSquare sqKing;
        int inCheck;
        // Colour byte 1 is the black side and 2 the white side, matching the colour tests in
        // showSelectedSquare and setBoardDiagram.
        if (whiteBlack == 0) {    // black
            sqKing = frameLayout.chessTable.getChessboard().getDiagram().getKingSquare((byte) 1);
            inCheck = frameLayout.chessTable.getChessboard().getDiagram().isInCheck(sqKing, (byte) 1, 1);
            if (inCheck == 1) {
                pTemp = frameLayout.board3D.checkIcons[0][0];

            }
        } else {               //white
            sqKing = frameLayout.chessTable.getChessboard().getDiagram().getKingSquare((byte) 2);
            inCheck = frameLayout.chessTable.getChessboard().getDiagram().isInCheck(sqKing, (byte) 2, 1);
            if (inCheck == 1) {
                pTemp = frameLayout.board3D.checkIcons[1][0];

            }
        }
        // Results are matched as exact strings, so any other wording leaves the earlier choice in
        // place.
        if (result.compareTo("Draw (50 moves)") == 0
                || result.compareTo("Draw (By agreement)") == 0
                || result.compareTo("Draw (Material)") == 0
                || result.compareTo("Draw (Repetition)") == 0
                || result.compareTo("Draw (Stalemate)") == 0) {
            pTemp = frameLayout.board3D.checkIcons[whiteBlack][0];
        }
        if (whiteBlack == 1) {
            //white - white Win == check - yes (here white piece)
            //white - black win == check - no  (here white piece)
            if (result.compareTo("1-0 (Checkmate)") == 0
                    || result.compareTo("1-0 (White wins on time)") == 0
                    || result.compareTo("1-0 (Black Resigned)") == 0) {
                pTemp = frameLayout.board3D.checkIcons[whiteBlack][1];
            }
        } else {
            //black - white Win == check - no  (here black piece)
            //black - black win == check = yes (here black piece)
            if (result.compareTo("0-1 (Checkmate)") == 0
                    || result.compareTo("0-1 (Black wins on time)") == 0
                    || result.compareTo("0-1 (White Resigned)") == 0) {
                pTemp = frameLayout.board3D.checkIcons[whiteBlack][1];
            }
        }
        return pTemp;
    }

    /**
     * Redraws only squares whose piece changed, every king, or all squares when bRepaintAllSquares
     * is set; the flag is cleared at the end so later calls are incremental.
     */
    public void setBoardDiagram() {
        ImageIcon pTemp;
        char symbol;
        int whiteBlack;
        String szCoord;

        for (int j = 0; j < 8; j++) {
            for (int i = 0; i < 8; i++) {
                ChessPiece chessPiece = frameLayout.chessTable.getChessboard().getDiagram().getChessPiece(ChessSquare.getSquare(j, i));

                symbol = chessPiece.getDiagramSymbol();
                //without square because only care if changes to piece
                szCoord = Integer.toString(j) + Integer.toString(i);
                // The name compared is the two index digits plus the symbol, so j = 3, i = 5 gives
                // "35" followed by the symbol; kings always redraw because their check and result
                // frames can change while they stay put.
                if (frameLayout.bRepaintAllSquares || chessPiece.getPieceValue() == Piece.KING || imageBoardSquare3D[j][i].getName().compareTo(szCoord + (symbol)) != 0) { //new piece picture
                    szCoord = szCoord + (symbol);
                    imageBoardSquare3D[j][i].setName(szCoord);
                    // Empty squares are hidden and skip the overlay update, so the overlay keeps
                    // its previous name.
                    if (symbol == 'e') {
                        imageBoardSquare3D[j][i].setVisible(false);
                        continue;
                    }
                    // Colour 1 selects the black frames, any other colour the white ones.
                    if (chessPiece.getColor() == 1) {
                        whiteBlack = 0;
                    } else {
                        whiteBlack = 1;
                    }
                    pTemp = null;

                    // Piece values map onto the strip order pawn, bishop, knight, rook, queen,
                    // king, always at the unselected frame.
                    if (chessPiece.getPieceValue() == Piece.PAWN) {
                        pTemp = pieceIcons[whiteBlack][0][0];
                    } else if (chessPiece.getPieceValue() == Piece.BISHOP) {
                        pTemp = pieceIcons[whiteBlack][0][1];
                    } else if (chessPiece.getPieceValue() == Piece.KNIGHT) {
                        pTemp = pieceIcons[whiteBlack][0][2];
                    } else if (chessPiece.getPieceValue() == Piece.ROOK) {
                        pTemp = pieceIcons[whiteBlack][0][3];
                    } else if (chessPiece.getPieceValue() == Piece.QUEEN) {
                        pTemp = pieceIcons[whiteBlack][0][4];
                    } else if (chessPiece.getPieceValue() == Piece.KING) {
                        pTemp = pieceIcons[whiteBlack][0][5];
                    }

                    if (chessPiece.getPieceValue() == Piece.KING) {
                        pTemp = pickKingIcon(whiteBlack, pTemp);
                    }

                    boolean bKnight;

                    bKnight = (chessPiece.getPieceValue() == Piece.KNIGHT);

                    int iconHeight;
                    iconHeight = pTemp.getIconHeight();
                    //setName(); associate extra info required to determine mouse location
                    szCoord = encodeSquare(j, i, pTemp.getIconWidth(), iconHeight, (bKnight ? 1 : 0)); //bounding box
                    imageBoardSquare3DE[j][i].setName(szCoord);

                    imageBoardSquare3D[j][i].setIcon(pTemp);
                    imageBoardSquare3D[j][i].setVisible(true);
                }

            }
        }
        // A full repaint ends by selecting and then deselecting square [0][0], leaving its overlay
        // hidden and its piece at the unselected frame, with a king passed through pickKingIcon.
        if (frameLayout.bRepaintAllSquares) {
            showSelectedSquare(true, true, true, 0, 0);
            showSelectedSquare(false, true, true, 0, 0);
        }
        frameLayout.bRepaintAllSquares = false;

    }

    /**
     * Integer division drops an odd remainder: row 2, col 3 gives 5 / 2 * 2 = 4, not 5, so false;
     * row 2, col 4 gives 6, so true.
     */
    private static boolean isLightSquare(int row, int col) {
        // true when row + col is even
        return (((row + col) / 2 * 2) == row + col);
    }
}
