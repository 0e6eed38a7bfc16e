/*
 * Shared constants: two side codes and the prefixes that tag each text message passed between the
 * chess clients and the service.
 */
package qnext.external.services.chess;

public class
GameDefine
{
	//	game definitions.
	public static final byte WHITE = 1;	//	use Ind.WHITE in Ind.java
	public static final byte BLACK = 2;	//	use Ind.BLACK in Ind.java

	//	game messages
	public static final int MSG_PREFIX_LEN = 8;

	/**
	 * Each prefix is eight characters, matching MSG_PREFIX_LEN; the service strips it with
	 * substring(MSG_PREFIX_LEN) before reading the payload, so a prefix of another length would
	 * misparse. Player-add payloads are a thread id, a comma and the user name.
	 */
	public static final String MSG_PLAYER_ADD = "PlayAdd_";
	public static final String MSG_PLAYER_RESIGN = "PlResig_";
	public static final String MSG_PLAYER_DRAW_APPLY = "PlDrawC_";
	public static final String MSG_PLAYER_DRAW_AGREE = "PlDrawD_";
	public static final String MSG_PLAYER_DRAW_TO_END = "PlDrawE_";
	public static final String MSG_PLAYER_NEW_GAME_AGREE = "PlNewAg_";
	public static final String MSG_PLAYER_NEW_GAME_APPLY = "PlNewAp_";
	public static final String MSG_PLAYER_NEW_GAME_CANCEL = "PlNewCa_";
	public static final String MSG_PLAYER_MOVE = "PlayMov_";

	public static final String MSG_MY_UID = "MyUID___";
	public static final String MSG_PLAYER_LIST_CLR = "PlayCLR_";

	public static final String MSG_ALL_MOVES = "AllMove_";
	public static final String MSG_PLAYER_LIST_UPDATED = "PlayDon_";
	public static final String MSG_PLAYER_BLACK_NAME = "BlaName_";

	public static final String MSG_OBSURVERS_UPDATE = "ObserUp_";

	public static final String MSG_SINCHRONIZE_TIMER = "TimerSH_";
	public static final String MSG_TIMER_UPDATE = "TimerUp_";

	public static final String MSG_WHITE_PROPERTY = "WhitePr_";
	public static final String MSG_BLACK_PROPERTY = "BlackPr_";

	public static final String MSG_WHITE_RATING = "WhiteRt_";
	public static final String MSG_BLACK_RATING = "BlackRt_";

	
	/**
	 * The payload is the decimal UID right after the prefix, read with Integer.parseInt.
	 */
	public static final String MSG_UID_GET_NAME = "UGetNam_";
	/**
	 * The service answers a name request with this prefix, the requested UID, a comma and the user
	 * name.
	 */
	public static final String MSG_UID_SET_NAME = "USetNam_";

}
