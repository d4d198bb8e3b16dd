/*
 * Main menu dialog: the constructor lays out the logo, the settings, spin and free-coin buttons,
 * the mode buttons and a top player bar, and publishes itself in the static instance so the static
 * setters can later update the name, coin and diamond labels. Button handlers route into
 * startGame, onOnlineClicked or TypeGameScreen, which set GameState.networkMode and currentMode
 * before opening the next screen. Looping card fans beside the play button draw names from a
 * shared pool. Timed actions make the free-coin and spin buttons pulse according to h_2.b.b() and
 * LuckySpinScreen.hasSpinsLeft. show3 clears the UI layer and builds a fresh menu.
 */
package app.screens.extra;

import com.badlogic.gdx.utils.Array;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import i.e.h_2;

import app.config.GameConfig;
import app.game.ButtonFactory;
import app.game.PlayerProfile;
import app.game.Textures;
import app.game.popup.Board;
import app.game.popup.FailPopup;
import app.game.popup.GameState;
import app.game.popup.OnlinePopup;
import app.game.core.save.SaveData;
import app.gift.GiftAnimations;
import app.pick.Bootstrap;
import app.strings.Messages;
import app.ui.ActorBuilder;
import app.ui.ScaleAwareActor;
import app.ui.spin.ButtonActor;
import app.ui.spin.TableScreen;
import app.util.ActionUtils;
import app.util.ActorUtils;
import app.util.AnimatedActor;
import app.util.BaseDialog;
import app.util.DelayedActions;
import app.util.Platform;
import app.util.SafeRunner;
import app.util.StageManager;
import app.util.TextAnimations;
import app.util.WidgetFactory;
import game.tutorial.BuyCoinsDialogs;
import game.tutorial.RewardDialogs;
import game.tutorial.SettingsScreen;
import game.tutorial.TutorialScreen;
import game.typeselect.TypeGameScreen;

public class MenuScreen extends BaseDialog {
    /**
     * Set in the constructor before any widget is built, so setNameText called from addBottomBar
     * and the static setters below find it; it points at the most recently built menu.
     */
    public static MenuScreen instance;
    public static float CELL_SIZE = 80.0f;  // 目标尺寸
    public static float CELL_STEP = 22.0f; // 每张相隔距离
    public static float ICON_SCALE = 0.53f;
    /**
     * Fan geometry: card i rotates to CELL_START - i * CELL_STEP, so with CELL_START = 80 - 20 =
     * 60 the four cards settle at 60, 38, 16 and -6 degrees.
     */
    public static float CELL_START = CELL_SIZE - 20;  // 起点位置
    /**
     * Card image size is ButtonActor's backFrameId and backFrameIndex scaled by ICON_SCALE and
     * truncated to int.
     */
    public static int IMAGE_WIDTH = (int) (ButtonActor.backFrameId * ICON_SCALE);  // 卡片图宽度
    public static int IMAGE_HEIGHT = (int) (ButtonActor.backFrameIndex * ICON_SCALE); // 卡片图高度

    public Image profileButton;
    public Label nameLabel;
    public Label coinLabel;
    public Label diamondLabel;
    public Image freeCoinButton;
    public Image spinButton;
    public Image offlineButton;
    /**
     * freeCoinStatus.animating doubles as the last known free-coin state, which
     * updateFreeCoinState compares against to decide whether to call refreshFreeCoin.
     */
    public AnimatedActor freeCoinStatus;
    public AnimatedActor spinStatus;

