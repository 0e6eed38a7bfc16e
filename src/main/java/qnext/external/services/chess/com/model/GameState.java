package qnext.external.services.chess.com.model;

import java.util.Iterator;
import java.util.List;

/**
 * The GameState object is immutable.  The underlying Diagram object will
 * be shared with other GameState objects.  None of the methods of this
 * object modifies this object.
 * <p>
 * New states are created by <code>makeMove</code>, which first creates
 * a copy (<code>this(GameState)</code>) and then applies the move to the copy.
 * <p>
 */
final class GameState {
	/**
	 * The representation of the notation for the move that took place
	 * in the previous state to arrive at this state.
	 */
	private String   notation = "...";
	
	
	/**
	 * The move counter for this state.
	 */
	private int      moveCount = 0;
	
	
	/**
	 * This is the String that indicates whose turn it is: "White to move"
	 * "Black to move" or the outcome of the game: "1-0 (Checkmate)", "0-1
	 * (Checkmate)" or "Draw (Stalemate)".
	 */
	private String   turn;
	
	
	/**
	 * The Diagram containing all of the pieces in this state.  The Diagram is
	 * immutable so nothing in this game state will modify the diagram.  This
	 * Diagram, however, will be shared amongst all of the parents and the
	 * children (if any) of this state.
	 *
	 * @see Diagram
	 */
	private Diagram  diagram;
	
	
	/**
	 * Per color (0 white, 1 black), whether the right to castle queenside
	 * has been lost.
	 */
	private boolean[] queensideRightLost = new boolean[2];
	
	
	/**
	 * Per color (0 white, 1 black), whether the right to castle kingside
	 * has been lost.
	 */
	private boolean[] kingsideRightLost = new boolean[2];
	
	
	/**
	 * If a pawn moved 2 squares in the prior move, this variable tracks
	 * the file it started on.  A value of -1 indicates no such move took
	 * place.
	 */
	private int enPassantFile;

	
	/**
	 * Files are 0-based, so 4 is the king's file; queenside castling needs files 1 to 3 empty and
	 * kingside castling needs files 5 and 6 empty.
	 */
	private static int[] queensideEmptyFiles = new int[]{1, 2, 3};
	private static int[] kingsideEmptyFiles = new int[]{5, 6};
	/**
	 * Squares the king stands on or crosses while castling; each must not be attacked. They are
	 * read with the same index as the matching empty-file array.
	 */
	private static int[] queensideAttackFiles = new int[]{4, 3, 2};
	private static int[] kingsideAttackFiles = new int[]{4, 5, 6};


	/**
	 * Constructs a new GameState object
	 */
	public GameState() {
		// A flag of false means the right is still held, so a fresh state lets both colors castle
		// both ways. The diagram stays null until newGame or the copy constructor sets it.
		for (int i = 0; i < 2; ++i) {
			this.queensideRightLost[i] = false;
			this.kingsideRightLost[i] = false;
		}
		// -1 means no pawn moved two squares, so no en passant capture is possible.
		this.enPassantFile = -1;
		this.turn = "White to move";
	}


	/**
	 * Creates a new GameState with the default "New Game" Diagram.
	 *
	 * @return a new GameState with the default "New Game" Diagram
	 */
	public static GameState newGame() {
		GameState newGame = new GameState();
		// Every new game shares this one Diagram; nothing here modifies a Diagram, so sharing it
		// is enough.
		newGame.diagram = Diagram.INITIAL_POSITION;
		return newGame;
	}


