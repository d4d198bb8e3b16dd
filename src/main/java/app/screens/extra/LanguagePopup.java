/*
 * Shows a language chooser: a title label, a frame with one button per entry of
 * LanguageManager.languageNames laid out two per row, and a back button below the frame. Every
 * button built through createButton runs its own action, if any, then hides the popup and opens
 * the settings screen in Menu mode. A language button's action switches the language first, then
 * re-reads the title and back-button texts.
 */
package app.screens.extra;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import app.game.ButtonFactory;
import app.game.Textures;
import app.strings.Messages;
import app.ui.ScaleAwareActor;
import app.util.ActorUtils;
import app.util.BaseDialog;
import app.util.LanguageManager;
import app.util.WidgetFactory;
import game.tutorial.SettingsScreen;

public class LanguagePopup extends BaseDialog {

    public static LanguagePopup instance;

    public ScaleAwareActor titleLabel;

    public LanguagePopup() {
        instance = this;

        // Kept as a local so applyLanguage can re-read its text after a switch.
        Label language = WidgetFactory.createSizedButton(Messages.language.toString(), Color.WHITE, 2, screenWidth / 2, screenHeight / 2 + 400, 1, screenWidth, 300, content);

        Table list = WidgetFactory.createRoundIcon( screenWidth / 2, screenHeight / 2 + 50, 1, screenWidth, 500, content);
        // The action is null, so this button only closes the popup.
        titleLabel = createButton(Messages.back.toString(), list.getX(1), list.getY(4) - 20, 1.15f, content, null);

        for (int i = 0; i < LanguageManager.languageNames.length; i++) {
            // The i-th name is paired with the i-th Language constant, so both lists must be in
            // the same order.
            LanguageManager.Language e = LanguageManager.Language.values()[i];
            addLanguageButton(list, LanguageManager.languageNames[i], () -> {
                applyLanguage(e, language);
            });
        }
    }

    public static void open() {
        new LanguagePopup().reportEvent("Language");
    }

    private void closeThen(Runnable action) {
        // The action runs before hiding, so a language switch is applied before the settings
        // screen is shown.
        ActorUtils.runIfPresent(action);
        hide();
        SettingsScreen.show(SettingsScreen.ScreenMode.Menu);
    }

    public final ScaleAwareActor createButton(String text, float x, float y, float scale, ScaleAwareActor parent, Runnable action) {
        return ButtonFactory.buildClickableButton(text, Textures.btRed, x, y, scale * 2f, scale * 1.2f, parent, () -> closeThen(action));
    }

    public final ScaleAwareActor addLanguageButton(Table list, String btLanguage, Runnable action) {
        ScaleAwareActor actor = createButton(btLanguage, 0, 0, 1, null, action);
        list.add(actor).space(30);

        // The child count includes the button just added, so a row break follows the 2nd, 4th, and
        // later even-numbered buttons.
        if (list.getChildren().size % 2 == 0)
            list.row();

        return actor;
    }

    private void applyLanguage(LanguageManager.Language lang, Label language) {
        LanguageManager.setLanguage(lang);
        language.setText(Messages.language.toString());
        // The back button's label is its second child actor.
        ActorUtils.getSecondActor(titleLabel).setText(Messages.back.toString());
    }

}
