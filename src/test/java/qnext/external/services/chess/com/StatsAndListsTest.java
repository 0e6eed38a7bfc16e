/*
 * Checks that GameProfile merges each session's change into a shared profile file rather than
 * overwriting it, including how GameClock carries seconds into minutes. Also checks that
 * ObserverList keeps its order when entries are removed.
 */
package qnext.external.services.chess.com;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StatsAndListsTest {

	@Test
	void eachSessionAddsOnlyItsOwnChangeToTheStoredProfile(@TempDir Path account) throws Exception {
		String path = account + File.separator;
		// two sessions of one account, both started from the same (missing, so default) file
		GameProfile first = new GameProfile(path);
		GameProfile second = new GameProfile(path);
		first.profileCurrent.setRating(1016);
		first.profileCurrent.chessZoneTime.tick();
		second.profileCurrent.setRating(990);
		second.profileCurrent.chessZoneTime.tick();
		assertTrue(first.write());
		assertTrue(second.write());

		GameProfile later = new GameProfile(path);
		// Each session's change from the default is applied once: 1000 + 16 − 10 = 1006, and the
		// two opens give a count of 2.
		assertEquals(1006, later.profileCurrent.getRating());
		String stored = Files.readString(account.resolve("profile_services.dat"));
		assertTrue(stored.contains("ChessRating,1006,\n"), stored);
		assertTrue(stored.contains("ChessZoneOpenCount,2,\n"), stored);
		assertTrue(stored.contains("ChessZoneTime,0&0&2,\n"), stored);

		// a tick after a gap of over two minutes carries them; writing twice adds the session once
		Field lastTick = GameClock.class.getDeclaredField("lastTickMillis");
		lastTick.setAccessible(true);
		lastTick.setLong(later.profileCurrent.chessZoneTime, System.currentTimeMillis() - 125000);
		// Moving the private last tick back by 125 s makes the next tick count that gap. 2 stored
		// seconds + 125 = 127 = 2 min 7 s, which gives "0&2&7".
		assertEquals(125, later.profileCurrent.chessZoneTime.tick());
		assertTrue(later.write());
		// The second write must not add the session's time again, so the stored value stays
		// "0&2&7".
		assertTrue(later.write());
		assertEquals("0&2&7", later.profileCurrent.chessZoneTime.toString());
		stored = Files.readString(account.resolve("profile_services.dat"));
		assertTrue(stored.contains("ChessZoneTime,0&2&7,\n"), stored);
	}

	@Test
	void observerListClosesTheGapAndKeepsTheOrder() {
		ObserverList list = new ObserverList();
		for (String uid : new String[] { "1", "2", "3", "4" }) list.add(uid, "user" + uid);
		list.delete("2");
		list.delete("9");	// not there: nothing moves
		assertEquals(List.of("1", "3", "4"), uids(list));
		// After deleting "2", index 1 holds the entry that was third, so names shift down with
		// their UIDs.
		assertEquals("user3", list.getName(1));
		list.delete("1");
		list.add("5", "user5");
		assertEquals(List.of("3", "4", "5"), uids(list));
		assertEquals("user5", list.getName(2));
	}

	private static List<String> uids(ObserverList list) {
		List<String> uids = new ArrayList<>();
		for (int i = 0; i < list.getSize(); i++) uids.add(list.getUID(i));
		return uids;
	}
}
