/*
 * Runs one card-match round over a set of player seats. It builds every seat once, then lays out
 * two, three or four of them in the static `cards` list according to SaveData.level, deals the
 * cards and moves the turn from seat to seat. Along the way it applies draw penalties, duels, hand
 * swaps and hand rotation, then picks the winners and changes the balance. State is shared through
 * static fields (`cards`, `effects`, `winners`, the two stages) and through SaveData: `coins` is
 * the current seat index, `level` is the active seat count and SpinCircle.flipToggle is the play
 * direction. Control moves through delayed runnables and callbacks, and most chains end in
 * advanceTurn → advanceToIndex, which either ends the round or returns the table cards and then
 * switches the current seat.
 */
package game.match;

import com.badlogic.gdx.utils.Array;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import i.e.h_2;

import app.game.PlayerProfile;
import app.config.GameConfig;
import app.game.core.save.SaveData;
import app.game.Textures;
import app.strings.Messages;
import app.pick.PickMenu;
import app.pick.ResumeState;
import app.pick.SpinCircle;
import app.screens.game.EndGameScreen;
import app.screens.game.GameScreen;
import app.screens.game.PopupChallenge;
import app.screens.extra.MenuScreen;
import app.game.popup.Board;
import app.game.popup.GameState;
import app.ui.ActorBuilder;
import app.ui.ScaleAwareActor;
import app.ui.spin.ButtonActor;
import app.ui.spin.SpinEffectPanel;
import app.ui.spin.SpinWheelPanel;
import app.ui.spin.TableScreen;
import app.util.Action;
import app.util.ActorUtils;
import app.util.AnimatedActor;
import app.util.Colors;
import app.util.DelayedActions;
import app.util.Prefs;
import app.util.SafeRunner;
import app.util.SoundManager;
import app.util.StageManager;
import app.util.TextAnimations;
import app.util.WidgetFactory;
import app.game.match.ChallengeStage;
import app.game.match.MatchScene;
import app.game.match.ResultPanel;
import game.cards.AvatarPicker;
import game.cards.Card;
import game.cards.ThemeHolder;
import game.tutorial.RewardDialogs;
import game.tutorial.SettingsScreen;

/**
 * The constructor stores itself in the static `instance`, and several callbacks (markFinished, the
 * "no card" branches, startRoundOrPrepare) reach the screen through that field instead of `this`.
 */
public class BattleScreen {
    /**
     * Seat last chosen as the target or the new current seat; it is written by the switch methods,
     * startCardPlay, startAttack and focusCard, and read by swapToPlayer, dealCard and playOrSkip.
     */
    public static MatchScene selectedCard;
    /**
     * Only set when the stack and wild-shield icons are both active in handleTrigger; resetState
     * clears it.
     */
    public ButtonActor spareTarget;
    public static ScaleAwareActor mainStage = new ScaleAwareActor();
    public static ScaleAwareActor effectStage = new ScaleAwareActor();
    /**
     * Both anchors start at the same point; resetState recomputes centerPoint and then puts
     * lowerPoint 200 units below it, e.g. a center y of 840 gives a lower y of 640.
     */
    public static Vector2 centerPoint = new Vector2(StageManager.viewWidth / 2, StageManager.viewHeight / 2 + 200);
    public static Vector2 lowerPoint = new Vector2(StageManager.viewWidth / 2, StageManager.viewHeight / 2 + 200);
    /**
     * Seat that opened the current response cycle; advanceOrFinish ends the cycle when the next
     * seat would be this one again.
     */
    public int selectedIndex;
    public static BattleScreen instance;
    /**
     * Active seats in play order; layoutCards makes each seat's playerIndex equal to its position
     * here, and getCurrentCard indexes this list with SaveData.coins.
     */
    public static Array<MatchScene> cards = new Array<>();
    /**
     * Transient actors (floating texts, banners, the needle) kept so that resetState can remove
     * them and stop their actions, even in the middle of an animation.
     */
    public static Array<Actor> effects = new Array<>();
    /**
     * Seats treated as winners; advanceToIndex keeps it in step with the seats that have empty
     * hands, and finishRound fills it by hand count when it is still empty.
     */
    public static Array<MatchScene> winners = new Array<>();
    /**
     * Both counters are read once when the class loads, with a default of 1, and are only written
     * back in offline mode by recordTotalMatch and recordWin.
     */
    public static int totalMatches = Prefs.getInteger("totalMatch", 1);
    public static int totalMatchWins = Prefs.getInteger("totalMatchWin", 1);
    public static int playerWinRate = h_2.b.o("playerWinRate", 40);

    public boolean pending;
    public int turnCount = 0;
    public boolean paused = false;
    public ButtonActor activeRoundView;
    /**
     * busy, awaitingChoice and locked are raised while a pick or target choice is pending
     * (queueRoundStart, startAttack, startCardPlay), and advanceToIndex and resetState lower them
     * again.
     */
    public boolean busy;
    public boolean awaitingChoice;
    public boolean locked;
    /**
     * One persistent seat for each GameConfig.maxPlayers slot; layoutCards copies a subset into
     * `cards` instead of creating new seats.
     */
    public MatchScene[] cardSlots = new MatchScene[GameConfig.maxPlayers];
    public Array<MatchScene> discards = new Array<>();
    /**
     * Seat currently asked to respond in a cycle; advanceCardIndex steps it with nextIndex.
     */
    public int turnIndex = 0;
    public static boolean isEnabled() {
        return true;
    }

    /**
     * Raised by finishCard; only resetState lowers it.
     */
    public boolean finishing = false;
    public boolean strictRules;
    /**
     * The pre-increment makes the stored value the new count, e.g. a stored 5 becomes 6. Nothing
     * is written outside offline mode, and the in-memory counter is not changed there either.
     */
    public static void recordTotalMatch() {
        if (GameState.isOffline()) {
            Prefs.putInteger("totalMatch", ++totalMatches);
        }
    }

    public static void recordWin() {
        if (GameState.isOffline()) {
            Prefs.putInteger("totalMatchWin", ++totalMatchWins);
        }
    }

    /**
     * Builds all seats up front: slot 0 is a ChallengeStage and the rest are plain MatchScenes,
     * all drawn on effectStage, while the Board and the TableScreen go on mainStage.
     */
    public BattleScreen() {
        BattleScreen.instance = this;
        for (int i2 = 0; i2 < cardSlots.length; i2++) {
            cardSlots[i2] = (i2 == 0) ? new ChallengeStage(i2, effectStage) : new MatchScene(i2, effectStage);
        }
        new Board(mainStage);
        mainStage.addActor(new TableScreen());
    }

    /**
     * mainStage is added first, so scene2d draws effectStage and its effects on top of it.
     */
    public static void addStages(ScaleAwareActor c1) {
        c1.addActor(mainStage);
        c1.addActor(effectStage);
    }

    /**
     * resetState calls this before the seats are laid out again.
     */
    public static void clearStages() {
        mainStage.clearActions();
        effectStage.clearActions();
    }

    /**
     * Brings the screen back to a fresh-round state; beginMatch, beginPlay and both end-state
     * methods call it before they rely on `cards`. The anchors are computed before layoutCards and
     * the table reset, and lowerPoint must follow centerPoint because it is derived from it.
     */
    public void resetState() {
        turnCount = 0;
        paused = false;
        busy = false;
        awaitingChoice = false;
        spareTarget = null;
        locked = false;
        dealing = false;
        skipped = false;
        replaying = false;
        finishing = false;
        roundStarted = false;
        ThemeHolder.theme = null;
        if (GameState.isSpin()) {
            if (GameState.isSpin() && !SaveData.spinEnabled) {
                SpinWheelPanel.instance.setCanSpin(false);
            }
            // In spin mode the anchor follows the center of the wheel's backBlue image (alignment
            // 1 is center), so needles and banners appear over the wheel and not at screen center.
            centerPoint = new Vector2(SpinWheelPanel.instance.backBlue.getX(1), SpinWheelPanel.instance.backBlue.getY(1));
        } else {
            centerPoint = new Vector2(StageManager.viewWidth / 2, StageManager.viewHeight / 2 + 200);
        }

        lowerPoint = new Vector2(centerPoint.x, centerPoint.y - 200);

        clearStages();
        SaveData.flipUnlocked = true;
        SaveData.spinUnlocked = false;
        SpinEffectPanel.instance.reset();
        // Rebuilds `cards` for the saved seat count, so any hands held in the old list are dropped
        // here.
        layoutCards(SaveData.level);
        // When the current seat index is no longer below the active seat count, e.g. 3 with only
        // two seats, setBestScore(0) starts again from seat 0 so getCurrentCard stays inside
        // `cards`.
        if (SaveData.coins >= SaveData.level) {
            SaveData.setBestScore(0);
        }
        TableScreen.instance.resetTable();
        GameScreen.instance.hidePlayButtons();
        SpinCircle.instance.resetCircles();
        // Walks the list backwards, removing each effect from its parent and stopping its actions
        // before the list itself is cleared.
        for (int i = effects.size - 1; i >= 0; i--) {
            effects.get(i).remove();
            effects.get(i).clearActions();
        }
        effects.clear();
        winners.clear();
        PickMenu.instance.resetButtons();
        if (activeRoundView != null) {
            activeRoundView.clearActions();
        }
        activeRoundView = null;
        // The countdown is set to GameConfig.maxLevel, and the same value, cast to int, is shown
        // on the clock.
        GameScreen.instance.setClockTime((int) (GameScreen.instance.countdown = GameConfig.maxLevel));

        // Clearing the actions leaves the label and icon wherever their last animation stopped, so
        // the opacity and rotation are then set back by hand.
        GameScreen.instance.clockLabel.clearActions();
        GameScreen.instance.clockLabel.getColor().a = 1;
        GameScreen.instance.clockIcon.clearActions();
        GameScreen.instance.clockIcon.setRotation(0);
        discards.clear();
    }