	/**
	 * Creates a new GameState, updated to reflect the move counter, active
	 * color and castling rights and the Diagram of the <code>parent</code>
	 * GameState, <b>but not</b> modifying the notation.
	 *
	 * @param parent the GameState to copy from
	 */
	private GameState(GameState parent) {
		for (int i = 0; i < 2; ++i) {
			this.queensideRightLost[i] = parent.queensideRightLost[i];
			this.kingsideRightLost[i] = parent.kingsideRightLost[i];
		}
		// An en passant chance lasts only one move; applyMove sets it again after a two-square
		// pawn move.
		this.enPassantFile = -1;
		this.diagram = parent.diagram;
		// The count rises only after White moves. From a new game (0), White's move gives 1 and
		// Black's reply keeps 1.
		this.moveCount = (parent.turn.compareTo("White to move") == 0) ?
			parent.moveCount + 1 : parent.moveCount;
		// Any parent turn other than "White to move", including an outcome string, gives "White to
		// move" to the child.
		this.turn = (parent.turn.compareTo("White to move") == 0) ?
			"Black to move" : "White to move";
	}
	
	
	/**
	 * The String that indicates whose move it is or the outcome of the game
	 * (if there is one).
	 *
	 * @return a String indicating game status: "White to move",
	 * "Black to move", "1-0 (Checkmate)", "0-1 (Checkmate)" or "Draw (Stalemate)"
	 */
	final String getTurn() {
		return turn;
	}


