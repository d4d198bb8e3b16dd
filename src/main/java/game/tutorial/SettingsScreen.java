/*
 * Builds a settings dialog as a column of buttons in optionsGroup. Music and sound toggles come
 * first, then buttons chosen by ScreenMode. Each regular button closes the dialog before running
 * its action, which may be null; the gameplay quit button keeps the dialog open while its action
 * runs. Every new dialog overwrites instance, and nothing here clears it.
 */
package game.tutorial;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import app.game.ButtonFactory;
import app.game.Textures;
import app.game.popup.GameState;
import app.screens.extra.LanguagePopup;
import app.screens.extra.MenuScreen;
import app.screens.game.ReviveDialog;
import app.strings.Messages;
import app.ui.ActorBuilder;
import app.ui.ScaleAwareActor;
import app.util.ActionUtils;
import app.util.ActorUtils;
import app.util.BaseDialog;
import app.util.SoundManager;
import app.util.WidgetFactory;
import app.game.core.save.SaveData;

public class SettingsScreen extends BaseDialog {
    public static SettingsScreen instance;

    public Table optionsGroup;
    public Actor musicToggle;

    public enum ScreenMode {Menu, GamePlay, Tutorial}
    /**
     * The dialog is reachable afterwards only through instance, set in the constructor.
     */
    public static void show(ScreenMode mode) { new SettingsScreen(mode).reportEvent("Setting"); }

    public SettingsScreen(ScreenMode mode) {
        instance = this;

        optionsGroup = ActorBuilder.empty()
                .addTo(content).center().positionY(70f)
                .unwrap();
        optionsGroup.center();

        // Keeps the toggle button's first child as musicToggle; the sound toggle's button is not
        // kept.
        musicToggle = addToggle(Messages.music.toString(), SoundManager.SoundType.music)
                .getChild(0);
        addToggle(Messages.sound.toString(), SoundManager.SoundType.sound);

        switch (mode) {
            case Menu:
                addButton(Messages.language.toString(), Textures.btRed, () -> LanguagePopup.open());
                addButton(Messages.howToPlay.toString(), Textures.btRed, () -> TutorialScreen.startTutorial());
                // A null action still closes the dialog, so Back only closes it.
                addButton(Messages.back.toString(), Textures.btRed, null);
                break;

            case GamePlay:
                // hideFirst is false, so this dialog stays open while the revive popup is shown.
                addButtonWithAction(Messages.quit.toString(), Textures.btRed, false, () -> ReviveDialog.showRevivePopup());

                addButton(Messages.resume.toString(), Textures.btGreen, () -> {
                    // flipUnlocked is not part of the saved snapshot. The spin sound plays again
                    // only if the offline, spin and music condition that paused it still holds.
                    SaveData.flipUnlocked = true;
                    if (GameState.isOffline() && GameState.isSpin() && SoundManager.musicPlaying) SoundManager.playSpinSfx();
                });
                // Runs while the dialog is being built, so the spin sound pauses as soon as
                // settings open during offline spin play with music playing.
                if (GameState.isOffline() && GameState.isSpin() && SoundManager.musicPlaying) SoundManager.pauseSfx();
                break;

            case Tutorial:
                addButton(Messages.skipTutorial.toString(), Textures.btRed, () -> {
                    // Requires TutorialScreen.instance to be set, since hide is called on it
                    // directly before the menu is shown.
                    TutorialScreen.instance.hide();
                    MenuScreen.show3();
                });
                addButton(Messages.continueGame.toString(), Textures.btGreen, null);
                break;
        }
    }

    private void closeThenRun(boolean close, Runnable r) {
        // Hiding comes first, so an action that opens another dialog runs after this one is
        // closed.
        if (close) hide();
        ActorUtils.runIfPresent(r);
    }

    public final ScaleAwareActor addButton(String txt, String skin, Runnable action) {
        return addButtonWithAction(txt, skin, true, action);
    }

    // hideFirst closes this dialog before the action runs.
    public final ScaleAwareActor addButtonWithAction(String txt, String skin, boolean hideFirst, Runnable action) {
        ScaleAwareActor btn = ButtonFactory.buildClickableButton(
                txt, skin, 0, 0, 2.2f, 1.2f, null,
                () -> closeThenRun(hideFirst, action));
        optionsGroup.add(btn).space(15).row();
        return btn;
    }

    public final ScaleAwareActor addToggle(String txt, SoundManager.SoundType type) {
        ScaleAwareActor btn = addButton(txt, Textures.btRed, null);
        // Removes the listeners the button was built with, so the press is handled only by the
        // action added below and does not close the dialog.
        btn.clearListeners();

        // Anchored 15 left of the first child's right edge (Align 16) and at its vertical center
        // (Align 1).
        Image l = WidgetFactory.createIcon(
                SoundManager.getToggleLabel(type),
                btn.getChild(0).getX(16) - 15,
                btn.getChild(0).getY(1),
                16,
                btn
        );
        // toggleSound receives the icon together with the sound type on each full press.
        ActionUtils.addFullPressAction(btn, () -> SoundManager.toggleSound(l, type));
        return btn;
    }
}
