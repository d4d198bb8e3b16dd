/*
 * Runs a scripted two-player card match that walks the player through the rules one step at a
 * time, moving real table actors instead of running game logic. Each step is a small method. It
 * shows a label or a pulsing hand icon, moves a dimming spotlight mask, and then passes control to
 * the next step in one of several ways: a delayed runnable, a click handler on a card, a tap on
 * the mask (pendingAction), or a press on the deck button or the banner below it (BackButton
 * callback). The public Runnable fields name the links of this chain. The chain starts at
 * titleAction through beginTutorial and ends at showWelcomeText, which hides the dialog. Cards are
 * taken by label from a pool copied from the table screen, and currentPlayer selects the hand that
 * most helpers act on, so a step that changes turns must switch before it takes or plays a card.
 */
package game.tutorial;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;

import com.badlogic.gdx.math.Vector2;

import app.util.ActionUtils;
import app.util.ActorUtils;
import app.util.AnimatedActor;
import app.util.BaseDialog;
import app.util.DelayedActions;
import app.util.Prefs;
import app.util.SoundManager;
import app.util.StageManager;
import app.util.TextAnimations;
import app.util.WidgetFactory;
import app.ui.ActorBuilder;
import app.ui.ScaleAwareActor;
import app.game.BotNames;
import app.game.ButtonFactory;
import app.game.Textures;
import app.config.GameConfig;
import app.strings.Messages;
import app.pick.PickMenu;
import app.pick.SpinCircle;
import game.match.BattleScreen;
import game.cards.Card;
import app.ui.spin.ButtonActor;
import app.ui.spin.SpinEffectPanel;
import app.ui.spin.TableScreen;
import app.game.match.MatchScene;
import app.game.match.ResultPanel;
import app.screens.extra.MenuScreen;
import app.screens.game.GameScreen;

import java.util.HashMap;

/**
 * Dialog that holds the tutorial table. The constructor stores itself in the static instance, and
 * the nested BackButton and the static helpers reach the screen only through that field, so
 * building a second screen redirects them all to the new one.
 */
public class TutorialScreen extends BaseDialog {
    /**
     * The opponent's scripted labels. dealStartingCards deals only indices 0 to 4 into hands[1].
     * red_3_0, red_7_0 and green_5_0 are taken later by literal label in giveOpponentRedCards and
     * dealCatchPenalty, not through this array.
     */
    public static String[] commandIds = {
            "red_2_0", "blue_9_0", "red_4_0", "yellow_9_0", "yellow_8_0", "red_3_0", "red_7_0", "green_5_0"
    };
    /**
     * Two seats. Index 0 is given the name "Player", and it is the only hand whose cards are
     * grayed or reset to white. Index 1 makes every scripted opponent move.
     */
    public MatchScene[] hands = new MatchScene[2];

    /**
     * Label-to-card map covering every card of the table screen. takeCardFromHand reads from it,
     * so a label that is missing yields null and discardCard then throws a NullPointerException.
     */
    public HashMap<String, ButtonActor> cardsByName = new HashMap<>();
    /**
     * Pool of cards not yet put into a hand, filled in the HashMap's iteration order. Each take
     * removes the card from the pool. playYellow9bStep and the dealGreen/YellowPickCards loops
     * choose by position here rather than by a fixed label.
     */
    public Array<ButtonActor> handCards = new Array<>();
    /**
     * Step waiting for a tap on the mask. It is set only through setPendingAction, which also
     * makes the mask touchable.
     */
    public Runnable pendingAction = null;
    /**
     * Every hand icon and label made by addHandHint and showLabel lands here, so clearHintIcons
     * can remove the whole set between steps.
     */
    public Array<Actor> hintIcons = new Array<>();
    /**
     * Index into hands for the seat whose turn it is. With two hands it only ever alternates
     * between 0 and 1.
     */
    public int currentPlayer = 0;
    /**
     * Spotlight scale used by focusAt and runAtActor. runDelayedStep passes its own scale instead.
     */
    public float scaleFactor = 1.7F;


    /**
     * Read from preferences once when the class loads. startTutorial then sets it to true and hide
     * sets it to false.
     */
    public static boolean tutorialRunning = Prefs.getBoolean("isTutorial");
    /**
     * Parent for the mask, both hands, cards, hints and labels, so toFront calls order them
     * against each other.
     */
    public ScaleAwareActor actorGroup;
    /**
     * Holds the settings icon, kept apart from the table actors.
     */
    public ScaleAwareActor handGroup;
    public Image settingButton;
    /**
     * Spotlight image. moveMask scales, places and fades it, and a tap on it runs pendingAction.
     */
    public Image maskOverlay;
    /**
     * Deck button. Its callback is the step that waits for the player to draw.
     */
    public BackButton backButton;
    /**
     * Confirm button below the centre. Pressing it runs the deck's current callback, and
     * updateCallback shows it only while a callback is set.
     */
    public ScaleAwareActor bannerGroup;

    public static TutorialScreen instance;

    public TutorialScreen() {
        super(GameScreen.bgName);
        // Must be assigned before the BackButton below is built, because its constructor calls
        // updateCallback, which reaches this screen through the static instance.
        instance = this;
        content.addActor(actorGroup = new ScaleAwareActor());
        content.addActor(handGroup = new ScaleAwareActor());
        settingButton = WidgetFactory.createIcon("btSetting", 10.0F, screenHeight - 5, 10, handGroup);
        ActionUtils.addFullPressAction(settingButton, () -> SettingsScreen.show(SettingsScreen.ScreenMode.Tutorial));
        // The mask is added to actorGroup before the hands and cards. Its tap handler runs
        // whatever step setPendingAction stored last.
        Image mask = maskOverlay = (Image) ActorBuilder.imageNamed("tutorial_mask").setZoom(0.0F).setSizeXY(2048.0F, 2048.0F).addTo(actorGroup).unwrap();
        ActorUtils.setPositionX(mask, scaleFactor);
        ActionUtils.onTapThen(mask, this::runPendingAction);
        hands[0] = new MatchScene(0, actorGroup);
        hands[1] = new MatchScene(2, actorGroup);
        hands[0].setVisible(true);
        hands[1].setVisible(true);
        actorGroup.addActor(backButton = new BackButton());
        // Copies the table screen's card map, so TableScreen.instance must already exist. Each
        // card is then reset against the base position and the deck button, and placed in the draw
        // pool.
        cardsByName.putAll(TableScreen.instance.mapCard);
        for (ButtonActor altCard : cardsByName.values()) {
            altCard.resetWith(TableScreen.getBasePosition(true), backButton);
            handCards.add(altCard);
        }
        // With flipToggle true, nextPlayerIndex counts upward.
        SpinCircle.instance.resetCircles();
        SpinCircle.flipToggle = true;
        actorGroup.addActor(SpinCircle.instance);
        // Created after backButton, so the BackButton constructor saw bannerGroup still null. This
        // is why updateCallback checks the banner for null. The press handler forwards to whatever
        // deck callback is current at that moment.
        bannerGroup = ButtonFactory.createConfirmButton(Messages.drawCards.toString(), screenWidth / 2, screenHeight / 2 - 200, actorGroup, () -> runPendingCallback());
        // Cleared at start. showEndStep later uses this view as its spotlight target.
        BattleScreen.instance.activeRoundView = null;
        setPlayerNames(hands[0], BotNames.avatarIds[0], "Player");
        setPlayerNames(hands[1], BotNames.avatarIds[1], BotNames.botNames[1]);
    }

    /**
     * Starts the tutorial only while the first-game flag holds. hide clears that flag, so after
     * any hide this entry point no longer starts it.
     */
    public static void startIfFirstGame() {
        if (!isFirstGame()) return;
        startTutorial();
    }

