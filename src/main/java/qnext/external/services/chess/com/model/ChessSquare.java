/*
 * Holds one shared instance for each of the 64 squares, built once in a static block and fetched
 * through getSquare(). Because of that sharing, and because readResolve() maps deserialized copies
 * back onto it, squares can be compared with ==. The geometry helpers and getTransitSquares() work
 * only from the file and rank numbers, 0 to 7 each.
 */
package qnext.external.services.chess.com.model;

import java.io.Serializable;

public class ChessSquare implements Serializable {

	private int rank;

	private int file;

	// all squares, indexed by [file][rank]
	private static ChessSquare[][] board = new ChessSquare[8][8];

	private static final String[] RANK_NAMES = { "1", "2", "3", "4", "5", "6",
			"7", "8" };

	private static final String[] FILE_NAMES = { "a", "b", "c", "d", "e", "f",
			"g", "h" };

	static {
		// Static initializers run in textual order, so this block fills board before the constants
		// below call getSquare(). Placed after them, those constants would be null.
		for (int f = 0; f < 8; f++) {

			for (int r = 0; r < 8; r++) {
				ChessSquare square = new ChessSquare(f, r);
				board[f][r] = square;
			}
		}
	}

	public static final ChessSquare QUEENSIDE_CASTLE_WHITE = getSquare(2, 0);

	public static final ChessSquare QUEENSIDE_CASTLE_BLACK = getSquare(2, 7);

	public static final ChessSquare KINGSIDE_CASTLE_WHITE = getSquare(6, 0);

	public static final ChessSquare KINGSIDE_CASTLE_BLACK = getSquare(6, 7);

	public static final ChessSquare A1 = getSquare(0, 0);

	public static final ChessSquare H1 = getSquare(7, 0);

	public static final ChessSquare A8 = getSquare(0, 7);

	public static final ChessSquare H8 = getSquare(7, 7);

	public static final ChessSquare[] EMPTY_ARRAY = new ChessSquare[0];

	/**
	 * A value above 7 is printed first, and the array access then throws
	 * ArrayIndexOutOfBoundsException. A negative value throws without printing.
	 */
	public static ChessSquare getSquare(int file, int rank) {
		if (file > 7) {
			System.out.println("file = " + file);
		}
		if (rank > 7) {
			System.out.println("file = " + rank);
		}

		return board[file][rank];
	}

	// file name if the files differ, otherwise rank name
	public String getDistinguishingLocation(ChessSquare secondLoc) {
		// For example, with this square on file e and the other on file b, this gives "e"; if both
		// are on file e, it gives this square's rank.
		if (secondLoc.getFile() != this.getFile()) {
			return getFileAsString();
		}

		return getRankAsString();
	}

	/**
	 * Compares absolute file and rank distances. For example, c1 (2,0) to f4 (5,3) gives 3 == 3,
	 * so true; the same square also gives true, with 0 == 0.
	 */
	public boolean isDiagonal(ChessSquare otherSquare) {
		if ((Math.abs(otherSquare.getFile() - file)) == Math.abs(otherSquare
				.getRank()
				- rank)) {
			return true;
		}

		return false;
	}

	public boolean isSameRank(ChessSquare otherSquare) {
		if ((this.rank == otherSquare.getRank())) {
			return true;
		}

		return false;
	}

	public boolean isSameFile(ChessSquare otherSquare) {
		if ((this.file == otherSquare.getFile())) {
			return true;
		}

		return false;
	}

	/**
	 * Only the static block calls this, so each square gets exactly one empty PieceLocation, made
	 * at class initialization.
	 */
	private ChessSquare(int file, int rank) {
		this.rank = rank;
		this.file = file;
		this.emptyLocation = new PieceLocation(this, ChessPiece.EMPTY_SQUARE);
	}

	public int getRank() {
		return rank;
	}

	public int getFile() {
		return file;
	}

	// 0 -rank1, 1-rank2......7-rank8
	private String getRankAsString() {
		return RANK_NAMES[this.rank]; // rank
	}

	// 0-Afile, 1-Bfile.....7-Hfile
	public String getFileAsString() {
		return FILE_NAMES[file]; // file
	}

	/**
	 * Walks one step at a time toward destSquare. The result excludes this square and includes the
	 * destination. For example, a1 to d4: the difference is 3 and both steppers are +1, giving b2,
	 * c3, d4. The same square gives an empty array.
	 */
	public ChessSquare[] getTransitSquares(ChessSquare destSquare) {
		int sourceFile = this.file;
		int sourceRank = this.rank;

		int destRank = destSquare.getRank();
		int destFile = destSquare.getFile();

		int squareDiff;
		if (destFile == this.file) { // we are trying vertical line
			squareDiff = destRank - this.rank;
		} else {// trying horizontal line or diagonal
			squareDiff = destFile - this.file;
		}
		// take absolute value starting or destination do not matter
		squareDiff = Math.abs(squareDiff);

		// The step count comes from the file difference, or the rank difference on a vertical
		// line, so it is only meaningful for straight or diagonal lines.
		ChessSquare[] transitSquares = new ChessSquare[squareDiff];

		int rankStepper;
		if (destRank > this.rank) {
			rankStepper = 1; // increasing rank
		} else if (destRank == this.rank) {
			rankStepper = 0; // same rank
		} else {
			rankStepper = -1; // decreasing rank
		}

		int fileStepper;
		if (destFile > this.file) {
			fileStepper = 1; // increasing file
		} else if (destFile == this.file) {
			fileStepper = 0; // same file
		} else {
			fileStepper = -1; // decreasing file
		}

		for (int i = 0; i < transitSquares.length; i++) {
			sourceFile += fileStepper;
			sourceRank += rankStepper;

			ChessSquare transitSquare = ChessSquare.getSquare(sourceFile,
					sourceRank);
			transitSquares[i] = transitSquare;
		}

		return transitSquares;
	}

	private transient PieceLocation emptyLocation;

	/**
	 * Built on the first toString() call. For example, file 4 with rank 3 gives "e4".
	 */
	private transient String cachedName;

	public PieceLocation getEmptyLocation() {
		return emptyLocation;
	}

	/**
	 * A square read back is swapped for the shared one, as ChessPiece does, so its transient empty
	 * location is there and == checks keep working.
	 */
	protected Object readResolve() {
		return getSquare(file, rank);
	}

	@Override
    public final String toString() {
		if (cachedName == null) {
			cachedName = getFileAsString() + getRankAsString();
		}
		return cachedName;
	}

	public boolean isDarkSquare() {
		// An even sum means dark: a1 (0,0) is dark, b1 (1,0) is light.
		if ((rank + file) % 2 == 0) {
			return true;
		}

		return false;
	}

}
