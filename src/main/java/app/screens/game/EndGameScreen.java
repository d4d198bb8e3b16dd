/*
 * Builds the end-of-match dialog: a win or lose banner, one PlayerBox per seat in
 * BattleScreen.cards, and four sliding buttons that start hidden. Each box deals its remaining
 * cards and then removes them one at a time. The box holding the most cards starts the chip
 * settlement once its last card is gone, and the bonusApplied flag makes sure this happens only
 * once. Settlement sums the loser chips into mainPlayer, and then each box either drops out of
 * view or opens its cash box. The final step shows the reward or navigation buttons. The nested
 * classes reach this dialog through the static instance.
 */
package app.screens.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;

import i.e.h_2;

import app.util.ActorUtils;
import app.util.AnimatedActor;
import app.util.BaseDialog;
import app.util.Fonts;
import app.util.SafeRunner;
import app.util.SoundManager;
import app.ui.ActorBuilder;
import app.ui.ScaleAwareActor;
import app.ui.spin.ButtonActor;
import app.game.BadgeActor;
import app.game.ButtonFactory;
import app.game.PlayerProfile;
import app.game.Textures;
import game.match.BattleScreen;
import app.config.GameConfig;
import app.game.match.ChallengeStage;
import app.game.match.MatchScene;
import app.game.popup.GameState;
import app.game.core.save.SaveData;
import app.screens.extra.MenuScreen;
import app.screens.extra.RatePopup;
import app.strings.Messages;

import static app.ui.ActorBuilder.emptySized;
import static app.ui.ActorBuilder.buildLabel;
import static app.ui.ActorBuilder.spacer;
import static app.ui.ActorBuilder.imageNamed;
import static app.util.DelayedActions.addDelayedRunnable;
import static app.util.TextAnimations.addRisingText;
import static app.util.TextAnimations.animateCounter;
import static app.util.WidgetFactory.createIcon;
import static app.util.WidgetFactory.createTintedImage;

public class EndGameScreen extends BaseDialog {

    /**
     * Set in the constructor before the panels are built, because SlidingButton and PlayerBox read
     * endBox and content through it.
     */
    public static EndGameScreen instance;

    /**
     * Holds the boxes in the order of BattleScreen.cards, so first() is the box for the first
     * seat.
     */
    public Array<PlayerBox> players = new Array<>();

    /**
     * Becomes true the first time a box with maxCardCount cards runs out of cards, so the
     * settlement callback runs once rather than once per box.
     */
    public boolean bonusApplied = false;
    /**
     * Largest card count in any hand, found in buildPlayers; only boxes with this many cards can
     * start the settlement.
     */
    public int maxCardCount;

    public Actor endBox;
    /**
     * Set in buildPlayers to the box whose player won; distributeChips may later set it again from
     * BattleScreen.winners.
     */
    public PlayerBox mainPlayer;
    public SlidingButton firstPanel, secondPanel;
    public SlidingButton thirdPanel, fourthPanel;
    public Label rewardLabel;

