/*
 * Holds one seat's hand of card actors, lays it out on screen and drives the animated draw and
 * play sequences for that seat. The cards array is the layout order: addToHand and
 * removeCardFromHand change it, sortHand reorders it, and the layout methods turn each index into
 * a position along a row (seat 0, and seat 2) or a column (seats 1 and 3) that starts at origin.
 * Draws take TableScreen.instance.getTopCard() inside the callback of returnCardInList, add the
 * card, re-lay the hand and then check the drawn card, which can loop back into another draw.
 * Plays remove the card, re-lay, flip it in and then hand it to applyCardEffect, which passes
 * control to BattleScreen.instance. Timing comes from scene2d actions and DelayedActions
 * runnables, so most continuations run seconds after the call that queued them, and shared flags
 * on SpinEffectPanel and BattleScreen carry state between these steps.
 */
package app.game.match;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;

import app.game.Textures;
import app.config.GameConfig;
import app.game.core.save.SaveData;
import app.strings.Messages;
import game.match.BattleScreen;
import app.pick.SpinCircle;
import app.ui.spin.ButtonActor;
import app.ui.spin.TableScreen;
import app.ui.spin.SpinEffectPanel;
import app.ui.spin.SpinWheelPanel;
import app.game.screens.GameOptions;
import app.screens.game.GameScreen;
import app.screens.game.PopupChallenge;
import app.game.popup.GameState;
import game.cards.Card;
import app.util.ActorUtils;
import app.util.AnimatedActor;
import app.util.DelayedActions;
import app.util.SoundManager;
import app.util.StageManager;
import app.util.TextUtils;
import app.ui.ActorBuilder;

public class HandLayout {
    /**
     * Shared by every hand, because it is static. It is added to the grid's x for seat 2 to give
     * the far end of the row that a hand of seven or more cards is stretched to fill.
     */
    public static float horizontalSpan = 280.0F;
    /**
     * Shared by every hand, because it is static. It is added to the grid's y for seats 1 and 3 to
     * give the far end of the column that a hand of seven or more cards is stretched to fill.
     */
    public static float verticalSpan = 280.0F;
    /**
     * Start of the hand's line of cards, set once by setSeatOrigin. For seat 0 and seat 2, x is
     * where the row starts and y is fixed; for seats 1 and 3, x is the fixed column and y is where
     * the column starts.
     */
    public Vector2 origin;
    /**
     * Angle for this seat (0, 90, 180 or -90), passed to card.rotateTo and card.scaleToAction when
     * cards settle into this hand.
     */
    public float rotation;
    /**
     * Holds the moveAngle given to setSeatOrigin: 370 for seat 0, and 70, 200 or 290 for seats 1
     * to 3.
     */
    public float arcAngle;
    /**
     * Emptied together with the other two collections in clearHand.
     */
    public ObjectMap<String, ButtonActor> cardsByLabel = new ObjectMap<>();
    /**
     * Cards in layout order. Index i becomes the i-th position along the row or column, so any
     * sort or removal must be followed by a layout call before the screen matches.
     */
    public Array<ButtonActor> cards = new Array<>();
    /**
     * Labels of the stackable cards in hand, added in addToHand and removed in removeCardFromHand.
     * Duplicate labels are allowed, and each removal takes out one matching entry.
     */
    public Array<String> cardIds = new Array<>();
    /**
     * Counts processDrawStack steps within one drawCountStep chain. It must be 0 when a chain
     * starts, and resetDrawCounter sets it back to 0 at the end of each chain.
     */
    public int drawCounter;

    /**
     * Owning scene. Its seat selects every layout branch, and it is the actor that most delayed
     * runnables are attached to.
     */
    public MatchScene table;

    /**
     * Places the hand for the scene's seat. Seat 0 uses an absolute origin; seats 1 to 3 are
     * offset from the anchor's centre. A seat outside 0 to 3 leaves origin null, and any later
     * layout call would then fail on origin.
     */
    public HandLayout(MatchScene table, Actor anchor) {
        this.table = table;
        // For seat 0, the null anchor makes (100, 240) a fixed screen point, so the bottom row
        // starts 100 from the left edge.
        if (table.seat == 0) {
            this.setSeatOrigin(null, 100.0F, 240.0F, 0.0F, 370.0F);
        } else if (table.seat == 1) {
            this.setSeatOrigin(anchor, 0.0F, 70.0F, 90.0F, 70.0F);
        } else if (table.seat == 2) {
            this.setSeatOrigin(anchor, 90.0F, 0.0F, 180.0F, 200.0F);
        } else if (table.seat == 3) {
            this.setSeatOrigin(anchor, 0.0F, 70.0F, -90.0F, 290.0F);
        }
    }


    /**
     * Draws one card for a plain single draw (startDraw with count 1). The card is added and the
     * hand re-laid out before any face is chosen, so it slides to its final slot while it turns.
     */
    private void drawAndDeal() {

        final ButtonActor card = TableScreen.instance.getTopCard();
        addToHand(card);
        arrangeCards();
        // Other seats see a back, or in flip-replay mode the face state, and the card turns and
        // scales to this seat's angle. The seat-zero branch below shows the face, or the back
        // state during flip-replay.
        if (!table.isSeatZero()) {
            if (GameState.isFlip() && BattleScreen.instance.replaying) {
                card.showFaceState(false, true);
                card.addAction(Actions.parallel(card.rotateFor(false), card.scaleToAction(rotation)));
            } else {
                card.showBack();
                card.addAction(Actions.parallel(card.rotateFor(false), card.scaleToAction(rotation)));
            }
        } else {
            if (GameState.isFlip() && BattleScreen.instance.replaying) card.showBackState(true, true);
            else card.showFace(true, true);
        }
        // Seat zero enlarges the card and then judges it with checkDrawnCard. Other seats shrink
        // it and use checkDrawnCardOther; both checks can end the turn, play the card or draw
        // again.
        if (table.isSeatZero()) {
            card.growAndRun(rotation, () -> checkDrawnCard(card));
        } else {
            card.shrinkAndRun(rotation, () -> checkDrawnCardOther(card));
        }
        SoundManager.playDraw();
    }

    /**
     * Runs once the draw-count message has faded. It plays count - 1 processDrawStack steps and
     * then processDrawStackOne: 1 gives none, 2 gives one, 3 gives two through drawCountStep. A
     * count of 0 or below only swaps to the player.
     */
    private void afterDrawMessage(int count) {
        BattleScreen.instance.swapToPlayer();

        // Final step after all stack steps: it resolves the pending draw and passes the turn on.
        Runnable r = () -> processDrawStackOne();

        if (count == 1)
            r.run();
        else if (count == 2)
            processDrawStack(r);
        else if (count > 2)
            drawCountStep(count, r);

    }

    /**
     * Through runAfterAnimation, the pending cards are dealt first. Only afterwards is the round
     * unpaused, the turn count cleared and the turn advanced, so the next player never starts with
     * cards still in flight.
     */
    private void processDrawStackOne() {
        runAfterAnimation(() -> {
            BattleScreen.instance.paused = false;
            BattleScreen.instance.turnCount = 0;
            BattleScreen.instance.advanceTurn();
        });
    }

    /**
     * One step of dealCards for card number index out of count. Only the last step (index == count
     * - 1) schedules the callback one second later and clears SpinEffectPanel.busy; with a null
     * callback, busy stays as startDraw set it.
     */
    private void dealCardAnimated(final ButtonActor card, final int index, final int count, final Runnable callback) {
        addToHand(card);
        card.setVisible(true);
        arrangeCards();
        if (!table.isSeatZero()) {
            if (GameState.isFlip() && BattleScreen.instance.replaying) {
                card.showFaceState(false, true);
                card.addAction(Actions.parallel(card.rotateFor(false), card.scaleToAction(rotation)));
            } else {
                card.showBack();
                card.addAction(Actions.parallel(card.rotateFor(false), card.scaleToAction(rotation)));
            }
        } else {
            if (GameState.isFlip() && BattleScreen.instance.replaying) card.showBackState(true, true);
            else card.showFace(true, true);

        }
        SoundManager.playDraw();
        // Clearing busy here, at the last card rather than when the callback fires, lets other
        // code see the panel as free during that one-second wait.
        if (index == count - 1 && callback != null) {
            DelayedActions.addDelayedRunnable(table, 1.0F, callback);
            SpinEffectPanel.busy = false;
        }
    }

    /**
     * Continuation guard for the staggered side-seat animation. Indices run from 0 to cards.size -
     * 1, so only the last card's action calls continuation, and an empty hand never calls it.
     */
    private void finishIfLastCardOther(final int index, final Runnable continuation) {
        if (index >= cards.size - 1) continuation.run();
    }

    /**
     * Deals count cards one after another. Each card gets a delay of i * GameConfig.rareChance
     * seconds on its own actor before dealCardAnimated adds it to the hand, so card 0 lands at
     * once and card 2 lands after twice that delay.
     */
    private void dealCards(final int count, final Runnable cont) {
        SoundManager.playCardOpenPackage2();
        for (int i = 0; i < count; i++) {
            final ButtonActor card = TableScreen.instance.getTopCard();
            final int j = i;
            // Passing index j and count lets only the final card fire cont and clear the busy
            // flag.
            card.addAction(Actions.delay((float) i * GameConfig.rareChance, Actions.run(() -> dealCardAnimated(card, j, count, cont))));
        }
    }

    /**
     * Seat-2 version of the last-card guard; the same index rule applies.
     */
    private void finishIfLastCardAlt(final int index, final Runnable continuation) {
        if (index >= cards.size - 1) continuation.run();
    }

    /**
     * Deals SpinEffectPanel.pendingCount cards, the total built up by processDrawStack, and then
     * runs finish through dealPenalty.
     */
    private void drawFromPile(Runnable finish) {
        dealPenalty(SpinEffectPanel.pendingCount, finish);
    }

    /**
     * Moves every card into this hand's line with a per-card cascade of 0.1 seconds and turns it
     * to this seat's angle. Each card fades, changes face and scales back, and finish runs after
     * the last card's scale-out. Seat 0 ends face up; other seats end showing backs.
     */
    private void animateFanLayout(final int maxCards, float spacing, final float duration, final Runnable finish) {
        if (table.seat == 0) {
            final float length = StageManager.viewWidth - 100.0F;
            // With maxCards or more, spacing is recomputed so the row spans from x = 100 to
            // viewWidth - 100. For example, with viewWidth 1280 and 10 cards, spacing is (1180 -
            // 100) / 9 = 120.
            if (cards.size >= maxCards)
                spacing = (length - 100.0F) / (cards.size - 1);
            final float fy = origin.y;
            for (int n = 0; n < cards.size; ++n) {
                final ButtonActor card = cards.get(n);
                card.clearActions();
                final int i = n;
                // The flip runs in parallel with the move, so the face change happens partway
                // through the slide rather than after it.
                SequenceAction flip = Actions.sequence(card.fadeOutAction(true, duration), Actions.run(() -> card.showFace(true, false)), card.scaleOutAction(true, duration), Actions.run(() -> finishIfLastCardOf(i, finish)));
                float f = (float) i;
                // Each card waits 0.1 * i seconds, so with 5 cards the last one starts 0.4 seconds
                // after the first.
                card.addAction(Actions.delay(f * 0.1F, Actions.parallel(card.moveTo(f * spacing + 100.0F, fy, duration), card.fadeInAction(true, duration), card.rotateTo(rotation, duration), flip)));
            }
        } else if (table.seat == 1 || table.seat == 3) {
            // For side seats, toX holds the column's starting y (origin.y) and rotate holds the
            // fixed column x (origin.x). Card i goes to (origin.x, toX + i * spacing).
            final float toX = origin.y;
            final float length = table.view.grid.getY(1) + verticalSpan;
            if (cards.size >= maxCards)
                spacing = (length - toX) / (cards.size - 1);
            final float rotate = origin.x;
            for (int n = 0; n < cards.size; ++n) {
                final ButtonActor card = cards.get(n);
                card.clearActions();
                final int i = n;
                SequenceAction flip = Actions.sequence(card.fadeOutAction(false, duration), Actions.run(() -> card.showBack()), card.scaleOutAction(false, duration), Actions.run(() -> finishIfLastCardOther(i, finish)));
                float f = (float) i;
                card.addAction(Actions.delay(f * 0.1F, Actions.parallel(card.moveTo(rotate, f * spacing + toX, duration), card.rotateTo(rotation, duration), flip)));
            }
        } else if (table.seat == 2) {
            // For seat 2, toX is the row's starting x and rotate is the fixed y, so cards run left
            // to right along origin.y.
            final float toX = origin.x;
            final float length = table.view.grid.getX(1) + horizontalSpan;
            if (cards.size >= maxCards)
                spacing = (length - toX) / (cards.size - 1);
            final float rotate = origin.y;
            for (int n = 0; n < cards.size; ++n) {
                final ButtonActor card = cards.get(n);
                card.clearActions();
                final int i = n;
                SequenceAction flip = Actions.sequence(card.fadeOutAction(false, duration), Actions.run(() -> card.showBack()), card.scaleOutAction(false, duration), Actions.run(() -> finishIfLastCardAlt(i, finish)));
                float f = (float) i;
                card.addAction(Actions.delay(f * 0.1F, Actions.parallel(card.moveTo(f * spacing + toX, rotate, duration), card.rotateTo(rotation, duration), flip)));
            }
        }

    }

