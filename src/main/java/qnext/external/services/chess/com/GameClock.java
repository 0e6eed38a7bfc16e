/*
 * Keeps a duration as separate hours, minutes and seconds fields. tick() advances it by the
 * wall-clock time since the previous tick. add() and subtract() combine two clocks, carrying or
 * borrowing once per unit. parse() and toString() read and write an "h&m&s" text form, and
 * format() renders zero-padded "HH:MM:SS".
 */
package qnext.external.services.chess.com;

import java.util.StringTokenizer;

final class GameClock {

	private int seconds = 0;
	private int minutes = 0;
	private int hours = 0;
	/**
	 * Starts at construction time, so the first tick() measures from when the clock was created.
	 * Neither copyFrom() nor parse() resets it.
	 */
	private long lastTickMillis = System.currentTimeMillis();

	public GameClock() {
	}

	/**
	 * Copies only the three time fields; this clock keeps its own lastTickMillis.
	 */
	public final void copyFrom(GameClock other) {
		this.seconds = other.seconds;
		this.minutes = other.minutes;
		this.hours = other.hours;
	}

	/**
	 * Carries at most once per unit, so it relies on both operands holding seconds and minutes
	 * below 60. For example, 0:00:40 plus 0:00:30 gives 70 seconds, which becomes 10 seconds and
	 * one more minute.
	 */
	public final void add(GameClock other) {
		this.seconds += other.seconds;
		if (this.seconds >= 60) {
			this.seconds -= 60;
			this.minutes++;
		}
		this.minutes += other.minutes;
		if (this.minutes >= 60) {
			this.minutes -= 60;
			this.hours++;
		}
		this.hours += other.hours;
	}

	/**
	 * Subtracts hours first, then borrows once for minutes and once for seconds. For example,
	 * 1:05:10 minus 0:10:20: minutes go to -5, borrow to 55 and hours drop to 0; seconds go to
	 * -10, borrow to 50 and minutes drop to 54, giving 0:54:50.
	 */
	public final void subtract(GameClock other) {
		this.hours -= other.hours;
		this.minutes -= other.minutes;
		if (this.minutes < 0) {
			this.minutes += 60;
			this.hours--;
		}
		this.seconds -= other.seconds;
		if (this.seconds < 0) {
			this.seconds += 60;
			this.minutes--;
		}
	}

	public final int tick() {
		long currentMillis = System.currentTimeMillis();
		// Integer division drops the fraction, so 1999 ms counts as 1 second.
		long elapsedSeconds = (currentMillis - this.lastTickMillis) / 1000;
		// Calls made less than a second apart still add one second.
		if (elapsedSeconds < 1) {
			elapsedSeconds = 1;
		}
		this.lastTickMillis = currentMillis;
		this.seconds = (int) (this.seconds + elapsedSeconds);
		// Loops rather than a single if, because a long gap between ticks can add many minutes or
		// hours at once.
		while (this.seconds >= 60) {
			this.seconds -= 60;
			this.minutes++;
		}
		while (this.minutes >= 60) {
			this.minutes -= 60;
			this.hours++;
		}

		// Returns the number of seconds actually added, which is never less than 1.
		return (int) elapsedSeconds;
	}

	public final void parse(String timeString) {

		// Expects three '&'-separated integers. On a missing token or a bad number, the exception
		// is only printed, and fields already assigned keep their new values.
		StringTokenizer tokenizer = new StringTokenizer(timeString, "&");
		try {
			this.hours = Integer.valueOf(tokenizer.nextToken());
			this.minutes = Integer.valueOf(tokenizer.nextToken());
			this.seconds = Integer.valueOf(tokenizer.nextToken());
		} catch (Exception e) {
			System.err.println(e.toString());
		}
	}

	@Override
    public final String toString() {
		return Integer.toString(this.hours) + "&"
				+ Integer.toString(this.minutes) + "&"
				+ Integer.toString(this.seconds);
	}

	/**
	 * Each field below 10 gets a leading "0"; hours above 99 are printed in full.
	 */
	public final String format() {
		String s = "";
		if (this.hours > 9) {
			s = s + Integer.toString(this.hours) + ":";
		} else {
			s = s + "0" + Integer.toString(this.hours) + ":";
		}

		if (this.minutes > 9) {
			s = s + Integer.toString(this.minutes) + ":";
		} else {
			s = s + "0" + Integer.toString(this.minutes) + ":";
		}

		if (this.seconds > 9) {
			s = s + Integer.toString(this.seconds);
		} else {
			s = s + "0" + Integer.toString(this.seconds);
		}
		return s;
	}

}
