/*
 * Runs one seat's side of a card match: it animates that seat's hand (ButtonActor cards held by
 * controller) and decides after each draw, match or special effect whether to restart the round,
 * advance the turn or show a prompt. Nearly every decision reads shared static state:
 * BattleScreen.instance flags, GameState icons and modes, ThemeHolder.theme, SpinWheelPanel and
 * SpinEffectPanel. evaluateBoard handles a drawn card, and tryPlayMatch hands the result of
 * controller.matchAgainst to checkMatch. The overridden hooks (checkYellowPlayers,
 * checkGreenPlayers, showTargetAnimation, showChooseAnimation) schedule staggered card removals,
 * and only the last removal's callback settles the turn. startRound and act together control
 * whether the effect deck and title label are visible.
 */
package app.game.match;

import com.badlogic.gdx.utils.Array;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import app.ui.ScaleAwareActor;
import app.ui.spin.ButtonActor;
import app.ui.spin.SpinEffectPanel;
import app.ui.spin.SpinWheelPanel;
import app.ui.spin.TableScreen;
import app.util.ActionUtils;
import app.util.ActorUtils;
import app.util.AnimatedActor;
import app.util.DelayedActions;
import app.util.SoundManager;
import app.util.StageManager;
import app.util.WidgetFactory;
import app.screens.game.GameScreen;
import app.game.popup.GameState;
import app.game.Textures;
import app.game.core.save.SaveData;
import app.config.GameConfig;
import app.pick.SpinCircle;
import game.cards.Card;
import game.cards.ThemeHolder;
import game.match.BattleScreen;

import java.util.Iterator;

public class ChallengeStage extends MatchScene {
    /**
     * Set by every constructor call, so it refers to the most recently built scene.
     */
    public static ChallengeStage instance;
    /**
     * Tracks the effect deck's visibility as set by applyMusic. evaluateBoard does nothing while
     * it is false, and act clears it every frame while coins are nonzero.
     */
    public boolean musicEnabled;

    public ChallengeStage(int index, ScaleAwareActor areaTemplate) {
        super(index, areaTemplate);
        this.musicEnabled = false;
        instance = this;
    }

    /**
     * Runs from the flip callback of the last card removed by tryChainSpecial. If one card is left
     * the Uno catch starts, otherwise the turn advances. The landed card waits 0.3s, tints grey
     * over 1s, then starts a 10s fade after a further 7s.
     */
    private void finishRound(final ButtonActor landed) {
        this.queuedAction = () -> {};
        if (this.controller.cards.size == 1) {
            this.startCatchUno();
        } else {
            BattleScreen.instance.advanceTurn();
        }
        landed.addAction(Actions.sequence(Actions.delay(0.3f), Actions.color(Color.GRAY, 1.0f), Actions.delay(7.0f, Actions.fadeOut(10.0f))));
        SpinWheelPanel.instance.setCanSpin(false);
    }

    private void exitToMap() {
        // Moves the battle to the seat that nextIndex returns for this scene's playerIndex.
        BattleScreen.instance.advanceToIndex(BattleScreen.instance.nextIndex(this.playerIndex));
    }

    private void finishWithReward(final ButtonActor from) {
        SoundManager.playCardPlace();
        from.setTouchable(false);
        // The card leaves the hand before its flip so that arrangeCards closes the gap straight
        // away.
        this.controller.removeCardFromHand(from);
        this.controller.arrangeCards();
        from.flipIn(() -> ChallengeStage.this.finishRound(from));
    }

    /**
     * order is the card's 1-based position in the scheduled pile, so only the callback whose order
     * reaches pile.size runs the end logic. For example, with 3 yellow cards only order 3 does.
     * The hand size left after removal picks the outcome: 0 advances the turn, 1 starts the Uno
     * catch, and more moves on to the next seat after 1s. Every card, the last included, gets the
     * grey fade.
     */
    private void celebrateLast(final int order, final Array<ButtonActor> pile, final ButtonActor picked) {
        if (order >= pile.size) {
            for (final ButtonActor card : this.controller.cards) {
                card.toFront();
            }
            this.queuedAction = () -> {};
            final int size = this.controller.cards.size;
            if (size == 0) {
                BattleScreen.instance.advanceTurn();
            } else if (size == 1) {
                this.startCatchUno();
            } else {
                DelayedActions.addDelayedRunnable(this, 1.0f, () -> ChallengeStage.this.exitToMap());
            }
            SpinWheelPanel.instance.setCanSpin(false);
        }
        picked.addAction(Actions.sequence(Actions.delay(0.3f), Actions.color(Color.GRAY, 1.0f), Actions.delay(7.0f, Actions.fadeOut(10.0f))));
    }

