/*
 * Runs a seat board of four tiles in which tile 0 shows the player's profile and the others fill
 * with names drawn from shared pools. Non-player tiles first show a spinning icon, then appear and
 * toggle a ready flag at random through per-tile scene2d actions that poll the board. When every
 * counted tile is ready, the selected tile's action types a start title. Two seconds later
 * resetBoard passes each other tile's name and value to the matching card slot and starts play.
 * Board and Tile share static state (instance, tileCount, reserveCount, name pools), so a Board
 * must exist, and restartGame or showPrimary must set the counts, before tiles are shown.
 */
package app.game.popup;

import com.badlogic.gdx.utils.Array;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.ui.ActorBuilder;
import app.ui.ScaleAwareActor;
import app.util.ActorUtils;
import app.util.DelayedActions;
import app.util.StageManager;
import app.util.TextAnimations;
import app.util.WidgetFactory;
import app.game.BadgeActor;
import app.game.BotNames;
import app.game.PlayerProfile;
import app.game.Textures;
import game.match.BattleScreen;
import app.game.match.MatchScene;
import app.game.match.ResultPanel;
import app.config.GameConfig;
import app.game.core.save.SaveData;
import app.strings.Messages;
import app.ui.spin.TableScreen;

/**
 * Owns the four tiles, the crown that marks the selected tile, the title label and two buttons;
 * all tiles and their effect icons are its children, so its visibility gates every tile timer.
 */
public class Board extends ScaleAwareActor {

    /**
     * Seats in use, taken from SaveData.level in restartGame; every per-seat loop stops here, so
     * it must stay at or below tiles.length (4).
     */
    public static int tileCount;
    /**
     * Trailing seats that start as spinners; showPrimary reveals seats 0 to tileCount -
     * reserveCount - 1 and spins the rest, so with 4 and 3 only the player's tile shows.
     */
    public static int reserveCount;
    /**
     * Set to true once resetBoard hands the seats over to play, and back to false whenever the
     * board is reopened.
     */
    public static boolean revealing;
    /**
     * Most recently constructed Board; Tile actions and name picks reach the board only through
     * this.
     */
    public static Board instance;
    public Tile[] tiles = new Tile[4];
    /**
     * Index of the crowned tile; it decides which tile gets the long single timer, which seat
     * receives the online selected name, and whether isAllSolvedCheck skips tile 0.
     */
    public int selected = 1;
    public Label titleLabel = WidgetFactory.createSizedButton(
            "", com.badlogic.gdx.graphics.Color.WHITE, 2.0f,
            StageManager.viewWidth / 2, StageManager.viewHeight / 2, 1,
            StageManager.viewWidth, 300.0f, this);
    public ScaleAwareActor hintButton;
    public ScaleAwareActor retryButton;
    public Image crownIcon;
    /**
     * Name pools are static, so they carry over between rounds; each pick removes its entry, so
     * picks do not repeat until fillNames rebuilds the pool.
     */
    public static Array<String> usedNames = new Array<>();
    public static Array<String> pendingNames = new Array<>();