	/**
	 * A move is valid if the starting location and ending location
	 * represent a move that is valid, given the pieces on the board.
	 * If the color of <code>move.getStartingLocation()</code> is not the
	 * same color as the <code>turn</code>, the move is illegal.  If the
	 * collection of squares traversed by the object is zero length or any
	 * square before the last one has a piece in it, then the move is
	 * illegal.  If the ending location is empty, only pawn <i>en passant
	 * </i> captures and king castling need further checks.  If the ending
	 * location holds a piece of the same color, the move is illegal.  A
	 * pawn may only capture on an adjacent file.  If the starting piece is
	 * a king and the number of traversed squares is more than 1, then the
	 * capture is illegal.
	 *
	 * @param move indicates the move to test for legality
	 * @return whether the proposed move is legal for this <code>GameState</code>
	 */
	final boolean isLegalMove(Move move) {
		PieceLocation startingLocation = move.getStartingLocation();
		PieceLocation endingLocation = move.getEndingLocation();
		// Colors are 1 for white and 2 for black throughout.
		int activeColor = (turn.compareTo("White to move") == 0) ? 1 : 2;
		
		if (startingLocation.getColor() != activeColor) {
			return false;
		}

		ChessSquare[] transitSquares = move.getTransitSquares();
		// An empty path means the piece cannot reach the ending square at all.
		if (transitSquares.length == 0) {
			return false;
		}
		
		// Only squares before the last must be empty; the last square is the destination, handled
		// below.
		for (int i = 0; i < transitSquares.length - 1; ++i) {
			if (diagram.getChessPiece(transitSquares[i]) != ChessPiece.EMPTY_SQUARE) {
				return false;
			}
		}
		
		// Read the piece actually on the board at the destination, not the piece named in the
		// move.
		PieceLocation finalEndingLocation = diagram.get(endingLocation.getSquare());
		if (finalEndingLocation.getChessPiece() == ChessPiece.EMPTY_SQUARE) {
			if (startingLocation.getPieceValue() == Piece.PAWN) {
				int endingFile;
				ChessSquare endingSquare = endingLocation.getSquare();
				// A pawn that changes file onto an empty square is legal only as en passant; a
				// straight pawn move falls through to true.
				if ((endingFile = endingSquare.getFile()) -
					startingLocation.getSquare().getFile() != 0) {
					if (endingFile == enPassantFile) {
						byte color = startingLocation.getColor();
						// A white capturer stands on rank 4 and lands on rank 5. A black capturer
						// stands on rank 3 and lands on rank 2.
						int startingRank = (color == 1) ? 4 : 3;
						int endingRank = (color == 1) ? 5 : 2;
						if (endingSquare.getRank() != endingRank) {
							return false;
						}
								
							// The opposing pawn that moved two squares sits on the ending file
						ChessSquare equivalentPawnSquare =
							ChessSquare.getSquare(endingFile, startingRank);
						ChessPiece equivalentPawnChessPiece =
							diagram.getChessPiece(equivalentPawnSquare);
						if (equivalentPawnChessPiece != Piece.PAWN.getChessPiece(getOpponent(color))) {
							return false;
						}
						return true;
					}
					else {
						return false;
					}
				}
			}
			else if (startingLocation.getPieceValue() == Piece.KING) {
				// A king move over two squares is castling; any other length is rejected below.
				if (transitSquares.length == 2) {
					ChessSquare endSquare = endingLocation.getSquare();
					boolean rightLost;
					if (endSquare == ChessSquare.QUEENSIDE_CASTLE_WHITE) {
						rightLost = queensideRightLost[0];
					}
					else if (endSquare == ChessSquare.QUEENSIDE_CASTLE_BLACK) {
						rightLost = queensideRightLost[1];
					}
					else if (endSquare == ChessSquare.KINGSIDE_CASTLE_WHITE) {
						rightLost = kingsideRightLost[0];
					}
					else if (endSquare == ChessSquare.KINGSIDE_CASTLE_BLACK) {
						rightLost = kingsideRightLost[1];
					}
					else {
						// A two-square king move to a square that is not a castling destination
						// throws instead of returning false.
						throw new IllegalArgumentException("Invalid Castling destination");
					}
              
					if (rightLost) {
						return false;
					}
					
					// Rank 0 is White's castling rank; any other rank is treated as Black's.
					int rank = endSquare.getRank();

					int file = endSquare.getFile();
					// File 2 is the queenside destination; any other file uses the kingside
					// arrays.
					int[] betweenFiles =
						(file == 2) ? queensideEmptyFiles : kingsideEmptyFiles;
					int[] attackedFiles =
						(file == 2) ? queensideAttackFiles : kingsideAttackFiles;

					// Make sure all squares between are empty
					for (int i = 0; i < betweenFiles.length; ++i) {
						ChessSquare betweenSquare = ChessSquare.getSquare(betweenFiles[i], rank);
						if (diagram.getChessPiece(betweenSquare) !=
							ChessPiece.EMPTY_SQUARE) {
							return false;
						}
					}

					// Make sure all squares are unthreatened
					byte kingColor = (rank == 0) ? (byte) 1 : (byte) 2;
					for (int i = 0; i < betweenFiles.length; ++i) {
						ChessSquare attackedSquare = ChessSquare.getSquare(attackedFiles[i], rank);
						// A result of 1 is treated as the square being attacked by the other side.
						if (diagram.isInCheck(attackedSquare, kingColor, 1) == 1) {
							return false;
						}
					}
				}
				else if (transitSquares.length == 1) {
					// A one-step king move to an empty square needs no further checks.
					return true;
				}
				else {
					return false;
				}
			}
		}
		else {
				// The ending location is not empty
			if (finalEndingLocation.getColor() == startingLocation.getColor()) {
				return false;
			}
				// We are attacking the enemy, make sure we are on the adjacent
				// file
			if (startingLocation.getPieceValue() == Piece.PAWN) {
				// A pawn captures only diagonally, so a straight pawn move into an occupied square
				// is rejected here.
				if (Math.abs(startingLocation.getSquare().getFile() -
					finalEndingLocation.getSquare().getFile()) != 1) {
					return false;
				}
			}
				// If you're king, you can't attack through something
			else if (startingLocation.getPieceValue() == Piece.KING) {
				// A king captures only on an adjacent square.
				if (transitSquares.length != 1) {
					return false;
				}
			}
		}

		// This does not check whether the mover's own king is left in check; applyMove returns
		// null for that case.
		return true;
	}