    public MenuScreen() {
        super(Textures.bgMenu);
        instance = this;
        Image icon = WidgetFactory.createIcon("menu_logo", screenWidth / 2, BaseDialog.screenHeight / 2 + 300, 1, this.content);
        AnimatedActor sparkle = new AnimatedActor(Textures.effStar).setPositionOf(icon).play().attachTo(content);

        // Each 2-second cycle bobs the logo up 10 and back down over one second each; at the
        // 1-second mark the sparkle jumps to a random point within ±200 horizontally and -50 to
        // +150 vertically of the logo centre.
        icon.addAction(Actions.forever(Actions.parallel(Actions.delay(1, Actions.run(() -> {
            sparkle.setPosition(icon.getX(1) + ActorUtils.randomFloat(-200, 200), icon.getY(1) + ActorUtils.randomFloat(-50, 150));
        })), Actions.sequence(Actions.moveBy(0, 10, 1), Actions.moveBy(0, -10, 1)))));

        // Align 18 is top-right, so the settings button hugs the top-right corner 10 units in; its
        // centre later anchors the spin effect's x and the player bar's y.
        Actor btSetting = ActorBuilder.imageNamed("btSetting")
            .alignAtWith(BaseDialog.screenWidth - 10, BaseDialog.screenHeight - 10, 18)
            .addTo(content)
            .onClick(() -> SettingsScreen.show(SettingsScreen.ScreenMode.Menu))
            .unwrap();
        // The spin image is tinted and placed from this effect, so moving the effect moves the
        // button.
        spinStatus = new AnimatedActor(Textures.effVictory2, btSetting.getX(1) - 20, 180, 0.5f, true, false, content);
        spinButton = WidgetFactory.createTintedImage("menu_btLuckySpin", spinStatus, content);
        ActorUtils.scaleActor(spinButton, 1.15f);
        ActionUtils.addFullPressAction(spinButton, () -> LuckySpinScreen.open());
        // checkTimer runs before refreshSpinButton so hasSpinsLeft reads the updated timer state
        // when deciding whether the button pulses.
        LuckySpinScreen.checkTimer();
        refreshSpinButton();
        freeCoinStatus = new AnimatedActor(Textures.effVictory2, spinButton.getX(8) - 90, spinButton.getY(1), 0.5f, true, false, content);
        freeCoinButton = ActorBuilder.imageNamed("menu_btFreeCoin")
            .setScaleUniform(1.15f)
            .alignTo(freeCoinStatus)
            .addTo(content)
            .unwrap();
        ActionUtils.addFullPressAction(freeCoinButton, () -> {
            // The reward screen for GameConfig.instance.maxCoins opens only when h_2.b.b() is true
            // and the callback passed to h_2.b.l receives true.
            if (h_2.b.b()) {
                h_2.b.l(rewarded -> {
                    if (rewarded) {
                        GiftAnimations.GiftScreen.show(GameConfig.instance.maxCoins, true);
                    }
                });
            }
        });
        // Polls every 10 seconds, the first check running as soon as the action starts.
        freeCoinButton.addAction(Actions.forever(Actions.sequence(Actions.run(() -> {
            updateFreeCoinState();
        }), Actions.delay(10))));

        // WebGL builds get a single start button routed through startGame; other platforms get
        // separate offline and online buttons plus Top 100 and rate buttons.
        if (Platform.isWebGL()) {
            addStartButton(screenWidth / 2, BaseDialog.screenHeight / 2 - 150, 1);
        } else {
            Actor placeholder = addOfflineButton(screenWidth / 2, BaseDialog.screenHeight / 2 - 50, 1);
            // Align 2 puts the online button's top edge at the offline button's bottom edge, so it
            // sits directly below, centred on it.
            addOnlineButton(placeholder.getX(1), placeholder.getY(4), 2);

            Image top = ActorBuilder.imageNamed("menu_btTop100")
                .setScaleUniform(1.15f)
                .alignAt(freeCoinButton.getX(8) - 90, spinButton.getY(1))
                .addTo(content)
                .onClick(() -> onTop100Clicked())
                .unwrap();
            // Align 12 is bottom-left, so the rate button sits 20 units from the left edge and 130
            // up.
            ActorBuilder.imageNamed("menu_btRate")
                .alignAtWith(20, 130, 12)
                .addTo(content)
                .onClick(() -> h_2.b.n())
                .unwrap();
        }
        // —— 顶部状态栏（背景 + 头像 + 金币/钻石） ——
        Actor bottomGroup = addBottomBar(10, btSetting.getY(1), 8, () -> InfoPopup.open());

        // 金币按钮
        ScaleAwareActor coinButton = ButtonFactory.createTextButton(
            PlayerProfile.moneyCurrency.formatBalance(),
            bottomGroup.getX(16) + 30,
            bottomGroup.getY(1),
            8,
            content
        );
        // The label is child index 2 of the coin button; setCoinText writes to it, so a change in
        // ButtonFactory's child order would redirect those updates.
        coinLabel = ActorUtils.getActorAt(coinButton, 2);
        // 钻石按钮
        diamondLabel = ActorUtils.getActorAt(ButtonFactory.createIconButton(
            PlayerProfile.diamondCurrency.formatBalance(),
            coinButton.getChild(0).getX(16) + 30,
            bottomGroup.getY(1),
            8,
            content
        ), 2);
    }

