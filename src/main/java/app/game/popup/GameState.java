/*
 * Holds static game settings shared across screens: the play mode, the online or offline flag, and
 * a switch for each rule icon. An icon rule counts as on only when its in-memory flag in
 * iconEnabled and its stored preference, keyed by the constant's name, are both true. Category
 * predicates group the icons so table cards can filter random rule icons by mode. Cost helpers
 * turn a tier value into a price at twenty per unit and compare that price with the player's
 * balance.
 */
package app.game.popup;

import app.game.PlayerProfile;
import app.config.GameConfig;
import app.game.core.save.SaveData;
import app.strings.Messages;
import app.util.Colors;
import app.util.Prefs;
import app.util.TextFormat;

public class GameState {
    /**
     * Starts as null until a mode is assigned; while it is null, every isX mode check returns
     * false and getSpinCount falls through to 5.
     */
    public static app.game.popup.GameState.Mode currentMode;
    /**
     * Defaults to offline, so isOnline is false until something switches it.
     */
    public static app.game.popup.GameState.NetworkMode networkMode = NetworkMode.offline;
    public static Icons icons = new Icons();
    /**
     * Indexed by Icon.ordinal(), so it always has one slot per constant. All slots start false,
     * which makes isIconOn false for every icon until setIconEnabled turns a slot on.
     */
    public static boolean[] iconEnabled = new boolean[Icons.Icon.values().length];

    public static boolean isAttack() {
        return currentMode == Mode.attack;
    }

    public static boolean isFlip() {
        return currentMode == Mode.flip;
    }

    public static boolean isIconEnabled(Icons.Icon icon) {
        return iconEnabled[icon.ordinal()];
    }

    /**
     * Uses the saved best score as an index into scoreThresholds, so bestScore must lie between 0
     * and the array length minus one, or the lookup throws.
     */
    public static int getTier() {
        return GameConfig.scoreThresholds[SaveData.bestScore];
    }

    /**
     * Gives the same value as toCost(getTier()); for example, a tier value of 50 gives 1000.
     */
    public static int getMaxCost() {
        return getTier() * 20;
    }

    /**
     * Compares the balance with the scaled price of the current tier, not with the raw tier value.
     */
    public static boolean canAffordTier() {
        return PlayerProfile.getBalance() >= toCost(getTier());
    }

    /**
     * Scales its argument by twenty before comparing. getCostText passes a displayed cost in here,
     * so a cost of 50 is shown in gold only when the balance is at least 1000.
     */
    public static boolean canAfford(int tier) {
        return PlayerProfile.getBalance() >= toCost(tier);
    }

    /**
     * Five icons: skip x2, stack, wild shield, wild hit target and high5. Attack mode draws card
     * icons only from this set, and its draw count can reach 5, so every one of these icons may be
     * needed to fill a card.
     */
    public static boolean isSpecialIcon(Icons.Icon icon) {
        return icon == Icons.Icon.type_normal_icon_skip_x2 || icon == Icons.Icon.type_normal_icon_stack || icon == Icons.Icon.type_normal_icon_wild_shield || icon == Icons.Icon.type_normal_icon_wild_hit_target || icon == Icons.Icon.type_normal_icon_high5;
    }

    /**
     * Six icons, which make up the only pool for flip mode. Flip draws at most 3 icons per card.
     */
    public static boolean isTargetIcon(Icons.Icon icon) {
        return icon == Icons.Icon.type_normal_icon_stack || icon == Icons.Icon.type_normal_icon_change_card || icon == Icons.Icon.type_normal_icon_high5 || icon == Icons.Icon.type_normal_icon_target || icon == Icons.Icon.type_normal_icon_discard || icon == Icons.Icon.type_normal_icon_skip_x2;
    }

    /**
     * Normal mode uses this to leave wild hit target out of the twelve remaining icons.
     */
    public static boolean isNotHitTarget(Icons.Icon icon) {
        return icon != Icons.Icon.type_normal_icon_wild_hit_target;
    }

    /**
     * Seven icons, which make up the only pool for spin mode. Spin draws at most 5 icons per card.
     */
    public static boolean isActionIcon(Icons.Icon icon) {
        return icon == Icons.Icon.type_normal_icon_stack || icon == Icons.Icon.type_normal_icon_wild_shield || icon == Icons.Icon.type_normal_icon_tornado || icon == Icons.Icon.type_normal_icon_change_card || icon == Icons.Icon.type_normal_icon_high5 || icon == Icons.Icon.type_normal_icon_target || icon == Icons.Icon.type_normal_icon_skip_x2;
    }