    /**
     * Picks the other seat with the fewest cards and hands it straight to the callback;
     * startAttack uses this as the automatic target choice.
     */
    private void beginWithCamera(final Action<MatchScene> callback) {
        MatchScene target = findWeakestCard();
        callback.accept(target);
    }

    /**
     * Differs from endPlayState only in which Board panel is shown afterwards; both hide the table
     * and every seat.
     */
    public void endDuelState() {
        resetState();
        TableScreen.instance.setVisible(false);
        Board.instance.showPrimary();
        for (MatchScene matchScene : cardSlots) {
            matchScene.setVisible(false);
        }
    }

    public void endPlayState() {
        resetState();
        TableScreen.instance.setVisible(false);
        Board.instance.showSecondary();
        for (MatchScene matchScene : cardSlots) {
            matchScene.setVisible(false);
        }
    }

    /**
     * Three paths. First, resume a saved round when the current mode's enabled flag is set (&&
     * binds tighter than ||, so each mode is paired only with its own flag). Second, send the
     * player to the menu with a reward prompt when the balance is below the tier. Third, start a
     * fresh deal after 0.5 s.
     */
    public void beginMatch() {
        TableScreen.instance.setVisible(true);
        if (GameState.isNormal() && SaveData.normalEnabled || GameState.isSpin() && SaveData.spinEnabled || GameState.isAttack() && SaveData.attackEnabled) {
            // The saved stage index is written before resetState, so the range check in resetState
            // applies to the restored value.
            SaveData.setCoins(ResumeState.getCurrentSave().save.stageIndex);
            resetState();
            ButtonActor active = TableScreen.instance.mapCard.get(ResumeState.getCurrentSave().save.pickName);
            // activeRoundView is null right after resetState, so setActive only stores the saved
            // card here, without graying it or changing the circle color.
            setActive(active);
            // The saved hands are restored into the list that resetState has just rebuilt.
            ResumeState.getCurrentSave().restoreSlots(cards);
            DelayedActions.addDelayedRunnable(effectStage, 2.0f, () -> showMatchResult());
        } else if (PlayerProfile.getBalance() < GameState.getTier()) {
            MenuScreen.show3();
            RewardDialogs.showRewardPrompt();
        } else {
            GameScreen.instance.loadBackground();
            resetState();
            DelayedActions.addDelayedRunnable(mainStage, 0.5f, () -> TableScreen.instance.dealInitialCards());
        }
    }

    /**
     * Needs activeRoundView, which beginMatch set before scheduling this; the table moves its
     * cards (with a fade in attack mode), then the active card flips in and resumeRound runs.
     */
    private void showMatchResult() {
        if (GameState.isAttack()) {
            TableScreen.instance.moveCardsAndFade(false);
        } else {
            TableScreen.instance.moveCardsToPosition(false);
        }
        activeRoundView.setVisible(true);
        activeRoundView.flipIn(() -> resumeRound());
        TableScreen.instance.takeCard(activeRoundView);
    }

    /**
     * Restores the spin circle's saved color index and flip state, then taps the seat stored in
     * the save's `lives` field. It raises roundStarted so that finishRound will settle this round.
     */
    private void resumeRound() {
        SpinCircle.instance.startSpinAnimated(ResumeState.getCurrentSave().save.lastIndex, ResumeState.getCurrentSave().save.flipped);
        cards.get(ResumeState.getCurrentSave().save.lives).onTap();
        roundStarted = true;
    }

    /**
     * Returns the neighbour of the current seat in the play direction, not the current seat
     * itself.
     */
    public int currentSlotIndex() {
        return nextIndex(SaveData.coins);
    }

    /**
     * Hides the current seat, moves the current index one seat on and shows the new seat. Progress
     * is saved only while no penalty spin is pending.
     */
    public void swapToCurrent() {
        getCurrentCard().setView(false);
        SaveData.setBestScore(currentSlotIndex());
        getCurrentCard().setView(true);
        selectedCard = getCurrentCard();
        if (!SpinEffectPanel.isSpinning) {
            ResumeState.getCurrentSave().saveCurrent();
        }
    }

    /**
     * Like swapToCurrent, but the turn goes to selectedCard instead of the next seat.
     */
    public void swapToPlayer() {
        getCurrentCard().setView(false);
        SaveData.setBestScore(selectedCard.playerIndex);
        selectedCard.setView(true);
        if (!SpinEffectPanel.isSpinning) {
            ResumeState.getCurrentSave().saveCurrent();
        }
    }

    /**
     * Same switch as swapToCurrent but to the given seat, and it also clears the lost flag of the
     * seat that takes the turn.
     */
    private void switchCardAndPlay(int newIndex) {
        getCurrentCard().setView(false);
        SaveData.setBestScore(newIndex);
        getCurrentCard().setView(true);
        selectedCard = getCurrentCard();
        if (!SpinEffectPanel.isSpinning) {
            ResumeState.getCurrentSave().saveCurrent();
        }
        getCurrentCard().lost = false;
    }

    /**
     * The switch waits until the table has brought its cards back, so the seat change never
     * happens while those cards are still moving.
     */
    public void queueSwapTo(int newIndex) {
        TableScreen.instance.returnCardsThen(() -> switchCardAndPlay(newIndex));
    }

    /**
     * Adds the card's penalty to the pending count and then picks a follow-up. A +2 plays the
     * default effect, a +4 goes to clashOrWin against the next seat and a targeted +4 lets a
     * target be chosen. Any other card only changes the counters.
     */
    public void handleTrigger(MatchScene triggerCard, ButtonActor buttonActor) {
        if (GameState.icons.isStack() && GameState.icons.isWildShield()) {
            spareTarget = buttonActor;
        }
        int penalty = 0;
        if (buttonActor.cardData.isPlus2()) {
            penalty = 2;
        }
        // Checked after the +2 test, so a card that matches both ends up with 4.
        if (buttonActor.cardData.isAnyPlus4()) {
            penalty = 4;
        }
        // The penalty is added before clashOrWin runs, so its check for exactly 4 includes this
        // card: a +4 played on an empty stack gives 4, while a +4 on a pending 2 gives 6 and falls
        // back to the default effect.
        SpinEffectPanel.pendingCount += penalty;
        // While isSpinning is set, the switch methods skip saving progress.
        SpinEffectPanel.isSpinning = true;
        if (buttonActor.cardData.isPlus2()) {
            SpinEffectPanel.instance.playDefault();
        } else if (buttonActor.cardData.isPlus4()) {
            clashOrWin(triggerCard, cards.get(currentSlotIndex()));
        } else if (buttonActor.cardData.isPlus4Target()) {
            resolveCardGroup(triggerCard);
        }
    }

    /**
     * Tap handler that prepareNextCards attaches to the other seats.
     */
    private void swapWith(MatchScene target) {
        swapCards(getCurrentCard(), target);
    }

    /**
     * Gives the turn to the given seat, adds 2 to the pending penalty and plays the effect on that
     * seat once the panel has appeared.
     */
    private void rewardAndNext(MatchScene triggerCard) {
        queueSwapTo(triggerCard.playerIndex);
        SpinEffectPanel.pendingCount += 2;
        SpinEffectPanel.instance.showAndRun(() -> SpinEffectPanel.instance.playEffect(triggerCard));
    }

    private void showCombo() {
        SpinEffectPanel.instance.playEffect(getCurrentCard());
        SpinWheelPanel.instance.setCanSpin(false);
    }

    /**
     * Adds 4 to the pending penalty, plays the effect on the current seat and turns off spinning
     * on the wheel.
     */
    public void addFourBonus() {
        SpinEffectPanel.pendingCount += 4;
        SpinEffectPanel.isSpinning = true;
        SpinEffectPanel.instance.showAndRun(() -> showCombo());
    }