    private void startGame() {
        GameState.networkMode = GameState.NetworkMode.offline;
        Runnable startMatch = () -> {
            // When canAffordTier passes, FailPopup.show6 or OnlinePopup opens depending on
            // isOffline; otherwise a reward prompt runs first and its callback calls
            // startOfflineGame on the static instance.
            if (GameState.canAffordTier()) {
                if (GameState.isOffline()) {
                    FailPopup.show6();
                } else {
                    OnlinePopup.open();
                }
            } else {
                RewardDialogs.showRewardPromptWith(() -> {
                    if (GameState.isOffline()) {
                        instance.startOfflineGame();
                    } else {
                        instance.startOfflineGame();
                    }
                });
            }
        };
        // 第一次进入游戏，开始本地游戏
        if (GameState.isOffline() && TutorialScreen.isFirstGame()) {
            // The menu hides before the tutorial starts, and the return skips the mode setup
            // below.
            hide();
            TutorialScreen.startIfFirstGame();
            return;
        }
        GameState.currentMode = GameState.Mode.normal;
        if ((!GameState.isOffline()) || !Bootstrap.showNormalChange) {
            // Offline with SaveData.normalEnabled shows the buy-coins dialog instead; if it
            // throws, startMatch runs so the press still leads somewhere.
            if (GameState.isOffline() && SaveData.normalEnabled) {
                try {
                    BuyCoinsDialogs.showBuyCoinsDialog();
                } catch (Exception e) {
                    startMatch.run();
                }
            } else {
                startMatch.run();
            }
        } else {
            // Reached only when offline with Bootstrap.showNormalChange set: normal mode is
            // disabled in the save data and the flag cleared, so this branch runs once before
            // startMatch.
            SaveData.setEnabledFor(GameState.Mode.normal, false);
            Bootstrap.clearNormalChange();
            startMatch.run();
        }
    }

    private void startOnlineGameDelayed() {
        startOnlineGame();
    }

    private void onOnlineClicked() {
        // Unless h_2.b.m() returns true, a white connect-internet message rises from screen centre
        // and nothing else happens.
        if (!h_2.b.m()) {
            TextAnimations.addRisingText(null, Messages.connectInternet.toString(), com.badlogic.gdx.graphics.Color.WHITE, 2f, screenWidth / 2, screenHeight / 2, 1, content);
            return;
        }
        // The diamond balance must be at least 20 times the first score threshold, e.g. a
        // threshold of 50 needs 1000; below that a reward offer appears whose callback starts the
        // online flow after its delay.
        if (PlayerProfile.diamondCurrency.balance < GameConfig.instance.scoreThresholds[0] * 20) {
            RewardDialogs.showRewardOfferWith(() -> {
                startOnlineGameDelayed();
            });
            return;
        }
        GameState.networkMode = GameState.NetworkMode.online;
        TypeGameScreen.open("Online");
    }

    /**
     * Runs at the end of each card animation cycle: lit cards get a fresh name from the pool,
     * shadow cards only have their rotation reset.
     */
    private void updateCell(boolean lit, Array<String> pool, Image cell) {
        if (lit) {
            assignRandomText(pool, cell);
        } else {
            cell.setRotation(CELL_SIZE);
        }
    }

    /**
     * Acts only on transitions, so the pulse is added once when h_2.b.b() turns true rather than
     * on every poll.
     */
    private void updateFreeCoinState() {
        if (h_2.b.b()) {
            if (!freeCoinStatus.animating) refreshFreeCoin(true);
        } else {
            if (freeCoinStatus.animating) refreshFreeCoin(false);
        }
    }

    private void onTop100Clicked() {
        if (h_2.b.m()) {
            Top100Popup.open();
        } else {
            TextAnimations.addRisingText(null, Messages.connectInternet.toString(), com.badlogic.gdx.graphics.Color.WHITE, 2f, screenWidth / 2, screenHeight / 2, 1, content);
        }
    }

    /**
     * These static setters do nothing until a menu has been built.
     */
    public static void setProfileAvatar(String avatarKey) {
        if (instance != null) {
            ActorUtils.addNamedActor(instance.profileButton, avatarKey, 35, 35);
        }
    }

    public static void setDiamondText(String text) {
        if (instance != null) {
            ActorBuilder.of(instance.diamondLabel).fitText(text);
        }
    }

    public static void setCoinText(String text) {
        if (instance != null) {
            ActorBuilder.of(instance.coinLabel).fitText(text);
        }
    }

    public static void setNameText(String fullName) {
        if (instance != null) {
            // Names longer than 6 characters are cut to their first 5, e.g. "Alexander" becomes
            // "Alexa"; a 6-character name stays whole.
            String name = fullName.length() > 6 ? fullName.substring(0, 5) : fullName;
            instance.nameLabel.setText(name);
        }
    }