    /**
     * Takes a yellow card out of the hand. Its flip callback passes order and pile on so that
     * celebrateLast can tell whether this was the final card.
     */
    private void dismissTile(final ButtonActor tile, final int order, final Array<ButtonActor> pile) {
        SoundManager.playCardPlace();
        tile.setTouchable(false);
        this.controller.removeCardFromHand(tile);
        this.controller.arrangeCards();
        tile.flipIn(() -> ChallengeStage.this.celebrateLast(order, pile, tile));
    }

    /**
     * Handles a chain card that is not the last one: it is removed and faded, and the turn flow is
     * left alone.
     */
    private void dismissOther(final ButtonActor other) {
        SoundManager.playCardPlace();
        other.setTouchable(false);
        this.controller.removeCardFromHand(other);
        this.controller.arrangeCards();
        other.flipIn(() -> other.addAction(Actions.sequence(Actions.delay(0.3f), Actions.color(Color.GRAY, 1.0f), Actions.delay(7.0f, Actions.fadeOut(10.0f)))));
    }

    /**
     * Staggers removals by 0.5s per card, so 3 cards fire at 0.5s, 1.0s and 1.5s. order is copied
     * into a final local so that each lambda keeps its own value.
     */
    private void flashYellowCards(final Array<ButtonActor> yellowCards) {
        int i = 0;
        for (final ButtonActor yc : yellowCards) {
            final int order = ++i;
            DelayedActions.addDelayedRunnable(this, i * 0.5f, () -> ChallengeStage.this.dismissTile(yc, order, yellowCards));
        }
    }

    /**
     * Hands the surprise array to the base showHighFive, which this class overrides only to build
     * the button. It then plays the skip effect on the button and removes the button at once.
     */
    private void onHighFivePressed(final Array<Integer> surprise, final Image btn) {
        super.showHighFive(surprise);
        new AnimatedActor(Textures.effSkip).setPositionOf(btn).play().attachTo(btn.getParent());
        final com.badlogic.gdx.scenes.scene2d.Actor image = WidgetFactory.createTintedImage("btHighFive", btn, (ScaleAwareActor) btn.getParent());
        // Sets the origin to Align.center (1), so the tinted copy grows around its middle as it
        // doubles in size and fades over 0.5s before being removed.
        image.setOrigin(1);
        image.addAction(Actions.sequence(Actions.parallel(Actions.fadeOut(0.5f), Actions.scaleBy(1.0f, 1.0f, 0.5f)), Actions.removeActor()));
        btn.remove();
    }

    private void collectYellow() {
        // The yellow cards are gathered into a separate array first, because each removal changes
        // controller.cards while the staggered runnables are still pending.
        final Array<ButtonActor> yellowCards = new Array<>();
        for (final ButtonActor card : this.controller.cards) {
            if (card.cardData.color == Card.CardColor.yellow.ordinal()) {
                yellowCards.add(card);
            }
        }
        // The staggered removals start only once the table has played its card.
        TableScreen.instance.playCardInTable(() -> ChallengeStage.this.flashYellowCards(yellowCards), this);
        // The theme is cleared right away, before any of the delayed removals run.
        ThemeHolder.theme = null;
    }

    private void applyMusic(boolean on) {
        // Sets musicEnabled and the effect deck's visibility in one assignment; the title label
        // follows the same value.
        TableScreen.instance.effectDeck.setVisible(this.musicEnabled = on);
        GameScreen.instance.titleLabel.setVisible(on);
    }

    private void playNext() {
        SpinEffectPanel.instance.playEffect(this);
    }

    private void exitToMapAfterDelay() {
        BattleScreen.instance.advanceToIndex(BattleScreen.instance.nextIndex(this.playerIndex));
    }

