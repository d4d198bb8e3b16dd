/*
 * Shows a lobby dialog of fifty randomly generated tables, each with an ID, a host name, a bet and
 * seat icons, and sometimes a strip of random rule icons chosen to suit the current mode. Clicking
 * a table writes its icons into the shared rule settings and hands it to pick, which checks seats
 * and balance, stores the seat counts in Board's static fields and, after a short random delay,
 * enters the game. Play Now runs a timed search animation and then pickRandom, which picks at
 * random among affordable tables that still have seats. The static instance field links Card click
 * handlers back to the most recently built popup.
 */
package app.game.popup;

import com.badlogic.gdx.utils.Array;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import app.game.BotNames;
import app.game.PlayerProfile;
import app.game.Textures;
import app.config.GameConfig;
import app.strings.Messages;
import game.match.BattleScreen;
import game.tutorial.RewardDialogs;
import game.dialog.MessageDialog;
import app.screens.extra.MenuScreen;
import app.screens.game.GameScreen;
import app.util.ActionUtils;
import app.util.ActorUtils;
import app.util.BaseDialog;
import app.util.Colors;
import app.util.DelayedActions;
import app.util.StageManager;
import app.util.TextAnimations;
import app.util.TextFormat;
import app.util.WidgetFactory;
import app.ui.ActorBuilder;
import app.ui.ScaleAwareActor;

import java.util.Iterator;

public class OnlinePopup extends MessageDialog {
    /**
     * Set by the constructor before the board is built, so click handlers on cards reach the
     * newest popup through it.
     */
    public static app.game.popup.OnlinePopup instance;
    public Table board;
    /**
     * Filled by pick or pickRandom with the chosen table's host name.
     */
    public String selectedName;

    public OnlinePopup() {
        super(true, "popupOnline", Messages.selectTable.toString());
        instance = this;
        // The getX and getY arguments are libGDX Align values (1 center, 2 top, 4 bottom, 8 left,
        // 16 right). Each header cell therefore starts at the right edge of the one before it and
        // is centered vertically on this ID label.
        Label label = WidgetFactory.createSizedButton(Messages.idLabel.toString(), Color.WHITE, 1.0F, this.background.getX(8) + 25.0F, this.background.getY(2) - 135.0F, 10, 120.0F, 67.0F, this.content);
        Label nameLabel = WidgetFactory.createSizedButton(Messages.nameLabel.toString(), Color.WHITE, 1.0F, label.getX(16), label.getY(1), 8, 180.0F, label.getHeight(), this.content);
        com.badlogic.gdx.scenes.scene2d.Actor moneyBox = WidgetFactory.createIcon("iconMoney2", nameLabel.getX(16) + 8.0F, label.getY(1), 8, this.content);
        ActorUtils.scaleActor(moneyBox, 0.8F);
        Label betLabel = WidgetFactory.createScaledButton(Messages.bet.toString(), 1, Color.WHITE, 1.0F, moneyBox.getX(16), moneyBox.getY(1), 8, 125.0F - moneyBox.getWidth() - 20.0F, label.getHeight(), this.content);
        com.badlogic.gdx.scenes.scene2d.Actor countIcon = WidgetFactory.createIcon("iconPeople", betLabel.getX(16) + 10.0F, label.getY(1), 8, this.content);
        ActorUtils.scaleActor(countIcon, 0.8F);
        WidgetFactory.createSizedButton(Messages.number.toString(), Color.WHITE, 1.0F, countIcon.getX(16), label.getY(1), 8, 180.0F - countIcon.getWidth(), label.getHeight(), this.content);
        // Create New compares the balance with the raw tier value from getTier, not with its
        // scaled price, and shows the reward offer when the balance is lower.
        ActionUtils.addFullPressAction(WidgetFactory.createPanel(Messages.createNew.toString(), Color.WHITE, 1.2F, "btGreen2", BaseDialog.screenWidth / 2 - 160, this.background.getY(4) + 30.0F, 4, this.content), () -> {
            if (PlayerProfile.getBalance() < GameState.getTier()) {
                RewardDialogs.showRewardOffer();
            } else {
                ChoicePopup.open();
            }

        });
        ActionUtils.addFullPressAction(WidgetFactory.createPanel(Messages.playNow.toString(), Color.WHITE, 1.2F, "btBlue", BaseDialog.screenWidth / 2 + 160, this.background.getY(4) + 30.0F, 4, this.content), () -> this.animateStart());
        // Must run before any pick or pickRandom call, because both read this.board, which
        // fillBoard assigns.
        this.fillBoard();
    }