	/**
	 * Creates a new GameState that comes from this GameState after the
	 * given move is executed.
	 *
	 * @see Move
	 * @param move the Move to execute to create the new GameState
	 * @return a new GameState object representing the state of this game
	 * following application of the move, or <code>null</code> if the move
	 * leaves the moving side in check
	 */
	final GameState makeMove(Move move) {
		GameState child;
		Piece startingChessPiece = 	move.getStartingLocation().getPieceValue();
		StringBuffer notation;
		ChessSquare endingSquare = move.getEndingLocation().getSquare();
		
		// Get notation before creating new game so the state won't change
		if (startingChessPiece == Piece.KING &&
			move.getTransitSquares().length == 2) {
			// Castling notation ignores the piece letter and the destination square.
			notation = (endingSquare == ChessSquare.KINGSIDE_CASTLE_BLACK ||
				endingSquare == ChessSquare.KINGSIDE_CASTLE_WHITE) ?
				  new StringBuffer("O-O") : new StringBuffer("O-O-O");
		}
		else {
			notation = new StringBuffer(startingChessPiece.toString());
			if (startingChessPiece == Piece.PAWN) {
				int endFile = endingSquare.getFile();
				int startFile = move.getStartingLocation().getSquare().getFile();
				// Pawn captures start with the starting file and 'x' before the destination.
				if (startFile != endFile) {
					notation.append(move.getStartingLocation().getSquare().getFileAsString());
					notation.append('x');
				}
			}
			else {
					// See if there are several pieces of same type that can reach
				List sameChessPieceLocations = 
					diagram.getPieces(move.getStartingLocation().getChessPiece());
				// Disambiguation is added only when exactly two pieces of this kind exist and the
				// other one could also legally reach the destination.
				if (sameChessPieceLocations.size() == 2) {
					for (int i = 0; i < sameChessPieceLocations.size(); ++i) {
						PieceLocation testLocation =
							(PieceLocation) sameChessPieceLocations.get(i);
						if (testLocation.equals(move.getStartingLocation())) {
							continue;
						}
						Move testMove = new Move(testLocation, move.getEndingLocation());
						if (isLegalMove(testMove)) {
							notation.append(move.getStartingLocation().getSquare().
								getDistinguishingLocation(testLocation.getSquare()));
							break;
						}
					}
				}
				else if (sameChessPieceLocations.size() > 2) { // Unlikely
					// With three or more pieces of this kind, the full starting square is written.
					notation.append(move.getStartingLocation().getSquare().toString());
				}
				// The capture marker is taken from the board before the move is applied.
				if (diagram.getChessPiece(endingSquare) != ChessPiece.EMPTY_SQUARE) {
					notation.append('x');
				}
			}
			notation.append(move.getEndingLocation().getSquare().toString());
			// A pawn whose ending piece is not a pawn is a promotion, written as "=" and the new
			// piece.
			if (startingChessPiece == Piece.PAWN &&
				move.getEndingLocation().getPieceValue() != Piece.PAWN) {
				notation.append('=');
				notation.append(move.getEndingLocation().getPieceValue().toString());
			}
		}
		// This returns null when the move leaves the mover in check; the caller must handle null.
		child = applyMove(move, notation.toString());
		return child;
	}