    public EndGameScreen(boolean won) {
        super(Textures.bgMenu);
        instance = this;
        SoundManager.playWinOrLose(won);

        //end box
        endBox = createIcon("end_box", screenWidth / 2, screenHeight / 2 - 90, 1, content);
        // The card-shape icon is only drawn on a win; the ribbon, light and text assets pick their
        // Win or Lose variant from name.
        if (won) {   //card shape
            createIcon("end_iconCard", endBox.getX(1), endBox.getY(2) + 30, 4, content);
        }

        String name = won ? "Win" : "Lose";
        //ribbon card
        Actor ribbon = createIcon("end_ribbon" + name, endBox.getX(1), endBox.getY(2) + 110, 2, content);
        //light icon card
        Actor lightIcon = createIcon("end_lightIcon" + name, ribbon.getX(1), ribbon.getY(1) + 60, 1, content);
        // Centres the rotation origin so the light spins in place at 8 degrees per 0.1 s, which is
        // 80 degrees a second, until the actor is removed.
        lightIcon.setOrigin(1);

        lightIcon.addAction(Actions.forever(Actions.rotateBy(8f, 0.1f)));


        if (won)
            new AnimatedActor(Textures.effFirework)
                    .setPositionOf(lightIcon)
                    .setSpeed(2)
                    .setFlipped(true)
                    .play()
                    .attachTo(content);

        createTintedImage("end_txt" + name, lightIcon, content);

        // Reverse panels use the red texture and a negative offset. endBox must already exist here
        // because each SlidingButton reads its Y through instance.
        firstPanel = new SlidingButton(true, Messages.menu.toString(), this::confirmLeave);
        secondPanel = new SlidingButton(false, Messages.newMatch.toString(), this::requestRetry);
        thirdPanel = new SlidingButton(true, Messages.continueGame.toString(), this::collectFirstPlayer);
        fourthPanel = new SlidingButton(false, Messages.watch.toString(), this::askDouble);

        // Starts with transform off and has no text until showRewardText fills it in.
        rewardLabel = spacer()
                .setScaledWidth(1.2f)
                .alignTo(endBox)
                .positionY(-150)
                .addTo(content)
                .setTransform(false)
                .unwrap();

        buildPlayers();
    }


    /**
     * Despite its name, this slides the menu and new-match panels into view through hidePanel, and
     * then runs the rate-prompt check.
     */
    private void hideButtons() {
        SlidingButton.hidePanel(firstPanel);      //menu
        SlidingButton.hidePanel(secondPanel);      //new match

        RatePopup.checkRatePrompt();  //rate game
    }

    /**
     * The boolean comes from the callback passed in confirmLeave and is ignored; the dialog closes
     * before the menu opens.
     */
    private void leaveGame(boolean skipped) {
        hide();
        MenuScreen.show3();
    }

    private void confirmLeave() {
        h_2.b.i(this::leaveGame);
    }

    /**
     * When offline the game restarts straight away; otherwise the settings are enabled instead.
     */
    private void onRetry(boolean skipped) {
        hide();

        if (GameState.isOffline())
            GameScreen.instance.startGame();
        else
            GameScreen.instance.enableSettings();
    }

    private void requestRetry() {
        h_2.b.i(this::onRetry);
    }

    /**
     * Removes the reward choice, counts the first box's chips into its balance, and shows the
     * navigation buttons after 1 s.
     */
    private void collectFirstPlayer() {
        hideRewardButtons();

        players.first().showChipsChange();

        hideButtonsAfter(1f);
    }

    public final void hideRewardButtons() {
        rewardLabel.setVisible(false);
        SlidingButton.getPanel(thirdPanel).setVisible(false);
        SlidingButton.getPanel(fourthPanel).setVisible(false);
    }

    private void collectFirstPlayerLater() {
        players.first().showChipsChange();
        hideButtonsAfter(1.5f);
    }

    /**
     * When skipped is true the main box gains five times its chips. For example, 10 chips gives 50
     * more, the label counts from 10 to 60, and 50 is added to the profile balance. Either way the
     * first box is collected after 2 s and a success or fail line rises.
     */
    private void awardWin(boolean skipped) {
        if (skipped) {
            int changeCnt = 5;
            int changeChips = PlayerBox.getChips(mainPlayer) * changeCnt;
            mainPlayer.showAmountChange("+ $", PlayerBox.getChips(mainPlayer), PlayerBox.getChips(mainPlayer) + changeChips);
            PlayerBox.addChips(mainPlayer, changeChips);
            PlayerProfile.addBalance(changeChips);
        }
        addDelayedRunnable(content, 2f, this::collectFirstPlayerLater);
        addRisingText(content, Messages.watchVideo.toString() + " " + (skipped ? Messages.success.toString() : Messages.fail.toString()),
                Color.WHITE, 1.8f, 0, 200, 1, content);
    }

    private void askDouble() {
        hideRewardButtons();
        h_2.b.l(this::awardWin);
    }

    /**
     * Seat zero takes the leave branch of animateToggle and opens its cash box; every other box
     * fades out to the right.
     */
    private void refreshPlayers() {
        for (PlayerBox player : players)
            player.animateToggle(player.player.isSeatZero(), content);
    }

