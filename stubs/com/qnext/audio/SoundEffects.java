// Plain stand-in for the host messenger client (whose code can't be had), written for this plug-in.
package com.qnext.audio;

/** Plays the host's sound effects; this stand-in has no sounds and writes the effect's id to the log. */
public final class SoundEffects {
    private SoundEffects() {
    }

    public static void play(String id) {
        System.err.println("sound: " + id);
    }
}