    /**
     * Plays the spin effect first; drawFromPile deals the pending cards only when the effect
     * reports completion through its callback.
     */
    private void showDrawThen(Runnable finish) {
        SpinEffectPanel.instance.playEffectWithCallback(table, () -> drawFromPile(finish));
    }

    /**
     * Finish step for playOutHand. That method schedules indices from high to low, so index 0 is
     * always the last card played, and only t == 0 closes the turn. Stopping all card actions and
     * replacing queuedAction with a no-op keeps leftover animations or a queued action from firing
     * after the turn is decided.
     */
    private void concludeTurn(final int t, final Runnable runnable) {
        if (t == 0) {
            for (final ButtonActor card2 : cards) {
                card2.clearActions();
            }
            // The empty lambda is kept so later code can run queuedAction without a null check.
            table.queuedAction = () -> {
            };
            // Cards left in hand decide the outcome: none advances the turn, one starts the catch
            // check, and more runs the caller's continuation.
            if (cards.size == 0) {
                BattleScreen.instance.advanceTurn();
            } else if (cards.size == 1) table.startCatchUno();
            else runnable.run();
            SpinWheelPanel.instance.setCanSpin(false);
        }
    }

    /**
     * Part of the draw-until loop started by startHandDeal; the 0.8-second delay is added by the
     * caller.
     */
    private void rebuildHandLater() {
        dealNewHandLater();
    }

    /**
     * Takes a card out of the hand before its flip-in animation, so the remaining cards close the
     * gap while the played card moves. Touch is disabled first so the card cannot be tapped again
     * while it is in flight.
     */
    private void playCardOut(final ButtonActor card, final int t, final Runnable runnable) {
        SoundManager.playCardPlace();
        card.setTouchable(false);
        removeCardFromHand(card);
        arrangeCards();
        // concludeTurn receives the index, so it can tell whether this is the final card of the
        // batch.
        card.flipIn(() -> concludeTurn(t, runnable));
    }

    /**
     * Seat 0 gets showFace(true, false) and every other seat gets showFace(false, false).
     */
    private void flipToView(ButtonActor card) {
        card.showFace(table.seat == 0, false);
    }

    /**
     * Repeat step of the flip-colour draw loop, reached through drawAgain.
     */
    private void drawNewCardLater() {
        drawUntilFlipColor();
    }

    /**
     * Checks a card drawn by startHandDeal against SpinCircle.instance.lastIndex. On a colour
     * match, the non-clickable cards turn to their backs after 0.5 seconds, a skip is scheduled at
     * 1.5 seconds and the turn flags are reset. Otherwise another card is drawn after 0.8 seconds
     * through rebuildHandLater, so the loop keeps drawing until a card of that colour arrives.
     */
    private void resolveStackedWild(final ButtonActor card) {
        if (card.cardData.color == SpinCircle.instance.lastIndex) {
            for (final ButtonActor card2 : cards) {
                if (!card2.clickable) card2.addAction(Actions.sequence(Actions.delay(0.5F), card2.fadeOutAction(false, 0.3F), Actions.run(() -> {
                    card2.showBack();
                }), card2.scaleOutAction(false, 0.3F)));
            }
            // Clearing skipped and turnEnded right after scheduling the skip keeps the scheduled
            // skip as the only thing that moves play on.
            BattleScreen.instance.scheduleSkip(table, 1.5F);
            BattleScreen.instance.skipped = false;
            table.turnEnded = false;
            SoundManager.playOhYeah();
        } else
            DelayedActions.addDelayedRunnable(table, 0.8F, () -> rebuildHandLater());
    }

    /**
     * Continuation for the two-card draw in playCardFromHand: the played card's effect applies
     * only after those cards have been dealt.
     */
    private void applyEffectNow(ButtonActor card) {
        applyCardEffect(card);
    }

    /**
     * Finish step for playValueGroup. Every played card turns gray over 1 second after 0.3
     * seconds, then fades out over 10 seconds after a further 7. Only the card whose 1-based order
     * i equals max decides the turn.
     */
    private void placeCardAndFinish(final ButtonActor card, final int i, final int max, final Runnable runnable) {
        // This is the card's own action, so the slow fade continues even after the i == max step
        // stops the actions on the cards still in hand.
        card.addAction(Actions.sequence(Actions.delay(0.3F), Actions.color(Color.GRAY, 1.0F), Actions.delay(7.0F, Actions.fadeOut(10.0F))));
        // i counts from 1 in the order playValueGroup scheduled the cards, so max must equal the
        // number of cards scheduled or the turn is never decided here.
        if (i == max) {
            for (final ButtonActor card2 : cards) {
                card2.clearActions();
            }
            table.queuedAction = () -> {
            };
            if (cards.size == 0) {
                BattleScreen.instance.advanceTurn();
            } else if (cards.size == 1) table.startCatchUno();
            else runnable.run();
            SpinWheelPanel.instance.setCanSpin(false);
        }
    }

    /**
     * Part of the loop of resolveDrawnCard: it requests one more card, then draws it with
     * drawUntilFlipColor.
     */
    private void drawAgain() {
        TableScreen.instance.returnCardInList(1, () -> drawNewCardLater());
    }

    /**
     * Draws one card face up (showFace with false, false) and, after the shrink animation, passes
     * it to resolveStackedWild, which may call back here again through dealNewHandLater.
     */
    private void startHandDeal() {
        final ButtonActor card = TableScreen.instance.getTopCard();
        card.showFace(false, false);
        addToHand(card);
        arrangeCards();
        card.shrinkAndRun(rotation, () -> resolveStackedWild(card));
        SoundManager.playDraw();
    }

    /**
     * Continuation after checkHighFive for discard-type cards; playCard has already removed the
     * card. cards.size is therefore the count left after this play, so 1 means the player is down
     * to one card, and 0 means the hand is empty.
     */
    private void playCardFromHand(final ButtonActor card) {
        // When SaveData.spinUnlocked is set, nothing happens, and the card stays removed.
        if (SaveData.spinUnlocked)
            return;

        BattleScreen.instance.setActive(card);

        // With one card left, the catch check replaces the card's effect. A normal spin card in
        // spin mode still enables the wheel.
        if (cards.size == 1) {
            table.startCatchUno();
            if (GameState.isSpin() && card.cardData.isNormalSpin())
                SpinWheelPanel.instance.setCanSpin(true);
            return;
        } else if (cards.size == 0 && (card.cardData.isSpecial() || card.cardData.isChangeColor() ||
                card.cardData.colorVariant == Card.CardColorVariant.skipAll || card.cardData.isSkip() || card.cardData.isReverse())) {
            // An action card that empties the hand ends the turn without its effect.
            BattleScreen.instance.advanceTurn();
            return;
        } else if (cards.size == 0 && card.cardData.isPlus2()) {
            // A plus-2 that empties the hand first draws two cards, and the effect applies after
            // them through applyEffectNow.
            startDraw(2, () -> applyEffectNow(card));
            return;
        }
        // Reached when two or more cards remain, or when the hand is empty and the card has no
        // action type listed above.
        applyCardEffect(card);
    }

    /**
     * Same steps as playCardOut, but it finishes through placeCardAndFinish, which grays the card
     * and compares its order with max.
     */
    private void movePlayedCard(final ButtonActor card, final int i, final int max, final Runnable runnable) {
        SoundManager.playCardPlace();
        card.setTouchable(false);
        removeCardFromHand(card);
        arrangeCards();
        card.flipIn(() -> placeCardAndFinish(card, i, max, runnable));
    }

    /**
     * Checks a card from the flip-colour draw loop against the circle's last index, using
     * originalColor. On a match, in replay, clickable cards turn to their face state, and after
     * 1.5 seconds finishing is cleared and the turn advances. Otherwise drawAgain runs after 0.8
     * seconds and the loop continues.
     */
    private void resolveDrawnCard(final ButtonActor card) {
        if (card.cardData.originalColor == SpinCircle.instance.lastIndex) {
            for (final ButtonActor card2 : cards) {
                if (BattleScreen.instance.replaying && card2.clickable)
                    card2.addAction(Actions.sequence(Actions.delay(0.5F), card2.fadeOutAction(false, 0.4F), Actions.run(() -> card2.showFaceState(false, true)), card2.scaleOutAction(false, 0.4F)));
            }
            // Clearing finishing inside the delayed runnable keeps it set until the turn actually
            // advances.
            DelayedActions.addDelayedRunnable(table, 1.5F, () -> {
                BattleScreen.instance.finishing = false;
                BattleScreen.instance.advanceTurn();
            });
            table.turnEnded = false;
            SoundManager.playOhYeah();
        } else
            DelayedActions.addDelayedRunnable(table, 0.8F, () -> drawAgain());
    }

    /**
     * Plays the hand card that checkTurnMatch found for an x1 or x2 card.
     */
    private void playCardAction(ButtonActor card) {
        playCard(card);
    }

    /**
     * Continuation used in attack mode by playCardResolved once the pending draw has been
     * resolved.
     */
    private void applyEffectAfterPrompt(ButtonActor card) {
        applyCardEffect(card);
    }

    /**
     * Plays the hand card that checkTurnMatch found for a wild-hit-fire card.
     */
    private void playCardAfterCheck(ButtonActor card) {
        playCard(card);
    }

    /**
     * Finish step for playCardsOfType; it follows the same rules as placeCardAndFinish: gray, slow
     * fade, and only i == max decides the turn.
     */
    private void placeCardAndEnd(final ButtonActor card, final int i, final int max, final Runnable runnable) {
        card.addAction(Actions.sequence(Actions.delay(0.3F), Actions.color(Color.GRAY, 1.0F), Actions.delay(7.0F, Actions.fadeOut(10.0F))));
        if (i == max) {
            for (final ButtonActor card2 : cards) {
                card2.clearActions();
            }
            table.queuedAction = () -> {
            };
            if (cards.size == 0) {
                BattleScreen.instance.advanceTurn();
            } else if (cards.size == 1) table.startCatchUno();
            else runnable.run();
            SpinWheelPanel.instance.setCanSpin(false);
        }
    }

