/*
 * Runs one chess game window. initSkin looks up the skin components by names ending in instanceId;
 * createBoard builds the 2D or 3D board, creates the Game and starts a new match. Square clicks
 * become move strings of four or five characters that are broadcast, and doMove applies a move to
 * the ChessTable/Match model and the display. Selection and highlight state lives in shared fields
 * (bSourcePly, bDestinationPly, selectedRow/Col, lastSource/Dest) used by clickSquare,
 * selectPiece, setSourcePlies and showLastMove. The required order is: constructor, then initSkin,
 * then createBoard, before any click or doMove. The static methods at the end take the instance as
 * an argument and act on it for buttons and clicks.
 */
package qnext.external.services.chess;

import com.qnext.skin.InstanceButton;
import com.qnext.skin.InstanceLabel;
import com.qnext.skin.InstanceList;
import com.qnext.skin.InstancePanel;
import com.qnext.skin.InstanceScrollPane;
import com.qnext.skin.InstanceTable;
import com.qnext.skin.InstanceToolIcon;
import com.qnext.skin.Skin;
import com.qnext.skin.SkinFrame;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.Timer;
import javax.swing.table.TableColumn;

import qnext.client.events.FriendEvent;
import qnext.client.events.PeerDescriptionEvent;
import qnext.client.events.PeerEvent;
import qnext.client.events.PeerEventListener;
import qnext.external.services.chess.com.Board2D;
import qnext.external.services.chess.com.Board3D;
import qnext.external.services.chess.com.Game;
import qnext.external.services.chess.com.GameProfile;
import qnext.external.services.chess.com.IconStrip;
import qnext.external.services.chess.com.ObserverList;
import qnext.external.services.chess.com.model.ChessPiece;
import qnext.external.services.chess.com.model.ChessSquare;
import qnext.external.services.chess.com.model.ChessTable;
import qnext.external.services.chess.com.model.Match;
import qnext.external.services.chess.com.model.Move;
import qnext.external.services.chess.com.model.PieceLocation;
import qnext.external.services.chess.dialogs.MsgDialogDraw;
import qnext.external.services.chess.dialogs.MsgDialogNewGame;
import qnext.external.services.chess.dialogs.PopupProperty;
import qnext.external.services.chess.dialogs.TransformDialog;
import qnext.external.services.chess.layout2dA.CenterSquareLayout2D;
import qnext.external.services.chess.layout3dA.CenterRectangleLayout3D;
import qnext.services.api.BaseAPI;
import qnext.services.api.BroadcastNode;
import qnext.services.api.ClientAPI;
import qnext.services.api.SkinAPI;
import qnext.services.peernode.PeerNodeComponent;

/**
 * Registered as a PeerEventListener only on the first updateObserversList call;
 * removeEventListener unregisters it.
 */
public class FrameLayout implements PeerEventListener {
	/**
	 * Parsed from the property string and replaced by updateProperty; its 3D flag chooses the
	 * starting layout in the constructor.
	 */
	public ChessParameters chessParameters;
	public Board2D		board2D = null;
	/**
	 * Stays null until setBoardLayout first runs with the 3D layout, so code that may run before
	 * that checks it for null.
	 */
	public Board3D		board3D = null;

	public boolean		bRepaintAllSquares = true;

	/**
	 * Serves the 3D board (motion events and squareAt in clickSquare3D), while boardDragHandler
	 * serves the 2D board panel.
	 */
	BoardMouseListener	boardMouseListener;
	BoardDragHandler	boardDragHandler;
	/**
	 * Each applied move is appended with a trailing "_", for example "6444_1434_". initNewGame
	 * resets it, and packGameForNewObservers sends it.
	 */
	public String		movesGameDone = "";

	//-------------------------------------------------------------------------------------
	//  General Data
	//-------------------------------------------------------------------------------------
	public String		movesPrev = "";
	/**
	 * True shows the 2D board. It starts as the opposite of the 3D setting and is flipped by
	 * toggleBoardLayout.
	 */
	public boolean		bBoardLayout2D = false;
	/**
	 * When true, board clicks, move sends, draw and resign messages do nothing, and
	 * advanceAnimation does not step.
	 */
	public boolean		bYouObserver = false;
	/**
	 * packGameForNewObservers returns "" unless this is set and clears it after packing, so each
	 * setting yields one snapshot.
	 */
	public boolean		bIsUpdateNewObserver = false;
	/**
	 * While true, doMove applies moves silently, and an observer cannot toggle the board layout.
	 */
	public boolean		bIsYouNeedUpdateGame = true;
	public boolean		bBoardBlackPlayer = false;
	public boolean 		bPieceSelected = false;

	Point				lastPoint;
	/**
	 * Indexed [row][col]. A square is true when it holds a piece of the side to move that has at
	 * least one move accepted by match.testPieceMoved.
	 */
	public boolean[][] 	bSourcePly;
	/**
	 * Indexed [row][col]. A square is true when the selected piece may move there; selectPiece
	 * fills it and clickSquare only accepts clicks on true squares.
	 */
	public boolean[][] 	bDestinationPly;

	/**
	 * Holds each observer's UID string and name, read by updateObserversList and markObserver.
	 */
	public ObserverList observerList = null;

	/**
	 * Created once by initHistoryTable and refilled by initNewGame and updateMoveHistory.
	 */
	private DataTableModel moveHistoryModel = null;
	private ObserverListModel  observerListModel = null;

	/**
	 * Five columns: move number, white piece icon, white move, black piece icon, black move.
	 */
	public InstanceTable listMoveHistory = null;
	InstanceList observersList = null;

	private InstanceScrollPane historyScroll = null;
	private InstanceScrollPane observersScroll = null;

	public InstanceLabel textPlayerWhiteName = null;
	public InstanceLabel textPlayerBlackName = null;
	public InstanceLabel textPlayerWhiteTime = null;
	public InstanceLabel textPlayerWhiteRating = null;
	public InstanceLabel textPlayerBlackRating = null;
	public InstanceLabel textPlayerBlackTime = null;
	public InstanceLabel textGameStatus = null;

	/**
	 * Index 0 is the white turn lamp and index 1 the black one; both are hidden at skin setup and
	 * on each new game.
	 */
	public InstancePanel[]	imageTurnLapms;

	private IconStrip	iconStrip;

	InstanceToolIcon	whitePlayerIcon = null;
	InstanceToolIcon	blackPlayerIcon = null;

	ImageIcon		board2DIcon = null;
	ImageIcon		board3DIcon = null;
	String			board3DText = null;
	String			board2DText = null;
	String			board2DTooltip = null;
	String			board3DTooltip = null;

	/**
	 * Indexed [color][piece], with 0 for white and 1 for black; the second index is a pieceIndex
	 * result from 0 to 6, cut from a strip of seven frames.
	 */
	private ImageIcon[][]historyIcons;

	String propertyString;

	public InstanceButton  startGameTool = null;
	public InstanceButton  resignTool = null;
	public InstanceButton  drawTool = null;

	InstanceButton		boardToggleButton = null;
	InstanceButton		muteButton = null;

	ImageIcon	soundOnIcon = null;
	ImageIcon	soundOffIcon = null;
	String		soundOnText = null;
	String		soundOffText = null;
	String		soundOnTooltip = null;
	String		soundOffTooltip = null;

	private int						selectedRow = -1;		// index of square clicked row
	private int						selectedCol = -1;		// index of square clicked col

	/**
	 * Source and destination of the last applied move, or -1 when there is none or selectPiece has
	 * cleared them; showLastMove draws nothing while either row is negative.
	 */
	int							lastSourceRow = -1;
	int							lastSourceCol = -1;
	int							lastDestRow = -1;
	int							lastDestCol = -1;

	public boolean				bAnimationOn = true;

	/**
	 * Created in createBoard; most methods dereference it without checks, so they need createBoard
	 * to have run.
	 */
	public Game					game = null;
	public Match				match;				// match currently in progress

	public ChessTable			chessTable;

	public InstancePanel		boardContainer = null;
	public InstancePanel		boardPanel2D = null;
	public InstancePanel		observersBlankPanel;
	//-------------------------------------------------------------------------------------
	//  Move Data
	//-------------------------------------------------------------------------------------
	boolean	moveMade = false;
	//-------------------------------------------------------------------------------------
	//  Misc Data
	//-------------------------------------------------------------------------------------

	boolean	friendObserving = false;
	SkinFrame parentFrame = null;
	public SkinAPI skin = null;
	private int instanceId;

	//-------------------------------------------------------------------------------------
	//  Settings Data
	//-------------------------------------------------------------------------------------

