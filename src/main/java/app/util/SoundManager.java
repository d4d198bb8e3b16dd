/*
 * Plays the game's sound effects and music by asset name, branching on platform: on WebGL through
 * H5 calls with the asset path from GameAssets, elsewhere through libGDX Sound and Music objects.
 * Mute state is read per SoundType from Prefs, and most play methods return early when their type
 * is muted. On desktop every type counts as muted. The looping spin sound is held separately in
 * music, with musicPlaying tracking it, so off WebGL playSpinMusic has to run before pauseSfx,
 * playSpinSfx or stopSpinSound can use it.
 */
package app.util;

import game.base.H5;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import app.loader.GameAssets;

import static app.util.ActorUtils.addSoundActor;
import static app.util.ActorUtils.randomInt;
import static app.util.Platform.isDesktop;
import static app.util.Platform.isWebGL;
import static app.util.SafeRunner.runOrLogError;

public class SoundManager {

    public static String musicName = "ms_Music";
    public static String spinSound = "sfx_Spin2";

    public static Music music;
    /**
     * Set by playSpinMusic and cleared by stopSpinSound; playSpinSfx plays without setting it.
     */
    public static boolean musicPlaying;

    public static void playOpenGift() {
        SoundManager.playSound("sfx_OpenGift");
    }

    public static void playPick() {
        SoundManager.playSound("sfx_Pick");
    }

    public static void playPlus() {
        playSound("sfx_Plus");
    }

    public static void playClick() {
        playSound("sfx_Click");
    }

    public static void playReverse() {
        playSound("sfx_Reverse");
    }

    public static void playSkip() {
        playSound("sfx_Skip");
    }

    public static void playSmile() {
        playSound("sfx_Smile");
    }

    public static void playPlusRandom() {
        // randomInt is inclusive, so 0..20 gives 11 even values for sfx_Plus2 against 10 odd ones
        // for sfx_Plus4.
        playSound("sfx_Plus" + (randomInt(0, 20) % 2 == 0 ? 2 : 4));
    }

    public static void playSpin() {
        playSound("sfx_Spin");
    }

    public static void playUno() {
        playSound("sfx_Uno");
    }

    public static void playOhYeah() {
        SoundManager.playSound("oh_yeah_" + randomInt(0, 3));
    }

    public static void pauseSfx() {
        if (isWebGL()) {
            H5.pauseSound(GameAssets.getAssetPath(spinSound));
        } else
            music.pause();
    }

    public static void stopSpinSound() {
        // When sound is muted and the spin sound is not playing, the stop is skipped.
        if(isMuted(SoundType.sound) && !musicPlaying)
            return;

        // Exceptions are caught by runOrLogError; if the stop throws, musicPlaying stays as it
        // was.
        runOrLogError(() -> {
            if (isWebGL())
                H5.stopSound(GameAssets.getAssetPath(spinSound));
            else
                music.stop();

            musicPlaying = false;
        }, "Music: " + spinSound);
    }

    public static void toggleSound(Image checkBox, SoundType soundType) {
        // The stored flag means muted and defaults to false, so writing its inverse toggles it;
        // the checkbox image then switches to the audioOff or audioOn region at that region's
        // size.
        Prefs.putBoolean(soundType.name(), !isMuted(soundType));
        addSoundActor(checkBox, getToggleLabel(soundType));

        // Only the music type has playback to start or stop right away.
        if (soundType != SoundType.music)
            return;

        if (isMuted(soundType)) {
            if (isWebGL())
                H5.stopAllSound();
            else
                GameAssets.getMusic(musicName).stop();
        } else {
            playMusic();
        }
    }

    public static boolean isMuted(SoundType soundType) {
        // Desktop ignores the stored setting and always reports muted, so no sound or music plays
        // there.
        if (isDesktop())
            return true;
        return Prefs.getBoolean(soundType.name(), false);
    }

    public static String getToggleLabel(SoundType soundType) {
        return isMuted(soundType) ? "audioOff" : "audioOn";
    }

    public static void playMusic() {
        playMusicTrack(musicName);
    }

    public static void pauseMusic() {
        // Only WebGL pauses here; on other platforms the call does nothing, as does resumeMusic.
        if(!isWebGL()) return;
        H5.pauseSound(GameAssets.getAssetPath(musicName));
        H5.pauseSound(GameAssets.getAssetPath(spinSound));
    }

    public static void resumeMusic() {
        if(!isWebGL()) return;
        H5.playMusic(GameAssets.getAssetPath(musicName));
    }

    public static void playMusicTrack(String name) {
        playMusicTrackAt(name, 1);
    }

    public static void playMusicTrackAt(String name, float volume) {
        if(isMuted(SoundType.music))
            return;

        if (!isWebGL()) {
            Music music = GameAssets.getMusic(name);
            // The track loops, and its volume is set after playback starts.
            music.setLooping(true);
            music.play();
            music.setVolume(volume);
        }else
            H5.playMusic(GameAssets.getAssetPath(name));
    }

    public static void playSound(String soundFile) {
        playSoundAt(soundFile, 1);
    }

    public static void playSoundAt(String soundFile, float volume) {
        if(isMuted(SoundType.sound))
            return;

        if(!isWebGL())
            GameAssets.getSound(soundFile).play(volume);
        else
            H5.playSound(GameAssets.getAssetPath(soundFile));
    }

    public static void playSpinSfx() {
        if(isMuted(SoundType.sound))
            return;

        if (isWebGL()) {
            H5.playSound(GameAssets.getAssetPath(spinSound));
        } else
            music.play();
    }

    public static void playSpinMusic() {
        // The spin Music is loaded before the mute check, so pauseSfx and stopSpinSound have an
        // instance off WebGL even while sound is muted.
        if (!isWebGL() && music == null)
                music = GameAssets.getMusic(spinSound);

        if(isMuted(SoundType.sound))
            return;

        runOrLogError(()->{
            if (isWebGL())
                H5.playSound(GameAssets.getAssetPath(spinSound));
            else
                music.play();

            musicPlaying = true;
        }, "Music: " + spinSound);
    }

    public static void playCardFlip() {
        playSound("sfx_CardFlip");
    }

    public static void playDraw() {
        playSound("sfx_CardOpenPackage1");
    }

    public static void playCardOpenPackage2() {
        playSound("sfx_CardOpenPackage2");
    }

    public static void playCardPlace() {
        // randomInt(1, 4) picks one of sfx_CardPlace1 to sfx_CardPlace4; the other random names
        // work the same way, e.g. oh_no_0 to oh_no_6.
        playSound("sfx_CardPlace" + randomInt(1, 4));
    }

    public static void playChangeCard() {
        playSound("sfx_ChangeCard");
    }

    public static void playCoin() {
        playSound("sfx_Coin");
    }

    public static void playCoin2() {
        playSound("sfx_Coin2");
    }

    public static void playColorChange() {
        playSound("sfx_ColorChange");
    }

    public static void playWinOrLose(boolean b) {
        playSound(b ? "sfx_Win" : "sfx_Lose");
    }

    public static void playFinish() {
        playSound("sfx_Finish" + randomInt(0, 1));
    }

    public static void playHighFive() {
        playSound("sfx_HighFive");
    }

    public static void playOhNo() {
        playSound("oh_no_" + randomInt(0, 6));
    }

    public enum SoundType {
        sound, music, vibrate
    }
}