    /**
     * Continuation for the two-card draw in playCardResolved outside attack mode.
     */
    private void applyEffectAfterDelay(ButtonActor card) {
        applyCardEffect(card);
    }

    private void drawForTurnLater() {
        drawUntilFirstColor();
    }

    /**
     * Plays the wild shield card that checkTurnMatch found.
     */
    private void playCardInstant(ButtonActor card) {
        playCard(card);
    }

    /**
     * Removes the card, re-lays the hand and flips the card in, then calls placeCardAndEnd with
     * its 1-based order.
     */
    private void discardAfterDelay(final ButtonActor card, final int i, final int max, final Runnable runnable) {
        SoundManager.playCardPlace();
        card.setTouchable(false);
        removeCardFromHand(card);
        arrangeCards();
        card.flipIn(() -> placeCardAndEnd(card, i, max, runnable));
    }

    /**
     * Continuation after flipIn for cards that are not discard-type; the card has already left the
     * hand. It follows playCardFromHand except for a plus-2 that empties the hand in attack mode.
     */
    private void playCardResolved(final ButtonActor card) {
        if (SaveData.spinUnlocked)
            return;

        BattleScreen.instance.setActive(card);

        if (cards.size == 1) {
            table.startCatchUno();
            if (GameState.isSpin() && card.cardData.isNormalSpin())
                SpinWheelPanel.instance.setCanSpin(true);
            return;
        } else if (cards.size == 0 && (card.cardData.isSpecial() || card.cardData.isChangeColor() ||
                card.cardData.colorVariant == Card.CardColorVariant.skipAll || card.cardData.isSkip() || card.cardData.isReverse())) {
            BattleScreen.instance.advanceTurn();
            return;
        } else if (cards.size == 0 && card.cardData.isPlus2()) {
            // startDraw returns early in attack mode by only advancing the turn, so this branch
            // goes through runAfterAnimation to keep the card's effect.
            if (GameState.isAttack()) runAfterAnimation(() -> applyEffectAfterPrompt(card));
            else startDraw(2, () -> applyEffectAfterDelay(card));
            return;
        }
        applyCardEffect(card);
    }

    /**
     * One repeat step of the draw-until-colour-0 loop.
     */
    private void drawForTurnQueued() {
        TableScreen.instance.returnCardInList(1, () -> drawForTurnLater());
    }

    /**
     * Keeps the drawCountStep recursion going while drawCounter is below count - 1.
     */
    private void drawAndRunCount(int count, final Runnable cont) {
        drawCountStep(count, cont);
    }

    /**
     * Finish step for playCardsOfTypeWithCallback. Unlike the other finish steps, it leaves
     * queuedAction and the spin wheel alone and runs afterPlace once the turn outcome has been
     * chosen.
     */
    private void placeCardThenCallback(final ButtonActor card, final int i, final int max, final Runnable runnable, Runnable afterPlace) {
        card.addAction(Actions.sequence(Actions.delay(0.3F), Actions.color(Color.GRAY, 1.0F), Actions.delay(7.0F, Actions.fadeOut(10.0F))));
        if (i == max) {
            for (final ButtonActor card2 : cards) {
                card2.clearActions();
            }
            if (cards.size == 0) {
                BattleScreen.instance.advanceTurn();
            } else if (cards.size == 1) table.startCatchUno();
            else runnable.run();
            // afterPlace runs after whichever outcome branch was taken, so it sees the hand after
            // advanceTurn, the catch check or the continuation has started.
            afterPlace.run();
        }
    }

    /**
     * Stop condition of the loop of drawUntilFirstColor: a drawn card with color 0 ends the turn
     * after 1 second, turns non-clickable cards to their backs and disables the spin. Any other
     * colour draws again after 0.8 seconds.
     */
    private void handleDrawOutcome(final ButtonActor card) {
        if (card.cardData.color == 0) {
            for (final ButtonActor card2 : cards) {
                if (!card2.clickable)
                    card2.addAction(Actions.sequence(Actions.delay(0.5F), card2.fadeOutAction(false, 0.3F), Actions.run(() -> card2.showBack()), card2.scaleOutAction(false, 0.3F)));
            }
            DelayedActions.addDelayedRunnable(table, 1.0f, () -> BattleScreen.instance.advanceTurn());
            table.turnEnded = false;
            SpinWheelPanel.instance.setCanSpin(false);
            SoundManager.playOhYeah();
        } else
            DelayedActions.addDelayedRunnable(table, 0.8F, () -> drawForTurnQueued());
    }

    /**
     * Like processDrawStackOne, but it leaves BattleScreen.instance.paused as it is; it is used
     * from finishDrawStep, where paused decides the path.
     */
    private void resetRoundScore() {
        runAfterAnimation(() -> {
            BattleScreen.instance.turnCount = 0;
            BattleScreen.instance.advanceTurn();
        });
    }

    /**
     * Zeroing drawCounter before the continuation runs lets a new drawCountStep chain begin at
     * step one.
     */
    private void resetDrawCounter(final Runnable runnable) {
        drawCounter = 0;
        runnable.run();
    }

    /**
     * Removes and flips the card, then calls placeCardThenCallback with its order so the extra
     * afterPlace step can run at the end.
     */
    private void placeCardAnimated(final ButtonActor card, final int i, final int max, final Runnable runnable, Runnable afterPlace) {
        SoundManager.playCardPlace();
        card.setTouchable(false);
        removeCardFromHand(card);
        arrangeCards();
        card.flipIn(() -> placeCardThenCallback(card, i, max, runnable, afterPlace));
    }

    /**
     * Runs after the message shown by addPenaltyPoints. The view swaps to the player when the
     * round is busy, and to the current player otherwise.
     */
    private void finishDrawStep(int count) {
        if (BattleScreen.instance.busy)
            BattleScreen.instance.swapToPlayer();
        else
            BattleScreen.instance.swapToCurrent();


        // When the stack option paused the round, the current card is tapped instead of resolving
        // the draw.
        if (BattleScreen.instance.paused)
            BattleScreen.instance.getCurrentCard().onTap();
        else {
            // Only counts of 1 and 2 resolve here: 1 goes straight to resetRoundScore, and 2 runs
            // one stack step first. Any other count leaves the round waiting.
            Runnable r = () -> resetRoundScore();

            if (count == 1) {
                r.run();
            } else if (count == 2) {
                processDrawStack(r);
            }
        }
    }

    /**
     * Per-card step for dealMultiple, with the same face and callback rules as dealCardAnimated.
     */
    private void dealCardSequenced(final ButtonActor card, final int index, final int count, final Runnable callback) {
        addToHand(card);
        card.setVisible(true);
        arrangeCards();
        if (!table.isSeatZero()) {
            if (GameState.isFlip() && BattleScreen.instance.replaying) {
                card.showFaceState(false, true);
                card.addAction(Actions.parallel(card.rotateFor(false), card.scaleToAction(rotation)));
            } else {
                card.showBack();
                card.addAction(Actions.parallel(card.rotateFor(false), card.scaleToAction(rotation)));
            }
        } else {
            if (GameState.isFlip() && BattleScreen.instance.replaying) card.showBackState(true, true);
            else card.showFace(true, true);
        }
        SoundManager.playDraw();
        if (index == count - 1 && callback != null) {
            DelayedActions.addDelayedRunnable(table, 1.0F, callback);
            SpinEffectPanel.busy = false;
        }
    }

    private void drawForSpecialTurnLater() {
        drawUntilFourthColor();
    }

    /**
     * Swaps the view to the current player before the pending cards are dealt and runs run
     * afterwards.
     */
    private void runAfterMoveUpdate(Runnable run) {
        BattleScreen.instance.swapToCurrent();
        runAfterAnimation(run);
    }

    /**
     * Staggered deal used only from the wild-up branch of startDraw, where count is always 1. The
     * single card gets no delay and fires cont one second after landing.
     */
    private void dealMultiple(final int count, final Runnable cont) {
        SoundManager.playCardOpenPackage2();
        for (int i = 0; i < count; i++) {
            final ButtonActor card = TableScreen.instance.getTopCard();
            final int j = i;
            card.addAction(Actions.delay((float) i * GameConfig.rareChance, Actions.run(() -> dealCardSequenced(card, j, count, cont))));
        }
    }

    private void drawNextLater() {
        TableScreen.instance.returnCardInList(1, () -> drawForSpecialTurnLater());
    }

    private void playCardOnTop(ButtonActor card) {
        playCard(card);
    }

    /**
     * Stop condition of the loop of drawUntilFourthColor: a card with color 3 ends the turn; any
     * other colour draws again after 0.8 seconds through drawNextLater.
     */
    private void handleFourthColorOutcome(final ButtonActor card) {
        if (card.cardData.color == 3) {
            for (final ButtonActor card2 : cards) {
                if (!card2.clickable)
                    card2.addAction(Actions.sequence(Actions.delay(0.5F), card2.fadeOutAction(false, 0.3F), Actions.run(() -> card2.showBack()), card2.scaleOutAction(false, 0.3F)));
            }
            DelayedActions.addDelayedRunnable(table, 1.0f, () -> BattleScreen.instance.advanceTurn());
            table.turnEnded = false;
            SpinWheelPanel.instance.setCanSpin(false);
            SoundManager.playOhYeah();
        } else
            DelayedActions.addDelayedRunnable(table, 0.8F, () -> drawNextLater());
    }

    private void playCardAfterSwap(ButtonActor card) {
        playCard(card);
    }

    private void playCardAfterFlip(ButtonActor card) {
        playCard(card);
    }

    /**
     * Per-card step for penalty deals. There is no flip-replay branch: seat zero shows the face,
     * and other seats show the back and turn to this seat's angle.
     */
    private void dealDrawCardSeq(final ButtonActor card, final int index, final int count, final Runnable callback) {
        SoundManager.playDraw();
        addToHand(card);
        card.setVisible(true);
        arrangeCards();
        if (!table.isSeatZero()) {
            card.showBack();
            card.addAction(Actions.parallel(card.rotateFor(false), card.scaleToAction(rotation)));
        } else card.showFace(true, true);
        // The last card resets isSpinning, busy and pendingCount, so the next processDrawStack
        // starts its total from 0.
        if (index == count - 1 && callback != null) {
            DelayedActions.addDelayedRunnable(table, 1.0F, callback);
            SpinEffectPanel.isSpinning = false;
            SpinEffectPanel.busy = false;
            SpinEffectPanel.pendingCount = 0;
        }
    }

    private void playCardWithSound(ButtonActor card) {
        playCard(card);
    }

    private void drawOneDeferred() {
        drawOneCard();
    }

    /**
     * Deals count cards for a penalty and runs callback one second after the last one lands. busy
     * is set only when there is a callback to wait for.
     */
    private void dealDrawCards(final Runnable callback, int count) {
        if (callback != null) SpinEffectPanel.busy = true;
        // With nothing to deal, the callback is still scheduled after 1 second and the flags clear
        // at once, so callers always get their continuation.
        if (count == 0) {
            DelayedActions.addDelayedRunnable(table, 1.0F, callback);
            SpinEffectPanel.isSpinning = false;
            SpinEffectPanel.busy = false;
            return;
        }
        // The package sound plays only for two or more cards; every card still plays its own draw
        // sound when it lands.
        if (count > 1) SoundManager.playCardOpenPackage2();
        for (int i = 0; i < count; i++) {
            final ButtonActor card = TableScreen.instance.getTopCard();
            final int j = i;
            card.addAction(Actions.delay((float) i * GameConfig.rareChance, Actions.run(() -> dealDrawCardSeq(card, j, count, callback))));
        }
    }