    /**
     * Advances the turn after the given number of seconds, with the delay attached to the given
     * actor.
     */
    public void scheduleSkip(Actor view_, float seconds) {
        Actor view = view_;
        DelayedActions.addDelayedRunnable(view, seconds, () -> onWinEnd());
    }
    
    private void onWinEnd() {
        advanceTurn();
    }


    /**
     * bumpRound, bumpTwoRounds and bumpTurnCounter add 1, 2 and 5 to the pending count; only the
     * 2-card version goes through clashOrWin against the next seat.
     */
    public void bumpRound() {
        SpinEffectPanel.pendingCount++;
        SpinEffectPanel.isSpinning = true;
        SpinEffectPanel.instance.playDefault();
    }

    public void bumpTwoRounds(MatchScene source) {
        SpinEffectPanel.pendingCount += 2;
        SpinEffectPanel.isSpinning = true;
        clashOrWin(source, cards.get(currentSlotIndex()));
    }

    public void bumpTurnCounter() {
        SpinEffectPanel.pendingCount += 5;
        SpinEffectPanel.isSpinning = true;
        SpinEffectPanel.instance.playDefault();
    }

    /**
     * GameConfig.fallbackScale is used here as the delay in seconds.
     */
    public void animateDefault(Actor view) {
        scheduleSkip(view, GameConfig.fallbackScale);
    }

    /**
     * Waits for the target's controller to respond and then advances the turn.
     */
    private void scheduleFinish(MatchScene target) {
        target.controller.respond(() -> {
            onClipEnd();
        });
    }
    
    private void onClipEnd() {
        advanceTurn();
    }

    /**
     * Sets `dealing` and shows the picks; the match count rises at once, without waiting for the
     * picks callback.
     */
    public void markFinished(MatchScene clip) {
        dealing = true;
        instance.scheduleEnd(clip);
        clip.incrementMatchCount();
    }

    public void scheduleEnd(MatchScene target) {
        PickMenu.instance.showPicks(target, () -> onClipEndE());
    }
    
    private void onClipEndE() {
        advanceTurn();
    }

    /**
     * This wrapper and the next two run the seat's catch-Uno sequence and then advance the turn;
     * they differ only in name.
     */
    private void scheduleEndTurn(MatchScene target) {
        target.startCatchUnoWith(() -> {
            onEndZ();
        });
    }
    
    private void onEndZ() {
        advanceTurn();
    }

    private void scheduleEndTurnH(MatchScene target) {
        target.startCatchUnoWith(() -> {
            onDuelEndH();
        });
    }
    
    private void onDuelEndH() {
        advanceTurn();
    }

    private void scheduleEndTurnD(MatchScene target) {
        target.startCatchUnoWith(() -> {
            onDuelEndD();
        });
    }
    
    private void onDuelEndD() {
        advanceTurn();
    }

    /**
     * After catch-Uno the turn advances only if this seat was the first to be added to discards
     * (see checkDiscards).
     */
    private void scheduleCheckDiscards(MatchScene target) {
        target.startCatchUnoWith(() -> {
            checkDiscards(target);
        });
    }
    
    private void onEndG() {
        advanceTurn();
    }

    /**
     * Advances to SaveData.coins, the current seat itself, so that seat takes another turn,
     * whereas advanceTurn targets the next seat.
     */
    private void useCurrentSlot() {
        advanceToIndex(SaveData.coins);
    }

    /**
     * Shows a skip icon on every seat except the current one; only the first of them gets isFirst
     * true. With 4 seats and current seat 1, seats 0, 2 and 3 get icons and seat 0 is the first.
     * After 1 s the current seat plays again.
     */
    public void dismissHighlights(Actor highlight) {
        Actor glow = highlight;
        getCurrentCard().setView(false);
        int counter = 0;
        for (MatchScene matchScene : cards) {
            if (matchScene.playerIndex != SaveData.coins) {
                boolean isFirst = counter == 0;
                matchScene.showSkipIconFor(isFirst, glow, () -> {
                    matchScene.skipShown = false;
                });
                counter++;
            }
        }
        DelayedActions.addDelayedRunnable(getCurrentCard(), 1, () -> useCurrentSlot());
    }

    /**
     * Steps one seat in the play direction and wraps using SaveData.level. With 3 seats forward, 2
     * becomes 0; backward, 0 becomes 2.
     */
    public int nextIndex(int current) {
        int i = current;
        if (SpinCircle.flipToggle) {
            i++;
            if (i >= SaveData.level) {
                i = 0;
            }
        } else {
            i--;
            if (i < 0) {
                i = SaveData.level - 1;
            }
        }
        return i;
    }

    /**
     * Starts a response cycle from the given seat. With more than two seats, the seat shows its
     * message after the picks and then the other seats respond in turn. With two seats, the other
     * seat responds and then the turn advances. The assignment inside the call also stores the
     * fallback in PickMenu.fallbackAction, so PickMenu can run it later.
     */
    public void queueRoundStart(MatchScene clip) {
        if (cards.size > 2) {
            turnIndex = clip.playerIndex;
            selectedIndex = turnIndex;
            awaitingChoice = true;
            locked = true;
            final Runnable fallback = () -> {
                scheduleTurnA(clip);
            };
            PickMenu.instance.showPicks(clip, PickMenu.instance.fallbackAction = fallback);
        } else {
            turnIndex = clip.playerIndex;
            selectedIndex = turnIndex;
            awaitingChoice = true;
            locked = true;
            MatchScene target = cards.get(nextIndex(turnIndex));
            final Runnable fallback = () -> {
                scheduleFinish(target);
            };
            PickMenu.instance.showPicks(clip, PickMenu.instance.fallbackAction = fallback);
        }
    }

    /**
     * The target is the next seat, which draws one card once the picks finish.
     */
    public void startCardPlay(MatchScene first) {
        locked = true;
        selectedCard = cards.get(currentSlotIndex());
        PickMenu.instance.showPicks(first, () -> selectedCard.controller.drawCards(1));
    }

    private void onTurnEndN() {
        advanceTurn();
    }

    /**
     * With two seats the target is simply the next seat. Otherwise each other seat gets a target
     * button, and the button only has a tap action when the attacker is seat zero. When
     * first.isNotLastTurn() is true, the seat with the fewest cards is chosen automatically after
     * 1 s.
     */
    public void startAttack(MatchScene first) {
        if (cards.size == 2) {
            startCardPlay(first);
        } else {
            final Action<MatchScene> callback = (target) -> {
              selectedCard = target;
              target.showTargetIcon(() -> PickMenu.instance.showPicks(first, () -> target.controller.drawCards(1)));
            };
            busy = true;
            locked = true;
            for (MatchScene matchScene : cards) {
                if (first.playerIndex != matchScene.playerIndex) {
                    matchScene.addTargetButton(!first.isSeatZero() ? null : () -> {
                        selectedCard = matchScene;
                        callback.accept(matchScene);
                    });
                }
            }
            if (first.isNotLastTurn()) {
                DelayedActions.addDelayedRunnable(first, 1.0f, () -> beginWithCamera(callback));
            }
        }
    }

    /**
     * Makes the chosen seat the selected one and waits for its target icon before resolving.
     */
    private void focusCard(MatchScene target, MatchScene first) {
        selectedCard = target;
        target.showTargetIcon(() -> {
            handleDone(first, target);
        });
    }

    /**
     * With the challenge icon active and exactly 4 pending, this turns into a duel; otherwise the
     * picks are shown, and the default effect is also stored as PickMenu.hideAction.
     */
    private void handleDone(MatchScene source, MatchScene target) {
        if (GameState.icons.isChallenge() && SpinEffectPanel.pendingCount == 4) {
            playClashOrDuel(source, target);
        } else {
            PickMenu.instance.showPicks(source, PickMenu.instance.hideAction = () -> SpinEffectPanel.instance.playDefault());
        }
    }

    /**
     * Same rule as handleDone but against selectedCard, and hideAction is not set.
     */
    private void playOrSkip(MatchScene source) {
        if (GameState.icons.isChallenge() && SpinEffectPanel.pendingCount == 4) {
            playClashOrDuel(source, selectedCard);
        } else {
            PickMenu.instance.showPicks(source, () -> SpinEffectPanel.instance.playDefault());
        }
    }

    /**
     * Target choice for a targeted +4, built like startAttack: buttons on the other seats, tap
     * actions only when the trigger seat is seat zero, and an automatic choice after 1 s. With two
     * seats it goes straight to clashOrWin against the next seat.
     */
    public final void resolveCardGroup(MatchScene triggerCard) {
        if (cards.size > 2) {
            for (MatchScene matchScene : cards) {
                if (triggerCard.playerIndex != matchScene.playerIndex) {
                    matchScene.addTargetButton(!triggerCard.isSeatZero() ? null : () -> {
                        focusCard(matchScene, triggerCard);
                    });
                }
            }
            if (triggerCard.isNotLastTurn()) {
                DelayedActions.addDelayedRunnable(triggerCard, 1.0f, () -> queueFocus(triggerCard));
            }
        } else {
            clashOrWin(triggerCard, cards.get(currentSlotIndex()));
        }
    }