	boolean					propertyDialogOpen = false;
	public ChessPropertyDialog		chessPropertyDialog = null;
	//-------------------------------------------------------------------------------------
	//  Dialog data
	//-------------------------------------------------------------------------------------
	int							transformChoice;
	//-------------------------------------------------------------------------------------
	//  Misc
	//-------------------------------------------------------------------------------------

	Timer gameTimer = null;
	/**
	 * The game, update and refresh timers fire every 1000, 50 and 100 ms, and the constructor
	 * already starts them.
	 */
	Timer refreshTimer = null;
	Timer updateTimer = null;

	public InstancePanel		mainPanel = null;

	public CenterSquareLayout2D centerSquareLayout2D = null;
	public CenterRectangleLayout3D	centerRectangleLayout3D = null;	// 3D

	/**
	 * setAnimateMove sets six steps; advanceAnimation counts them down and applies the pending
	 * move when the count reaches zero.
	 */
	private int animationSteps = 0;
	private int animationIndex = 0;
	/**
	 * Seven points, of which advanceAnimation uses indexes 1 to 6 as the path of the moving piece.
	 */
	public Point[] pTrackStonePt;
	public boolean bDisplayNewGameDialog = false;
	public boolean bDisplayDrawDialog = false;
	public String sPropose = "";
	/**
	 * Set by doMove when it becomes the computer's turn in a single player game;
	 * clearPcMovePending resets it.
	 */
	boolean	pcMovePending = false;
	public boolean bNewBoardUpdate = false;
	/**
	 * Set true again only after an animated move has been applied by advanceAnimation.
	 */
	boolean	readyForMove = true;

	private BroadcastNode broadcastNode = null;
	/**
	 * The first updateObserversList call does one-time setup: it registers the listener, installs
	 * the model and adds the mouse listener.
	 */
	private boolean firstObserverUpdate = true;
	/**
	 * initHistoryTable runs once, on the first initNewGame or updateMoveHistory call, because it
	 * needs the table width and the history icons loaded in initSkin.
	 */
	private boolean historyPending = true;
	public GameProfile profile = null;
	int counter;
	boolean	observerFlag = false;

	ClientAPI clientApi;
	public MessageRunnble messageRunnble = null;
	public Vector nameListWithoutUID = new Vector();

	//-------------------------------------------------------------------------------------
	//  Methods
	//-------------------------------------------------------------------------------------
	public FrameLayout(ClientAPI api, SkinAPI skin, SkinFrame parentframe,
			int instanceId, String propertyString, MessageRunnble messageRunnble) {
		// Only objects that do not depend on skin components are built here; skin lookups wait for
		// initSkin, and the board waits for createBoard.
		this.parentFrame = parentframe;
		this.instanceId = instanceId;
		this.skin = skin;
		this.propertyString = propertyString;
		this.clientApi = api;
		this.messageRunnble = messageRunnble;

		bAnimationOn = true;

		chessParameters = new ChessParameters(propertyString);
		bBoardLayout2D = ! chessParameters.get3DBoardOn();

		imageTurnLapms = new InstancePanel[2];

		historyIcons = new ImageIcon[2][7];

		movesGameDone = "";

		pTrackStonePt = new Point[7];

		// Fills every slot so advanceAnimation never reads a null point.
		for (byte i = 0; i < 7; i++)
			pTrackStonePt[i] = new  Point();

		boardMouseListener = new BoardMouseListener(this);
		boardDragHandler = new BoardDragHandler(this);

		iconStrip = new IconStrip();

		lastPoint = new Point(-1, -1);

		observerList = new ObserverList();

		// Both maps are 8x8 to match the board rows and columns used in every scan.
		bSourcePly = new boolean[8][8];
		bDestinationPly = new boolean[8][8];

		profile = new GameProfile(clientApi.getAccountPath());

		GameTimerListener gameTimerListener = new GameTimerListener(this);
		// The timers start here, so their listeners can fire before initSkin and createBoard have
		// set up the fields they use; Swing timers call them on the event dispatch thread.
		gameTimer = new Timer(1000, gameTimerListener);
		gameTimer.start();

		GameUpdateListener gameUpdateListener = new GameUpdateListener(this);
		updateTimer = new Timer(50, gameUpdateListener);
		updateTimer.start();

		RefreshListener refreshListener = new RefreshListener(this);
		refreshTimer = new Timer(100, refreshListener);
		refreshTimer.start();
	}

	//-------------------------------------------------------------------------------------
	//  set the dialogs
	//-------------------------------------------------------------------------------------
	public void initSkin() {

		// Every lookup appends instanceId, which ties it to this window's copy of the named skin
		// components.
		startGameTool = (InstanceButton) parentFrame.getSkinContentPane().findComponent("CHESS.SERVICE.play." + instanceId, InstanceButton.class);

		resignTool = (InstanceButton) parentFrame.getSkinContentPane().findComponent("CHESS.SERVICE.resign." + instanceId, InstanceButton.class);

		drawTool = (InstanceButton) parentFrame.getSkinContentPane().findComponent("CHESS.SERVICE.draw." + instanceId, InstanceButton.class);

		muteButton = (InstanceButton) parentFrame.getSkinContentPane().findComponent("CHESS.SERVICE.mute." + instanceId, InstanceButton.class);

		boardToggleButton = (InstanceButton) parentFrame.getSkinContentPane().findComponent("CHESS.SERVICE.board." + instanceId, InstanceButton.class);

		textGameStatus = (InstanceLabel) parentFrame.getSkinContentPane().findComponent("CHESS.SERVICE.status." + instanceId, InstanceLabel.class);

		mainPanel = (InstancePanel) parentFrame.getSkinContentPane().findComponent("CHESS.SERVICE.board.area." + instanceId, InstancePanel.class);

		imageTurnLapms[0] = (InstancePanel) parentFrame.getSkinContentPane().findComponent("CHESS.SERVICE.player.white.selection." + instanceId, InstancePanel.class);
		imageTurnLapms[1] = (InstancePanel) parentFrame.getSkinContentPane().findComponent("CHESS.SERVICE.player.black.selection." + instanceId, InstancePanel.class);
		imageTurnLapms[0].setVisible(false);
		imageTurnLapms[1].setVisible(false);

		textPlayerWhiteTime = (InstanceLabel) parentFrame.getSkinContentPane().findComponent("CHESS.SERVICE.player.white.timer." + instanceId, InstanceLabel.class);
		textPlayerWhiteRating = (InstanceLabel) parentFrame.getSkinContentPane().findComponent("CHESS.SERVICE.player.white.rating." + instanceId, InstanceLabel.class);
		textPlayerBlackRating = (InstanceLabel) parentFrame.getSkinContentPane().findComponent("CHESS.SERVICE.player.black.rating." + instanceId, InstanceLabel.class);
		textPlayerBlackTime = (InstanceLabel) parentFrame.getSkinContentPane().findComponent("CHESS.SERVICE.player.black.timer." + instanceId, InstanceLabel.class);

		soundOnIcon = Skin.findImage("Image.Games.Sound");
		soundOffIcon = Skin.findImage("Image.Games.Sound.Off");
		soundOnText = skin.getSkin().findStringTableEntry("IDS.GAME.Sound");
		soundOffText = skin.getSkin().findStringTableEntry("IDS.GAME.Mute");
		soundOnTooltip = skin.getSkin().findStringTableEntry("IDS.GAME.TT.Sound");
		soundOffTooltip = skin.getSkin().findStringTableEntry("IDS.GAME.TT.Mute");

		board2DIcon = Skin.findImage("Image.Games.Board.2D");
		board3DIcon = Skin.findImage("Image.Games.Board.3D");
		board2DText = skin.getSkin().findStringTableEntry("IDS.GAME.2D.Board");
		board3DText = skin.getSkin().findStringTableEntry("IDS.GAME.3D.Board");

		board2DTooltip = skin.getSkin().findStringTableEntry("IDS.GAME.TT.2D.Board");
		board3DTooltip = skin.getSkin().findStringTableEntry("IDS.GAME.TT.3D.Board");

		// The button starts with the 2D icon whatever layout chessParameters chose;
		// toggleBoardLayout sets the matching icon, text and tooltip on each switch.
		boardToggleButton.setIcon(board2DIcon);

		listMoveHistory = (InstanceTable) parentFrame.getSkinContentPane().findComponent("CHESS.SERVICE.history." + instanceId, InstanceTable.class);
		observersList = (InstanceList) parentFrame.getSkinContentPane().findComponent("CHESS.SERVICE.observers." + instanceId, InstanceList.class);
		try {
			// The table and the list sit two parents below their scroll panes (inside a viewport).
			// If a cast fails, the error is printed and the scroll fields stay null.
			historyScroll = (InstanceScrollPane)listMoveHistory.getParent().getParent();
			observersScroll = (InstanceScrollPane)observersList.getParent().getParent();
		} catch (Exception e) {
			System.err.println(e.toString());
		}

		ImageIcon iconWhite = Skin.findImage("Image.Chess.History.White");
		ImageIcon iconBlack = Skin.findImage("Image.Chess.History.Black");

		// Seven frames per strip match the seven indexes pieceIndex can return.
		for (int i = 0; i < 7; i++) {
			historyIcons[0][i] = iconStrip.getStripIcon(iconWhite, i, 7);
			historyIcons[1][i] = iconStrip.getStripIcon(iconBlack, i, 7);
		}

		historyScroll.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		observersScroll.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);

