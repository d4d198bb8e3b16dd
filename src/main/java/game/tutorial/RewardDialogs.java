/*
 * Routes the not-enough-money flows. Each entry point checks h_2.b.b. When it is false, it shows a
 * CoinPurchaseDialog offering rewardAmount and drops the passed runnables. When it is true, it
 * builds a RewardChoiceDialog, a BonusDialog whose two outcomes each play a gift screen for an
 * amount and then run a continuation. The With variants pass one runnable for both outcomes, and
 * the Flow entry marks the dialog as coming from the offer flow.
 */
package game.tutorial;

import i.e.h_2;

import app.config.GameConfig;
import app.gift.GiftAnimations;
import app.strings.Messages;
import app.util.ActorUtils;
import app.util.Colors;
import app.util.TextFormat;
import game.dialog.ChoiceDialog;

// "Not enough money" prompts: a reward choice when the platform allows it, otherwise a single free-coins dialog.
public class RewardDialogs {

    public static void showRewardPrompt() {
        showRewardPromptWith(null);
    }

    public static void showRewardPromptWith(Runnable onComplete) {
        showRewardOrOffer(onComplete, onComplete);
    }

    public static void showRewardOrOffer(Runnable onWatch, Runnable onSkip) {
        if (!h_2.b.b()) {
            // The runnables are not used on this path, so a continuation such as starting an
            // offline game does not run.
            new CoinPurchaseDialog();
            return;
        }
        new RewardChoiceDialog(Messages.notEnoughMoney.toString(), onWatch, onSkip);
    }

    public static void showRewardOffer() {
        // Null continuations here mean the gift screen plays with nothing run after it.
        showRewardOfferFlow(null, null);
    }

    public static void showRewardOfferWith(Runnable onComplete) {
        showRewardOfferFlow(onComplete, onComplete);
    }

    public static void showRewardOfferFlow(Runnable onWatch, Runnable onSkip) {
        if (!h_2.b.b()) {
            new CoinPurchaseDialog();
            return;
        }
        new RewardChoiceDialog(
                Messages.notEnoughMoney.toString(),
                onWatch, onSkip,
                true);
    }

    public static class RewardChoiceDialog extends BonusDialog {

        public RewardChoiceDialog(String bodyMessage, Runnable onWatch, Runnable onSkip) {
            this(bodyMessage, onWatch, onSkip, false);
        }

        public RewardChoiceDialog(String bodyMessage, Runnable onWatch, Runnable onSkip,
                                  final boolean fromOfferFlow) {
            // bodyMessage becomes the BonusDialog title and the watch text its body. The deny path
            // grants rewardAmount (1000 by default) and runs onWatch. The accept path grants
            // bigRewardAmount (5000 by default), the value named in the text, and runs onSkip.
            super(bodyMessage,
                    Messages.watchAdsForValue.toString()
                            .replace("{value}", Colors.red(" $" + TextFormat.formatWithCommas(GameConfig.instance.bigRewardAmount))),
                    () -> grantAndContinue(GameConfig.instance.rewardAmount, onWatch, fromOfferFlow),
                    () -> grantAndContinue(GameConfig.instance.bigRewardAmount, onSkip, fromOfferFlow));
        }

        public static void grantAndContinue(int credits, Runnable cont, boolean fromOfferFlow) {
            // The gift screen is shown before the continuation runs, and fromOfferFlow passes
            // through unchanged.
            GiftAnimations.GiftScreen.showWithSound(credits, true, fromOfferFlow);
            ActorUtils.runIfPresent(cont);
        }
    }

    public static class CoinPurchaseDialog extends ChoiceDialog {

        public CoinPurchaseDialog() {
            // A single OK button, whose action shows the gift screen for rewardAmount, 1000 by
            // default.
            super(
                    Messages.notEnoughMoney.toString(),
                    Messages.freeValue.toString()
                            .replace("{value}", Colors.red("$" + TextFormat.formatWithCommas(GameConfig.instance.rewardAmount))),
                    Messages.ok.toString(),
                    () -> GiftAnimations.GiftScreen.show(GameConfig.instance.rewardAmount, true)
            );
        }
    }
}
