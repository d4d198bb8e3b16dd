/*
 * Builds every card once as a ButtonActor, keeps the draw pile listCard and the played pile
 * listCardOut, and animates the deck widgets on the table. The constructor fills mapCard and
 * creates the deck back, the counter label, the pulsing effect image and the control panel.
 * resetTable must then run before a hand, because only its call to rebuildDeck fills listCard with
 * the cards the current GameState mode and icons allow. Dealing and drawing move actors out of
 * listCard into the groupCardOut layer, and returnCardInList moves played cards from listCardOut
 * back into the deck once the deck runs low. Table positions depend on the mode read from
 * GameState, and other screens reach this object through the static instance.
 */
package app.ui.spin;

import com.badlogic.gdx.utils.Array;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import game.cards.Card;
import game.cards.Card.CardColor;
import game.cards.Card.CardColorVariant;
import game.cards.Card.CardSymbol;
import game.cards.Card.CardType;
import game.cards.CardSnapshot;
import game.match.BattleScreen;
import app.config.GameConfig;
import app.game.core.save.SaveData;
import app.game.popup.GameState;
import app.game.match.ChallengeStage;
import app.game.match.MatchScene;
import app.util.ActionUtils;
import app.util.ActorUtils;
import app.util.DelayedActions;
import app.util.StageManager;
import app.util.Fonts;
import app.util.Initializer;
import app.util.SafeRunner;
import app.util.SoundManager;
import app.util.WidgetFactory;
import app.ui.ActorBuilder;
import app.ui.ScaleAwareActor;

import java.util.HashMap;

/**
 * Manages the central card table UI (card deck, play pile, effects and action
 * buttons).
 */
public class TableScreen extends ScaleAwareActor {

    /**
     * Set by the constructor, so it refers to the most recently built table.
     */
    public static TableScreen instance;

    /**
     * Index 0 is the centre of the view and index 1 a spot 100 units from the left edge, 130 below
     * the centre. Both are computed once when the class loads, so later changes to StageManager's
     * view size do not move them.
     */
    public static Vector2[] positions = {new Vector2(StageManager.viewWidth / 2, StageManager.viewHeight / 2),
            new Vector2(100.0F, StageManager.viewHeight / 2 - 130)};
    /**
     * Deck position used in Spin mode. resetTable copies the centre of SpinWheelPanel's backNormal
     * image here before the deck is rebuilt.
     */
    public static Vector2 defaultPosition = new Vector2();
    /**
     * Static, so base names collected by one construction remain for every later one. Each name is
     * stored once.
     */
    public static Array<String> listCardNames = new Array<>();
    /**
     * Keyed by the card label. A card whose label equals an earlier one replaces it, and
     * rebuildDeck draws only from these values.
     */
    public HashMap<String, ButtonActor> mapCard = new HashMap<>();
    /**
     * Number of cards dealInitialCards gives each player, set to 7 by the constructor.
     */
    public int handSize;

    /**
     * Holds the deck cards plus backDeck and effectDeck, so moving its children moves the whole
     * deck.
     */
    public ScaleAwareActor groupCard;
    /**
     * Receives cards once they leave the deck, whether dealt or drawn.
     */
    public ScaleAwareActor groupCardOut;
    /**
     * Holds the deck counter label and the control panel.
     */
    public ScaleAwareActor grp2;
    /**
     * True only while returnCardsAnimation moves played cards back into the deck. It is cleared
     * when that method's callback runs.
     */
    public boolean isBusy;

    public Image backDeck;
    public Image effectDeck;
    public Image controlPanel;

    public Label txtCount;

    /**
     * Draw pile. peek returns the last element, which every draw method treats as the top card.
     */
    public Array<ButtonActor> listCard = new Array<>();
    public Array<ButtonActor> listCardOut = new Array<>();
    /**
     * Deck size right after the last rebuild. moveCardToPlayer subtracts dealt cards from it to
     * show the counter while dealing.
     */
    public int totalCard;

    /**
     * Returns the logical table position for either the main or secondary deck
     * side, falling back to the default position for Spin mode.
     */
    public static Vector2 getPos(boolean isA) {
        if(GameState.isSpin()) {
            return defaultPosition;
        } else {
            return positions[isA ? 0 : 1];
        }
    }

    /**
     * Returns the base table position for the requested side without applying
     * Spin-specific overrides.
     */
    public static Vector2 getBasePosition(boolean isA) {
        return positions[isA ? 0 : 1];
    }