    /**
     * Gives mainPlayer the total of every other box's chips, matched by playerIndex. For example,
     * losers holding 6 and 4 give 10, counted up from 0. The boxes toggle 1.5 s later.
     */
    private void tallyAndRefresh() {
        int changeChips = 0;
        for (PlayerBox fake : players) {
            if (mainPlayer.player.playerIndex == fake.player.playerIndex)
                continue;
            changeChips += PlayerBox.getChips(fake);
        }
        PlayerBox.setChips(mainPlayer, changeChips);
        mainPlayer.showAmountChange("+ $", 0, PlayerBox.getChips(mainPlayer));
        addDelayedRunnable(mainPlayer, 1.5f, this::refreshPlayers);
    }

    private void refreshPlayersFinal() {
        for (PlayerBox player : players)
            player.animateToggle(player.player.isSeatZero(), content);
    }

    private void tallyWinnings() {
        int changeChips = 0;
        for (PlayerBox fake : players) {
            if (mainPlayer.player.playerIndex == fake.player.playerIndex)
                continue;
            changeChips += PlayerBox.getChips(fake);
        }
        PlayerBox.setChips(mainPlayer, changeChips);
        mainPlayer.showAmountChange("+ $", 0, PlayerBox.getChips(mainPlayer));
        addDelayedRunnable(mainPlayer, 1.5f, this::refreshPlayersFinal);
    }

    /**
     * Only acts while mainPlayer holds no chips. Each box's chips become tier times its card
     * count, and that amount is added to mainPlayer. For example, tier 2 with 3 cards gives 6.
     */
    private void settleRound() {
        if (PlayerBox.getChips(mainPlayer) == 0) {
            for (PlayerBox fake : players)
                PlayerBox.addChips(mainPlayer, PlayerBox.setChips(fake, GameState.getTier() * fake.player.controller.cards.size));

            // the last seat collects every box's chips when it gained nothing
            if (mainPlayer.player.playerIndex == BattleScreen.cards.size - 1 && PlayerBox.getChips(mainPlayer) == 0) {
                int count = 0;
                for (PlayerBox fake : players)
                    count += PlayerBox.getChips(fake);
                PlayerBox.setChips(mainPlayer, count);
            }
            addDelayedRunnable(mainPlayer, 3, this::tallyAndRefresh);
        }
    }

    /**
     * Picks mainPlayer by the first entry of BattleScreen.winners, then charges each box as
     * settleRound does, without the zero-chip guard.
     */
    private void distributeChips() {
        for (PlayerBox player : players)
            if (player.player.playerIndex == BattleScreen.winners.first().playerIndex) {
                mainPlayer = player;
                break;
            }

        for (PlayerBox fake : players)
            PlayerBox.addChips(mainPlayer, PlayerBox.setChips(fake, GameState.getTier() * fake.player.controller.cards.size));

        // the last seat collects every box's chips when it gained nothing
        if (mainPlayer.player.playerIndex == BattleScreen.cards.size - 1 && PlayerBox.getChips(mainPlayer) == 0) {
            int count = 0;
            for (PlayerBox fake : players)
                count += PlayerBox.getChips(fake);
            PlayerBox.setChips(mainPlayer, count);
        }
        addDelayedRunnable(mainPlayer, 3, this::tallyWinnings);
    }

    /**
     * Runs once for each box that did not win. Every pass hands settleRound and distributeChips to
     * SafeRunner, and one second later fades the box's count label and counts its chips out with a
     * minus sign.
     */
    private void animatePlayersIn() {
        for (int j = 0; j < players.size; j++) {
            PlayerBox fake = players.get(j);
            if (fake.player.won)
                continue;
            SafeRunner.runSafelyOr(
                    this::settleRound,
                    this::distributeChips
            );

            addDelayedRunnable(this, 1f, () -> {
                PlayerBox.getCountLabel(fake).addAction(Actions.delay(1f, Actions.fadeOut(0.5f)));
                fake.showAmountChange("- $", 0, PlayerBox.getChips(fake));
            });
        }
    }