    private void playCardWithEffect(ButtonActor card) {
        playCard(card);
    }

    /**
     * Repeat step for the seat-zero draw loop. The requested card goes through drawOneCard and
     * startDraw, so it meets the same attack-mode and wild-up checks as any single draw.
     */
    public void drawForTurn() {
        TableScreen.instance.returnCardInList(1, () -> drawOneDeferred());
    }

    /**
     * Last-card guard for side seats in spreadHandAnimated.
     */
    private void completeIfLastCard(final int index, final Runnable runnable) {
        if (index >= cards.size - 1) runnable.run();
    }

    /**
     * Decides what follows a seat-zero single draw, comparing the card with the active round card.
     * The order matters: flip mode with a change-colour-draw top outside replay ends the turn
     * first, a match is played next, and the draw option decides between stopping and drawing
     * again.
     */
    private void checkDrawnCard(final ButtonActor card) {
        ButtonActor top = BattleScreen.instance.activeRoundView;
        // top must not be null here; its cardData is read without a check.
        if (GameState.isFlip() && top.cardData.isChangeColorDraw() && !BattleScreen.instance.replaying) {
            DelayedActions.addDelayedRunnable(table, 1.0F, () -> BattleScreen.instance.advanceTurn());
            table.turnEnded = false;
        } else if (card.cardData.matches(top.cardData)) {
            // A drawn card that matches the top card is played automatically after 1 second.
            DelayedActions.addDelayedRunnable(table, 1.0F, () -> playCardAfterFlip(card));
        } else if (!GameState.icons.isDraw()) {
            // With the draw option off, the turn ends after a showWinIn call, with no further
            // draw.
            table.showWinIn(GameConfig.commonRate);
            DelayedActions.addDelayedRunnable(table, 1.0F, () -> BattleScreen.instance.advanceTurn());
            table.turnEnded = false;
        } else {
            // With the draw option on, each non-matching card leads to another draw after 0.8
            // seconds, repeating until a match.
            DelayedActions.addDelayedRunnable(table, 0.8F, () -> drawForTurn());
        }
    }

    /**
     * Last-card guard for seat 2 in spreadHandAnimated.
     */
    private void advanceIfLastCard(final int index, final Runnable runnable) {
        if (index >= cards.size - 1) runnable.run();
    }

    /**
     * Last-card guard for side seats in spreadToSideSeat.
     */
    private void proceedIfLastCard(int i, Runnable continuation) {
        if (i >= cards.size - 1) continuation.run();
    }

    /**
     * Plays the matching card found by checkDrawnCardOther.
     */
    private void playCardOnDrop(ButtonActor card) {
        playCard(card);
    }

    /**
     * Spreads the hand back along origin after collectHand pulled it inward. Seat 0 only moves,
     * keeping the faces collectHand left, while side and top seats also turn to their backs.
     */
    private void spreadHandAnimated(final int maxCards, float spacing, final Runnable finish, final float duration) {
        if (table.seat == 0) {
            final float length = StageManager.viewWidth - 100.0F;
            if (cards.size >= maxCards) {
                spacing = (length - 100.0F) / (cards.size - 1);
            }
            final float fy = origin.y;
            for (int n = 0; n < cards.size; ++n) {
                final ButtonActor card = cards.get(n);
                card.clearActions();
                final int i = n;
                // This sequence holds only the run, so for seat 0 finish fires when the last
                // card's 0.1 * i delay ends, while that card is still moving.
                SequenceAction done = Actions.sequence(Actions.run(() -> notifyIfLastCard(i, finish)));
                float f = (float) i;
                card.addAction(Actions.delay(f * 0.1F, Actions.parallel(card.moveTo(f * spacing + 100.0F, fy, duration), done)));
            }
        } else if (table.seat == 1 || table.seat == 3) {
            // As in animateFanLayout, toX is the column's starting y and rotate is the fixed x;
            // the cards do not rotate here.
            final float toX = origin.y;
            final float length = table.view.grid.getY(1) + verticalSpan;
            if (cards.size >= maxCards) {
                spacing = (length - toX) / (cards.size - 1);
            }
            final float rotate = origin.x;
            for (int n = 0; n < cards.size; ++n) {
                final ButtonActor card = cards.get(n);
                card.clearActions();
                final int i = n;
                SequenceAction flip = Actions.sequence(card.fadeOutAction(false, duration), Actions.run(() -> {
                    card.showBack();
                }), card.scaleOutAction(false, duration), Actions.run(() -> {
                    completeIfLastCard(i, finish);
                }));
                float f = (float) i;
                card.addAction(Actions.delay(f * 0.1F, Actions.parallel(card.moveTo(rotate, f * spacing + toX, duration), flip)));
            }
        } else if (table.seat == 2) {
            final float toX = origin.x;
            final float length = table.view.grid.getX(1) + horizontalSpan;
            if (cards.size >= maxCards) {
                spacing = (length - toX) / (cards.size - 1);
            }
            final float rotate = origin.y;
            for (int n = 0; n < cards.size; ++n) {
                final ButtonActor card = cards.get(n);
                card.clearActions();
                final int i = n;
                SequenceAction flip = Actions.sequence(card.fadeOutAction(false, duration), Actions.run(() -> {
                    card.showBack();
                }), card.scaleOutAction(false, duration), Actions.run(() -> {
                    advanceIfLastCard(i, finish);
                }));
                float f = (float) i;
                card.addAction(Actions.delay(f * 0.1F, Actions.parallel(card.moveTo(f * spacing + toX, rotate, duration), flip)));
            }
        }
    }

    private void resumeIfLastCard(final int i, final Runnable runnable) {
        if (i >= cards.size - 1)
            runnable.run();
    }

    private void drawOneLater() {
        drawOneCard();
    }

    /**
     * Respreads a side or top hand after arrangeOpponentHand moved it toward seat 0, turning the
     * cards to their backs. For seat 0, neither branch runs and finish is not called.
     */
    private void spreadToSideSeat(final int maxCards, float spacing, final float duration, final Runnable finish) {
        if (table.seat == 1 || table.seat == 3) {
            final float toX = origin.y;
            final float length = table.view.grid.getY(1) + verticalSpan;
            if (cards.size >= maxCards) {
                spacing = (length - toX) / (cards.size - 1);
            }
            final float rotate = origin.x;
            for (int n = 0; n < cards.size; ++n) {
                final ButtonActor card = cards.get(n);
                card.clearActions();
                final int i = n;
                SequenceAction flip = Actions.sequence(card.fadeOutAction(false, duration), Actions.run(() -> card.showBack()), card.scaleOutAction(false, duration), Actions.run(() -> proceedIfLastCard(i, finish)));
                float f = (float) i;
                card.addAction(Actions.delay(f * 0.1F, Actions.parallel(card.moveTo(rotate, f * spacing + toX, duration), flip)));
            }
        } else if (table.seat == 2) {
            final float toX = origin.x;
            final float length = table.view.grid.getX(1) + horizontalSpan;
            if (cards.size >= maxCards) {
                spacing = (length - toX) / (cards.size - 1);
            }
            final float rotate = origin.y;
            for (int n = 0; n < cards.size; ++n) {
                final ButtonActor card = cards.get(n);
                card.clearActions();
                final int i = n;
                SequenceAction flip = Actions.sequence(card.fadeOutAction(false, duration), Actions.run(() -> card.showBack()), card.scaleOutAction(false, duration), Actions.run(() -> resumeIfLastCard(i, finish)));
                float f = (float) i;
                card.addAction(Actions.delay(f * 0.1F, Actions.parallel(card.moveTo(f * spacing + toX, rotate, duration), flip)));
            }
        }
    }

    private void notifyIfLastCard(final int index, final Runnable runnable) {
        if (index >= cards.size - 1) runnable.run();
    }

    /**
     * Repeat step for the draw loop of checkDrawnCardOther; the card again goes through
     * drawOneCard and startDraw.
     */
    public void drawForSpecialTurn() {
        TableScreen.instance.returnCardInList(1, () -> drawOneLater());
    }

    /**
     * Same decision order as checkDrawnCard for hands other than seat zero; it plays through
     * playCardOnDrop and draws again through drawForSpecialTurn.
     */
    private void checkDrawnCardOther(final ButtonActor card) {
        ButtonActor top = BattleScreen.instance.activeRoundView;
        if (GameState.isFlip() && top.cardData.isChangeColorDraw() && !BattleScreen.instance.replaying) {
            DelayedActions.addDelayedRunnable(table, 1.0F, () -> BattleScreen.instance.advanceTurn());
            table.turnEnded = false;
        } else if (card.cardData.matches(top.cardData)) {
            DelayedActions.addDelayedRunnable(table, 1.0F, () -> playCardOnDrop(card));
        } else if (!GameState.icons.isDraw()) {
            table.showWinIn(GameConfig.commonRate);
            DelayedActions.addDelayedRunnable(table, 1.0F, () -> BattleScreen.instance.advanceTurn());
            table.turnEnded = false;
        } else {
            DelayedActions.addDelayedRunnable(table, 0.8F, () -> drawForSpecialTurn());
        }
    }

    private void finishIfLastCardOf(final int index, final Runnable continuation) {
        if (index >= cards.size - 1) continuation.run();
    }

    /**
     * Builds the draw notice from the avatar's short name and the pressLauncherTimes text with
     * "{N}" replaced by count; for count 3, "{N}" becomes "3".
     */
    public void showDrawMessage(int count, Runnable runnable) {
        showMessage(TextUtils.shortName(table.view.rewards.avatar) + " " + Messages.pressLauncherTimes.toString().replace("{N}", "" + count), runnable);
    }

    /**
     * Shows a centred label (viewWidth - 300 wide, 200 tall, 100 below the middle) on the other
     * layer. The label holds for 1 second, fades for 0.5 seconds, then runs runnable and removes
     * itself, so runnable runs about 1.5 seconds after the call.
     */
    public void showMessage(String s, Runnable runnable) {
        ActorBuilder.label(s).setSizeXY(StageManager.viewWidth - 300, 200.0F).setText(s)
                .alignAt(StageManager.viewWidth / 2, StageManager.viewHeight / 2 - 100)
                .addTo(StageManager.getLayer(StageManager.Layer.other))
                .addAction(Actions.sequence(Actions.delay(1.0F), Actions.fadeOut(0.5F), Actions.run(runnable), Actions.removeActor()));
    }

    /**
     * Runs count - 1 processDrawStack steps and then runnable, assuming drawCounter starts at 0.
     * For count 4: the counter goes to 1 and 2, each time below 3, and recurses; at 3 the last
     * step resets the counter and runs runnable, three steps in all.
     */
    public final void drawCountStep(int count, Runnable runnable) {
        if (++drawCounter < count - 1) {
            processDrawStack(() -> drawAndRunCount(count, runnable));
        } else {
            processDrawStack(() -> resetDrawCounter(runnable));
        }
    }

    /**
     * One stack step: after the high-five animation, spinning is marked and a random amount is
     * added to SpinEffectPanel.pendingCount, which later decides how many cards dealPenalty hands
     * out.
     */
    public final void processDrawStack(Runnable runnable) {
        BattleScreen.instance.playHighFive(table, () -> {
            SpinEffectPanel.isSpinning = true;
            // turnCount 0 to 2 gives max 4, 3 to 5 gives max 3, and 6 or more gives max 2; for
            // example, a stack of 4 allows up to 3.
            int stack = BattleScreen.instance.turnCount;
            // the larger the stack, the smaller the extra random draw range
            int max = stack <= 5 ? stack > 2 ? 3 : 4 : 2;
            // The lower bound is 1 when the active round card is wild-hit-fire, otherwise 0. Only
            // a running total of 0 selects the counter display; any positive total uses
            // showAndRun.
            if ((SpinEffectPanel.pendingCount += ActorUtils.randomInt(BattleScreen.instance.activeRoundView.cardData.isWildHitFire() ? 1 : 0, max)) == 0) {
                SpinEffectPanel.instance.showAndRunCounter(runnable);
            } else {
                SpinEffectPanel.instance.showAndRun(runnable);
            }
        });
    }