    /**
     * Callback from controller.matchAgainst. The checks run in order, and the first one that
     * applies returns: tornado skip, then spin prompt, then flip finishing. Early returns skip the
     * reset of lost at the end, so the flag keeps its value on those paths.
     */
    private void checkMatch() {
        if (GameState.icons.isTornado() && BattleScreen.instance.skipped) {
            this.startRound(true);
            return;
        }
        if (GameState.isSpin() && SpinWheelPanel.instance.canSpin) {
            SpinWheelPanel.instance.showTurnText(this.view.rewards.avatar);
            GameScreen.instance.extraLabel.setVisible(true);
            return;
        }
        if (GameState.isFlip() && BattleScreen.instance.finishing) {
            this.startRound(true);
            return;
        }
        if (!this.lost) {
            this.releaseCards();
            // Under the force icon, a card in the hand that still matches stops all further
            // handling here, so the player must play it.
            if (GameState.icons.isForce()) {
                for (final ButtonActor bt : this.controller.cards) {
                    if (bt.isCardDataMatch()) {
                        return;
                    }
                }
            }
            if (BattleScreen.instance.activeRoundView.cardData.isSpecial() && SpinEffectPanel.isSpinning) {
                GameScreen.instance.playLabel.setVisible(true);
            } else {
                // While dealing under WildUp, any matching card ends processing. With no match the
                // hand is reset, dealing stops when more than one effect is pending, and the next
                // spin effect plays after 0.5s.
                if (GameState.icons.isWildUp() && BattleScreen.instance.dealing) {
                    for (final ButtonActor bt : this.controller.cards) {
                        if (bt.isCardDataMatch()) {
                            return;
                        }
                    }
                    for (final ButtonActor bt : this.controller.cards) {
                        bt.resetCard();
                    }
                    if (SpinEffectPanel.pendingCount > 1) {
                        BattleScreen.instance.dealing = false;
                    }
                    DelayedActions.addDelayedRunnable(this, 0.5f, () -> ChallengeStage.this.playNext());
                    return;
                }
                // A paused battle with at least one turn taken restarts the round on the first
                // match found. With no match it resets the hand and lets the controller continue
                // the turn.
                if (BattleScreen.instance.paused && BattleScreen.instance.turnCount > 0) {
                    boolean found = false;
                    for (final ButtonActor bt : this.controller.cards) {
                        if (bt.isCardDataMatch()) {
                            found = true;
                            this.startRound(true);
                            break;
                        }
                    }
                    if (!found) {
                        Iterator<ButtonActor> iterator2 = this.controller.cards.iterator();
                        while (iterator2.hasNext()) {
                            iterator2.next().resetCard();
                        }
                        this.controller.continueTurn();
                    }
                    return;
                }
                this.startRound(true);
            }
        }
        this.lost = false;
    }

    /**
     * Does the same as celebrateLast for green cards, but leaves through exitToMapAfterDelay.
     */
    private void finishGreen(final int order, final Array<ButtonActor> pile, final ButtonActor last) {
        if (order >= pile.size) {
            for (final ButtonActor card : this.controller.cards) {
                card.toFront();
            }
            this.queuedAction = () -> {};
            final int size = this.controller.cards.size;
            if (size == 0) {
                BattleScreen.instance.advanceTurn();
            } else if (size == 1) {
                this.startCatchUno();
            } else {
                DelayedActions.addDelayedRunnable(this, 1.0f, () -> ChallengeStage.this.exitToMapAfterDelay());
            }
            SpinWheelPanel.instance.setCanSpin(false);
        }
        last.addAction(Actions.sequence(Actions.delay(0.3f), Actions.color(Color.GRAY, 1.0f), Actions.delay(7.0f, Actions.fadeOut(10.0f))));
    }

    /**
     * Makes the whole hand touchable again and clears queuedAction before the table plays, with no
     * follow-up step.
     */
    private void queueDelayedFinishTurn() {
        for (final ButtonActor card : this.controller.cards) {
            card.setTouchable(true);
        }
        this.queuedAction = null;
        TableScreen.instance.playCardInTable(() -> {}, this);
    }

    private void dismissGreen(final ButtonActor tile, final int order, final Array<ButtonActor> pile) {
        SoundManager.playCardPlace();
        tile.setTouchable(false);
        this.controller.removeCardFromHand(tile);
        this.controller.arrangeCards();
        tile.flipIn(() -> ChallengeStage.this.finishGreen(order, pile, tile));
    }

