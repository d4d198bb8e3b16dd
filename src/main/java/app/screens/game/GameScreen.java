/*
 * Builds the gameplay dialog from four stacked layers, added in the order bonus, main, ui, hud. On
 * them it places action buttons that call the ChallengeStage and SpinWheelPanel singletons, a
 * settings button, a balance label, and a cost panel with a round clock. Shared singletons such as
 * SpinCircle, the BattleScreen stages, PickMenu, and SpinEffectPanel are attached to the main
 * layer. Each frame, act runs the countdown unless the game is offline and SaveData.flipUnlocked
 * is false. The countdown pauses while the wheel, table, or spin effect is busy, and ends the
 * round through BattleScreen when it reaches zero.
 */
package app.screens.game;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.game.ButtonFactory;
import app.game.PlayerProfile;
import app.game.core.save.SaveData;
import app.game.Textures;
import game.match.BattleScreen;
import app.game.match.ChallengeStage;
import app.game.popup.GameState;
import app.gift.GiftTimer;
import app.pick.PickMenu;
import app.pick.SpinCircle;
import app.strings.Messages;
import app.ui.ActorBuilder;
import app.ui.ScaleAwareActor;
import app.ui.spin.SpinEffectPanel;
import app.ui.spin.SpinWheelPanel;
import app.ui.spin.TableScreen;
import app.util.ActionUtils;
import app.util.ActorUtils;
import app.util.BaseDialog;
import app.util.TextFormat;
import app.util.WidgetFactory;
import game.tutorial.SettingsScreen;

public class GameScreen extends BaseDialog {

    public static GameScreen instance;

    /**
     * Seconds left on the round clock; updateCountdown lowers it and ends the round at zero.
     */
    public float countdown;

    /**
     * Field initialisers run after the superclass constructor, so content already exists when
     * these layers are added; later layers draw above earlier ones.
     */
    public ScaleAwareActor bonusLayer = newLayer();
    public ScaleAwareActor mainLayer = newLayer();
    public ScaleAwareActor uiLayer = newLayer();
    public ScaleAwareActor hudLayer = newLayer();

    public ScaleAwareActor titleLabel;
    public ScaleAwareActor playLabel;
    public ScaleAwareActor extraLabel;
    public Image settingButton;
    public Label coinLabel;

    public Image clockIcon;
    public Label clockLabel;


    /**
     * Picked at class load, so the superclass constructor has a background name; loadBackground
     * then picks again.
     */
    public static String bgName = pickBackground();
    public static int bgIndex;

    public GameScreen() {
        super(bgName);

        loadBackground();
        instance = this;

        titleLabel = ButtonFactory.createCloseButton(Messages.drawCards.toString(),
                screenWidth / 2, screenHeight / 2 - 180, mainLayer,
                () -> ChallengeStage.instance.evaluateBoard());
        playLabel = ButtonFactory.createCloseButton(Messages.pass.toString(),
                screenWidth / 2, titleLabel.getY(1), mainLayer,
                () -> ChallengeStage.instance.endRound());
        extraLabel = ButtonFactory.createCloseButton(Messages.spin.toString(),
                screenWidth / 2, titleLabel.getY(1), mainLayer,
                () -> {
                    // The spin button works only when the coin count is exactly zero.
                    if (SaveData.coins == 0)
                        SpinWheelPanel.instance.spin();
                });

        settingButton = WidgetFactory.createIcon("btSetting", 10, screenHeight - 5,
                10, uiLayer);
        ActionUtils.addFullPressAction(settingButton, () -> {
            // Clearing the flag pauses act for offline games until it is set again.
            SaveData.flipUnlocked = false;
            SettingsScreen.show(SettingsScreen.ScreenMode.GamePlay);
        });
        settingButton.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.enabled);

        // The balance icon is money offline and diamond otherwise; the label is the built button's
        // child at index 2.
        coinLabel = ActorUtils.getActorAt(ButtonFactory.buildButton(PlayerProfile.getBalanceText(), GameState.isOffline() ? Textures.iconMoney : Textures.iconDiamond,
                screenWidth - 10, screenHeight - 5,
                18,
                uiLayer), 2);

        Actor cost = WidgetFactory.createTimedPanel("$" + TextFormat.formatAbbreviated(GameState.getMaxCost()), Textures.btGreen, screenWidth / 2 + 60, settingButton.getY(1), 1,  0.8f, 1,  uiLayer, null);
        // The clock box's right edge sits 50 units left of the cost panel's left edge, and its
        // time label is right-aligned 10 units inside that box.
        Actor clockBG = WidgetFactory.createIcon("boxClock", cost.getX(8) - 50, cost.getY(1), 16, uiLayer);
        clockIcon = WidgetFactory.createIcon("iconClock", clockBG.getX(8) - 7, cost.getY(1), 1, uiLayer);
        clockIcon.setOrigin(1);
        clockLabel = WidgetFactory.createScaledButton("", 16,
                com.badlogic.gdx.graphics.Color.WHITE,  1.1f,
                clockBG.getX(16) - 10, clockBG.getY(1),  16, clockBG.getWidth(), clockBG.getHeight(), uiLayer);

        mainLayer.addActor(SpinCircle.instance);

