/*
 * Keeps the state of one networked chess game (players, observers, acceptances, clocks, turn and
 * ratings) and turns incoming text messages into changes of that state and of the board widgets
 * held by the FrameLayout. parseMessageData dispatches on the message prefix: join and name
 * messages fill the player fields, agreement messages start a game through startGame, move
 * messages go to the frame's doMove or to an animation, and results end the game through
 * finishGame. timerDown is meant to be called repeatedly and counts down the clock of the side to
 * move. The white player's client is the one that broadcasts clocks, move lists, black's seat and
 * ratings, so many paths first check whether the local UID is white's. Methods that compare
 * against myUID need it set by a MyUID___ message first, since compareTo with a null myUID throws.
 */
package qnext.external.services.chess.com;

import java.awt.Color;
import java.awt.Point;
import java.util.StringTokenizer;

import qnext.external.services.chess.ChessParameters;
import qnext.external.services.chess.FrameLayout;
import qnext.external.services.chess.GameDefine;
import qnext.external.services.chess.SoundManager;
import qnext.external.services.chess.brane.PCBrane;
import qnext.external.services.chess.com.model.Match;
import qnext.external.services.chess.dialogs.MsgDialogDraw;
import qnext.external.services.chess.dialogs.MsgDialogNewGame;

/**
 * Game controller bound to one FrameLayout, set only in the constructor; nearly every method reads
 * or writes that frame's widgets and flags.
 */
public class Game {
	
	/**
	 * Value of gameStatus while a game runs; the idle state uses the literal 1.
	 */
	public static final int GAME_START   = 2;
	
	/**
	 * UIDs and names start as empty strings rather than null, and emptiness is tested with
	 * equals(""), so these must not be set to null.
	 */
	private String whitePlayerUID  = "";
	private String blackPlayerUID  = "";
	private String whitePlayerName = "";
	private String blackPlayerName = "";
	/**
	 * addedPlayerUID is the first player announced by PlayAdd_ and takes the white seat on
	 * PlayDon_; observerUID is the next one announced, who is offered the black seat.
	 */
	private String addedPlayerUID  = "";
    private String observerUID     = "";
	private String addedPlayerName = "";
	private String observerName    = "";
	
	private String myUID;
	/**
	 * Set by PlayAgreement messages (PlNewAg_); both are cleared when a game finishes, is resigned
	 * or a proposal is cancelled, and isPlayerCanMove requires whiteAccepted.
	 */
	private boolean whiteAccepted ;
	private boolean blackAccepted ;
	
    private RatingCalculator ratingCalculator = null;
	
/**
 * Flipped by newTurn; set back to true by init, startGame and finishGame.
 */
private boolean whiteToMove;
private boolean myWhite;
/**
 * False after startGame turned the board for a local black player, true after it laid the board
 * out for white or an observer; the next startGame compares it with the new side to decide whether
 * the squares must be rebuilt.
 */
private boolean boardRotated = true;
// 1 = game over, GAME_START = game running
public int  gameStatus;

  public SoundManager soundManager;

// Artificial Intelligence
    public boolean bPCbraneOn = true;
	/**
	 * Computer opponent; a negative level from the parameters switches bPCbraneOn off in the
	 * constructor.
	 */
	private PCBrane brane;

//============================================================
//                          CHESS CLOCKS
//============================================================
public int timeCountLeftWhite;
/**
 * Remaining clock per side in seconds; zero in untimed games, and timerDown ends a timed game when
 * either reaches zero or below.
 */
public int timeCountLeftBlack;
/**
 * Seconds left for the current move; reset to the parameter value by init and newTurn and shared
 * with observers through TimerUp_.
 */
private int movesTimeLeft;

// single Player
public boolean bSinglePlayer = true;

/**
 * Set by PlDrawE_; while set, PlDrawC_ no longer raises the draw dialog. startGame clears it.
 */
public boolean bPlayToEnd = false;
/**
 * Holds an opponent move from PlayMov_ whose animation is started instead of applying the move at
 * once.
 */
public String  sPendingMove = "";
	
	// =================================
	//      GLOBAL FRAME INTERFACE
	// =================================
	private FrameLayout frameLayout;
	/**
	 * Dialog objects and their active flags; closeGameDialogs, startGame and finishGame clear the
	 * flags.
	 */
	public MsgDialogDraw msgDialogDraw = null;
	public boolean bDialogDrawActive = false;
	public MsgDialogNewGame msgDialogNewGame = null;
	public boolean bDialogNewGameActive = false;
	/**
	 * Calls to timerDown left before boardContainer is refreshed; startGame sets 2 after
	 * rebuilding the board, so the refresh happens two calls later.
	 */
	private int refreshCountdown = 0;
	
	public MessagesList messagesList = null;
	public MessagesList pendingMessagesList = null;
	
	/**
	 * Each side's stats, filled by WhitePr_/BlackPr_ and changed by WhiteRt_/BlackRt_; a negative
	 * rating keeps updatePlayerLabels from showing it.
	 */
	private PlayerStats whiteRating = null;
	private PlayerStats blackRating = null;
	
	/**
	 * Localized captions read once from the skin in the constructor.
	 */
	public String szGames;
	public String szChess;


/**
 * Builds the sound manager, computer opponent, message lists and rating helpers from the frame's
 * saved parameters; a brane level below zero turns the computer opponent off.
 */
public Game(FrameLayout frame) {
	frameLayout = frame;
	soundManager = new SoundManager(frameLayout.chessParameters.getSoundOn());
	brane    = new PCBrane(frameLayout);
	brane.braneLevel = frameLayout.chessParameters.getBraneLevel();
	if (brane.braneLevel<0)  bPCbraneOn = false;
	
	messagesList = new MessagesList();
	pendingMessagesList = new MessagesList();
	ratingCalculator = new RatingCalculator();
	
	whiteRating = new PlayerStats(null);
	blackRating = new PlayerStats(null);
	szGames = frameLayout.skin.getSkin().findStringTableEntry("IDS_GAMES");
	szChess = frameLayout.skin.getSkin().findStringTableEntry("IDS_CHESS");
		
}
    
//============================================================
// SET PRE-GAME INFORMATION             
//============================================================
public void init() {
	// Game time is in minutes, so a value of 5 gives each side 300 seconds.
	if (frameLayout.chessParameters.getTimedGameOn()) {
		timeCountLeftWhite = 60*frameLayout.chessParameters.getGameTime();
		timeCountLeftBlack = 60*frameLayout.chessParameters.getGameTime();
	} else {
		timeCountLeftWhite = 0;
		timeCountLeftBlack = 0;
	}
	movesTimeLeft      = frameLayout.chessParameters.getMovesTime();
	whiteToMove        = true;
	myWhite            = true;
	// Leaves the game idle; GAME_START is set by startGame and the ObserUp_ branch.
	gameStatus         = 1;
}

/**
* is our game start or over                  
*/
public int getGameStatus() {
	 return gameStatus;
}

/**
* switch the side to move 
*/
public void newTurn() {
	// Lights the turn lamp of the side now to move and restarts the per-move countdown.
	whiteToMove = !whiteToMove;
	if (whiteToMove) {
		frameLayout.imageTurnLapms[0].setVisible(true); 
		frameLayout.imageTurnLapms[1].setVisible(false); 
	} else {
		frameLayout.imageTurnLapms[1].setVisible(true); 
		frameLayout.imageTurnLapms[0].setVisible(false); 
	}
	movesTimeLeft = frameLayout.chessParameters.getMovesTime();
}

/**
* get myUid                           
*/
public String getMyUID() {
	return myUID;
}


public String getOpponentName() {
	// Any local client that is not white, observers included, gets white's name back.
	if (myUID.compareTo(whitePlayerUID)==0) {
		return blackPlayerName;
	} else {
		return whitePlayerName;
	}
}
	
/**
* get white uid                           
*/
public String getWhitePlayerUID() {
		return whitePlayerUID;
}
	
/**
* get black uid                           
*/
public String getBlackPlayerUID() {
		return blackPlayerUID;
}
	
/**
* is my turn to move                        
*/
public boolean isMyTurn() {
	// True exactly when myWhite equals whiteToMove.
	if ( (myWhite && whiteToMove) || (!myWhite && !whiteToMove) ) return true;
	return false;
}