    /**
     * A missing key counts as a first game because the default is true.
     */
    public static boolean isFirstGame() {
        return Prefs.getBoolean("isFirstGame_Tutorial", true);
    }

    /**
     * The constructor sets instance, then the running flag is raised, and only then does the first
     * step run on that new object.
     */
    public static void startTutorial() {
        new TutorialScreen();
        tutorialRunning = true;
        instance.beginTutorial();
    }

    /**
     * hide runs first so the running flag and the first-game flag are reset before the menu
     * appears.
     */
    private void finishTutorial() {
        hide();
        MenuScreen.show3();
    }

    /**
     * Writes only when the flag is still true, so repeated calls do not rewrite the preference.
     */
    public static void clearFirstGameFlag() {
        if (isFirstGame()) {
            Prefs.putBoolean("isFirstGame_Tutorial", false);
        }
    }

    /**
     * Every close path, whether the tutorial finished or was left early, marks it as not running
     * and clears the first-game flag.
     */
    @Override
    public void hide() {
        super.hide();
        TutorialScreen.tutorialRunning = false;
        TutorialScreen.clearFirstGameFlag();
    }

    /**
     * Static bridges that let the nested BackButton reach the screen's hint, banner and clearing
     * methods through the instance it is given.
     */
    public static Image hintBelow(TutorialScreen screen, Actor actor) {
        return screen.addBelowHint(actor);
    }

    public static ScaleAwareActor getBanner(TutorialScreen screen) {
        return screen.bannerGroup;
    }

    public static void clearHints(TutorialScreen screen) {
        screen.clearHintIcons();
    }

    /**
     * Direction follows SpinCircle.flipToggle. With two hands both branches give the other seat.
     * From 1, counting up gives (1+1)%2 = 0 and counting down gives 1-1 = 0. From 0, counting down
     * wraps to hands.length-1 = 1.
     */
    public final int nextPlayerIndex(int player) {
        int p = SpinCircle.flipToggle
                ? (player + 1) % hands.length
                : (player - 1 < 0 ? hands.length - 1 : player - 1);
        return p;
    }

    /**
     * Depends on currentPlayer, so it changes meaning as soon as setCurrentPlayer or
     * switchPlayerHand runs.
     */
    public final MatchScene currentHand() {
        return hands[currentPlayer];
    }

    /**
     * Shows the new seat's header but does not hide the old one. switchPlayerHand hides the old
     * header before calling this.
     */
    public final void setCurrentPlayer(int player) {
        currentPlayer = player;
        currentHand().view.setHeaderShown(true);
    }

    /**
     * Looks the label up in the whole card pool, not in the given scene's hand. The card is then
     * readied by discardCard and returned.
     */
    public final ButtonActor takeCardFromHand(MatchScene scene, String label) {
        ButtonActor button = cardsByName.get(label);
        discardCard(button);
        return button;
    }

    /**
     * Makes the card visible, raises it and resets it, then removes that exact object from the
     * pool by identity. A card already out of the pool leaves the pool unchanged.
     */
    public final void discardCard(ButtonActor button) {
        button.setVisible(true);
        button.toFront();
        button.resetCard();
        handCards.removeValue(button, true);
    }

    /**
     * Stores the two strings on the view's rewards and refreshes the view so they show.
     */
    public final void setPlayerNames(MatchScene scene, String avatar, String name) {
        ResultPanel view = scene.view;
        view.rewards.avatarName = avatar;
        view.rewards.avatar = name;
        view.refresh();
    }

    /**
     * Only the latest action is kept. Enabling touch lets the next tap on the mask run it.
     */
    public final void setPendingAction(Runnable action) {
        pendingAction = action;
        maskOverlay.setTouchable(Touchable.enabled);
    }

    /**
     * With nothing pending a tap does nothing. After a run, touch is turned off again, so taps no
     * longer reach the mask until the next setPendingAction.
     */
    private void runPendingAction() {
        Runnable r = pendingAction;
        if (r != null) {
            r.run();
            maskOverlay.setTouchable(Touchable.disabled);
        }
    }

    /**
     * Reads the wrapped callback from the deck button, so pressing the banner behaves exactly like
     * pressing the deck, including the reset afterwards.
     */
    private void runPendingCallback() {
        if (BackButton.getCallback(backButton) != null) {
            BackButton.getCallback(backButton).run();
        }
    }

    /**
     * Sets only hands[0] cards back to white. This undoes dimOtherCards and highlightAndPlay.
     */
    public final void resetCardTintsShown() {
        for (ButtonActor altCard : hands[0].controller.cards) {
            altCard.setColor(Color.WHITE);
        }
    }

    /**
     * Anchors on the actor's centre (align 1). Example: an actor centred at (400, 300), used
     * through addBelowHint's offsets (50, -25), puts the icon at (450, 275).
     */
    public final Image addHintAtActor(Actor actor, float xOffset, float yOffset) {
        float x = actor.getX(1) + xOffset;
        float y = actor.getY(1) + yOffset;
        Image hint = addHandHint(x, y);
        return hint;
    }

    /**
     * Moves the two named cards from the pool into the opponent's hand, 0.1 s apart. One second
     * later, the played card schedules plusFourAction.
     */
    private void giveOpponentRedCards(ButtonActor card) {
        String[] labels = {"red_3_0", "red_7_0"};
        for (int i = 0; i < 2; i++) {
            ButtonActor drawn = takeCardFromHand(hands[1], labels[i]);
            // Clears any running actions on the card before the delayed add, so earlier movement
            // cannot compete with the hand layout.
            drawn.clearActions();
            DelayedActions.addDelayedRunnable(drawn, i * 0.1F, () -> receiveRedCard(drawn));
        }
        DelayedActions.addDelayedRunnable(card, 1.0F, plusFourAction);
    }

    /**
     * Same pattern as receiveGreenPickCard, receiveYellowPickCard and endHandStep: add the card,
     * lay out the opponent's hand again, play the sound.
     */
    private void receiveRedCard(ButtonActor card) {
        addCardToHand(hands[1], card);
        hands[1].controller.arrangeCards();
        SoundManager.playCardOpenPackage2();
    }

    private void dealPlusTwoCards(ButtonActor card) {
        // The opponent's cards are handed over only after the panel effect for hands[1] completes.
        SpinEffectPanel.instance.playEffectWithCallback(hands[1], () -> giveOpponentRedCards(card));
    }

    private void showPlusTwoEffect(ButtonActor card) {
        // The static count is set before the panel is shown. Here it is 2, matching the two labels
        // handed out in giveOpponentRedCards.
        SpinEffectPanel.pendingCount = 2;
        actorGroup.addActor(SpinEffectPanel.instance);
        SpinEffectPanel.instance.showAndRun(() -> dealPlusTwoCards(card));
    }

    private void playPlusTwo(ButtonActor card) {
        // Plays from whichever hand currently holds the turn, then starts the +2 panel.
        playCardFromHand(currentHand(), card, () -> showPlusTwoEffect(card));
    }

    private void delayPlayPlusTwo(ButtonActor card) {
        runAfterDelay(() -> playPlusTwo(card));
    }

    private void highlightPlusTwo(ButtonActor card) {
        highlightAndPlay(card, () -> showDrawStep(card));
    }

    private void focusPlusTwo(ButtonActor card) {
        runAtActor(card, () -> highlightPlusTwo(card));
    }

    /**
     * Draw step started from the deck. It waits GameConfig.commonRate plus 0.2 s before focusing
     * the card, which gives the hand layout time to run first.
     */
    private void drawPlusTwo() {
        ButtonActor card = takeCard("red_plus2_0");
        card.prepareForHand();
        addCardToHand(currentHand(), card);
        currentHand().controller.arrangeCards();
        DelayedActions.addDelayedRunnable(card, GameConfig.commonRate + 0.2F, () -> focusPlusTwo(card));
    }

