/*
 * Fills an 8 by 8 table in which each cell holds eight integer slots, with fixed values, in either
 * of two orientations. The constructor builds the flipped orientation. Every call to initialize()
 * rewrites all 512 slots, so calling it again switches orientation completely.
 */
package qnext.external.services.chess.com;

final class PositionTable {

	/**
	 * Public and mutable. It is indexed [first][second][slot], and the first two indices are named
	 * file and rank by setEntry().
	 */
	public int[][][] values = new int[8][8][8];

	public PositionTable() {
		initialize(true);
	}

	public final void initialize(boolean flipped) {
		// Maps a logical index to the stored index; flipping maps i to 7 - i. For example, with
		// flipped true, the row written for logical (0, 7) lands at values[7][0].
		int[] ranks = { 0, 1, 2, 3, 4, 5, 6, 7 };
		if (flipped) {
			ranks[0] = 7;
			ranks[1] = 6;
			ranks[2] = 5;
			ranks[3] = 4;
			ranks[4] = 3;
			ranks[5] = 2;
			ranks[6] = 1;
			ranks[7] = 0;
		}
		// Slots 2 and 3 always hold the same value, and that value depends only on the second
		// index: logical 7 gets 77, rising to 338 at logical 0.
		for (int i = 0; i < 8; i++) {
			this.values[ranks[i]][ranks[7]][2] = 77;
			this.values[ranks[i]][ranks[6]][2] = 108;
			this.values[ranks[i]][ranks[5]][2] = 142;
			this.values[ranks[i]][ranks[4]][2] = 178;
			this.values[ranks[i]][ranks[3]][2] = 215;
			this.values[ranks[i]][ranks[2]][2] = 254;
			this.values[ranks[i]][ranks[1]][2] = 295;
			this.values[ranks[i]][ranks[0]][2] = 338;
			this.values[ranks[i]][ranks[7]][3] = 77;
			this.values[ranks[i]][ranks[6]][3] = 108;
			this.values[ranks[i]][ranks[5]][3] = 142;
			this.values[ranks[i]][ranks[4]][3] = 178;
			this.values[ranks[i]][ranks[3]][3] = 215;
			this.values[ranks[i]][ranks[2]][3] = 254;
			this.values[ranks[i]][ranks[1]][3] = 295;
			this.values[ranks[i]][ranks[0]][3] = 338;
		}

		// Each call fills the other six slots of one cell. The 64 calls cover every (first,
		// second) pair once, so together with the loop above nothing from an earlier orientation
		// survives.
		setEntry(ranks[0], ranks[7], 99, 58, 101, 52, 33, 1);
		setEntry(ranks[1], ranks[7], 153, 59, 155, 52, 32, 1);
		setEntry(ranks[2], ranks[7], 207, 57, 211, 53, 33, 2);
		setEntry(ranks[3], ranks[7], 262, 56, 264, 53, 32, 3);
		setEntry(ranks[4], ranks[7], 318, 54, 316, 53, 34, 4);
		setEntry(ranks[5], ranks[7], 369, 58, 369, 53, 32, 5);
		setEntry(ranks[6], ranks[7], 423, 58, 422, 54, 33, 6);
		setEntry(ranks[7], ranks[7], 476, 59, 474, 54, 31, 7);
		setEntry(ranks[0], ranks[6], 93, 61, 94, 54, 33, 1);
		setEntry(ranks[1], ranks[6], 149, 59, 150, 54, 35, 1);
		setEntry(ranks[2], ranks[6], 205, 59, 205, 54, 33, 2);
		setEntry(ranks[3], ranks[6], 259, 57, 261, 54, 35, 3);
		setEntry(ranks[4], ranks[6], 316, 58, 315, 55, 33, 4);
		setEntry(ranks[5], ranks[6], 371, 58, 371, 52, 35, 5);
		setEntry(ranks[6], ranks[6], 425, 61, 424, 56, 33, 6);
		setEntry(ranks[7], ranks[6], 480, 62, 479, 56, 35, 7);
		setEntry(ranks[0], ranks[5], 88, 62, 88, 55, 36, 1);
		setEntry(ranks[1], ranks[5], 144, 63, 145, 55, 36, 1);
		setEntry(ranks[2], ranks[5], 202, 60, 203, 55, 36, 2);
		setEntry(ranks[3], ranks[5], 259, 59, 261, 55, 36, 3);
		setEntry(ranks[4], ranks[5], 317, 58, 316, 56, 36, 4);
		setEntry(ranks[5], ranks[5], 372, 61, 374, 56, 36, 5);
		setEntry(ranks[6], ranks[5], 429, 60, 430, 57, 36, 6);
		setEntry(ranks[7], ranks[5], 485, 63, 485, 57, 36, 7);
		setEntry(ranks[0], ranks[4], 80, 65, 81, 56, 38, 1);
		setEntry(ranks[1], ranks[4], 140, 63, 141, 56, 37, 1);
		setEntry(ranks[2], ranks[4], 199, 63, 199, 56, 38, 2);
		setEntry(ranks[3], ranks[4], 258, 60, 258, 56, 38, 3);
		setEntry(ranks[4], ranks[4], 316, 61, 316, 57, 38, 4);
		setEntry(ranks[5], ranks[4], 374, 61, 374, 57, 38, 5);
		setEntry(ranks[6], ranks[4], 431, 64, 431, 58, 38, 6);
		setEntry(ranks[7], ranks[4], 489, 64, 489, 58, 38, 7);
		setEntry(ranks[0], ranks[3], 74, 66, 75, 57, 40, 1);
		setEntry(ranks[1], ranks[3], 134, 66, 135, 57, 39, 1);
		setEntry(ranks[2], ranks[3], 196, 63, 196, 57, 40, 2);
		setEntry(ranks[3], ranks[3], 255, 63, 256, 58, 40, 3);
		setEntry(ranks[4], ranks[3], 317, 61, 316, 58, 40, 4);
		setEntry(ranks[5], ranks[3], 375, 65, 374, 58, 40, 5);
		setEntry(ranks[6], ranks[3], 435, 64, 435, 59, 40, 6);
		setEntry(ranks[7], ranks[3], 493, 68, 493, 60, 41, 7);
		setEntry(ranks[0], ranks[2], 65, 72, 66, 61, 43, 0);
		setEntry(ranks[1], ranks[2], 129, 69, 130, 61, 43, 1);
		setEntry(ranks[2], ranks[2], 191, 66, 192, 61, 44, 2);
		setEntry(ranks[3], ranks[2], 254, 64, 255, 61, 43, 3);
		setEntry(ranks[4], ranks[2], 316, 65, 315, 62, 42, 4);
		setEntry(ranks[5], ranks[2], 377, 66, 376, 62, 42, 5);
		setEntry(ranks[6], ranks[2], 437, 69, 437, 62, 42, 6);
		setEntry(ranks[7], ranks[2], 498, 68, 499, 62, 42, 7);
		setEntry(ranks[0], ranks[1], 59, 72, 60, 62, 46, 0);
		setEntry(ranks[1], ranks[1], 123, 70, 124, 62, 45, 1);
		setEntry(ranks[2], ranks[1], 188, 68, 188, 62, 46, 2);
		setEntry(ranks[3], ranks[1], 252, 66, 253, 62, 46, 3);
		setEntry(ranks[4], ranks[1], 317, 66, 316, 63, 47, 4);
		setEntry(ranks[5], ranks[1], 378, 69, 378, 64, 47, 5);
		setEntry(ranks[6], ranks[1], 441, 68, 441, 64, 46, 6);
		setEntry(ranks[7], ranks[1], 503, 73, 503, 64, 46, 7);
		setEntry(ranks[0], ranks[0], 50, 75, 51, 64, 49, 0);
		setEntry(ranks[1], ranks[0], 118, 72, 119, 64, 48, 1);
		setEntry(ranks[2], ranks[0], 184, 69, 185, 64, 48, 2);
		setEntry(ranks[3], ranks[0], 250, 67, 251, 64, 49, 3);
		setEntry(ranks[4], ranks[0], 315, 70, 314, 64, 47, 4);
		setEntry(ranks[5], ranks[0], 380, 71, 380, 64, 48, 5);
		setEntry(ranks[6], ranks[0], 444, 73, 445, 65, 47, 6);
		setEntry(ranks[7], ranks[0], 509, 73, 508, 65, 48, 7);
	}

	/**
	 * Argument order does not follow slot order: squareX goes to 0, pieceX to 1, knightShiftWidth
	 * to 4, squareWidth to 5, squareHeight to 6, squareIconRow to 7.
	 */
	private void setEntry(int file, int rank, int squareX, int squareWidth,
			int pieceX, int knightShiftWidth, int squareHeight, int squareIconRow) {
		// The order of these writes does not matter. An index outside 0..7 throws
		// ArrayIndexOutOfBoundsException.
		this.values[file][rank][0] = squareX;
		this.values[file][rank][5] = squareWidth;
		this.values[file][rank][1] = pieceX;
		this.values[file][rank][4] = knightShiftWidth;
		this.values[file][rank][6] = squareHeight;
		this.values[file][rank][7] = squareIconRow;
	}

}