    /**
     * Registers itself as instance before building tiles, because tile code reads Board.instance;
     * tile i binds to BattleScreen.instance.cardSlots[i], so at least four slots must already
     * exist.
     */
    public Board(ScaleAwareActor layer) {
        Board.instance = this;
        layer.addActor(this);
        for (int i = 0; i < tiles.length; i++) {
            tiles[i] = new Tile(BattleScreen.instance.cardSlots[i].view, i, this);
        }
        hintButton = WidgetFactory.createTimedPanel(Messages.begin.toString(),
                Textures.btGreen,
                StageManager.viewWidth / 2,
                (StageManager.viewHeight / 2) - 50, 1,
                2.0f, 1.3f, this, () -> {
                    onStartClicked();
                });
        retryButton = WidgetFactory.createActionPanel(Messages.ready.toString(),
                Textures.btGreen,
                hintButton, 2.0f, 1.3f, this, () -> {
                    onRetryClicked();
                });
        // Both buttons stay hidden until selectTile decides which one the player sees.
        hintButton.setVisible(false);
        retryButton.setVisible(false);
        crownIcon = ActorBuilder.imageNamed("iconCrown")
                .addTo(this)
                .unwrap();
        crownIcon.setVisible(false);
    }
    /**
     * Toggles the player's own ready flag; the button then reads notReady while the flag is set
     * and ready otherwise, the same rule selectTile uses.
     */
    private void onRetryClicked() {
        Tile.setFlippedOf(tiles[0], !Tile.isFlipped(tiles[0]));
        ActorUtils.getSecondActor(retryButton).setText((Tile.isFlipped(tiles[0]) ? Messages.notReady : Messages.ready).toString());
    }
    /**
     * Static pass-throughs let the anonymous actions in Tile reach board state through an explicit
     * Board reference.
     */
    public static int getSelected(Board instance) {
        return instance.selected;
    }
    public static String pickName(Board instance, boolean isSelected) {
        return instance.pickNameFor(isSelected);
    }
    public static String pickGeneratedName(Board instance) {
        return instance.pickPendingName();
    }
    public static boolean isAllSolved(Board instance) {
        return instance.isAllSolvedCheck();
    }
    public static void showTitleOf(Board instance) {
        instance.showTitle();
    }
    public static boolean noneFlipped(Board instance) {
        return instance.allTilesHidden();
    }
    public static ScaleAwareActor getRetryButton(Board instance) {
        return instance.retryButton;
    }
    public static boolean hasUnrevealedSpare(Board instance) {
        return instance.hasExtraSpare();
    }
    public static ScaleAwareActor getHintButton(Board instance) {
        return instance.hintButton;
    }
    /**
     * Ends the board: hides every seat, stops tile timers, hands names to the match, then hides
     * itself so its actions and children stop running.
     */
    private void resetBoard() {
        titleLabel.setText("");
        crownIcon.setVisible(false);
        for (int i = 0; i < tileCount; i++) {
            tiles[i].setVisible(false);
        }
        for (int i = 0; i < tiles.length; i++) {
            // Tile 0 has no effect icon; clearEffect absorbs the resulting exception, so this loop
            // can cover all four tiles.
            Tile.clearEffectOf(tiles[i]);
        }
        revealing = true;
        for (int i = 0; i < tileCount; i++) {
            Tile.disposeEffectOf(tiles[i]);
            // Tile 0 is skipped because its card slot belongs to the player and gets no picked
            // name; each other seat below tileCount commits its current displayName and
            // displayValue.
            if (i != 0) {
                BattleScreen.instance.cardSlots[i].view.rewards.commitPick(tiles[i].displayName, tiles[i].displayValue);
            }
        }
        setVisible(false);
        BattleScreen.instance.beginPlay();
        clearActions();
    }
    private void onStartClicked() {
        // Removes the endless watcher that selectTile(0) put on tile 0; left in place, it would
        // show the start button again on the next frame.
        tiles[0].clearActions();
        showTitle();
        hintButton.setVisible(false);
    }
    /**
     * When the flag is set, the online popup's selected name is returned and removed from
     * usedNames so no bot seat can draw it as well; otherwise a random bot name is taken from
     * usedNames.
     */
    public final String pickNameFor(boolean playerSlot) {
        if (playerSlot) usedNames.removeValue(OnlinePopup.instance.selectedName, false);
        return playerSlot ? OnlinePopup.instance.selectedName :
                pickRandomName(usedNames, BotNames.pickBotNames(), false);
    }
    /**
     * Moves the crown to tile newSelection and resets the buttons; choosing 0 also installs a
     * per-frame watcher that swaps the ready button for the start button once hasExtraSpare
     * reports ready opponents.
     */
    public void selectTile(int newSelection) {
        crownIcon.setVisible(true);
        selected = newSelection;
        // Align value 1 is center, so the crown sits 40 units left of the tile's grid, vertically
        // centered on it.
        crownIcon.setPosition(Tile.getTileData(tiles[newSelection]).grid.getX() - 40.0f,
                Tile.getTileData(tiles[newSelection]).grid.getY(1), 1);
        hintButton.setVisible(false);
        // The start button was hidden on the line above, so the ready button always ends up
        // visible here.
        retryButton.setVisible(!hintButton.isVisible());
        if (retryButton.isVisible()) {
            ActorUtils.getSecondActor(retryButton).setText((Tile.isFlipped(tiles[0]) ? Messages.notReady : Messages.ready).toString());
        }
        if (selected == 0) {
            Tile.getReadyIcon(tiles[0]).setVisible(false);
            // the start button is only shown while the other players are ready
            tiles[0].addAction(new com.badlogic.gdx.scenes.scene2d.Action() {
                // Returning false keeps this action alive every frame until tile 0's actions are
                // cleared by onStartClicked, the show methods, restartGame or disposeEffect.
                @Override
                public boolean act(float delta) {
                    getRetryButton(Board.this).setVisible(false);
                    if (hasUnrevealedSpare(Board.this)) {
                        if (!getHintButton(Board.this).isVisible()) {
                            getHintButton(Board.this).setVisible(true);
                        }
                    } else {
                        if (getHintButton(Board.this).isVisible()) {
                            getHintButton(Board.this).setVisible(false);
                        }
                    }
                    return false;
                }
            });
        }
    }
    /**
     * Starts a fresh round sized by SaveData.level, with only the player visible and every other
     * seat spinning before it appears.
     */
    public void restartGame() {
        titleLabel.setText("");
        TableScreen.instance.setVisible(false);
        BattleScreen.instance.resetState();
        for (MatchScene t : BattleScreen.instance.cardSlots) {
            t.setVisible(false);
        }
        for (int i = 0; i < tiles.length; i++) {
            // Tile 0 has no effect icon, so this block throws for it and the catch lets the loop
            // go on.
            try {
                Tile.getEffectIcon(tiles[i]).setVisible(false);
                Tile.getEffectIcon(tiles[i]).clearActions();
            } catch (Exception ignored) {
            }
            tiles[i].setVisible(false);
            tiles[i].clearActions();
        }
        revealing = false;
        setVisible(true);
        // every tile except the player's starts in reserve
        reserveCount = (tileCount = SaveData.level) - 1;
        // Crowning the player also installs the start-button watcher on tile 0.
        selectTile(0);
        Tile.refreshFaceOf(tiles[0]);
        // With SaveData.level 3, tileCount becomes 3 and reserveCount 2, so tiles 1 and 2 spin for
        // 2 to 7 seconds before each picks names and appears.
        for (int i = 1; i < tileCount; i++) {
            Tile.startBombBlinkOf(tiles[i]);
        }
        titleLabel.setText("");
    }
    /**
     * Reopens the board with tile 1 crowned, refills the name pools if they are low, and reveals
     * the first tileCount - reserveCount seats while the rest spin.
     */
    public void showPrimary() {
        clearActions();
        titleLabel.clearActions();
        titleLabel.setText("");
        for (int i = 0; i < tiles.length; i++) {
            try {
                Tile.getEffectIcon(tiles[i]).setVisible(false);
                Tile.getEffectIcon(tiles[i]).clearActions();
            } catch (Exception ignored) {
            }
            tiles[i].setVisible(false);
            tiles[i].clearActions();
        }
        // The player's ready flag is cleared first so isAllSolvedCheck cannot pass on a flag left
        // over from the last round.
        Tile.setFlippedOf(tiles[0], false);
        revealing = false;
        setVisible(true);
        selectTile(1);
        // Avatar ids exclude the player's own avatar, so no bot seat can show it; both pools keep
        // their contents while they still hold maxPlayers or more entries.
        fillNames(pendingNames, BotNames.avatarIds, true);
        fillNames(usedNames, BotNames.pickBotNames(), false);
        for (int j = 0; j < tiles.length; j++) {
            tiles[j].setVisible(false);
        }
        // Tile 0 only refreshes its profile face; the other seats start the reveal action, which
        // picks new names because the tiles were just hidden.
        for (int j = 0; j < tileCount - reserveCount; j++) {
            if (j != 0) {
                Tile.startRevealAnimationOf(tiles[j]);
            }else{
                Tile.refreshFaceOf(tiles[j]);
            }
            try {
                Tile.getEffectIcon(tiles[j]).setVisible(false);
            } catch (Exception ignored) {
            }
        }
        for (int j = tileCount - reserveCount; j < tileCount; j++) {
            Tile.startBombBlinkOf(tiles[j]);
        }
    }
    /**
     * Reopens the board for the same seats and names: the selection is kept, no seat is held back,
     * and tiles reuse their existing names instead of drawing new ones.
     */
    public void showSecondary() {
        clearActions();
        titleLabel.clearActions();
        titleLabel.setText("");
        for (Tile t : tiles) { t.clearActions(); Tile.clearEffectOf(t); }
        Tile.setFlippedOf(tiles[0], false);
        revealing = false;
        setVisible(true);
        selectTile(selected);
        // With reserveCount at 0, every seat below tileCount is revealed and the loop at the end
        // runs no iterations.
        reserveCount = 0;
        for (int i = 0; i < tiles.length; i++) {
            tiles[i].setVisible(false);
        }
        for (int i = 0; i < tileCount - reserveCount; i++) {
            if (i != 0) {
                // reveal keeps this tile's existing name, unlike startRevealAnimation, which may
                // draw a new one.
                Tile.revealOf(tiles[i]);
            }else{
                Tile.resetTileOf(tiles[i]);
            }
        }
        for (int i = tileCount - reserveCount; i < tileCount; i++) {
            Tile.startBombBlinkOf(tiles[i]);
        }
    }
    /**
     * Types the start message into the title and schedules resetBoard two seconds later; callers
     * are the start button and the selected tile's action once all seats are ready.
     */
    public final void showTitle() {
        retryButton.setVisible(false);
        titleLabel.setVisible(true);
        titleLabel.setText(" ");
        titleLabel.clearActions();
        // Adding the label again re-parents it onto this board, so it draws and acts with it.
        addActor(titleLabel);
        TextAnimations.typeTextWithCursor(titleLabel, Messages.startGame.toString(), false, 1.0f);
        DelayedActions.addDelayedRunnable(this, 2.0f, () -> {
            resetBoard();
        });
    }