    /**
     * Creates every card of the game and builds the deck widgets.
     */
    public TableScreen() {
        Initializer.init();
        handSize = 7;

        groupCard = new ScaleAwareActor();
        grp2 = new ScaleAwareActor();
        groupCardOut = new ScaleAwareActor();
        isBusy = false;

        // Assigned before any card is built or any widget is created.
        TableScreen.instance = this;

        // Add the cards of every color, card type by card type
        for(int j = 0; j < CardColor.values().length; j++) {
            CardColor color = CardColor.values()[j];

            // Per color, value 0 gives one normal card and one changecard. Values 1 to 9 give two
            // normal copies (k = 0 and 1). Value 5 adds two highfive copies and value 7 adds two
            // changecard copies. Values 1 to 5 also get one normal_spin each. That makes 2 + 18 +
            // 2 + 2 + 5 = 29 number cards per color.
            for(int i = 0; i <= 9; i++) {
                if(i == 0) {
                    addCard(i, color, CardType.normal, -1);
                    addCard(i, color, CardType.changecard, -1);
                } else {
                    for(int k = 0; k < 2; k++) {
                        if(i == 5) {
                            addCard(i, color, CardType.normal, k);
                            addCard(i, color, CardType.highfive, k);
                        } else if(i == 7) {
                            addCard(i, color, CardType.normal, k);
                            addCard(i, color, CardType.changecard, k);
                        } else {
                            addCard(i, color, CardType.normal, k);
                        }
                    }
                }
                if(i >= 1 && i <= 5) {
                    addCard(i, color, CardType.normal_spin, -1);
                }
            }

            // Two copies of each of the nine action types per color, 18 in all.
            for(int i = 0; i < 2; i++) {
                addCard(-1, color, CardType.plus2, i);
                addCard(-1, color, CardType.reverse, i);
                addCard(-1, color, CardType.skip, i);
                addCard(-1, color, CardType.skip2, i);
                addCard(-1, color, CardType.discard, i);
                addCard(-1, color, CardType.tornado, i);
                addCard(-1, color, CardType.x1, i);
                addCard(-1, color, CardType.x2, i);
                addCard(-1, color, CardType.tradehand, i);
            }

            // These cards take a null color. Each is made once per color pass with kind j, so
            // every wild type gets as many copies as CardColor has values.
            addCard(-1, null, CardType.plus4, j);
            addCard(-1, null, CardType.plus4target, j);
            addCard(-1, null, CardType.changecolor, j);
            addCard(-1, null, CardType.wildup, j);
            addCard(-1, null, CardType.wildshield, j);
            addCard(-1, null, CardType.wildallhit, j);
            addCard(-1, null, CardType.wildhitfire, j);
            addCard(-1, null, CardType.wildhitfiretarget, j);
        }

        // Flip-side cards get a second pass: two light_flip and two plus1_flip cards per color,
        // and one colorless plus2_flip per pass, keyed by j.
        for(int j = 0; j < CardColor.values().length; j++) {
            CardColor color = CardColor.values()[j];

            for(int i = 0; i < 2; i++) {
                addCard(-1, color, CardType.light_flip, i);
                addCard(-1, color, CardType.plus1_flip, i);
            }
            addCard(-1, null, CardType.plus2_flip, j);
        }

        // The deck back starts at the side A position.
        backDeck = WidgetFactory.createRegionImage("back_normal", getPos(true).x,
                getPos(true).y, 1, ButtonActor.backFrameId, ButtonActor.backFrameIndex,
                groupCard);
        ActorUtils.setPositionX(backDeck, ButtonActor.getScaleFactor());

        // Tapping the deck back hands control to ChallengeStage.instance instead of drawing a card
        // here.
        ActionUtils.onTapThen(backDeck, () -> {
            ChallengeStage.instance.evaluateBoard();
        });

        txtCount = ActorBuilder
                .buildLabel("108", Fonts.plusFont)
                .setTextAlign(4)
                .setSizeXY(backDeck.getWidth() * backDeck.getScaleX(),
                    (backDeck.getHeight() - 60) * backDeck.getScaleX())
                .alignTo(backDeck)
                .addTo(grp2).unwrap();

        // The effect image is sized to the scaled back image and aligned over it. It ignores
        // touches, so taps fall through to backDeck below it. Its endless sequence fades it out
        // and back in, 0.5 seconds each way.
        effectDeck = ActorBuilder
                .imageNamed("effDeck")
                .setSizeXY((int) (backDeck.getWidth() * backDeck.getScaleX()),
                    (int) (backDeck.getHeight() * backDeck.getScaleX()))
                .alignTo(backDeck)
                .addTo(groupCard)
                .setTransform(false)
                .setTouchable(false)
                .addAction(
                    Actions.forever(Actions.sequence(Actions.fadeOut(0.5f), Actions.fadeIn(0.5f))))
                .unwrap();

        // Later children draw on top. Dealt cards therefore cover the deck, and grp2's counter and
        // panel cover both.
        addActor(groupCard);
        addActor(groupCardOut);
        addActor(grp2);

        controlPanel = ActorBuilder
                .imageNamed("boxDeckAttack")
                .align(1)
                .setWidth(-30)
                .setSpacing(1.25f)
                .addTo(grp2)
                .unwrap();
    }