    /**
     * Immediate re-layout used after every add or remove, without the face-flip animation.
     */
    public void arrangeCards() {
        layoutCards(false);
    }

    /**
     * Starts from spacing 86 for seat 0 and 36 for the others, then stretches it when the hand
     * holds seven or more cards. The smooth-layout path also resets the seat-0 scale and adds a
     * rotate for side hands without clearing their actions. The other path clears every card's
     * actions and sorts side and top hands only in flip mode.
     */
    public void layoutCards(boolean animate) {
        float spacing = 86.0F;
        // Both paths give the same positions; card i goes to start + i * spacing along the seat's
        // axis.
        if (GameOptions.smoothLayout) {
            int seat = table.seat;
            if (seat != 0) {
                spacing = 36.0F;
            }
            if (seat == 0) {
                sortHand();
                float length = StageManager.viewWidth - 100.0F;
                if (cards.size >= 7) {
                    spacing = (length - 100.0F) / (cards.size - 1);
                }
                for (int i = 0; i < cards.size; i++) {
                    final ButtonActor card = cards.get(i);
                    card.clearActions();
                    card.setScale(1.0F);
                    if (!animate) {
                        card.addAction(card.slideTo(i * spacing + 100.0F, origin.y));
                    } else {
                        // With animate, a seat-0 card slides into place first and then fades,
                        // turns face up and scales back.
                        card.addAction(Actions.sequence(card.slideTo(i * spacing + 100.0F, origin.y), card.fadeOutQuick(), Actions.run(() -> card.showFace(true, false)), card.scaleOutQuick()));
                    }
                }
                return;
            }
            if (seat == 1 || seat == 3) {
                float start = origin.y;
                float end = table.view.grid.getY(1) + verticalSpan;
                if (cards.size >= 7) {
                    spacing = (end - start) / (cards.size - 1);
                }
                for (int i = 0; i < cards.size; i++) {
                    ButtonActor card = cards.get(i);
                    card.addAction(Actions.parallel(card.slideTo(origin.x, i * spacing + start), card.rotateFor(false)));
                }
                return;
            }
            if (seat == 2) {
                float start = origin.x;
                float end = table.view.grid.getX(1) + horizontalSpan;
                if (cards.size >= 7) {
                    spacing = (end - start) / (cards.size - 1);
                }
                for (int i = 0; i < cards.size; i++) {
                    ButtonActor card = cards.get(i);
                    card.addAction(Actions.parallel(card.slideTo(i * spacing + start, origin.y), card.rotateFor(false)));
                }
            }
            return;
        }
        // The fixed spacings give 6 * 36 = 216 for a six-card side hand. From seven cards on, the
        // span is fixed instead: (end - start) / (n - 1) apart.
        int seat = table.seat;
        if (seat != 0) {
            spacing = 36.0F;
        }
        if (seat == 0) {
            sortHand();
            float length = StageManager.viewWidth - 100.0F;
            if (cards.size >= 7) {
                spacing = (length - 100.0F) / (cards.size - 1);
            }
            for (int i = 0; i < cards.size; i++) {
                final ButtonActor card = cards.get(i);
                card.clearActions();
                if (!animate) {
                    card.addAction(card.slideTo(i * spacing + 100.0F, origin.y));
                } else {
                    card.addAction(Actions.sequence(card.slideTo(i * spacing + 100.0F, origin.y), card.fadeOutQuick(), Actions.run(() -> card.showFace(true, false)), card.scaleOutQuick()));
                }
            }
            return;
        }
        if (seat == 1 || seat == 3) {
            // Opponent hands are re-sorted here only in flip mode; otherwise they keep the order
            // they were dealt in.
            if (GameState.isFlip()) {
                sortHand();
            }
            float start = origin.y;
            float end = table.view.grid.getY(1) + verticalSpan;
            if (cards.size >= 7) {
                spacing = (end - start) / (cards.size - 1);
            }
            for (int i = 0; i < cards.size; i++) {
                ButtonActor card = cards.get(i);
                card.clearActions();
                card.addAction(card.slideTo(origin.x, i * spacing + start));
            }
            return;
        }
        if (seat == 2) {
            if (GameState.isFlip()) {
                sortHand();
            }
            float start = origin.x;
            float end = table.view.grid.getX(1) + horizontalSpan;
            if (cards.size >= 7) {
                spacing = (end - start) / (cards.size - 1);
            }
            for (int i = 0; i < cards.size; i++) {
                ButtonActor card = cards.get(i);
                card.clearActions();
                card.addAction(card.slideTo(i * spacing + start, origin.y));
            }
        }
    }

    /**
     * Re-lays the whole hand with a turn-and-flip animation. Each card rotates, scales to
     * table.controller.rotation and slides into place in parallel, then flips after a 0.2-second
     * pause. Seat 0 ends face up; other seats depend on clickability and flip mode.
     */
    public void arrange() {
        int seat = table.seat;
        float spacing;
        if (seat == 0) {
            spacing = 86.0F;
        } else {
            spacing = 36.0F;
        }
        if (seat == 0) {
            sortHand();
            float length = StageManager.viewWidth - 100.0F;
            if (cards.size >= 7) {
                spacing = (length - 100.0F) / (cards.size - 1);
            }
            for (int i = 0; i < cards.size; i++) {
                final ButtonActor card = cards.get(i);
                card.clearActions();
                SequenceAction flip = Actions.sequence(Actions.delay(0.2F), card.fadeOutFor(table.seat == 0), Actions.run(() -> card.showFace(true, false)), card.scaleOutFor(table.seat == 0));
                // The flip is queued after the parallel move, so the face change starts only once
                // the card has reached its slot.
                card.addAction(Actions.sequence(Actions.parallel(card.rotateFor(true), card.scaleToAction(table.controller.rotation), card.slideTo(i * spacing + 100.0F, origin.y)), flip));
            }
            return;
        }
        if (seat == 1 || seat == 3) {
            float start = origin.y;
            float end = table.view.grid.getY(1) + verticalSpan;
            if (cards.size >= 7) {
                spacing = (end - start) / (cards.size - 1);
            }
            for (int i = 0; i < cards.size; i++) {
                final ButtonActor card = cards.get(i);
                card.clearActions();
                // A non-clickable opponent card turns to its back. A clickable one gets a no-op so
                // the sequence shape stays the same.
                Action after = !card.clickable
                        ? Actions.sequence(Actions.delay(0.2F), card.fadeOutFor(table.seat == 0), Actions.run(() -> card.showBack()), card.scaleOutFor(table.seat == 0))
                        : Actions.run(() -> {});
                // Flip mode overrides the choice above for every card: face state while replaying,
                // back state otherwise.
                if (GameState.isFlip()) {
                    after = BattleScreen.instance.replaying
                            ? Actions.sequence(Actions.delay(0.2F), card.fadeOutFor(table.seat == 0), Actions.run(() -> card.showFaceState(false, true)),
                            card.scaleOutFor(table.seat == 0))
                            : Actions.sequence(Actions.delay(0.2F), card.fadeOutFor(table.seat == 0), Actions.run(() -> card.showBackState(false, true)),
                            card.scaleOutFor(table.seat == 0));
                }
                card.addAction(Actions.sequence(Actions.parallel(card.rotateFor(false), card.scaleToAction(table.controller.rotation), card.slideTo(origin.x, i * spacing + start)), after));
            }
            return;
        }
        if (seat == 2) {
            float start = origin.x;
            float end = table.view.grid.getX(1) + horizontalSpan;
            if (cards.size >= 7) {
                spacing = (end - start) / (cards.size - 1);
            }
            for (int i = 0; i < cards.size; i++) {
                final ButtonActor card = cards.get(i);
                card.clearActions();
                Action after = !card.clickable
                        ? Actions.sequence(Actions.delay(0.2F), card.fadeOutFor(table.seat == 0), Actions.run(() -> card.showBack()), card.scaleOutFor(table.seat == 0))
                        : Actions.run(() -> {});
                if (GameState.isFlip()) {
                    after = BattleScreen.instance.replaying
                            ? Actions.sequence(Actions.delay(0.2F), card.fadeOutFor(table.seat == 0), Actions.run(() -> card.showFaceState(false, true)),
                            card.scaleOutFor(table.seat == 0))
                            : Actions.sequence(Actions.delay(0.2F), card.fadeOutFor(table.seat == 0), Actions.run(() -> card.showBackState(false, true)),
                            card.scaleOutFor(table.seat == 0));
                }
                card.addAction(Actions.sequence(Actions.parallel(card.rotateFor(false), card.scaleToAction(table.controller.rotation), card.slideTo(i * spacing + start, origin.y)), after));
            }
        }
    }

    /**
     * Snaps every card to its slot with placeAt, with no animation, after sorting the hand;
     * playOutHand and playValueGroup need positions settled before scheduling plays.
     */
    public void placeCards() {
        float spacing;
        if (table.seat == 0) {
            spacing = 86.0F;
        } else {
            spacing = 36.0F;
        }
        sortHand();
        int seat = table.seat;
        if (seat == 0) {
            float length = StageManager.viewWidth - 100.0F;
            if (cards.size >= 7) {
                spacing = (length - 100.0F) / (cards.size - 1);
            }
            for (int i = 0; i < cards.size; i++) {
                ButtonActor card = cards.get(i);
                card.clearActions();
                card.placeAt(i * spacing + 100.0F, origin.y);
            }
            return;
        }
        if (seat == 1 || seat == 3) {
            float start = origin.y;
            float end = table.view.grid.getY(1) + verticalSpan;
            if (cards.size >= 7) {
                spacing = (end - start) / (cards.size - 1);
            }
            for (int i = 0; i < cards.size; i++) {
                ButtonActor card = cards.get(i);
                card.clearActions();
                card.placeAt(origin.x, i * spacing + start);
            }
            return;
        }
        if (seat == 2) {
            float start = origin.x;
            float end = table.view.grid.getX(1) + horizontalSpan;
            if (cards.size >= 7) {
                spacing = (end - start) / (cards.size - 1);
            }
            for (int i = 0; i < cards.size; i++) {
                ButtonActor card = cards.get(i);
                card.clearActions();
                card.placeAt(i * spacing + start, origin.y);
            }
        }
    }

    /**
     * Plays cards from index cards.size - 3 down to 0, one every 0.5 seconds, so the two
     * highest-sorted cards stay in hand. For 5 cards, indices 2, 1 and 0 play at 0.5, 1.0 and 1.5
     * seconds, and index 0 closes the turn in concludeTurn. With fewer than three cards, nothing
     * is scheduled.
     */
    public void playOutHand(Runnable runnable) {
        placeCards();
        int order = 0;
        // Indices are captured before any card is removed, so later removals do not change which
        // card each scheduled step plays.
        for (int i = cards.size - 3; i >= 0; i--) {
            final ButtonActor card = cards.get(i);
            order++;
            final int index = i;
            // The delay is attached to the card actor itself, so clearing that card's actions
            // before it fires would cancel its play.
            DelayedActions.addDelayedRunnable(card, order * 0.5F, () -> playCardOut(card, index, runnable));
        }
    }