    /**
     * Unlike collectYellow, the staggered removals are scheduled right away without waiting on the
     * table; the first fires at 0.5s.
     */
    private void collectGreen() {
        final Array<ButtonActor> greenCards = new Array<>();
        for (final ButtonActor card : this.controller.cards) {
            if (card.cardData.color == Card.CardColor.green.ordinal()) {
                greenCards.add(card);
            }
        }
        int i = 0;
        for (final ButtonActor gc : greenCards) {
            final int order = ++i;
            DelayedActions.addDelayedRunnable(this, i * 0.5f, () -> ChallengeStage.this.dismissGreen(gc, order, greenCards));
        }
        ThemeHolder.theme = null;
    }

    private void retryLater() {
        this.startRound(true);
    }

    /**
     * Greys the whole hand. evaluateBoard uses it when the draw icon is active and neither the
     * hand nor the drawn card matches.
     */
    private void highlightAll() {
        for (final ButtonActor card : this.controller.cards) {
            card.setColor(Color.GRAY);
        }
    }

    /**
     * Hides playable cards and greys the rest. The play prompt is then shown unless the force icon
     * is active, and under the draw icon its visibility is left alone.
     */
    private void updateSoundA() {
        this.releaseCards();
        if (!GameState.icons.isDraw()) {
            GameScreen.instance.playLabel.setVisible(!GameState.icons.isForce());
        }
    }

    private void updateSoundB() {
        this.releaseCards();
        if (!GameState.icons.isDraw()) {
            GameScreen.instance.playLabel.setVisible(!GameState.icons.isForce());
        }
    }

    private void restartLater() {
        this.startRound(true);
    }

    private void waitThenRestart() {
        // The round restarts only after the table's cards have been returned.
        TableScreen.instance.returnCardsThen(() -> ChallengeStage.this.restartLater());
    }

    /**
     * Finishes the attack path once the controller's animation ends. If any card matched, the play
     * prompt appears; if none did, endRound closes the turn.
     */
    private void removeMatched() {
        int removed = 0;
        for (final ButtonActor card : this.controller.cards) {
            if (card.isCardDataMatch()) {
                card.hideCardDefault();
                ++removed;
            } else {
                card.setColor(Color.GRAY);
            }
        }
        if (removed > 0) {
            GameScreen.instance.playLabel.setVisible(true);
        } else {
            this.endRound();
        }
    }

    private void retryAfterTap() {
        this.startRound(true);
    }

    private void continueAfterTap() {
        this.startRound(true);
    }

    private void continueAfterBlue() {
        this.startRound(true);
    }

    /**
     * Cards with a value from 0 to 9 inclusive are hidden and become touchable again once hidden.
     * All other cards are greyed.
     */
    private void clearLowValues() {
        for (final ButtonActor card : this.controller.cards) {
            final int v = card.cardData.value;
            if (v >= 0 && v <= 9) {
                card.hideCardWith(() -> card.setTouchable(true));
            } else {
                card.setColor(Color.GRAY);
            }
        }
        this.queuedAction = null;
        TableScreen.instance.playCardInTable(() -> {}, this);
    }

    /**
     * Final step of the pair theme: it advances the turn, resets the two cards left and turns
     * spinning off.
     */
    private void endFinalRound() {
        this.queuedAction = () -> {};
        BattleScreen.instance.advanceTurn();
        for (final ButtonActor card : this.controller.cards) {
            card.resetCard();
        }
        SpinWheelPanel.instance.setCanSpin(false);
    }

    /**
     * Hides every playable card and greys every other card; the hand itself is not changed.
     */
    public void releaseCards() {
        for (final ButtonActor card : this.controller.cards) {
            if (card.isCardDataMatch()) {
                card.hideCardDefault();
            } else {
                card.setColor(Color.GRAY);
            }
        }
    }

    /**
     * true waits for the table to return its cards before applyMusic(true) runs. false applies
     * applyMusic(false) at once, which hides the effect deck and title. The 25-card early return
     * leaves both, and musicEnabled, unchanged.
     */
    public void startRound(final boolean state) {
        // With 25 or more cards in hand only the play prompt is shown
        if (this.controller.cards.size >= 25) {
            GameScreen.instance.playLabel.setVisible(true);
            return;
        }
        final Runnable r = () -> ChallengeStage.this.applyMusic(state);
        if (state) {
            TableScreen.instance.returnCardsThen(r);
        } else {
            r.run();
        }
    }

    public void tryPlayMatch() {
        // Does nothing while the spin feature is unlocked. Otherwise it matches against the active
        // round card, with checkMatch as the callback.
        if (SaveData.spinUnlocked) {
            return;
        }
        this.controller.matchAgainst(BattleScreen.instance.activeRoundView, () -> ChallengeStage.this.checkMatch());
    }

