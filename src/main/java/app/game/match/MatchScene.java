/*
 * Runs one seat's share of a card match on screen. After a play it counts same-colour cards in the
 * hand, has HandLayout and TableScreen play them out, and moves BattleScreen on to the next index
 * after a short wait. With one card left it starts a race between a call button, an auto-call
 * timer and a random catcher, and the effectPending flag lets only the first of them act. Prompt
 * actors go into the static actors list, which every panel shares, and clearActors removes them
 * together; effect labels go to BattleScreen.effects instead. Most steps finish frames later,
 * through DelayedActions timers and scene2d action sequences.
 */
package app.game.match;

import com.badlogic.gdx.utils.Array;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import i.e.h_2;

import app.util.ActorUtils;
import app.util.ActionUtils;
import app.util.AnimatedActor;
import app.util.TextAnimations;
import app.util.WidgetFactory;
import app.util.StageManager;
import app.util.SoundManager;
import app.util.DelayedActions;
import app.ui.ActorBuilder;
import app.ui.ScaleAwareActor;
import app.game.Textures;
import app.game.BadgeActor;
import app.game.core.save.SaveData;
import app.config.GameConfig;
import app.strings.Messages;
import app.pick.ActionTrigger;
import game.match.BattleScreen;
import game.tutorial.TutorialScreen;
import app.game.popup.GameState;
import game.cards.Card;
import game.cards.ThemeHolder;
import app.ui.spin.ButtonActor;
import app.ui.spin.TableScreen;
import app.ui.spin.SpinEffectPanel;

import java.util.Iterator;

/**
 * A hidden group per seat holding its ResultPanel, the HandLayout built over that panel's grid,
 * and a backdrop label. The parent must already exist, since the constructor adds the panel to it
 * first.
 */
public class MatchScene extends ScaleAwareActor {
    // Actors shown for the current prompt; removed together by clearActors()
    public static Array<Actor> actors = new Array<>();
    /**
     * Evaluated once at class load; each panel copies it into playerDelay when constructed.
     */
    public static int playerDuration = h_2.b.o("duration_player", 7);
    /**
     * Compared with other panels' playerIndex to pick catchers, passed to BattleScreen.nextIndex,
     * and added to the high-five list. It is separate from seat.
     */
    public int playerIndex;
    /**
     * Set by showSkipIconAt. The next onTap clears it and calls animateDefault instead of acting,
     * and resetScene clears it too.
     */
    public boolean skipShown;
    /**
     * True from startCatchUno or startCatchUnoWith until the first of playPendingEffect,
     * playEffectThen, playSkipSwapWith or playSwapAndSkip clears it.
     */
    public boolean effectPending;
    /**
     * Set from the argument of showResultIcon; resetScene clears both flags.
     */
    public boolean won;
    public boolean lost;
    /**
     * Set at the end of a non-skip onTap and cleared by resetScene.
     */
    public boolean turnEnded;
    /**
     * Set to null before each table play in showChooseAnimation, showTargetAnimation and the
     * yellow and green checks.
     */
    public Runnable queuedAction;
    // Colour prompt held back while the last-card call is being resolved
    public Runnable pendingAction;
    public float playerDelay = MatchScene.playerDuration;
    /**
     * Seat 0 gets the centred call button and tries ChallengeStage matches on tap. Seats 1 and 2
     * get the negative high-five offset.
     */
    public int seat;
    public ResultPanel view;
    public HandLayout controller;
    public Label backdrop;

    public MatchScene(int seat, ScaleAwareActor parent) {
        parent.addActor(this);
        this.setVisible(false);
        this.seat = seat;
        // The view is built first because HandLayout takes its grid, and the backdrop below is
        // aligned to that same grid.
        this.view = new ResultPanel(seat, this);
        BadgeActor grid = this.view.grid;
        this.controller = new HandLayout(this, grid);
        // Width is the view width less 300, height 200; a 1280-wide view gives 980 by 200.
        this.backdrop = ActorBuilder.spacer().setScaledWidth(2.0F).setSizeXY(StageManager.viewWidth - 300, 200.0F).alignTo(this.view.grid).addTo(this).unwrap();
    }

    /**
     * Starts the turn of the next player, as chosen by GameScreen.nextIndex; the other finish
     * helpers do the same.
     */
    private void finishMatchedTurn() {
        BattleScreen screen = BattleScreen.instance;
        // nextIndex is given playerIndex, not seat.
        screen.advanceToIndex(screen.nextIndex(this.playerIndex));
    }

    /**
     * Waits 1 s before the next turn starts.
     */
    private void delayedFinishTurn() {
        DelayedActions.addDelayedRunnable(this, 1.0F, () -> this.finishMatchedTurn());
    }

    /**
     * Reached from showTargetAnimation once the table play ends. HandLayout plays its value group,
     * and only then does the 1 s wait start.
     */
    private void queueDelayedFinish() {
        this.controller.playValueGroup(() -> this.delayedFinishTurn());
    }

    /**
     * The list is static, so an actor tracked here by one panel is also removed by a clearActors
     * call from any other panel.
     */
    public static void addHighFiveHand(Actor actor) {
        actors.add(actor);
    }

    /**
     * Runs from showStartBanner's sequence while the banner rises.
     */
    private void playSparkle() {
        new AnimatedActor(Textures.effStar).setPositionOf(this.view.grid).play().attachTo(this);
    }