    private void highlightFirstCard(ButtonActor card) {
        highlightAndPlay(card, () -> showReverseHint(card));
    }

    /**
     * Label and hand icon go up first. The card click then starts delayPlayCard, which fades the
     * mask before playing.
     */
    private void showReverseHint(ButtonActor bc) {
        showLabel(Messages.clickRedCard.toString(), screenWidth / 2, screenHeight / 2 + 100);
        addBelowHint(bc);
        // Replaces the card's click handler, so only the scripted follow-up runs on this click.
        bc.setOnClick(() -> delayPlayCard(bc));
    }

    private void showDrawStep(ButtonActor bc) {
        showLabel(Messages.drawTwoCard.toString(), screenWidth / 2, screenHeight / 2 + 200);
        addBelowHint(bc);
        bc.setOnClick(() -> delayPlayPlusTwo(bc));
    }

    private void showDiscardHint(ButtonActor bc) {
        showLabel(Messages.wildDrawFour.toString(), screenWidth / 2, screenHeight / 2 + 200);
        addBelowHint(bc);
        bc.setOnClick(() -> delayPlayPlusFour(bc));
    }

    private void showPlayerHint(ButtonActor bc) {
        showLabel(Messages.skipCard.toString(), screenWidth / 2, screenHeight / 2 + 200);
        addBelowHint(bc);
        bc.setOnClick(() -> delayPlaySkip(bc));
    }

    /**
     * Waits for a tap on the mask rather than a card click before moving to the colour choice.
     */
    private void showPlusHint() {
        showLabel(Messages.yellowAndGreenCards.toString(), screenWidth / 2, screenHeight / 2 + 200);
        setPendingAction(() -> delayColorPick());
    }

    private void delayColorPick() {
        runAfterDelay(() -> focusColorPick());
    }

    private void focusColorPick() {
        Vector2 center = BattleScreen.centerPoint;
        // Spotlight centred on BattleScreen.centerPoint at the default scale.
        focusAt(center.x, center.y, () -> showColorPick());
    }

    private void showColorPick() {
        showLabel(Messages.chooseOneColor.toString(), screenWidth / 2, screenHeight / 2 - 200);
        // Opens the pick menu for the current hand. Each pick button is raised afterwards because
        // focusAt has just moved the mask to the front.
        PickMenu.instance.showPicks(currentHand(), null);
        PickMenu.PickButton[] buttons = PickMenu.buttons;
        for (PickMenu.PickButton button : buttons) {
            button.toFront();
        }
        addHintAtActor(PickMenu.getTopButton(), 50.0F, -40.0F);
        // Only some buttons are switched on here. The two press actions below attach the green
        // flow to the right button and the yellow flow to the top button.
        PickMenu.setButtonsEnabled(false, true, true, false);
        Runnable greenFlow = () -> delayDrawFourGreen();
        Runnable yellowFlow = () -> afterTopPick();
        ActionUtils.addFullPressAction(PickMenu.getRightButton(), () -> pickRightButton(greenFlow));
        ActionUtils.addFullPressAction(PickMenu.getTopButton(), () -> pickTopButton(yellowFlow));
    }

    /**
     * Turns every pick button off and clears hints before selecting. selectButton receives the
     * branch's runnable and runs it when the selection ends.
     */
    private void pickRightButton(Runnable runnable) {
        PickMenu.setAllEnabled(false);
        clearHintIcons();
        PickMenu.trimSlots(PickMenu.getRightButton());
        PickMenu.instance.selectButton(PickMenu.getRightButton().index, runnable);
    }

    /**
     * Top-button counterpart of pickRightButton, with the same order of steps.
     */
    private void pickTopButton(Runnable runnable) {
        PickMenu.setAllEnabled(false);
        clearHintIcons();
        PickMenu.trimSlots(PickMenu.getTopButton());
        PickMenu.instance.selectButton(PickMenu.getTopButton().index, runnable);
    }

    private void delayDrawFourGreen() {
        runAfterDelay(() -> drawFourForGreen());
    }

    private void drawFourForGreen() {
        // Four cards this time. The deal loop reads this static count when the effect callback
        // runs.
        SpinEffectPanel.pendingCount = 4;
        SpinEffectPanel.instance.playEffectWithCallback(hands[1], () -> dealGreenPickCards());
    }

    private void dealGreenPickCards() {
        // Each take removes its card from handCards, so the positions shift as i rises. With a
        // count of 4 the picks are the cards that started at pool indices 0, 2, 4 and 6, and the
        // pool must hold at least seven cards.
        for (int i = 0; i < SpinEffectPanel.pendingCount; i++) {
            ButtonActor tmp = takeCardFromHand(hands[1], handCards.get(i).cardData.label);
            tmp.clearActions();
            DelayedActions.addDelayedRunnable(tmp, i * 0.1F, () -> receiveGreenPickCard(tmp));
        }
        // Two seconds later the player is pointed at the green card to play.
        DelayedActions.addDelayedRunnable(currentHand(), 2.0F, () -> hintGreenCard());
    }

    private void receiveGreenPickCard(ButtonActor button) {
        addCardToHand(hands[1], button);
        hands[1].controller.arrangeCards();
        SoundManager.playCardOpenPackage2();
    }

    private void hintGreenCard() {
        showColorHint(Card.CardColor.green);
    }

    private void afterTopPick() {
        runAfterDelay(() -> drawFourForYellow());
    }

    private void drawFourForYellow() {
        SpinEffectPanel.pendingCount = 4;
        SpinEffectPanel.instance.playEffectWithCallback(hands[1], () -> dealYellowPickCards());
    }

    private void dealYellowPickCards() {
        // Same index pattern as dealGreenPickCards, followed by the yellow hint.
        for (int i = 0; i < SpinEffectPanel.pendingCount; i++) {
            ButtonActor tmp = takeCardFromHand(hands[1], handCards.get(i).cardData.label);
            tmp.clearActions();
            DelayedActions.addDelayedRunnable(tmp, i * 0.1F, () -> receiveYellowPickCard(tmp));
        }
        DelayedActions.addDelayedRunnable(currentHand(), 2.0F, () -> hintYellowCard());
    }

    private void receiveYellowPickCard(ButtonActor button) {
        addCardToHand(hands[1], button);
        hands[1].controller.arrangeCards();
        SoundManager.playCardOpenPackage2();
    }

    private void hintYellowCard() {
        showColorHint(Card.CardColor.yellow);
    }

    private void delayPlayCard(ButtonActor bc) {
        runAfterDelay(() -> playLastCard(bc));
    }

    /**
     * Always plays from hands[0], whoever's turn currentPlayer shows.
     */
    private void playLastCard(ButtonActor bc) {
        playCardFromHand(hands[0], bc, drawHintAction);
    }

    private void playOpponentRed4() {
        // The card comes from the current hand's label map, so this is valid only while hands[1]
        // holds the turn.
        playCardFromHand(currentHand(), currentHand().controller.cardsByLabel.get("red_4_0"), plusTwoAction);
    }

    private void playYellow9bStep() {
        // Takes the last card left in the pool by its label and gives it to the current hand.
        // After the banner, red8Action follows one second later.
        ButtonActor bc = takeCard(handCards.peek().cardData.label);
        addCardToHand(currentHand(), bc);
        currentHand().controller.arrangeCards();
        currentHand().showWinBannerAfter(0.5F, actorGroup);
        DelayedActions.addDelayedRunnable(currentHand(), 1.0F, red8Action);
    }

    private void delayOpponentDraw() {
        runAfterDelay(() -> playYellow9bStep());
    }

    private void playYellow8Step() {
        playCardFromHand(currentHand(), takeCard("yellow_8_0"), redPlayedAction);
    }