	/**
	 * Creates the next game state from application of the move to the current
	 * game state.  Removes the captured pawn of an en passant capture, moves
	 * the rook of a castling move and updates castling rights.  Determines
	 * if this move results in checkmate or stalemate and updates the notation
	 * with pluses if the move results in check or '#' on checkmate.
	 * <p>
	 * The caller is responsible for being sure the move is otherwise legal.
	 * Castling rights are never restored.
	 * 
	 * @param move Move to affectuate
	 * @param childNotation the notation that will indicate the move that takes
	 * the game from <code>this</code> to the returned <code>GameState</code>
	 * @return a GameState resulting from the
	 * application of the move to this GameState, or <code>null</code> if the
	 * move leaves the moving side in check
	 */
	private GameState applyMove(Move move, String childNotation) {
		// The child starts with this state's rights and diagram, with the turn flipped.
		GameState child = new GameState(this);
		
		child.notation = childNotation;

		Piece startingChessPiece = move.getStartingLocation().getPieceValue();
		child.enPassantFile = -1;
		
		ChessSquare startingSquare = move.getStartingLocation().getSquare();
		ChessSquare endingSquare = move.getEndingLocation().getSquare();
		
		// Moving from a rook corner or capturing on it loses that side's castling right. For
		// example, any move ending on H8 removes Black's kingside right.
		if (startingSquare == ChessSquare.A1 ||
			endingSquare == ChessSquare.A1) {
			child.queensideRightLost[0] = true;
		}
		if (startingSquare == ChessSquare.A8 ||
			endingSquare == ChessSquare.A8) {
			child.queensideRightLost[1] = true;
		}
		
		if (startingSquare == ChessSquare.H1 ||
			endingSquare == ChessSquare.H1) {
			child.kingsideRightLost[0] = true;
		}
		if (startingSquare == ChessSquare.H8 ||
			endingSquare == ChessSquare.H8) {
			child.kingsideRightLost[1] = true;
		}
		
		if (startingChessPiece == Piece.PAWN) {
			int startingFile = startingSquare.getFile();
			int endingFile = endingSquare.getFile();

				// If we are transferring more than one space, this is special
				// to keep track of for your opponent
			if (move.getTransitSquares().length == 2) {
				child.enPassantFile = startingFile;
			}
			else if (startingFile != endingFile &&
				diagram.getChessPiece(endingSquare) == ChessPiece.EMPTY_SQUARE) {
					// We must be capturing en passant
				int rank = (move.getStartingLocation().getColor() == 1) ? 4 : 3;
				child.diagram = child.diagram.remove(ChessSquare.getSquare(endingFile, rank));
			}
		}
		else if (startingChessPiece == Piece.KING) {
			byte color = move.getStartingLocation().getColor();
			// Any king move loses both castling rights for that color.
			child.kingsideRightLost[(color == 1) ? 0 : 1] = true;
			child.queensideRightLost[(color == 1) ? 0 : 1] = true;
			// The rook is moved here; the king itself is moved by the general move below.
			if (move.getTransitSquares().length == 2) {
				if (endingSquare == ChessSquare.KINGSIDE_CASTLE_BLACK) {
					child.diagram = child.diagram.move(move.BlackKingsideCastleRookMove());
				}
				else if (endingSquare == ChessSquare.KINGSIDE_CASTLE_WHITE) {
					child.diagram = child.diagram.move(move.WhiteKingsideCastleRookMove());
				}
				else if (endingSquare == ChessSquare.QUEENSIDE_CASTLE_WHITE) {
					child.diagram = child.diagram.move(move.WhiteQueenCastleRookMove());
				}
				else {
					// Any other castling destination is taken as Black's queenside.
					child.diagram = child.diagram.move(move.BlackQueenCastleRookMove());
				}
			}
		}
		
		// This is the color that made the move, read from the parent state.
		int activeColor = (turn.compareTo("White to move") == 0) ? 1 : 2;
		
		child.diagram = child.diagram.move(move);
		
		// A move that leaves the mover's own king attacked is illegal, so no child state is made.
		if (child.diagram.isInCheck(null, (byte) activeColor, 1) > 0) {
			return null;
		}
		
		int checkSquares;
		
		// With mode 2, the result is used as the number of '+' marks appended later. Zero means no
		// check, so stalemate is tested instead.
		if ((checkSquares = child.diagram.isInCheck(null,
			getOpponent((byte) activeColor), 2)) == 0) {
			if (child.turn.compareTo("White to move") != 0 &&
				child.turn.compareTo("Black to move") != 0) {
				;
			}
			else {
				// This is the side now to move. It is stalemated if none of its pieces has a legal
				// move that leaves its king unattacked.
				int colorRepresentation = 
					(child.turn.compareTo("White to move") == 0) ? 1 : 2;
				boolean isDraw = true;
				
				Iterator iter = child.diagram.pieceLocationIterator();
				while (iter.hasNext()) {
					PieceLocation pieceLocation = (PieceLocation) iter.next();
					if (pieceLocation.getColor() != colorRepresentation) {
						continue;
					}
					List moveCandidates = pieceLocation.getPieceValue().
						getPossibleMoveSquares(pieceLocation.getSquare(),
						pieceLocation.getColor());
					for (int i = 0; i < moveCandidates.size(); ++i) {
						ChessSquare moveSquare =
							(ChessSquare) moveCandidates.get(i);
						Move candidateMove = new Move(pieceLocation,
							new PieceLocation(moveSquare, pieceLocation.getChessPiece()));
						if (child.isLegalMove(candidateMove)) {
							Diagram diagram = child.diagram.
								move(candidateMove);
							if (diagram.isInCheck(null,
								(byte) colorRepresentation, 1) == 0) {
								isDraw = false;
								break;
							}
						}
					}
					if (! isDraw) {
						break;
					}
				}
				if (isDraw) {
					child.turn = "Draw (Stalemate)";
				}
			}
		}
		else {
			if (child.turn.compareTo("White to move") != 0 &&
				child.turn.compareTo("Black to move") != 0) {
				if (child.turn.compareTo("1-0 (Checkmate)") == 0 ||
					child.turn.compareTo("0-1 (Checkmate)") == 0) {
					;
				}
			}
			else {
				// The side now to move is the side in check.
				int oppositeColor = 
					(child.turn.compareTo("White to move") == 0) ? 1 : 2;
				PieceLocation attackerLocation = 
					child.diagram.getAttackingLocation((byte) oppositeColor);
				
				if (attackerLocation != null) {
					int kingColor = oppositeColor;
					ChessPiece kingChessPiece = Piece.KING.getChessPiece((byte) kingColor);
					ChessSquare kingSquare = child.diagram.getKingSquare((byte) kingColor);
					int rank = kingSquare.getRank();
					int file = kingSquare.getFile();
					// Try each of the up to eight squares around the king. If the king can step to
					// one that is not attacked, it is not checkmate.
					for (int fileDiff = 0; fileDiff < 3; ++fileDiff) {
						int testFile = file - 1 + fileDiff;
						if (testFile < 0 || testFile >= 8) {
							continue;
						}
						for (int rankDiff = 0; rankDiff < 3; ++rankDiff) {
							int testRank = rank - 1 + rankDiff;
							if (testRank < 0 || testRank >= 8) {
								continue;
							}
							ChessSquare testSquare =
								ChessSquare.getSquare(testFile, testRank);
							if (testRank == rank && testFile == file) {
								continue;
							}
							// A square holding one of the king's own pieces is not an escape.
							if (kingColor == child.diagram.getChessPiece(testSquare).getColor()) {
								continue;
							}
							Move move2 =
								new Move(new PieceLocation(kingSquare, kingChessPiece),
								new PieceLocation(testSquare, kingChessPiece));
							Diagram diagram = child.diagram.
								move(move2);
							if (diagram.isInCheck(testSquare,
								(byte) kingColor, 1) == 0) {
								// -1 marks that an escape was found and stops both loops.
								kingColor = -1;
								break;
							}
							else {
								;
							}
						}
						if (kingColor == -1) {
							break;
						}
					}
					// No escape square exists, so try blocking or capturing the attacker.
					if (kingColor > 0) {
							// Try to stop the attack
						boolean attackCanBeOpposed = false;
							
						PieceLocation king = new PieceLocation(kingSquare, kingChessPiece);
						
						int attackingPieces = 
							child.diagram.isInCheck(king.getSquare(), king.getColor(), 2);
							
						// Two attackers cannot be answered with one block or capture, so only king
						// moves could help, and none exist.
						if (attackingPieces != 2) {
							int col = king.getColor();
							ChessSquare[] transitSquares;
							Move attackMove = 
								new Move(attackerLocation,
								new PieceLocation(king.getSquare(), attackerLocation.getChessPiece()));
							// The path runs from the attacker to the king. Its last entry, the
							// king's square, is replaced by the attacker's square so that
							// capturing the attacker counts.
							transitSquares = attackMove.getTransitSquares();
							// Capturing the attacker also stops the attack
							transitSquares[transitSquares.length - 1] =
								attackerLocation.getSquare();
							
							Iterator iter = child.diagram.pieceLocationIterator();
							while (iter.hasNext()) {
								PieceLocation pieceLocation = (PieceLocation) iter.next();
								if (pieceLocation.getColor() != col) {
									continue;
								}
								for (int i = 0; i < transitSquares.length; ++i) {
									ChessSquare moveSquare = transitSquares[i];
									Move candidateMove = new Move(pieceLocation,
										new PieceLocation(moveSquare, pieceLocation.getChessPiece()));
									if (child.isLegalMove(candidateMove)) {
										Diagram diagram = child.diagram.
											move(candidateMove);
										if (diagram.isInCheck(null,
											(byte) col, 1) == 0) {
											attackCanBeOpposed = true;
											break;
										}
									}
								}
								if (attackCanBeOpposed) {
									break;
								}
							}
						}
						if (! attackCanBeOpposed) {
							// The mated side loses: a mated White (1) gives "0-1".
							child.turn = (kingColor == 1) ?
								          "0-1 (Checkmate)" : "1-0 (Checkmate)";
						}
						if (child.turn.compareTo("1-0 (Checkmate)") != 0 &&
							child.turn.compareTo("0-1 (Checkmate)") != 0) {
							;
						}
					}
				}
			}
		}
		// Marks are added only once. Checkmate gets '#' instead of '+'; otherwise one '+' is added
		// per checking count, for example 2 gives "++".
		if (child.notation.indexOf("+") < 0 &&
			child.notation.indexOf("#") < 0) {
			if (child.turn.compareTo("1-0 (Checkmate)") == 0 ||
				child.turn.compareTo("0-1 (Checkmate)") == 0) {
				child.notation += '#';
			}
			else {
				for (int i = 0; i < checkSquares; ++i) {
					child.notation += '+';
				}
			}
		}
		return child;
	}


