/*
 * Plays named chess sound effects through SoundEffects only while one on/off flag is set; the flag
 * starts from the constructor argument and flips with toggleSound.
 */
package qnext.external.services.chess;

import com.qnext.audio.SoundEffects;

/**
 * Manages all sound effects for the Chess game
 */
public class SoundManager {

    /**
     * The constructor always overwrites this, so the default of true never takes effect.
     */
    private boolean soundOn = true;

    public SoundManager(boolean initialValue) {
        soundOn = initialValue;
    }

    public boolean isSoundOn() {
        return soundOn;
    }

    public void playSoundMove() {
        if (soundOn) {
            SoundEffects.play("qnservice.chess.sound.move");
        }
    }

    public void playSoundWin() {
        if (soundOn) {
            SoundEffects.play("qnservice.chess.sound.win");
        }
    }

    public void playSoundLose() {
        if (soundOn) {
            SoundEffects.play("qnservice.chess.sound.lose");
        }
    }

    public void playSoundGameStart() {
        if (soundOn) {
            SoundEffects.play("qnservice.chess.sound.game_start");
        }
    }

    public void playSoundButtonClick() {
        if (soundOn) {
            SoundEffects.play("qnservice.chess.sound.button_click");
        }
    }

    public void playSoundDraw() {
        if (soundOn) {
            SoundEffects.play("qnservice.chess.sound.draw");
        }
    }

    /**
     * Each call flips the flag; nothing already playing is touched, only later play calls are
     * affected.
     */
    public void toggleSound() {
        soundOn = !soundOn;
    }
}
