package qnext.external.services.chess.com.model;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * The moves of one game, one row per move pair: the move number, White's
 * move and Black's move.  Each row is a BranchHistory holding the positions
 * after White's and after Black's move.  A position is addressed with a
 * ColorKey of the row and the color of the side that made the move; the
 * key (-1, Black) is the position before the first move.
 */
public class GameModel extends AbstractTableModel {
	/**
	 * Stands in for a move not made yet, such as Black's move in a row that
	 * only holds White's.  Its position is a new game and its notation "...".
	 */
	GameLine sentinel = new GameLine(this, GameState.newGame(), -1);

	private List rows = new ArrayList();

	private String result = "No Result";

	private String resultExplanation = "";


	public String getResult() {
		return result;
	}


	public void setResult(String result, String explanation) {
		this.result = result;
		this.resultExplanation = explanation;
	}


	public String getResultExplanation() {
		return resultExplanation;
	}


	/**
	 * Players are not named in this model, so this is always null.
	 */
	public String getPlayerName(byte color) {
		return null;
	}


	/**
	 * @param turnValue the row of the last move made
	 * @param move the move to test
	 * @return the row the move would be written in, -1 if it is illegal
	 */
	public int testMove(int turnValue, Move move) {
		if (nextPosition(turnValue, move) == null) {
			return -1;
		}
		return (move.getStartingLocation().getColor() == 1) ? turnValue + 1 : turnValue;
	}


	/**
	 * Adds a legal move after the position (turnValue, the other color).
	 * A White move
	 * opens row turnValue + 1, a Black move completes row turnValue.  The
	 * model checks the move itself, whatever <code>ok</code> and
	 * <code>humanBlack</code> say (moves replayed for observers come with
	 * <code>ok</code> false).
	 *
	 * @return the row the move was written in, -1 if it is illegal
	 */
	public int addMove(boolean ok, int turnValue, Move move, boolean humanBlack) {
		GameState position = nextPosition(turnValue, move);
		if (position == null) {
			return -1;
		}
		int row = (move.getStartingLocation().getColor() == 1) ? turnValue + 1 : turnValue;
		if (row == turnValue) {
			((BranchHistory) rows.get(row)).startBranch(position, row * 2 + 1);
		}
		else {
			if (row > 0) {
				((BranchHistory) rows.get(row - 1)).addMove((byte) 2, row * 2);
			}
			rows.add(new BranchHistory(this, (byte) 1, position, row * 2));
		}
		fireTableDataChanged();
		return row;
	}


	/**
	 * @return the position the move leads to, null if the move is illegal
	 * there or leaves the mover in check
	 */
	private GameState nextPosition(int turnValue, Move move) {
		byte color = move.getStartingLocation().getColor();
		GameState position = getPosition(new ColorKey(turnValue, (color == 1) ? (byte) 2 : (byte) 1));
		if (! position.isLegalMove(move)) {
			return null;
		}
		return position.makeMove(move);
	}


	/**
	 * Keys outside the recorded rows, and Black's move not made yet, give
	 * the position of a new game.
	 */
	private GameState getPosition(ColorKey key) {
		if (key.getValue() < 0 || key.getValue() >= rows.size()) {
			return sentinel.getPosition();
		}
		return ((BranchHistory) rows.get(key.getValue())).getPosition(key.getColor());
	}


	public Diagram getDiagram(ColorKey key) {
		return getPosition(key).getDiagram();
	}


	/**
	 * @return "White to move", "Black to move" or the outcome of the game
	 * at that position
	 */
	public String getGameStatus(ColorKey key) {
		return getPosition(key).getTurn();
	}


	/**
	 * @return the notation of the move, "..." for a move not made
	 */
	public String getMoveText(ColorKey key) {
		return getPosition(key).getNotation();
	}


	/**
	 * Sets the result "Draw (50 moves)" after 100 moves in a row without a
	 * capture or a pawn move, or "Draw (Repetition)" when the position at
	 * <code>key</code> has occurred for the third time.
	 *
	 * @return whether the game is drawn at that position
	 */
	public boolean drawBy50MoveOrRepetition(ColorKey key) {
		List line = new ArrayList();
		line.add(sentinel.getPosition());
		for (int i = 0; i <= key.getValue() && i < rows.size(); ++i) {
			line.add(getPosition(new ColorKey(i, (byte) 1)));
			if (i < key.getValue() || key.getColor() == 2) {
				line.add(getPosition(new ColorKey(i, (byte) 2)));
			}
		}
		GameState last = (GameState) line.get(line.size() - 1);

		int quietMoves = 0;
		for (int i = line.size() - 1; i > 0; --i) {
			String notation = ((GameState) line.get(i)).getNotation();
			// Pawn moves start with the file letter, captures hold an 'x'.
			if (notation.indexOf('x') >= 0 || Character.isLowerCase(notation.charAt(0))) {
				break;
			}
			++quietMoves;
		}
		if (quietMoves >= 100) {
			setResult("Draw (50 moves)", "");
			return true;
		}

		int occurrences = 0;
		for (int i = 0; i < line.size(); ++i) {
			if (last.equals(line.get(i))) {
				++occurrences;
			}
		}
		if (occurrences >= 3) {
			setResult("Draw (Repetition)", "");
			return true;
		}
		return false;
	}


	public int getRowCount() {
		return rows.size();
	}


	public int getColumnCount() {
		return 3;
	}


	public Object getValueAt(int row, int column) {
		if (column == 0) {
			return Integer.toString(row + 1) + ".";
		}
		return getMoveText(new ColorKey(row, (column == 1) ? (byte) 1 : (byte) 2));
	}
}
