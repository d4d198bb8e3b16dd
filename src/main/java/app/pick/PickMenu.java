package app.pick;

import i.b.a.w.f_2;
import i.b.a.w.m_2;
import i.b.a.y.a.i_2;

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

/**
 * Four-button color picker centered on the battle screen. Its state is static, so each new
 * PickMenu replaces the shared instance, box and buttons.
 */
public class PickMenu {
    public static PickMenu instance;
    public static i.b.a.y.a.k.d pickBox;
    public static float centerX;
    public static float centerY;
    public static PickButton[] buttons = new PickButton[4];
    public Runnable showAction;
    public Runnable hideAction;
    public Runnable fallbackAction;
    static {
        // The center is copied once, when the class loads. Later changes to
        // BattleScreen.centerPoint do not move the picker.
        m_2 center = BattleScreen.centerPoint;
        centerX = center.d;
        centerY = center.f;
    }
    public PickMenu() {
        instance = this;
        pickBox = (i.b.a.y.a.k.d) ActorBuilder
                .imageNamed("pick_box")
                .setScaleUniform(0.85F)
                .alignAt(centerX, centerY)
                .unwrap();
        // Each button sits 72 units from the center, in the order bottom, right, top, left. The
        // getters below and setButtonsEnabled rely on this order. For example, a center of (400,
        // 240) gives (400, 168), (472, 240), (400, 312) and (328, 240).
        m_2[] offsets = {
                new m_2(centerX, centerY - 72.0F),
                new m_2(centerX + 72.0F, centerY),
                new m_2(centerX, centerY + 72.0F),
                new m_2(centerX - 72.0F, centerY)
        };
        for (int index = 0; index < buttons.length; index++) {
            // The lambda needs an effectively final copy of the loop index.
            int slot = index;
            // Each button takes its index from the color ordinal. That makes button.index equal
            // its array slot, which selectButton depends on.
            buttons[index] = new PickButton(
                    Card.CardColor.values()[index],
                    offsets[index],
                    null,
                    () -> onButtonPressed(slot)
            );
        }
    }
    /**
     * The arguments follow the array slots 0 to 3.
     */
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
    /**
     * Builds the menu on first use. A later call adds the same actors to another parent.
     */
    public static void addTo(ScaleAwareActor parent) {
        if (instance == null) new PickMenu();
        parent.H0(pickBox);
        for (PickButton button : buttons) {
            parent.H0(button);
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
     * Presses are ignored while the tutorial runs or while SaveData.coins is nonzero. All buttons
     * are disabled before anything else so a second tap cannot start another selection. The checks
     * run in this order: challenge cases first, then the plus-four target, then resolveAction.
     */
    private void onButtonPressed(int index) {
        if (TutorialScreen.tutorialRunning) return;
        if (SaveData.coins != 0) return;
        setAllEnabled(false);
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
        if (BattleScreen.instance.activeRoundView.cardData.isPlus4Target()) {
            selectButton(index, () -> runHideAction());
            return;
        }
        selectButton(index, resolveAction());
    }
    /**
     * Picks a color for an automatic choice. It uses the first hand card whose color is 0 to 3. If
     * no card has such a color, it keeps ActorUtils.randomInt(0, 3).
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
     * Priority order: a running spin effect first, then a locked battle, then a normal turn
     * advance. A locked battle that is awaiting a choice returns fallbackAction, which may be
     * null.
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
     * Hides every button except the selected one. The selected button animates only when the
     * action is non-null; with a null action it stays as it is.
     */
    public void selectButton(int selected, Runnable action) {
        pickBox.A0(false);
        for (PickButton button : buttons) {
            if (button.index != selected) {
                PickButton.hideButton(button);
            }
        }
        if (action != null) {
            PickButton.showButton(buttons[selected], action);
        }
    }
    public void resetButtons() {
        pickBox.A0(false);
        for (i.b.a.y.a.b button : buttons) {
            button.n();
            button.A0(false);
            button.y0(i_2.enabled);
        }
    }
    /**
     * Only seat zero can press buttons. When scene.isNotLastTurn() is true, a color is chosen
     * automatically after one second.
     */
    public void showPicks(MatchScene scene, Runnable action) {
        SoundManager.playPick();
        pickBox.A0(true);
        for (PickButton button : buttons) {
            PickButton.activateButton(button);
        }
        setAllEnabled(scene.isSeatZero());
        if (scene.isNotLastTurn()) {
            DelayedActions.addDelayedRunnable(scene, 1.0F, () -> scheduleWhenReady(scene, action));
        }
    }
    /**
     * Removes entries from the end until only the first remains. An empty or single-entry
     * collection is left unchanged.
     */
    public static void trimSlots(PickButton button) {
        for (int index = button.z().size - 1; index >= 1; index--) {
            button.z().removeIndex(index);
        }
    }
    /**
     * A single color choice. Its index selects the entries in styleNormal and styleAlt and the
     * circle frame shown on SpinCircle.
     */
    public static class PickButton extends ScaleAwareActor {
        /**
         * Both style tables need one entry per button, indexed by button index 0 to 3.
         */
        public static i.b.a.u.b[] styleNormal = {i.b.a.u.b.h, i.b.a.u.b.o, i.b.a.u.b.t, i.b.a.u.b.A};
        public static i.b.a.u.b[] styleAlt = {i.b.a.u.b.m, i.b.a.u.b.G, i.b.a.u.b.w, i.b.a.u.b.E};
        public i.b.a.y.a.b body;
        public float scale = 0.85F;
        public i.b.a.y.a.k.d pickImage;
        public m_2 position;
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
            A0(false);
        }
        /**
         * Returns the button to scale 1 and its own slot so the next showPicks starts from the
         * layout position.
         */
        private void onShowDone() {
            A0(false);
            t0(1.0F);
            m_2 pos = position;
            r0(pos.d, pos.f, 1);
        }
        private void runAfterTap(Runnable action) {
            playTapSound(action);
        }
        /**
         * The glow is placed at the picker center. Flip-mode replays use styleAlt, which matches
         * the CardSymbol images chosen in animateSelect.
         */
        private void playGlow(Runnable action) {
            i.b.a.y.a.b glow = WidgetFactory.createIcon(
                    "effect_white_glow", PickMenu.getCenterX(), PickMenu.getCenterY(), 1, (ScaleAwareActor) D()
            );
            ActorUtils.setPositionX(glow, 0.5F);
            if (GameState.isFlip() && BattleScreen.instance.replaying) {
                glow.k0(styleAlt[index]);
            } else {
                glow.k0(styleNormal[index]);
            }
            glow.j(i.b.a.y.a.j.a.F(
                    i.b.a.y.a.j.a.r(
                            i.b.a.y.a.j.a.C(1.3F, 1.3F, 1.0F),
                            i.b.a.y.a.j.a.i(1.0F),
                            i.b.a.y.a.j.a.z(() -> runAfterTap(action))
                    ),
                    i.b.a.y.a.j.a.t()
            ));
        }
        /**
         * Stores the index in lastIndex before setActive runs, so lastIndex changes even when
         * setActive rejects the index. The action runs afterwards.
         */
        public final void playTapSound(Runnable action) {
            SpinCircle spin = SpinCircle.instance;
            spin.setActive(spin.lastIndex = index);
            ActorUtils.runIfPresent(action);
        }
        public final void animateHide() {
            j(i.b.a.y.a.j.a.F(
                    i.b.a.y.a.j.a.i(0.2F),
                    i.b.a.y.a.j.a.z(() -> onHideDone())
            ));
        }
        /**
         * The action passed in is never run here directly. It reaches playGlow and runs only from
         * the glow's end callback, through playTapSound.
         */
        public final void animateShow(Runnable action) {
            j(i.b.a.y.a.j.a.F(
                    i.b.a.y.a.j.a.o(PickMenu.getCenterX(), PickMenu.getCenterY(), 1, 0.7F, f_2.t),
                    i.b.a.y.a.j.a.q(
                            i.b.a.y.a.j.a.F(
                                    i.b.a.y.a.j.a.r(
                                            i.b.a.y.a.j.a.C(0.0F, 0.0F, 0.4F),
                                            i.b.a.y.a.j.a.i(1.0F),
                                            i.b.a.y.a.j.a.z(() -> SoundManager.playColorChange())
                                    ),
                                    i.b.a.y.a.j.a.z(() -> onShowDone())
                            ),
                            i.b.a.y.a.j.a.z(() -> playGlow(action))
                    )
            ));
        }
        /**
         * Changes only body, the click area created in the constructor.
         */
        public void setEnabledState(boolean enabled) {
            body.y0(enabled ? i_2.enabled : i_2.disabled);
        }
        public final void animateSelect() {
            A0(true);
            n();
            w().M = 0.0F;
            m_2 pos = position;
            r0(pos.d, pos.f, 1);
            t0(1.0F);
            j(i.b.a.y.a.j.a.h(0.2F));
            // Flip-mode replays use CardSymbol names and all other cases use CardColor names. The
            // index must be valid for both enums.
            if (GameState.isFlip() && BattleScreen.instance.replaying) {
                ActorUtils.addSoundActor(pickImage, "pick_color_" + Card.CardSymbol.values()[index]);
                ActorUtils.scaleActor(pickImage, scale);
                pickImage.o0(1);
            } else {
                ActorUtils.addSoundActor(pickImage, "pick_color_" + Card.CardColor.values()[index]);
                ActorUtils.scaleActor(pickImage, scale);
                pickImage.o0(1);
            }
        }
        /**
         * parent may be null, as PickMenu passes. In that case addTo attaches the button later.
         */
        public PickButton(Card.CardColor color, m_2 pos, ScaleAwareActor parent, Runnable action) {
            if (parent != null) parent.H0(this);
            position = pos;
            index = color.ordinal();
            pickImage = WidgetFactory.createIcon(
                    "pick_color_" + color.name(), 0.0F, 0.0F, 1, this
            );
            ActorUtils.scaleActor(pickImage, scale);
            body = new i.b.a.y.a.b();
            // The click area is 80% of the image size, so taps near the image edge do not trigger
            // the button.
            ActorUtils.placeActorWith(
                    body,
                    pickImage.M(1),
                    pickImage.O(1),
                    1,
                    pickImage.K() * 0.8F,
                    pickImage.y() * 0.8F,
                    this
            );
            ActorUtils.setScaleAll(body, 45.0F);
            // The width is used for both dimensions, so the actor is square.
            ActorUtils.placeActorWith(
                    this,
                    pos.d,
                    pos.f,
                    1,
                    pickImage.K(),
                    pickImage.K(),
                    parent
            );
            o0(1);
            A0(false);
            // Recenters the image and click area after the actor receives its size.
            pickImage.r0(K() / 2.0F, y() / 2.0F, 1);
            body.r0(pickImage.M(1), pickImage.O(1), 1);
            ActionUtils.onClickThen(body, action);
        }
    }
}
