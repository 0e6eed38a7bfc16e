/*
 * Hash key pairing an int value with a color code; keys are equal only when both fields match.
 */
package qnext.external.services.chess.com.model;

final class ColorKey {
	private int value;
	private byte color;

	public ColorKey(int value, byte color) {
		this.value = value;
		this.color = color;
	}

	@Override
	public final boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}

		if (! (obj instanceof ColorKey)) {
			return false;
		}

		if (value != ((ColorKey) obj).value) {
			return false;
		}

		if (color != ((ColorKey) obj).color) {
			return false;
		}

		return true;
	}

	@Override
	public final int hashCode() {
		// Value 3 with white gives (3 << 2) + 1 = 13. Every non-white color adds 2.
		return (value << 2) + ((color == 1) ? 1 : 2);
	}

	@Override
	public final String toString() {
		// Any color other than 1 prints as Black.
		return "(" + value + "," + 
			((color == 1) ? "White" : "Black") +
			")";
	}

	public final int getValue() {
		return value;
	}

	public final byte getColor() {
		return color;
	}
}
