/*
 * Decides and schedules the next move of a computer-controlled seat. `trigger` waits a short
 * random delay, then runs one lambda that checks the round state in a fixed order of priorities.
 * Those checks are a paused turn, a direct match, the tornado and flip redraw rules, a pending
 * spin, a playable card, the wild-up effect, the attack mode and finally drawing a card. The first
 * check that applies performs its move and returns. Shared state is read from the `BattleScreen`,
 * `SpinWheelPanel`, `SpinEffectPanel` and `GameState` singletons.
 */
package app.pick;

import app.util.ActorUtils;
import app.util.DelayedActions;
import game.cards.Card;
import app.game.core.save.SaveData;
import app.strings.Messages;
import game.match.BattleScreen;
import app.game.popup.GameState;
import app.ui.spin.ButtonActor;
import app.ui.spin.SpinEffectPanel;
import app.ui.spin.SpinWheelPanel;
import app.game.match.ChallengeStage;
import app.game.match.MatchScene;

/**
 * Schedules the move of a computer-controlled seat after a short delay.
 */
public class ActionTrigger {
    public static void trigger(MatchScene scene) {
        if (SaveData.spinUnlocked) return;
        // The delay is drawn from 1 to 2 seconds, for example 1.4. It is replaced by a fixed 0.3
        // seconds while `SpinEffectPanel.isSpinning` is set, so spin rounds move faster.
        float delay = ActorUtils.randomFloat(1.0F, 2.0F);
        DelayedActions.addDelayedRunnable(
                scene,
                SpinEffectPanel.isSpinning ? 0.3F : delay,
                () -> {
                    // A scene marked as lost makes no move at all. Its flag is only cleared at the
                    // end of the lambda.
                    if (!scene.lost) {
                        BattleScreen battle = BattleScreen.instance;
                        // The active round card is captured once here. The attack-mode callback
                        // below compares against this same captured card even though it runs
                        // later.
                        ButtonActor active = battle.activeRoundView;
                        // While the battle is paused after at least one turn, the seat only checks
                        // whether its turn matches. If it does not, the turn is continued. Either
                        // way this path ends here.
                        if (battle.paused && battle.turnCount > 0) {
                            if (!scene.controller.checkTurnMatch(active, null)) {
                                scene.controller.continueTurn();
                            }
                            return;
                        }
                        if (scene.controller.matchAgainst(active, null)) return;
                        // In tornado mode after a skip, a message naming the active card's color
                        // is shown, and a new hand is dealt after it. The color byte must be a
                        // valid `CardColor` ordinal.
                        if (GameState.icons.isTornado() && battle.skipped) {
                            scene.controller.showMessage(
                                    Messages.drawUntilColor.toString().replace(
                                            "{color}",
                                            Card.colorName(Card.CardColor.values()[BattleScreen.instance.activeRoundView.cardData.color])
                                    ),
                                    () -> scene.controller.dealNewHandLater()
                            );
                            return;
                        }
                        if (GameState.isFlip() && BattleScreen.instance.finishing) {
                            scene.controller.drawUntilFlipColor();
                            return;
                        }
                        // The turn text is shown first and the wheel spins 2 seconds later, so the
                        // text is visible before the spin starts.
                        if (GameState.isSpin()
                                && SpinWheelPanel.instance.canSpin) {
                            SpinWheelPanel.instance.showTurnText(scene.view.rewards.avatar);
                            DelayedActions.addDelayedRunnable(
                                    scene, 2.0F, () -> SpinWheelPanel.instance.spin()
                            );
                            return;
                        }
                        // When `BattleScreen` is enabled, the seat prefers a hand card that
                        // matches the active card and also shares a color or value with any card
                        // held by the `ChallengeStage` controller. The first such card found is
                        // played.
                        if (BattleScreen.isEnabled()) {
                            for (ButtonActor handCard : scene.controller.cards) {
                                if (handCard.cardData.matches(active.cardData)) {
                                    for (ButtonActor pileCard : ChallengeStage.instance.controller.cards) {
                                        if (handCard.cardData.color == pileCard.cardData.color
                                                || handCard.cardData.value == pileCard.cardData.value) {
                                            scene.controller.playCard(handCard);
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                        // Otherwise the first hand card that matches the active card is played, in
                        // hand order.
                        for (ButtonActor handCard : scene.controller.cards) {
                            if (handCard.cardData.matches(active.cardData)
                                    && handCard.cardData.matches(active.cardData)) {
                                scene.controller.playCard(handCard);
                                return;
                            }
                        }
                        if (GameState.icons.isWildUp()
                                && BattleScreen.instance.dealing) {
                            // With more than one effect pending, the dealing flag is cleared. A
                            // later trigger then skips this branch unless dealing is set again.
                            // The effect itself plays half a second later.
                            if (SpinEffectPanel.pendingCount > 1) {
                                BattleScreen.instance.dealing = false;
                            }
                            DelayedActions.addDelayedRunnable(
                                    scene, 0.5F, () -> SpinEffectPanel.instance.playEffect(scene)
                            );
                            return;
                        } else {
                            if (GameState.isAttack()) {
                                // In attack mode the same two card searches are repeated once the
                                // current animation ends. If neither finds a card, the turn
                                // advances instead of a card being drawn.
                                scene.controller.runAfterAnimation(() -> {
                                    if (BattleScreen.isEnabled()) {
                                        for (ButtonActor handCard : scene.controller.cards) {
                                            if (handCard.cardData.matches(active.cardData)) {
                                                for (ButtonActor pileCard : ChallengeStage.instance.controller.cards) {
                                                    if (handCard.cardData.color == pileCard.cardData.color
                                                            || handCard.cardData.value == pileCard.cardData.value) {
                                                        scene.controller.playCard(handCard);
                                                        return;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    for (ButtonActor handCard : scene.controller.cards) {
                                        if (handCard.cardData.matches(active.cardData)
                                                && handCard.cardData.matches(active.cardData)) {
                                            scene.controller.playCard(handCard);
                                            return;
                                        }
                                    }
                                    BattleScreen.instance.advanceTurn();
                                });
                            } else {
                                // In any other mode, a seat with no playable card draws one card.
                                scene.controller.drawOneCard();
                            }
                        }
                    }
                    // Only the lost-scene path and the attack and draw paths reach this line.
                    // Every other branch returns before the flag is reset.
                    scene.lost = false;
                }
        );
    }
}