 public boolean isMyWhite() {
 	return myWhite;
 }
 

 public void timerDown() {

	// Suffixes for the clock labels; they stay empty unless the per-move countdown is shown.
	String moveTime = "";
	String blackMoveTime = "";
	 
 	// The value returned by gameZoneTime.tick() is used as the seconds elapsed, so one delayed
 	// call can deduct several seconds at once.
 	int elapsed_seconds = frameLayout.profile.profileCurrent.gameZoneTime.tick();
 	frameLayout.profile.profileCurrent.chessZoneTime.tick();
 	
	frameLayout.textPlayerWhiteTime.setForeground(Color.black);
	frameLayout.textPlayerBlackTime.setForeground(Color.black);
	
	// Delayed board refresh: updateUI runs only on the call where the countdown set by startGame
	// reaches zero.
	if (refreshCountdown > 0) {
		refreshCountdown--;
		if (refreshCountdown == 0) {
			frameLayout.boardContainer.updateUI();
		}
		
	}
	
   
	
	// Clocks only run while the game is started; the labels at the end are refreshed either way.
	if (gameStatus == GAME_START) {
	
//*******************GAME*********************
	if (whiteToMove) { 
		// Only the side to move loses time, and only while its clock is above zero; a large
		// elapsed value can still carry it below zero.
		if (frameLayout.chessParameters.getTimedGameOn() && timeCountLeftWhite > 0) { 
			timeCountLeftWhite -= elapsed_seconds;
		}
		
    } else {
    			if (frameLayout.chessParameters.getTimedGameOn() && timeCountLeftBlack > 0) timeCountLeftBlack -= elapsed_seconds;
    }

	if (frameLayout.chessParameters.getTimedGameOn() && frameLayout.chessParameters.getTimedMovesOn()) {
		// Per-move limit: once movesTimeLeft is negative, each call adds one second to the waiting
		// side's clock. Example: white to move with 3 seconds left and 5 elapsed gives
		// movesTimeLeft -2 and black's clock grows by one.
		movesTimeLeft -= elapsed_seconds;
		if (movesTimeLeft<0) {
			if (whiteToMove) {
				timeCountLeftBlack++;
			} else {
				timeCountLeftWhite++;
			}
		} else { 
			// While move time remains it is appended to the mover's label, e.g. 12 seconds shows
			// as "  (12)".
			if (whiteToMove) {
				moveTime = "  (" + Integer.toString(movesTimeLeft) + ")";
			} else {
				blackMoveTime = "  (" + Integer.toString(movesTimeLeft) + ")";
			}
		}
	}

	// A clock at zero or below ends the game as a win for the other side; untimed games skip this,
	// so their zero clocks never end them.
	if (frameLayout.chessParameters.getTimedGameOn()) {
    
		if (timeCountLeftBlack<=0) finishGame("1-0 (White wins on time)");
		if (timeCountLeftWhite<=0) finishGame("0-1 (Black wins on time)");
		
	}
	
	}

	frameLayout.textPlayerWhiteTime.setText(timerToString(true)+moveTime);
	frameLayout.textPlayerBlackTime.setText(timerToString(false)+blackMoveTime);
		
}  


/**
 * Splits seconds with integer division and pads each part to two digits. Example: 3725 gives h=1,
 * m=62-60=2, s=3725-3600-120=5, so "01:02:05". From 0 to just under 100 hours the result is
 * exactly 8 characters, which TimerUp_ and parseTimers rely on.
 */
public String timerToString(boolean white) {
	String sh;
	String sm;
	String ss;
	int time = white ? timeCountLeftWhite : timeCountLeftBlack;
	int h    = time/3600;
	int m    = time/60 - 60*h;
	int s    = time - 3600*h - 60*m;
	sh = Integer.toString(h,10);
	sm = Integer.toString(m,10);
	ss = Integer.toString(s,10);
	if (sh.length()<2) sh = "0"+sh;
	if (sm.length()<2) sm = "0"+sm;
	if (ss.length()<2) ss = "0"+ss;
	
	return sh + ":" + sm + ":" + ss;
}