    @Override
    public void act(float dt) {
        if (isVisible()) {
            super.act(dt);
        }
    }
    /**
     * Rebuilds target from src only when it holds fewer than GameConfig.maxPlayers entries; a
     * larger pool is left as is, so drawn entries stay removed until it drops below that size.
     */
    public final void fillNames(Array<String> target, String[] src, boolean excludeAvatar) {
        if (target.size < GameConfig.maxPlayers) {
            target.clear();
            target.addAll(src);
            if (excludeAvatar) {
                target.removeValue(PlayerProfile.getAvatar(), false);
            }
        }
    }
    public final String pickPendingName() {
        return pickRandomName(pendingNames, BotNames.avatarIds, true);
    }
    /**
     * Refills the pool if it is low, then draws one entry at random and removes it; libGDX
     * Array.random returns null when the pool is empty.
     */
    public final String pickRandomName(Array<String> pool, String[] source, boolean excludeAvatar) {
        fillNames(pool, source, excludeAvatar);
        String name = pool.random();
        pool.removeValue(name, false);
        return name;
    }
    /**
     * Requires every seat below tileCount to be ready, skipping tile 0 while the player holds the
     * crown; with selected 1 and tileCount 3, tiles 0, 1 and 2 are all checked.
     */
    public final boolean isAllSolvedCheck() {
        for (int i = (selected == 0) ? 1 : 0; i < tileCount; i++) {
            if (!Tile.isFlipped(tiles[i])) return false;
        }
        // On success this also writes tileCount into SaveData.level, which happens on every
        // passing call, including those made each frame by tile actions.
        SaveData.level = tileCount;
        return true;
    }
    /**
     * Used by the start-button watcher: it fails as soon as any opponent seat is not ready, and
     * otherwise counts the player plus each opponent whose spinner is hidden.
     */
    public final boolean hasExtraSpare() {
        int equipped = 1;
        for (int i = 1; i < tileCount; i++) {
            if (!Tile.isFlipped(tiles[i])) return false;
            if (!Tile.isFlipped(tiles[i]) && !Tile.getEffectIcon(tiles[i]).isVisible()) return false;
            if(!Tile.getEffectIcon(tiles[i]).isVisible())equipped++;
        }
        // Writes the count into SaveData.level; with tileCount 3 and tiles 1 and 2 ready with
        // spinners hidden, equipped is 3, the level becomes 3 and the method returns true.
        SaveData.level = equipped;
        return equipped != 1;
    }
    /**
     * Despite the wrapper name noneFlipped, this tests spinners: it is true when no opponent seat
     * below tileCount has its effect icon visible.
     */
    public final boolean allTilesHidden() {
        for (int i = 1; i < tileCount; i++) {
            if (Tile.getEffectIcon(tiles[i]).isVisible()) return false;
        }
        return true;
    }

