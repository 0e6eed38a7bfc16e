package qnext.external.services.chess.com.model;

import javax.swing.JTable;

public class Match
{
    private String playerName = "";
    private GameModel gameModel;
    private ChessTable board;
    private boolean moveReady = true;
    private String opponentName;
    private byte humanColor;
    /**
     * The turn key holds the move index and the color of the side that moved last. Starting at
     * index -1 with black (2) makes the first accepted move a white one.
     */
    private ColorKey turn = new ColorKey(-1, (byte) 2);
    private boolean gameOver = false;
    private JTable moveTable;

    /**
     @param board reference to the board making the move
     @param moveTable GUI used to display the move list */
    public Match(ChessTable board, JTable moveTable)
    {
        this.board = board;
        gameModel = new GameModel();
        this.moveTable = moveTable;
        // The table shows this model. Any new gameModel must be set on the table again, as newGame
        // does.
        moveTable.setModel(gameModel);
    }

    public GameModel getGameModel()
    {
        return gameModel;
    }

    /**
     @return the result of the game followed by its explanation, null if no result yet. */
    public String getResult()
    {
        String explanation;

        // "No Result" is the model's marker for an unfinished game, and it maps to null here.
        if (gameModel.getResult().compareTo("No Result") == 0)
            return null;

        else if ((explanation = gameModel.getResultExplanation()) == null || gameModel.getResult().startsWith(explanation))
            return gameModel.getResult(); // no explanation, or the result includes it
        else
            return gameModel.getResult() + " " + explanation;
    }

    /**
     Starts a new game model, works out the local player's color and opponent
     and shows the new model in the move table. */
    public void newGame()
    {
        gameModel = new GameModel();
        // 2 is black, 1 is white
        humanColor = (byte) ((playerName.equals(gameModel.getPlayerName((byte) 2))) ? 2 : 1);

        // opponentName stays null when the local player is on neither side. pieceMoved reads null
        // as a game without an opponent.
        if (playerName.equals(gameModel.getPlayerName(humanColor)))
            opponentName = gameModel.getPlayerName(opposite(humanColor));
        else
            opponentName = null; // no opponent?

        moveReady = true;
        moveTable.setModel(gameModel);

    }

    /**
     @param ok whether or not the move in question was legal, passed on to the game model */
    public void pieceMoved(boolean ok)
    {
        Move lastMove = board.getLastMove();
        byte turnColor = turn.getColor();

        // Only a piece of the color other than the side that moved last is taken as a move. A move
        // by that same side just gets the board redrawn.
        if (lastMove.getStartingLocation().getColor() != turnColor)
        {
            // with an opponent on the local player's turn, only redraw the current position
            if (opponentName != null && turn.getColor() == humanColor)
            {
                // The move is not added to the model, so the board returns to the recorded
                // position.
                board.setMove(gameModel.getDiagram(turn));
                return;
            }


            int moveIndex;
            // addMove returns the new move index, or -1 or less when the move is rejected. The
            // last flag is true only without an opponent while the local player has black.
            if ((moveIndex = gameModel.addMove(ok, turn.getValue(), lastMove, (opponentName == null && humanColor == 2) ? true : false)) > -1)
            {
                // update the current turn
                ColorKey newTurn = new ColorKey(moveIndex, opposite(turn.getColor()));

                // An unchanged key means the move did not advance the game, so the board is not
                // redrawn here.
                if (!turn.equals(newTurn))
                {
                    // move on to the next turn
                    turn = newTurn;
                    byte color = newTurn.getColor();

                    if (newTurn.getValue() == -1 && color == 1)
                    {
                        System.out.println("whats up with this?");
                    }

                    // show the initial position when the turn lies beyond the move list
                    int actualMoveCount = gameModel.getRowCount();
                    // Diagrams exist only for indices below the row count. For example, turn index
                    // 3 with 3 rows shows the initial position.
                    board.setMove((actualMoveCount > turn.getValue()) ? gameModel.getDiagram(turn) : Diagram.INITIAL_POSITION);
                }

                // check for draws, etc.
                if (gameModel.drawBy50MoveOrRepetition(turn))
                {
                    gameModel.getResult();
                }
                else
                {
                    // else check for draws on material
                    boolean draw = true;
                    boolean whiteDarkBishop = false;
                    boolean whiteLightBishop = false;
                    int whiteKnights = 0;
                    boolean blackDarkBishop = false;
                    boolean blackLightBishop = false;
                    int blackKnights = 0;

                  // The label lets the first pawn, rook or queen found end both loops at once,
                  // which rules out a material draw.
                  search:

                    for (int i = 0; i < 8; i++)
                    {
                        for (int j = 0; j < 8; j++)
                        {
                            ChessPiece piece = board.getChessboard().getDiagram().getChessPiece(ChessSquare.getSquare(i, j));

                            // 'e' marks an empty square.
                            if (piece.getDiagramSymbol() == 'e')
                                continue;

                            // piece value
                            if (piece.getPieceValue() == Piece.KING || piece.getPieceValue() == Piece.BISHOP || piece.getPieceValue() == Piece.KNIGHT)
                            {
                                if (piece.getColor() == 1)
                                {
                                    if (piece.getPieceValue() == Piece.BISHOP)
                                    {
                                        // The bishop's square color matters: one side holding
                                        // bishops on both colors counts as mating material below.
                                        if (ChessSquare.getSquare(i, j).isDarkSquare())
                                            whiteDarkBishop = true;
                                        else
                                            whiteLightBishop = true;
                                    }
                                    else if (piece.getPieceValue() == Piece.KNIGHT)
                                        whiteKnights++;
                                }
                                else
                                {
                                    if (piece.getPieceValue() == Piece.BISHOP)
                                    {
                                        if (ChessSquare.getSquare(i, j).isDarkSquare())
                                            blackDarkBishop = true;
                                        else
                                            blackLightBishop = true;
                                    }
                                    else if (piece.getPieceValue() == Piece.KNIGHT)
                                        blackKnights++;
                                }
                            }
                            else
                            {
                                draw = false;
                                break search;
                            }
                        }
                    }


                    // Mating material means one side with bishops on both square colors, or with a
                    // knight and a bishop. Anything else, such as two knights or one bishop each,
                    // is scored as a draw.
                    if (((whiteDarkBishop && whiteLightBishop) || (blackDarkBishop && blackLightBishop)) ||
                        ((whiteKnights > 0) && (whiteDarkBishop || whiteLightBishop)) ||
                        ((blackKnights > 0) && (blackDarkBishop || blackLightBishop)))
                        draw = false;

                    if (draw)
                    {
                        gameModel.setResult("Draw (Material)", "");
                        gameModel.getResult();
                    }
                    else
                    {
                        // otherwise take the game status as the result
                        gameModel.getResult();
                        // Status is read for the turn just recorded, after the draw checks.
                        String gameStatus = gameModel.getGameStatus(turn);
                        gameModel.setResult(gameStatus, "");
                    }
                }
            }
        }

        // repaint the local board one way or another
        board.setMove(gameModel.getDiagram(turn));
    }