    /**
     * Plays the first group of three or more equal number values (0 to 9), or if there is none,
     * the last value group found, and passes the group size as max so the final card decides the
     * turn.
     */
    public void playValueGroup(Runnable runnable) {
        sortByValue();
        placeCards();
        sortByValue(); // placeCards sorts by colour, and the runs below are counted by value
        // Only values 0 to 9 count; there must be at least one such card, because numbered.first()
        // is read next.
        Array<ButtonActor> numbered = new Array<>();
        for (ButtonActor card : cards) {
            int value = card.cardData.value;
            if (value >= 0 && value <= 9) {
                numbered.add(card);
            }
        }
        // Scan example on values [1,1,3,3,3,5]: 1 reaches a run of 2, which is too short, so the
        // scan moves to 3; 3 reaches 3, and at 5 the run of 3 is over 2, so the loop stops with
        // value 3 and run 3. On [2,4,4], it ends with value 4 and run 2.
        ButtonActor first = numbered.first();
        int value = first.cardData.value;
        int run;
        // first only changes when a run ends too short, so after a long run the break keeps value
        // and run pointing at that group.
        if (numbered.size > 1) {
            run = 1;
            for (int i = 1; i < numbered.size; i++) {
                if (first.cardData.value == numbered.get(i).cardData.value) {
                    run++;
                } else {
                    if (run > 2) {
                        break;
                    }
                    first = numbered.get(i);
                    value = first.cardData.value;
                    run = 1;
                }
            }
        } else {
            run = 1;
        }
        // Every card in hand with the chosen value is scheduled, highest index first, 0.5 seconds
        // apart, and each gets its 1-based order as index.
        int order = 0;
        for (int i = cards.size - 1; i >= 0; i--) {
            final ButtonActor card = cards.get(i);
            if (card.cardData.value == value) {
                order++;
                final int index = order;
                final int total = run;
                DelayedActions.addDelayedRunnable(card, order * 0.5F, () -> movePlayedCard(card, index, total, runnable));
            }
        }
    }

    /**
     * Plays every card whose color equals type, highest index first, 0.5 seconds apart, using
     * delays on the table. total must equal the number of matching cards, because only the card
     * with order == total decides the turn.
     */
    public void playCardsOfType(int type, int total, Runnable runnable) {
        int order = 0;
        for (int i = cards.size - 1; i >= 0; i--) {
            final ButtonActor card = cards.get(i);
            if (card.cardData.color == type) {
                order++;
                final int index = order;
                DelayedActions.addDelayedRunnable(table, order * 0.5F, () -> discardAfterDelay(card, index, total, runnable));
            }
        }
    }

    /**
     * Same scheduling as playCardsOfType, with the order held in index and afterPlace passed on so
     * it runs once the final card is placed.
     */
    public void playCardsOfTypeWithCallback(int type, int finalMax, final Runnable callback, Runnable afterPlace) {
        int order = 0;
        for (int i = cards.size - 1; i >= 0; i--) {
            final ButtonActor card = cards.get(i);
            if (card.cardData.color == type) {
                final int index = order + 1;
                DelayedActions.addDelayedRunnable(table, index * 0.5F, () -> placeCardAnimated(card, index, finalMax, callback, afterPlace));
                order = index;
            }
        }
    }

    /**
     * A single ordinary draw with no continuation.
     */
    public void drawOneCard() {
        drawCards(1);
    }

    /**
     * Draw without continuation. For a count of 1 the drawn card is then judged by checkDrawnCard
     * or checkDrawnCardOther.
     */
    public void drawCards(int count) {
        startDraw(count, null);
    }

    /**
     * Entry point for drawing count cards. cont reaches only the multi-card and wild-up paths; a
     * plain single draw ends in the drawn-card check instead.
     */
    public void startDraw(int count, final Runnable cont) {
        if (SaveData.spinUnlocked) {
            return;
        }
        // In attack mode no card is drawn: the pending stack is resolved and the turn advances.
        if (GameState.isAttack()) {
            runAfterAnimation(() -> BattleScreen.instance.advanceTurn());
            return;
        }
        // With the wild-up option, a single draw while the round is dealing clears dealing and
        // goes through dealMultiple, so cont still runs one second after the card lands.
        if (GameState.icons.isWildUp()) {
            BattleScreen round = BattleScreen.instance;
            if (round.dealing && count == 1) {
                round.dealing = false;
                if (cont != null) {
                    SpinEffectPanel.busy = true;
                }
                TableScreen.instance.returnCardInList(count, () -> dealMultiple(count, cont));
                return;
            }
        }
        // A single draw animates and judges the drawn card. Larger counts are staggered through
        // dealCards, and busy is set first so other code waits for cont.
        if (count == 1) {
            TableScreen.instance.returnCardInList(count, () -> drawAndDeal());
        } else {
            if (cont != null) {
                SpinEffectPanel.busy = true;
            }
            TableScreen.instance.returnCardInList(count, () -> dealCards(count, cont));
        }
    }

    /**
     * Resolves the pending draw stack and then runs runnable. The chain is processDrawStack, then
     * the spin effect, then dealPenalty with pendingCount, and runnable runs one second after the
     * last penalty card lands.
     */
    public void runAfterAnimation(final Runnable runnable) {
        processDrawStack(() -> showDrawThen(runnable));
    }

    /**
     * Loop body for resolveDrawnCard: each card shows its back state and is judged after the
     * shrink animation.
     */
    public void drawUntilFlipColor() {
        final ButtonActor card = TableScreen.instance.getTopCard();
        card.showBackState(false, true);
        addToHand(card);
        arrangeCards();
        card.shrinkAndRun(rotation, () -> resolveDrawnCard(card));
        SoundManager.playDraw();
    }

    /**
     * Loop body for handleDrawOutcome: the card is shown face up, with the same false, false
     * arguments as startHandDeal.
     */
    public void drawUntilFirstColor() {
        final ButtonActor card = TableScreen.instance.getTopCard();
        card.showFace(false, false);
        addToHand(card);
        arrangeCards();
        card.shrinkAndRun(rotation, () -> handleDrawOutcome(card));
        SoundManager.playDraw();
    }

    /**
     * Loop body for handleFourthColorOutcome, shown face up like drawUntilFirstColor.
     */
    public void drawUntilFourthColor() {
        final ButtonActor card = TableScreen.instance.getTopCard();
        card.showFace(false, false);
        addToHand(card);
        arrangeCards();
        card.shrinkAndRun(rotation, () -> handleFourthColorOutcome(card));
        SoundManager.playDraw();
    }

    /**
     * Deals count penalty cards once TableScreen has returned that many, then runs runnable
     * through dealDrawCards.
     */
    public final void dealPenalty(int count, Runnable runnable) {
        TableScreen.instance.returnCardInList(count, () -> dealDrawCards(runnable, count));
    }

    /**
     * Pulls the hand 50 units inward: seat 0 moves up, seat 1 moves left, seat 3 moves right and
     * seat 2 moves down. Side and top cards turn face up on the way. After a wait,
     * spreadHandAnimated returns the cards to their normal line and runs runnable.
     */
    public void collectHand(Runnable runnable) {
        sortHand();
        int seat = table.seat;
        float spacing;
        if (seat == 0) {
            spacing = 86.0F;
        } else {
            spacing = 36.0F;
        }
        if (seat == 0) {
            float length = StageManager.viewWidth - 100.0F;
            // Fewer than seven cards keep the fixed spacing, and seven or more are stretched to
            // fit, the same rule as in layoutCards.
            float step = cards.size < 7 ? spacing : (length - 100.0F) / (cards.size - 1);
            float toY = origin.y + 50.0F;
            for (int i = 0; i < cards.size; i++) {
                ButtonActor card = cards.get(i);
                card.clearActions();
                float f = (float) i;
                card.addAction(Actions.delay(f * 0.1F, Actions.parallel(card.moveTo(f * step + 100.0F, toY, 0.4F))));
            }
        } else if (seat == 1 || seat == 3) {
            float start = origin.y;
            float end = table.view.grid.getY(1) + verticalSpan;
            float step = cards.size < 7 ? spacing : (end - start) / (cards.size - 1);
            // Seat 1 moves 50 units toward smaller x, and any other side seat (seat 3) toward
            // larger x.
            float toX = origin.x + (table.seat == 1 ? -1 : 1) * 50.0F;
            for (int i = 0; i < cards.size; i++) {
                final ButtonActor card = cards.get(i);
                card.clearActions();
                SequenceAction flip = Actions.sequence(card.fadeOutAction(false, 0.4F), Actions.run(() -> card.showFace(false, false)), card.scaleOutAction(false, 0.4F));
                float f = (float) i;
                card.addAction(Actions.sequence(Actions.delay(f * 0.1F), Actions.parallel(card.moveTo(toX, f * step + start, 0.4F), flip)));
            }
        } else if (seat == 2) {
            float start = origin.x;
            float end = table.view.grid.getX(1) + horizontalSpan;
            float step = cards.size < 7 ? spacing : (end - start) / (cards.size - 1);
            float toY = origin.y - 50.0F;
            for (int i = 0; i < cards.size; i++) {
                final ButtonActor card = cards.get(i);
                card.clearActions();
                SequenceAction flip = Actions.sequence(card.fadeOutAction(false, 0.4F), Actions.run(() -> card.showFace(false, false)), card.scaleOutAction(false, 0.4F));
                float f = (float) i;
                card.addAction(Actions.delay(f * 0.1F, Actions.parallel(card.moveTo(f * step + start, toY, 0.4F), flip)));
            }
        }
        final float delay_tmp = spacing;
        // The wait scales with hand size: 1 + (n - 1) * 0.4 seconds, so 5 cards respread after 2.6
        // seconds. delay_tmp carries the base spacing, not a time.
        DelayedActions.addDelayedRunnable(table, 1.0F + (cards.size - 1) * 0.4F, () -> spreadHandAnimated(7, delay_tmp, runnable, 0.4F));
    }

    /**
     * Captures the current turnCount once, so the message and the number of stack steps use the
     * same value even if the count changes in between.
     */
    public void continueTurn() {
        int stack = BattleScreen.instance.turnCount;
        showDrawMessage(stack, () -> afterDrawMessage(stack));
    }

    /**
     * Seat 0 turns every card over and calls prepareForHand at the fold; seats 1 to 3 turn to
     * their backs. Every card's data is rolled back with revertToCheckpoint.
     */
    public void revealHand() {
        int seat = table.seat;
        if (seat == 0) {
            for (final ButtonActor card : cards) {
                card.clearActions();
                card.addAction(Actions.sequence(card.fadeOutAction(true, 0.4F), Actions.run(() -> card.prepareForHand()), card.scaleOutAction(true, 0.4F)));
                // The data rollback runs at once, while the visual face change waits for the
                // fade-out to finish.
                card.cardData.revertToCheckpoint();
            }
        } else if (seat == 1) {
            for (final ButtonActor card : cards) {
                card.clearActions();
                card.addAction(Actions.sequence(card.fadeOutAction(false, 0.4F), Actions.run(() -> card.showBack()), card.scaleOutAction(false, 0.4F)));
                card.cardData.revertToCheckpoint();
            }
        } else if (seat == 2) {
            for (final ButtonActor card : cards) {
                card.clearActions();
                card.addAction(Actions.sequence(card.fadeOutAction(false, 0.4F), Actions.run(() -> card.showBack()), card.scaleOutAction(false, 0.4F)));
                card.cardData.revertToCheckpoint();
            }
        } else if (seat == 3) {
            for (final ButtonActor card : cards) {
                card.clearActions();
                card.addAction(Actions.sequence(card.fadeOutAction(false, 0.4F), Actions.run(() -> card.showBack()), card.scaleOutAction(false, 0.4F)));
                card.cardData.revertToCheckpoint();
            }
        }
    }

