package qnext.external.services.chess;

/**
 *		Helper static Constants
 */

public class
Ind
{
	//	keep value in JAR_VERSION same as the version returned by ChessService
	public static final String JAR_VERSION = "03.00.05.75";

	public static final byte TRACK_POINTS_COUNT = 6;
	public static final byte TIME_TRACK_STONE = 6;

	public static final int CHECK = 0;
	public static final int CHECKMATE = 1;
	public static final int WHITE = 0;
	public static final int BLACK = 1;

	public static final int NORMAL = 0;
	public static final int SELECTED = 1;
}