    /**
     * Builds the Card, wraps it in a ButtonActor and stores it under its label. The shared name
     * list grows only when the base name is new, compared with equals.
     */
    public final void addCard(int num, CardColor color, CardType type, int kind) {
        Card card = new Card(num, color, type, kind);
        mapCard.put(card.label, new ButtonActor(card));
        if(!listCardNames.contains(card.baseName, false)) {
            listCardNames.add(card.baseName);
        }
    }

    /**
     * Removes the given card from the draw deck.
     */
    public void removeFromDeck(ButtonActor card) {
        // Matches by identity. If the card is not in the pile, nothing changes.
        listCard.removeValue(card, true);
    }

    /**
     * Fills per-player card slots before dealing; slots left empty are dealt
     * from the top of the deck.
     */
    public final void prepareCardSlots(Array<ButtonActor>[] slots) {}

    /**
     * Rebuilds the deck, resets card positions and prepares the table for a new
     * hand or spin round.
     */
    public void resetTable() {
        ActorUtils.addSoundActor(backDeck, ButtonActor.getBackName());
        ActorUtils.setPositionX(backDeck, ButtonActor.getScaleFactor());

        // Must run before rebuildDeck. That method places cards at getPos(true), which in Spin
        // mode is the value set here.
        if(GameState.isSpin()) {
            defaultPosition =
                    new Vector2(SpinWheelPanel.instance.backNormal.getX(1), SpinWheelPanel.instance.backNormal.getY(1));
        }
        controlPanel.setVisible(false);
        // Only the actions of this actor and of the three groups are cleared, not those of their
        // children.
        clearActions();
        // Both piles are emptied first because rebuildDeck only appends. Without this, a second
        // reset would hold every card twice.
        listCard.clear();
        listCardOut.clear();
        groupCard.clearActions();
        groupCardOut.clearActions();
        grp2.clearActions();

        rebuildDeck();

        // Captured after the rebuild, so it matches the number of cards the mode and icons allow.
        totalCard = listCard.size;
        updateCardCount();
        // Sends the deck to side A: the view centre, or defaultPosition in Spin mode.
        moveCardsToPosition(true);

        // The effect image stays hidden until other code shows it. Its scale is reset here, and
        // its x factor is 0.75 in Spin mode and 1 otherwise.
        effectDeck.setVisible(false);
        effectDeck.setScale(1);
        ActorUtils.setPositionX(effectDeck, GameState.isSpin() ? 0.75f : 1f);

        // Clears any busy flag left by a return animation that the action clearing above cut
        // short.
        isBusy = false;
    }

    /**
     * Moves the deck elements to the position of the requested side.
     */
    public void moveCardsToPosition(boolean moveBack) {
        // true selects side A and false side B. In Spin mode both give defaultPosition. Every
        // actor is aligned by its centre (align 1) and moves over GameConfig.commonRate seconds.
        for(com.badlogic.gdx.scenes.scene2d.Actor actor : groupCard.getChildren()) {
            actor.addAction(Actions.moveToAligned(getPos(moveBack).x, getPos(moveBack).y, 1,
                GameConfig.commonRate, GameConfig.defaultInterpolation));
        }

        for(com.badlogic.gdx.scenes.scene2d.Actor actor : grp2.getChildren()) {
            // In Spin mode the counter label shrinks to 0.8 and sits 20 units above the deck
            // centre, and continue skips the plain move below. Outside Spin mode any label returns
            // to full size.
            if(GameState.isSpin() && actor instanceof Label) {
                ((Label) actor).setFontScale(0.8f);
                actor.addAction(Actions.moveToAligned(getPos(moveBack).x,
                    getPos(moveBack).y + 20, 1, GameConfig.commonRate, GameConfig.defaultInterpolation));
                continue;
            } else if(actor instanceof Label) {
                ((Label) actor).setFontScale(1f);
            }
            actor.addAction(Actions.moveToAligned(getPos(moveBack).x, getPos(moveBack).y, 1,
                GameConfig.commonRate, GameConfig.defaultInterpolation));
        }
    }