    /**
     * Seat 0 turns its cards to their backs, while seats 1 to 3 turn theirs face up (showFace with
     * false, false). conceal is called on each card's data right away.
     */
    public void hideHand() {
        int seat = table.seat;
        if (seat == 0) {
            for (final ButtonActor card : cards) {
                card.clearActions();
                card.addAction(Actions.sequence(card.fadeOutAction(true, 0.4F), Actions.run(() -> card.showBack()), card.scaleOutAction(true, 0.4F)));
                card.cardData.conceal();
            }
        } else if (seat == 1) {
            for (final ButtonActor card : cards) {
                card.clearActions();
                card.addAction(Actions.sequence(card.fadeOutAction(false, 0.4F), Actions.run(() -> card.showFace(false, false)), card.scaleOutAction(false, 0.4F)));
                card.cardData.conceal();
            }
        } else if (seat == 2) {
            for (final ButtonActor card : cards) {
                card.clearActions();
                card.addAction(Actions.sequence(card.fadeOutAction(false, 0.4F), Actions.run(() -> card.showFace(false, false)), card.scaleOutAction(false, 0.4F)));
                card.cardData.conceal();
            }
        } else if (seat == 3) {
            for (final ButtonActor card : cards) {
                card.clearActions();
                card.addAction(Actions.sequence(card.fadeOutAction(false, 0.4F), Actions.run(() -> card.showFace(false, false)), card.scaleOutAction(false, 0.4F)));
                card.cardData.conceal();
            }
        }
    }

    /**
     * Refreshes every card's face with a 0.03-second cascade per index: each card folds, switches
     * through flipToView and unfolds.
     */
    public void refreshFaces() {
        for (int i = 0; i < cards.size; i++) {
            final ButtonActor card = cards.get(i);
            card.clearActions();
            // Card 10 starts its flip 0.3 seconds after card 0.
            DelayAction wait = Actions.delay(i * 0.03F);
            Action fold = card.fadeOutFor(table.seat == 0);
            RunnableAction flip = Actions.run(() -> flipToView(card));
            card.addAction(Actions.sequence(wait, fold, flip, card.scaleOutFor(table.seat == 0)));
        }
    }

    /**
     * Plays a card from this hand. It hides any challenge popup, removes the card and re-lays the
     * hand, then resolves the card through the high-five check for discard-type cards, or through
     * flipIn otherwise. Nothing happens when SaveData.spinUnlocked is set.
     */
    public void playCard(final ButtonActor card) {
        if (SaveData.spinUnlocked)
            return;
        table.turnEnded = false;
        PopupChallenge hint = PopupChallenge.instance;
        // The popup and its actors are cleared only when a PopupChallenge instance exists.
        if (hint != null) {
            hint.hide();
            MatchScene.clearActors();
        }
        SoundManager.playCardPlace();
        card.setTouchable(false);
        table.turnEnded = false;
        removeCardFromHand(card);
        arrangeCards();
        // Discard-type cards go through checkHighFive before playCardFromHand. Other cards flip in
        // and then go to playCardResolved, which handles attack mode for a last plus-2.
        if (card.cardData.isDiscard()) {
            table.checkHighFive(card, () -> playCardFromHand(card));
        } else {
            int drawStack = BattleScreen.instance.turnCount;
            card.flipIn(() -> playCardResolved(card));
        }
    }

    /**
     * Removes by identity, so a different actor with equal data stays in the hand. The card count
     * is refreshed, and one matching label leaves cardIds when the card is stackable.
     */
    public void removeCardFromHand(final ButtonActor f) {
        this.cards.removeValue(f, true);
        this.table.refreshCount();
        // Uses equals on the label, so one copy is removed even when several stackable cards share
        // that label.
        if (f.cardData.isStackable()) this.cardIds.removeValue(f.cardData.label, false);
    }

    /**
     * Adds to to the shared turnCount and shows a message with the new total; for example, a stack
     * of 2 plus 2 shows 4. With the stack option, the round is paused first, so finishDrawStep
     * taps the current card instead of resolving the draw.
     */
    public void addPenaltyPoints(final int to) {
        if (GameState.icons.isStack()) BattleScreen.instance.paused = true;
        BattleScreen.instance.turnCount += to;
        ActorUtils.log(table.playerIndex + " " + BattleScreen.instance.turnCount + " " + to);
        int finalDrawStack = BattleScreen.instance.turnCount;
        // The total is copied to a final local so the lambda sees the value that was shown, not
        // any later change.
        showDrawMessage(finalDrawStack, () -> finishDrawStep(finalDrawStack));
    }

    /**
     * Empties only the three collections; the card actors stay wherever they are on stage.
     */
    public void clearHand() {
        cards.clear();
        cardIds.clear();
        cardsByLabel.clear();
    }

    /**
     * Shows a one-time draw notice, then swaps to the current player and resolves the pending
     * stack before running cont.
     */
    public void respond(Runnable cont) {
        showDrawMessage(1, () -> runAfterMoveUpdate(cont));
    }

    /**
     * The anchor's centre is read with Actor.getX(1) and getY(1), where 1 is the centre alignment.
     * For example, an anchor centred at (400, 300) with seat 2's offset (90, 0) gives origin (490,
     * 300).
     */
    public final void setSeatOrigin(final Actor anchor, final float x, final float y, final float rotation, final float moveAngle) {
        float f = x;
        float y_tmp = y;
        if (anchor != null) {
            f += anchor.getX(1);
            y_tmp += anchor.getY(1);
        }
        // A new Vector2 is made on each call, so a Vector2 that other code took from the old
        // origin is not moved.
        this.origin = new Vector2(f, y_tmp);
        this.rotation = rotation;
        this.arcAngle = moveAngle;
    }

    /**
     * Looks for a response to card and returns true when one was taken. With runnable null, the
     * found card is played after 0.5 seconds; otherwise runnable runs instead of playing. During
     * spinning with no counter card in hand, the spin effect plays and true is still returned.
     */
    public boolean matchAgainst(final ButtonActor card, final Runnable runnable) {
        // While dealing, any matching card in hand answers. Outside dealing, only a running spin
        // triggers the stacking rules.
        if (!BattleScreen.instance.dealing) {
            if (SpinEffectPanel.isSpinning) {
                // Stacking: a plus-2 on the table is answered by any stackable card, and any
                // plus-4 only by another plus-4. The first qualifying card in hand order wins.
                if (GameState.icons.isStack()) {
                    for (final ButtonActor card2 : cards) {
                        if ((card.cardData.isPlus2() && card2.cardData.isStackable()) || (card.cardData.isAnyPlus4() && card2.cardData.isAnyPlus4())) {
                            if (runnable == null) DelayedActions.addDelayedRunnable(table, 0.5F, () -> playCardOnTop(card2));
                            else runnable.run();
                            return true;
                        }
                    }
                    // A shield played over a pending draw card (spareTarget) is answered like that
                    // pending card, and spareTarget is cleared so the same draw is not countered
                    // twice.
                    if (GameState.icons.isWildShield()) {
                        for (final ButtonActor card2 : cards) {
                            ButtonActor pending = BattleScreen.instance.spareTarget;
                            if (pending != null && ((card.cardData.isWildShield() && pending.cardData.isPlus2() && card2.cardData.isStackable()) || (card.cardData.isWildShield() && pending.cardData.isAnyPlus4() && card2.cardData.isAnyPlus4()))) {
                                BattleScreen.instance.spareTarget = null;
                                if (runnable == null)
                                    DelayedActions.addDelayedRunnable(table, 0.5F, () -> playCardAfterSwap(card2));
                                else runnable.run();
                                return true;
                            }
                        }
                    }
                }
                // Without a stacking answer, a wild shield in hand blocks the draw when the shield
                // option is on.
                if (GameState.icons.isWildShield()) {
                    for (final ButtonActor card2 : cards) {
                        if (card2.cardData.isWildShield()) {
                            if (runnable == null)
                                DelayedActions.addDelayedRunnable(table, 0.5F, () -> playCardWithSound(card2));
                            else runnable.run();
                            return true;
                        }
                    }
                }
                // No counter found: the spin effect plays, and true is returned even though no
                // card was chosen.
                SpinEffectPanel.instance.playEffect(table);
                return true;
            }
        } else {
            // Dealing path: the first hand card whose data matches card is used.
            for (final ButtonActor card2 : cards) {
                if (card2.cardData.matches(card.cardData)) {
                    if (runnable == null) DelayedActions.addDelayedRunnable(table, 0.5F, () -> playCardWithEffect(card2));
                    else runnable.run();
                    return true;
                }
            }
        }
        // Reached when not spinning outside dealing, or with no match while dealing; runnable is
        // handed to ActorUtils.runIfPresent and false is returned.
        ActorUtils.runIfPresent(runnable);
        return false;
    }

    /**
     * Sorts by colour and then by value, both ascending, picking which pair of fields to compare
     * by seat and flip-mode state.
     */
    public final void sortHand() {
        // Opponent hands in flip mode sort by original fields outside replay and by saved fields
        // during replay.
        if (table.seat != 0 && GameState.isFlip()) {
            if (!BattleScreen.instance.replaying)
                cards.sort((left, right) -> left.cardData.originalColor <= right.cardData.originalColor ? ((left.cardData.originalColor >= right.cardData.originalColor) ? ((left.cardData.originalValue <= right.cardData.originalValue) ? ((left.cardData.originalValue >= right.cardData.originalValue) ? 0 : -1) : 1) : -1) : 1);
            else
                cards.sort((left, right) -> left.cardData.savedColor <= right.cardData.savedColor ? ((left.cardData.savedColor >= right.cardData.savedColor) ? ((left.cardData.savedValue <= right.cardData.savedValue) ? ((left.cardData.savedValue >= right.cardData.savedValue) ? 0 : -1) : 1) : -1) : 1);
        } else {
            // Seat 0 uses original fields only during flip-mode replay; every other case sorts by
            // the current color and value.
            if (table.seat == 0 && GameState.isFlip() && BattleScreen.instance.replaying)
                cards.sort((left, right) -> left.cardData.originalColor <= right.cardData.originalColor ? ((left.cardData.originalColor >= right.cardData.originalColor) ? ((left.cardData.originalValue <= right.cardData.originalValue) ? ((left.cardData.originalValue >= right.cardData.originalValue) ? 0 : -1) : 1) : -1) : 1);
            else
                cards.sort((left, right) -> left.cardData.color <= right.cardData.color ? ((left.cardData.color >= right.cardData.color) ? ((left.cardData.value <= right.cardData.value) ? ((left.cardData.value >= right.cardData.value) ? 0 : -1) : 1) : -1) : 1);
        }
    }