    // builds the player boxes inside the end box
    public final void buildPlayers() {
        // The container is 270 shorter than the end box, and each box gets its own row with 25 of
        // spacing.
        Table container = emptySized(endBox.getWidth(), endBox.getHeight() - 270)
                .alignTo(endBox)
                .addTo(content)
                .unwrap();

        for (MatchScene player : BattleScreen.cards) {
            PlayerBox fake = new PlayerBox(player);
            players.add(fake);
            container.add(fake).space(25).row();

            fake.setTouchable(Touchable.disabled);
            // The last winning seat in the list becomes mainPlayer.
            if (fake.player.won)
                mainPlayer = fake;
            int cardCnt = player.controller.cards.size;
            if (cardCnt > maxCardCount)
                maxCardCount = cardCnt;
        }
        // Only the first SaveData.level boxes animate and deal cards. Array.get throws if level
        // exceeds players.size.
        container.top();
        int i = 0;
        for (; i < SaveData.level; i++) {
            PlayerBox player = players.get(i);
            // Each box jumps 300 to the left at once, waits 0.15 s times its index, then fades in
            // while sliding back. It starts at alpha 0 from its constructor.
            player.addAction(Actions.sequence(
                    Actions.moveBy(-300, 0, 0),
                    Actions.delay(i * 0.15f),
                    Actions.parallel(
                            Actions.fadeIn(0.5f),
                            Actions.moveBy(300, 0, 0.5f, Interpolation.sineOut)
                    )
            ));

            //delay deal card into player & delay settle
            player.dealCards(1.5f, this::animatePlayersIn);
        }
    }

    //----------------------------------------------------------------------------------------------

    public final void hideButtonsAfter(float delay) {
        addDelayedRunnable(content, delay, this::hideButtons);
    }

    // shows the reward buttons with the bonus hint
    public final void showRewardText() {
        // hidePanel shows the panel, so this brings in the continue and watch buttons. The 5 in
        // the text matches the multiplier in awardWin.
        SlidingButton.hidePanel(thirdPanel);
        SlidingButton.hidePanel(fourthPanel);
        ActorBuilder.of(rewardLabel)
                .setTransform(true)
                .setText(Messages.watchVideoBonus.toString().replace("{valuebonus}", "5"));
    }

    /**
     * One row of the results: avatar, name, a count label showing cards removed, and an amount
     * label for chip changes. The chips field is read and written through the static helpers by
     * the outer dialog.
     */
    public static class PlayerBox extends ScaleAwareActor {

        public BadgeActor avatar;
        public MatchScene player;
        public Label botChipsLabel, countLabel, amountLabel;

        public static int getChips(PlayerBox box) {
            return box.chips;
        }

        public static int setChips(PlayerBox box, int chips) {
            box.chips = chips;
            return chips;
        }

        public static int addChips(PlayerBox instance, int chips) {
            return instance.chips += chips;
        }

        /**
         * Chips this box pays or, for mainPlayer, collects; settlement code overwrites it with
         * setChips and accumulates with addChips.
         */
        public int chips;

        public static Label getCountLabel(PlayerBox box) {
            return box.countLabel;
        }