    public static void show3() {
        // Clearing the ui layer first removes the previous menu and popups before the new menu is
        // added; modes reset to offline normal play.
        StageManager.getLayer(StageManager.Layer.ui).clear();
        GameState.networkMode = GameState.NetworkMode.offline;
        GameState.currentMode = GameState.Mode.normal;
        new MenuScreen().reportEvent("Menu");
        SafeRunner.runSafely(() -> {
            Board.instance.setVisible(false);
        });
    }

    public void startOfflineGame() {
        DelayedActions.addDelayedRunnable(content, 3, () -> FailPopup.show6());
    }

    /**
     * Online mode is set inside the delayed runnable, so networkMode changes only when the popup
     * opens.
     */
    public final void startOnlineGame() {
        DelayedActions.addDelayedRunnable(content, 3,
            () -> {
                GameState.networkMode = GameState.NetworkMode.online;
                OnlinePopup.open();
            });
    }

    @Override
    public void hide() {
        // An open mode picker closes along with the menu.
        if (TypeGameScreen.instance != null) {
            TypeGameScreen.instance.hide();
        }
        super.hide();
    }

    /**
     * Draws without repeats: the pool is refilled from TableScreen.listCardNames and shuffled only
     * when empty, and each pick is removed by equals (identity false), so every name appears once
     * per refill.
     */
    public final void assignRandomText(Array<String> pool, Image cell) {
        if (pool.size == 0) {
            pool.addAll(TableScreen.listCardNames);
            pool.shuffle();                      // 随机洗牌
        }
        String gameName = pool.random();
        pool.removeValue(gameName, false);
        ActorUtils.addNamedActor(cell, gameName, IMAGE_WIDTH, IMAGE_HEIGHT);
        ActorUtils.setScaleWithLayer(cell, CELL_SIZE, 4);
    }

    /**
     * Each shadow card is created before its lit card, offset by (-5,-5), so it is drawn beneath;
     * the four lit cards share one names pool and so draw distinct pool entries within a refill.
     */
    public final void addRandomCells(float x, float y) {
        Array<String> names = new Array<>();
        for (int i = 0; i < 4; i++) {
            addCardCell(null, x - 5, y - 5, i, false);
            addCardCell(names, x, y, i, true);
        }
    }

    /**
     * The press sets offline mode and opens TypeGameScreen with "Offline"; the card fan sits 95
     * right of the button's left edge and 40 above its centre.
     */
    public final Image addOfflineButton(float x, float y, int align) {
        Image offlineBtn = WidgetFactory.createIcon("menu_btOffline", x, y, align, this.content);
        instance.offlineButton = offlineBtn;
        ActionUtils.addFullPressAction(offlineBtn, () -> {
            GameState.networkMode = GameState.NetworkMode.offline;
            TypeGameScreen.open("Offline");
        });
        this.addRandomCells(offlineBtn.getX(8) + 95, offlineBtn.getY(1) + 40);
        WidgetFactory.createIcon("menu_robot", offlineBtn.getX(8) + 5, offlineBtn.getY(4) + 10, 12, this.content);
        return offlineBtn;
    }

    /**
     * Same layout as addOfflineButton, but the press goes through startGame and the button is not
     * stored in offlineButton.
     */
    public final Image addStartButton(float x, float y, int align) {
        Image offlineBtn = WidgetFactory.createIcon("menu_btOffline", x, y, align, this.content);
        ActionUtils.addFullPressAction(offlineBtn, () -> {
            startGame();
        });
        this.addRandomCells(offlineBtn.getX(8) + 95, offlineBtn.getY(1) + 40);
        WidgetFactory.createIcon("menu_robot", offlineBtn.getX(8) + 5, offlineBtn.getY(4) + 10, 12, this.content);
        return offlineBtn;
    }