	/**
	 * Returns an immutable object representing the contents of this
	 * game state (this object is simply the Diagram held by this
	 * GameState).
	 *
	 * @return a reference to the Diagram of this GameState
	 */
	final Diagram getDiagram() {
		return diagram;
	}


	/**
	 * Returns the simple algebraic notation for this state.
	 *
	 * @return the simple algebraic representation of the move required
	 * to take place to create <code>this</code>
	 */
	final String getNotation() {
		return notation;
	}


	/**
	 * The move counter, incremented each time White moves.
	 *
	 * @return the move counter
	 */
	final int getMoveCount() {
		return moveCount;
	}


	/**
	 * Two GameState objects are equal if they represent the same state in the
	 * chess game and, therefore, have the same rules for creating subsequent
	 * states (turn, castling rules and enPassant possibility).  The
	 * observable states (movecount, notation) do not have to be the
	 * same.
	 *
	 * @param obj the object to compare to this GameState
	 * @return <code>true</code> if the two GameState objects have the same
	 * turn order, enPassant/castling rights and diagram
	 */
	@Override
	public final boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}

		if (! (obj instanceof GameState)) {
			return false;
		}

		GameState state = (GameState) obj;

		// The notation and the move count are left out, so the same position reached by different
		// moves compares equal.
		if (! (turn.equals(state.turn) &&
			queensideRightLost[0] == state.queensideRightLost[0] &&
			kingsideRightLost[0] == state.kingsideRightLost[0] &&
			queensideRightLost[1] == state.queensideRightLost[1] &&
			kingsideRightLost[1] == state.kingsideRightLost[1] &&
			enPassantFile == state.enPassantFile &&
			diagram.equals(state.diagram))) { 
			return false;
		}

		return true;
	}


	/**
	 * The hashCode of the diagram so they are put in same bucket.
	 *
	 * @return result of <code>diagram.hashCode()</code>
	 */
	@Override
	public final int hashCode() {
		// States that are equal have equal diagrams, so hashing on the diagram alone agrees with
		// equals.
		return diagram.hashCode();
	}


	/**
	 * The diagram will be returned as a string.
	 *
	 * @return a String representing the Diagram.
	 */
	@Override
	public final String toString() {
		return diagram.toString();
	}


	/**
	 * Any color that is not white (1) is treated as black (2).
	 *
	 * @param color the color of the current player
	 * @return the opposite color; that is, white returns
	 * black; all others return white
	 */
	private static byte getOpponent(byte color) {
		return (color == 1) ? (byte) 2 : (byte) 1;
	}
	
}