        public PlayerBox(MatchScene player) {
            this.player = player;
            // player: main and bot

            //card bottom
            getColor().a = 0;
            // Seat zero uses the Main background, others the Bot one; the box then takes the
            // background's size.
            Actor bg = createIcon("end_boxPlayer" + (player.isSeatZero() ? "Main" : "Bot"), 0, 0, 12, this);
            ActorUtils.fitToActor(this, bg);

            //avatars
            avatar = new BadgeActor(player.view.rewards.avatarName, bg.getX(8) + 20, bg.getY(1) + 10, 8, this, 0.6f);
            // The crown is only added for a winner, at the avatar's top-left.
            if (player.won)
                ActorUtils.setPositionX(createIcon("iconCrown", avatar.getX(8), avatar.getY(2), 1, this), 1f);

            //names
            ActorBuilder.label(player.view.rewards.avatar)
                    .setScaledWidth(0.8f)
                    .setColor(player.seat == 0 ? Color.GOLD : Color.WHITE)
                    .setSizeXY(avatar.getWidth() + 20, 50)
                    .setTextAlign(2)
                    .alignToPoint(avatar, 4, 2)
                    .addTo(this)
                    .unwrap();

            //cash and amounts
            amountLabel = (Label) buildLabel("", getResultFont()).setScaledWidth(0.9f)
                    .setTextAlign(16).setSizeXY(270, 50)
                    .alignAtWith(bg.getX(16) - 10, bg.getY(1) - 20, 16)
                    .addTo(this)
                    .unwrap();

            // Placed 40 above the amount label on the same centre X, with the same scale and size.
            countLabel = (Label) buildLabel("", getResultFont())
                    .matchScale(amountLabel)
                    .setTextAlign(16)
                    .sizeLike(amountLabel)
                    .alignAtWith(amountLabel.getX(1), bg.getY(1) + 20, 1)
                    .addTo(this)
                    .unwrap();
        }


        /**
         * Builds a cash panel 300 left of the end box centre that fades in while sliding right to
         * the centre. It shows the currency text and calls onTurnEnd after 0.5 s.
         */
        private void showBotBox(ScaleAwareActor container) {

            ScaleAwareActor box = new ScaleAwareActor();
            Actor bg = createIcon("end_boxPlayerBot", 0, 0, 12, box);
            ActorUtils.placeOnActor(box, bg, getEndBox(instance).getX(1) - 300, getEndBox(instance).getY(1), 1);
            container.addActor(box);

            box.getColor().a = 0;
            // end game toggle fake in
            box.addAction(Actions.sequence(
                    Actions.parallel(
                            Actions.fadeIn(0.5f),
                            Actions.moveBy(300, 0, 0.5f, Interpolation.sineOut)
                    )));

            // cash total and label
            Label cash = (Label) buildLabel(Messages.cashLabel.toString(), getResultFont())
                    .setTextAlign(8).setScaledWidth(0.9f)
                    .setSizeXY(bg.getWidth(), bg.getHeight())
                    .alignAtWith(bg.getX(8) + 20, bg.getY(1), 8)
                    .addTo(box)
                    .unwrap();

            botChipsLabel = (Label) buildLabel(PlayerProfile.selectCurrency().getDisplayText(), getResultFont())
                    .setTextAlign(16)
                    .matchScale(cash).sizeLike(cash)
                    .alignAtWith(bg.getX(16) - 20, bg.getY(1), 16)
                    .addTo(box)
                    .unwrap();
            botChipsLabel.addAction(Actions.delay(
                    0.5f,
                    Actions.run(() -> onTurnEnd())
            ));
        }

        /**
         * A winner may get the reward buttons when h_2.b.b() returns true. Otherwise the chips are
         * counted into the balance and the navigation buttons appear 1 s later.
         */
        private void onTurnEnd() {
            if (player.won && h_2.b.b())
                triggerRewardText(instance);
            else {
                showChipsChange();
                scheduleClose(instance, 1f);
            }
        }

        /**
         * Lays the remaining cards out again at X = i times modifyDelay plus startDelay, which is
         * the dealCards spacing from the card origin, over 0.2 s. It then shows how many cards
         * have gone. For example, with 5 dealt and 3 left it shows tier X2.
         */
        private void updateCountAndCheck(Array<Image> cards, float startDelay, float modifyDelay, Vector2 target, Runnable enemyWins) {
            for (int i = 0; i < cards.size; i++) {

                Image card = cards.get(i);

                card.addAction(Actions.moveToAligned(
                        i * modifyDelay + startDelay,
                        target.y, 1, 0.2f
                ));
            }

            countLabel.setText(GameState.getTier() + " X" + (player.controller.cards.size - cards.size));

            if (player.controller.cards.size == getMaxCardCount(instance))
                SoundManager.playCoin2();

            ActorUtils.log("tinh diem end game: " + isBonusApplied(instance) + " " + cards.size + " " + player.controller.cards.size + " " + getMaxCardCount(instance));

            // Only the box with the most cards can trigger the callback, and only once across all
            // boxes.
            if (cards.size == 0 && player.controller.cards.size == getMaxCardCount(instance) && !isBonusApplied(instance)) {
                setBonusApplied(instance, true);
                enemyWins.run();
            }
        }

