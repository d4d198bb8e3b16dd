/*
 * Saves and restores an in-progress match per game mode in `Prefs`, so it can be resumed after an
 * interruption. One `ResumeStore` exists for each of normal, spin and flip. Each store loads its
 * JSON snapshot when built and falls back to an empty snapshot when the mode's save is not enabled
 * or loading fails. `saveCurrent` captures the level, coins, active card, circle color, tier,
 * countdown and every seat's hand and labels. `restoreSlots` later animates the saved cards back
 * into each seat's hand.
 */
package app.pick;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;

import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;

import app.util.DelayedActions;
import app.util.Prefs;
import app.util.SafeRunner;
import app.util.SoundManager;
import app.ui.ActorBuilder;
import game.cards.AvatarPicker;
import app.config.GameConfig;
import app.game.core.save.SaveData;
import game.match.BattleScreen;
import app.screens.game.GameScreen;
import app.game.popup.GameState;
import app.ui.spin.ButtonActor;
import app.ui.spin.TableScreen;
import app.game.match.MatchScene;
import app.game.match.ResultPanel;

/**
 * persists a snapshot of game state that can be restored after an interruption
 */
public class ResumeState {
    public static ResumeState instance;
    public ResumeStore normalSave;
    public ResumeStore spinSave;
    public ResumeStore flipSave;
    public ResumeState() {
        instance = this;
        normalSave = new ResumeStore(GameState.Mode.normal);
        spinSave = new ResumeStore(GameState.Mode.spin);
        flipSave = new ResumeStore(GameState.Mode.flip);
    }
    /**
     * Any mode other than spin or flip uses the normal store.
     */
    public static ResumeStore getCurrentSave() {
        if (GameState.currentMode == GameState.Mode.spin) return instance.spinSave;
        if (GameState.currentMode == GameState.Mode.flip) return instance.flipSave;
        return instance.normalSave;
    }
    /**
     * Serialized with libGDX `Json`, so its public fields and no-argument constructor define the
     * stored format.
     */
    public static class SaveState {
        public int stageIndex;
        public int lives;
        public int lastIndex;
        public int mode;
        public float scaleValue;
        public String pickName;
        public boolean flipped;
        /**
         * Indexed by each scene's `playerIndex`, so that index must be below
         * `GameConfig.maxPlayers`.
         */
        public SaveState.SlotState[] slots = new SaveState.SlotState[GameConfig.maxPlayers];
        public SaveState() {
            for (int index = 0; index < slots.length; index++) {
                slots[index] = new SaveState.SlotState();
            }
        }
        public void capture(com.badlogic.gdx.utils.Array<MatchScene> scenes) {
            stageIndex = SaveData.level;
            lives = SaveData.coins;
            pickName = BattleScreen.instance.activeRoundView.cardData.label;
            lastIndex = SpinCircle.instance.lastIndex;
            mode = GameState.getTier();
            scaleValue = GameScreen.instance.countdown;
            flipped = SpinCircle.flipToggle;
            for (MatchScene scene : scenes) {
                SaveState.SlotState.saveSlot(slots[scene.playerIndex], scene);
            }
        }
        public static class SlotState {
            public String labelA;
            public String labelB;
            public int slotIndex;
            public float ratio;
            public Array<String> ids = new Array<>();
            public static void saveSlot(SaveState.SlotState slot, MatchScene scene) {
                slot.fillSlot(scene);
            }
            /**
             * The id list is cleared first, so capturing again replaces the hand instead of
             * appending to it.
             */
            public final void fillSlot(MatchScene scene) {
                ids.clear();
                for (ButtonActor card : scene.controller.cards) {
                    ids.add(card.cardData.label);
                }
                ResultPanel result = scene.view;
                AvatarPicker rewards = result.rewards;
                labelA = rewards.avatar;
                labelB = rewards.avatarName;
                ratio = result.scale;
                slotIndex = scene.playerIndex;
            }
        }
    }
    public class ResumeStore {
        public Json json;
        public String key;
        public SaveState save;
        public ResumeStore(GameState.Mode mode) {
            json = new Json();
            // The key combines a fixed prefix with the mode, so each mode writes to its own
            // `Prefs` entry.
            key = "ResumeConfig" + mode;
            // If loading throws, for example on malformed JSON, the store starts empty and the
            // mode's save is marked disabled in `SaveData`.
            SafeRunner.runSafelyOr(
                    () -> loadSave(mode),
                    () -> resetSave(mode)
            );
        }
        private void loadSave(GameState.Mode mode) {
            if (!SaveData.isEnabledFor(mode)) {
                save = new SaveState();
            } else {
                save = json.fromJson(SaveState.class, Prefs.getString(key));
            }
        }
        private void resetSave(GameState.Mode mode) {
            save = new SaveState();
            SaveData.setEnabledFor(mode, false);
        }
        /**
         * Captures from `BattleScreen.cards` right before writing, so the stored JSON always
         * reflects the moment of saving.
         */
        private void writeSave() {
            save.capture(BattleScreen.cards);
            Prefs.putString(key, json.toJson(save));
        }
        /**
         * Restores the clock and coin count, then moves each saved card out of the deck. After one
         * second the card flies to the seat's hand origin while rotating and scaling. A run action
         * adds it to the hand, face up for seat zero and face down for the others. Names are
         * restored immediately. The draw sound plays at 0.7 seconds, and the hand is arranged at
         * 1.5 seconds, after the cards have arrived.
         */
        public void restoreSlots(com.badlogic.gdx.utils.Array<MatchScene> scenes) {
            GameScreen game = GameScreen.instance;
            // The countdown is truncated to whole seconds, so a saved value of 42.7 becomes 42.
            game.setClockTime((int) (game.countdown = (int) save.scaleValue));
            SaveData.setBestScore(save.lives);
            for (MatchScene scene : scenes) {
                SaveState.SlotState slot = save.slots[scene.playerIndex];
                for (String id : slot.ids) {
                    ButtonActor card = TableScreen.instance.mapCard.get(id);
                    TableScreen.instance.removeFromDeck(card);
                    DelayedActions.addDelayedRunnable(card, 1.0F, () -> {
                        RunnableAction action = com.badlogic.gdx.scenes.scene2d.actions.Actions.run(() -> {
                            TableScreen.instance.groupCardOut.addActor(card);
                            card.setVisible(true);
                            scene.controller.addToHand(card);
                            TableScreen table = TableScreen.instance;
                            // The remaining deck count is recomputed from the growing hand. For
                            // example, with 100 total cards, 5 cards in hand and level 1, it is
                            // set to 95.
                            table.setCardCount(table.totalCard - scene.controller.cards.size * SaveData.level);
                            if (scene.isSeatZero()) {
                                card.showFace(true, false);
                            } else {
                                card.showBack();
                            }
                        });
                        card.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel(
                                card.rotateFor(scene.isSeatZero()),
                                card.scaleToAction(scene.controller.rotation),
                                card.moveToPoint(scene.controller.origin),
                                action
                        ));
                    });
                }
                ActorBuilder.of(scene.view.nameLabel).fitText(slot.labelA);
                scene.view.grid.setLabelText(slot.labelB);
                DelayedActions.addDelayedRunnable(scene, 0.7F, () -> {
                    if (scene.seat == 0) SoundManager.playDraw();
                });
                DelayedActions.addDelayedRunnable(scene, 1.5F, () -> {
                    if (scene.seat == 0) SoundManager.playCardOpenPackage2();
                    scene.controller.arrangeCards();
                });
            }
        }
        public void saveCurrent() {
            // Online and flip games are never saved. A failure while writing is contained by
            // `SafeRunner`.
            if (GameState.isOnline()) return;
            if (GameState.isFlip()) return;
            SafeRunner.runSafely(() -> writeSave());
        }
    }
}