    /**
     * The switch has to happen before the delayed play so that currentHand() and takeCard point at
     * the opponent.
     */
    private void stepYellow8Draw() {
        switchPlayerHand();
        DelayedActions.addDelayedRunnable(currentHand(), 0.5F, () -> playYellow8Step());
    }

    private void playRed3Step() {
        playCardFromHand(currentHand(), takeCard("red_3_0"), () -> showCatchTip());
    }

    private void showCatchTip() {
        // The button calls catchUnoAndContinue. The spotlight then moves to it at scale 1.2 and
        // the warning label appears.
        Image btCatchUno = currentHand().addCardButton("btCatchUno", () -> catchUnoAndContinue());
        actorGroup.addActor(btCatchUno);
        addBelowHint(btCatchUno);
        runDelayedStep(1.2F, btCatchUno, () -> showCatchWarning());
    }

    private void showCatchWarning() {
        showLabel(Messages.catchWarning.toString(), screenWidth / 2, screenHeight / 2);
    }

    private void catchUnoAndContinue() {
        // Called on the hand that just played red_3_0, with hands[0] as the argument. The deal for
        // the opponent follows after the mask fades.
        currentHand().playSkipSwapWith(hands[0]);
        runAfterDelay(() -> dealStartHand());
    }

    private void dealStartHand() {
        hands[1].showStartBanner(actorGroup);
        SpinEffectPanel.pendingCount = 2;
        SpinEffectPanel.instance.playEffectWithCallback(hands[1], () -> dealCatchPenalty());
    }

    private void dealCatchPenalty() {
        // Both cards are hidden as soon as they are taken, because takeCardFromHand made them
        // visible. endHandStep shows each one only when it joins the opponent's hand, 0.1 s apart.
        // redDiscardAction follows 2 s later.
        String[] labels = {"green_5_0", "green_5_1"};
        for (int i = 0; i < 2; i++) {
            ButtonActor bc = takeCardFromHand(hands[1], labels[i]);
            bc.setVisible(false);
            bc.clearActions();
            DelayedActions.addDelayedRunnable(bc, i * 0.1F, () -> endHandStep(bc));
        }
        DelayedActions.addDelayedRunnable(currentHand(), 2.0F, redDiscardAction);
    }

    private void showNoCardHint() {
        showLabel(Messages.noCardToPlay.toString(), screenWidth / 2, screenHeight / 2 + 200);
        // Points at the deck image, child 0 of backButton. The draw starts only when the deck or
        // the banner is pressed.
        addBelowHint(backButton.getChild(0));
        BackButton.setCallback(backButton, () -> delayDrawRed9());
    }

    private void delayDrawRed9() {
        runAfterDelay(() -> drawRed9());
    }

    /**
     * Draw step used across the script (compare drawRed6, drawRed8, drawSkip): take by label,
     * prepare, add, lay out the hand, then after GameConfig.commonRate highlight the card and wait
     * for its click.
     */
    private void drawRed9() {
        ButtonActor card = takeCard("red_9_0");
        card.prepareForHand();
        addCardToHand(currentHand(), card);
        currentHand().controller.arrangeCards();
        DelayedActions.addDelayedRunnable(card, GameConfig.commonRate, () -> highlightRed9(card));
    }

    private void highlightRed9(ButtonActor card) {
        highlightAndPlay(card, () -> waitRed9Click(card));
    }

    private void waitRed9Click(ButtonActor card) {
        addBelowHint(card);
        card.setOnClick(() -> playRed9(card));
    }

    private void playRed9(ButtonActor card) {
        playCardFromHand(currentHand(), card, drawWaitAction);
    }

    private void showBlueHint(ButtonActor bc) {
        showLabel(Messages.clickNumberTwoCard.toString(), screenWidth / 2, screenHeight / 2 + 200);
        addBelowHint(bc);
        bc.setOnClick(() -> delayPlayBlueTwo(bc));
    }

    private void highlightBlueTwo(ButtonActor bc) {
        highlightAndPlay(bc, () -> showBlueHint(bc));
    }

    private void delayPlayBlueTwo(ButtonActor bc) {
        runAfterDelay(() -> playBlueTwo(bc));
    }

    private void playBlueTwo(ButtonActor bc) {
        // After the blue two, red9Action hands the turn to the opponent.
        playCardFromHand(currentHand(), bc, red9Action);
    }

    private void playOpponentBlue9() {
        playCardFromHand(currentHand(), currentHand().controller.cardsByLabel.get("blue_9_0"), blue9Action);
    }

    private void playRed2Step() {
        // Opponent's move. After it lands, plusFourStepAction starts showEndStep.
        playCardFromHand(currentHand(), takeCard("red_2_0"), plusFourStepAction);
    }

    private void showInstructionA() {
        showLabel(Messages.sameNumberRule.toString(), screenWidth / 2, screenHeight / 2 - 200);
        // The next step waits for a tap anywhere on the mask.
        setPendingAction(() -> stepBlueCard());
    }

    private void stepBlueCard() {
        runAfterDelay(() -> playBlue2Step());
    }

    private void playBlue2Step() {
        // Requires blue_2_0 in the current hand's map, dealt to hands[0] in dealStartingCards.
        ButtonActor bc = currentHand().controller.cardsByLabel.get("blue_2_0");
        runAtActor(bc, () -> highlightBlueTwo(bc));
    }

    private void showHandStep() {
        showLabel(Messages.redCardRule.toString(), screenWidth / 2, screenHeight / 2 - 200);
        setPendingAction(() -> runOtherStep());
    }

    private void showRed4Step(ButtonActor actor) {
        runAtActor(actor, () -> showHandStep());
    }

    private void runOtherStep() {
        // The hints are cleared here because this step was reached by a mask tap, not through
        // runAfterDelay.
        clearHintIcons();
        red8StepAction.run();
    }

    /**
     * These are field initializers, so they run before the constructor body and all exist when
     * beginTutorial runs. Each lambda looks up its method when it runs. Follow the method each one
     * calls, since several names do not describe their target (red8Action starts stepRed8Play,
     * blue9Action starts stepRed4Draw).
     */
    public Runnable welcomeAction = () -> showWelcomeText();
    public Runnable greenAction = () -> playTopCardStep();
    public Runnable redAction = () -> stepGreenDraw();
    public Runnable red8Action = () -> stepRed8Play();
    public Runnable skipDoneAction = () -> stepSkipDone();
    public Runnable red8DrawAction = () -> playRed8Draw();
    public Runnable red7Action = () -> stepRedCard();
    public Runnable redDrawAction = () -> stepRed7Draw();
    public Runnable redDiscardAction = () -> stepRedDiscard();
    public Runnable red3Action = () -> stepRed3Draw();
    public Runnable redPlayedAction = () -> stepRedPlayed();
    public Runnable yellowDrawAction = () -> stepYellow8Draw();
    public Runnable redDrawPileAction = () -> stepRedDrawPile();
    public Runnable yellow9Action = () -> stepYellow9Draw();
    public Runnable plusFourAction = () -> stepPlusFour();
    public Runnable plusTwoAction = () -> stepPlusTwo();
    public Runnable drawWaitAction = () -> stepDrawWait();
    public Runnable blue9Action = () -> stepRed4Draw();
    public Runnable red9Action = () -> stepRed9Draw();
    public Runnable plusFourStepAction = () -> showEndStep();
    public Runnable drawHintAction = () -> showDrawHint();
    public Runnable red8StepAction = () -> showRed8Step();
    public Runnable dealAction = () -> dealStartingCards();
    public Runnable titleAction = () -> showTitleAnimation();

    private void showTitleAnimation() {
        // The title starts empty and is typed out over one second.
        final Label btTutorial = WidgetFactory.createButton(
                "", Color.WHITE, 2.5F, screenWidth / 2, screenHeight / 2, 1, actorGroup);
        TextAnimations.typeText(btTutorial, Messages.tutorial.toString(), 1.0F);
        // This sequence runs alongside the typing, so dealing begins about 2.5 s after this call
        // and the title is then removed.
        btTutorial.addAction(Actions.sequence(
                Actions.delay(2.0F),
                Actions.fadeOut(0.5F),
                Actions.run(dealAction),
                Actions.removeActor()));

    }