    private void queueFocus(MatchScene source) {
        selectedCard = findWeakestCard();
        selectedCard.showTargetIcon(() -> {
            playOrSkip(source);
        });
    }

    /**
     * Only a seat-zero target gets the lose and win callbacks; for other targets startDuel takes
     * its non-popup branch or runs the popup without callbacks.
     */
    public final void playClashOrDuel(MatchScene first, MatchScene target) {
        if (target.isSeatZero()) {
            startDuel(first, target, () -> clashNoWin(first, target), () -> clashWinFirst(first, target));
        } else {
            startDuel(first, target, null, null);
        }
    }

    /**
     * Counts the current hand's yellow cards by comparing each color to the enum ordinal. With
     * none, a floating message is shown, spinning is turned off and the turn passes after 1 s.
     * Seat zero goes through the static ChallengeStage instance instead of the seat object.
     */
    public void playYellowAction() {
        int count = 0;
        for (ButtonActor actor : getCurrentCard().controller.cards) {
            if (actor.cardData.color == Card.CardColor.yellow.ordinal()) {
                count++;
            }
        }
        if (count == 0) {
            Label effect = TextAnimations.addFloatingText(getCurrentCard().view.grid, Messages.noYellowCard.toString(), com.badlogic.gdx.graphics.Color.WHITE, 1.2f, 0, -20, 0, 40, getCurrentCard());
            effects.add(effect);
            SpinWheelPanel.instance.setCanSpin(false);
            DelayedActions.addDelayedRunnable(getCurrentCard(), 1.0f, () -> instance.advanceTurn());
            ThemeHolder.theme = null;
            return;
        }
        if (getCurrentCard().isSeatZero()) {
            ChallengeStage.instance.checkYellowPlayers();
        } else {
            getCurrentCard().checkYellowPlayers();
        }
    }

    public void playGreenAction() {
        int count = 0;
        for (ButtonActor actor : getCurrentCard().controller.cards) {
            if (actor.cardData.color == Card.CardColor.green.ordinal()) {
                count++;
            }
        }
        if (count == 0) {
            Label effect = TextAnimations.addFloatingText(getCurrentCard().view.grid, Messages.noGreenCard.toString(), com.badlogic.gdx.graphics.Color.WHITE, 1.2f, 0, -20, 0, 40, getCurrentCard());
            effects.add(effect);
            SpinWheelPanel.instance.setCanSpin(false);
            DelayedActions.addDelayedRunnable(getCurrentCard(), 1.0f, () -> instance.advanceTurn());
            ThemeHolder.theme = null;
            return;
        }
        if (getCurrentCard().isSeatZero()) {
            ChallengeStage.instance.checkGreenPlayers();
        } else {
            getCurrentCard().checkGreenPlayers();
        }
    }
    public void playRedAction() {
        if (getCurrentCard().isSeatZero()) {
            ChallengeStage.instance.resetController();
        } else {
            getCurrentCard().resetController();
        }
    }

    /**
     * Only values 0 through 9 count as number cards; with none in hand, the same skip-and-message
     * path as playYellowAction runs.
     */
    public void playSpecialNumber() {
        int count = 0;
        for (ButtonActor actor : getCurrentCard().controller.cards) {
            int value = actor.cardData.value;
            if (value >= 0 && value <= 9) {
                count++;
            }
        }
        if (count == 0) {
            Label effect = TextAnimations.addFloatingText(getCurrentCard().view.grid, Messages.noNumberCard.toString(), com.badlogic.gdx.graphics.Color.WHITE, 1.2f, 0, -20, 0, 40, getCurrentCard());
            effects.add(effect);
            SpinWheelPanel.instance.setCanSpin(false);
            DelayedActions.addDelayedRunnable(getCurrentCard(), 1.0f, () -> instance.advanceTurn());
            ThemeHolder.theme = null;
            return;
        }
        if (getCurrentCard().isSeatZero()) {
            ChallengeStage.instance.showTargetAnimation();
        } else {
            getCurrentCard().showTargetAnimation();
        }
    }
    public void playBlueAction() {
        if (getCurrentCard().isSeatZero()) {
            ChallengeStage.instance.clearController();
        } else {
            getCurrentCard().clearController();
        }
    }
    
    /**
     * A hand of two cards or fewer cannot take this action; a message is shown and the turn passes
     * after 1 s.
     */
    public void playTurnAction() {
        if (getCurrentCard().controller.cards.size <= 2) {
            Label effect = TextAnimations.addFloatingText(getCurrentCard().view.grid, Messages.onlyTwoCards.toString(), com.badlogic.gdx.graphics.Color.WHITE, 1.2f, 0, -20, 0, 40, getCurrentCard());
            effects.add(effect);
            SpinWheelPanel.instance.setCanSpin(false);
            DelayedActions.addDelayedRunnable(getCurrentCard(), 1.0f, () -> instance.advanceTurn());
            ThemeHolder.theme = null;
        } else if (getCurrentCard().isSeatZero()) {
            ChallengeStage.instance.showChooseAnimation();
        } else {
            getCurrentCard().showChooseAnimation();
        }
    }