    /**
     * Moves the deck elements to the requested side and shows the attack box in
     * attack mode.
     */
    public void moveCardsAndFade(boolean moveBack) {
        // Same move as moveCardsToPosition. When moving away from side A, each deck actor also
        // gets ActorUtils.setPositionX with 0.5.
        for(com.badlogic.gdx.scenes.scene2d.Actor actor : groupCard.getChildren()) {
            actor.addAction(Actions.moveToAligned(getPos(moveBack).x, getPos(moveBack).y, 1,
                GameConfig.commonRate, GameConfig.defaultInterpolation));
            if(!moveBack) {
                ActorUtils.setPositionX(actor, 0.5f);
            }
        }
        // Every label in grp2 shrinks to half size here, whatever the mode.
        for(com.badlogic.gdx.scenes.scene2d.Actor actor : grp2.getChildren()) {
            if(actor instanceof Label) {
                ((Label) actor).setFontScale(0.5f);
            }
            actor.addAction(Actions.moveToAligned(getPos(moveBack).x, getPos(moveBack).y, 1,
                GameConfig.commonRate, GameConfig.defaultInterpolation));
        }
        // The attack box is shown only in attack mode and hidden otherwise.
        controlPanel.setVisible(GameState.isAttack());
    }

    /**
     * Shows the current draw pile size. moveCardToPlayer writes its own estimate while dealing.
     */
    public final void updateCardCount() {
        setCardCount(listCard.size);
    }

    /**
     * Shows the given number on the deck counter.
     */
    public void setCardCount(int value) {
        txtCount.setText(value);
    }