    private void dealStartingCards() {
        String[] group1 = {
                "red_8_0", "yellow_reverse_0", "yellow_5_0", "green_1_0", "blue_2_0"
        };

        // currentPlayer is set before each take so that currentHand() matches the receiving seat.
        // Five rounds leave five cards in each hand, and seat 0 then gets the turn with its header
        // shown.
        for (int i = 0; i < 5; ++i) {
            currentPlayer = 0;
            addCardToHand(hands[0], takeCard(group1[i]));
            currentPlayer = 1;
            addCardToHand(hands[1], takeCard(commandIds[i]));
        }
        setCurrentPlayer(0);
        for (MatchScene scene : hands) {
            scene.controller.layoutCards(true);
        }
        setDirectionArrows(false);
        SoundManager.playDraw();
        // After a 0.6 s pause the first table card is turned over.
        DelayedActions.addDelayedRunnable(currentHand(), 0.6F, () -> showYellowRedTip());
    }

    public final void addCardToHand(MatchScene scene, ButtonActor button) {
        // Reparents the card into actorGroup. The label map is keyed by cardData.label, so adding
        // a second card with the same label replaces the first entry.
        actorGroup.addActor(button);
        scene.controller.addToHand(button);
        scene.controller.cardsByLabel.put(button.cardData.label, button);
    }

    public final void setDirectionArrows(boolean clockwise) {
        // Moves every child of the deck button, including deckEffect, to the base position for the
        // given direction over 0.3 s.
        for (Actor arrow : backButton.getChildren()) {
            arrow.addAction(Actions.moveToAligned(
                    TableScreen.getBasePosition(clockwise).x,
                    TableScreen.getBasePosition(clockwise).y,
                    1, 0.3F, Interpolation.sineOut));
        }
    }

    private void showYellowRedTip() {
        SoundManager.playCardOpenPackage2();
        // red_4_1 comes straight from the pool to the table without passing through a hand.
        ButtonActor actor = takeCard("red_4_1");
        playCardWithCallback(actor, () -> showRed4Step(actor));
    }

    /**
     * Unlike playCardFromHand, the callback is run without a null check, so it must not be null.
     * The spin circle is also made visible and started here.
     */
    public final void playCardWithCallback(ButtonActor button, Runnable callback) {
        button.flipIn(() -> {
            BattleScreen.instance.setActive(button);
            SpinCircle.instance.setVisible(true);
            SpinCircle.instance.startSpin(button.cardData.color);
            callback.run();
        });
    }

    private void showRed8Step() {
        // Always taken from hands[0], whichever seat holds the turn.
        ButtonActor bc = hands[0].controller.cardsByLabel.get("red_8_0");
        runAtActor(bc, () -> highlightFirstCard(bc));
    }

    private void showYellowPair() {
        ButtonActor first = currentHand().controller.cardsByLabel.get("yellow_5_0");
        // takeCard returns the pool's object for this label. It is added to the hand only when the
        // map does not already hold that same object, so the hand never lists it twice.
        ButtonActor copy = takeCard("yellow_5_0");
        copy.prepareForHand();
        copy.toFront();
        if (first != copy) addCardToHand(currentHand(), copy);
        playCardAndRun(copy, () -> copy.slideCard(false));
        ButtonActor target = currentHand().controller.cardsByLabel.get("yellow_reverse_0");
        target.toFront();
        // bc1 is the reverse card the player must click. bc2 is the yellow five played after it.
        playCardAndRun(target, () -> showYellowPairHint(target, copy));
    }

    private void showYellowPairHint(ButtonActor bc1, ButtonActor bc2) {
        showLabel(Messages.reverseCard.toString(), screenWidth / 2, screenHeight / 2 + 200);
        addBelowHint(bc1);
        bc1.setOnClick(() -> playPairStep(bc1, bc2));
    }

    public final void playCardAndRun(ButtonActor button, Runnable runnable) {
        // Restores the white tint and passes the runnable on to hideCardWith.
        button.setColor(Color.WHITE);
        button.hideCardWith(runnable);
    }

    private void passTurn() {
        // Calls showWinIn at once, then runs redDrawAction directly in the same call.
        currentHand().showWinIn(0.0F);
        redDrawAction.run();
    }

    private void delayPass() {
        runAfterDelay(() -> passTurn());
    }

    private void showEndRound() {
        showLabel(Messages.opponentNoCardPass.toString(), screenWidth / 2, screenHeight / 2);
        // A mask tap lets the opponent take its card.
        setPendingAction(() -> delayOpponentDraw());
    }

    private void showPassHint() {
        clearHintIcons();
        showLabel(Messages.passAfterDraw.toString(), screenWidth / 2, screenHeight / 2 + 200);
        // Dims the player's cards, and the next mask tap passes the turn.
        dimOtherCards();
        setPendingAction(() -> delayPass());
    }

    private void endHandStep(ButtonActor bc) {
        bc.setVisible(true);
        addCardToHand(hands[1], bc);
        hands[1].controller.arrangeCards();
        SoundManager.playCardOpenPackage2();
    }

    private void openPickMenu() {
        // The menu is shown with every button disabled. The spotlight moves to the second card of
        // the current hand, so that hand needs at least two cards.
        PickMenu.addTo(actorGroup);
        PickMenu.instance.showPicks(currentHand(), null);
        PickMenu.setAllEnabled(false);
        runAtActor(currentHand().controller.cards.get(1), () -> showChooseColorIntro());
    }

    private void delayOpenPickMenu(ButtonActor card) {
        DelayedActions.addDelayedRunnable(card, 0.5F, () -> openPickMenu());
    }

    private void showChooseColorIntro() {
        showLabel(Messages.twoYellowCards.toString(), screenWidth / 2, screenHeight / 2 + 200);
        setPendingAction(() -> delayChooseColor());
    }

    private void delayChooseColor() {
        runAfterDelay(() -> focusChooseColor());
    }

    private void focusChooseColor() {
        Vector2 center = BattleScreen.centerPoint;
        focusAt(center.x, center.y, () -> waitBlueChainStep());
    }

    private void waitBlueChainStep() {
        showLabel(Messages.chooseYellow.toString(), screenWidth / 2, screenHeight / 2 - 200);
        addHintAtActor(PickMenu.getTopButton(), 50.0F, -40.0F);
        // Only the top button is enabled. Pressing it hides the tray and continues with
        // yellow9Action.
        PickMenu.getTopButton().setEnabledState(true);
        ActionUtils.addFullPressAction(PickMenu.getTopButton(), () -> hideWildTray());
    }

    public final void switchPlayerHand() {
        // The old header has to be hidden while currentPlayer still points at it, before the index
        // changes.
        currentHand().view.setHeaderShown(false);
        setCurrentPlayer(nextPlayerIndex(currentPlayer));
    }

    public final Image addHandHint(float x, float y) {
        Image icon = WidgetFactory.createIcon("iconHand", x, y, 1, actorGroup);
        // Not touchable, so it never blocks a click on the card or button it marks. It fades in
        // over 0.3 s, then pulses by 0.1 scale every 0.8 s with no end.
        icon.setTouchable(Touchable.disabled);
        icon.getColor().a = 0.0F;
        icon.addAction(Actions.sequence(Actions.fadeIn(0.3F), Actions.forever(Actions.sequence(
                Actions.scaleBy(0.1F, 0.1F, 0.4F), Actions.scaleBy(-0.1F, -0.1F, 0.4F)))));
        hintIcons.add(icon);
        return icon;
    }