    public static void open() {
        (new app.game.popup.OnlinePopup()).reportEvent("Online");
    }

    /**
     * Forwards to the instance method so that static Card handlers can call it through
     * OnlinePopup.instance.
     */
    public static void tryPick(app.game.popup.OnlinePopup popup, app.game.popup.OnlinePopup.Card popupCard, int totalCapacity, int filledSlots) {
        popup.pick(popupCard, totalCapacity, filledSlots);
    }

    /**
     * Builds a "finding table" overlay on the other layer and, when a random 3 to 5 second timer
     * runs out, calls pickRandom and fades the overlay away.
     */
    private void animateStart() {
        final ScaleAwareActor overlay = new ScaleAwareActor();
        StageManager.addToLayer(StageManager.Layer.other, overlay);
        ActorBuilder.wrapInPanel(overlay);
        com.badlogic.gdx.scenes.scene2d.Actor circle = WidgetFactory.createTintedImage(Textures.loadingCircle, this.background, overlay);
        circle.setOrigin(1);
        // Turns 10 degrees every 0.05 seconds, or 200 degrees per second, with no end.
        circle.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.forever(com.badlogic.gdx.scenes.scene2d.actions.Actions.rotateBy(10.0F, 0.05F)));
        final String text = Messages.findTable.toString();
        final Label label = WidgetFactory.createSizedButton("", Color.WHITE, 1.0F, circle.getX(1), circle.getY(4), 2, 300.0F, 100.0F, overlay);
        overlay.addAction(new com.badlogic.gdx.scenes.scene2d.Action() {
            public float timer = ActorUtils.randomFloat(3.0F, 5.0F);
            public float elapsed = 0.0F;
            public float interval = 0.5F;

            @Override
            public boolean act(float dt) {
                // On expiry it picks a table first and then fades the overlay over 0.5 seconds.
                // The closing action clears the overlay's actions and detaches it. Returning true
                // ends this timer action.
                if (this.timer <= 0.0F) {
                    app.game.popup.OnlinePopup.this.pickRandom();
                    overlay.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut(0.5F), new com.badlogic.gdx.scenes.scene2d.Action() {
                        @Override
                        public boolean act(float delta) {
                            overlay.clearActions();
                            overlay.remove();
                            return true;
                        }
                    }));
                    return true;
                } else {
                    // The dots follow elapsed time: one dot up to 0.5 seconds, two after 0.5,
                    // three after 1.0, and a reset to zero after 1.5, so the pattern repeats every
                    // 1.5 seconds.
                    this.elapsed += dt;
                    String dots = ".";
                    if (this.elapsed > this.interval) {
                        dots = "..";
                    }

                    if (this.elapsed > this.interval * 2.0F) {
                        dots = "...";
                    }

                    if (this.elapsed > this.interval * 3.0F) {
                        this.elapsed = 0.0F;
                    }

                    label.setText(text + " " + dots);
                    this.timer -= dt;
                    return false;
                }
            }
        });
    }

    /**
     * Runs after pick's delay. It closes this popup and the menu, opens the game screen and then
     * ends the duel state.
     */
    private void finishOnline() {
        this.makeCountdown().remove();
        this.hide();
        MenuScreen.instance.hide();
        GameScreen.open();
        BattleScreen.instance.endDuelState();
    }

    /**
     * Tried in order. If filledSlots is zero, a room-full message rises and nothing else happens.
     * If the balance is below twenty times the card's cost, a message asks for that price.
     * Otherwise the table is accepted.
     */
    public final void pick(app.game.popup.OnlinePopup.Card popupCard, int totalCapacity, int filledSlots) {
        if (filledSlots == 0) {
            TextAnimations.addRisingText(null, Messages.roomFull.toString(), Color.WHITE, 1.5F, BaseDialog.screenWidth / 2, BaseDialog.screenHeight / 2, 1, this.content);
        } else if (PlayerProfile.getBalance() < GameState.toCost(app.game.popup.OnlinePopup.Card.costOf(popupCard))) {
            TextAnimations.addRisingText(null, Messages.youMustHave.toString() + " " + Colors.red("$" + TextFormat.formatAbbreviated(GameState.toCost(app.game.popup.OnlinePopup.Card.costOf(popupCard)))) + " " + Messages.toPlayBet.toString(), Color.WHITE, 1.5F, BaseDialog.screenWidth / 2, BaseDialog.screenHeight / 2, 1, this.content);
        } else {
            this.selectedName = app.game.popup.OnlinePopup.Card.labelOf(popupCard);
            // Copies seat data into Board's static fields. For example, total 4 and filled 2 give
            // tileCount 4 and reserveCount 1.
            Board.tileCount = totalCapacity;
            Board.reserveCount = filledSlots - 1;
            // Schedules finishOnline after a random 1 to 2 seconds as an action on the board
            // actor.
            DelayedActions.addDelayedRunnable(this.board, ActorUtils.randomFloat(1.0F, 2.0F), () -> {
                this.finishOnline();
            });
        }
    }

    /**
     * Called when the search animation ends. It switches screens first and then picks a table.
     */
    public void pickRandom() {
        this.hide();
        MenuScreen.instance.hide();
        GameScreen.open();
        Array<app.game.popup.OnlinePopup.Card> pickable = new Array<>();

        // Casts every child of the board to Card, so the board must hold only Card actors. A card
        // qualifies when the player can pay twenty times its cost and its filled count is above
        // zero.
        for (int index = 0; index < this.board.getChildren().size; ++index) {
            app.game.popup.OnlinePopup.Card card = (app.game.popup.OnlinePopup.Card) this.board.getChild(index);
            if (PlayerProfile.getBalance() >= GameState.toCost(app.game.popup.OnlinePopup.Card.costOf(card)) && app.game.popup.OnlinePopup.Card.filledOf(card) > 0) {
                pickable.add(card);
            }
        }

        app.game.popup.OnlinePopup.Card randomChosen = pickable.random();
        this.selectedName = app.game.popup.OnlinePopup.Card.labelOf(randomChosen);
        Board.tileCount = app.game.popup.OnlinePopup.Card.totalOf(randomChosen);
        Board.reserveCount = app.game.popup.OnlinePopup.Card.filledOf(randomChosen) - 1;
        // Applies the chosen card's rule icons to the shared settings, as a click would, before
        // the duel state ends.
        randomChosen.resetSlot();
        BattleScreen.instance.endDuelState();
    }

    /**
     * Works like the search overlay but centered on the view and showing the waiting text. When
     * its 3 to 5 second timer ends it only fades and removes itself, and it returns the overlay so
     * the caller can detach it sooner.
     */
    public ScaleAwareActor makeCountdown() {
        final ScaleAwareActor overlay = new ScaleAwareActor();
        StageManager.addToLayer(StageManager.Layer.other, overlay);
        ActorBuilder.wrapInPanel(overlay);
        com.badlogic.gdx.scenes.scene2d.Actor circle = WidgetFactory.createIcon(Textures.loadingCircle, StageManager.viewWidth / 2, StageManager.viewHeight / 2, 1, overlay);
        circle.setOrigin(1);
        circle.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.forever(com.badlogic.gdx.scenes.scene2d.actions.Actions.rotateBy(10.0F, 0.05F)));
        final String text = Messages.waiting.toString();
        final Label label = WidgetFactory.createSizedButton("", Color.WHITE, 1.0F, circle.getX(1), circle.getY(4), 2, 300.0F, 100.0F, overlay);
        overlay.addAction(new com.badlogic.gdx.scenes.scene2d.Action() {
            public float timer = ActorUtils.randomFloat(3.0F, 5.0F);
            public float elapsed = 0.0F;
            public float interval = 0.5F;

            @Override
            public boolean act(float delta) {
                if (this.timer <= 0.0F) {
                    overlay.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut(0.5F), new com.badlogic.gdx.scenes.scene2d.Action() {
                        @Override
                        public boolean act(float delta) {
                            overlay.clearActions();
                            overlay.remove();
                            return true;
                        }
                    }));
                    return true;
                } else {
                    this.elapsed += delta;
                    String dots = ".";
                    if (this.elapsed > this.interval) {
                        dots = "..";
                    }

                    if (this.elapsed > this.interval * 2.0F) {
                        dots = "...";
                    }

                    if (this.elapsed > this.interval * 3.0F) {
                        this.elapsed = 0.0F;
                    }

                    label.setText(text + " " + dots);
                    this.timer -= delta;
                    return false;
                }
            }
        });
        return overlay;
    }

    public final void fillBoard() {
        // Creates the board table inside a scrollable frame placed just below the dialog center.
        // The assignment inside the argument list is what sets this.board.
        com.badlogic.gdx.scenes.scene2d.Actor frame = WidgetFactory.createFrame(this.board = new Table(), this.background.getX(1), this.background.getY(1) - 28.0F, 1, this.background.getWidth() - 25.0F, this.background.getHeight() - 390.0F, this.content);
        // Starts flattened to zero height, and the scaleBy action grows it to full height over 0.3
        // seconds.
        ActorUtils.setScaleY(frame, 0.0F);
        frame.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleBy(0.0F, 1.0F, 0.3F));
        Array<String> names = new Array<>();
        names.addAll(BotNames.pickBotNames());

        // Reads names.get(index) for indexes 0 to 49, so pickBotNames must return at least fifty
        // names.
        for (int index = 0; index < 50; ++index) {
            Card popupCard;
            if (index == 0) {
                // The first table always has the lowest threshold, four seats and one occupied
                // seat. The others get a random threshold and the random seat counts set up by
                // Card's field initializers.
                popupCard = new Card(ActorUtils.randomInt(1000, 9999), names.get(index), GameConfig.scoreThresholds[0], 4, 1);
            } else {
                int[] thresholds = GameConfig.scoreThresholds;
                popupCard = new Card(ActorUtils.randomInt(1000, 9999), names.get(index), thresholds[ActorUtils.randomInt(0, thresholds.length - 1)]);
            }

            this.board.add(popupCard).space(15.0F).row();
        }

    }

    /**
     * A table row sized 618 by 162 that shows the ID, host name, colored bet and seat icons, plus
     * a strip of rule icons when its random draw is above zero. Clicking it applies those rules
     * and calls pick.
     */
    public static class Card extends ScaleAwareActor {
        public String label;
        public int cost;
        /**
         * Has no initializer of its own; it gets its value inside filled's initializer below, so
         * both hold random values before any constructor body runs.
         */
        public int total;
        // Random seat count (2..4) and number of occupied seats
        public int filled = ActorUtils.randomInt(0, (total = ActorUtils.randomInt(2, 4)) - 1) != 0 || !com.badlogic.gdx.math.MathUtils.randomBoolean() ? ActorUtils.randomInt(0, total - 1) : 0;
        /**
         * Holds the rule icons drawn in init, with no duplicates, since init checks contains
         * before adding.
         */
        public Array<GameState.Icons.Icon> icons = new Array<>();

        /**
         * Uses the random total and filled values that the field initializers already produced.
         */
        public Card(int number, String name, int tierCost) {
            this.init(number, name, tierCost, this.total, this.filled);
        }

        /**
         * The cost here is the raw threshold value; callers pass it through GameState.toCost to
         * get the price that is checked.
         */
        public static int costOf(app.game.popup.OnlinePopup.Card popupCard) {
            return popupCard.cost;
        }

        public static String labelOf(app.game.popup.OnlinePopup.Card popupCard) {
            return popupCard.label;
        }

        public static int filledOf(app.game.popup.OnlinePopup.Card popupCard) {
            return popupCard.filled;
        }

        public static int totalOf(app.game.popup.OnlinePopup.Card popupCard) {
            return popupCard.total;
        }

        /**
         * Used by cards without icons: it sets the mode count to zero and turns every stored icon
         * preference off before trying the table.
         */
        private void retry(int totalCapacity, int filledSlots) {
            ModePopup.ModeBoard.setModeCount(0);
            GameState.Icons.disableAllIcons();
            OnlinePopup.tryPick(OnlinePopup.instance, this, totalCapacity, filledSlots);
        }

        /**
         * Clears all stored preferences first, so that enableAllIcons, which toggles each one,
         * leaves every icon preference true, not only this card's icons. The mode count is set to
         * this card's icon count.
         */
        private void retryWithIcons(int totalCapacity, int filledSlots) {
            ModePopup.ModeBoard.setModeCount(this.icons.size);
            GameState.Icons.disableAllIcons();
            GameState.Icons.enableAllIcons();
            OnlinePopup.tryPick(OnlinePopup.instance, this, totalCapacity, filledSlots);
        }

        /**
         * A card without icons leaves the current rule settings unchanged here, while a click
         * through retry would clear them.
         */
        public void resetSlot() {
            int size = this.icons.size;
            if (size != 0) {
                ModePopup.ModeBoard.setModeCount(size);
                GameState.Icons.disableAllIcons();
                GameState.Icons.enableAllIcons();
            }
        }

        /**
         * Align 12 (bottom and left) puts the info box's bottom-left corner at the card origin,
         * and the ID, name and cost labels follow it left to right.
         */
        public final void init(int number, String name, int tierCost, int total, int occupied) {
            this.cost = tierCost;
            this.label = name;
            this.setSize(618.0F, 162.0F);
            com.badlogic.gdx.scenes.scene2d.Actor countLabel = WidgetFactory.createIcon("boxInfoTable", 0.0F, 0.0F, 12, this);
            Label idLabel = WidgetFactory.createSizedButton("" + number, Color.WHITE, 1.0F, countLabel.getX(8), countLabel.getY(2), 10, 130.0F, 67.0F, this);
            Label nameLabel = WidgetFactory.createSizedButton(this.label, Color.SALMON, 0.8F, idLabel.getX(16), idLabel.getY(1), 8, 170.0F, idLabel.getHeight(), this);
            Label costLabel = WidgetFactory.createSizedButton(GameState.getCostText(tierCost), Color.YELLOW, 1.0F, nameLabel.getX(16), idLabel.getY(1), 8, 105.0F, idLabel.getHeight(), this);
            ScaleAwareActor slotRow = new ScaleAwareActor();
            ActorUtils.placeActorWith(slotRow, costLabel.getX(16), idLabel.getY(1), 8, 200.0F, idLabel.getHeight(), this);

            // The last occupied seats use the off icon. For example, total 4 and occupied 1 give
            // on icons at indexes 0 to 2 and an off icon at index 3, spaced 46 pixels apart.
            for (int index = 0; index < total; ++index) {
                String icon = "iconPeopleOn";
                if (index >= total - occupied) {
                    icon = "iconPeopleOff";
                }

                WidgetFactory.createIcon(icon, index * 46 + 10, slotRow.getHeight() / 2.0F, 8, slotRow);
            }

            // A draw of zero gives a plain card whose click runs retry. The early return skips
            // building the icon strip.
            int spinCount = ActorUtils.randomInt(0, GameState.getSpinCount());
            if (spinCount == 0) {
                ActionUtils.addFullPressAction(this, () -> {
                    this.retry(total, occupied);
                });
                return;
            }

            // Clears the list so that it holds only the icons from this draw.
            this.icons.clear();

            Table board;
            // Draws icons at random until spinCount distinct ones pass the current mode's filter.
            // Normal mode allows the twelve icons other than wild hit target, spin allows the
            // seven action icons, flip the six target icons and attack the five special icons. A
            // null mode applies no filter. The loop ends only if the pool holds at least spinCount
            // icons; attack with a draw of 5 needs all five of its icons.
            while (this.icons.size < spinCount) {
                GameState.Icons.Icon icon = GameState.Icons.Icon.values()[ActorUtils.randomInt(0, GameState.Icons.Icon.values().length - 1)];
                if ((!GameState.isNormal() || GameState.isNotHitTarget(icon)) && (!GameState.isSpin() || GameState.isActionIcon(icon)) && (!GameState.isFlip() || GameState.isTargetIcon(icon)) && (!GameState.isAttack() || GameState.isSpecialIcon(icon)) && !this.icons.contains(icon, true)) {
                    this.icons.add(icon);
                }
            }

            board = WidgetFactory.createRoundIcon(countLabel.getX(), countLabel.getY(4), 12, (int) countLabel.getWidth(), (int) countLabel.getHeight() / 1.7F, this);
            board.left();
            Iterator iterator = this.icons.iterator();

            while (iterator.hasNext()) {
                GameState.Icons.Icon icon = (GameState.Icons.Icon) iterator.next();
                // Loads each image by the constant's name and adds it at 1/1.6 of its size, which
                // is 62.5 percent.
                Image image = ActorBuilder.imageNamed(icon.name()).unwrap();
                board.add(image).size(image.getWidth() / 1.6F, image.getHeight() / 1.6F);
            }

            ActionUtils.addFullPressAction(this, () -> {
                this.retryWithIcons(total, occupied);
            });
        }

        /**
         * Field initializers have already drawn random seat values at this point. This constructor
         * overwrites them with the given counts before init uses them.
         */
        public Card(int number, String name, int tierCost, int total, int occupied) {
            this.total = total;
            this.filled = occupied;
            this.init(number, name, tierCost, total, occupied);
        }
    }
}