    @Override
    public void showChooseAnimation() {
        DelayedActions.addDelayedRunnable(this, 0.4f, () -> ChallengeStage.this.queueDelayedFinishTurn());
    }

    @Override
    public void checkYellowPlayers() {
        DelayedActions.addDelayedRunnable(this, 1.0f, () -> ChallengeStage.this.collectYellow());
    }

    @Override
    public void checkGreenPlayers() {
        DelayedActions.addDelayedRunnable(this, 0.4f, () -> ChallengeStage.this.collectGreen());
    }

    @Override
    public void clearController() {
        // Restarts the round only under the boctoikhicolamaudo theme; under any other theme it
        // does nothing.
        if (ThemeHolder.theme == ThemeHolder.ThemeType.boctoikhicolamaudo) {
            this.startRound(true);
        }
    }

    @Override
    public void act(final float dt) {
        // While coins are nonzero, the title, play and extra labels are hidden each frame and
        // musicEnabled is cleared. Any exception in this block is caught, so super.act still runs
        // every frame.
        try {
            if (SaveData.coins != 0) {
                if (GameScreen.instance.titleLabel.isVisible()) {
                    TableScreen.instance.effectDeck.setVisible(this.musicEnabled = false);
                    GameScreen.instance.titleLabel.setVisible(false);
                }
                if (GameScreen.instance.playLabel.isVisible()) {
                    GameScreen.instance.playLabel.setVisible(false);
                }
                if (GameScreen.instance.extraLabel.isVisible()) {
                    GameScreen.instance.extraLabel.setVisible(false);
                }
            }
        } catch (Exception ex) {}
        super.act(dt);
    }

    @Override
    public void resetController() {
        // Restarts the round only under the boctoikhicolamauxanhduong theme.
        if (ThemeHolder.theme == ThemeHolder.ThemeType.boctoikhicolamauxanhduong) {
            this.startRound(true);
        }
    }

    @Override
    public void showTargetAnimation() {
        DelayedActions.addDelayedRunnable(this, 0.4f, () -> ChallengeStage.this.clearLowValues());
    }

    @Override
    public void resetScene() {
        // Hides the effect deck and title before the base reset, unless the hand holds 25 or more
        // cards.
        this.startRound(false);
        super.resetScene();
    }

    @Override
    public void showHighFive(final Array<Integer> surprise) {
        // Places the button 100 units below the centre of the effect stage.
        final Image target = WidgetFactory.createIcon("btHighFive", StageManager.viewWidth / 2, StageManager.viewHeight / 2 - 100, 1, BattleScreen.effectStage);
        ActorUtils.setPositionX(target, 1.5f);
        // The pulse scales up by 0.15 and back down over 0.25s each, so every 0.5s cycle ends at
        // the starting scale.
        target.addAction(Actions.forever(Actions.sequence(Actions.scaleBy(0.15f, 0.15f, 0.25f), Actions.scaleBy(-0.15f, -0.15f, 0.25f))));
        ActionUtils.addPressNoScaleAction(target, () -> ChallengeStage.this.onHighFivePressed(surprise, target));
        MatchScene.addHighFiveHand(target);
    }

