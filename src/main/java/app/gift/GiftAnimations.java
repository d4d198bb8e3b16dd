/*
 * Shows a coin or diamond reward dialog and credits the reward while building it. show and
 * showWithSound only construct a GiftScreen. The constructor builds the ChoiceDialog, adds the
 * currency icon and a coin effect to its content, optionally plays the gift sound, and then adds
 * the amount to either the diamond currency or the balance. Since the credit happens in the
 * constructor, every GiftScreen built pays once more.
 */
package app.gift;

import com.badlogic.gdx.utils.Align;

import app.game.PlayerProfile;
import app.game.Textures;
import app.screens.extra.MenuScreen;
import app.strings.Messages;
import app.util.AnimatedActor;
import app.util.SoundManager;
import app.util.TextFormat;
import app.util.WidgetFactory;
import game.dialog.ChoiceDialog;

/**
 * Holds the reward screen that every coin reward ends in: free coins, the lucky-spin prize and
 * the not-enough-money bonus.
 */
public class GiftAnimations {

    /**
     * A "RECEIVED" dialog that shows the amount and credits it once, when it opens, so a
     * continuation started next to it already sees the new balance. OK and the X only close it.
     */
    public static class GiftScreen extends ChoiceDialog {

        /**
         * toDiamonds picks both the icon that is drawn and the balance that receives the amount.
         */
        public GiftScreen(int amount, boolean withSound, boolean toDiamonds) {
            super(Messages.received.toString(), TextFormat.formatWithCommas(amount), Messages.ok.toString(), null);

            // The icon sits above the amount label, which ChoiceDialog puts 27 below the center.
            WidgetFactory.createIcon(toDiamonds ? Textures.iconDiamond : Textures.iconMoney,
                    background.getX(Align.center), background.getY(Align.center) + 60, Align.center, content);
            // The coin effect is centred on the dialog background, below the icon.
            new AnimatedActor(Textures.effCoin, background.getX(Align.center), background.getY(Align.center),
                    1, false, true, content);
            if (withSound)
                SoundManager.playOpenGift();

            if (toDiamonds) {
                // The offer flow is reached from the online paths (the menu's diamond check and
                // OnlinePopup's "Create new"); from the menu the mode is still offline, so
                // addBalance would pay in money.
                PlayerProfile.diamondCurrency.addAmount(amount);
                // The menu's diamond text is set from the new balance right after the credit, so
                // it shows the updated figure.
                MenuScreen.setDiamondText(PlayerProfile.diamondCurrency.formatBalance());
            } else {
                PlayerProfile.addBalance(amount);
            }
        }

        public static void show(int amount, boolean withSound) {
            // This path never pays in diamonds, because toDiamonds is always false here.
            showWithSound(amount, withSound, false);
        }

        /**
         * fromOfferFlow is true for RewardDialogs.showRewardOffer*, whose reward is paid in
         * diamonds.
         */
        public static void showWithSound(int amount, boolean withSound, boolean fromOfferFlow) {
            // The instance is discarded, since all the work, including the credit, is done in the
            // constructor.
            new GiftScreen(amount, withSound, fromOfferFlow);
        }
    }
}