    public final Label showLabel(String text, final float x, final float y) {
        // The label is created transparent, fitted to its text, and faded in over 0.3 s. Adding it
        // to hintIcons lets clearHintIcons remove it with the hand icons.
        Label button = WidgetFactory.createSizedButton(text, Color.WHITE, 1.5F, x, y, 1, 600.0F, 1280.0F, actorGroup);
        ActorBuilder b = ActorBuilder.of(button);
        b.fitTextAndResize(text);
        button.getColor().a = 0.0F;
        button.addAction(Actions.fadeIn(0.3F));
        hintIcons.add(button);
        return button;
    }

    public final Image addBelowHint(Actor actor) {
        return addHintAtActor(actor, 50.0F, -25.0F);
    }

    public final ButtonActor takeCard(String label) {
        // Reads from the card pool by label. currentHand() is passed along but the lookup is not
        // limited to that hand.
        return takeCardFromHand(currentHand(), label);
    }

    public final void dimOtherCards() {
        // Grays every card of hands[0]. resetCardTintsShown brings them back.
        for (ButtonActor altCard : hands[0].controller.cards) {
            altCard.setColor(Color.GRAY);
        }
    }

    public final void clearHintIcons() {
        // Walks from the end and calls remove on each actor, taking it off the stage.
        for (int i = hintIcons.size - 1; i >= 0; i--) {
            hintIcons.get(i).remove();
        }
    }

    private void playPairStep(ButtonActor bc1, ButtonActor bc2) {
        runAfterDelay(() -> playYellowCopy(bc1, bc2));
    }

    private void playYellowCopy(ButtonActor bc1, ButtonActor bc2) {
        // The reverse card is played first. The yellow five follows once the spin transition ends.
        playCardFromHand(currentHand(), bc1, () -> stepYellowPlayed(bc2));
    }

    private void stepYellowPlayed(ButtonActor bc2) {
        resetCardTintsShown();
        // Tints are reset before the transition. The five is highlighted only in the transition's
        // callback.
        SpinCircle.instance.showSpinTransition(actorGroup, () -> highlightYellowFive(bc2));
    }

    private void highlightYellowFive(ButtonActor card) {
        highlightAndPlay(card, () -> waitYellowFiveClick(card));
    }

    private void waitYellowFiveClick(ButtonActor card) {
        addBelowHint(card);
        card.setOnClick(() -> playYellowFive(card));
    }

    private void playYellowFive(ButtonActor card) {
        playCardFromHand(currentHand(), card, () -> showUnoButton());
    }

    private void hideWildTray() {
        // The button is switched off and the hints cleared before the mask fades. The selection
        // happens only after that fade.
        PickMenu.getTopButton().setEnabledState(false);
        clearHintIcons();
        runAfterDelay(() -> stepHideSpotlight());
    }

    private void stepHideSpotlight() {
        PickMenu.trimSlots(PickMenu.getTopButton());
        // Selecting the top slot runs yellow9Action when selectButton ends.
        PickMenu.instance.selectButton(PickMenu.getTopButton().index, yellow9Action);
    }

    public void showColorHint(Card.CardColor expected) {
        // Yellow points at yellow_5_1, drawn earlier in drawYellowFive. Any other colour points at
        // green_1_0 from the opening deal. The card must still be in the current hand's map.
        ButtonActor first = currentHand().controller.cardsByLabel.get(expected == Card.CardColor.yellow ? "yellow_5_1" : "green_1_0");
        highlightAndPlay(first, () -> waitColorCardClick(first));
    }

    private void waitColorCardClick(ButtonActor card) {
        addBelowHint(card);
        card.setOnClick(() -> playColorCard(card));
    }

    private void playColorCard(ButtonActor card) {
        playCardFromHand(currentHand(), card, () -> showFinalUno(card));
    }

    private void showFinalUno(ButtonActor card) {
        clearHintIcons();
        // The flag is set before the UNO button exists. Pressing the button plays the pending
        // effect.
        currentHand().effectPending = true;
        addBelowHint(currentHand().addLightUnoButton(StageManager.viewWidth / 2, StageManager.viewHeight / 2 - 100, () -> confirmFinalUno(card)));
    }

    private void confirmFinalUno(ButtonActor card) {
        clearHintIcons();
        currentHand().playPendingEffect();
        // redAction hands the turn to the opponent half a second after the effect.
        DelayedActions.addDelayedRunnable(card, 0.5F, redAction);
    }

    private void showWelcomeText() {
        // Both the effect and the banner are attached to the instance's actorGroup. The banner
        // bobs 7 px up and down each second, and the dialog finishes after 3 s.
        AnimatedActor effect = new AnimatedActor(Textures.effFinish, screenWidth / 2, screenHeight / 2, 1.5F, true, true, instance.actorGroup);
        Actor banner = ActorBuilder.label(Messages.tutorialCompleted.toString()).setScaledWidth(2.5F).setSizeXY(screenWidth, 300.0F).alignTo(effect).addTo(instance.actorGroup).unwrap();
        banner.addAction(Actions.forever(Actions.sequence(Actions.moveBy(0.0F, 7.0F, 0.5F), Actions.moveBy(0.0F, -7.0F, 0.5F))));
        DelayedActions.addDelayedRunnable(banner, 3.0F, () -> finishTutorial());
    }

    private void showSpinHint() {
        showLabel(Messages.oneCardLeft.toString(), screenWidth / 2, screenHeight / 2 + 300);
    }

    private void showUnoButton() {
        currentHand().effectPending = true;
        // Pressing the button continues through stepCatchUno. Meanwhile the spotlight moves to the
        // button at scale 1.0 and then shows the one-card-left label.
        Image btUno = currentHand().addLightUnoButton(StageManager.viewWidth / 2, StageManager.viewHeight / 2 - 100, () -> stepCatchUno());
        runDelayedStep(1.0F, btUno, () -> showSpinHint());
        addBelowHint(btUno);
    }

    private void stepCatchUno() {
        currentHand().playPendingEffect();
        // The mask fades before yellowDrawAction passes the turn.
        runAfterDelay(yellowDrawAction);
    }

    private void stepGreenDraw() {
        switchPlayerHand();
        // The opponent plays after a 0.5 s pause, then greenAction returns the turn.
        DelayedActions.addDelayedRunnable(currentHand(), 0.5F, () -> playGreenCard());
    }

    private void playGreenCard() {
        ButtonActor bc = takeCard("green_5_0");
        playCardFromHand(currentHand(), bc, greenAction);
    }

    private void playTopCardStep() {
        switchPlayerHand();
        // Switches to the other seat and takes the last card in that hand by its label. That card
        // is what the player plays to end the match.
        ButtonActor card = takeCard(currentHand().controller.cards.peek().cardData.label);
        card.prepareForHand();
        highlightAndPlay(card, () -> waitTopCardClick(card));
    }

    private void waitTopCardClick(ButtonActor card) {
        addBelowHint(card);
        card.setOnClick(() -> playTopCard(card));
    }

    private void playTopCard(ButtonActor card) {
        // welcomeAction ends the script with the completion banner.
        playCardFromHand(currentHand(), card, welcomeAction);
    }

    private void stepRed8Play() {
        switchPlayerHand();
        dimOtherCards();
        // The player's cards are dimmed and the deck waits for a press to draw +4.
        BackButton.setCallback(backButton, () -> drawPlusFour());
    }

    private void drawPlusFour() {
        resetCardTintsShown();
        ButtonActor card = takeCard("plus4_0");
        card.prepareForHand();
        addCardToHand(currentHand(), card);
        currentHand().controller.arrangeCards();
        DelayedActions.addDelayedRunnable(card, GameConfig.commonRate, () -> highlightPlusFour(card));
    }

    private void highlightPlusFour(ButtonActor card) {
        highlightAndPlay(card, () -> focusPlusFour(card));
    }