    /**
     * One seat on the board, drawn over a match card's result panel; its flipped flag is the ready
     * state that the board polls.
     */
    public static class Tile extends ScaleAwareActor {
        public ResultPanel tileData;
        public Label nameLabel;
        /**
         * Ready flag; change it through setFlipped so the ready icon follows it, except where an
         * action sets it directly.
         */
        public boolean flipped;
        public int seen;
        public int index;
        /**
         * displayName and displayValue are what resetBoard commits to the card slot; for tile 0
         * they are the player's name and avatar.
         */
        public String displayName;
        public String displayValue;
        public Image readyIcon;
        public BadgeActor view;
        public Image effectIcon;
        /**
         * Copies its placement from the result panel so the name label and badge overlay the
         * card's own label and grid.
         */
        public Tile(ResultPanel data, int index, ScaleAwareActor layer) {
            tileData = data;
            layer.addActor(this);
            this.index = index;
            view = new BadgeActor(data.grid, this, data.scale);
            nameLabel = WidgetFactory.createScaledButton("Name", 2,
                    com.badlogic.gdx.graphics.Color.WHITE, data.scale + 0.3f, data.nameLabel.getX(1), data.nameLabel.getY(1), 1,
                    data.nameLabel.getWidth(), data.nameLabel.getHeight(), this);
            nameLabel.setPosition(data.nameLabel.getX(1), data.nameLabel.getY(1), 1);
            readyIcon = WidgetFactory.createTintedImage("iconReady", view, this);
            ActorUtils.setPositionX(readyIcon, 0.7f);
            readyIcon.setVisible(false);
            setVisible(false);
            // Only opponent seats get an effect icon; it is parented to the layer rather than the
            // tile, so it stays visible while startBombBlink hides the tile.
            if (index != 0) {
                effectIcon = WidgetFactory.createTintedImage(Textures.loadingCircle,
                        view, layer);
                // Centered origin makes the spinner rotate in place.
                effectIcon.setOrigin(1);
                effectIcon.setVisible(false);
            }
        }
        public final void disposeEffect() {
            clearActions();
            if (index != 0) {
                effectIcon.clearActions();
            }
        }
        /**
         * Shows the seat and attaches its lifetime action; a hidden tile first draws fresh names
         * through refreshFace.
         */
        public final void startRevealAnimation() {
            if (!isVisible()) {
                refreshFace();
            }
            // The crowned seat is marked ready at once and waits 15 to 30 seconds; if the round
            // has not completed by then, it drops out, hands the crown to the player and respins.
            if (index == Board.getSelected(instance)) {
                flipped = true;
                addAction(new com.badlogic.gdx.scenes.scene2d.Action() {
                    public float timer = ActorUtils.randomFloat(15.0f, 30.0f);
                    public float pulse = 1.0f;
                    public float fade = 1.0f;
                    @Override
                    public boolean act(float delta) {
                        // Once all seats are ready, this seat waits one more second of fade and
                        // then starts the title, ending its own action.
                        if (Board.isAllSolved(instance)) {
                            if (fade <= 0.0f) {
                                Board.showTitleOf(instance);
                                return true;
                            }
                            fade -= delta;
                            return false;
                        }
                        if (timer <= 0.0f) {
                            Tile.setFlippedOf(Tile.this, false);
                            instance.selectTile(0);
                            Tile.startBombBlinkOf(Tile.this);
                            return true;
                        } else {
                            timer -= delta;
                        }
                        return false;
                    }
                });
            } else {
                // Other seats cycle on their own: wait pulse seconds, turn ready, stay ready for
                // fade seconds, turn unready, and repeat until timer runs out and the seat
                // respins.
                addAction(new com.badlogic.gdx.scenes.scene2d.Action() {
                    public float timer = ActorUtils.randomFloat(5.0f, 20.0f);
                    public float pulse = pulseDelay();
                    public float fade = fadeDelay();
                    public float blink = blinkDelay();
                    public float flash = flashDelay();
                    @Override
                    public boolean act(float delta) {
                        // While all seats are ready, each seat drops its flag after 10 to 15
                        // seconds, so the round can fall back out of completion if the title is
                        // not started in time.
                        if (Board.isAllSolved(instance)) {
                            if (blink <= 0.0f) {
                                Tile.setFlippedOf(Tile.this, false);
                                blink = blinkDelay();
                                pulse = pulseDelay();
                                fade = fadeDelay();
                                return false;
                            } else {
                                blink -= delta;
                            }
                            return false;
                        }
                        // When no spinner is visible anywhere, a seat turns ready every 5 to 10
                        // seconds regardless of its pulse cycle.
                        if (Board.noneFlipped(instance)) {
                            if (flash <= 0.0f) {
                                Tile.setFlippedOf(Tile.this, true);
                                flash = flashDelay();
                                return false;
                            } else {
                                flash -= delta;
                            }
                        }
                        if (timer <= 0.0f) {
                            Tile.startBombBlinkOf(Tile.this );
                            return true;
                        } else {
                            // While pulse has expired, the method returns early, so timer is not
                            // decremented and time spent ready does not count toward the seat
                            // leaving.
                            if (pulse <= 0.0f) {
                                if (!Tile.isFlipped(Tile.this )) {
                                    Tile.setFlippedOf(Tile.this , true);
                                } else {
                                    if (fade <= 0.0f) {
                                        Tile.setFlippedOf(Tile.this , false);
                                        pulse = pulseDelay();
                                        fade = fadeDelay();
                                        return false;
                                    }
                                }
                                fade -= delta;
                                return false;
                            }

                            pulse -= delta;
                            timer -= delta;
                        }
                        return false;
                    }
                    public float blinkDelay() {
                        return ActorUtils.randomFloat(10.0f, 15.0f);
                    }
                    public float pulseDelay() {
                        return ActorUtils.randomFloat(1.0f, 7.0f);
                    }
                    public float fadeDelay() {
                        return ActorUtils.randomFloat(7.0f, 10.0f);
                    }
                    public float flashDelay() {
                        return ActorUtils.randomFloat(5.0f, 10.0f);
                    }
                });
            }
        }
        /**
         * Same lifecycle as startRevealAnimation, but resetTile keeps the current names, and the
         * unselected cycle waits 2 to 10 seconds before turning ready and stays ready for 5 to 10.
         */
        public final void reveal() {
            resetTile();
            if (index == Board.getSelected(instance)) {
                flipped = true;
                addAction(new com.badlogic.gdx.scenes.scene2d.Action() {
                    public float timer = ActorUtils.randomFloat(15.0f, 30.0f);
                    public float pulse = 1.0f;
                    public float fade = 1.0f;
                    @Override
                    public boolean act(float delta) {
                        if (Board.isAllSolved(instance)) {
                            if (fade <= 0.0f) {
                                Board.showTitleOf(instance);
                                return true;
                            }
                            fade -= delta;
                            return false;
                        }
                        if (timer <= 0.0f) {
                            Tile.setFlippedOf(Tile.this, false);
                            instance.selectTile(0);
                            Tile.startBombBlinkOf(Tile.this);
                            return true;
                        } else {
                            timer -= delta;
                        }
                        return false;
                    }
                });
            } else {
                addAction(new com.badlogic.gdx.scenes.scene2d.Action() {
                    public float timer = ActorUtils.randomFloat(5.0f, 20.0f);
                    public float pulse = pulseDelay();
                    public float fade = fadeDelay();
                    public float blink = blinkDelay();
                    public float flash = flashDelay();
                    @Override
                    public boolean act(float delta) {
                        if (Board.isAllSolved(instance )) {
                            if (blink <= 0.0f) {
                                Tile.setFlippedOf(Tile.this , false);
                                blink = blinkDelay();
                                pulse = pulseDelay();
                                fade = fadeDelay();
                                return false;
                            } else {
                                blink -= delta;
                            }
                            return false;
                        }
                        if (Board.noneFlipped(instance)) {
                            if (flash <= 0.0f) {
                                Tile.setFlippedOf(Tile.this, true);
                                flash = flashDelay();
                                return false;
                            } else {
                                flash -= delta;
                            }
                        }
                        if (timer <= 0.0f) {
                            Tile.startBombBlinkOf(Tile.this);
                            return true;
                        } else {
                            if (pulse <= 0.0f) {
                                if (!Tile.isFlipped(Tile.this)) {
                                    Tile.setFlippedOf(Tile.this, true);
                                } else {
                                    if (fade <= 0.0f) {
                                        Tile.setFlippedOf(Tile.this, false);
                                        pulse = pulseDelay();
                                        fade = fadeDelay();
                                        return false;
                                    }
                                }
                                fade -= delta;
                                return false;
                            }
                            pulse -= delta;
                            timer -= delta;
                        }
                        return false;
                    }
                    public float blinkDelay() {
                        return ActorUtils.randomFloat(10.0f, 15.0f);
                    }
                    public float pulseDelay() {
                        return ActorUtils.randomFloat(2.0f, 10.0f);
                    }
                    public float fadeDelay() {
                        return ActorUtils.randomFloat(5.0f, 10.0f);
                    }
                    public float flashDelay() {
                        return ActorUtils.randomFloat(5.0f, 10.0f);
                    }
                });
            }
        }
        /**
         * Hides the seat and spins its effect icon for 2 to 7 seconds before revealing it again;
         * it requires an effect icon, so it is only used on seats other than 0.
         */
        public final void startBombBlink() {
            setFlipped(false);
            clearActions();
            setVisible(false);
            effectIcon.setVisible(true);
            // The spin turns 10 degrees every 0.1 seconds (100 degrees per second) and never ends
            // by itself, so the timer action below must clear the icon's actions to stop it.
            effectIcon.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel(com.badlogic.gdx.scenes.scene2d.actions.Actions.forever(com.badlogic.gdx.scenes.scene2d.actions.Actions.rotateBy(10f, 0.1f)), new com.badlogic.gdx.scenes.scene2d.Action() {
                public float timer = ActorUtils.randomFloat(2.0f, 7.0f);
                @Override
                public boolean act(float delta) {
                    if (timer <= 0.0f) {
                        // The reveal runs while the tile is still hidden, so refreshFace draws a
                        // new name for the returning seat.
                        Tile.startRevealAnimationOf(Tile.this);
                        Tile.getEffectIcon(Tile.this).setVisible(false);
                        Tile.getEffectIcon(Tile.this).clearActions();
                        return true;
                    } else {
                        timer -= delta;
                    }
                    return false;
                }
            }));
        }
        /**
         * Drops the ready flag and hides the tile and its spinner; tile 0 has no spinner, and the
         * catch absorbs that case.
         */
        public final void clearEffect() {
            setFlipped(false);
            setVisible(false);
            try {
                effectIcon.setVisible(false);
            } catch (Exception ignored) {

            }
        }
        /**
         * Keeps the ready icon in step with the flag.
         */
        public final void setFlipped(boolean state) {
            flipped = state;
            readyIcon.setVisible(state);
        }
        /**
         * Fills the face: tile 0 shows the player's profile and becomes unready; other seats draw
         * a name (the crowned one gets the online selected name) and an avatar id from
         * pendingNames.
         */
        public final void refreshFace() {
            if (index == 0) {
                flipped = false;
            }
            setVisible(true);
            if (index == 0) {
                displayName = PlayerProfile.getName();
                displayValue = PlayerProfile.getAvatar();
            } else {
                displayName = Board.pickName(instance, index == Board.getSelected(instance));
                displayValue = Board.pickGeneratedName(instance);
            }
            ActorBuilder.of(nameLabel).fitText(displayName);
            view.setLabelText(displayValue);
        }