    /**
     * Runs on the panel that completed the list. players.peek() is the last index added, and only
     * that player draws two.
     */
    private void checkSlowestHand(Array<Integer> players) {
        // finishHighFive's fades end at about this same 0.5 s mark; this call detaches anything
        // still attached and empties the list.
        clearActors();
        // the last player to join the high five draws two
        if (this.playerIndex == players.peek()) {
            new AnimatedActor(Textures.effStar).setPositionOf(this.view.grid).play().attachTo(this);
            Actor label = ActorBuilder.label(Messages.high5Late.toString()).setScaledWidth(1.5F).alignTo(this.view.grid).addTo(this).unwrap();
            // Alpha starts at 0 so the 0.2 s fade-in begins from invisible. The label then rises
            // 20 over 1 s, fades for 0.5 s and removes itself, 1.7 s in all.
            label.getColor().a = 0.0F;
            label.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn(0.2F), com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy(0.0F, 20.0F, 1.0F, Interpolation.slowFast),
                    com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut(0.5F), com.badlogic.gdx.scenes.scene2d.actions.Actions.removeActor()));
            // Tracked as well, so a clearActors from any panel during those 1.7 s takes it down
            // early.
            addHighFiveHand(label);
            // The draw ends in BattleScreen.advanceTurn, not in this class's private advanceTurn.
            this.controller.startDraw(2, () -> BattleScreen.instance.advanceTurn());
        }
        // Cleared whatever the outcome, so the next high five counts from empty.
        players.clear();
    }

    /**
     * Target of delayedFinishForSeat, after queueRemainingCards has played out the hand.
     */
    private void finishTurnForSeat() {
        BattleScreen screen = BattleScreen.instance;
        screen.advanceToIndex(screen.nextIndex(this.playerIndex));
    }

    private void finishHighFive(Array<Integer> players) {
        Iterator<Actor> iterator = actors.iterator();
        while (iterator.hasNext()) {
            // Each tracked actor leaves its parent after the fade, but it stays in actors until
            // checkSlowestHand calls clearActors.
            iterator.next().addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut(0.5F), com.badlogic.gdx.scenes.scene2d.actions.Actions.removeActor()));
        }
        // The 0.5 s wait equals the 0.5 passed to each tracked actor above, and checkSlowestHand
        // clears them afterwards.
        DelayedActions.addDelayedRunnable(this, 0.5F, () -> this.checkSlowestHand(players));
    }

    private void delayedFinishForSeat() {
        DelayedActions.addDelayedRunnable(this, 1.0F, () -> this.finishTurnForSeat());
    }

    private void catchUnoAction() {
        // Press handler of the catch button on seats other than 0. The penalty label starts over
        // ChallengeStage.instance's hand, and nothing happens once effectPending is cleared.
        this.playSkipSwapWith(ChallengeStage.instance);
    }

    private void queueRemainingCards() {
        // Callback of the table play in showChooseAnimation: the rest of the hand is played out,
        // then the 1 s wait and the turn change follow.
        this.controller.playOutHand(() -> this.delayedFinishForSeat());
    }

    private void autoPlayPendingEffect() {
        // Target of the auto-call timer in startCatchUno. It does nothing if the button or a
        // catcher acted first.
        this.playPendingEffect();
    }

    /**
     * Press handler of the seat 0 call button; addButton has already run clearActors before this.
     * The burst icon below is drawn even when playPendingEffect returns early, and it is not
     * tracked.
     */
    private void showUnoButton() {
        this.playPendingEffect();
        // Centred horizontally, 100 below the vertical middle, the same point as the call button
        // in startCatchUno.
        Actor button = WidgetFactory.createIcon("btUno", StageManager.viewWidth / 2, StageManager.viewHeight / 2 - 100, 1, this);
        // Origin 1 is the centre, so the icon grows about its middle.
        button.setOrigin(1);
        // Grows by 1 in each axis while fading over 0.5 s, then removes itself.
        button.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel(com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut(0.5F), com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleBy(1.0F, 1.0F, 0.5F)),
                com.badlogic.gdx.scenes.scene2d.actions.Actions.removeActor()));
    }

    private void playSwapEffect(ButtonActor card, int count, Runnable onDone) {
        // The second callback resets this card and sends it to the centre. The first waits 0.5 s
        // on the card before onDone.
        this.controller.playCardsOfTypeWithCallback(card.cardData.color, count, () -> DelayedActions.addDelayedRunnable(card, 0.5F, onDone), () -> {
            card.resetCard();
            card.addAction(card.moveToPoint(BattleScreen.centerPoint));
        });
    }

    private void swapWith(MatchScene other) {
        this.playSkipSwapWith(other);
    }

    private void showColorPrompt(ButtonActor card, int count, Runnable onDone) {
        // The colour index below is read only after syncCardColor has run on the card.
        BattleScreen.instance.syncCardColor(card);
        // color must be a valid CardColor ordinal; any other value throws
        // ArrayIndexOutOfBoundsException.
        String colorName = Card.colorName(Card.CardColor.values()[card.cardData.color]);
        // originalColor indexes CardSymbol, but only when flip rules are on during a replay.
        String shownName = GameState.isFlip() && BattleScreen.instance.replaying ? Card.symbolName(Card.CardSymbol.values()[card.cardData.originalColor]) : colorName;
        // Replaces every "{color}" placeholder in the message with the chosen name.
        this.controller.showMessage(Messages.discardColor.toString().replace("{color}", shownName), () -> this.playSwapEffect(card, count, onDone));
    }

    private void catchUnoThen(Runnable runnable) {
        // Press handler of the catch button in startCatchUnoWith; it passes runnable on to the
        // penalty sequence.
        this.playSwapAndSkip(ChallengeStage.instance, runnable);
    }

    /**
     * Reached from checkHighFive once the card has hidden; count is how many hand cards share its
     * colour.
     */
    private void queueColorChoice(ButtonActor card, int count, Runnable onDone) {
        // With spinUnlocked set, nothing is queued and onDone is never called.
        if (SaveData.spinUnlocked) {
            return;
        }
        // The prompt is stored before the branch. With exactly one card left, the last-card call
        // starts and the prompt waits in pendingAction until advanceTurn or playSkipSwap runs it.
        // Otherwise it runs now and the slot is emptied.
        Runnable prompt = this.pendingAction = () -> this.showColorPrompt(card, count, onDone);
        if (this.controller.cards.size == 1) {
            this.startCatchUno();
        } else {
            prompt.run();
            this.pendingAction = null;
        }
    }

    private void runAfterEffects(Runnable runnable) {
        // Target of the auto-call timer in startCatchUnoWith.
        this.playEffectThen(runnable);
    }

    /**
     * Target of delayedStartTurn, reached from checkYellowPlayers.
     */
    private void finishTurnNow() {
        BattleScreen screen = BattleScreen.instance;
        screen.advanceToIndex(screen.nextIndex(this.playerIndex));
    }

    /**
     * Same as showUnoButton, but the effect is played with runnable as its continuation.
     */
    private void runUnoThen(Runnable runnable) {
        this.playEffectThen(runnable);
        Actor button = WidgetFactory.createIcon("btUno", StageManager.viewWidth / 2, StageManager.viewHeight / 2 - 100, 1, this);
        button.setOrigin(1);
        button.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel(com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut(0.5F), com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleBy(1.0F, 1.0F, 0.5F)),
                com.badlogic.gdx.scenes.scene2d.actions.Actions.removeActor()));
    }

    private void delayedStartTurn() {
        DelayedActions.addDelayedRunnable(this, 1.0F, () -> this.finishTurnNow());
    }

    private void swapThen(MatchScene other, Runnable runnable) {
        // Target of the catcher's timer in startCatchUnoWith. The label starts over other's grid
        // and moves to this panel's grid.
        this.playSwapAndSkip(other, runnable);
    }

    private void playYellowCards(int count, Runnable runnable) {
        // The ordinal is the colour code that the counting loops compare with cardData.color.
        this.controller.playCardsOfType(Card.CardColor.yellow.ordinal(), count, runnable);
    }

    private void finishGreenTurn() {
        BattleScreen screen = BattleScreen.instance;
        screen.advanceToIndex(screen.nextIndex(this.playerIndex));
    }

    /**
     * A special active card always goes through scheduleSkip. Otherwise, in discard mode, a colour
     * prompt held by queueColorChoice runs in place of the card effect and is cleared so it cannot
     * run twice.
     */
    private void advanceTurn() {
        // Target of playPendingEffect's 0.5 s timer.
        if (BattleScreen.instance.activeRoundView.cardData.isSpecial()) {
            BattleScreen.instance.scheduleSkip(this, GameConfig.fallbackScale);
        } else {
            if (GameState.Icons.isDiscard()) {
                Runnable action = this.pendingAction;
                if (action != null) {
                    action.run();
                    this.pendingAction = null;
                    return;
                }
            }
            // Reached when the card is not special and no colour prompt was held.
            this.controller.applyCardEffect(BattleScreen.instance.activeRoundView);
        }
    }

    private void delayedGreenTurn() {
        DelayedActions.addDelayedRunnable(this, 1.0F, () -> this.finishGreenTurn());
    }

    /**
     * The label goes into GameScreen.effects rather than actors, so clearActors does not remove
     * it.
     */
    private void showFloatingLabel(ScaleAwareActor parent) {
        // Parented to the group passed to showWinBannerAfter; showWinIn passes this panel.
        Label label = TextAnimations.addFloatingText(this.view.grid, Messages.pass.toString(), com.badlogic.gdx.graphics.Color.WHITE, 1.5F, 0.0F, -20.0F, 0.0F, 40.0F, parent);
        BattleScreen.effects.add(label);
    }

    private void playGreenCards(int count, Runnable runnable) {
        this.controller.playCardsOfType(Card.CardColor.green.ordinal(), count, runnable);
    }

    /**
     * remove() detaches each actor from its parent. Because the list is static, this takes down
     * the prompts of every panel at once.
     */
    public static void clearActors() {
        Iterator<Actor> iterator = actors.iterator();
        while (iterator.hasNext()) {
            iterator.next().remove();
        }
        // Emptied after the loop rather than during it, so the iteration is not disturbed.
        actors.clear();
    }

    /**
     * Called when the penalty label in playSkipSwapWith reaches this panel's grid.
     */
    private void showSkipEffect() {
        SoundManager.playSmile();
        new AnimatedActor(Textures.effSkip).setPositionOf(this.view.grid).setSpeed(1.5F).play().attachTo(this);
    }

    /**
     * Under attack rules this applies the active card's effect directly, without the special-card
     * and held-prompt branches of playSkipSwap.
     */
    private void startCatchUnoOrEnd() {
        this.controller.applyCardEffect(BattleScreen.instance.activeRoundView);
    }

    /**
     * Same branches as advanceTurn, reached from endTurnCheck after the penalty draw. Keep the two
     * in step.
     */
    private void playSkipSwap() {
        if (BattleScreen.instance.activeRoundView.cardData.isSpecial()) {
            BattleScreen.instance.scheduleSkip(this, GameConfig.fallbackScale);
        } else {
            if (GameState.Icons.isDiscard()) {
                Runnable action = this.pendingAction;
                if (action != null) {
                    action.run();
                    this.pendingAction = null;
                    return;
                }
            }
            this.controller.applyCardEffect(BattleScreen.instance.activeRoundView);
        }
    }

    /**
     * Nothing happens during the tutorial. Under attack rules the active card's effect applies
     * once the animation ends; otherwise this player draws two first and then playSkipSwap
     * decides.
     */
    private void endTurnCheck() {
        if (!TutorialScreen.tutorialRunning) {
            if (GameState.isAttack()) {
                this.controller.runAfterAnimation(() -> this.startCatchUnoOrEnd());
            } else {
                this.controller.startDraw(2, () -> this.playSkipSwap());
            }
        }
    }

    /**
     * Same as showSkipEffect; playSwapAndSkip calls it when its label arrives.
     */
    private void playWinOrLose() {
        SoundManager.playSmile();
        new AnimatedActor(Textures.effSkip).setPositionOf(this.view.grid).setSpeed(1.5F).play().attachTo(this);
    }

    /**
     * During the tutorial, runnable is never run.
     */
    private void playSwapThenRun(Runnable runnable) {
        if (!TutorialScreen.tutorialRunning) {
            this.controller.startDraw(2, runnable);
        }
    }

    /**
     * Always plays with sound, on BattleScreen.effectStage.
     */
    public void showSkipIcon(Actor target, Runnable onDone) {
        this.showSkipIconAt(true, target, BattleScreen.effectStage, onDone);
    }

    /**
     * Marks skipShown, so the next onTap plays the pending effect instead of taking a turn.
     * withSound gates both sounds, and the second also needs a non-null onDone. onDone runs in the
     * final step of the sequence.
     */
    public void showSkipIconAt(boolean withSound, Actor target, ScaleAwareActor parent, Runnable onDone) {
        this.skipShown = true;
        // The icon is created at target on parent, so it can start over another panel's hand
        // before flying to this panel's grid.
        com.badlogic.gdx.scenes.scene2d.ui.Image icon = WidgetFactory.createTintedImage("iconSkip", target, parent);
        ActorUtils.setPositionX(icon, 0.55F);
        // Starts at alpha 0 for the fade-in.
        icon.getColor().a = 0.0F;
        new AnimatedActor(Textures.effSkip).setPositionOf(target).setSpeed(1.5F).play().attachTo(parent);
        // Timing runs as follows: a 0.2 s fade-in, the skip sound, a 0.1 s pause, a 0.3 s grow and
        // move to this grid's centre, the star burst, then a 0.4 s shrink and a 0.4 s fade. So
        // onDone runs about 1.4 s after the start. Alignment 1 is the centre.
        icon.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn(0.2F), com.badlogic.gdx.scenes.scene2d.actions.Actions.run(() -> {
            if (withSound) {
                SoundManager.playSkip();
            }
        }), com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(0.1F),
                com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel(com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo(1.1F, 1.1F, 0.3F),
                com.badlogic.gdx.scenes.scene2d.actions.Actions.moveToAligned(this.view.grid.getX(1), this.view.grid.getY(1), 1, 0.3F, Interpolation.slowFast)), com.badlogic.gdx.scenes.scene2d.actions.Actions.run(() -> {
            if (onDone != null && withSound) {
                SoundManager.playSmile();
            }
            new AnimatedActor(Textures.effStar).setPositionOf(icon).play().attachTo(icon.getParent());
        }), com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo(0.9F, 0.9F, 0.4F), com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut(0.4F), com.badlogic.gdx.scenes.scene2d.actions.Actions.run(onDone),
                com.badlogic.gdx.scenes.scene2d.actions.Actions.removeActor())));
        // Tracked, so a clearActors before the sequence ends detaches the icon. A detached actor's
        // actions are no longer acted, so onDone then does not run.
        addHighFiveHand(icon);
    }

    public void showSkipIconFor(boolean withSound, Actor target, Runnable onDone) {
        this.showSkipIconAt(withSound, target, BattleScreen.effectStage, onDone);
    }

    /**
     * clearActors runs before the target is added, so the target is the only tracked prompt left.
     * The target has no press action, and runnable fires after 0.5 s regardless.
     */
    public void showTargetIcon(Runnable runnable) {
        SoundManager.playSpin();
        clearActors();
        new AnimatedActor(Textures.effStar).setPositionOf(this.view.grid).play().attachTo(this);
        Actor target = this.addTargetButton(null);
        // Drops the endless pulse that addButton gave the target, so only the fade-and-grow below
        // plays.
        target.clearActions();
        target.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel(com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut(1.0F), com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleBy(1.0F, 1.0F, 1.0F)),
                com.badlogic.gdx.scenes.scene2d.actions.Actions.removeActor()));
        // The timer is half of the 1 s fade, so runnable fires while the target is still fading.
        DelayedActions.addDelayedRunnable(this, 0.5F, runnable);
    }

    /**
     * Ignored while spinUnlocked is set. A shown skip icon consumes one tap. Otherwise seat 0
     * tries a match through ChallengeStage and other seats fire ActionTrigger; turnEnded is set
     * afterwards either way.
     */
    public void onTap() {
        if (SaveData.spinUnlocked) {
            return;
        }
        if (this.skipShown) {
            this.skipShown = false;
            // animateDefault receives this panel. The tap is spent on the skip, and turnEnded is
            // not set.
            BattleScreen.instance.animateDefault(this);
        } else {
            // The header is shown before the match attempt or trigger fires.
            this.setView(true);
            if (this.isSeatZero()) {
                ChallengeStage.instance.tryPlayMatch();
            } else {
                ActionTrigger.trigger(this);
            }
            this.turnEnded = true;
        }
    }

    /**
     * Guarded by effectPending, which startCatchUno sets. The auto-call timer, the player's button
     * and a catcher's timer can all reach this or playSkipSwapWith, and only the first to run
     * acts; later ones return at once.
     */
    public void playPendingEffect() {
        if (!this.effectPending) {
            return;
        }
        // Cleared before any animation starts, so a second caller in the same frame returns at the
        // top.
        this.effectPending = false;
        SoundManager.playUno();
        new AnimatedActor(Textures.effStar).setPositionOf(this.view.grid).play().attachTo(this);
        Actor effect = WidgetFactory.createTintedImage("effUno", this.view.grid, this);
        // Centre origin, so the grow below happens about the middle.
        effect.setOrigin(1);
        effect.getColor().a = 0.0F;
        // The image fades in for 0.2 s, then grows by 0.5 over 1 s and fades out across the
        // following 0.5 s. That makes 1.7 s in all before removal.
        effect.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn(0.2F),
                com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel(com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleBy(0.5F, 0.5F, 1.0F), com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(1.0F, com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut(0.5F))),
                com.badlogic.gdx.scenes.scene2d.actions.Actions.removeActor()));
        // The effect image is kept in GameScreen.effects, not in actors, so clearing the tracked
        // prompt actors here leaves it showing.
        clearActors();
        BattleScreen.effects.add(effect);
        // During the tutorial the turn is never advanced from here.
        if (!TutorialScreen.tutorialRunning) {
            // advanceTurn fires at 0.5 s, while the effect image is still growing.
            DelayedActions.addDelayedRunnable(this, 0.5F, () -> this.advanceTurn());
        }
    }

    /**
     * Same steps as playPendingEffect, with runnable in place of the scheduled advanceTurn.
     */
    public void playEffectThen(Runnable runnable) {
        if (!this.effectPending) {
            return;
        }
        this.effectPending = false;
        SoundManager.playUno();
        new AnimatedActor(Textures.effStar).setPositionOf(this.view.grid).play().attachTo(this);
        Actor effect = WidgetFactory.createTintedImage("effUno", this.view.grid, this);
        effect.setOrigin(1);
        effect.getColor().a = 0.0F;
        effect.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn(0.2F),
                com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel(com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleBy(0.5F, 0.5F, 1.0F), com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(1.0F, com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut(0.5F))),
                com.badlogic.gdx.scenes.scene2d.actions.Actions.removeActor()));
        clearActors();
        BattleScreen.effects.add(effect);
        // Nothing follows if runnable is null or the tutorial is running.
        if (!TutorialScreen.tutorialRunning && runnable != null) {
            DelayedActions.addDelayedRunnable(this, 0.5F, runnable);
        }
    }

    /**
     * Shows or hides the view's header; onTap shows it and resetScene hides it.
     */
    public void setView(boolean shown) {
        this.view.setHeaderShown(shown);
    }

    /**
     * True for every seat except seat 0.
     */
    public boolean isNotLastTurn() {
        return !this.isSeatZero();
    }

    public boolean hasNoCards() {
        // Looks only at HandLayout's cards array.
        return this.controller.cards.size == 0;
    }

    public boolean isSeatZero() {
        return isFirstSeat(this.seat);
    }

    /**
     * Drops any queued action before the play. ThemeHolder.theme is reset as soon as playTopCard
     * returns, not when the callback runs.
     */
    public void showChooseAnimation() {
        this.queuedAction = null;
        TableScreen.instance.playCardInTable(() -> this.queueRemainingCards(), this);
        ThemeHolder.theme = null;
    }

    /**
     * Counts hand cards whose colour matches card. With none, the face is shown and onDone
     * follows. Otherwise the card is hidden and the colour prompt is queued; three matching cards
     * pass a count of 3 on to playCardsOfTypeWithCallback.
     */
    public void checkHighFive(ButtonActor card, Runnable onDone) {
        Iterator iterator = this.controller.cards.iterator();
        int count = 0;
        while (iterator.hasNext()) {
            // Compares the integer colour codes held in cardData.color.
            if (((ButtonActor) iterator.next()).cardData.color == card.cardData.color) {
                count++;
            }
        }
        if (count == 0) {
            // flipIn hands onDone on directly, so no prompt, count or play follows.
            card.flipIn(onDone);
        } else {
            // Copied because count changes in the loop, and a lambda may only capture effectively
            // final locals.
            int sameColorCount = count;
            card.hideCardWith(() -> this.queueColorChoice(card, sameColorCount, onDone));
        }
    }

    /**
     * Counts yellow cards in hand. With none, the next turn starts after 1 s. Otherwise the top
     * card is played first, then that many yellow cards, then the same 1 s finish.
     */
    public void checkYellowPlayers() {
        Iterator iterator = this.controller.cards.iterator();
        int count = 0;
        while (iterator.hasNext()) {
            if (((ButtonActor) iterator.next()).cardData.color == Card.CardColor.yellow.ordinal()) {
                count++;
            }
        }
        // finish is shared by both branches, so a hand with no yellow cards still waits 1 s before
        // the turn changes.
        Runnable finish = () -> this.delayedStartTurn();
        if (count == 0) {
            finish.run();
        } else {
            this.queuedAction = null;
            int yellowCount = count;
            // playCardInTable calls back after the top card is played. yellowCount then goes to
            // playCardsOfType, which ends in finish.
            TableScreen.instance.playCardInTable(() -> this.playYellowCards(yellowCount, finish), this);
        }
        // Reset at once, before the table play calls back.
        ThemeHolder.theme = null;
    }

    /**
     * Same flow as checkYellowPlayers, for green cards.
     */
    public void checkGreenPlayers() {
        Iterator iterator = this.controller.cards.iterator();
        int count = 0;
        while (iterator.hasNext()) {
            if (((ButtonActor) iterator.next()).cardData.color == Card.CardColor.green.ordinal()) {
                count++;
            }
        }
        Runnable finish = () -> this.delayedGreenTurn();
        if (count == 0) {
            finish.run();
        } else {
            this.queuedAction = null;
            int greenCount = count;
            TableScreen.instance.playCardInTable(() -> this.playGreenCards(greenCount, finish), this);
        }
        ThemeHolder.theme = null;
    }

    public void clearController() {
        // Asks HandLayout for the special-turn draw and clears the shared theme straight after the
        // call returns.
        this.controller.drawForSpecialTurn();
        ThemeHolder.theme = null;
    }

    @Override
    public void act(float delta) {
        // Only delegates; the per-frame work lives in scene2d actions and timers.
        super.act(delta);
    }

    public void resetController() {
        // Like clearController, but with the normal turn draw.
        this.controller.drawForTurn();
        ThemeHolder.theme = null;
    }

    /**
     * Caught penalty for this panel, shown over caught's hand. It returns at once if effectPending
     * is already cleared. The label lives on effectStage and in GameScreen.effects, so the
     * clearActors at the end does not reach it. Its sequence calls showSkipEffect and then
     * endTurnCheck.
     */
    public void playSkipSwapWith(MatchScene caught) {
        if (!this.effectPending) {
            return;
        }
        // Cleared before the label is built, so the other race handlers return at once.
        this.effectPending = false;
        SoundManager.playPlus();
        // The skip burst plays over caught's grid but is attached to this panel.
        new AnimatedActor(Textures.effSkip).setPositionOf(caught.view.grid).setSpeed(1.5F).play().attachTo(this);
        // Unlike the label in playSwapAndSkip, this one also gets a fixed 300 by 300 size.
        Label label = ActorBuilder.label(Messages.catchCard.toString()).setScaledWidth(1.5F).setSizeXY(300.0F, 300.0F).alignTo(caught.view.grid).addTo(BattleScreen.effectStage).unwrap();
        label.getColor().a = 0.0F;
        com.badlogic.gdx.scenes.scene2d.actions.AlphaAction start = com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn(0.5F);
        Interpolation.PowOut easing = Interpolation.fastSlow;
        // Timing runs as follows: a 0.5 s fade-in during a 0.7 s rise of 30. Then the text
        // switches at 0.25 s while the label moves to this grid's centre in 0.3 s and
        // showSkipEffect runs. endTurnCheck starts about 1.0 s in, at the start of a second 0.7 s
        // rise. A 0.3 s fade and removal close the sequence.
        label.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel(start, com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy(0.0F, 30.0F, 0.7F, easing)),
                com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel(com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(0.25F, com.badlogic.gdx.scenes.scene2d.actions.Actions.run(() -> label.setText(Messages.forgotCardNotice.toString()))),
                com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.moveToAligned(this.view.grid.getX(1), this.view.grid.getY(1), 1, 0.3F, Interpolation.slowFast), com.badlogic.gdx.scenes.scene2d.actions.Actions.run(() -> this.showSkipEffect()))),
                com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel(com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy(0.0F, 30.0F, 0.7F, easing), com.badlogic.gdx.scenes.scene2d.actions.Actions.run(() -> this.endTurnCheck())),
                com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut(0.3F), com.badlogic.gdx.scenes.scene2d.actions.Actions.removeActor()));
        // The clearActors below takes down the call and catch buttons left from startCatchUno,
        // since addButton tracked them.
        BattleScreen.effects.add(label);
        clearActors();
    }

    /**
     * Same sequence as playSkipSwapWith, but it ends in playSwapThenRun(runnable) instead of
     * endTurnCheck.
     */
    public void playSwapAndSkip(MatchScene caught, Runnable runnable) {
        if (!this.effectPending) {
            return;
        }
        // As in playSkipSwapWith, the flag is cleared first so the losing handlers return.
        this.effectPending = false;
        SoundManager.playPlus();
        new AnimatedActor(Textures.effSkip).setPositionOf(caught.view.grid).setSpeed(1.5F).play().attachTo(this);
        Label label = ActorBuilder.label(Messages.catchCard.toString()).setScaledWidth(1.5F).alignTo(caught.view.grid).addTo(BattleScreen.effectStage).unwrap();
        label.getColor().a = 0.0F;
        com.badlogic.gdx.scenes.scene2d.actions.AlphaAction start = com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn(0.5F);
        Interpolation.PowOut easing = Interpolation.fastSlow;
        // Same timing as playSkipSwapWith, so playSwapThenRun starts about 1.0 s in.
        label.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel(start, com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy(0.0F, 30.0F, 0.7F, easing)),
                com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel(com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(0.25F, com.badlogic.gdx.scenes.scene2d.actions.Actions.run(() -> label.setText(Messages.forgotCardNotice.toString()))),
                com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.moveToAligned(this.view.grid.getX(1), this.view.grid.getY(1), 1, 0.3F, Interpolation.slowFast), com.badlogic.gdx.scenes.scene2d.actions.Actions.run(() -> this.playWinOrLose()))),
                com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel(com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy(0.0F, 30.0F, 0.7F, easing), com.badlogic.gdx.scenes.scene2d.actions.Actions.run(() -> this.playSwapThenRun(runnable))),
                com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut(0.3F), com.badlogic.gdx.scenes.scene2d.actions.Actions.removeActor()));
        BattleScreen.effects.add(label);
        // Takes down the call and catch buttons left by startCatchUnoWith.
        clearActors();
    }

    public void showChangeCardButton(Runnable runnable) {
        // addCardButton clears tracked actors on press, unlike addChangeCardButton, which keeps
        // them; both shift the button the same way.
        ActorUtils.setPositionX(this.addCardButton("btChangeCard", runnable), 1.1F);
    }

    public void showTargetAnimation() {
        // queuedAction is dropped and the theme reset as in showChooseAnimation; the table play
        // ends in queueDelayedFinish.
        this.queuedAction = null;
        TableScreen.instance.playCardInTable(() -> this.queueDelayedFinish(), this);
        ThemeHolder.theme = null;
    }

    public final com.badlogic.gdx.scenes.scene2d.ui.Image addUnoButton(String name, float x, float y, Runnable onPress) {
        // Always clears tracked actors on press.
        return this.addButton(name, x, y, true, onPress);
    }

    /**
     * With clearOnPress, every tracked actor, this button included, goes through clearActors
     * before onPress runs. The button is tracked either way.
     */
    public final com.badlogic.gdx.scenes.scene2d.ui.Image addButton(String name, float x, float y, boolean clearOnPress, Runnable onPress) {
        com.badlogic.gdx.scenes.scene2d.ui.Image button = WidgetFactory.createIcon(name, x, y, 1, this);
        // The press runs clearActors first, so any tracked actors that onPress adds survive it.
        ActionUtils.addPressNoScaleAction(button, () -> {
            if (clearOnPress) {
                clearActors();
            }
            ActorUtils.runIfPresent(onPress);
        });
        // Pulses forever, growing by 0.15 and back every 0.5 s. scaleBy is relative, so each cycle
        // returns to the starting scale.
        button.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.forever(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleBy(0.15F, 0.15F, 0.25F),
                com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleBy(-0.15F, -0.15F, 0.25F))));
        addHighFiveHand(button);
        return button;
    }

    /**
     * Returns the panel to its empty state for reuse: hand, flags, count label, held prompt and
     * tracked actors. The tracked actors are handled before clearActors empties the list.
     */
    public void resetScene() {
        this.clearActions();
        // Stops running sequences on the children, including their pending callbacks.
        Iterator children = this.getChildren().iterator();
        while (children.hasNext()) {
            ((Actor) children.next()).clearActions();
        }
        Iterator<Actor> tracked = actors.iterator();
        while (tracked.hasNext()) {
            // Actor.clear drops each tracked actor's actions and listeners, so no press or
            // callback fires before they are detached below.
            tracked.next().clear();
        }
        // Hidden until the panel is used again.
        this.setVisible(false);
        this.controller.clearHand();
        this.lost = false;
        this.won = false;
        this.skipShown = false;
        this.effectPending = false;
        this.setView(false);
        // Shows 0 until refreshCount reads the hand again.
        this.setCountLabel(0);
        clearActors();
        this.turnEnded = false;
        this.pendingAction = null;
        this.backdrop.setVisible(false);
    }

    public com.badlogic.gdx.scenes.scene2d.ui.Image addCardButton(String name, Runnable onPress) {
        // Placed at the grid's centre (alignment 1) and cleared on press.
        return this.addButton(name, this.view.grid.getX(1), this.view.grid.getY(1), true, onPress);
    }

    public void showLoadingLabel() {
        // Tracked, so the next clearActors removes it. It sits at the same point as the call
        // buttons.
        addHighFiveHand(ActorBuilder.label(Messages.waiting.toString() + "...").setScaledWidth(1.5F).alignAt(StageManager.viewWidth / 2, StageManager.viewHeight / 2 - 100).addTo(this).unwrap());
    }

    public com.badlogic.gdx.scenes.scene2d.ui.Image addOptionalButton(String name, boolean clearOnPress, Runnable onPress) {
        // Same placement as addCardButton, with the clear-on-press choice left to the caller.
        return this.addButton(name, this.view.grid.getX(1), this.view.grid.getY(1), clearOnPress, onPress);
    }

    public void showWinIn(float delay) {
        // Shows the floating pass label after delay seconds, parented to this panel.
        this.showWinBannerAfter(delay, this);
    }

    /**
     * The light and the button share the same point, and both are tracked.
     */
    public com.badlogic.gdx.scenes.scene2d.ui.Image addLightUnoButton(float x, float y, Runnable onPress) {
        // Tracked along with the button. It turns by -5 degrees every 0.1 s, which is 50 degrees a
        // second, until removed.
        Actor light = WidgetFactory.createIcon("end_lightIconWin", x, y, 1, this);
        ActorUtils.setPositionX(light, 0.6F);
        light.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.forever(com.badlogic.gdx.scenes.scene2d.actions.Actions.rotateBy(-5.0F, 0.1F)));
        addHighFiveHand(light);
        return this.addButton("btUno", x, y, true, onPress);
    }

    public void showWinBannerAfter(float delay, ScaleAwareActor parent) {
        // The delay runs on this panel while the label goes to parent.
        DelayedActions.addDelayedRunnable(this, delay, () -> this.showFloatingLabel(parent));
    }

    public void showStartBanner(ScaleAwareActor parent) {
        Actor banner = ActorBuilder.label(Messages.forgotCardNotice.toString()).setZoom(0.0F).setScaledWidth(1.5F).alignTo(this.view.grid).addTo(parent).unwrap();
        // The sequence is a 0.2 s fade-in, a 1 s rise of 20 with the sparkle starting alongside, a
        // 0.5 s fade, and removal.
        banner.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn(0.2F),
                com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel(com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy(0.0F, 20.0F, 1.0F, Interpolation.slowFast), com.badlogic.gdx.scenes.scene2d.actions.Actions.run(() -> this.playSparkle())),
                com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut(0.5F), com.badlogic.gdx.scenes.scene2d.actions.Actions.removeActor()));
        addHighFiveHand(banner);
    }

    public void refreshCount() {
        // Copies the hand size into the view's total label.
        this.setCountLabel(this.controller.cards.size);
    }

    /**
     * The asset name is "iconWin" or "iconLose". The hand deal animation runs only for seats other
     * than 0.
     */
    public void showResultIcon(boolean won) {
        this.won = won;
        if (won) {
            new AnimatedActor(Textures.effVictory).setPositionOf(this.view.grid).setSpeed(1.5F).play().attachTo(this);
        }
        Actor icon = WidgetFactory.createTintedImage("icon" + (won ? "Win" : "Lose"), this.view.grid, this);
        ActorUtils.setPositionX(icon, 0.0F);
        // Grows to 1.1 over 0.5 s and stays; only clearActors or resetScene remove it.
        icon.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo(1.1F, 1.1F, 0.5F, Interpolation.circleOut)));
        addHighFiveHand(icon);
        // isNotLastTurn is true for every seat but 0.
        if (this.isNotLastTurn()) {
            this.controller.refreshFaces();
        }
    }

    public void setCountLabel(int count) {
        this.view.totalLabel.setText(count);
    }

    public void showHighFive(Array<Integer> players) {
        SoundManager.playPlus();
        new AnimatedActor(Textures.effSkip).setPositionOf(this.view.grid).setSpeed(1.5F).play().attachTo(this);
        Actor hand = WidgetFactory.createTintedImage("highfive_hand", this.view.grid, BattleScreen.effectStage);
        int seat = this.seat;
        // Mirrors the hand for seats 1 and 2. With rotation 90, seat 1 gets 65 and seat 3 gets
        // 115.
        float offset = (seat != 1 && seat != 2 ? 1 : -1) * 25;
        ActorUtils.setScaleAll(hand, this.controller.rotation + offset);
        // Starts at scale 3; the scaleBy of -1.2 below ends it at 1.8.
        hand.setScale(3.0F);
        hand.getColor().a = 0.0F;
        com.badlogic.gdx.scenes.scene2d.actions.AlphaAction start = com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn(0.25F);
        Interpolation.PowIn easing = Interpolation.slowFast;
        com.badlogic.gdx.scenes.scene2d.actions.ScaleByAction scale = com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleBy(-1.2F, -1.2F, 0.25F, easing);
        Vector2 center = BattleScreen.centerPoint;
        // In 0.25 s the hand fades in, shrinks and flies to BattleScreen.centerPoint, then
        // effHighfive plays there on effectStage. Its own sequence never removes the hand;
        // finishHighFive fades it out with the other tracked actors.
        hand.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel(start, scale, com.badlogic.gdx.scenes.scene2d.actions.Actions.moveToAligned(center.x, center.y, 1, 0.25F, easing)),
                com.badlogic.gdx.scenes.scene2d.actions.Actions.run(() -> {
            Vector2 point = BattleScreen.centerPoint;
            new AnimatedActor(Textures.effHighfive, point.x, point.y, 1.0F, false, true, BattleScreen.effectStage);
        })));
        // Each panel adds its playerIndex. Only the panel whose entry brings the size to exactly
        // Settings.level schedules the finish, so it runs once per round; with level 3, the third
        // entry triggers it.
        players.add(this.playerIndex);
        if (players.size == SaveData.level) {
            DelayedActions.addDelayedRunnable(this, 0.5F, () -> this.finishHighFive(players));
        }
        // Tracked so that finishHighFive's fade loop reaches it.
        addHighFiveHand(hand);
    }

    /**
     * Changes SpinPanel's static state, which all panels share; the empty callback means nothing
     * follows the spin here.
     */
    public void incrementMatchCount() {
        SpinEffectPanel.pendingCount++;
        SpinEffectPanel.isSpinning = true;
        SpinEffectPanel.instance.showAndRun(() -> {});
    }

    public com.badlogic.gdx.scenes.scene2d.ui.Image addChangeCardButton(Runnable onPress) {
        // A press does not clear the tracked actors, so other prompts stay up.
        com.badlogic.gdx.scenes.scene2d.ui.Image button = this.addOptionalButton("btChangeCard", false, onPress);
        ActorUtils.setPositionX(button, 1.1F);
        return button;
    }

    public com.badlogic.gdx.scenes.scene2d.ui.Image addTargetButton(Runnable onPress) {
        // Like addChangeCardButton, but with target_icon and a different shift; showTargetIcon
        // passes a null onPress.
        com.badlogic.gdx.scenes.scene2d.ui.Image button = this.addOptionalButton("target_icon", false, onPress);
        ActorUtils.setPositionX(button, 1.3F);
        return button;
    }

    /**
     * Sets effectPending and then starts a race. On seats other than 0 there is a catch button
     * plus an auto-call after 0–1 s. On seat 0 there is a centred call button. If any other player
     * exists, a random catcher acts after 0.3–1 s. The effectPending check in each handler lets
     * only one of them act.
     */
    public void startCatchUno() {
        this.effectPending = true;
        // Fresh delays are drawn on each call, so the auto-call can land before or after the
        // catcher. With delays of 0.2 s and 0.5 s the auto-call acts and the catcher's penalty
        // returns at once. With 0.8 s and 0.4 s the catcher wins.
        float unoDelay = ActorUtils.randomFloat(0.0F, 1.0F);
        float catchDelay = ActorUtils.randomFloat(0.3F, 1.0F);
        if (this.isNotLastTurn()) {
            // The catch button's press clears tracked actors first, then catchUnoAction shows the
            // penalty over ChallengeStage.instance.
            this.addCardButton("btCatchUno", () -> this.catchUnoAction());
            DelayedActions.addDelayedRunnable(this, unoDelay, () -> this.autoPlayPendingEffect());
        } else {
            Actor light = WidgetFactory.createIcon("end_lightIconWin", StageManager.viewWidth / 2, StageManager.viewHeight / 2 - 100, 1, this);
            addHighFiveHand(light);
            ActorUtils.setPositionX(light, 0.5F);
            light.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.forever(com.badlogic.gdx.scenes.scene2d.actions.Actions.rotateBy(8.0F, 0.1F)));
            // A press runs showUnoButton, which plays the effect if no timer got there first.
            ActorUtils.setPositionX(this.addUnoButton("btUno", StageManager.viewWidth / 2, StageManager.viewHeight / 2 - 100, () -> this.showUnoButton()), 1.2F);
        }

        // another player may try to catch the missing call
        Array<Integer> candidates = new Array<>();
        // Starts at 1, so the entry at index 0 is never a catcher. The list holds positions in
        // GameScreen.cards, not playerIndex values.
        for (int index = 1; index < BattleScreen.cards.size; index++) {
            // Compares playerIndex values, so the catcher is never this panel's own player.
            if (BattleScreen.cards.get(index).playerIndex != this.playerIndex) {
                candidates.add(index);
            }
        }
        if (candidates.size > 0) {
            // Array.random picks one candidate position at random, and cards.get turns it into
            // that panel.
            MatchScene catcher = BattleScreen.cards.get(candidates.random());
            // The timer is registered on the catcher's panel, not on this one.
            DelayedActions.addDelayedRunnable(catcher, catchDelay, () -> this.swapWith(catcher));
        }
    }

    /**
     * Same race as startCatchUno, but each path passes runnable on as its continuation. Keep both
     * methods in step.
     */
    public void startCatchUnoWith(Runnable runnable) {
        this.effectPending = true;
        float unoDelay = ActorUtils.randomFloat(0.0F, 1.0F);
        float catchDelay = ActorUtils.randomFloat(0.3F, 1.0F);
        if (this.isNotLastTurn()) {
            // The catch button and the auto-call timer both pass runnable on; whichever acts first
            // starts it.
            this.addCardButton("btCatchUno", () -> this.catchUnoThen(runnable));
            DelayedActions.addDelayedRunnable(this, unoDelay, () -> this.runAfterEffects(runnable));
        } else {
            Actor light = WidgetFactory.createIcon("end_lightIconWin", StageManager.viewWidth / 2, StageManager.viewHeight / 2 - 100, 1, this);
            addHighFiveHand(light);
            ActorUtils.setPositionX(light, 0.5F);
            light.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.forever(com.badlogic.gdx.scenes.scene2d.actions.Actions.rotateBy(8.0F, 0.1F)));
            // Seat 0's button passes runnable through runUnoThen.
            ActorUtils.setPositionX(this.addUnoButton("btUno", StageManager.viewWidth / 2, StageManager.viewHeight / 2 - 100, () -> this.runUnoThen(runnable)), 1.2F);
        }

        Array<Integer> candidates = new Array<>();
        for (int index = 1; index < BattleScreen.cards.size; index++) {
            if (BattleScreen.cards.get(index).playerIndex != this.playerIndex) {
                candidates.add(index);
            }
        }
        if (candidates.size > 0) {
            MatchScene catcher = BattleScreen.cards.get(candidates.random());
            // As in startCatchUno, the timer sits on the catcher; swapThen passes runnable on.
            DelayedActions.addDelayedRunnable(catcher, catchDelay, () -> this.swapThen(catcher, runnable));
        }
    }

    public void showSkipIconWith(Actor target, ScaleAwareActor parent, Runnable onDone) {
        // Always plays with sound.
        this.showSkipIconAt(true, target, parent, onDone);
    }

    public static boolean isFirstSeat(int seat) {
        return seat == 0;
    }
}