    public static boolean isNormal() {
        return currentMode == Mode.normal;
    }

    public static boolean isOffline() {
        return networkMode == NetworkMode.offline;
    }

    public static boolean isOnline() {
        return networkMode == NetworkMode.online;
    }

    /**
     * Changes only the in-memory flag, not the stored preference, and returns the value it was
     * given.
     */
    public static boolean setIconEnabled(Icons.Icon icon, boolean enabled) {
        GameState.iconEnabled[icon.ordinal()] = enabled;
        return enabled;
    }

    public static boolean isSpin() {
        return currentMode == Mode.spin;
    }

    /**
     * Sets the upper bound for how many rule icons a table card may draw. Flip gives 3, and every
     * other mode, including a null mode, gives 5. Each mode's icon pool must hold at least this
     * many icons, or the drawing loop in Card.init cannot finish.
     */
    public static int getSpinCount() {
        if (currentMode == Mode.spin) {
            return 5;
        } else if (currentMode == Mode.flip) {
            return 3;
        } else if (currentMode == Mode.attack) {
            return 5;
        } else {
            return 5;
        }
    }

    /**
     * Gold when canAfford(cost) holds and red otherwise. The text shows the argument itself,
     * formatted by formatAbbreviated and prefixed with a dollar sign.
     */
    public static String getCostText(int cost) {
        return canAfford(cost) ? Colors.gold("$" + TextFormat.formatAbbreviated(cost)) : Colors.red("$" + TextFormat.formatAbbreviated(cost));
    }

    /**
     * Example: a tier value of 25 gives a price of 500.
     */
    public static int toCost(int tier) {
        return tier * 20;
    }

    /**
     * Stores each rule's on or off value in Prefs under the Icon constant's name, so renaming a
     * constant loses its stored value.
     */
    public static class Icons {
        public static boolean isChallenge() {
            return isIconOn(app.game.popup.GameState.Icons.Icon.type_normal_icon_challenge);
        }

        /**
         * Reads the effective state through isIconOn, so when the in-memory flag is off it reads
         * false and writes true, whatever was stored before.
         */
        public static boolean toggleIcon(app.game.popup.GameState.Icons.Icon icon) {
            boolean enabled = !isIconOn(icon);
            setIcon(icon, enabled);
            return enabled;
        }

        public static boolean isChangeCard() {
            return isIconOn(app.game.popup.GameState.Icons.Icon.type_normal_icon_change_card);
        }

        public static boolean isDiscard() {
            return isIconOn(app.game.popup.GameState.Icons.Icon.type_normal_icon_discard);
        }

        public static boolean isDraw() {
            return isIconOn(app.game.popup.GameState.Icons.Icon.type_normal_icon_draw);
        }

        public static boolean isForce() {
            return isIconOn(app.game.popup.GameState.Icons.Icon.type_normal_icon_force);
        }

        /**
         * Reads Prefs only when the in-memory flag is set; otherwise it returns false without
         * touching storage.
         */
        public static boolean isIconOn(app.game.popup.GameState.Icons.Icon icon) {
            return GameState.isIconEnabled(icon) ? Prefs.getBoolean(icon.name()) : false;
        }

        /**
         * Returns the long rule description for the icon.
         */
        public static String getIconText(app.game.popup.GameState.Icons.Icon icon) {
            return getIconImage(icon, true);
        }

        public static boolean isHigh5() {
            return isIconOn(app.game.popup.GameState.Icons.Icon.type_normal_icon_high5);
        }

        /**
         * Writes only the stored preference; the in-memory flag in iconEnabled is left as it is.
         */
        public static void setIcon(app.game.popup.GameState.Icons.Icon icon, boolean enabled) {
            Prefs.putBoolean(icon.name(), enabled);
        }

        /**
         * Calls toggleIcon on every constant, so it flips each stored value. Right after
         * disableAllIcons, this leaves every icon's preference true.
         */
        public static void enableAllIcons() {
            for (app.game.popup.GameState.Icons.Icon icon : app.game.popup.GameState.Icons.Icon.values()) {
                toggleIcon(icon);
            }
        }

