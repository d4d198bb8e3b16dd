/*
 * Shows the four-way color picker that appears around the board center, and animates the chosen
 * color. The constructor builds the frame image and one `PickButton` per card color, placed 72
 * units below, right, above and left of the center. `showPicks` reveals them. Either a tap on seat
 * zero or a delayed automatic choice ends in `selectButton`. That hides the other buttons and
 * flies the chosen one to the center. There it shrinks, glows, sets the `SpinCircle` color and
 * finally runs the action chosen for the current round state. All buttons and the frame are
 * static, so the picker is shared by every scene.
 */
package app.pick;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import app.util.ActionUtils;
import app.util.ActorUtils;
import app.util.DelayedActions;
import app.util.SoundManager;
import app.util.WidgetFactory;
import app.ui.ActorBuilder;
import app.ui.ScaleAwareActor;
import game.cards.Card;
import app.game.core.save.SaveData;
import game.match.BattleScreen;
import game.tutorial.TutorialScreen;
import app.game.popup.GameState;
import app.ui.spin.ButtonActor;
import app.ui.spin.SpinEffectPanel;
import app.game.match.MatchScene;

public class PickMenu {
    public static PickMenu instance;
    public static com.badlogic.gdx.scenes.scene2d.ui.Image pickBox;
    /**
     * Copied once when the class loads, so a later change to `BattleScreen.centerPoint` does not
     * move the picker.
     */
    public static float centerX;
    public static float centerY;
    /**
     * Order is bottom, right, top, left. Each slot's index also equals the `CardColor` ordinal the
     * button picks.
     */
    public static PickButton[] buttons = new PickButton[4];
    /**
     * These three actions are assigned by other code. When the chosen one is null, `selectButton`
     * hides the other buttons but leaves the selected one untouched.
     */
    public Runnable showAction;
    public Runnable hideAction;
    public Runnable fallbackAction;
    static {
        Vector2 center = BattleScreen.centerPoint;
        centerX = center.x;
        centerY = center.y;
    }
    public PickMenu() {
        instance = this;
        pickBox = ActorBuilder
                .imageNamed("pick_box")
                .setScaleUniform(0.85F)
                .alignAt(centerX, centerY)
                .unwrap();
        // With y pointing up on a libGDX stage, `centerY - 72` is the bottom slot, which matches
        // `getBottomButton` returning `buttons[0]`.
        Vector2[] offsets = {
                new Vector2(centerX, centerY - 72.0F),
                new Vector2(centerX + 72.0F, centerY),
                new Vector2(centerX, centerY + 72.0F),
                new Vector2(centerX - 72.0F, centerY)
        };
        for (int index = 0; index < buttons.length; index++) {
            // A per-iteration copy is needed because the lambda can only capture an effectively
            // final local.
            int slot = index;
            buttons[index] = new PickButton(
                    Card.CardColor.values()[index],
                    offsets[index],
                    null,
                    () -> onButtonPressed(slot)
            );
        }
    }
    public static void setButtonsEnabled(boolean bottomEnabled, boolean rightEnabled, boolean topEnabled, boolean leftEnabled) {
        getBottomButton().setEnabledState(bottomEnabled);
        getRightButton().setEnabledState(rightEnabled);
        getTopButton().setEnabledState(topEnabled);
        getLeftButton().setEnabledState(leftEnabled);
    }
    public static void setAllEnabled(boolean enabled) {
        for (PickButton button : buttons) {
            button.setEnabledState(enabled);
        }
    }
    public static void addTo(ScaleAwareActor parent) {
        // Creates the picker lazily on first use. Calling this again re-adds the same static
        // actors to the new parent.
        if (instance == null) new PickMenu();
        parent.addActor(pickBox);
        for (PickButton button : buttons) {
            parent.addActor(button);
        }
    }
    public static float getCenterX() { return centerX; }
    public static float getCenterY() { return centerY; }
    public static PickButton getBottomButton() { return buttons[0]; }
    public static PickButton getRightButton() { return buttons[1]; }
    public static PickButton getTopButton() { return buttons[2]; }
    public static PickButton getLeftButton() { return buttons[3]; }
    private void runShowAction() {
        SpinEffectPanel.instance.showAndRun(showAction);
    }
    private void runHideAction() {
        SpinEffectPanel.instance.showAndRun(hideAction);
    }
    /**
     * Taps are ignored during the tutorial and whenever `SaveData.coins` is not zero. All buttons
     * are disabled at once so a second tap cannot start another selection.
     */
    private void onButtonPressed(int index) {
        if (TutorialScreen.tutorialRunning) return;
        if (SaveData.coins != 0) return;
        setAllEnabled(false);
        // Only in challenge mode with exactly 4 pending effects: a +4 card runs `showAction`
        // through `SpinEffectPanel`, and a +4 target runs `showAction` directly.
        if (GameState.icons.isChallenge() && SpinEffectPanel.pendingCount == 4) {
            if (BattleScreen.instance.activeRoundView.cardData.isPlus4()) {
                selectButton(index, () -> runShowAction());
                return;
            }
            if (BattleScreen.instance.activeRoundView.cardData.isPlus4Target()) {
                selectButton(index, showAction);
                return;
            }
        }
        // Outside that case a +4 target runs `hideAction` through `SpinEffectPanel`. Any other
        // card uses the action from `resolveAction`.
        if (BattleScreen.instance.activeRoundView.cardData.isPlus4Target()) {
            selectButton(index, () -> runHideAction());
            return;
        }
        selectButton(index, resolveAction());
    }
    /**
     * Starts from a random color 0 to 3, then takes the color of the first hand card whose color
     * byte is in 0..3. For example, a hand of a wild card and then a green card picks green's
     * index. Only a hand with no colored card keeps the random choice.
     */
    private void scheduleWhenReady(MatchScene scene, Runnable action) {
        int chosen = ActorUtils.randomInt(0, 3);
        for (ButtonActor card : scene.controller.cards) {
            if (card.cardData.color >= 0 && card.cardData.color <= 3) {
                chosen = card.cardData.color;
                break;
            }
        }
        selectButton(chosen, action);
    }
    /**
     * Checked in order: while spinning, the default spin effect plays. A locked battle awaiting a
     * choice uses `fallbackAction`. A locked battle on a card that is not a wild shield deals one
     * card. Every other state simply advances the turn.
     */
    public Runnable resolveAction() {
        if (SpinEffectPanel.isSpinning) {
            return () -> SpinEffectPanel.instance.playDefault();
        }
        BattleScreen battle = BattleScreen.instance;
        if (battle.locked) {
            if (battle.awaitingChoice) {
                return fallbackAction;
            }
            if (!battle.activeRoundView.cardData.isWildShield()) {
                return () -> BattleScreen.instance.dealCard(1);
            }
        }
        return () -> BattleScreen.instance.advanceTurn();
    }
    /**
     * Hides the frame and fades out every button except the selected one. The selected button
     * animates to the center only when an action is given.
     */
    public void selectButton(int selected, Runnable action) {
        pickBox.setVisible(false);
        for (PickButton button : buttons) {
            if (button.index != selected) {
                PickButton.hideButton(button);
            }
        }
        if (action != null) {
            PickButton.showButton(buttons[selected], action);
        }
    }
    /**
     * Clears running animations and re-enables touch so the buttons can be shown again from a
     * clean state.
     */
    public void resetButtons() {
        pickBox.setVisible(false);
        for (com.badlogic.gdx.scenes.scene2d.Actor button : buttons) {
            button.clearActions();
            button.setVisible(false);
            button.setTouchable(Touchable.enabled);
        }
    }
    /**
     * Each button is reset to its home slot and faded in. Only seat zero can tap them.
     */
    public void showPicks(MatchScene scene, Runnable action) {
        SoundManager.playPick();
        pickBox.setVisible(true);
        for (PickButton button : buttons) {
            PickButton.activateButton(button);
        }
        setAllEnabled(scene.isSeatZero());
        // When `isNotLastTurn` holds, a color is also chosen automatically one second later for
        // this scene.
        if (scene.isNotLastTurn()) {
            DelayedActions.addDelayedRunnable(scene, 1.0F, () -> scheduleWhenReady(scene, action));
        }
    }
    /**
     * Removes every listener except the first one. It walks backwards so removing an entry does
     * not shift the indices still to be visited.
     */
    public static void trimSlots(PickButton button) {
        for (int index = button.getListeners().size - 1; index >= 1; index--) {
            button.getListeners().removeIndex(index);
        }
    }
    /**
     * One color button. `pickImage` is the visible icon, and `body` is a smaller invisible child
     * that receives clicks. `index` selects the glow color, the icon name and the circle color.
     */
    public static class PickButton extends ScaleAwareActor {
        /**
         * Indexed by the button's `index`. `styleAlt` is used in flip mode while the battle is
         * replaying.
         */
        public static com.badlogic.gdx.graphics.Color[] styleNormal = {com.badlogic.gdx.graphics.Color.BLUE, com.badlogic.gdx.graphics.Color.GREEN, com.badlogic.gdx.graphics.Color.YELLOW, com.badlogic.gdx.graphics.Color.RED};
        public static com.badlogic.gdx.graphics.Color[] styleAlt = {com.badlogic.gdx.graphics.Color.CYAN, com.badlogic.gdx.graphics.Color.PURPLE, com.badlogic.gdx.graphics.Color.ORANGE, com.badlogic.gdx.graphics.Color.PINK};
        public com.badlogic.gdx.scenes.scene2d.Actor body;
        public float scale = 0.85F;
        public com.badlogic.gdx.scenes.scene2d.ui.Image pickImage;
        public Vector2 position;
        public int index;
        public static void hideButton(PickButton button) {
            button.animateHide();
        }
        public static void showButton(PickButton button, Runnable action) {
            button.animateShow(action);
        }
        public static void activateButton(PickButton button) {
            button.animateSelect();
        }
        private void onHideDone() {
            setVisible(false);
        }
        /**
         * After the show animation the button is hidden and put back at scale 1 in its home slot,
         * ready for the next `animateSelect`.
         */
        private void onShowDone() {
            setVisible(false);
            setScale(1.0F);
            Vector2 pos = position;
            setPosition(pos.x, pos.y, 1);
        }
        private void runAfterTap(Runnable action) {
            playTapSound(action);
        }
        /**
         * The glow is created at the board center on the button's parent. It grows to 1.3 and
         * fades over one second, then removes itself. The run step inside the parallel fires at
         * the start, so the action runs as the glow begins.
         */
        private void playGlow(Runnable action) {
            com.badlogic.gdx.scenes.scene2d.Actor glow = WidgetFactory.createIcon(
                    "effect_white_glow", PickMenu.getCenterX(), PickMenu.getCenterY(), 1, (ScaleAwareActor) getParent()
            );
            ActorUtils.setPositionX(glow, 0.5F);
            if (GameState.isFlip() && BattleScreen.instance.replaying) {
                glow.setColor(styleAlt[index]);
            } else {
                glow.setColor(styleNormal[index]);
            }
            glow.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(
                    com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel(
                            com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo(1.3F, 1.3F, 1.0F),
                            com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut(1.0F),
                            com.badlogic.gdx.scenes.scene2d.actions.Actions.run(() -> runAfterTap(action))
                    ),
                    com.badlogic.gdx.scenes.scene2d.actions.Actions.removeActor()
            ));
        }
        /**
         * Records this button's index as the circle's `lastIndex`, sets the circle color, and then
         * runs the action when it is present.
         */
        public final void playTapSound(Runnable action) {
            SpinCircle spin = SpinCircle.instance;
            spin.setActive(spin.lastIndex = index);
            ActorUtils.runIfPresent(action);
        }
        public final void animateHide() {
            addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(
                    com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut(0.2F),
                    com.badlogic.gdx.scenes.scene2d.actions.Actions.run(() -> onHideDone())
            ));
        }
        /**
         * The button first moves to the center over 0.7 seconds. Then two things start together: a
         * branch that shrinks it to 0 in 0.4 seconds while fading it out over 1 second and playing
         * the color-change sound, and the glow. `onShowDone` runs only after that one-second fade
         * ends.
         */
        public final void animateShow(Runnable action) {
            addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(
                    com.badlogic.gdx.scenes.scene2d.actions.Actions.moveToAligned(PickMenu.getCenterX(), PickMenu.getCenterY(), 1, 0.7F, Interpolation.pow4Out),
                    com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel(
                            com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(
                                    com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel(
                                            com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo(0.0F, 0.0F, 0.4F),
                                            com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut(1.0F),
                                            com.badlogic.gdx.scenes.scene2d.actions.Actions.run(() -> SoundManager.playColorChange())
                                    ),
                                    com.badlogic.gdx.scenes.scene2d.actions.Actions.run(() -> onShowDone())
                            ),
                            com.badlogic.gdx.scenes.scene2d.actions.Actions.run(() -> playGlow(action))
                    )
            ));
        }
        public void setEnabledState(boolean enabled) {
            // Only the inner `body` actor changes touchability, because it is the actor with the
            // click listener.
            body.setTouchable(enabled ? Touchable.enabled : Touchable.disabled);
        }
        /**
         * Clearing actions first stops any hide or show animation still running before the button
         * fades in from alpha 0 at its home slot. In flip replay mode the icon is switched to the
         * symbol image for this index, otherwise to the color image.
         */
        public final void animateSelect() {
            setVisible(true);
            clearActions();
            getColor().a = 0.0F;
            Vector2 pos = position;
            setPosition(pos.x, pos.y, 1);
            setScale(1.0F);
            addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn(0.2F));
            if (GameState.isFlip() && BattleScreen.instance.replaying) {
                ActorUtils.addSoundActor(pickImage, "pick_color_" + Card.CardSymbol.values()[index]);
                ActorUtils.scaleActor(pickImage, scale);
                pickImage.setOrigin(1);
            } else {
                ActorUtils.addSoundActor(pickImage, "pick_color_" + Card.CardColor.values()[index]);
                ActorUtils.scaleActor(pickImage, scale);
                pickImage.setOrigin(1);
            }
        }
        /**
         * The button is a square as wide as the icon. The click area is 80% of the icon's size and
         * centered on it. The icon and body are re-centered after the button's own size is set,
         * because their earlier placement used the pre-size bounds.
         */
        public PickButton(Card.CardColor color, Vector2 pos, ScaleAwareActor parent, Runnable action) {
            if (parent != null) parent.addActor(this);
            position = pos;
            index = color.ordinal();
            pickImage = WidgetFactory.createIcon(
                    "pick_color_" + color.name(), 0.0F, 0.0F, 1, this
            );
            ActorUtils.scaleActor(pickImage, scale);
            body = new com.badlogic.gdx.scenes.scene2d.Actor();
            ActorUtils.placeActorWith(
                    body,
                    pickImage.getX(1),
                    pickImage.getY(1),
                    1,
                    pickImage.getWidth() * 0.8F,
                    pickImage.getHeight() * 0.8F,
                    this
            );
            ActorUtils.setScaleAll(body, 45.0F);
            ActorUtils.placeActorWith(
                    this,
                    pos.x,
                    pos.y,
                    1,
                    pickImage.getWidth(),
                    pickImage.getWidth(),
                    parent
            );
            setOrigin(1);
            setVisible(false);
            pickImage.setPosition(getWidth() / 2.0F, getHeight() / 2.0F, 1);
            body.setPosition(pickImage.getX(1), pickImage.getY(1), 1);
            ActionUtils.onClickThen(body, action);
        }
    }
}