    /**
     * Animates the last played card, runs the given callback and then runs the
     * controller's pending action as soon as one is set.
     */
    public void playCardInTable(Runnable run, MatchScene controller) {
        // With no played card, there is nothing to animate, so the callback runs at once.
        if(listCardOut.isEmpty()) {
            i.e.h_2.b.d("listCardOut empty");
            run.run();
            return;
        }

        // peek gives the last played card, which is the one on top of the pile.
        ButtonActor actor = listCardOut.peek();
        // The card slides 85 units right, waits 1 second and runs the callback. The anonymous
        // action then keeps the sequence open until the controller has a queued action.
        actor.addAction(Actions.sequence(
            Actions.moveBy(85, 0, 0.3f),
            Actions.delay(1),
            Actions.run(run),
            new com.badlogic.gdx.scenes.scene2d.Action() {
                @Override
                public boolean act(float delta) {
                    // act is called every frame. Returning false keeps the action alive, so this
                    // polls controller.queuedAction until it is set. If it is never set, the
                    // sequence never finishes.
                    if(controller.queuedAction != null) {
                        controller.queuedAction.run();
                        final ButtonActor card = (ButtonActor) actor;

                        // The card is brought to the front, waits 0.5 seconds and slides back the
                        // 85 units it moved.
                        actor.toFront();
                        actor.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(0.5f), com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy(-85, 0, 0.3f),
                            com.badlogic.gdx.scenes.scene2d.actions.Actions.run(() -> {
                                card.toFront();
                            })));
                        // Cleared after running, so the same queued action cannot run on a later
                        // frame.
                        controller.queuedAction = null;
                        // Returning true ends this action, which also completes the enclosing
                        // sequence.
                        return true;
                    }
                    return false;
                }
            }
        ));
    }

    /**
     * Flips every played card over to its front.
     */
    public void dismissListCards() {
        // Each played card is scaled up, its face is shown at that point in the sequence, and it
        // is flipped in. toFront keeps it above its siblings during the flip.
        for(ButtonActor actor : listCardOut) {
            actor.toFront();
            actor.addAction(Actions.sequence(actor.scaleBig(), Actions.run(() -> {
                actor.showFace(false, false);
            }), actor.flipInAction()));
        }
    }

    /**
     * Flips every played card over to its back.
     */
    public void revealListCards() {
        // Same sequence as dismissListCards, but the back is shown instead of the face.
        for(ButtonActor actor : listCardOut) {
            actor.toFront();
            actor.addAction(Actions.sequence(actor.scaleBig(), Actions.run(() -> {
                actor.showBack();
            }), actor.flipInAction()));
        }
    }

    /**
     * Refills the deck only when the requested count reaches the deck size minus one. For example,
     * with 4 cards left, a request for 3 or more triggers a refill, while a request for 2 just
     * runs the callback.
     */
    private void returnCardsAnimation(int numberCards, Runnable run) {
        if(numberCards >= listCard.size - 1) {
            isBusy = true;
            ChallengeStage.instance.startRound(false);
            // Every played card except the last one, the card on top of the table, is moved back.
            // For example, 6 played cards gives size 5, indices 0 to 4.
            int size = listCardOut.size - 1;
            for(int index = 0; index < size; index++) {
                ButtonActor actor = listCardOut.get(index);
                // Reparenting into groupCard removes the actor from its current parent, so it
                // moves with the deck from now on.
                groupCard.addActor(actor);
                actor.clearActions();
                actor.setColor(com.badlogic.gdx.graphics.Color.WHITE);
                actor.getColor().a = 1;
                final int k = index;
                final int size1 = size;
                // Each card fades in, then starts after 1 + index × 0.05 seconds. It moves to the
                // side B position, turns upright, squeezes to zero width to switch to its back,
                // then shrinks to 0.7 and hides.
                actor.addAction(Actions.sequence(Actions.fadeIn(0.3f), Actions.delay(1 + index * 0.05f),
                    Actions.parallel(actor.moveToPoint(getPos(false)),
                        Actions.rotateTo(0f, 0.3f),
                        Actions.sequence(Actions.scaleTo(0, ButtonActor.getScaleFactor(), 0.2f),
                            Actions.run(() -> {
                                actor.showBack();
                            }),
                            Actions.scaleTo(0.7f, 0.7f, 0.2f),
                            Actions.run(() -> {
                                actor.setVisible(false);
                                // Only the card with the highest index schedules the callback, 1
                                // second after it hides. isBusy stays true until then.
                                if(k >= size1 - 1) {
                                    DelayedActions.addDelayedRunnable(groupCard, 1f,
                                        () -> {
                                            run.run();
                                            isBusy = false;
                                        });
                                }
                            })))
            ));
                // The card joins the deck right away, before its animation runs, so the count
                // below already includes it.
                listCard.add(actor);
            }
            // Removes by identity every card just added to the deck, leaving only the top played
            // card in listCardOut.
            listCardOut.removeAll(listCard, true);
            listCard.shuffle();
            updateCardCount();
            // With no card below the top one nothing is animated, so the callback runs now.
            if (size <= 0) {
                run.run();
                isBusy = false;
            }
            return;
        }
        // The deck still has enough cards, so the callback runs without animation.
        run.run();
        isBusy = false;
    }

    /**
     * Returns the played cards to the draw deck when it is about to run out,
     * then runs the callback.
     */
    public void returnCardInList(int n, Runnable run) {
        // The whole refill, including the callback when it runs synchronously, goes through
        // SafeRunner.runSafely.
        SafeRunner.runSafely(() -> returnCardsAnimation(n, run));
    }

    /**
     * Returns previously played cards back into the draw deck.
     */
    public void returnCardsThen(Runnable run) {
        // Uses SpinEffectPanel.pendingCount as the number of cards about to be drawn.
        returnCardInList(SpinEffectPanel.pendingCount, run);
    }

    /**
     * Deals the opening cards to all players before the first turn starts.
     */
    public void dealInitialCards() {
        // One slot per player (SaveData.level). prepareCardSlots may fill slots, and null or empty
        // slots fall back to the deck.
        @SuppressWarnings("unchecked") Array<ButtonActor>[] arrays =
            new Array[SaveData.level];
        prepareCardSlots(arrays);
        // Dealing starts at seat SaveData.coins, which must lie in 0 to level minus 1. After each
        // card, the index advances modulo level. For example, with level 4 and coins 2, seats go
        // 2, 3, 0, 1, and so on for 28 cards.
        int arrayIndex = SaveData.coins;
        for(int i = 0; i < SaveData.level * handSize; i++) {
            MatchScene controller = BattleScreen.cards.get(arrayIndex);
            // Defaults to the top of the deck. A card waiting in the seat's slot takes precedence
            // and is removed from that slot.
            ButtonActor card = listCard.peek();
            if(arrays[arrayIndex] != null && arrays[arrayIndex].size > 0) {
                card = arrays[arrayIndex].first();
                arrays[arrayIndex].removeValue(card, true);
            }
            // Removed now rather than when the animation runs, so the next iteration's peek
            // already sees the following card.
            removeFromDeck(card);

            final ButtonActor finalCard = card;
            RunnableAction delayedAction = Actions.run(() -> {
                moveCardToPlayer(finalCard, controller);
            });

            // Card i starts after i × smallChance seconds. Actions.run finishes on its first
            // frame, so moveCardToPlayer runs as the move begins, not when the card arrives. Seat
            // 0 is passed true to rotateFor.
            card.addAction(Actions.delay(i * GameConfig.smallChance, Actions.parallel(card.rotateFor(arrayIndex == 0),
                card.scaleToAction(controller.controller.rotation),
                card.moveToPoint(controller.controller.origin),
                delayedAction)));
            arrayIndex += 1;
            arrayIndex = arrayIndex % SaveData.level;
        }
        // The last card starts at (level × handSize − 1) × smallChance seconds. Waiting commonRate
        // plus one more step lets its move finish before turn state is refreshed.
        DelayedActions.addDelayedRunnable(this,
            GameConfig.commonRate + handSize * SaveData.level * GameConfig.smallChance,
            () -> refreshTurnState());
    }

    private void moveCardToPlayer(ButtonActor card, MatchScene controller) {
        // Reparents the card to the dealt layer while its move action continues.
        groupCardOut.addActor(card);
        card.setVisible(true);
        controller.controller.addToHand(card);
        // The draw sound plays only for the seat-zero player, so it sounds once per round of
        // dealing.
        if(controller.isSeatZero()) {
            SoundManager.playDraw();
        }
        // Assumes every hand holds the same number of cards. For example, 108 total with 3 cards
        // in this hand and 4 players shows 96.
        setCardCount(totalCard - controller.controller.cards.size * SaveData.level);
    }

    /**
     * Runs once dealing has finished: moves the deck aside for the current mode
     * and hands over to the battle screen.
     */
    private void refreshTurnState() {
        // Attack mode moves the deck to side B with the shrunken counter. Other non-Spin modes
        // move it plainly, and Spin mode leaves it where it is.
        if(GameState.isAttack()) {
            moveCardsAndFade(false);
        } else if(!GameState.isSpin()) {
            moveCardsToPosition(false);
        }
        BattleScreen.instance.revealCards();
    }

    /**
     * Takes the given card out of the deck and onto the table.
     */
    public final ButtonActor takeCard(ButtonActor card) {
        // Reparenting into groupCardOut takes the card out of the deck layer, and the counter then
        // shows the reduced pile size.
        removeFromDeck(card);
        groupCardOut.addActor(card);
        updateCardCount();
        return card;
    }

    /**
     * Draws the top card of the deck.
     */
    public ButtonActor getTopCard() {
        // libGDX Array.peek throws IllegalStateException on an empty deck, so callers need at
        // least one card left.
        return takeCard(listCard.peek());
    }

    /**
     * Draws the topmost normal card of the deck.
     */
    public ButtonActor getNormalCard() {
        // Starts at the top card. If it is not normal, the search walks down from the card below
        // it. If no normal card is found, the loop stops on the bottom card, which is taken
        // whatever its type.
        ButtonActor card = listCard.peek();
        if(card.cardData.type != CardType.normal) {
            for(int i = listCard.size - 2; i >= 0; i--) {
                card = listCard.get(i);
                if(card.cardData.type == CardType.normal) {
                    break;
                }
            }
        }
        return takeCard(card);
    }

    /**
     * Rebuilds the draw deck from the currently available cards.
     */
    public final void rebuildDeck() {
        // In flip mode, every allowed card adds one CardSnapshot describing a face. The two lists
        // are then shuffled separately, so each card takes a random face from the pool.
        if(GameState.isFlip()) {
            Array<CardSnapshot> snapshot = new Array<>();

            // revertToCheckpoint comes first, so the tests below read each card's restored data
            // and not a face assigned by the previous flip rebuild.
            for(ButtonActor card : mapCard.values()) {
                card.cardData.revertToCheckpoint();
                card.resetWith(getPos(true), groupCard);
                Card data = card.cardData;

                if(data.isNormal()) {
                    // When the change-card icon is on, plain 0 and 7 cards are left out, so only
                    // changecard copies show those values. The same holds for plain 5s when the
                    // high-five icon is on.
                    if(data.isZeroOrSeven() && !data.isChangeCard() && GameState.icons.isChangeCard()) {
                        continue;
                    } else if(data.value == 5 && !data.isHighFive() && GameState.icons.isHigh5()) {
                        continue;
                    } else {
                        // Every listCard.add in this loop is paired with exactly one snapshot.add.
                        // The final loop reads snapshot.get(i) for each deck index and depends on
                        // the two sizes being equal.
                        listCard.add(card);
                        CardSnapshot s = new CardSnapshot();
                        // text1 becomes the card's imageName and text2 its altName: the image name
                        // plus the last character of the label. number1 and number2 carry value
                        // and color. s.type holds the color variant and s.color the card type, as
                        // the final loop reads them.
                        s.text1 = CardSymbol.values()[card.cardData.color].toString() + "_"
                                + card.cardData.value;

                        s.text2 = card.cardData.imageName + "_"
                                + card.cardData.label.substring(card.cardData.label.length() - 1);
                        s.number2 = card.cardData.color;
                        s.number1 = card.cardData.value;
                        s.type = CardColorVariant.normal;
                        s.color = CardType.normal;
                        snapshot.add(s);
                    }
                }

                // These special faces join the deck only while their GameState icon is on, except
                // reverse and skip, which always join.
                if(GameState.icons.isChangeCard() && card.cardData.isChangeCard()) {
                    listCard.add(card);
                    CardSnapshot s = new CardSnapshot();

                    s.text1 = CardSymbol.values()[card.cardData.color].toString() + "_"
                            + card.cardData.value + "_changecard";
                    s.text2 = card.cardData.imageName + "_"
                            + card.cardData.label.substring(card.cardData.label.length() - 1);
                    s.number2 = card.cardData.color;
                    s.number1 = card.cardData.value;
                    s.type = CardColorVariant.changecard;
                    s.color = CardType.changecard;

                    snapshot.add(s);
                }

                if(GameState.icons.isHigh5() && card.cardData.isHighFive()) {
                    listCard.add(card);
                    CardSnapshot s = new CardSnapshot();

                    s.text1 = CardSymbol.values()[card.cardData.color].toString() + "_"
                            + card.cardData.value + "_highfive";
                    s.text2 = card.cardData.imageName + "_"
                            + card.cardData.label.substring(card.cardData.label.length() - 1);
                    s.number2 = card.cardData.color;
                    s.number1 = card.cardData.value;
                    s.type = CardColorVariant.highfive;
                    s.color = CardType.highfive;

                    snapshot.add(s);
                }

                if(GameState.icons.isSkipX2() && card.cardData.isSkip2()) {
                    listCard.add(card);
                    CardSnapshot s = new CardSnapshot();

                    s.text1 = CardSymbol.values()[card.cardData.color].toString() + "_skip";

                    s.text2 = card.cardData.imageName + "_"
                            + card.cardData.label.substring(card.cardData.label.length() - 1);
                    s.number2 = card.cardData.color;
                    s.number1 = card.cardData.value;
                    s.type = CardColorVariant.skip;
                    s.color = CardType.skip2;

                    snapshot.add(s);
                }

                if(GameState.icons.isDiscard() && card.cardData.isDiscard()) {
                    listCard.add(card);
                    CardSnapshot s = new CardSnapshot();

                    s.text1 = CardSymbol.values()[card.cardData.color].toString() + "_discard";

                    s.text2 = card.cardData.imageName + "_"
                            + card.cardData.label.substring(card.cardData.label.length() - 1);
                    s.number2 = card.cardData.color;
                    s.number1 = card.cardData.value;
                    s.type = CardColorVariant.discard;
                    s.color = CardType.discard;

                    snapshot.add(s);
                }

                if(card.cardData.isReverse()) {

                    listCard.add(card);
                    CardSnapshot s = new CardSnapshot();

                    s.text1 = CardSymbol.values()[card.cardData.color].toString() + "_"
                            + CardType.reverse;

                    s.text2 = card.cardData.imageName + "_"
                            + card.cardData.label.substring(card.cardData.label.length() - 1);
                    s.number2 = card.cardData.color;
                    s.number1 = card.cardData.value;
                    s.type = CardColorVariant.reverse;
                    s.color = CardType.reverse;

                    snapshot.add(s);
                }

                if(card.cardData.isSkip()) {

                    listCard.add(card);
                    CardSnapshot s = new CardSnapshot();

                    s.text1 = CardSymbol.values()[card.cardData.color].toString() + "_"
                            + "skipAll";

                    s.text2 = card.cardData.imageName + "_"
                            + card.cardData.label.substring(card.cardData.label.length() - 1);
                    s.number2 = card.cardData.color;
                    s.number1 = card.cardData.value;
                    s.type = CardColorVariant.skipAll;
                    s.color = CardType.skip;

                    snapshot.add(s);
                }

                if(GameState.icons.isTarget() && card.cardData.isPlus4Target()) {
                    listCard.add(card);
                    CardSnapshot s = new CardSnapshot();

                    // Colorless faces use fixed names instead of a CardSymbol prefix.
                    s.text1 = "plus4target" + "_flip";
                    s.text2 = card.cardData.imageName + "_"
                            + card.cardData.label.substring(card.cardData.label.length() - 1);
                    s.number2 = card.cardData.color;
                    s.number1 = card.cardData.value;
                    s.type = CardColorVariant.plus4target;
                    s.color = CardType.plus4target;

                    snapshot.add(s);
                }

                if(card.cardData.isChangeColor()) {
                    listCard.add(card);
                    CardSnapshot s = new CardSnapshot();

                    s.text1 = "changecolor" + "_flip";
                    s.text2 = card.cardData.imageName + "_"
                            + card.cardData.label.substring(card.cardData.label.length() - 1);
                    s.number2 = card.cardData.color;
                    s.number1 = card.cardData.value;
                    s.type = CardColorVariant.changecolor;
                    s.color = CardType.changecolor;
                    snapshot.add(s);
                }

                if(card.cardData.isPlus2Flip()) {
                    listCard.add(card);
                    CardSnapshot s = new CardSnapshot();

                    s.text1 = "changecolordraw";
                    s.text2 = card.cardData.imageName + "_"
                            + card.cardData.label.substring(card.cardData.label.length() - 1);
                    s.number2 = card.cardData.color;
                    s.number1 = card.cardData.value;
                    s.type = CardColorVariant.changecolordraw;
                    s.color = CardType.plus2_flip;
                    snapshot.add(s);
                }

                if(card.cardData.isLightFlip()) {
                    listCard.add(card);
                    CardSnapshot s = new CardSnapshot();

                    s.text1 = CardSymbol.values()[card.cardData.color].toString() + "_"
                            + "flip";

                    s.text2 = card.cardData.imageName + "_"
                            + card.cardData.label.substring(card.cardData.label.length() - 1);
                    s.number2 = card.cardData.color;
                    s.number1 = card.cardData.value;
                    s.type = CardColorVariant.dark_flip;
                    s.color = CardType.light_flip;

                    snapshot.add(s);
                }

                if(card.cardData.isPlus1Flip()) {
                    listCard.add(card);
                    CardSnapshot s = new CardSnapshot();

                    s.text1 = CardSymbol.values()[card.cardData.color].toString() + "_"
                            + "plus5";

                    s.text2 = card.cardData.imageName + "_"
                            + card.cardData.label.substring(card.cardData.label.length() - 1);
                    s.number2 = card.cardData.color;
                    s.number1 = card.cardData.value;
                    s.type = CardColorVariant.plus5_flip;
                    s.color = CardType.plus1_flip;

                    snapshot.add(s);
                }
            }

            // Shuffled separately from the deck, so face i goes to a card chosen at random.
            snapshot.shuffle();
            listCard.shuffle();

            // Overwrites the display name, alternate name, original value, color, variant and type
            // of each card with those of the face it drew.
            for(int i = 0; i < listCard.size; i++) {
                listCard.get(i).cardData.imageName = snapshot.get(i).text1;
                listCard.get(i).cardData.altName = snapshot.get(i).text2;
                listCard.get(i).cardData.originalValue = snapshot.get(i).number1;
                listCard.get(i).cardData.originalColor = snapshot.get(i).number2;
                listCard.get(i).cardData.colorVariant = snapshot.get(i).type;
                listCard.get(i).cardData.originalType = snapshot.get(i).color;
                // Each card is reset again once its fields have been replaced.
                listCard.get(i).resetWith(getPos(true), groupCard);
            }
        } else {
            // Outside flip mode, each card is kept or skipped by the rules below, and no face swap
            // takes place.
            for(ButtonActor c : mapCard.values()) {
                c.cardData.revertToCheckpoint(); // a flip match left on its dark side
                c.resetWith(getPos(true), groupCard);

                Card card = c.cardData;

                // Attack mode drops stackable cards, and drops wildhitfiretarget unless its icon
                // is on. Other modes drop the attack-only types, and drop plus4target unless the
                // target icon is on.
                if(GameState.isAttack()) {
                    if(card.isStackable()
                            || (card.isWildHitFireTarget()
                                    && !GameState.icons.isWildHitTarget())) {
                        continue;
                    }
                } else {
                    if(card.isX1() || card.isX2() || card.isTradeHand() || card.isWildAllHit()
                            || card.isWildHitFire() || card.isWildHitFireTarget()
                            || (card.isPlus4Target() && !GameState.icons.isTarget())) {
                        continue;
                    }
                }
                // The first matching condition decides. Branches with empty bodies still exclude
                // the card, because only the final else adds it. Flip cards are always skipped.
                // Icon-gated cards are skipped when their icon is off, and plain 0, 5 and 7 cards
                // give way to their variants when that variant's icon is on.
                if(card.isLightFlip() || card.isPlus1Flip() || card.isPlus2Flip()) {
                    continue;
                } else if(card.isSkip2() && !GameState.icons.isSkipX2()) {
                } else if(card.isHighFive() && !GameState.icons.isHigh5()) {
                } else if(card.value == 5 && !card.isHighFive() && GameState.icons.isHigh5()) {
                } else if(card.isChangeCard() && !GameState.icons.isChangeCard()) {
                } else if(card.isZeroOrSeven() && !card.isChangeCard()
                        && GameState.icons.isChangeCard()) {
                    continue;
                } else if(!GameState.isSpin() && card.isNormalSpin()
                        && (card.value >= 1 && card.value <= 5)) {
                    // normal_spin cards with values 1 to 5 join the deck only in Spin mode.
                    continue;
                } else if(card.isDiscard() && !GameState.icons.isDiscard()) {
                } else if(card.isTornado() && !GameState.icons.isTornado()) {
                } else if(card.isWildUp() && !GameState.icons.isWildUp()) {
                } else if(card.isWildShield() && !GameState.icons.isWildShield()) {
                } else {
                    listCard.add(c);

                }
            }
        }

        // Runs in both modes, so the top card is random after every rebuild.
        listCard.shuffle();
    }
}