    /**
     * Handles a freshly drawn card. startRound(false) clears musicEnabled, so a repeat call
     * returns at the first guard. The exception is a hand of 25 or more cards, where startRound
     * returns before changing the flag.
     */
    public void evaluateBoard() {
        if (!this.musicEnabled) {
            return;
        }
        if (TableScreen.instance.listCard.isEmpty()) {
            return;
        }
        this.startRound(false);
        this.playerDelay = MatchScene.playerDuration;
        if (!GameState.isAttack() && GameState.icons.isDraw() && this.controller.cards.size >= 25) {
            GameScreen.instance.playLabel.setVisible(true);
            return;
        }
        // In attack mode, a paused battle with turns taken resets the hand and continues the turn
        // without drawing.
        if (GameState.isAttack() && BattleScreen.instance.paused && BattleScreen.instance.turnCount > 0) {
            for (final ButtonActor card : this.controller.cards) {
                card.resetCard();
            }
            this.controller.continueTurn();
            return;
        }
        // In attack mode, playable cards are hidden and every card is raised and whitened.
        // removeMatched then runs after the controller's animation.
        if (GameState.isAttack()) {
            for (final ButtonActor card : this.controller.cards) {
                if (card.isCardDataMatch()) {
                    card.hideCard();
                }
                card.toFront();
                card.setColor(Color.WHITE);
            }
            this.controller.runAfterAnimation(() -> ChallengeStage.this.removeMatched());
            return;
        }
        // Counts the playable cards already in the hand before the drawn card joins it.
        int removed = 0;
        for (final ButtonActor card : this.controller.cards) {
            if (card.isCardDataMatch()) {
                card.hideCard();
                ++removed;
            }
            card.setColor(Color.WHITE);
        }
        // The top table card joins the hand, face down when a flip replay is running and face up
        // otherwise.
        final ButtonActor top = TableScreen.instance.getTopCard();
        if (GameState.isFlip() && BattleScreen.instance.replaying) {
            top.showBackState(true, true);
        } else {
            top.showFace(true, true);
        }
        top.setVisible(true);
        this.controller.addToHand(top);
        this.controller.arrangeCards();
        // The drawn card's value, taken from color (originalColor in the flip branch), is compared
        // with the last spin-circle index. A match ends the special state and plays the cheer. A
        // miss restarts the round after 1s.
        if (GameState.icons.isTornado() && BattleScreen.instance.skipped) {
            if (top.cardData.color == SpinCircle.instance.lastIndex) {
                BattleScreen.instance.scheduleSkip(this, 1.0f);
                BattleScreen.instance.skipped = false;
                this.turnEnded = false;
                SoundManager.playOhYeah();
            } else {
                DelayedActions.addDelayedRunnable(this, 1.0f, () -> ChallengeStage.this.retryAfterTap());
            }
            return;
        } else if (GameState.isFlip() && BattleScreen.instance.finishing) {
            if (top.cardData.originalColor == SpinCircle.instance.lastIndex) {
                BattleScreen.instance.finishing = false;
                DelayedActions.addDelayedRunnable(this, 1.0f, () -> BattleScreen.instance.advanceTurn());
                this.turnEnded = false;
                SoundManager.playOhYeah();
            } else {
                DelayedActions.addDelayedRunnable(this, 1.0f, () -> ChallengeStage.this.continueAfterTap());
            }
            return;
        } else if (ThemeHolder.theme == ThemeHolder.ThemeType.boctoikhicolamauxanhduong) {
            if (top.cardData.color == 0) {
                DelayedActions.addDelayedRunnable(this, 1.0f, () -> BattleScreen.instance.advanceTurn());
                this.turnEnded = false;
                ThemeHolder.theme = null;
                SpinWheelPanel.instance.setCanSpin(false);
                SoundManager.playOhYeah();
            } else {
                DelayedActions.addDelayedRunnable(this, 1.0f, () -> ChallengeStage.this.continueAfterBlue());
            }
            return;
        } else if (ThemeHolder.theme == ThemeHolder.ThemeType.boctoikhicolamaudo) {
            if (top.cardData.color == 3) {
                DelayedActions.addDelayedRunnable(this, 1.0f, () -> BattleScreen.instance.advanceTurn());
                this.turnEnded = false;
                ThemeHolder.theme = null;
                SpinWheelPanel.instance.setCanSpin(false);
                SoundManager.playOhYeah();
            } else {
                DelayedActions.addDelayedRunnable(this, 1.0f, () -> ChallengeStage.this.retryLater());
            }
            return;
        } else if (removed == 0) {
            if (!top.isCardDataMatch()) {
                if (!GameState.icons.isDraw()) {
                    for (final ButtonActor card : this.controller.cards) {
                        card.resetCard();
                    }
                    BattleScreen.instance.advanceTurn();
                    this.showWinIn(GameConfig.commonRate);
                } else {
                    DelayedActions.addDelayedRunnable(this, GameConfig.commonRate, () -> ChallengeStage.this.highlightAll());
                }
            } else {
                DelayedActions.addDelayedRunnable(this, GameConfig.halfRate, () -> ChallengeStage.this.updateSoundA());
            }
        } else {
            DelayedActions.addDelayedRunnable(this, GameConfig.halfRate, () -> ChallengeStage.this.updateSoundB());
            GameScreen.instance.hidePlayButtons();
        }
        // Only the last three branches reach this point, since the tornado, flip and theme
        // branches return. Under the draw icon, with no forced match, the round restarts after
        // twice commonRate.
        boolean force = false;
        if (GameState.icons.isForce()) {
            for (final ButtonActor card : this.controller.cards) {
                if (card.isCardDataMatch()) {
                    force = true;
                    break;
                }
            }
        }
        if (!force && GameState.icons.isDraw()) {
            DelayedActions.addDelayedRunnable(this, GameConfig.commonRate * 2.0f, () -> ChallengeStage.this.waitThenRestart());
        }
        SoundManager.playDraw();
    }