    public final Image addOnlineButton(float x, float y, int align) {
        Image onlineBtn = WidgetFactory.createIcon("menu_btOnline", x, y, align, this.content);

        // 绑定点击事件
        ActionUtils.addFullPressAction(onlineBtn, () -> onOnlineClicked());

        // Wi-Fi 图标循环动画
        Image wifiIcon = WidgetFactory.createIcon("menu_wifi_0", onlineBtn.getX(1) - 7, onlineBtn.getY(1) + 7, 1, this.content);
        // One below the button in z-order puts the icon behind it.
        wifiIcon.setZIndex(onlineBtn.getZIndex() - 1);

        // An action whose act always returns false never finishes: every 0.7 the frame counter
        // advances and the icon cycles menu_wifi_1, 2, 0 and so on.
        wifiIcon.addAction(new com.badlogic.gdx.scenes.scene2d.Action() {
            public int frame = 0;
            public float interval = 0.7f;
            public float timeLeft = 0.7f;

            @Override
            public boolean act(float dt) {
                timeLeft -= dt;
                if (timeLeft <= 0f) {
                    timeLeft = interval;
                    frame++;
                    ActorUtils.addSoundActor(wifiIcon, "menu_wifi_" + (frame % 3));
                }
                return false;
            }
        });

        return onlineBtn;
    }

    public final void setButtonEnabled(Actor button, AnimatedActor status, boolean active, String tag) {
        button.setRotation(0);
        status.animating = active;
        if (active) {
            button.addAction(Actions.forever(Actions.sequence(Actions.scaleBy(0.1f, 0.1f, 0.5f), Actions.scaleBy(-0.1f, -0.1f, 0.5f))));
        }
    }

    public void refreshFreeCoin(boolean active) {
        setButtonEnabled(freeCoinButton, freeCoinStatus, active, "free");
    }

    public void refreshSpinButton() {
        // Clearing actions first keeps repeated calls from stacking a second pulse onto an earlier
        // one.
        spinButton.clearActions();
        setButtonEnabled(spinButton, spinStatus, LuckySpinScreen.hasSpinsLeft(), "spin");
    }

    // 顶部玩家栏：底板、头像与名字
    public final Actor addBottomBar(float x, float y, int align, Runnable onClick) {
        // Built left to right: the red sheet, a 45x45 avatar box 8 units inside its left edge, the
        // avatar at 90% of the box, and a name label filling the sheet width minus the box and 20.
        Actor sheet = WidgetFactory.createSpriteImage(
            Textures.btRed,
            x, y,
            align, 1.11f, 1.11f,
            content);

        Actor avatarBox = WidgetFactory.createRegionImage(Textures.boxAvatar,
            sheet.getX(8) + 8,
            1.0f + sheet.getY(1),
            8,
            45, 45, content);

        profileButton = ActorBuilder.imageNamed(PlayerProfile.getAvatar())
            .sizeScaled(avatarBox, 0.9f)
            .alignTo(avatarBox).addTo(content).unwrap();

        nameLabel = WidgetFactory.createSizedButton("",
            com.badlogic.gdx.graphics.Color.WHITE,
            1f,
            avatarBox.getX(16),
            avatarBox.getY(1),
            8,
            sheet.getWidth() - avatarBox.getWidth() - 20,
            sheet.getHeight(),
            content);

        // Runs after nameLabel is assigned; it reaches the label through the static instance,
        // which the constructor set before calling this.
        setNameText(PlayerProfile.getName());
        // 头像与头像框不拦截事件，点击会穿透到底板
        profileButton.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
        avatarBox.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);

        // 点击底板时执行回调
        ActionUtils.onClickThen(sheet, onClick);
        return sheet;
    }

    /**
     * Shadow cards never touch the pool, so they may pass null; lit cards start transparent with a
     * random name, shadow cards are black at 30% alpha.
     */
    public final Image addCardCell(Array<String> pool, float x, float y, int throwIndex, boolean light) {
        Image card = WidgetFactory.createRegionImage(
            "back_normal",
            x, y,
            1,
            IMAGE_WIDTH, IMAGE_HEIGHT,
            this.content
        );
        if (light) {
            card.getColor().a = 0;
            assignRandomText(pool, card);
        } else {
            card.setColor(0, 0, 0, 0.3f);
            ActorUtils.setScaleWithLayer(card, CELL_SIZE, 4);
        }

        // Each 3.5-second loop: 1.3 s fading or tinting in while rotating to this index's fan
        // angle, a 1.5 s pause, a 0.5 s fade-out, then after 0.2 s updateCell swaps the name or
        // resets rotation so the card swings out again.
        card.addAction(Actions.forever(Actions.sequence(
            Actions.parallel(light ? Actions.fadeIn(0.5f) : Actions.color(card.getColor(), 0.5f), Actions.rotateTo(CELL_START - throwIndex * CELL_STEP, 1.3f, com.badlogic.gdx.math.Interpolation.smooth)),
            Actions.delay(1.5f, Actions.fadeOut(0.5f)),
            Actions.delay(0.2f, Actions.run(() -> updateCell(light, pool, card))))));
        return card;
    }
}