        /**
         * Like refreshFace but draws nothing new: other seats redisplay the name and value they
         * already hold.
         */
        public final void resetTile() {
            if (index == 0) {
                flipped = false;
            }
            setVisible(true);
            if (index == 0) {
                displayName = PlayerProfile.getName();
                displayValue = PlayerProfile.getAvatar();
            }
            ActorBuilder.of(nameLabel).fitText(displayName);
            view.setLabelText(displayValue);
        }

        /**
         * Static accessors let Board and the anonymous actions reach tile state through an
         * explicit tile reference.
         */
        public static boolean isFlipped(Tile tile) {
            return tile.flipped;
        }

        public static ResultPanel getTileData(Tile tile) {
            return tile.tileData;
        }

        public static Image getEffectIcon(Tile tile) {
            return tile.effectIcon;
        }

        public static Image getReadyIcon(Tile tile) {
            return tile.readyIcon;
        }

        public static void disposeEffectOf(Tile tile) {
            tile.disposeEffect();
        }

        public static void startBombBlinkOf(Tile tile) {
            tile.startBombBlink();
        }

        public static void clearEffectOf(Tile tile) {
            tile.clearEffect();
        }

        public static void startRevealAnimationOf(Tile tile) {
            tile.startRevealAnimation();
        }

        public static void refreshFaceOf(Tile tile) {
            tile.refreshFace();
        }

        public static void revealOf(Tile tile) {
            tile.reveal();
        }

        public static void setFlippedOf(Tile tile, boolean state) {
            tile.setFlipped(state);
        }

        public static void resetTileOf(Tile tile) {
            tile.resetTile();
        }

    }
}