    /**
     Validates the specified move without updating the move list
     @param move the move to be tested
     @return true if the game model accepts the move, false otherwise */
    public boolean testPieceMoved(Move move)
    {
        byte turnColor = turn.getColor();

        // As in pieceMoved, only the side other than the last mover may move; otherwise the result
        // is false.
        if (move.getStartingLocation().getColor() != turnColor)
        {
            // testMove returns -1 or less for an illegal move.
            return ((gameModel.testMove(turn.getValue(), move) <= -1) ? false : true);
        }

        return false;
    }

    /**
     @return the opposite color of the specified color */
    private static byte opposite(byte color)
    {
        // Maps 1 to 2, and every other value, including 2, to 1.
        return (byte) (color == 1 ? 2 : 1);
    }

    /**
     @param first move to start at
     @param last move to end at
     @return a list of all of the white moves in text format */
    public String getWhiteMoves(int first, int last)
    {
        String retVal = "";

        // Returns an empty string when either bound lies past the row count. last is exclusive, so
        // first == last also gives an empty string.
        if (first > gameModel.getRowCount() || last > gameModel.getRowCount())
            return retVal;

        // only get text up to requested turn
        StringBuffer buffer = new StringBuffer();

        for (int i = first; i < last; i++)
        {
            // Color 1 selects the white move of each row, and each move ends with a newline.
            ColorKey key = new ColorKey((i), (byte) 1);
            buffer.append(gameModel.getMoveText(key));
            buffer.append("\n");
        }

        retVal = buffer.toString();

        return retVal;
    }

    /**
     @param first move to start at
     @param last move to end at
     @return a list of all of the black moves in text format */
    public String getBlackMoves(int first, int last)
    {
        String retVal = "";

        if (first > gameModel.getRowCount() || last > gameModel.getRowCount())
            return retVal;

        // only get text up to requested turn
        StringBuffer buffer = new StringBuffer();

        for (int i = first; i < last; i++)
        {
            // Color 2 selects the black move of each row.
            ColorKey key = new ColorKey((i), (byte) 2);
            buffer.append(gameModel.getMoveText(key));
            buffer.append("\n");
        }

        retVal = buffer.toString();

        return retVal;
    }
}