        public static void disableAllIcons() {
            for (app.game.popup.GameState.Icons.Icon icon : app.game.popup.GameState.Icons.Icon.values()) {
                setIcon(icon, false);
            }
        }

        public static boolean isSkipX2() {
            return isIconOn(app.game.popup.GameState.Icons.Icon.type_normal_icon_skip_x2);
        }

        public static boolean isStack() {
            return isIconOn(app.game.popup.GameState.Icons.Icon.type_normal_icon_stack);
        }

        public static boolean isTarget() {
            return isIconOn(app.game.popup.GameState.Icons.Icon.type_normal_icon_target);
        }

        /**
         * Returns the short caption for the icon.
         */
        public static String getIconLabel(app.game.popup.GameState.Icons.Icon icon) {
            return getIconImage(icon, false);
        }

        public static boolean isTornado() {
            return isIconOn(app.game.popup.GameState.Icons.Icon.type_normal_icon_tornado);
        }

        /**
         * Picks one of two Messages entries for each constant, the long text when longText is set
         * and the short one otherwise. All thirteen constants have a case, so the empty default is
         * returned only if a new constant is added without one.
         */
        public static String getIconImage(app.game.popup.GameState.Icons.Icon icon, boolean longText) {
            String result = "";
            switch (icon) {
                case type_normal_icon_stack:
                    result = (longText ? Messages.drawTwoRule : Messages.stack).toString();
                    break;
                case type_normal_icon_change_card:
                    result = (longText ? Messages.exchangeSevenRule : Messages.range0To7).toString();
                    break;
                case type_normal_icon_challenge:
                    result = (longText ? Messages.challengeRule : Messages.challengeLabel).toString();
                    break;
                case type_normal_icon_draw:
                    result = (longText ? Messages.drawUntil : Messages.drawMatch).toString();
                    break;
                case type_normal_icon_force:
                    result = (longText ? Messages.cannotPass : Messages.forcePlay).toString();
                    break;
                case type_normal_icon_high5:
                    result = (longText ? Messages.high5Rule : Messages.high5).toString();
                    break;
                case type_normal_icon_target:
                    result = (longText ? Messages.wildDrawFourSpecific : Messages.target).toString();
                    break;
                case type_normal_icon_skip_x2:
                    result = (longText ? Messages.doubleEffectSkip : Messages.skipX2).toString();
                    break;
                case type_normal_icon_discard:
                    result = (longText ? Messages.discardSameColor : Messages.discard).toString();
                    break;
                case type_normal_icon_tornado:
                    result = (longText ? Messages.tornadoDraw : Messages.tornado).toString();
                    break;
                case type_normal_icon_wild_up:
                    result = (longText ? Messages.upRules : Messages.wildUp).toString();
                    break;
                case type_normal_icon_wild_shield:
                    result = (longText ? Messages.passStacked : Messages.wildShield).toString();
                    break;
                case type_normal_icon_wild_hit_target:
                    result = (longText ? Messages.playWithPlayer : Messages.target).toString();
                    break;
            }

            return result;
        }

        public static boolean isWildHitTarget() {
            return isIconOn(app.game.popup.GameState.Icons.Icon.type_normal_icon_wild_hit_target);
        }

        public static boolean isWildShield() {
            return isIconOn(app.game.popup.GameState.Icons.Icon.type_normal_icon_wild_shield);
        }

        public static boolean isWildUp() {
            return isIconOn(app.game.popup.GameState.Icons.Icon.type_normal_icon_wild_up);
        }

        /**
         * The order of constants sets the iconEnabled indexes. The names serve both as Prefs keys
         * and as the image names that table cards load.
         */
        public enum Icon {
            type_normal_icon_stack,
            type_normal_icon_change_card,
            type_normal_icon_challenge,
            type_normal_icon_draw,
            type_normal_icon_force,
            type_normal_icon_high5,
            type_normal_icon_target,
            type_normal_icon_skip_x2,
            type_normal_icon_discard,
            type_normal_icon_tornado,
            type_normal_icon_wild_up,
            type_normal_icon_wild_shield,
            type_normal_icon_wild_hit_target
        }
    }

    public enum Mode {
        normal,
        spin,
        flip,
        attack
    }

    public enum NetworkMode {
        offline,
        online
    }
}