        /**
         * Leaves a countdown image behind the first remaining card that grows 10 percent and fades
         * out. The card is taken out of the list at once, so the relayout after its 0.2 s fade
         * already leaves it out.
         */
        private void animateCardOut(Array<Image> cards, Image card, float margin, float modifyDelay, Vector2 target, Runnable enemyWins) {
            Image end = (Image) imageNamed("player_countdown")
                    .sizeLike(cards.first())
                    .alignTo(cards.first())
                    .addTo(this)
                    .unwrap();

            ActorUtils.setPositionX(end, 0.28f);
            end.setZIndex(cards.first().getZIndex() - 1);

            end.addAction(Actions.sequence(
                    Actions.parallel(
                            Actions.fadeOut(0.3f),
                            Actions.scaleBy(0.1f, 0.1f, 0.3f, Interpolation.pow4Out)
                    ),
                    Actions.removeActor()
            ));

            card.addAction(Actions.sequence(
                    Actions.fadeOut(0.2f),
                    Actions.run(() -> updateCountAndCheck(cards, margin, modifyDelay, target, enemyWins)),
                    Actions.removeActor()
            ));

            cards.removeValue(card, true);
        }

        /**
         * The amount label counts from chips down to 0. The cash label moves from the displayed
         * balance by plus chips for a winner and minus chips otherwise. For example, with 10 chips
         * and a balance of 100 it goes to 110 or 90.
         */
        public void showChipsChange() {
            showAmountChange("$", chips, 0);

            int change = chips * (player.won ? 1 : -1);
            long balance = PlayerProfile.selectCurrency().displayedBalance;
            animateCounter(botChipsLabel, "$",
                    balance, balance + change, 1);
        }

        /**
         * The arguments arrive as 30, the right limit, and the start X. The gap is 30 for up to 7
         * cards and otherwise the spread over size minus 1, so it matches dealCards. Card i leaves
         * 0.4 s times i after the call, so card 0 goes first.
         */
        private void scheduleCardRemoval(final Array<Image> cards, float delayAccum, float margin, float modifyDelay, Vector2 target, Runnable enemyWins) {

            float gap = cards.size <= 7
                    ? delayAccum
                    : (margin - modifyDelay) / (cards.size - 1);

            for (int i = cards.size - 1; i >= 0; i--) {
                Image card = cards.get(i);
                float dynamicGap = gap;
                addDelayedRunnable(card, i * 0.4f,
                        () -> animateCardOut(cards, card, modifyDelay, dynamicGap, target, enemyWins));
            }
        }

        /**
         * Actions.parallel starts the run action at once, so the cash box appears while this box
         * is still moving down 80.
         */
        public void animateToggle(boolean leave, ScaleAwareActor container) {
            if (leave) {
                SoundManager.playWinOrLose(player.won);
                addAction(Actions.parallel(
                        Actions.moveBy(0, -80, 0.5f, Interpolation.sineOut),
                        Actions.run(() -> showBotBox(container))));
            } else {    // end game animation
                addAction(Actions.parallel(
                        Actions.fadeOut(0.5f),
                        Actions.moveBy(300, 0, 0.5f, Interpolation.sineOut)
                ));
            }
        }

        /**
         * Winning boxes use scoreLoseFont and the others mainFont.
         */
        public final BitmapFont getResultFont() {
            return player.won ? Fonts.scoreLoseFont : Fonts.mainFont;
        }