    private void focusPlusFour(ButtonActor card) {
        runAtActor(card, () -> showDiscardHint(card));
    }

    private void delayPlayPlusFour(ButtonActor card) {
        runAfterDelay(() -> playPlusFour(card));
    }

    private void playPlusFour(ButtonActor card) {
        // After the +4 lands, the spotlight moves to the last card of the current hand.
        playCardFromHand(currentHand(), card, () -> focusLastCard());
    }

    private void focusLastCard() {
        runAtActor(currentHand().controller.cards.peek(), () -> showPlusHint());
    }

    private void stepSkipDone() {
        switchPlayerHand();
        // Spotlight on the current hand's grid, then a tap lets the opponent draw.
        runAtActor(currentHand().view.grid, () -> showEndRound());
    }

    private void playRed8Draw() {
        // No switch here, so the turn stays with the current hand after the skip. The deck waits
        // to draw red_6_0.
        BackButton.setCallback(backButton, () -> drawRed6());
    }

    private void drawRed6() {
        resetCardTintsShown();
        ButtonActor card = takeCard("red_6_0");
        card.prepareForHand();
        addCardToHand(currentHand(), card);
        currentHand().controller.arrangeCards();
        DelayedActions.addDelayedRunnable(card, GameConfig.commonRate, () -> highlightRed6(card));
    }

    private void highlightRed6(ButtonActor card) {
        highlightAndPlay(card, () -> waitRed6Click(card));
    }

    private void waitRed6Click(ButtonActor card) {
        addBelowHint(card);
        card.setOnClick(() -> playRed6(card));
    }

    private void playRed6(ButtonActor card) {
        playCardFromHand(currentHand(), card, () -> afterRed6());
    }

    private void afterRed6() {
        clearHintIcons();
        // Runs skipDoneAction directly, with no delay.
        skipDoneAction.run();
    }

    private void stepRedCard() {
        switchPlayerHand();
        BackButton.setCallback(backButton, () -> drawSkip());
    }

    private void drawSkip() {
        resetCardTintsShown();
        ButtonActor card = takeCard("red_skip_0");
        card.prepareForHand();
        addCardToHand(currentHand(), card);
        currentHand().controller.arrangeCards();
        DelayedActions.addDelayedRunnable(card, GameConfig.commonRate, () -> focusSkip(card));
    }

    private void focusSkip(ButtonActor card) {
        runAtActor(card, () -> highlightSkip(card));
    }

    private void highlightSkip(ButtonActor card) {
        highlightAndPlay(card, () -> showPlayerHint(card));
    }

    private void delayPlaySkip(ButtonActor card) {
        runAfterDelay(() -> playSkip(card));
    }

    private void playSkip(ButtonActor card) {
        playCardFromHand(currentHand(), card, () -> passSkipCard(card));
    }

    private void passSkipCard(ButtonActor card) {
        // The skip icon appears over the opponent's seat. red8DrawAction follows once it ends.
        hands[1].showSkipIconWith(card, actorGroup, red8DrawAction);
    }

    private void stepRed7Draw() {
        switchPlayerHand();
        DelayedActions.addDelayedRunnable(currentHand(), 0.5F, () -> playRed7());
    }

    private void playRed7() {
        // After red_7_0, red7Action makes the player draw the skip card.
        playCardFromHand(currentHand(), takeCard("red_7_0"), red7Action);
    }

    private void stepRedDiscard() {
        switchPlayerHand();
        // Points at the deck and waits for a press to draw yellow_5_1.
        addBelowHint(backButton.getChild(0));
        BackButton.setCallback(backButton, () -> drawYellowFive());
    }

    private void drawYellowFive() {
        resetCardTintsShown();
        ButtonActor card = takeCard("yellow_5_1");
        card.prepareForHand();
        addCardToHand(currentHand(), card);
        currentHand().controller.arrangeCards();
        // Waits 0.3 s here instead of GameConfig.commonRate before focusing the drawn card.
        DelayedActions.addDelayedRunnable(card, 0.3F, () -> focusDrawnYellow(card));
    }

    private void focusDrawnYellow(ButtonActor card) {
        runAtActor(card, () -> showPassHint());
    }

    private void stepRed3Draw() {
        switchPlayerHand();
        DelayedActions.addDelayedRunnable(currentHand(), 0.5F, () -> playRed3Step());
    }

    private void stepRedPlayed() {
        switchPlayerHand();
        dimOtherCards();
        // Dims the player's cards and waits on the deck for red_8_1.
        BackButton.setCallback(backButton, () -> drawRed8());
    }

    private void drawRed8() {
        resetCardTintsShown();
        ButtonActor card = takeCard("red_8_1");
        card.prepareForHand();
        addCardToHand(currentHand(), card);
        currentHand().controller.arrangeCards();
        DelayedActions.addDelayedRunnable(card, GameConfig.commonRate, () -> highlightRed8(card));
    }

    private void highlightRed8(ButtonActor card) {
        highlightAndPlay(card, () -> waitRed8Click(card));
    }

    private void waitRed8Click(ButtonActor card) {
        addBelowHint(card);
        card.setOnClick(() -> playRed8(card));
    }

    private void playRed8(ButtonActor card) {
        playCardFromHand(currentHand(), card, () -> showUnoForRed8());
    }

    private void showUnoForRed8() {
        resetCardTintsShown();
        clearHintIcons();
        currentHand().effectPending = true;
        // Same UNO pattern as showFinalUno. Confirming starts the opponent's red three.
        addBelowHint(currentHand().addLightUnoButton(StageManager.viewWidth / 2, StageManager.viewHeight / 2 - 100, () -> confirmUnoAfterRed8()));
    }

    private void confirmUnoAfterRed8() {
        clearHintIcons();
        currentHand().playPendingEffect();
        // Runs red3Action directly, with no mask fade between steps.
        red3Action.run();
    }

    private void stepRedDrawPile() {
        switchPlayerHand();
        dimOtherCards();
        // Spotlight on the last card of the new current hand before showing the yellow pair.
        runAtActor(currentHand().controller.cards.peek(), () -> showYellowPair());
    }

    private void stepYellow9Draw() {
        switchPlayerHand();
        DelayedActions.addDelayedRunnable(currentHand(), 0.5F, () -> playYellow9());
    }

    private void playYellow9() {
        playCardFromHand(currentHand(), takeCard("yellow_9_0"), redDrawPileAction);
    }

    private void stepPlusFour() {
        // No switchPlayerHand here, so the same seat that just played +2 keeps the turn and draws
        // the colour-change card.
        dimOtherCards();
        addBelowHint(backButton.getChild(0));
        BackButton.setCallback(backButton, () -> drawChangeColor());
    }

    private void drawChangeColor() {
        resetCardTintsShown();
        ButtonActor card = takeCard("changecolor_0");
        card.prepareForHand();
        addCardToHand(currentHand(), card);
        currentHand().controller.arrangeCards();
        DelayedActions.addDelayedRunnable(card, GameConfig.commonRate, () -> focusChangeColor(card));
    }

    private void focusChangeColor(ButtonActor card) {
        runAtActor(card, () -> highlightChangeColor(card));
    }

    private void highlightChangeColor(ButtonActor card) {
        highlightAndPlay(card, () -> waitForColorChange(card));
    }

    private void waitForColorChange(ButtonActor card) {
        showLabel(Messages.changeColorCard.toString(), screenWidth / 2, screenHeight / 2 + 200);
        addBelowHint(card);
        card.setOnClick(() -> delayPlayChangeColor(card));
    }

    private void delayPlayChangeColor(ButtonActor card) {
        runAfterDelay(() -> playChangeColor(card));
    }

    private void playChangeColor(ButtonActor bc) {
        // The pick menu opens half a second after the card lands.
        playCardFromHand(currentHand(), bc, () -> delayOpenPickMenu(bc));
    }