    /**
     * The hand image moves to the table position over 0.5 s while it grows to 3× (starting after
     * 0.05 s). It then pulses to 1.5× in 0.1 s, holds 0.3 s and fades out in 0.1 s, so onComplete
     * runs about 1.0 s after the start, just before the image is removed.
     */
    public void playHighFive(final MatchScene source, final Runnable onComplete) {
        MatchScene player = source;
        Vector2 pos = TableScreen.getPos(false);
        Interpolation.PowIn ease = Interpolation.slowFast;
        com.badlogic.gdx.scenes.scene2d.actions.MoveToAction topMove = com.badlogic.gdx.scenes.scene2d.actions.Actions.moveToAligned(pos.x, pos.y, 1, 0.5f, ease);
        com.badlogic.gdx.scenes.scene2d.actions.DelayAction scale = com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(0.05f, com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo(3, 3, 0.45f));
        com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction pulse = com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo(1.5f, 1.5f, 0.1f, ease);
        MatchScene.addHighFiveHand(ActorBuilder.imageNamed("highfive_hand").addTo(player).setTransform(true)
                .alignTo(player.view.grid).align(1).setWidth(player.controller.rotation)
                .addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel(topMove, scale), pulse, com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(0.3f),
                        com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut(0.1f), com.badlogic.gdx.scenes.scene2d.actions.Actions.run(onComplete), com.badlogic.gdx.scenes.scene2d.actions.Actions.removeActor())).unwrap());
    }

    /**
     * Lays out every hand with true, waits GameConfig.commonRate plus 0.2 s, then flips in the
     * starting card.
     */
    public void revealCards() {
        SoundManager.playCardOpenPackage2();
        for (MatchScene matchScene : cards) {
            matchScene.controller.layoutCards(true);
        }
        DelayedActions.addDelayedRunnable(ChallengeStage.instance, GameConfig.commonRate + 0.2f, () -> showRoundEnd());
    }

    /**
     * The table's normal card becomes the active card, and the needle appears once its flip-in
     * finishes.
     */
    private void showRoundEnd() {
        SoundManager.playCardFlip();
        setActive(TableScreen.instance.getNormalCard());
        activeRoundView.flipIn(() -> spawnNeedle());
    }

    /**
     * Picks a random seat as the first current seat and spins a needle to it. Origin alignment 2
     * is the top, so the needle turns around its top edge. The fade-in runs alongside the 1.5 s
     * spin, followed by a 0.3 s pause and a 0.3 s fade-out, after which startRound runs.
     */
    private void spawnNeedle() {
        ScaleAwareActor container = new ScaleAwareActor();
        Actor needleImg = ActorBuilder.imageNamed("needle").addTo(container).unwrap();
        ActorUtils.scaleActor(needleImg, 0.65f);
        ActorUtils.placeActorWith(container, centerPoint.x, centerPoint.y, 2, needleImg.getWidth(), needleImg.getHeight(), effectStage);
        needleImg.setPosition(0, 20);
        container.setOrigin(2);
        container.getColor().a = 0;
        int randInd = cards.random().playerIndex;
        SaveData.setBestScore(randInd);
        // six full turns on top of the chosen player's angle
        container.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel(com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn(0.3f), com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(
                com.badlogic.gdx.scenes.scene2d.actions.Actions.rotateTo(cards.get(randInd).controller.arcAngle + 2160.0f, 1.5f, Interpolation.pow4Out),
                com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(0.3f, com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut(0.3f)), com.badlogic.gdx.scenes.scene2d.actions.Actions.run(() -> startRound()), com.badlogic.gdx.scenes.scene2d.actions.Actions.removeActor())));
        // Kept in effects so that resetState can remove the needle if the round is reset in the
        // middle of the spin.
        effects.add(container);
    }

    /**
     * Hides the current seat, works out the next seat and runs playDuel through SafeRunner.
     */
    public void startBattle(Actor highlight, boolean triggerPromo) {
        Actor view = highlight;
        getCurrentCard().setView(false);
        int b = nextIndex(SaveData.coins);
        SafeRunner.runSafely(() -> playDuel(b, view, triggerPromo));
    }


    /**
     * When target.isNotLastTurn() is true, the turn goes to the target and after 0.5 s a random
     * clash is resolved. Otherwise the settings button is disabled and after 0.5 s the challenge
     * popup opens. runDuel receives the target first.
     */
    public final void startDuel(final MatchScene first, final MatchScene target, final Runnable clashCallback, final Runnable duelCallback) {
        first.showLoadingLabel();
        if (target.isNotLastTurn()) {
            queueSwapTo(target.playerIndex);
            DelayedActions.addDelayedRunnable(first, 0.5f, () -> clashRandom(first, target));
        } else {
            GameScreen.instance.settingButton.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
            DelayedActions.addDelayedRunnable(first, 0.5f, () -> runDuel(target, first, clashCallback, duelCallback));
        }
    }

    /**
     * firstWins is true when randomInt(0, 100) returns 50 or more.
     */
    private void clashRandom(MatchScene first, MatchScene target) {
        startClash(first, target, ActorUtils.randomInt(0, 100) >= 50);
    }

    /**
     * Advances only when this seat is the first entry in discards; a later seat that also holds
     * one card leaves the advance to the first one.
     */
    private void checkDiscards(MatchScene source) {
        if (discards.isEmpty() || source.playerIndex != discards.first().playerIndex) {
            return;
        }
        advanceTurn();
    }

    /**
     * Both helpers pass their arguments to startClash in the order they got them, so the seat
     * given first stays the clash's first.
     */
    private void clashNoWin(MatchScene target, MatchScene first) {
        startClash(target, first, false);
    }

    private void clashWinFirst(MatchScene target, MatchScene first) {
        startClash(target, first, true);
    }

    /**
     * Called with the challenged seat as target. In stack-icon mode, when the target is seat 0,
     * its cards are released and the turn moves to it. Both popup buttons first run endDuel; the
     * first button then runs onLose and clears the MatchScene actors, and the second runs onWin.
     */
    private void runDuel(MatchScene target, MatchScene first, final Runnable onLose, final Runnable onWin) {
        if (GameState.icons.isStack() && target.playerIndex == 0) {
            ChallengeStage.instance.releaseCards();
            queueSwapTo(target.playerIndex);
        }
        // Here endDuel receives the challenged seat first, so that seat is marked lost and the
        // turn returns to the challenger.
        Runnable hidePopup = () -> endDuel(target, first);
        // The popup shows the challenger's name and the name of the color at SpinCircle's
        // lastIndex.
        new PopupChallenge(first.view.nameLabel.getText().toString(), Card.colorName(Card.CardColor.values()[SpinCircle.instance.lastIndex]), () -> {
            hidePopup.run();
            if (onLose != null) {
                onLose.run();
            }
            MatchScene.clearActors();
        }, () -> {
            hidePopup.run();
            if (onWin != null) {
                onWin.run();
            }
        });
    }

    /**
     * Resets every card in the ChallengeStage hand and hides the play buttons before the turn
     * changes.
     */
    private void endDuel(MatchScene first, MatchScene target) {
        for (ButtonActor actor : ChallengeStage.instance.controller.cards) {
            actor.resetCard();
        }
        GameScreen.instance.hidePlayButtons();
        first.lost = true;
        queueSwapTo(target.playerIndex);
    }

    /**
     * Relies on SaveData.coins being below cards.size, which resetState keeps true with its range
     * check.
     */
    public MatchScene getCurrentCard() {
        return (cards.get(SaveData.coins));
    }

    /**
     * Shows a skip icon on the seat at `slot` that advances the turn when it finishes. With more
     * than two seats and advanceCounter set, the current index jumps to the seat after `slot`,
     * which shows an icon that only clears both skipShown flags. With 4 seats forward and current
     * 0, `slot` is 1 and the current index becomes 2.
     */
    private void playDuel(int slot, Actor targetView, boolean advanceCounter) {
        final MatchScene first = cards.get(slot);
        first.showSkipIcon(targetView, () -> onDuelEndC());
        if (SaveData.level > 2 && advanceCounter) {
            SaveData.coins = nextIndex(slot);
            final MatchScene target = cards.get(SaveData.coins);
            target.showSkipIconFor(false, targetView, () -> {
                target.skipShown = false;
                first.skipShown = false;
            });
        }
    }

    private void onDuelEndC() {
        advanceTurn();
    }

    /**
     * swapCards runs onWin itself for seat 0, and this method runs it for every other seat, so it
     * runs once either way. After both hands are rearranged, any seat left with one card starts
     * catch-Uno after 1.5 s. When neither has one card, the turn passes after 2 s.
     */
    private void playClash(final MatchScene first, final Runnable onWin, final MatchScene secondPlayer) {
        if (first.playerIndex != 0) {
            onWin.run();
        }
        SoundManager.playChangeCard();
        first.controller.arrange();
        secondPlayer.controller.arrange();
        first.refreshCount();
        secondPlayer.refreshCount();
        boolean firstOne = first.controller.cards.size == 1;
        boolean secondOne = secondPlayer.controller.cards.size == 1;
        if (firstOne && secondOne) {
            // When both seats hold one card, only the second seat's catch-Uno advances the turn,
            // so the turn passes once.
            DelayedActions.addDelayedRunnable(first, 1.5f, () -> first.startCatchUnoWith(null));
            DelayedActions.addDelayedRunnable(secondPlayer, 1.5f, () -> scheduleEndTurn(secondPlayer));
        } else if (firstOne) {
            DelayedActions.addDelayedRunnable(first, 1.5f, () -> scheduleEndTurnD(first));
        } else if (secondOne) {
            DelayedActions.addDelayedRunnable(secondPlayer, 1.5f, () -> scheduleEndTurnH(secondPlayer));
        } else {
            scheduleSkip(first, 2f);
        }
    }
    /**
     * Only resetState writes this flag.
     */
    public boolean skipped = false;

    /**
     * A winning first seat reorders the target's hand and then shows the color-match feedback.
     * Otherwise the turn goes to the first seat and a decline banner fades in for 0.25 s, holds 1
     * s and fades out for 0.25 s before lostOutcome runs.
     */
    public final void startClash(MatchScene first, MatchScene target, boolean firstWins) {
        MatchScene.clearActors();
        if (firstWins) {
            first.controller.arrangeOpponentHand(target, () -> showMatchFeedback(first, target));
        } else {
            queueSwapTo(first.playerIndex);
            ScaleAwareActor gridContainer = new ScaleAwareActor();
            StageManager.getLayer(StageManager.Layer.other).addActor(gridContainer);
            gridContainer.getColor().a = 0f;
            gridContainer.setPosition(centerPoint.x, centerPoint.y);
            effects.add(gridContainer);
            WidgetFactory.createSizedButton(Messages.declineChallenge.toString(), com.badlogic.gdx.graphics.Color.GREEN, 1.6f, 0, 0, 1, 500, 500, gridContainer);
            gridContainer.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn(0.25f), com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(1), com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut(0.25f),
                    com.badlogic.gdx.scenes.scene2d.actions.Actions.run(() -> lostOutcome(target, first)), com.badlogic.gdx.scenes.scene2d.actions.Actions.removeActor()));
        }
    }

    /**
     * Counts the first seat's cards that match the spin circle's color; one match or more counts
     * as success. {num} becomes the count, e.g. "2" when two cards match. The result label fades
     * in while growing by 0.2 of its scale, holds 1 s and fades out before resolveVictory runs.
     */
    private void showMatchFeedback(MatchScene first, MatchScene target) {
        queueSwapTo(first.playerIndex);
        int matches = 0;
        for (final ButtonActor actor : first.controller.cards) {
            if (SpinCircle.instance.lastIndex == actor.cardData.color) {
                matches++;
            }
        }
        ScaleAwareActor gridContainer = new ScaleAwareActor();
        gridContainer.setPosition(centerPoint.x, centerPoint.y);
        effectStage.addActor(gridContainer);
        effects.add(gridContainer);
        Label resultLabel = WidgetFactory.createSizedButton("", com.badlogic.gdx.graphics.Color.WHITE, 1.3f, 0, 0, 1, 400, 400, gridContainer);
        gridContainer.getColor().a = 0f;
        boolean success = matches > 0;
        String template = success ? Messages.correctResult.toString() : Messages.wrongResult.toString();
        // Each placeholder is replaced with colored markup text; "[]" closes the color tag that
        // {begin_color} opens.
        String result = template
                .replace("{You_right}", Colors.lightGreen(Messages.correct.toString()))
                .replace("{Wrong}", Colors.pink(Messages.incorrect.toString()))
                .replace("{begin_color}", Colors.markupOpen(PickMenu.PickButton.styleNormal[SpinCircle.instance.lastIndex]))
                .replace("{end_color}", "[]")
                .replace("{playerName}", Colors.peach(first.view.rewards.avatar))
                .replace("{color}", Card.colorNameAt(SpinCircle.instance.lastIndex))
                .replace("{num}", matches + "");
        ActorBuilder.of(resultLabel).fitTextAndResize(result);
        gridContainer.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(
                com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel(com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn(0.25f), com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleBy(0.2f, 0.2f, 0.25f)),
                com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(1),
                com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut(0.25f),
                com.badlogic.gdx.scenes.scene2d.actions.Actions.run(() -> resolveVictory(first, success, target)),
                com.badlogic.gdx.scenes.scene2d.actions.Actions.removeActor()));
    }

    /**
     * Called with the checked seat first. For seat zero the same handler is stored as showAction
     * and hideAction and also passed to showPicks, so whichever PickMenu path fires ends in
     * handleOutcome. For other seats, no match gives the other seat +2 and the turn, and a match
     * keeps the turn with the checked seat.
     */
    private void resolveVictory(MatchScene target, boolean success, MatchScene first) {
        if (target.isSeatZero()) {
            // The value handed to handleOutcome's `lost` parameter is `success`, and `first` here
            // is the other seat of the clash.
            final Runnable fallback = () -> handleOutcome(success, first, target);
            PickMenu.instance.showAction = fallback;
            PickMenu.instance.hideAction = fallback;
            PickMenu.instance.showPicks(target, fallback);
        } else if (!success) {
            PickMenu.instance.showPicks(target, () -> rewardAndNext(first));
        } else {
            PickMenu.instance.showPicks(target, () -> winWithoutTrade(target, first));
        }
    }

    /**
     * Gives the turn to the winner, plays its effect and clears the loser's lost flag.
     */
    private void winWithoutTrade(MatchScene winner, MatchScene loser) {
        queueSwapTo(winner.playerIndex);
        SpinEffectPanel.instance.showAndRun(() -> SpinEffectPanel.instance.playEffect(winner));
        loser.lost = false;
    }

    /**
     * Called with the clash target first. The picks are shown for the seat that started the clash,
     * and the turn then goes to the target without adding any penalty.
     */
    private void lostOutcome(MatchScene target, MatchScene first) {
        final Runnable action = () -> fireOutcome(target);
        PickMenu.instance.showAction = action;
        PickMenu.instance.hideAction = action;
        PickMenu.instance.showPicks(first, action);
    }

    private void fireOutcome(MatchScene source) {
        queueSwapTo(source.playerIndex);
        SpinEffectPanel.instance.showAndRun(() -> SpinEffectPanel.instance.playEffect(source));
    }

    /**
     * Same rule as playClashOrDuel, but only when the challenge icon is active and exactly 4 are
     * pending; otherwise the picks are shown and the default effect follows.
     */
    public final void clashOrWin(MatchScene first, final MatchScene target) {
        if (GameState.icons.isChallenge() && SpinEffectPanel.pendingCount == 4) {
            if (target.isSeatZero()) {
                startDuel(first, target, () -> clashNoWin(first, target), () -> clashWinFirst(first, target));
            } else {
                startDuel(first, target, null, null);
            }
        } else {
            PickMenu.instance.showPicks(first, () -> SpinEffectPanel.instance.playDefault());
        }
    }

    /**
     * When the flag is false, `first` gets the turn and 2 more pending; when it is true, `target`
     * gets the turn and first's lost flag is cleared.
     */
    private void handleOutcome(boolean lost, final MatchScene first, final MatchScene target) {
        if (!lost) {
            queueSwapTo(first.playerIndex);
            SpinEffectPanel.pendingCount += 2;
            SpinEffectPanel.instance.showAndRun(() -> SpinEffectPanel.instance.playEffect(first));
        } else {
            queueSwapTo(target.playerIndex);
            SpinEffectPanel.instance.showAndRun(() -> SpinEffectPanel.instance.playEffect(target));
            first.lost = false;
        }
    }

    /**
     * Moves the spin circle to the card's color only when it differs from the current one.
     */
    public void syncCardColor(ButtonActor current) {
        int cardColor = current.cardData.color;
        if (cardColor != SpinCircle.instance.lastIndex) {
            SpinCircle.instance.setActive(cardColor);
        }
    }

    /**
     * The old active card grays over 1 s after 0.3 s, then waits 7 s and fades out over 10 s. The
     * circle color only changes when there was an old card. In flip mode during a replay the
     * original color is used if it differs; outside a replay the color is always set. In other
     * modes the color is set only when it differs.
     */
    public void setActive(ButtonActor newActive) {
        if (activeRoundView != null) {
            activeRoundView.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(
                    com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(0.3f),
                    com.badlogic.gdx.scenes.scene2d.actions.Actions.color(com.badlogic.gdx.graphics.Color.GRAY, 1f),
                    com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(7f, com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut(10f))
            ));
            if (GameState.isFlip()) {
                if (replaying) {
                    if (newActive.cardData.originalColor != SpinCircle.instance.lastIndex) {
                        SpinCircle.instance.setActive(newActive.cardData.originalColor);
                    }
                } else {
                    SpinCircle.instance.setActive(newActive.cardData.color);
                }
            } else if (newActive.cardData.color != SpinCircle.instance.lastIndex) {
                SpinCircle.instance.setActive(newActive.cardData.color);
            }
        }
        activeRoundView = newActive;
    }

    /**
     * Puts a change-card button on every other seat, with a tap action only when the current seat
     * is seat zero. When the current seat's isNotLastTurn() is true, it swaps at once with the
     * seat holding the fewest cards.
     */
    public void prepareNextCards() {
        for (final MatchScene matchScene : cards) {
            if (getCurrentCard().playerIndex != matchScene.playerIndex) {
                matchScene.showChangeCardButton(!getCurrentCard().isSeatZero() ? null : () -> swapWith(matchScene));
            }
        }
        if (getCurrentCard().isNotLastTurn()) {
            swapCards(getCurrentCard(), findWeakestCard());
        }
    }

    /**
     * Both hands are copied into temporary arrays before either list is cleared, so the exchange
     * loses no cards. The notify animation plays a skip effect on the target and fades a change
     * button out over 1 s while it grows, then removes it. The clash logic follows after 0.5 s.
     */
    public final void swapCards(MatchScene first, final MatchScene target) {
        Array[] cardStacks = new Array[2];
        for (int i2 = 0; i2 < cardStacks.length; i2++) {
            cardStacks[i2] = new Array();
            cardStacks[i2].addAll((i2 == 0 ? first.controller : target.controller).cards);
        }
        first.controller.cards.clear();
        first.controller.cards.addAll(cardStacks[1]);
        target.controller.cards.clear();
        target.controller.cards.addAll(cardStacks[0]);
        final Runnable notify = () -> {
            MatchScene.clearActors();
            new AnimatedActor(Textures.effSkip).setPositionOf(target.view.grid).play().attachTo(target);
            Actor changeBtn = target.addChangeCardButton(null);
            changeBtn.clearActions();
            changeBtn.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel(com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut(1f), com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleBy(1f, 1f, 1f)), com.badlogic.gdx.scenes.scene2d.actions.Actions.removeActor()));
        };
        if (first.playerIndex == 0) {
            notify.run();
        }
        DelayedActions.addDelayedRunnable(first, 0.5f, () -> {
            playClash(first, notify, target);
        });
    }

    /**
     * Ties keep the earliest seat in `cards` because the test is strict. With counts [5, 3, 3, 7]
     * and seat 0 current, the result is seat 1. The result is null when there is no other seat,
     * and a count of 1000 or more would never be chosen.
     */
    public final MatchScene findWeakestCard() {
        int low = 1000;
        MatchScene lowest = null;
        for (MatchScene matchScene : cards) {
            if (matchScene != getCurrentCard()) {
                int count = matchScene.controller.cards.size;
                if (low > count) {
                    low = count;
                    lowest = matchScene;
                }
            }
        }
        return lowest;
    }

    /**
     * The current seat collects its hand, and after a 1 s pause with spinning off, the turn
     * passes.
     */
    public void showSpecial() {
        getCurrentCard().controller.collectHand(() -> {
            afterDelay();
        });
    }

    private void afterDelay() {
        SpinWheelPanel.instance.setCanSpin(false);
        DelayedActions.addDelayedRunnable(getCurrentCard(), 1.0f, () -> onTurnEndN());
    }

    /**
     * Shows the message on the seat that opened the cycle, then starts the responses from the next
     * seat.
     */
    private void scheduleTurnA(MatchScene target) {
        target.controller.showMessage(Messages.allPressLauncher.toString(), () -> {
            onRoundTick();
        });
    }

    private void onRoundTick() {
        advanceCardIndex();
    }

    /**
     * Sets roundStarted, which finishRound needs. The circle starts from the active card's color,
     * the current seat is tapped, and the round is marked as resumable and saved.
     */
    private void startRound() {
        roundStarted = true;
        SpinCircle.instance.startSpin(activeRoundView.cardData.color);
        getCurrentCard().onTap();
        SaveData.setNormalEnabled(true);
        ResumeState.getCurrentSave().saveCurrent();
    }

    /**
     * Enters replay mode: table cards and hands are hidden, the circle shows the active card's
     * original color and the background fades. The turn passes after 0.8 s. restoreAnimations
     * undoes each step in the same order.
     */
    public void pauseAnimations() {
        replaying = true;
        for (final ButtonActor view : TableScreen.instance.listCard) {
            view.cardData.conceal();
        }
        for (final ButtonActor view : TableScreen.instance.listCardOut) {
            view.cardData.conceal();
        }
        for (final MatchScene matchScene : cards) {
            matchScene.controller.hideHand();
            matchScene.controller.arrangeCards();
        }
        TableScreen.instance.revealListCards();
        scheduleSkip(ChallengeStage.instance, 0.8F);
        if (activeRoundView.cardData.isNormal()) {
            SpinCircle.instance.setActive(activeRoundView.cardData.originalColor);
        }
        SpinCircle.instance.restoreCircle(false);
        GameScreen.instance.fadeBackground(false);
        SoundManager.playColorChange();
        new AnimatedActor(Textures.effSkip).setPositionAt(centerPoint).setSpeed(1.5f).play().attachTo(effectStage);
    }

    /**
     * Leaves replay mode. Cards go back to their checkpoints and hands are revealed, and for a
     * normal active card the circle returns to its current color.
     */
    public void restoreAnimations() {
        replaying = false;
        for (final ButtonActor view : TableScreen.instance.listCard) {
            view.cardData.revertToCheckpoint();
        }
        for (final ButtonActor view : TableScreen.instance.listCardOut) {
            view.cardData.revertToCheckpoint();
        }
        for (final MatchScene matchScene : cards) {
            matchScene.controller.revealHand();
            matchScene.controller.arrangeCards();
        }
        TableScreen.instance.dismissListCards();
        scheduleSkip(ChallengeStage.instance, 0.8F);
        if (activeRoundView.cardData.isNormal()) {
            SpinCircle.instance.setActive(activeRoundView.cardData.color);
        }
        SpinCircle.instance.restoreCircle(true);
        GameScreen.instance.fadeBackground(true);
        SoundManager.playColorChange();
        new AnimatedActor(Textures.effSkip).setPositionAt(centerPoint).setSpeed(1.5f).play().attachTo(effectStage);
    }

    /**
     * A seat left with one card is added to discards and starts its catch-Uno check after 1.5 s.
     * Each time seat zero collects, the play direction flips.
     */
    private void collectCard(final MatchScene target) {
        target.controller.arrange();
        target.refreshCount();
        boolean oneLeft = target.controller.cards.size == 1;
        if (oneLeft) {
            discards.add(target);
            DelayedActions.addDelayedRunnable(target, 1.5f, () -> scheduleCheckDiscards(target));
        }
        if (target.isSeatZero()) {
            SoundManager.playChangeCard();
            SpinCircle.flipToggle = !SpinCircle.flipToggle;
        }
    }

    /**
     * Runs 0.7 s after rotateCards, after every seat has collected at 0.5 s. When no seat was left
     * with one card, the turn passes after 2 s; otherwise checkDiscards advances it.
     */
    private void checkWinners() {
        if (discards.size == 0) {
            scheduleSkip(ChallengeStage.instance, 2.0f);
        }
    }

    /**
     * Flips the direction first, so nextIndex in the loop uses the new direction, and copies every
     * hand by seat index before any seat is changed. Starting from the next seat, each seat takes
     * the hand of its next neighbour. With 3 seats, current 0 and forward after the flip, seat 1
     * gets seat 2's hand, seat 2 gets seat 0's and seat 0 gets seat 1's.
     */
    public void rotateCards() {
        SpinCircle.flipToggle = !SpinCircle.flipToggle;
        int cardCount = SaveData.level;
        Array[] cardStacks = new Array[cardCount];
        for (int i2 = 0; i2 < cardCount; i2++) {
            cardStacks[i2] = new Array();
            cardStacks[i2].addAll(cards.get(i2).controller.cards);
        }
        int i3 = currentSlotIndex();
        for (int i2 = 0; i2 < cardCount; i2++) {
            final MatchScene matchScene = cards.get(i3);
            matchScene.controller.arrangeCards();
            matchScene.controller.cards.clear();
            // The assignment inside the brackets runs before indexing, so the seat fetched as
            // cards.get(old i3) receives the hand of the seat at the new i3.
            matchScene.controller.cards.addAll(cardStacks[i3 = nextIndex(i3)]);
            DelayedActions.addDelayedRunnable(matchScene, 0.5f, () -> collectCard(matchScene));
        }
        DelayedActions.addDelayedRunnable(ChallengeStage.instance, 0.7f, () -> checkWinners());
    }

    /**
     * The steps above the roundStarted check run on every call; the rest runs once per started
     * round. When no seat has emptied its hand, `winners` collects each seat whose count is
     * strictly below all earlier ones, and card points decide between two or more. The winner's
     * result icon shows, the end screen opens after 2 s, and the balance changes by hand sizes
     * times the tier.
     */
    public void finishRound() {
        recordTotalMatch();
        SoundManager.playFinish();
        if (PopupChallenge.instance != null) {
            PopupChallenge.instance.hide();
        }
        // Raised before the early return so that advanceToIndex stops scheduling turns even when
        // the round had not started.
        SaveData.spinUnlocked = true;
        if (!roundStarted) return;
        roundStarted = false;

        if (SettingsScreen.instance != null) {
            SettingsScreen.instance.hide();
        }

        if (winners.size == 0) {
            for (ButtonActor buttonActor : ChallengeStage.instance.controller.cards) {
                if (buttonActor.isTouchable()) buttonActor.hideCard();
                buttonActor.setColor(com.badlogic.gdx.graphics.Color.WHITE);
                buttonActor.toFront();
            }

            // A seat is appended each time its count is below every count before it. With counts
            // [5, 3, 4, 2], winners holds seats 0, 1 and 3, not only the smallest.
            int j = 1000;
            for (MatchScene matchScene : cards) {
                int i = matchScene.controller.cards.size;
                if (j > i) {
                    winners.add(matchScene);
                    j = i;
                }
            }

            if (winners.size >= 2) {
                int smallestScore = 1000000000;
                int bestIndex = 0;

                for (MatchScene matchScene : winners) {
                    int score = 0;

                    for (ButtonActor buttonActor : matchScene.controller.cards) {
                        // Ordinary cards score GameConfig.comboLimit each, while +4 and
                        // change-color cards score retryCount. The lowest total wins, and on a tie
                        // the earlier candidate is kept.
                        score += !buttonActor.cardData.isAnyPlus4() && !buttonActor.cardData.isChangeColor()
                                ? GameConfig.instance.comboLimit
                                : GameConfig.instance.retryCount;
                    }

                    if (smallestScore > score) {
                        smallestScore = score;
                        bestIndex = matchScene.playerIndex;
                    }
                }

                winners.clear();
                winners.add(cards.get(bestIndex));
            }
        }

        SaveData.setMusicMuted(false);
        SaveData.setNormalEnabled(false);
        MatchScene winner = winners.first();
        winner.showResultIcon(true);
        if (winner.isSeatZero()) BattleScreen.recordWin();

        for (MatchScene matchScene : cards) {
            if (winner.playerIndex != matchScene.playerIndex) {
                matchScene.showResultIcon(false);
            }
        }

        DelayedActions.addDelayedRunnable(BattleScreen.effectStage, 2, () -> {
            EndGameScreen.open();
        });
        // The displayed balance is taken before the reward or charge below is applied.
        PlayerProfile.selectCurrency().displayedBalance = PlayerProfile.getBalance();

        // A win pays the hand size times the tier for every seat whose seat field is not 0; with
        // tier 10 and hands of 3 and 5 that is +80. A loss charges the player's own hand, e.g. 4
        // cards × 10 = −40.
        if (ChallengeStage.instance.won) {
            int totalReward = 0;
            for (MatchScene matchScene : cards) {
                if (matchScene.seat != 0) {
                    totalReward += matchScene.controller.cards.size * GameState.getTier();
                }
            }
            PlayerProfile.addBalance(totalReward);
        } else {
            PlayerProfile.addBalance(-ChallengeStage.instance.controller.cards.size * GameState.getTier());
        }

        Actor deck_ = TableScreen.instance.effectDeck;
        ChallengeStage.instance.musicEnabled = false;
        deck_.setVisible(false);
        GameScreen.instance.hidePlayButtons();
        // The deck, music flag and play buttons are hidden now and again after 0.5 s.
        DelayedActions.addDelayedRunnable(ChallengeStage.instance, 0.5f, () -> {
            Actor deck = TableScreen.instance.effectDeck;
            ChallengeStage.instance.musicEnabled = false;
            deck.setVisible(false);
            GameScreen.instance.hidePlayButtons();
        });
        GameScreen.instance.extraLabel.setVisible(false);
    }

    public final void addCard(int slotIndex) {
        cards.add(cardSlots[slotIndex]);
        cardSlots[slotIndex].setVisible(true);
    }

    /**
     * Passes its argument to drawCards, just as startCardPlay passes 1.
     */
    public void dealCard(int playerIndex) {
        selectedCard.controller.drawCards(playerIndex);
    }

    /**
     * Copies the Board tile names into the seats by position, so Board.tiles must hold at least
     * cards.size entries. Cards are dealt after 0.5 s.
     */
    public void beginPlay() {
        GameScreen.instance.settingButton.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.enabled);
        SaveData.setMusicMuted(true);
        resetState();
        for (int i2 = 0; i2 < cards.size; i2++) {
            MatchScene matchScene = cards.get(i2);
            Board.instance.tiles[i2].seen = i2;
            matchScene.setVisible(true);
            matchScene.view.rewards.avatar = Board.instance.tiles[i2].displayName;
            matchScene.view.rewards.avatarName = Board.instance.tiles[i2].displayValue;
            matchScene.view.refresh();
        }
        TableScreen.instance.setVisible(true);
        DelayedActions.addDelayedRunnable(mainStage, 0.5f, () -> TableScreen.instance.dealInitialCards());
        if (GameState.isSpin()) {
            SpinWheelPanel.instance.setVisible(true);
        }
    }
    /**
     * A count of 4 adds every slot in order, 3 adds slots 0, 1 and 3, and 2 adds slots 0 and 2.
     * Any other count leaves `cards` empty. playerIndex is then renumbered by position, so with
     * three seats slot 3 becomes player 2.
     */
    public final void layoutCards(int activeCount) {
        AvatarPicker.resetPool();
        cards.clear();
        for (int i2 = 0; i2 < cardSlots.length; i2++) {
            cardSlots[i2].resetScene();
            if (activeCount == 4) {
                addCard(i2);
            }
        }
        if (activeCount == 3) {
            addCard(0);
            addCard(1);
            addCard(3);
        } else if (activeCount == 2) {
            addCard(0);
            addCard(2);
        }
        for (int i2 = 0; i2 < cards.size; i2++) {
            ResultPanel panel = cards.get(i2).view;
            cards.get(i2).playerIndex = i2;
            panel.tick(i2);
        }
    }

    /**
     * Returns at once once the round end has been flagged, and in spin mode also when the
     * countdown has run out (after clearing hasSpun). Otherwise it resets the turn-cycle flags and
     * syncs `winners` with the empty hands, comparing by identity. If no penalty spin is pending
     * and any winner exists, the round finishes; if not, the table returns its cards and the seat
     * switches.
     */
    public void advanceToIndex(int targetIndex) {
        if (SaveData.spinUnlocked) return;
        if (GameState.isSpin()) {
            SpinWheelPanel.instance.hasSpun = false;
            if (GameScreen.instance.countdown <= 0) return;
        }
        turnIndex = 0;
        locked = false;
        busy = false;
        awaitingChoice = false;
        discards.clear();
        for (final MatchScene getCardSlot : cards) {
            getCardSlot.playerDelay = MatchScene.playerDuration;
            getCardSlot.turnEnded = false;
            if (getCardSlot.hasNoCards()) {
                if (!winners.contains(getCardSlot, true)) {
                    winners.add(getCardSlot);
                }
            } else if (winners.contains(getCardSlot, true)) {
                winners.removeValue(getCardSlot, true);
            }
        }

        if (!SpinEffectPanel.isSpinning) {
            SaveData.spinUnlocked = winners.size > 0;
            if (SaveData.spinUnlocked) {
                finishRound();
                return;
            }
        }

        TableScreen.instance.returnCardsThen(() -> switchCard(targetIndex));
    }

    /**
     * After each response, the cycle ends when the next seat would be the opener. With 4 seats
     * forward and seat 1 opening, seats 2, 3 and 0 respond, then nextIndex(0) = 1 matches and the
     * turn advances.
     */
    private void advanceOrFinish() {
        int endIndex = nextIndex(turnIndex);
        if (endIndex == selectedIndex) {
            advanceTurn();
        } else {
            advanceCardIndex();
        }
    }

    /**
     * Like switchCardAndPlay, but the new current seat is tapped with onTap instead of only being
     * shown.
     */
    private void switchCard(int targetIndex) {
        getCurrentCard().setView(false);
        SaveData.setBestScore(targetIndex);
        getCurrentCard().onTap();
        selectedCard = getCurrentCard();
        if (!SpinEffectPanel.isSpinning) {
            ResumeState.getCurrentSave().saveCurrent();
        }
    }

    public void advanceTurn() {
        advanceToIndex(currentSlotIndex());
    }

    /**
     * Moves turnIndex to the next seat and waits for its controller to respond before the cycle
     * continues.
     */
    public final void advanceCardIndex() {
        int nextIndex = nextIndex(turnIndex);
        turnIndex = nextIndex;
        final MatchScene matchScene = cards.get(nextIndex);
        matchScene.controller.respond(() -> {
            advanceOrFinish();
        });
    }

    public void finishCard(final MatchScene target) {
        finishing = true;
        PickMenu.instance.showPicks(target, () -> onEndG());
    }

    /**
     * The next seat becomes the selected one and receives `index` as penalty points.
     */
    public void selectByIndex(int index) {
        selectedCard = cards.get(currentSlotIndex());
        selectedCard.controller.addPenaltyPoints(index);
    }

    /**
     * With two seats the hands rotate; with more, swaps are prepared. The wheel is disabled either
     * way.
     */
    public void startRoundOrPrepare() {
        if (SaveData.level == 2) {
            BattleScreen.instance.rotateCards();
        } else {
            this.prepareNextCards();
        }
        SpinWheelPanel.instance.setCanSpin(false);
    }

    /**
     * roundStarted is checked by finishRound, replaying is read by setActive in flip mode, and
     * dealing is set by markFinished; resetState clears all three.
     */
    public boolean roundStarted = false;
    public boolean replaying = false;
    public boolean dealing = false;
    
    /**
     * With two seats the current index moves one step now. If the transition's callback runs
     * afterwards, advanceTurn starts from the new index: from seat 0, coins becomes 1 and the turn
     * returns to seat 0.
     */
    public void prepareTurn() {
        SpinCircle.instance.showSpinTransition(mainStage, () -> onCardMoveDoneA());
        if (SaveData.level == 2) {
            SaveData.setBestScore(SaveData.coins = nextIndex(SaveData.coins));
        }
    }
    
    private void onCardMoveDoneA() {
        advanceTurn();
    }

    /**
     * The pop effect is placed on the wheel in spin mode and on the active card otherwise; after
     * 0.5 s every seat responds.
     */
    public void openShop() {
        SoundManager.playHighFive();
        new AnimatedActor(Textures.effPlusPop)
            .setPositionOf(GameState.isSpin()
                ? SpinWheelPanel.instance.wheel
                : activeRoundView)
            .setSpeed(1.5f)
            .play()
            .attachTo(effectStage);
        DelayedActions.addDelayedRunnable(mainStage, 0.5f, () -> collectAll());
    }

    /**
     * One responses array is shared by all seats. Seat zero answers at once, while the other seats
     * wait a random 0.2–0.4 s (the current seat) or 0.2–1.5 s (the rest).
     */
    private void collectAll() {
        Array responses = new Array<>();
        for (int i2 = 0; i2 < SaveData.level; i2++) {
            MatchScene matchScene = cards.get(i2);
            if (matchScene.isSeatZero()) {
                ChallengeStage.instance.showHighFive(responses);
            } else {
                DelayedActions.addDelayedRunnable(matchScene,
                        ActorUtils.randomFloat(0.2f, matchScene.playerIndex == getCurrentCard().playerIndex ? 0.4f : 1.5f),
                        () -> matchScene.showHighFive(responses));
            }
        }
    }
}