        /**
         * Winners hold no dealt cards here and never call the callback, so settlement depends on a
         * losing box reaching maxCardCount.
         */
        public void dealCards(float dealDelay, Runnable allDoneCallback) {
            if (player.won)
                return;

            Vector2 cardOriginPosition = new Vector2(avatar.getX(16), avatar.getY(1));
            float cardXPosition = cardOriginPosition.x + 40;
            // The right-hand X limit for spreading cards, 150 inside the box width.
            float red = getWidth() - 150;

            Array<Image> cardActorPlaceholder = new Array<>();
            for (int i = 0; i < player.controller.cards.size; i++) {
                float padding = i * 30f;
                ButtonActor card = player.controller.cards.get(i);

                Image cardImage = createIcon(card.cardData.baseName,
                        padding + cardXPosition, cardOriginPosition.y, 1, this);

                ActorUtils.setPositionX(cardImage, 0.3f);
                cardActorPlaceholder.add(cardImage);
            }


            // Up to 7 cards are 30 apart. More cards share the span evenly: with 12 cards and a
            // span of 440 from the start X to the limit, they are 40 apart.
            for (int i = 0; i < cardActorPlaceholder.size; i++) {
                float spacing;
                if (cardActorPlaceholder.size <= 7)
                    spacing = 30;
                else
                    spacing = (red - cardXPosition) / (cardActorPlaceholder.size - 1);
                cardActorPlaceholder.get(i).setX(i * spacing + cardXPosition, 1);
            }

            // Removal starts after dealDelay. The count label is brought to the front so the card
            // images do not cover it.
            addDelayedRunnable(this, dealDelay, () -> scheduleCardRemoval(cardActorPlaceholder, 30, red, cardXPosition, cardOriginPosition, allDoneCallback));
            countLabel.toFront();
        }

        public void showAmountChange(String prefix, long startValue, long endValue) {
            animateCounter(amountLabel, prefix, startValue, endValue, 1f);
        }
    }

    public static class SlidingButton {
        /**
         * Set to negative 150 for reverse panels. slideIn moves the panel by minus offset, so
         * reverse panels travel right and the others travel left.
         */
        public float offset = 150;     // x
        public ScaleAwareActor panel;

        /**
         * The panel is created hidden at half the screen width plus offset, 100 above the end
         * box's bottom, inside the dialog's content.
         */
        public SlidingButton(boolean reverse, String text, Runnable buttonEvent) {
            offset *= (reverse) ? -1 : 1;
            (panel = ButtonFactory.createOffsetButton(
                    text,
                    reverse ? Textures.btRed : Textures.btGreen,
                    getScreenWidth() / 2 + offset,
                    getEndBox(instance).getY() + 100, offset,
                    getStage(instance), buttonEvent
            )).setVisible(false);
        }

        public static ScaleAwareActor getPanel(SlidingButton button) {
            return button.panel;
        }

        public static void hidePanel(SlidingButton instance) {
            instance.slideIn();
        }

        public final void slideIn() {
            panel.setVisible(true);
            panel.addAction(Actions.parallel(
                    Actions.fadeIn(0.5f),
                    Actions.moveBy(-offset, 0, 0.5f, Interpolation.sineOut)
            ));
        }
    }

    public Actor getActiveButton() {
        // Returns the watch panel while it is visible, otherwise the new-match panel.
        return SlidingButton.getPanel(SlidingButton.getPanel(fourthPanel).isVisible() ? fourthPanel : secondPanel);
    }

    public static void open() {
        // The banner and sounds follow the win flag of the current ChallengeStage.
        new EndGameScreen(ChallengeStage.instance.won).reportEvent("EndGame");
    }

    public static int getScreenWidth() {
        return screenWidth;
    }

    public static Actor getEndBox(EndGameScreen endGame) {
        return endGame.endBox;
    }

    public static ScaleAwareActor getStage(EndGameScreen endGame) {
        return endGame.content;
    }

    public static void triggerRewardText(EndGameScreen instance) {
        instance.showRewardText();
    }

    public static void scheduleClose(EndGameScreen instance, float seconds) {
        instance.hideButtonsAfter(seconds);
    }

    public static int getMaxCardCount(EndGameScreen instance) {
        return instance.maxCardCount;
    }

    public static boolean isBonusApplied(EndGameScreen instance) {
        return instance.bonusApplied;
    }

    public static boolean setBonusApplied(EndGameScreen instance, boolean applied) {
        return instance.bonusApplied = applied;
    }
}