    /**
     * Moves this hand toward nextTable's seat and afterwards lays it out again. Passing to seat 0
     * shifts this side or top hand 80 units inward and turns it face up, then spreadToSideSeat
     * respreads it. Passing to another seat moves the cards onto that seat's line, scales them to
     * its rotation and turns them to their backs, then animateFanLayout lays them out on this
     * hand's own origin.
     */
    public void arrangeOpponentHand(final MatchScene nextTable, Runnable runnable) {
        sortHand();
        float delay = table.seat == 0 ? 86.0f : 36.0f;
        // When the next seat is 0, this hand's own origin and spacing are used, and delay holds
        // the base spacing (86 for seat 0, otherwise 36).
        if (nextTable.seat == 0) {
            if (this.table.seat == 1 || this.table.seat == 3) {
                final float toX = origin.y;
                final float fixLength = table.view.grid.getY(1) + verticalSpan;
                float spacing = (cards.size < 7) ? delay : (fixLength - toX) / (cards.size - 1);

                // Seat 1 shifts 80 units toward smaller x, and other side seats toward larger x.
                final float toY = origin.x + (table.seat != 1 ? 1 : -1) * 80;
                for (int i = 0; i < cards.size; i++) {
                    final ButtonActor card = cards.get(i);
                    card.clearActions();
                    final float duration = 0.4f;
                    SequenceAction flip = Actions.sequence(card.fadeOutAction(false, duration), Actions.run(() -> {
                        card.showFace(false, false);
                    }), card.scaleOutAction(false, duration));
                    float f = (float) i;
                    card.addAction(Actions.sequence(Actions.delay(f * 0.1F), Actions.parallel(card.moveTo(toY, f * spacing + toX, duration), flip)));
                }
            } else if (this.table.seat == 2) {
                final float toX = origin.x;
                final float fixLength = table.view.grid.getX(1) + horizontalSpan;
                float spacing = (cards.size < 7) ? delay : (fixLength - toX) / (cards.size - 1);

                final float toY = origin.y - 80.0F;
                for (int i = 0; i < cards.size; i++) {
                    final ButtonActor card = cards.get(i);
                    card.clearActions();
                    final float duration = 0.4f;
                    SequenceAction flip = Actions.sequence(card.fadeOutAction(false, duration), Actions.run(() -> card.showFace(false, false)), card.scaleOutAction(false, duration));
                    float f = (float) i;
                    card.addAction(Actions.delay(f * 0.1F, Actions.parallel(card.moveTo(f * spacing + toX, toY, duration), flip)));
                }
            }
            final float delay_tmp = delay;
            // The respread waits (n - 1) * 0.4 + 1 seconds; for 6 cards that is 3.0 seconds.
            DelayedActions.addDelayedRunnable(table, (cards.size - 1) * 0.4f + 1.0f, () -> spreadToSideSeat(7, delay_tmp, 0.4f, runnable));
            return;
        }
        // For a side or top next seat, positions come from the next hand's origin and grid, always
        // with base spacing 36.
        if (nextTable.seat == 1 || nextTable.seat == 3) {
            Vector2 nextOrigin = nextTable.controller.origin;
            // toX is the next column's x, shifted 80 units the same way as above, and toX_tmp is
            // that column's starting y.
            final float toX = nextOrigin.x + (nextTable.seat != 1 ? 1 : -1) * 80;
            final float toX_tmp = nextOrigin.y;

            final float fixLength = nextTable.view.grid.getY(1) + verticalSpan;
            float spacing = (cards.size < 7) ? 36.0f : (fixLength - toX_tmp) / (cards.size - 1);

            for (int i = 0; i < cards.size; i++) {
                final ButtonActor card = cards.get(i);
                card.clearActions();
                final float duration = 0.4f;
                SequenceAction flip = Actions.sequence(card.fadeOutAction(false, duration), Actions.run(() -> card.showBack()), card.scaleOutAction(false, duration));
                float f = (float) i;
                card.addAction(Actions.sequence(Actions.delay(f * 0.1F), Actions.parallel(card.moveTo(toX, f * spacing + toX_tmp, duration), card.scaleToAction(nextTable.controller.rotation), flip)));
            }
        } else if (nextTable.seat == 2) {
            Vector2 nextOrigin = nextTable.controller.origin;
            final float toX = nextOrigin.y - 80.0F;
            final float toY = nextOrigin.x;
            final float fixLength = nextTable.view.grid.getX(1) + horizontalSpan;
            float spacing = (cards.size < 7) ? 36.0f : (fixLength - toY) / (cards.size - 1);

            for (int i = 0; i < cards.size; i++) {
                final ButtonActor card = cards.get(i);
                card.clearActions();
                final float duration = 0.4f;
                SequenceAction flip = Actions.sequence(card.fadeOutAction(false, duration), Actions.run(() -> card.showBack()), card.scaleOutAction(false, duration));
                float f = (float) i;
                card.addAction(Actions.sequence(Actions.delay(f * 0.1F), Actions.parallel(card.moveTo(f * spacing + toY, toX, duration), card.scaleToAction(nextTable.controller.rotation), flip)));
            }
        }
        final float delay_tmp = delay;
        // The same wait formula as above comes before the final layout; this path also runs when
        // nextTable's seat is outside 0 to 3, so nothing moved.
        DelayedActions.addDelayedRunnable(table, (cards.size - 1) * 0.4f + 1.0f, () -> animateFanLayout(7, delay_tmp, 0.4f, runnable));
    }

    /**
     * Sorts by value only, ascending, ignoring colour; playValueGroup needs this so equal values
     * sit next to each other.
     */
    public final void sortByValue() {
        cards.sort((left,right)->{
            int l = left.cardData.value;
            int r = right.cardData.value;
            return l>r?1:((l<r)?-1:0);
        });
    }

    /**
     * Starts the draw-until-colour loop of startHandDeal and resolveStackedWild with a request for
     * one card.
     */
    public void dealNewHandLater() {
        TableScreen.instance.returnCardInList(1, () -> startHandDeal());
    }

    /**
     * Sends a played card's effect to BattleScreen. Flip-mode replay switches on colorVariant, and
     * other play switches on type. Every case that returns skips the final scheduleSkip. Cases
     * that break, and variants or types with no case, fall through to it.
     */
    public void applyCardEffect(ButtonActor card) {
        if (SaveData.spinUnlocked)
            return;

        // During flip-mode replay, only the listed variants act; any other variant goes straight
        // to the final scheduleSkip, and the wild-up match count is not touched.
        if (GameState.isFlip() && BattleScreen.instance.replaying) {
            switch (card.cardData.colorVariant) {
                case plus5_flip:
                    BattleScreen.instance.bumpTurnCounter();
                    return;
                case reverse:
                    BattleScreen.instance.prepareTurn();
                    return;
                case skip:
                    BattleScreen.instance.startBattle(card, false);
                    return;
                case changecolordraw:
                    BattleScreen.instance.finishCard(table);
                    return;
                case changecolor:
                    BattleScreen.instance.scheduleEnd(table);
                    return;
                // Level 2, or a card with value 0, rotates the cards; otherwise the next cards are
                // prepared.
                case changecard:
                    if (SaveData.level == 2 || card.cardData.value == 0) BattleScreen.instance.rotateCards();
                    else BattleScreen.instance.prepareNextCards();
                    return;
                case highfive:
                    BattleScreen.instance.openShop();
                    return;
                case dark_flip:
                    BattleScreen.instance.restoreAnimations();
                    return;
                case skipAll:
                    BattleScreen.instance.dismissHighlights(card);
                    return;

                // The break leads straight to the final scheduleSkip.
                default:
                    break;
            }
        } else {
            // plus2, plus4 and plus4target share one trigger handler that receives both this scene
            // and the card.
            switch (card.cardData.type) {
                case plus2:
                case plus4:
                case plus4target:
                    BattleScreen.instance.handleTrigger(table, card);
                    return;
                case changecard:
                    if (SaveData.level == 2 || card.cardData.value == 0) BattleScreen.instance.rotateCards();
                    else BattleScreen.instance.prepareNextCards();
                    return;
                case wildup:
                    BattleScreen.instance.markFinished(table);
                    return;
                case reverse:
                    BattleScreen.instance.prepareTurn();
                    return;
                case skip:
                    BattleScreen.instance.startBattle(card, false);
                    return;
                case skip2:
                    BattleScreen.instance.startBattle(card, true);
                    return;
                case changecolor:
                    BattleScreen.instance.scheduleEnd(table);
                    return;

                case highfive:
                    BattleScreen.instance.openShop();
                    return;

                case x1:
                    BattleScreen.instance.selectByIndex(1);
                    return;
                case x2:
                    BattleScreen.instance.selectByIndex(2);
                    return;
                case wildallhit:
                    BattleScreen.instance.queueRoundStart(table);
                    return;
                case wildhitfire:
                    BattleScreen.instance.startCardPlay(table);
                    return;
                case wildhitfiretarget:
                    BattleScreen.instance.startAttack(table);
                    return;
                case plus1_flip:
                    BattleScreen.instance.bumpRound();
                    return;
                case plus2_flip:
                    BattleScreen.instance.bumpTwoRounds(table);
                    return;
                case light_flip:
                    BattleScreen.instance.pauseAnimations();
                    return;

                case tradehand:
                    if (SaveData.level == 2) BattleScreen.instance.rotateCards();
                    else BattleScreen.instance.prepareNextCards();
                    return;
                case wildshield:
                    BattleScreen.instance.pending = true;
                    BattleScreen.instance.scheduleEnd(table);
                    return;
                // tornado only marks the round as skipped and then continues to the shared
                // scheduleSkip.
                case tornado:
                    BattleScreen.instance.skipped = true;
                    break;

                // normal_spin enables the wheel and plays the finish animation on the wheel's
                // position in the HUD layer, then also falls through to scheduleSkip.
                case normal_spin:
                    SpinWheelPanel.instance.setCanSpin(true);
                    new AnimatedActor(Textures.effFinish).setPositionOf(SpinWheelPanel.instance.wheel).setSpeed(0.8f).play().attachTo(GameScreen.instance.hudLayer);
                    SoundManager.playSpin();
                    break;
                default:
                    break;
            }

            // Outside flip-mode replay, cards that reach here while dealing with the wild-up
            // option count toward the match count.
            if (GameState.icons.isWildUp() && BattleScreen.instance.dealing) {
                table.incrementMatchCount();
            }
        }

        // Every effect that did not return schedules the next skip with GameConfig.fallbackScale.
        BattleScreen.instance.scheduleSkip(table, GameConfig.fallbackScale);
    }

    /**
     * Appends at the end; the position only takes effect at the next layout call. Stackable cards
     * also record their label so that cardIds matches the hand.
     */
    public void addToHand(ButtonActor card) {
        this.cards.add(card);
        table.refreshCount();
        if (card.cardData.isStackable()) {
            this.cardIds.add(card.cardData.label);
        }
    }

    /**
     * Looks for a hand card that answers an x1, x2 or wild-hit-fire card, then for a wild shield.
     * With runnable null, the found card is played after 0.5 seconds; otherwise runnable runs
     * instead. Unlike matchAgainst, runnable does not run when nothing is found.
     */
    public boolean checkTurnMatch(final ButtonActor card, final Runnable runnable) {
        for (final ButtonActor card2 : cards) {
            // x1 or x2 on the table can be answered by x1, x2 or either wild-hit-fire kind. The
            // first qualifying card in hand order is used.
            if ((card.cardData.isX1() || card.cardData.isX2())
                    && (card2.cardData.isX1() || card2.cardData.isX2() || card2.cardData.isWildHitFireTarget() || card2.cardData.isWildHitFire())) {
                if (runnable == null) DelayedActions.addDelayedRunnable(table, 0.5F, () -> playCardAction(card2));
                else runnable.run();
                return true;
            }
            if ((card.cardData.isWildHitFire() || card.cardData.isWildHitFireTarget())
                    && (card2.cardData.isWildHitFire() || card2.cardData.isWildHitFireTarget())) {
                if (runnable == null) DelayedActions.addDelayedRunnable(table, 0.5F, () -> playCardAfterCheck(card2));
                else runnable.run();
                return true;
            }
        }
        // The shield check comes only after the whole hand failed both rules above, so a matching
        // x or fire card always takes precedence.
        if (GameState.icons.isWildShield()) {
            for (final ButtonActor card2 : cards) {
                if (card2.cardData.isWildShield()) {
                    if (runnable == null) DelayedActions.addDelayedRunnable(table, 0.5F, () -> playCardInstant(card2));
                    else runnable.run();
                    return true;
                }
            }
        }
        // No answer found; the caller decides the next step.
        return false;
    }
}