	//============================================================
	// Set timer                     
	//============================================================
	private void parseTimers(String timeString) {
		
		// Expects two 8-character "hh:mm:ss" blocks back to back, white then black, e.g.
		// "00:05:0000:04:30" gives 300 and 270 seconds. Only input under 10 characters is skipped;
		// anything shorter than 16 makes a substring call throw, and non-digits make parseInt
		// throw.
		if (timeString.length()<10) return;
		
		String sh = timeString.substring(0,2);
		String sm = timeString.substring(3,5);
		String ss = timeString.substring(6,8);
	
		String sh2 = timeString.substring(8,10);
		String sm2 = timeString.substring(11,13);
		String ss2 = timeString.substring(14,16);
		
		timeCountLeftWhite = Integer.parseInt(sh)*3600 + Integer.parseInt(sm)*60 + Integer.parseInt(ss);
		timeCountLeftBlack = Integer.parseInt(sh2)*3600 + Integer.parseInt(sm2)*60 + Integer.parseInt(ss2);
		
	}

/**
 * Computes both sides' new ratings from the stored result and broadcasts them; observers never
 * compute. With sendData false only white's client proceeds, after the game ended; with sendData
 * true the game must still be running and is scored against the local player.
 */
public void calcPlayersRating(boolean sendData) {
	if (frameLayout.bYouObserver) return;
	if (sendData && gameStatus != GAME_START) return;
	if (!sendData && getWhitePlayerUID().compareTo(getMyUID())!=0) return;
	int whiteRt = whiteRating.getRating();
	int blackRt = blackRating.getRating();
	
	// Against the computer black is always rated 1000, matching the label shown for it.
	if (bSinglePlayer) blackRt = 1000;
	
	
	String result = frameLayout.match.getGameModel().getResult();
	// Only these exact strings count as a white win or a draw; any other string, such as a black
	// win, takes the last branch below.
	boolean whiteWin = result.compareTo("1-0 (Checkmate)")==0 ||
	                 result.compareTo("1-0 (White wins on time)")==0 ||
	                 result.compareTo("1-0 (Black Resigned)")==0;
		
	boolean draw     = result.compareTo("Draw (50 moves)")==0 ||
	                 result.compareTo("Draw (By agreement)")==0 ||
	                 result.compareTo("Draw (Material)")==0 ||
	                 result.compareTo("Draw (Repetition)")==0 ||
	                 result.compareTo("Draw (Stalemate)")==0;
    
    // With sendData, white wins exactly when the local player is black, though a stored draw
    // result still takes the draw branch.
    if (sendData) whiteWin = !isMyWhite();
    
    int whiteRatingNew = 0;
    int blackRatingNew = 0;
    
    // The third argument is the score of the first rating's side: 100 for a win, 50 for a draw and
    // 0 for a loss.
    if (draw) {
    	whiteRatingNew = ratingCalculator.calculateRating(whiteRt, blackRt, 50);
        blackRatingNew = ratingCalculator.calculateRating(blackRt, whiteRt, 50);    
        
    } else if (whiteWin) {
    	whiteRatingNew = ratingCalculator.calculateRating(whiteRt, blackRt, 100);
        blackRatingNew = ratingCalculator.calculateRating(blackRt, whiteRt, 0);    			
    } else {
        whiteRatingNew = ratingCalculator.calculateRating(whiteRt, blackRt, 0);
        blackRatingNew = ratingCalculator.calculateRating(blackRt, whiteRt, 100);    			
    }
    // Only the local side's profile rating changes here; the WhiteRt_ and BlackRt_ handlers update
    // the other client's profile when these broadcasts arrive.
    if (isMyWhite()) {
    	frameLayout.profile.profileCurrent.setRating(whiteRatingNew);
    	updatePlayerLabels(true);
    }
    if (!frameLayout.bYouObserver && !isMyWhite()) {
    	frameLayout.profile.profileCurrent.setRating(blackRatingNew);
   		updatePlayerLabels(false);
    }
	            	
	frameLayout.messageRunnble.setBroadcastMessage("WhiteRt_"+Integer.toString(whiteRatingNew));
    
	// No black rating goes out against the computer, whose rating stays 1000.
	if (!bSinglePlayer) {
    	frameLayout.messageRunnble.setBroadcastMessage("BlackRt_"+Integer.toString(blackRatingNew));
   	}
}


/**
 * Ends the game with the given result. Clocks and the move list are broadcast first, from white's
 * client, so observers get the final state; then the game goes idle, players keep only the
 * new-game tool, and the result is shown, sounded and rated.
 */
private void finishGame(String gameResult) {
	sinchronizeTimerMsg();
	frameLayout.imageTurnLapms[0].setVisible(false);
	frameLayout.imageTurnLapms[1].setVisible(false);
	gameStatus    = 1;
	whiteAccepted = false;
	blackAccepted = false;
	// The result is stored in the model and read back from it for the status text, sound choice
	// and ratings.
	frameLayout.match.getGameModel().setResult(gameResult,"");
	if (!frameLayout.bYouObserver) this.setToolsEnabled(true,false,false);
	String result  = frameLayout.match.getGameModel().getResult();
	String text    = localizeResult(frameLayout.match.getGameModel().getResult());
	frameLayout.textGameStatus.setText(text);
	frameLayout.setBoardDiagram();
	                                     
	// A draw string plays the draw sound; otherwise the win sound plays only for a result won by
	// the local side's colour, and every other string, including unknown ones, plays the lose
	// sound.
	if (result.compareTo("Draw (50 moves)")==0 ||
	    result.compareTo("Draw (By agreement)")==0 ||
 	    result.compareTo("Draw (Material)")==0 ||
	    result.compareTo("Draw (Repetition)")==0 ||
	    result.compareTo("Draw (Stalemate)")==0) {
			soundManager.playSoundDraw();
	}
	else if (isMyWhite()) {
		if (result.compareTo("1-0 (Checkmate)")==0 ||
		result.compareTo("1-0 (White wins on time)")==0 ||
		result.compareTo("1-0 (Black Resigned)")==0) soundManager.playSoundWin();
		else soundManager.playSoundLose(); 
  	} else {
  		if (result.compareTo("0-1 (Checkmate)")==0 ||
  		result.compareTo("0-1 (Black wins on time)")==0 ||
  		result.compareTo("0-1 (White Resigned)")==0)  soundManager.playSoundWin();
  		else soundManager.playSoundLose();
    }

	// Only white's client rates and broadcasts here; broadcastPlayerNames then offers the black
	// seat to the waiting observer.
	calcPlayersRating(false);

	broadcastPlayerNames();
	
	// So the next game starts with white to move.
	whiteToMove = true;
	bDialogNewGameActive = false;
	bDialogDrawActive    = false;
		
}


//============================================================
// enable or disable standard gfx tools                   
//============================================================
private void setToolsEnabled(boolean newGame, boolean drawGame, boolean resignGame) {
	// The three flags enable the new-game, draw and resign tools, in that order.
	frameLayout.startGameTool.setEnabled(newGame);
	frameLayout.drawTool.setEnabled(drawGame);
	frameLayout.resignTool.setEnabled(resignGame);
}

//============================================================
// the player with the given uid resigns                   
//============================================================
private void resignGame(String uid) {
	// In single player without the computer both sides play on one board, so the side to move
	// resigns; otherwise a uid equal to white's resigns white and any other uid resigns black.
	if (gameStatus == GAME_START) {
		if (bSinglePlayer && !bPCbraneOn) {
			if (this.whiteToMove) finishGame("0-1 (White Resigned)");
			else finishGame("1-0 (Black Resigned)");
		} else {
			if (getWhitePlayerUID().compareTo(uid)==0) finishGame("0-1 (White Resigned)");
			else finishGame("1-0 (Black Resigned)");
		}
	}
	// These resets also run when no game was running, so a resign message while idle still clears
	// acceptances and re-enables the new-game tool.
	gameStatus = 1;
	whiteAccepted = false;
	blackAccepted = false;
	if (!frameLayout.bYouObserver) this.setToolsEnabled(true,false,false);
	broadcastPlayerNames();
}

private void broadcastPlayerNames() {
	// Only white's client sends, and only with an observer waiting: the observer's UID and name go
	// out as black in the "uid,name" form the BlaName_ branch parses.
	if (getWhitePlayerUID().compareTo(getMyUID())!=0) return;
	if (!observerUID.equals("")) {
		String msg = "BlaName_"+observerUID+","+observerName;
		frameLayout.messageRunnble.setBroadcastMessage(msg);
	}
}

/**
 * Shows the localized result of the match; if the model's result is neither "White to move" nor
 * "Black to move" the game is over and finishGame runs.
 */
public void updateGameResult(Match match) {
	String result;
	result =  match.getResult();
	if (result!=null) {
		String text    = localizeResult(result);
		frameLayout.textGameStatus.setText(text);
 		if (match.getGameModel().getResult().compareTo("White to move")!=0 && 
               match.getGameModel().getResult().compareTo("Black to move")!=0) finishGame(match.getGameModel().getResult());
	}
}

//============================================================
// Start Game                    
//============================================================
private void startGame() {
	
	// Players get draw and resign; the update flag is cleared so the start sound below plays for
	// them, while an observer syncing through ObserUp_ keeps it set and hears none.
	if (frameLayout.bYouObserver != true) {
        setToolsEnabled(false,true,true);
        frameLayout.bIsYouNeedUpdateGame = false;
	}
	
	myWhite            = myUID.compareTo(getWhitePlayerUID()) == 0;
    
    // Against the computer the draw tool is disabled and only resign stays on.
    if (bSinglePlayer) {
   		if (!frameLayout.bYouObserver) {
   			setToolsEnabled(false,false,true);
   		}
    }

    gameStatus         = GAME_START;
	frameLayout.textGameStatus.setText(frameLayout.skin.getSkin().findStringTableEntry("IDS.GAME.WHITE_TO_MOVE"));
	frameLayout.imageTurnLapms[0].setVisible(true); 
	frameLayout.imageTurnLapms[1].setVisible(false); 
	frameLayout.listMoveHistory.setVisible(false);
	frameLayout.bPieceSelected=false;
	bPlayToEnd=false;
	
	// Game time is in minutes, e.g. 10 gives 600 seconds on each clock.
	int secondsLeft = 60*frameLayout.chessParameters.getGameTime();
	if (frameLayout.chessParameters.getTimedGameOn()) {
		timeCountLeftWhite = secondsLeft;
		timeCountLeftBlack = secondsLeft;
	} else {
		timeCountLeftWhite = 0;
		timeCountLeftBlack = 0;
	}
    
	myWhite            = myUID.compareTo(whitePlayerUID) == 0;
	whiteToMove        = true;
	gameStatus         = GAME_START;
	
	// The board is rebuilt only when its orientation changes: a white player or observer after a
	// layout for black (boardRotated false), or a black player after a layout for white
	// (boardRotated true).
	boolean bUpdateDisplay = (isMyWhite() || frameLayout.bYouObserver) && !boardRotated; 
	                if (!frameLayout.bYouObserver && !isMyWhite() &&  boardRotated) bUpdateDisplay = true;

    // A black player sees the board turned; boardRotated records which layout is now shown for the
    // next startGame.
    if (!isMyWhite() && !frameLayout.bYouObserver) {
		if (frameLayout.board3D != null) frameLayout.board3D.imageBoardBlackDisplay.setVisible(true);
		frameLayout.setBoardRotation(true); 
		boardRotated = false;
    } else {
		if (frameLayout.board3D != null) {
			frameLayout.board3D.imageBoardBlackDisplay.setVisible(false);
			frameLayout.mainPanel.updateUI();
		}
		frameLayout.setBoardRotation(false); 
		boardRotated = true;
    }
    
	frameLayout.clearDisplaySquares();

	// After a rebuild every square is repainted, and refreshCountdown schedules a further refresh
	// two timerDown calls later.
	if (bUpdateDisplay) {
		frameLayout.bRepaintAllSquares = true;
	   	frameLayout.setBoardLayout();
	   	frameLayout.mainPanel.updateUI();
	}
	frameLayout.setBoardDiagram();
	if (bUpdateDisplay) refreshCountdown = 2;
	
    frameLayout.movesPrev = "";
    frameLayout.setSourcePlies();
    
   	// Hides the drag image used for move animation in whichever board layout is active.
   	if (frameLayout.bBoardLayout2D) {

		frameLayout.board2D.imageDragPiece[0].setVisible(false);
	} else {
		frameLayout.board3D.imageDragPiece[0].setVisible(false);
	}
   	frameLayout.setInvalidateLayoutsDisable(false,true);
	
	// No start sound while an observer is still catching up on the game.
	if (!frameLayout.bIsYouNeedUpdateGame) {
		soundManager.playSoundGameStart();
	}
    // Closes any open draw, new-game or property dialog and clears both dialog flags.
    closeGameDialogs();

	bDialogNewGameActive = false;
	bDialogDrawActive    = false;
    frameLayout.bNewBoardUpdate = true;
    
}


//============================================================
//                        REPLAY
//============================================================

private void replayMoves(String moves) {

    // Moves are each terminated by "_" and passed to doMove with false. Example: "A_B_" applies A
    // then B, then no further "_" is found and the method returns; text after the last "_" is
    // never applied. An empty segment, as in "A__B_", is still passed to doMove and then ends the
    // loop.
    int ptr     = 0;
    int pos;
    String move = "_";
    while (!move.equals("")) {
         pos = moves.indexOf("_",ptr);
         if (pos < 0) return;
         move = moves.substring(ptr,pos);
         frameLayout.doMove(move,false);
         ptr  = pos+1;
    }
    
}

//============================================================
// whether the local player may move now
//============================================================
public boolean isPlayerCanMove() {

    // The game must be running and white must have accepted; in multiplayer black must have
    // accepted too and it must be the local side's turn, while single player skips both of those
    // checks.
    if (getGameStatus() != GAME_START) return false;
    if (!whiteAccepted)                return false;
    if (!blackAccepted && !bSinglePlayer) return false;
    if (!isMyTurn() && !bSinglePlayer) return false;
    return (true);
}

//============================================================
// white player broadcasts the clocks and the moves done
//============================================================
public boolean sinchronizeTimerMsg() {
    // Only white's client broadcasts; elsewhere this does nothing and still returns true.
    if (getWhitePlayerUID().compareTo(getMyUID())!=0) return true;
    
    // Body is white's 8-character clock, black's, then the per-move seconds, e.g.
    // "TimerUp_00:05:0000:04:3012", which the TimerUp_ branch splits at character 16; the full
    // move list follows as AllMove_.
    String movesLimit = Integer.toString(movesTimeLeft,10);
    String timerMsg   = "TimerUp_"+timerToString(true)+ 
                                   timerToString(false)+
                                   movesLimit;
    frameLayout.messageRunnble.setBroadcastMessage(timerMsg);
    String allMove    = "AllMove_"+frameLayout.movesGameDone;
    frameLayout.messageRunnble.setBroadcastMessage(allMove);
   
    return true;
}

/**
 * A negative rating leaves the labels as they are; the computer's side always shows 1000.
 */
private void updatePlayerLabels(boolean white) {
	int rating;
	if (white) {
		rating = whiteRating.getRating();
		if (rating >= 0) {
			frameLayout.textPlayerWhiteName.setText(whitePlayerName);
			frameLayout.textPlayerWhiteRating.setText(Integer.toString(rating));			
		}
	} else {
    	rating = bSinglePlayer ? 1000 : blackRating.getRating();
		if (rating >= 0) {
			frameLayout.textPlayerBlackName.setText(blackPlayerName);
			frameLayout.textPlayerBlackRating.setText(Integer.toString(rating));
		}
	}	
	
	
}

/**
 * Strips the prefix, skips the first comma-separated token (the UID) and returns the second as the
 * name. Without a second token the tokenizer throws and the result is "UID - " plus the passed-in
 * value, e.g. "UID - abc" when callers pass the UID "abc".
 */
private static String extractName(String message, String out) {
	StringTokenizer tok;
	message = message.substring(GameDefine.MSG_PREFIX_LEN,message.length());
	try {
		tok = new StringTokenizer(message, ",");
		tok.nextToken();
		out    = tok.nextToken();
	} catch (Exception ist) {
		out  = "UID - "+out;
	}
	return out;
}

/**
* @return best move
*/
public String getBestMove() {
    return brane.getBestMove();
}

/**
* parse an incoming message    
*/
public boolean parseMessageData(String data) {
	// Dispatches on the message prefix and returns true for every message except a PlayMov_ whose
	// animation it starts, which returns false. Data shorter than the prefix length is ignored.
	String out = "";
    String result;
    
    if (data.length()<GameDefine.MSG_PREFIX_LEN) return true;
    	   	
		// A clock sync request; only white's client answers it.
		if (data.startsWith("TimerSH_")) {
			return sinchronizeTimerMsg();
		}

		if (data.startsWith("TimerUp_")) {
			// Everything after the 16 clock characters is the per-move seconds.
			String timer = data.substring(GameDefine.MSG_PREFIX_LEN,data.length());
			movesTimeLeft = Integer.parseInt(timer.substring(16,timer.length()));
            parseTimers(timer.substring(0,16)); 
            return true;
		}

		// PlayDon_ seats the added player as white. A running game's white or black who is not the
		// added player or the observer resigns first, and any resign sets the game idle, so the
		// running path continues only when white already is the added player and, in multiplayer,
		// black is the observer.
		if (data.startsWith("PlayDon_")) {
						
			if (getGameStatus() == this.GAME_START) {
				              if (getWhitePlayerUID().compareTo(addedPlayerUID)!=0) {
				                resignGame(getWhitePlayerUID());
				              }
				              if (!bSinglePlayer && getBlackPlayerUID().compareTo(observerUID)!=0) {
				                resignGame(getBlackPlayerUID());
				              }
			                      whitePlayerName = addedPlayerName;
			                      whitePlayerUID  = addedPlayerUID;
			                      out = "";
			                      if (getGameStatus() == this.GAME_START) {
			                      						// Still running on white's client: black is
			                      						// re-announced and the packed game goes to observers
			                      						// as ObserUp_.
			                      						if (getWhitePlayerUID().compareTo(getMyUID())==0) {
                                  							   // Against the computer its localized name, or
                                  							   // "PC_PLAYER", serves as both UID and name, which
                                  							   // the BlaName_ and PlNewAg_ branches use to detect
                                  							   // single player.
                                  							   if (bSinglePlayer) {
			
                                     								String pcname = frameLayout.skin.getSkin().findStringTableEntry("IDS.GAME.COMPUTER");
                                     								if (pcname==null) pcname = "PC_PLAYER";
			                                                          out = "BlaName_"+
			                                                                pcname+","+pcname;
	                                                              } else {
	                                                        				// In multiplayer black is looked up in observerList:
	                                                        				// if deleting it changes the list size, black is
	                                                        				// re-announced; otherwise black resigns and the game
	                                                        				// goes idle.
	                                                        				int size = frameLayout.observerList.getSize();
	                                                        				frameLayout.observerList.delete(observerUID);
	                                                        				if (size != frameLayout.observerList.getSize()) {
	                                                        					out = "BlaName_"+getBlackPlayerUID()+","+blackPlayerName;
	                                                        				} else {
	                                                        					resignGame(getBlackPlayerUID());
	                                                        				}
			                                                          
	                                                              }
	                                                              
			                                                      if (getGameStatus() == this.GAME_START) {
			                                                      	frameLayout.messageRunnble.setBroadcastMessage(out);
			                                                      	out = "ObserUp_"+frameLayout.packGameForNewObservers();
			                                                      	frameLayout.messageRunnble.setBroadcastMessage(out);
			                                                      	return true;
				    									          }
				   					                }
			          }
			}
			                      // From here the game is idle; dialogs close if white changes,
			                      // and the added player takes the white seat.
			                      if (getGameStatus() == this.GAME_START) return true;
				                  if (getWhitePlayerUID().compareTo(addedPlayerUID)!=0) closeGameDialogs(); 
				                  whitePlayerName = addedPlayerName;
				                  whitePlayerUID  = addedPlayerUID;
				                  // On white's client the black seat goes to the first observer if
				                  // there is one, otherwise to the computer, and is announced as
				                  // "BlaName_uid,name".
				                  if (getWhitePlayerUID().compareTo(getMyUID())==0) {	
                                      out = "";
                                      out = frameLayout.skin.getSkin().findStringTableEntry("IDS.GAME.COMPUTER");
                                      if (out==null) out = "PC_PLAYER";
				                      String blackName = out;
				                      if (!observerUID.equals("")) {
	                                     out  = observerUID;
	                                     blackName = observerName;
				                      }
				                      if (getBlackPlayerUID().compareTo(observerUID)!=0) {
				                         closeGameDialogs();
				                      }
			                          out     = "BlaName_"+out+","+blackName;
			                          frameLayout.messageRunnble.setBroadcastMessage(out);
                                  }								                  		 

			return true;
		}
		
		if (data.startsWith("PlayCLR_")) {
		    // Forgets the seated and waiting players and the observer list, and the local client
		    // stops being an observer.
		    observerUID    = "";
		    addedPlayerUID = "";
		    addedPlayerName = ""; 
		    observerName    = "";
		    frameLayout.bYouObserver = false;
			frameLayout.observerList.clear();
			return true;
		}
	
		if (data.startsWith("AllMove_")) {
			// Observers compare the full move list's length with their own: equal means in sync,
			// longer replays the extra tail, e.g. local "A_" and incoming "A_B_" replays "B_". A
			// shorter list is ignored.
			String movesData = data.substring(GameDefine.MSG_PREFIX_LEN,data.length());
			if (frameLayout.bYouObserver) {
				int s1 = movesData.length();
				int s2 = frameLayout.movesGameDone.length();
				if ( s1 == s2) {
					frameLayout.bIsYouNeedUpdateGame = false;
                } else if (s1 > s2) {
					 replayMoves(movesData.substring(s2));
                } 
			}
			return true;
		}
	
		if (data.startsWith("ObserUp_")) {
			// Only an observer still waiting for the game state acts; the flag is cleared below so
			// later copies are ignored.
			if (!frameLayout.bIsYouNeedUpdateGame) return true;
			if (!frameLayout.bYouObserver) return true;
			// With no game running locally, one is started first so the replay lands on a fresh
			// board.
			if (getGameStatus() != GAME_START) {
                        frameLayout.initNewGame();
                        startGame();
			                    whitePlayerName = addedPlayerName;
			                    whitePlayerUID  = addedPlayerUID;
			} 
			// Payload is a decimal length, "_", that many parameter characters, 16 clock
			// characters, then the move list, e.g. "11_", 11 parameter characters,
			// "00:05:0000:05:00" and "A_B_".
			String game = data.substring(GameDefine.MSG_PREFIX_LEN,data.length());
			if (game.length()>=6) {
				int pos = game.indexOf("_",0);
				int size = Integer.parseInt(game.substring(0,pos),10);
				String pars = game.substring(pos+1,pos+size+1);
				frameLayout.chessParameters.stringToData(pars);
                parseTimers(game.substring(pos+size+1,pos+size+17)); 
				replayMoves(game.substring(pos+size+17,game.length()));
                gameStatus = GAME_START;	 
			}
			frameLayout.bIsYouNeedUpdateGame = false; 
			// Asks white for the current clocks, which come back as TimerUp_.
			frameLayout.messageRunnble.setBroadcastMessage("TimerSH_");
			
			return true;
		}

	
		// An agreed draw is stored in the model and the game finishes with the same result.
		if (data.startsWith("PlDrawD_")) {
			frameLayout.match.getGameModel().setResult("Draw (By agreement)","");
			finishGame("Draw (By agreement)");
			return true;
		}
		
		// Play on after a draw offer; the draw tool is disabled.
		if (data.startsWith("PlDrawE_")) {
			bPlayToEnd = true;
			frameLayout.drawTool.setEnabled(false);
			return true;
		}

		// Every message handled from here carries a UID as its first comma-separated token; an
		// empty payload makes nextToken throw.
		StringTokenizer tok = new StringTokenizer(data.substring(GameDefine.MSG_PREFIX_LEN,data.length()), ",");
        String uid    = tok.nextToken();
		
		if (data.startsWith("PlDrawC_")) {
			
			// The draw dialog is raised only for a player, not for the client whose UID the
			// message carries, and not after play-on was chosen.
			if (
				(!frameLayout.bYouObserver) &&
				
				(       (getMyUID().compareTo(uid)!=0)
					 &&
						(!bPlayToEnd)
			    )

			) frameLayout.bDisplayDrawDialog = true;
                                               
			return true;
		}

		// Stores the local UID that every later UID comparison depends on.
		if (data.startsWith("MyUID___")) {
			out    = uid;
			    
			if (!frameLayout.bYouObserver)	frameLayout.startGameTool.setEnabled(true);
			
			myUID  = out;
			return true;
		}
		
		// The first PlayAdd_ names the future white player; the next sets observerUID; from the
		// second on each is added to observerList. Example: A, B, C join: A is added, B is
		// observer and listed, C is only listed. A listed local UID makes this client an observer.
		if (data.startsWith("PlayAdd_")) {
			
			String playerName = extractName(data,uid);
    
			if (addedPlayerUID.equals("")) {
			    addedPlayerUID  = uid;
			    addedPlayerName = playerName;
            } else {
            	if (observerUID.equals("")) {
            		observerUID  = uid;
            		observerName = playerName;
            	}
				frameLayout.observerList.add(uid,playerName); 
				
				frameLayout.bIsUpdateNewObserver = true;
				if (getMyUID().compareTo(uid)==0) frameLayout.bYouObserver  = true;
            }  
			return true;
		}
		
		// Seats black; a UID equal to the computer name means single player, shown with a fixed
		// 1000 rating.
		if (data.startsWith("BlaName_")) {
			String playerName = extractName(data,uid);
                   blackPlayerName = playerName;
                   blackPlayerUID  = uid;
                   String pcname = frameLayout.skin.getSkin().findStringTableEntry("IDS.GAME.COMPUTER");
                   if (pcname == null) pcname = "PC_PLAYER";
                   
                   if (getBlackPlayerUID().compareTo(pcname)==0) {
                      frameLayout.textPlayerBlackName.setText(pcname);
                      frameLayout.textPlayerBlackRating.setText(Integer.toString(1000));
                      bSinglePlayer   = true;
                   } else {
                      bSinglePlayer   = false;
                      blackPlayerName = playerName;
                      blackPlayerUID  = uid;
                      
                      frameLayout.textPlayerBlackName.setText(playerName);
                   }
                   // Being named black ends the observer role for this client, and the UID leaves
                   // the observer list.
                   if (uid.compareTo(getMyUID())==0) frameLayout.bYouObserver = false;
                   
			       frameLayout.observerList.delete(uid); 
			       if (getGameStatus() != GAME_START && !frameLayout.bYouObserver) {
                      setToolsEnabled(true,false,false);
			       }

                      frameLayout.updateObserversList();
			       if (frameLayout.bYouObserver) setToolsEnabled(false,false,false);
			       
			       
			       // Each seated player then broadcasts its own profile so the other clients can
			       // show its stats.
			       if (getBlackPlayerUID().compareTo(getMyUID())==0) {
			       	String pRating = "BlackPr_"+frameLayout.profile.profileCurrent.toString();
			       	frameLayout.messageRunnble.setBroadcastMessage(pRating);
			       } else if (getWhitePlayerUID().compareTo(getMyUID())==0) {
		   	       	   String pRating = "WhitePr_"+frameLayout.profile.profileCurrent.toString();
			           frameLayout.messageRunnble.setBroadcastMessage(pRating);
			       }
           

			return true;
		}
		
		if (data.startsWith("PlNewAp_")) {
			  // Fixed layout: 11 parameter characters after the 8-character prefix, then the
			  // proposer's UID; shorter data makes substring throw.
			  String rawChessProperty = data.substring(8,19);
			  String proposeUid       = data.substring(19,data.length()); 
				
			  // auto-answer
			  ChessParameters parameters = new ChessParameters(rawChessProperty);
			  
			  // The proposer's own client agrees at once by broadcasting PlNewAg_.
			  if (proposeUid.compareTo(getMyUID())==0) {
				frameLayout.messageRunnble.setBroadcastMessage("PlNewAg_"+proposeUid);
				return true;
			  }
			  if  (frameLayout.bYouObserver) {
				  // observer always sync params
				  frameLayout.chessParameters.stringToData(rawChessProperty);
				  return true;
			  }

			  result = "";
			  // Dialog text: minutes per game or unlimited time, then seconds per move or
			  // unlimited moves; the move line is dropped when the game is untimed.
			  if (parameters.getTimedGameOn()) {
				  result += frameLayout.skin.getSkin().findStringTableEntry("IDS.GAME.MINUTS_PER_GAME")+": "+ Integer.toString(parameters.getGameTime());
			  } else {
				  result += frameLayout.skin.getSkin().findStringTableEntry("IDS.GAME.UNLIMITED_TIME");
			  }
			  String result2 = "";
			  if (parameters.getTimedMovesOn()) {
				  result2 += frameLayout.skin.getSkin().findStringTableEntry("IDS.GAME.SECOND_PER_MOVE")+": "+ Integer.toString(parameters.getMovesTime());
			  } else {
				  result2 += frameLayout.skin.getSkin().findStringTableEntry("IDS.GAME.UNLIMITED_MOVE");
			  }
			  
			  if (!parameters.getTimedGameOn()) {
				 result2 = "";
			  }
			  // The proposer is named as white if the UID matches white's, otherwise as black.
			  String uidName = (proposeUid.compareTo(getWhitePlayerUID())==0) ? whitePlayerName : blackPlayerName;
			  frameLayout.sPropose = uidName + 
			                          frameLayout.skin.getSkin().findStringTableEntry("IDS.GAME.GAME_PROPOSE") +
									  "\n \n" +
									  result + "\n" +
									  result2;
            
			  // The proposed parameters are applied locally at once, before the dialog is
			  // answered.
			  frameLayout.bDisplayNewGameDialog = true;
			  frameLayout.chessParameters.stringToData(rawChessProperty);
		      return true;
		}																
																
		// No return here: the remaining prefix tests cannot match, so control reaches the final
		// return true.
		if (data.startsWith("PlResig_")) {
			resignGame(uid);
		}
		
		if (data.startsWith("PlNewCa_")) {
				 // A cancel is credited to black if the UID matches black's, otherwise to white;
				 // both acceptances are cleared.
				 if (uid.compareTo(getBlackPlayerUID())==0) {
                                        result = blackPlayerName;
                 } else {
                     result = whitePlayerName;
                 }
			    whiteAccepted = false;
	            blackAccepted = false;
			    result += " " + frameLayout.skin.getSkin().findStringTableEntry("IDS.GAME.CANCEL_GAME");

			    frameLayout.textGameStatus.setText(result);
			    if (!frameLayout.bYouObserver)	setToolsEnabled(true,false,false);
			    return true;
		}

		if (data.startsWith("PlNewAg_")) {
			// Agreements count only while idle. A UID equal to white's marks white, any other
			// marks black. The game starts once both have accepted, or on any agreement in single
			// player.
			if (getGameStatus() == 1) {
				if (getWhitePlayerUID().compareTo(uid)==0) whiteAccepted = true;
                                                   else blackAccepted = true;
                                   String pcname = frameLayout.skin.getSkin().findStringTableEntry("IDS.GAME.COMPUTER");
                                   if (pcname==null) pcname = "PC_PLAYER";
                                   if (getBlackPlayerUID().compareTo(pcname)==0) {
                                       bSinglePlayer   = true;
                                       frameLayout.textPlayerBlackName.setText(pcname);
                                       frameLayout.textPlayerBlackRating.setText(Integer.toString(1000));
                                   } else {
                       	   	           bSinglePlayer   = false;
                                   }
  				                   // The accepting local player waits with the start tool off.
  				                   if (getMyUID().compareTo(uid)==0) {
   				                       frameLayout.startGameTool.setEnabled(false);
   				                       frameLayout.textGameStatus.setText(frameLayout.skin.getSkin().findStringTableEntry("IDS.GAME.WAITING"));
			                       }
			                       if ((whiteAccepted && blackAccepted) || bSinglePlayer) {
			                            frameLayout.initNewGame();
			                            startGame();
                                    frameLayout.bIsYouNeedUpdateGame = false;
			                   }
			 }
            return true;

		}
		
		if (data.startsWith("PlayMov_")) {
			 // Observers ignore single moves; they follow through AllMove_ and ObserUp_.
			 if (frameLayout.bYouObserver == true) return true;
			 result = data.substring(GameDefine.MSG_PREFIX_LEN,data.length());
			 // When it is not the local turn and animation is on, the move is animated instead of
			 // applied: it is kept in sPendingMove, squares are read as four single digits x1 y1
			 // x2 y2, and false is returned.
			 if (!isMyTurn() && frameLayout.bAnimationOn) {
				sPendingMove = result; 

				   String move = result;
				   if (getGameStatus() != GAME_START) return true;
				   if (move.length() < 4 ) return true;
					byte x1 = (byte)Integer.parseInt(move.substring(0,1),10);
					byte y1 = (byte)Integer.parseInt(move.substring(1,2),10);
					byte x2 = (byte)Integer.parseInt(move.substring(2,3),10);
					byte y2 = (byte)Integer.parseInt(move.substring(3,4),10);
					
				    int a; 
                    											
					Point startPos;
					Point endPos;
					Point ePos;
			        // In 3D the end point is the start plus the offset between the two squares in
			        // imageBoardSquare3DE, so the path follows that grid.
			        if (frameLayout.bBoardLayout2D) {
				        startPos = frameLayout.board2D.imageBoardSquare2D[x1][y1].getLocation();
				        endPos   = frameLayout.board2D.imageBoardSquare2D[x2][y2].getLocation();
				    } else {
				        startPos = frameLayout.board3D.imageBoardSquare3D[x1][y1].getLocation();
				        ePos =  frameLayout.board3D.imageBoardSquare3DE[x1][y1].getLocation();
				        Point ePos2 =  frameLayout.board3D.imageBoardSquare3DE[x2][y2].getLocation();
				        endPos   = new Point();
				        endPos.x = startPos.x + ePos2.x - ePos.x;
				        endPos.y = startPos.y + ePos2.y - ePos.y;
				    }
					
					// The path is cut into six steps of delta/6 with integer division, e.g. start
					// x 100 and end x 40 give steps of 10 and points 100, 90, ... 40 in
					// pTrackStonePt[0..6]; then index 5 is set to the exact end point.
					int deltaX =   startPos.x - endPos.x;
					int deltaY =   startPos.y - endPos.y;
					deltaX = deltaX/6; 
					deltaY = deltaY/6;
                    
                    frameLayout.pTrackStonePt[0] = startPos;
					for(a=1;a<=6;a++) {
					    frameLayout.pTrackStonePt[a].x = frameLayout.pTrackStonePt[a-1].x - deltaX; 
					    frameLayout.pTrackStonePt[a].y = frameLayout.pTrackStonePt[a-1].y - deltaY;
					}
                    frameLayout.pTrackStonePt[5].x   = endPos.x;
                    frameLayout.pTrackStonePt[5].y   = endPos.y;
                    											
					frameLayout.setInvalidateLayoutsDisable(true,false);
					
	   				// The source square is hidden and the drag image takes its place, size and
	   				// icon before the animation starts.
	   				if (frameLayout.bBoardLayout2D) {
						frameLayout.board2D.imageBoardSquare2D[x1][y1].setVisible(false);
						frameLayout.board2D.imageDragPiece[0].setLocation(startPos); 
						frameLayout.board2D.imageDragPiece[0].setSize(frameLayout.board2D.imageBoardSquare2D[x1][y1].getSize());
	  					frameLayout.board2D.imageDragPiece[0].setIcon(frameLayout.board2D.imageBoardSquare2D[x1][y1].getIcon());
						frameLayout.board2D.imageDragPiece[0].setVisible(true);				
					} else {
						frameLayout.board3D.imageBoardSquare3D[x1][y1].setVisible(false);
						frameLayout.board3D.imageDragPiece[0].setLocation(startPos); 
						frameLayout.board3D.imageDragPiece[0].setSize(frameLayout.board3D.imageBoardSquare3D[x1][y1].getSize());
	  					frameLayout.board3D.imageDragPiece[0].setIcon(frameLayout.board3D.imageBoardSquare3D[x1][y1].getIcon());
						frameLayout.board3D.imageDragPiece[0].setVisible(true);				

					}
                    frameLayout.setAnimateMove();
                    return false;
			 } else {
				 // Otherwise the move is applied at once.
				 frameLayout.doMove(result,true);	
				
                 return true;
			 }

		}
		
		// A profile message replaces that side's stats, refreshes its labels and sets the name
		// tooltip from them.
		if (data.startsWith("WhitePr_")) {
			result = data.substring(GameDefine.MSG_PREFIX_LEN,data.length());
			whiteRating.parse(result);
			updatePlayerLabels(true);
			frameLayout.textPlayerWhiteName.setToolTipText(whiteRating.getDisplayText(frameLayout));
		}    
		
		if (data.startsWith("BlackPr_")) {
			result = data.substring(GameDefine.MSG_PREFIX_LEN,data.length());
			blackRating.parse(result);
			updatePlayerLabels(false);
			frameLayout.textPlayerBlackName.setToolTipText(blackRating.getDisplayText(frameLayout));
		}
 		
		// A new rating is stored, copied into the local profile if this client plays that colour,
		// and shown.
		if (data.startsWith("WhiteRt_")) {
			result = data.substring(GameDefine.MSG_PREFIX_LEN,data.length());
			int rt = Integer.parseInt(result);
			whiteRating.setRating(rt);
            if (isMyWhite()) frameLayout.profile.profileCurrent.setRating(rt);
            updatePlayerLabels(true);

		}    
		
		if (data.startsWith("BlackRt_")) {
			result = data.substring(GameDefine.MSG_PREFIX_LEN,data.length());
			int rt = Integer.parseInt(result);
			blackRating.setRating(rt);
            if (!frameLayout.bYouObserver && !isMyWhite()) frameLayout.profile.profileCurrent.setRating(rt);
            updatePlayerLabels(false);
		}
		
		if (data.startsWith("USetNam_")) {
			result = data.substring(GameDefine.MSG_PREFIX_LEN,data.length());
			StringTokenizer tk = new StringTokenizer(result, ",");
   			tk.nextToken();
            tk.nextToken();
		}
		
        return true; 
}

/**
 * Maps the model's result strings to localized skin text; the first three are returned unchanged,
 * and an unknown string gives empty text.
 */
private String localizeResult(String result) {
	String text = "";
	
	if (result.compareTo("No Result")==0)                return "No Result"; 
	if (result.compareTo("Suspended")==0)                return "Suspended";
	if (result.compareTo("Aborted")==0)                  return  "Aborted";
	if (result.compareTo("White to move")==0)            return  frameLayout.skin.getSkin().findStringTableEntry("IDS.GAME.WHITE_TO_MOVE");
	if (result.compareTo("Black to move")==0)            return  frameLayout.skin.getSkin().findStringTableEntry("IDS.GAME.BLACK_TO_MOVE");
	if (result.compareTo("1-0 (White wins on time)")==0) return  frameLayout.skin.getSkin().findStringTableEntry("IDS.GAME.WHITE_WIN_ON_TIME");
	if (result.compareTo("0-1 (Black wins on time)")==0) return  frameLayout.skin.getSkin().findStringTableEntry("IDS.GAME.BLACK_WIN_ON_TIME");
	if (result.compareTo("1-0 (Black Resigned)")==0)     return  frameLayout.skin.getSkin().findStringTableEntry("IDS.GAME.BLACK_RESIGNED");
	if (result.compareTo("0-1 (White Resigned)")==0)     return  frameLayout.skin.getSkin().findStringTableEntry("IDS.GAME.WHITE_RESIGNED");
	if (result.compareTo("0-1 (Black wins on time)")==0) return  frameLayout.skin.getSkin().findStringTableEntry("IDS.GAME.BLACK_WIN_ON_TIME");
	if (result.compareTo("Draw (Repetition)")==0)        return  frameLayout.skin.getSkin().findStringTableEntry("IDS.GAME.DRAW_REPETITION");
 	if (result.compareTo("Draw (By agreement)")==0)      return  frameLayout.skin.getSkin().findStringTableEntry("IDS.GAME.DRAW_BY_AGREEMENT");
	if (result.compareTo("Draw (Material)")==0)          return  frameLayout.skin.getSkin().findStringTableEntry("IDS.GAME.DRAW_MATERIAL");
	if (result.compareTo("1-0 (Checkmate)")==0)          return  frameLayout.skin.getSkin().findStringTableEntry("IDS_CHESS_10_CHECKMATE");
	if (result.compareTo("0-1 (Checkmate)")==0)          return  frameLayout.skin.getSkin().findStringTableEntry("IDS_CHESS_01_CHECKMATE");
	if (result.compareTo("Draw (50 moves)")==0)          return  frameLayout.skin.getSkin().findStringTableEntry("IDS_CHESS_DRAW_50_MOVES");
	if (result.compareTo("Draw (Stalemate)")==0)         return  frameLayout.skin.getSkin().findStringTableEntry("IDS_CHESS_DRAW_STALEMATE");

   return text;
}


/**
 * Hides only the dialogs that exist and clears both active flags, so it can be called when none is
 * open.
 */
public void closeGameDialogs() {
	
	if (msgDialogDraw != null)
		msgDialogDraw.hide(true);
	
	if (msgDialogNewGame != null)
		msgDialogNewGame.hide(true);

	if (frameLayout.chessPropertyDialog != null)
		frameLayout.chessPropertyDialog.hide();
	
	bDialogDrawActive = false; 
	bDialogNewGameActive = false;
}
	
	
}