        BattleScreen.addStages(mainLayer);
        PickMenu.addTo(mainLayer);

        mainLayer.addActor(SpinEffectPanel.instance);

        if (GameState.isSpin()) {
            new SpinWheelPanel(screenWidth / 2, screenHeight / 2 + 200, bonusLayer);
            // The wheel panel is created in spin mode but shown only offline.
            SpinWheelPanel.instance.setVisible(GameState.isOffline());
        }

        if (GameState.isAttack())
            highfiveHand = ActorBuilder.imageNamed("highfive_hand").addTo(mainLayer)
                    .align(1).setSpacing(1.2f).setTransform(false).unwrap();
    }

    /**
     * Stays null unless the screen was built in attack mode.
     */
    public Image highfiveHand;


    public static void open(){
        new GameScreen().reportEvent("GamePlay");
    }

    public static void setCoinText(String text) {
        // Does nothing when no game screen has been built.
        if (instance == null)
            return;
        ActorBuilder.of(instance.coinLabel).fitText(text);
    }

    public final ScaleAwareActor newLayer(){
        ScaleAwareActor layer = new ScaleAwareActor();
        content.addActor(layer);
        return layer;
    }

    private void applyBackground(final boolean isBg) {
        // isBg chooses the Background or Theme constant at bgIndex, and bgName is updated to the
        // shown image.
        ActorUtils.addNamedActor(icon, bgName = "bg_" +
                (isBg ? Background.values()[bgIndex] : Theme.values()[bgIndex]), screenWidth, screenHeight);
    }

    public void loadBackground() {
        bgIndex = ActorUtils.randomInt(0, 2);
        ActorUtils.addNamedActor(icon, bgName = "bg_" + Background.values()[bgIndex], screenWidth, screenHeight);
    }

    public void fadeBackground (final boolean isBg) {
        // Fades out over 0.2 s, swaps the image, then fades back in over 0.2 s.
        icon.addAction( Actions.sequence(
                Actions.fadeOut(0.2f),
                Actions.run(() -> applyBackground(isBg)),
                Actions.fadeIn(0.2f)

        ));
    }

    public void setClockTime(int seconds) {
        clockLabel.setText(GiftTimer.formatTime(seconds));
    }

    public void updateCountdown(float delta) {

        // The clock waits until BattleScreen reports the round started.
        if (!BattleScreen.instance.roundStarted) return;

        if (countdown <= 0f) {
            // At zero, the blink and wobble are stopped and alpha and rotation reset, so the clock
            // shows a steady 0.
            clockLabel.clearActions();
            clockLabel.getColor().a = 1f;
            countdown = 0f;
            setClockTime((int) countdown);

            clockIcon.clearActions();
            clockIcon.setRotation(0f);

            if (GameState.isSpin()){
                // In spin mode the round ends only if the wheel has not spun yet.
                if (!SpinWheelPanel.instance.hasSpun)
                    BattleScreen.instance.finishRound();
            }
            else {
                BattleScreen.instance.finishRound();
            }
            return;
        }
        // The clock pauses while a spin is available, the table is busy, or a spin effect runs.
        if (GameState.isSpin() && SpinWheelPanel.instance.canSpin) return;
        if (TableScreen.instance.isBusy) return;
        if (SpinEffectPanel.busy) return;

        // The value is decremented first, then truncated to whole seconds for display.
        setClockTime((int) (countdown -= delta));

        startClockWarning();
    }

    @Override
    public void act(float delta) {
        try {
            // Any exception from the countdown or the base act is caught and dropped for that
            // frame.
            if (GameState.isOffline() && !SaveData.flipUnlocked)
                return;
            updateCountdown(delta);
            super.act(delta);
        } catch (Exception ignored) {
        }
    }

    public void startClockWarning() {
        // Starts only at 10 s or less and only while the label has no actions, so the looping
        // effects are not stacked each frame. The icon wobbles +10 degrees over 0.1 s, then -10
        // over 0.05 s.
        if (countdown <= 10 && clockLabel.getActions().size == 0) {
            clockLabel.addAction(Actions.forever(Actions.sequence(
                    Actions.alpha(0.2f, 0.3f),
                    Actions.alpha(1f, 0.3f)
            )));
            clockIcon.addAction(Actions.forever(Actions.sequence(
                    Actions.rotateBy(10f, 0.1f),
                    Actions.rotateBy(-10f, 0.05f)
            )));
        }
    }

    public void hidePlayButtons() {
        // Only the draw and pass buttons are hidden; the spin button is left as is.
        titleLabel.setVisible(false);
        playLabel.setVisible(false);
    }

    public void startGame() {
        instance.settingButton.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.enabled);
        BattleScreen.instance.beginMatch();
    }

    public void enableSettings() {
        instance.settingButton.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.enabled);
        BattleScreen.instance.endPlayState();
    }


    public enum Background {
        green,
        blue,
        red
    }

    public enum Theme {
        orange,
        pink,
        purple;
    }

    public static String pickBackground(){
        Background[] values = Background.values();
        // Sets bgIndex as a side effect, so applyBackground later indexes the same slot.
        Background bg = values[bgIndex = ActorUtils.randomInt(0, 2)];
        return "bg_" + bg;
    }
}