		historyScroll.setFocusable(false);

		observersScroll.setFocusable(false);

		textPlayerWhiteName = (InstanceLabel) parentFrame.getSkinContentPane().findComponent("CHESS.SERVICE.player.white.name." + instanceId, InstanceLabel.class);

		textPlayerBlackName = (InstanceLabel) parentFrame.getSkinContentPane().findComponent("CHESS.SERVICE.player.black.name." + instanceId, InstanceLabel.class);

		whitePlayerIcon = (InstanceToolIcon) parentFrame.getSkinContentPane().findComponent("CHESS.SERVICE.player.white.icon." + instanceId, InstanceToolIcon.class);

		blackPlayerIcon = (InstanceToolIcon) parentFrame.getSkinContentPane().findComponent("CHESS.SERVICE.player.black.icon." + instanceId, InstanceToolIcon.class);

		// The blank panel fills the observer list while nobody observes; updateObserversList
		// decides whether it is visible.
		SkinFrame skinFrame = clientApi.skin.getSkinFrame(1);
		observersBlankPanel = new TemplateLabelPanel(clientApi, skinFrame);
		// BorderLayout lets the single blank panel fill the whole list area.
		observersList.setLayout(new BorderLayout());
		observersList.add(observersBlankPanel);
	}

	//-------------------------------------------------------------------------------------
	//  set board on panel
	//-------------------------------------------------------------------------------------
	public void createBoard(JPanel drawingPanel, BroadcastNode node) {
		// The node is kept for updateObserversList, which compares its active thread id with the
		// client thread id.
		broadcastNode = node;

		drawingPanel.setFocusable(true);
		drawingPanel.requestFocus();

		if (boardContainer != null)
			mainPanel.remove(boardContainer);

		// Each call builds new layout managers and a new Board2D, while an existing board3D is
		// kept and reused by setBoardLayout.
		centerSquareLayout2D = new CenterSquareLayout2D();
		centerRectangleLayout3D = new CenterRectangleLayout3D();

		board2D = new Board2D(this);

		// Must follow the creation of the layouts and board2D above, since setBoardLayout installs
		// one of them and calls into the board.
		setBoardLayout();
		mainPanel.updateUI();

		// The button and avatar listeners are attached only when a broadcast node is given.
		if (node != null) {
			whitePlayerIcon.addMouseListener(new WhitePlayerMouseAdapter(this));
			blackPlayerIcon.addMouseListener(new BlackPlayerMouseAdapter(this));
			muteButton.addActionListener(new LayoutActionListener(this));
			boardToggleButton.addActionListener(new RepaintActionListener(this));
			drawTool.addActionListener(new DrawListener(this));
			startGameTool.addActionListener(new PlayListener(this));
			resignTool.addActionListener(new ResignListener(this));
		}

		// The Game must exist before initNewGame, which calls game.init().
		game = new Game(this);

		initNewGame();

		bRepaintAllSquares = true;

		boardToggleButton.setEnabled(true);
		muteButton.setEnabled(true);
		bNewBoardUpdate = true;
	}

	/**
	 * Each call replaces boardContainer with a new transparent template panel and then installs
	 * the layout and board for the current 2D or 3D choice.
	 */
	public void setBoardLayout() {

		if (boardContainer != null)
			mainPanel.remove(boardContainer);

		boardContainer = skin.getUtility().createTemplatePanel();
		boardContainer.setFocusable(true);
		boardContainer.setOpaque(false);

		mainPanel.add(boardContainer, null);

		if (bBoardLayout2D) {
			mainPanel.setLayout(centerSquareLayout2D);
			board2D.setLayout2D();
		} else {
			mainPanel.setLayout(centerRectangleLayout3D);

			if (board3D == null) {
				board3D = new Board3D(this);
			}

			board3D.setLayout3D();
			bRepaintAllSquares = true;
		}
	}

	/**
	 * The two early returns cover an unchanged value, so the field is assigned only when the value
	 * changes.
	 */
	public void setBoardRotation(boolean bBoardBlackPlayer1) {
		if (bBoardBlackPlayer && bBoardBlackPlayer1)
			return;
		if (bBoardBlackPlayer == false && bBoardBlackPlayer1 == false)
			return;

		bBoardBlackPlayer = bBoardBlackPlayer1;
	}

	/**
	 * White is to move when there is no last move, or when the last move started from a piece
	 * whose color is not 1; setSourcePlies and clickSquare rely on this same split.
	 */
	private boolean isWhiteTurn() {
		Move		lastMove;
		boolean		wTurn;

		lastMove = chessTable.getChessboard().getLastMove();
		if (lastMove == null)
			wTurn = true;
		else if (lastMove.getStartingLocation().getColor() != 1)
			wTurn = true;
		else
			wTurn = false;

		return wTurn;
	}

	/* We clicked on a chessboard square, see if it is a valid piece to select,
	   a valid destination square to select, or an invalid selection
	 */

	final String clickSquare(String sqM) {

		// sqM is a square name holding the row digit and then the column digit, for example "64".
		// The result is "" unless a move is completed, in which case it holds from-row, from-col,
		// to-row, to-col and an optional promotion letter. For example, with row 6 col 4 selected,
		// clicking "44" returns "6444".
		int		selRow, selCol;
		int 	nRow, nCol;
		int		choice;
		boolean wTurn;
		char				sSymbol;

		if (! game.isPlayerCanMove())
			return "";
		
		// Names shorter than two characters are rejected before parsing; a non-digit character
		// would make parseInt throw NumberFormatException.
		if (sqM.length() < 2)
			return "";

		selRow = Integer.parseInt(sqM.substring(0, 1),  10);
		selCol = Integer.parseInt(sqM.substring(1,  2), 10);
		nRow = selRow;
		nCol = selCol;
		wTurn = isWhiteTurn();

		String sMove = "";

		if (game.isPlayerCanMove() == false)
			return "";

		// The diagram symbol 'e' marks an empty square, here and in setSourcePlies.
		ChessPiece chessPiece = chessTable.getChessboard().getDiagram().getChessPiece(ChessSquare.getSquare(nRow, nCol));
		sSymbol = chessPiece.getDiagramSymbol();

		// With nothing selected, a click only selects a piece whose square is in bSourcePly and
		// returns "". With a piece selected, clicking another movable piece of the side to move
		// reselects it, and clicking a square that is not a destination is ignored.
		if (bPieceSelected == true) {
			/*
			 * A piece is already selected on the chessboard so now we
			 * are looking for another piece to select, or a square to move to
			 */

			if (sSymbol  != 'e')
				if ((chessPiece.getColor() == 1 && wTurn == true)
						|| (chessPiece.getColor() != 1 && wTurn != true))
					if (bSourcePly[nRow][nCol] == true) {
						// setSourcePlies clears and rebuilds the source flags and cursors before
						// the new piece is selected.
						setSourcePlies();
						selectPiece(nRow, nCol);
						return "";
					}

			/* If not a valid piece, check if it is a square to move to */

			if (bDestinationPly[nRow][nCol] == false)
				return "";

			// make the move, asking for the promoted piece when a pawn reaches the last rank

			selRow = selectedRow;
			// Reached only for a square in bDestinationPly; the origin comes from the current
			// selection.
			selCol = selectedCol;

			ChessSquare newSquare = ChessSquare.getSquare(nRow, nCol);
			ChessSquare currSquare = ChessSquare.getSquare(selRow, selCol);
			ChessPiece movedPiece = chessTable.getChessboard().getDiagram().getChessPiece(ChessSquare.getSquare(selRow, selCol));
			int fromRank = currSquare.getRank();
			int toRank = newSquare.getRank();
			String sPromotion;

			// A white pawn moving from rank 6 to rank 7, or a black pawn from rank 1 to rank 0,
			// needs a promotion letter appended as the fifth character.
			if (movedPiece == ChessPiece.WHITE_PAWN && toRank == 7 && fromRank == 6) {
				choice = chooseTransform(Ind.WHITE);

				// Each piece maps to the letter below; any other value falls back to "Q".
				if (choice == ChessPiece.QUEEN) sPromotion = "Q";
				else if (choice == ChessPiece.ROOK) sPromotion = "R";
				else if (choice == ChessPiece.BISHOP) sPromotion = "B";
				else if (choice == ChessPiece.KNIGHT) sPromotion = "K";
				else sPromotion = "Q";
			} else if (movedPiece == ChessPiece.BLACK_PAWN && toRank == 0 && fromRank == 1) {
				// When black plays against the computer in single player, black promotion is
				// always "q" and no dialog opens.
				if (game.bPCbraneOn && game.bSinglePlayer)
					sPromotion = "q";
				else {
					choice = chooseTransform(Ind.BLACK);

					if (choice == ChessPiece.QUEEN) sPromotion = "q";
					else if (choice == ChessPiece.ROOK) sPromotion = "r";
					else if (choice == ChessPiece.BISHOP) sPromotion = "b";
					else if (choice == ChessPiece.KNIGHT) sPromotion = "k";
					else sPromotion = "q";
				}
			} else
				sPromotion = "";

			// Every index is 0 to 7, so each part is a single digit; this keeps the fixed
			// positions that doMove parses.
			sMove = Integer.toString(selectedRow, 10) + Integer.toString(selectedCol, 10)
					+ Integer.toString(nRow, 10) + Integer.toString(nCol, 10) + sPromotion;
		} else {
			/* No piece is selected yet, so check if they have clicked on a piece */
			if (sSymbol  != 'e')
				if (bSourcePly[nRow][nCol] == true)
					selectPiece(nRow, nCol);
		}

		return sMove;

	}

	/**
	 * Used to bracket bulk board updates. The 2D layouts are always affected.
	 */
	public void setInvalidateLayoutsDisable(boolean bDisable, boolean bInclude3D) {
		centerSquareLayout2D.setInvalidateDisable(bDisable);
		board2D.board8x8Layout.setInvalidateDisable(bDisable);
		// board3D exists only after the first switch to 3D, so its layouts are touched only when
		// it exists and bInclude3D is set.
		if (board3D != null && bInclude3D) {
			centerRectangleLayout3D.setInvalidateDisable(bDisable);
			board3D.board8x8Layout3D.setInvalidateDisable(bDisable);
		}

	}

	/**
	 * Applies a move string as built by clickSquare. Strings under four characters are ignored,
	 * and nothing happens unless the game status is GAME_START.
	 */
	public void doMove(String sMove, boolean bSetInvalidateLayouts) {
		// Example: "6444" moves from row 6 col 4 to row 4 col 4. A fifth character is the
		// promotion letter from clickSquare. The method updates the model, the highlights, the
		// turn and the display, then records the move and updates the result.
		int fromRow, fromCol, toRow, toCol;

		String sTr = "";

		if (sMove.length() < 4)
			return;

		if (game.getGameStatus() != Game.GAME_START)
			return;

		// The promotion letter is read only when the length is exactly five; characters past the
		// fifth are ignored.
		if (sMove.length() == 5)
			sTr = sMove.substring(4, 5);

		fromRow = Integer.parseInt(sMove.substring(0, 1), 10);
		fromCol = Integer.parseInt(sMove.substring(1, 2), 10);

		toRow = Integer.parseInt(sMove.substring(2, 3), 10);
		toCol = Integer.parseInt(sMove.substring(3, 4), 10);

		ChessSquare newSquare = ChessSquare.getSquare(toRow, toCol);
		ChessSquare currSquare = ChessSquare.getSquare(fromRow, fromCol);

		ChessPiece chessPiece = chessTable.getChessboard().getDiagram().getChessPiece(ChessSquare.getSquare(fromRow, fromCol));
		// The promotion letter picks the piece placed on the destination, so the destination
		// location carries the promoted piece.
		ChessPiece transferPiece = chessPiece.getTransferPieceFromDiagram(sTr);
		PieceLocation pieceLocationFrom = new PieceLocation(currSquare, chessPiece);
		PieceLocation pieceLocationTo = new PieceLocation(newSquare, transferPiece);

		final Move lastMove = new Move(pieceLocationFrom, pieceLocationTo);
		
		// isWhiteTurn and setSourcePlies read this last move, so from here on the other side is to
		// move.
		chessTable.getChessboard().setLastMove(lastMove);

		match.pieceMoved(bSetInvalidateLayouts);

		// Uses the previous move's coordinates to remove its highlight before the fields below are
		// overwritten.
		showLastMove(false, lastSourceRow, lastSourceCol, lastDestRow, lastDestCol); // remove old last move

		lastSourceRow = fromRow;
		lastSourceCol = fromCol;
		lastDestRow = toRow;
		lastDestCol = toCol;

		game.newTurn();

		// advanceAnimation passes true, so an animated move always rebuilds the source flags and
		// hand cursors for the new side.
		if (bSetInvalidateLayouts == true) {
			setSourcePlies();		// reset the square cursors for the new moves
		}

		// Invalidation is suspended for the 2D layouts only while the diagram and drag pieces
		// change. The second call, with bInclude3D true, re-enables both the 2D and the 3D layouts.
		setInvalidateLayoutsDisable(true, false);

		setBoardDiagram();

		// selectedRow and selectedCol keep their values, but showSourceHighlight draws nothing
		// while bPieceSelected is false.
		bPieceSelected = false;

		// Hides the drag image; in 2D the destination square image is shown again.
		if (bBoardLayout2D == true) {
			board2D.imageDragPiece[0].setVisible(false);
			board2D.imageBoardSquare2D[toRow][toCol].setVisible(true);
		} else {
			board3D.imageDragPiece[0].setVisible(false);
		}

		// Shows again the square that was hidden during a 2D drag, then forgets it.
		if (boardDragHandler.draggedSquare != null) {
			boardDragHandler.draggedSquare.setVisible(true);
			boardDragHandler.draggedSquare = null;
		}
		boardMouseListener.dragPiece = null;	// the 3D drag's source square is now empty: keep it hidden
		showLastMove(true, lastSourceRow, lastSourceCol, lastDestRow, lastDestCol); // display new last move

		moveMade = true;

		setInvalidateLayoutsDisable(false, true);

		// Appended after the board is updated, so packGameForNewObservers sends only applied
		// moves.
		movesGameDone = movesGameDone + sMove + "_";

		game.updateGameResult(match);

		// Any applied move closes a pending draw or new game dialog and clears its active flag, so
		// restoreDialogs does not show it again.
		game.bDialogNewGameActive = false;
		game.bDialogDrawActive = false;

		if (game.msgDialogDraw != null)
			game.msgDialogDraw.hide(true);
		if (game.msgDialogNewGame != null)
			game.msgDialogNewGame.hide(true);

		// No move sound plays while an observer is still catching up on the game.
		if (bIsYouNeedUpdateGame == false)
			game.soundManager.playSoundMove();

		if (game.isMyTurn() == false && game.bSinglePlayer == true && game.bPCbraneOn == true)
			pcMovePending  = true;

		// In single player the layout button is disabled while it is not the player's turn and
		// enabled again on the player's turn; observers keep its state.
		if (bYouObserver == false)
			if (game.bSinglePlayer == true) {
				if (game.isMyTurn() == false)
					boardToggleButton.setEnabled(false);
				else
					boardToggleButton.setEnabled(true);
			}
		// Only the client whose UID equals the white player's UID sends the timer synchronisation.
		if (game.getWhitePlayerUID().compareTo(game.getMyUID()) == 0)
			game.sinchronizeTimerMsg();

	}

	// returns index of icon to paint
	private static int pieceIndex(String sPiece) {

		// Maps the first character of a history move to an icon frame: K 5, Q 4, R 3, B 2, N 1,
		// "." 6, O 5 (the king frame), anything else 0. For example, "Nf3" gives 1 and "e4" gives
		// 0.
		if (sPiece.startsWith("K"))
			return 5;

		else if (sPiece.startsWith("Q"))
			return 4;

		else if (sPiece.startsWith("R"))
			return 3;

		else if (sPiece.startsWith("B"))
			return 2;

		else if (sPiece.startsWith("N"))
			return 1;

		else if (sPiece.startsWith("."))
			return 6;

		else if (sPiece.startsWith("O"))
			return 5;

		else
			return 0;
	}

	// returns move without piece symbol
	private static String stripPieceSymbol(String sMove) {
		// Drops a leading K, Q, R, N or B, so "Nf3" becomes "f3". A move starting with "." becomes
		// a single space, and "O-O" is kept unchanged.
		if (sMove.startsWith("K"))
			return	sMove.substring(1, sMove.length());

		else if (sMove.startsWith("Q"))
			return sMove.substring(1, sMove.length());

		else if (sMove.startsWith("R"))
			return 	sMove.substring(1, sMove.length());

		else if (sMove.startsWith("N"))
			return 	sMove.substring(1, sMove.length());

		else if (sMove.startsWith("B"))
			return 	sMove.substring(1, sMove.length());

		else if (sMove.startsWith("."))
			return 	" ";

		else
			return sMove;
	}

	/**
	 * Delegates to the board of the current layout, so in 3D board3D must already exist.
	 */
	public void clearDisplaySquares() {
		if (bBoardLayout2D == true)
			board2D.clearDisplaySquares();
		else
			board3D.clearDisplaySquares();
	}

	final void highlightSquare (boolean bOn, boolean isOnother, boolean isSquareTarget, int nRow, int nCol) {

		if (bBoardLayout2D == true)
			board2D.showSelectedSquare (bOn, isOnother, isSquareTarget, nRow, nCol);
		else
			board3D.showSelectedSquare(bOn, isOnother, isSquareTarget, nRow, nCol);
	}

	/**
	 * Draws nothing until a piece is selected, because selectedRow starts at -1.
	 */
	private void showSourceHighlight (boolean bOn) {
		if ((selectedRow >= 0) && bPieceSelected)
			highlightSquare(bOn, true, true, selectedRow, selectedCol);
	}

	/**
	 * The guard reads the fields, while the highlight uses the parameters; every caller in this
	 * file passes the fields themselves.
	 */
	private void showLastMove(boolean bOn, int lastSourceRow, int lastSourceCol, int lastDestRow, int lastDestCol) {
		if ((this.lastSourceRow >= 0) && (this.lastDestRow >= 0))
			{
			highlightSquare(bOn, true, true, lastSourceRow, lastSourceCol);
			highlightSquare(bOn, true, true, lastDestRow, lastDestCol);
			}
	}

	/**
	 * For each piece of the side to move, it tries all 64 targets with match.testPieceMoved and
	 * marks the square at the first accepted one. The hand cursor is set only when the player may
	 * act and is not an observer.
	 */
	public void setSourcePlies() {
		boolean wTurn;
		Cursor cursor1;
		byte r, c, r1, c1;

		wTurn = isWhiteTurn();

		clearSourcePlies();

		for (r = 0; r < 8; r++)
			for (c = 0; c < 8; c++) {
				ChessPiece chessPiece = chessTable.getChessboard().getDiagram().getChessPiece(ChessSquare.getSquare(r, c));
				char sSymbol = chessPiece.getDiagramSymbol();

				if (sSymbol == 'e')
					continue;

				// only the pieces of the side to move
				if ((chessPiece.getColor() != 2 || wTurn == false)
						&& (chessPiece.getColor() != 1 || wTurn == true)) {

					ChessSquare currSquare = ChessSquare.getSquare(r, c);

					for (r1 = 0; r1 < 8; r1++)
						for (c1 = 0; c1 < 8; c1++) {

							ChessSquare newSquare = ChessSquare.getSquare(r1, c1);
							PieceLocation pieceLocationFrom = new PieceLocation(currSquare, chessPiece);
							PieceLocation pieceLocationTo = new PieceLocation(newSquare, chessPiece);
							Move move = new Move(pieceLocationFrom, pieceLocationTo);

							if (match.testPieceMoved(move) == true) {

								if (game.isMyTurn() == true  || game.bSinglePlayer == true)
									if (bYouObserver == false) {
										if (bBoardLayout2D == true) {
											cursor1 = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
											board2D.imageBoardSquare2D[r][c].setCursor(cursor1);
										} else {
											cursor1 = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
											board3D.imageBoardSquare3DE[r][c].setCursor(cursor1);
										}
									}

								bSourcePly[r][c] = true;
								// Setting both counters to 8 ends the two inner loops at once, so
								// each piece stops at its first legal target.
								r1 = 8;
								c1 = 8;
								continue;
							}
						}

				}
			}
	}

	/**
	 * Clears every source flag; cursors are reset only on the 2D squares.
	 */
	private void clearSourcePlies() {
		Cursor cursor1;

		for (byte r = 0; r < 8; r++)
			for (byte c = 0; c < 8; c++) {
				bSourcePly[r][c] = false;
				if (bBoardLayout2D == true) {
					cursor1 = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
					board2D.imageBoardSquare2D[r][c].setCursor(cursor1);
				}
			}
	}

	/**
	 * Clears every destination flag; as in clearSourcePlies, cursors are reset only in 2D.
	 */
	private void clearDestinationPlies() {
		Cursor cursor1;

		for (byte r = 0; r < 8; r++)
			for (byte c = 0; c < 8; c++) {
				bDestinationPly[r][c] = false;

				if (bBoardLayout2D == true) {
					cursor1 = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
					board2D.imageBoardSquare2D[r][c].setCursor(cursor1);
				}
			}
	}

	final boolean isSelected (int r, int c) {

		if ((r == selectedRow) && (c == selectedCol))
			return true;
		else
			return false;
	}

	/**
	 * Clears the old selection and last-move highlights, forgets the last move (set to -1) so it
	 * is no longer redrawn, and highlights the new square. It then marks every target accepted by
	 * match.testPieceMoved in bDestinationPly.
	 */
	private void selectPiece(int nRow, int nCol) {
		Cursor cursor1;

		showSourceHighlight (false);
		showLastMove(false, lastSourceRow, lastSourceCol, lastDestRow, lastDestCol); // remove old last move

		bPieceSelected = true;
		selectedRow = nRow;
		selectedCol = nCol;
		lastSourceRow = -1;
		lastSourceCol = -1;
		lastDestRow = -1;
		lastDestCol = -1;
		showSourceHighlight (true);

		clearDestinationPlies();

		ChessPiece chessPiece = chessTable.getChessboard().getDiagram().getChessPiece(ChessSquare.getSquare(selectedRow, selectedCol));
		ChessSquare currSquare = ChessSquare.getSquare(selectedRow, selectedCol);

		for (byte r = 0; r < 8; r++)
			for (byte c = 0; c < 8; c++) {

				bDestinationPly[r][c]	= false;

				// In 2D, non-source squares get the default cursor, so the movable pieces keep
				// their hand cursor while targets are added.
				if (bBoardLayout2D == true && bSourcePly[r][c] == false) {
					cursor1 = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
					board2D.imageBoardSquare2D[r][c].setCursor(cursor1);
				}

				ChessSquare newSquare = ChessSquare.getSquare(r, c);
				PieceLocation pieceLocationFrom = new PieceLocation(currSquare, chessPiece);
				PieceLocation pieceLocationTo = new PieceLocation(newSquare, chessPiece);
				Move move = new Move(pieceLocationFrom, pieceLocationTo);

				if (match.testPieceMoved(move) == true) {
					bDestinationPly[r][c] = true;

					if (game.isMyTurn() == true || game.bSinglePlayer == true)
						if (bYouObserver == false) {
							if (bBoardLayout2D == true) {
								cursor1 = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
								board2D.imageBoardSquare2D[r][c].setCursor(cursor1);
							} else {
								cursor1 = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
								board3D.imageBoardSquare3DE[r][c].setCursor(cursor1);
							}
						}
				}
			}
	}

	public void setBoardDiagram() {
		if (bBoardLayout2D == true)
			board2D.setBoardDiagram();
		else
			board3D.setBoardDiagram();
	}

	/**
	 * Format is "<length>_<parameters><first timer><second timer><moves>". For example, a
	 * 12-character parameter string gives "12_" plus those 12 characters, then the two timer
	 * strings and then movesGameDone such as "6444_". The length prefix lets the receiver separate
	 * the parameters from the rest.
	 */
	public String packGameForNewObservers() {
		String sGame;
		int		h;

		if (bIsUpdateNewObserver == false)
			return "";

		sGame = chessParameters.toString();
		h = sGame.length(); // head width
		sGame = Integer.toString(h) + "_" + sGame;
		sGame += game.timerToString(true) + game.timerToString(false) + movesGameDone;
		bIsUpdateNewObserver = false;
		return sGame;
	}

	/**
	 * Resets the move record and the highlights, then builds a fresh ChessTable and Match. The
	 * JTable passed to Match is a new one and is not kept here. Requires game, imageTurnLapms,
	 * textGameStatus and listMoveHistory to exist.
	 */
	public void initNewGame() {

		movesGameDone = "";
		selectedRow = -1;
		selectedCol = -1;
		lastDestRow = -1;
		lastDestCol = -1;
		lastSourceRow = -1;
		lastSourceCol = -1;

		JTable aTable = new JTable();
		chessTable = new ChessTable();

		match = new Match(chessTable, aTable);
		match.newGame();

		game.init();

		imageTurnLapms[0].setVisible(false);
		imageTurnLapms[1].setVisible(false);

		clearSourcePlies();
		clearDestinationPlies ();

		textGameStatus.setText(skin.getSkin().findStringTableEntry("IDS.GAME.CLICK_PLAY"));

		if (historyPending) {
			historyPending = false;
			initHistoryTable();
		}

		// A single placeholder row keeps the model at five columns while the empty table is
		// hidden.
		Object[][] data = { { "1", "1", "1", "1", "1"} };

		moveHistoryModel.setData (data);
		listMoveHistory.setVisible(false);

		// Set true so the change is picked up, like after every doMove; clearMoveMade resets it.
		moveMade = true;
	}

	//listeners
	public void initSquareListeners3D() {
		// board3D must exist, so this is valid only after the 3D layout has been set up once.
		board3D.imageBoardDisplay.addMouseMotionListener(boardMouseListener);
		board3D.imageBoardDisplay.addMouseListener(new Board3DMouseAdapter(this));
	}

	/**
	 * boardPanel2D is not assigned in this file and must be set before this call.
	 */
	public void initSquareListeners2D() {
		boardPanel2D.addMouseMotionListener(boardDragHandler);
		boardPanel2D.addMouseListener (new Board2DMouseAdapter(this));
	}

	/**
	 * Returns true only when a message "PlayMov_" plus the move was queued for broadcast. Strings
	 * shorter than four characters, observer clicks and a repeat of the previous move return
	 * false, so clicking out "6444" twice sends it once.
	 */
	final boolean sendMoveMessage(String sPlyMoves) {

		if (sPlyMoves.length() < 4)
			return false;

		if (bYouObserver == true)
			return false;

		if (movesPrev.compareTo(sPlyMoves) != 0) {
			String sInvMessage = "PlayMov_" + sPlyMoves;

			messageRunnble.setBroadcastMessage(sInvMessage);
			movesPrev = sPlyMoves;
			return true;
		} else
			return false;
	}

	/**
	 * Messages are only queued on game.messagesList; they are dropped while game is null, before
	 * createBoard.
	 */
	public void messageParseData(String message) {

		if (game != null)
			game.messagesList.add(message);
	}

	private int chooseTransform(int color) {
		// The choice is read from transformChoice once the TransformDialog constructor returns.
		// The callers pass Ind.WHITE for a white pawn and Ind.BLACK for a black one.
		JFrame frame = new JFrame();
		SpeedListener sl = new SpeedListener(this);
		new TransformDialog(sl, skin, frame, color);
		// The temporary JFrame serves only as the dialog owner and is disposed right after the
		// constructor returns.
		frame.dispose();
		return transformChoice;
	}

	/**
	 * The first call creates the draw dialog; later calls show the existing one again. The active
	 * flag lets restoreDialogs bring it back.
	 */
	final void showDrawDialog() {

		String sDrawMsg = game.getOpponentName() + skin.getSkin().findStringTableEntry("IDS.GAME.DRAW_PROPOSE");

		if (game.msgDialogDraw != null) {
			game.msgDialogDraw.show();
			game.bDialogDrawActive = true;
			return;
		}

		DrawDialogListener dl = new DrawDialogListener(this);

		game.msgDialogDraw = new  MsgDialogDraw(dl,clientApi, skin, sDrawMsg);
		game.bDialogDrawActive = true;
	}

	/**
	 * Unlike the draw dialog, a reused new game dialog gets the new message text before it is
	 * shown.
	 */
	final void showNewGameDialog(String sMessage) {

		if (game.msgDialogNewGame != null) {
			game.msgDialogNewGame.setMessageText(sMessage);
			game.msgDialogNewGame.show();
			game.bDialogNewGameActive = true;
			return;
		}

		NewGameListener nl = new NewGameListener (this);

		game.msgDialogNewGame = new  MsgDialogNewGame(nl,clientApi, skin, sMessage);
		game.bDialogNewGameActive = true;
	}

	/**
	 * Shows again only dialogs that exist and are still marked active; doMove clears both marks.
	 */
	final void restoreDialogs() {
		if (game.msgDialogDraw != null)
			if (game.bDialogDrawActive == true)
				game.msgDialogDraw.show();

		if (game.msgDialogNewGame != null)
			if (game.bDialogNewGameActive == true)
				game.msgDialogNewGame.show();

	}

	/**
	 * pTrackStonePt[1..6] and game.sPendingMove must be set before the steps are counted down.
	 */
	public void setAnimateMove() {

		animationSteps = 6;
		animationIndex = 0;

	}

	/**
	 * Each call advances one step. Over six calls the drag image moves through pTrackStonePt[1] to
	 * [6], and the sixth applies game.sPendingMove through doMove.
	 */
	final void advanceAnimation() {

		// Observers return without counting down, so any remaining steps stay pending.
		if (bYouObserver)
			return;

		if (animationSteps > 0) {
			animationSteps--;

			animationIndex += 1;

			if (animationIndex <= 6) {
				if (bBoardLayout2D == true) {

					board2D.imageDragPiece[0].setLocation(pTrackStonePt[animationIndex]);
					board2D.imageDragPiece[0].updateUI();
				} else {

					board3D.imageDragPiece[0].setLocation(pTrackStonePt[animationIndex]);
					board3D.imageDragPiece[0].updateUI();
				}
			}

			if (animationSteps == 0) {
				doMove(game.sPendingMove, true);
				readyForMove = true;
			}
		}
	}

	public void updateProperty(String tmpPropString) {

		chessParameters = new ChessParameters(tmpPropString);
		propertyString = tmpPropString;

		// A timed game gives each side the game time converted from minutes to seconds, so 10
		// becomes 600; an untimed game sets both counters to 0.
		if (chessParameters.getTimedGameOn() == true) {
			game.timeCountLeftWhite = chessParameters.getGameTime() * 60; // minutes to seconds
			game.timeCountLeftBlack = chessParameters.getGameTime() * 60;
		} else {
			game.timeCountLeftWhite = 0;  // free game
			game.timeCountLeftBlack = 0;
		}
		String sMoves = "";

		// With timed moves on, the move time is shown after the clock text in parentheses, for
		// example "  (30)".
		if (chessParameters.getTimedMovesOn() == true) {
			sMoves = "  (" + Integer.toString(chessParameters.getMovesTime()) + ")";
		}
		textPlayerWhiteTime.setText(game.timerToString(true) + sMoves);
		textPlayerBlackTime.setText(game.timerToString(true) + sMoves);
	}

	/**
	 * A uid of 0 or less skips the peer avatar and falls back to the default one. Any exception is
	 * swallowed, so the result can be null.
	 */
	private static Icon loadAvatar(BaseAPI api, int uid, int displaySize) {
		if (api == null) {
			throw new NullPointerException("BaseAPI");
		}
		Icon avatar = null;
		try {
			if (uid > 0) {
				avatar = api.getPeerAvatar(uid, displaySize, false);
			}
			if (avatar == null) {
				avatar = api.getDefaultAvatar(displaySize);
			}
		} catch (Exception e) {
			// ignore
		}

		return avatar;
	}

	/**
	 * Assumes every element of the observer list model is a PeerNodeComponent.
	 */
	final void clearObserverSelection() {

		for (int i = 0; i < observersList.getModel().getSize(); i++) {
			PeerNodeComponent comp = (PeerNodeComponent)observersList.getModel().getElementAt(i);
			comp.setSelected(false);
		}
	}

	public void updateObserversList() {

		// One-time setup: registers this object for peer events and installs a single-selection
		// model whose tooltip comes from the white player's UID.
		if (firstObserverUpdate == true) {
			clientApi.addEventListener(this);
			firstObserverUpdate = false;

			observerListModel = new ObserverListModel(null);

			observersList.setModel(observerListModel);
			observersList.setEnabled(true);
			observersList.setFocusable(true);
			observersList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

			// Integer.valueOf throws NumberFormatException if the UID string is not a number.
			int uid = Integer.valueOf(game.getWhitePlayerUID());
			observersList.setToolTipText(clientApi.getPeerToolTip(uid));

			observersList.addMouseListener(new ObserverMouseListener(this));
		}

		int size;

		// With no observers, the blank panel shows the invite text (filled in once if empty), but
		// only when the client thread is the active thread for this broadcast node; otherwise it
		// is hidden.
		if ((size = observerList.getSize()) == 0) {
			observerListModel.setComponents(null);

			if (clientApi.getClientThreadID() == clientApi.getActiveThreadID(broadcastNode)) {
				TemplateLabelPanel aPanel = (TemplateLabelPanel) observersBlankPanel;

				if (aPanel.label.getText().equals("")) {
					String blankText = clientApi.skin.getSkin().findStringTableEntry("IDS.GAME.Invite");
					aPanel.label.setText(blankText);
				}
				aPanel.setVisible(true);
			} else {
				observersBlankPanel.setVisible(false);
			}
		} else {
			observersBlankPanel.setVisible(false);
			// One PeerNodeComponent per observer, with avatar, tooltip, name and, when the node is
			// known, its status message.
			PeerNodeComponent[] component = new PeerNodeComponent[size];
			for (byte i = 0; i < size; i++) {
				Icon icon;
				String sName = observerList.getUID(i);
				int uid = Integer.valueOf(sName);

				// get avatar
				component[i] = new PeerNodeComponent(skin.getSkin());
				component[i].setEnabled(true);
				component[i].setFocusable(true);

				icon = loadAvatar(clientApi, uid, 3);

				// the loaded avatar is discarded, the small one below is used
				icon = null;

				if (icon == null) {
					// Size 0 is requested from the peer avatar, and then from the default avatar
					// when the peer has none.
					icon = clientApi.getPeerAvatar(uid, 0);
				}
				if (icon == null) {
					icon = clientApi.getDefaultAvatar(0);
				}

				if (icon != null) {
					component[i].setAvatar(icon);
					component[i].setSize(icon.getIconWidth(), icon.getIconHeight());
				}

				component[i].setToolTipText(clientApi.getPeerToolTip(uid));
				component[i].setName(observerList.getName(i));

				if (clientApi.getNode(uid) != null) {
					component[i].setStatus(clientApi.getNode(uid).getStatusMessage());
				}
			}
			// The same component array feeds both the model and the cell renderer.
			observerListModel.setComponents (component);
			observersList.setCellRenderer(new PeerNodeCellRenderer(component));
			observersList.setVisible(true);
			observersList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		}
		observersList.updateUI();
	}

	/**
	 * Sizes the five columns from the current table width. For example, width 200, a skin constant
	 * of 30 (40 with margins) and icons 16 wide give two move columns of (200 - 40 - 32) / 2 = 64.
	 */
	private void initHistoryTable() {

		int iconHight = historyIcons[0][6].getIconHeight();
		int iconWidth = historyIcons[0][6].getIconWidth();
		int historyWidth = listMoveHistory.getWidth();
		int noWidth = Integer.parseInt(skin.getSkin().findConstant("CHESS.MOVE.HISTORY.NO.WIDTH")) + 10; // plus margins
		final int iconsWidth = iconWidth + iconWidth;

		int movWidth = (historyWidth - noWidth - iconsWidth) / 2;

		Object[][] data = { { "1", historyIcons[0][6], "1", historyIcons[0][6], "1"} };

		moveHistoryModel = new DataTableModel(data);

		listMoveHistory.setModel(moveHistoryModel);

		TableColumn column;

		column = listMoveHistory.getColumnModel().getColumn(0);
		column.setPreferredWidth(noWidth);

		column = listMoveHistory.getColumnModel().getColumn(1);
		column.setPreferredWidth(iconWidth);

		column = listMoveHistory.getColumnModel().getColumn(3);
		column.setPreferredWidth(iconWidth);

		column = listMoveHistory.getColumnModel().getColumn(2);
		column.setPreferredWidth(movWidth);

		column = listMoveHistory.getColumnModel().getColumn(4);
		column.setPreferredWidth(movWidth);

		// Rows are as tall as one history icon frame.
		listMoveHistory.setRowHeight(iconHight);

		listMoveHistory.setRowSelectionAllowed(false);

		// Hides the header's container; the table itself also stays hidden until updateMoveHistory
		// has moves to show.
		listMoveHistory.getTableHeader().getParent().setVisible(false);
		listMoveHistory.setShowVerticalLines(false);
		listMoveHistory.setShowHorizontalLines(false);
		listMoveHistory.setVisible(false);
		listMoveHistory.setAutoscrolls(true);
		listMoveHistory.setFont(textGameStatus.getFont());
		listMoveHistory.addComponentListener(new MoveHistoryResizeListener(this));
	}

	/**
	 * Rebuilds the whole table from the match model: each row holds " n.", a white icon and move,
	 * and a black icon and move. For example, "Nf3" shows the frame 1 icon and the text "f3".
	 */
	final void updateMoveHistory() {

		if (historyPending) {
			historyPending = false;
			initHistoryTable();
		}

		int size;

		// With no rows, the placeholder row is set and the table is hidden, as in initNewGame.
		int moves = match.getGameModel().getRowCount();

		if (moves == 0) {
			Object[][] data = { { "1", "1", "1", "1", "1"} };

			moveHistoryModel.setData (data);
			listMoveHistory.setVisible(false);
			return;
		}

		listMoveHistory.setVisible(true);

		size = match.getGameModel().getRowCount();

		Object[][] data = new Object[size][5];

		for (int i = 0; i < match.getGameModel().getRowCount(); i++)
			data[i][0] = " " + Integer.toString(i  + 1) + ".";

		String sWhite, sBlack;

		for (int i = 0; i < match.getGameModel().getRowCount(); i++) {
			int indexIcon = pieceIndex(match.getWhiteMoves(i, i + 1));	// get index to paint icon
			sWhite = stripPieceSymbol(match.getWhiteMoves(i, i + 1));
			data[i][1] = historyIcons[0][indexIcon];
			data[i][2] = sWhite;

			indexIcon = pieceIndex(match.getBlackMoves(i, i + 1));
			sBlack = stripPieceSymbol(match.getBlackMoves(i, i + 1));
			data[i][3] = historyIcons[1][indexIcon];
			data[i][4] = sBlack;
		}

		moveHistoryModel.setData (data);
		listMoveHistory.updateUI();
	}

	/**
	 * Sets friendObserving when the UID belongs to a listed observer; only clearFriendObserving
	 * resets it.
	 */
	private void markObserver(int uid) {
		int size = observerList.getSize();

		for (byte i = 0; i < size; i++) {
			int observerUid;
			String sName = observerList.getUID(i);
			observerUid = Integer.valueOf(sName);
			if (observerUid == uid) {
				friendObserving = true;
			}
		}
	}

	public void removeEventListener() {
		clientApi.removeEventListener(this);
	}

	/**
	 * Friend and peer description events both feed markObserver with their UID; other events are
	 * ignored.
	 */
	@Override
	public void updateEvent(PeerEvent pEvent) {

		if (pEvent instanceof FriendEvent) {
			markObserver(((FriendEvent) pEvent).getUID());
		}

		if (pEvent instanceof PeerDescriptionEvent) {
			markObserver(((PeerDescriptionEvent) pEvent).getUID());
		}
	}

	/**
	 * The value argument is not read; the field is set to false and false is returned.
	 */
	static boolean clearPcMovePending(FrameLayout chessFrameLayout, boolean value) {
		chessFrameLayout.pcMovePending = false;
		return false;
	}

	/**
	 * As in clearPcMovePending, the argument is ignored and false is both stored and returned.
	 */
	static boolean clearFriendObserving(FrameLayout chessFrameLayout, boolean value) {
		chessFrameLayout.friendObserving = false;
		return false;
	}

	/**
	 * Resets the flag that initNewGame and doMove set; the argument is ignored and false is
	 * returned.
	 */
	static boolean clearMoveMade(FrameLayout chessFrameLayout, boolean value) {
		chessFrameLayout.moveMade = false;
		return false;
	}

	/**
	 * Builds the popup at the mouse event with the current layout, the game and this frame.
	 */
	static void showPopupProperty(FrameLayout chessFrameLayout, MouseEvent event) {
		PopupPropertyListener pl = new PopupPropertyListener(chessFrameLayout);
		new PopupProperty(pl, chessFrameLayout.skin, event, chessFrameLayout.bBoardLayout2D, chessFrameLayout.game, chessFrameLayout);
	}

	// a click on the 3D board; sends the move when one was completed
	static boolean clickSquare3D(FrameLayout chessFrameLayout, Point point) {
		// Observers are refused before any square lookup.
		if (chessFrameLayout.bYouObserver)
			return false;

		// squareAt gives x as the row and y as the column; negative values are ignored.
		Point square = chessFrameLayout.boardMouseListener.squareAt(point);
		int nRow = (int) square.getX();
		int nCol = (int) square.getY();

		if (nRow >= 0 && nCol >= 0) {
			String sMove = chessFrameLayout.clickSquare(chessFrameLayout.board3D.imageBoardSquare3D[nRow][nCol].getName());
			String sName = chessFrameLayout.board3D.imageBoardSquare3D[nRow][nCol].getName();

			if (sName.length() < 2)
				return false;

			// When a move completes, the clicked square's digits are stored as the last
			// destination; doMove later sets the full last move when the move is applied.
			if (sMove.compareTo("") != 0) {
				chessFrameLayout.lastDestRow = Integer.parseInt(sName.substring(0, 1), 10);
				chessFrameLayout.lastDestCol = Integer.parseInt(sName.substring(1, 2), 10);
			}
			return chessFrameLayout.sendMoveMessage(sMove);
		}
		return false;
	}

	// a click on the 2D board; sends the move when one was completed
	static boolean clickSquare2D(FrameLayout chessFrameLayout, Point point) {
		// Same flow as clickSquare3D, with the 2D drag handler locating the square and the 2D
		// square names read.
		if (chessFrameLayout.bYouObserver)
			return false;

		Point square = chessFrameLayout.boardDragHandler.squareAt(point);
		int nRow = (int) square.getX();
		int nCol = (int) square.getY();

		if (nRow >= 0 && nCol >= 0) {
			String sMove = chessFrameLayout.clickSquare(chessFrameLayout.board2D.imageBoardSquare2D[nRow][nCol].getName());
			String sName = chessFrameLayout.board2D.imageBoardSquare2D[nRow][nCol].getName();

			if (sName.length() < 2)
				return false;

			if (sMove.compareTo("") != 0) {
				chessFrameLayout.lastDestRow = Integer.parseInt(sName.substring(0, 1), 10);
				chessFrameLayout.lastDestCol = Integer.parseInt(sName.substring(1, 2), 10);
			}
			return chessFrameLayout.sendMoveMessage(sMove);
		}
		return false;
	}

	/**
	 * A click sound is played both before and after toggling; the button then shows the icon, text
	 * and tooltip for the new sound state.
	 */
	static void toggleSound(FrameLayout chessFrameLayout) {
		chessFrameLayout.game.soundManager.playSoundButtonClick();
		chessFrameLayout.game.soundManager.toggleSound();
		chessFrameLayout.game.soundManager.playSoundButtonClick();

		if (chessFrameLayout.game.soundManager.isSoundOn()) {
			chessFrameLayout.muteButton.setIcon(chessFrameLayout.soundOnIcon);
			chessFrameLayout.muteButton.setText(chessFrameLayout.soundOnText);
			chessFrameLayout.muteButton.setToolTipText(chessFrameLayout.soundOnTooltip);
			return;
		}
		chessFrameLayout.muteButton.setIcon(chessFrameLayout.soundOffIcon);
		chessFrameLayout.muteButton.setText(chessFrameLayout.soundOffText);
		chessFrameLayout.muteButton.setToolTipText(chessFrameLayout.soundOffTooltip);
	}

	static void toggleBoardLayout(FrameLayout chessFrameLayout) {
		// Refused only for an observer still waiting for the game update, or in a single player
		// game with status GAME_START when it is not the player's turn and they are not observing.
		if ((!chessFrameLayout.bYouObserver || !chessFrameLayout.bIsYouNeedUpdateGame)
				&& (chessFrameLayout.game.isMyTurn() || !chessFrameLayout.game.bSinglePlayer
						|| chessFrameLayout.bYouObserver || chessFrameLayout.game.gameStatus != Game.GAME_START)) {
			// After switching, the board is rebuilt. The 3D black display and the black rotation
			// are turned on only for a player who is not white and is not observing, then the
			// diagram and highlights are redrawn.
			chessFrameLayout.game.soundManager.playSoundButtonClick();
			chessFrameLayout.bBoardLayout2D = !chessFrameLayout.bBoardLayout2D;

			if (chessFrameLayout.bBoardLayout2D) {
				chessFrameLayout.boardToggleButton.setIcon(chessFrameLayout.board2DIcon);
				chessFrameLayout.boardToggleButton.setText(chessFrameLayout.board2DText);
				chessFrameLayout.boardToggleButton.setToolTipText(chessFrameLayout.board2DTooltip);
			} else {
				chessFrameLayout.boardToggleButton.setIcon(chessFrameLayout.board3DIcon);
				chessFrameLayout.boardToggleButton.setText(chessFrameLayout.board3DText);
				chessFrameLayout.boardToggleButton.setToolTipText(chessFrameLayout.board3DTooltip);
			}

			chessFrameLayout.setBoardLayout();
			chessFrameLayout.mainPanel.updateUI();

			if (!chessFrameLayout.game.isMyWhite() && !chessFrameLayout.bYouObserver) {
				if (chessFrameLayout.board3D != null)
					chessFrameLayout.board3D.imageBoardBlackDisplay.setVisible(true);
				chessFrameLayout.setBoardRotation(true);
			} else {
				if (chessFrameLayout.board3D != null)
					chessFrameLayout.board3D.imageBoardBlackDisplay.setVisible(false);
				chessFrameLayout.setBoardRotation(false);
			}

			// Repaints the whole board and restores the last move and source highlights on the new
			// layout.
			chessFrameLayout.bRepaintAllSquares = true;
			chessFrameLayout.setBoardDiagram();
			chessFrameLayout.showLastMove(true, chessFrameLayout.lastSourceRow, chessFrameLayout.lastSourceCol,
					chessFrameLayout.lastDestRow, chessFrameLayout.lastDestCol);
			chessFrameLayout.showSourceHighlight(true);
		}
	}

	/**
	 * The click sound always plays; "PlDrawC_" plus the player's UID is broadcast only when the
	 * draw button is enabled and the player is not observing.
	 */
	static void proposeDraw(FrameLayout chessFrameLayout) {
		chessFrameLayout.game.soundManager.playSoundButtonClick();
		String sMessage = "PlDrawC_" + chessFrameLayout.game.getMyUID();

		if (chessFrameLayout.drawTool.isEnabled() && !chessFrameLayout.bYouObserver)
			chessFrameLayout.messageRunnble.setBroadcastMessage(sMessage);
	}

	/**
	 * Nothing happens unless the play button is enabled. An open new game dialog or an open
	 * property dialog is shown again; otherwise a property dialog is opened with the current
	 * parameters.
	 */
	static void startGame(FrameLayout chessFrameLayout) {
		if (chessFrameLayout.startGameTool.isEnabled()) {
			chessFrameLayout.game.soundManager.playSoundButtonClick();

			if (chessFrameLayout.game.bDialogNewGameActive) {
				chessFrameLayout.game.msgDialogNewGame.show();
				return;
			}

			if (chessFrameLayout.propertyDialogOpen) {
				chessFrameLayout.chessPropertyDialog.show();
				return;
			}

			// The dialog starts from the current parameters serialised back into propertyString.
			chessFrameLayout.propertyString = chessFrameLayout.chessParameters.toString();
			ChessPropertyListener pl = new ChessPropertyListener(chessFrameLayout);
			chessFrameLayout.chessPropertyDialog = new ChessPropertyDialog(pl, chessFrameLayout.skin,
					chessFrameLayout.propertyString, chessFrameLayout.parentFrame.getFrame());
			// propertyDialogOpen is not reset in this file, so later clicks show the existing
			// dialog again.
			chessFrameLayout.propertyDialogOpen = true;
		}
	}

	/**
	 * The click sound always plays; "PlResig_" plus the player's UID is broadcast only when the
	 * resign button is enabled and the player is not observing.
	 */
	static void resign(FrameLayout chessFrameLayout) {
		chessFrameLayout.game.soundManager.playSoundButtonClick();
		String sMessage = "PlResig_" + chessFrameLayout.game.getMyUID();

		if (chessFrameLayout.resignTool.isEnabled() && !chessFrameLayout.bYouObserver)
			chessFrameLayout.messageRunnble.setBroadcastMessage(sMessage);
	}

	/**
	 * Flips bAnimationOn after the click sound.
	 */
	static void toggleAnimation(FrameLayout chessFrameLayout) {
		chessFrameLayout.game.soundManager.playSoundButtonClick();
		chessFrameLayout.bAnimationOn = !chessFrameLayout.bAnimationOn;
	}


}