    private void stepPlusTwo() {
        switchPlayerHand();
        // The deck press draws +2 for the seat that now holds the turn.
        BackButton.setCallback(backButton, () -> drawPlusTwo());
    }

    private void stepDrawWait() {
        switchPlayerHand();
        DelayedActions.addDelayedRunnable(currentHand(), 0.5F, () -> playOpponentRed4());
    }

    private void stepRed4Draw() {
        switchPlayerHand();
        // Spotlight on the deck image at scale 1.5, then the no-card hint.
        runDelayedStep(1.5F, backButton.getChild(0), () -> showNoCardHint());
    }

    private void stepRed9Draw() {
        switchPlayerHand();
        DelayedActions.addDelayedRunnable(currentHand(), 0.5F, () -> playOpponentBlue9());
    }

    private void showEndStep() {
        switchPlayerHand();
        // Spotlights the round view held by BattleScreen, so it must not be null when this runs.
        runAtActor(BattleScreen.instance.activeRoundView, () -> showInstructionA());
    }

    private void showDrawHint() {
        switchPlayerHand();
        // The opponent's red two follows a 0.5 s pause.
        DelayedActions.addDelayedRunnable(currentHand(), 0.5F, () -> playRed2Step());
    }

    public final void focusAt(float x, float y, Runnable runnable) {
        // Uses the default scale. runAtActor and the colour-choice steps go through here.
        moveMask(scaleFactor, x, y, runnable);
    }

    public final void runDelayedStep(float scale, Actor actor, Runnable runnable) {
        // A focus on the actor's centre with a caller-chosen scale, used for the deck (1.5), the
        // catch button (1.2) and the UNO button (1.0).
        moveMask(scale, actor.getX(1), actor.getY(1), runnable);
    }

    public final void runAtActor(Actor actor, Runnable runnable) {
        focusAt(actor.getX(1), actor.getY(1), runnable);
    }

    public final void highlightAndPlay(ButtonActor card, Runnable runnable) {
        // Grays all of hands[0] even when the chosen card belongs to another hand. The chosen card
        // is then set to white and passed to hideCardWith with the runnable.
        for (ButtonActor altCard : hands[0].controller.cards) {
            altCard.setColor(Color.GRAY);
        }
        card.setColor(Color.WHITE);
        card.hideCardWith(runnable);
    }

    public final void runAfterDelay(Runnable runnable) {
        // The only delay is the mask's 0.1 s fade. clearActions drops any fade or move still
        // running, along with the callback of a moveMask sequence that has not finished. A null
        // runnable just fades the mask.
        clearHintIcons();
        maskOverlay.clearActions();
        if (runnable != null) {
            maskOverlay.addAction(Actions.sequence(Actions.fadeOut(0.1F), Actions.run(runnable)));
        } else {
            maskOverlay.addAction(Actions.sequence(Actions.fadeOut(0.1F)));
        }
    }

    public final void playCardFromHand(MatchScene scene, ButtonActor card, Runnable runnable) {
        // The card leaves the hand and the hand is laid out again before the flip. Only seat zero
        // gets its tints reset. The runnable runs after the flip, once the card is the active one
        // and the spin circle has its colour, and null is allowed.
        SoundManager.playCardPlace();
        card.slideCard(false);
        scene.controller.removeCardFromHand(card);
        scene.controller.arrangeCards();
        clearHintIcons();
        if (scene.isSeatZero()) {
            resetCardTintsShown();
        }
        card.flipIn(() -> {
            BattleScreen.instance.setActive(card);
            SpinCircle.instance.setActive(card.cardData.color);
            if (runnable != null) {
                runnable.run();
            }
        });
    }

    public final void beginTutorial() {
        // The first link in the Runnable chain.
        titleAction.run();
    }

    // Moves the spotlight mask: fades it out, places it at the target with the given scale and fades it back in.
    public final void moveMask(float scale, float x, float y, Runnable runnable) {
        // The scale changes at once, and toFront puts the mask above the actors added earlier to
        // its parent.
        maskOverlay.setScale(scale);
        maskOverlay.toFront();
        maskOverlay.clearActions();
        // The move has zero duration and happens while the mask is faded out. The callback
        // therefore runs about 0.4 s after this call, once the mask reaches 0.9 alpha.
        maskOverlay.addAction(Actions.sequence(Actions.fadeOut(0.2F), Actions.moveToAligned(x, y, 1, 0.0F), Actions.alpha(0.9F, 0.2F),
                Actions.run(runnable)));
    }

    /**
     * Deck control. It is inert until updateCallback is given a runnable, and each runnable given
     * is used for one press.
     */
    public static class BackButton extends ScaleAwareActor {
        public Runnable callback;
        public Image deckEffect;

        public BackButton() {
            // The back icon sits at the base position for the clockwise direction, and a press on
            // it goes to onClicked.
            Image back = WidgetFactory.createIcon("back_normal", TableScreen.getBasePosition(true).x, TableScreen.getBasePosition(true).y, 1, this);
            ActorUtils.setPositionX(back, 0.8F);
            ActionUtils.addFullPressAction(back, () -> onClicked());
            // Starts untouchable. updateCallback turns touch on only while a callback exists.
            setTouchEnabled(false);
            (deckEffect = ActorBuilder.imageNamed("effDeck").sizeLike(back).alignTo(back).addTo(this).unwrap())
                    .addAction(Actions.forever(Actions.sequence(Actions.fadeOut(0.5F), Actions.fadeIn(0.5F))));
            // The pulse runs from the start but stays hidden until a callback is set. It is not
            // touchable, so presses pass to the back icon.
            deckEffect.setVisible(false);
            deckEffect.setTouchable(Touchable.disabled);
            // Sets the hidden, disabled starting state. The banner check in updateCallback covers
            // the screen not yet having its banner at this point.
            updateCallback(null);
        }

        public static void setCallback(BackButton button, Runnable runnable) {
            button.updateCallback(runnable);
        }

        public static Runnable getCallback(BackButton button) {
            // Returns the wrapped callback made by updateCallback, or null when none is set.
            return button.callback;
        }

        private void onClicked() {
            // Copied to a local first because running the wrapper sets the field back to null.
            Runnable runnable = callback;
            if (runnable != null) {
                runnable.run();
            }
        }

        private void runAndReset(Runnable runnable) {
            // Hints are cleared before the step and the button is disabled after it. A callback
            // that set a new deck callback directly inside runnable.run() would have it wiped by
            // the reset that follows. The shown steps only schedule later work, so their later
            // callbacks survive.
            TutorialScreen.clearHints(TutorialScreen.instance);
            runnable.run();
            updateCallback(null);
        }

        // Shows or hides the deck highlight and the banner; a set callback runs once, then the deck is disabled again.
        public final void updateCallback(Runnable runnable) {
            // A non-null runnable also gets a hand icon placed below the pulsing deck image.
            if (runnable != null) {
                TutorialScreen.hintBelow(TutorialScreen.instance, deckEffect);
            }
            deckEffect.setVisible(runnable != null);
            setTouchEnabled(runnable != null);
            if (TutorialScreen.getBanner(TutorialScreen.instance) != null) {
                TutorialScreen.getBanner(TutorialScreen.instance).setVisible(runnable != null);
            }
            // The raw runnable is stored first and then replaced by a wrapper that resets the
            // button after one run. Null leaves the button cleared.
            callback = runnable;
            if (runnable != null) {
                callback = () -> runAndReset(runnable);
            }
        }

        public final void setTouchEnabled(boolean enabled) {
            // Touchable.disabled stops the group and its children from receiving touch, so the
            // back icon cannot be pressed while no step waits on it.
            setTouchable(enabled ? Touchable.enabled : Touchable.disabled);
        }
    }

}