    /**
     * Under the bohetbaichualai2la theme, it refuses when 2 or fewer cards remain and otherwise
     * discards the tapped card. Once exactly 2 remain, the hand is locked, the theme is cleared
     * and the turn ends after the flip. For example, 3 cards become 2 and the round finishes,
     * while 5 become 4 and play continues. It returns true only when it handled the tap.
     */
    public boolean tryPairSpecial(final ButtonActor bt) {
        if (ThemeHolder.theme == ThemeHolder.ThemeType.bohetbaichualai2la) {
            if (this.controller.cards.size <= 2) {
                return false;
            }
            bt.setTouchable(false);
            this.controller.removeCardFromHand(bt);
            this.controller.arrangeCards();
            SoundManager.playCardPlace();
            if (this.controller.cards.size == 2) {
                for (final ButtonActor card : this.controller.cards) {
                    card.setTouchable(false);
                }
                bt.flipIn(() -> ChallengeStage.this.endFinalRound());
                ThemeHolder.theme = null;
            } else {
                bt.flipIn(() -> bt.addAction(Actions.sequence(Actions.delay(0.3f), Actions.color(Color.GRAY, 1.0f), Actions.delay(7.0f, Actions.fadeOut(10.0f)))));
            }
            return true;
        }
        return false;
    }

    /**
     * Under the chon1sodebo theme, it locks the hand and collects every card whose value equals
     * the tapped card's; all others are reset. The matches leave 0.1s apart, and only the last one
     * calls finishWithReward. For example, 3 matches fire at 0.1s, 0.2s and 0.3s. It returns true
     * whenever the theme is active.
     */
    public boolean tryChainSpecial(final ButtonActor bt) {
        if (ThemeHolder.theme == ThemeHolder.ThemeType.chon1sodebo) {
            final Array<ButtonActor> matches = new Array<>();
            for (final ButtonActor card : this.controller.cards) {
                card.setTouchable(false);
                if (card.cardData.value == bt.cardData.value) {
                    matches.add(card);
                } else {
                    card.resetCard();
                }
            }
            int i = 0;
            for (final ButtonActor match : matches) {
                match.toFront();
                ++i;
                if (i >= matches.size) {
                    DelayedActions.addDelayedRunnable(this, i * 0.1f, () -> ChallengeStage.this.finishWithReward(match));
                } else {
                    DelayedActions.addDelayedRunnable(this, i * 0.1f, () -> ChallengeStage.this.dismissOther(match));
                }
            }
            ThemeHolder.theme = null;
            return true;
        }
        return false;
    }

    public void endRound() {
        this.startRound(false);
        GameScreen.instance.hidePlayButtons();
        for (final ButtonActor card : this.controller.cards) {
            card.resetCard();
        }
        // When spin effects are pending, the next effect plays and the turn is not advanced here.
        // The win check is scheduled either way.
        boolean chain = SpinEffectPanel.pendingCount > 0;
        if (chain) {
            SpinEffectPanel.instance.playEffect(this);
        }
        for (final ButtonActor card : this.controller.cards) {
            card.resetCard();
        }
        this.showWinIn(GameConfig.commonRate);
        if (!chain) {
            BattleScreen.instance.advanceTurn();
        }
        this.turnEnded = false;
        ActorUtils.log(SpinEffectPanel.pendingCount);
    }

    /**
     * Does nothing while the spin feature is unlocked. Otherwise it plays the card, resets the
     * rest of the hand, raises the played card, and hides the effect deck, title and play buttons.
     */
    public void removeCard(final ButtonActor bt) {
        if (SaveData.spinUnlocked) {
            return;
        }
        this.controller.playCard(bt);
        for (final ButtonActor card : this.controller.cards) {
            card.resetCard();
        }
        bt.toFront();
        this.startRound(false);
        GameScreen.instance.hidePlayButtons();
        this.turnEnded = false;
    }
}
