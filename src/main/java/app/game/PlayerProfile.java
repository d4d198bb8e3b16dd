/*
 * Keeps the player's name, avatar and two currency balances, each mirrored in Prefs, and pushes
 * changes to the menu and game screens. The static fields are created when the class is first
 * used, so GameConfig.instance must be set by then, because each Currency constructor reads
 * baseReward. The offline flag from GameState decides which currency selectCurrency, getBalance
 * and addBalance act on.
 */
package app.game;

import app.config.GameConfig;
import app.game.popup.GameState;
import app.screens.extra.MenuScreen;
import app.screens.game.GameScreen;
import app.util.Prefs;
import app.util.TextFormat;

public class PlayerProfile {
    public static Currency moneyCurrency = new Currency(Currency.CurrencyType.money);
    public static Currency diamondCurrency = new Currency(Currency.CurrencyType.diamond);
    public static Profile profile = new Profile();

    /**
     * Removes every colon, so "a:b:c" becomes "abc"; input with no colon is returned as the same
     * object, and null input throws.
     */
    static public String stripColons(String in) {
        if (!in.contains(":"))
            return in;
        char[] chars = in.toCharArray();
        String res = "";
        for(Character chr : chars){
            String s = chr.toString();
            if (s.equals(":"))
                continue;
            res+=s;
        }
        return res;
    }

    static public class Profile{
        public enum ProfileField {
            name,
            avatar
        }

        public String name,avatar;

        /**
         * Reads the "name" and "avatar" keys, which are the enum constant names; colons are
         * stripped only here, while setName stores its value as given.
         */
        public Profile(){
            this.name = PlayerProfile.stripColons(readField(ProfileField.name, "Player"));
            this.avatar = readField(ProfileField.avatar, Textures.avatar0);
        }

        public final String readField(ProfileField field, String defaultValue){
            return Prefs.getString(field.toString(), defaultValue);
        }

        public void setAvatar(String value){
            ProfileField field = ProfileField.avatar;
            String stringValue = field.toString();
            avatar = value;
            Prefs.putString(stringValue, value);
        }

        public void setName(String value){
            ProfileField field = ProfileField.name;
            String stringValue = field.toString();
            name = value;
            Prefs.putString(stringValue, value);
        }

    }

    static public String getAvatar(){
        return profile.avatar;
    }

    static public void setAvatar(String avatar){
        profile.setAvatar(avatar);
        MenuScreen.setProfileAvatar(avatar);
    }

    static public void setName(String name){
        profile.setName(name);
        MenuScreen.setNameText(name);
    }

    static public void syncProfile(){
        MenuScreen.setProfileAvatar(getAvatar());
        MenuScreen.setNameText(getName());
    }

    static public String getName(){
        return profile.name;
    }


    static public class Currency {
        public enum CurrencyType {
            money,
            diamond
        }

        public long balance;
        /**
         * getDisplayText formats this value rather than balance.
         */
        public long displayedBalance;
        public CurrencyType type;

        /**
         * Loads the stored balance under "money" or "diamond", defaulting to baseReward;
         * clampToMinimum then raises anything below baseReward up to it and writes the result back
         * to Prefs.
         */
        public Currency(CurrencyType type){
            this.type = type;
            this.balance = loadStored(type, GameConfig.instance.baseReward);
            clampToMinimum();
        }

        public final long loadStored(CurrencyType currencyType, long defaultValue){
            return Prefs.getLong(currencyType.toString(), defaultValue);
        }

        public final void clampToMinimum(){
            long safeValue = balance < GameConfig.instance.baseReward ? GameConfig.instance.baseReward : balance;
            storeBalance(safeValue);
        }

        public final void storeBalance(long value){
            CurrencyType currencyType = type;
            String key = currencyType.toString();
            balance = value;
            Prefs.putLong(key, value);
        }

        public String getDisplayText(){
            return TextFormat.formatWithCommas(displayedBalance);
        }

        public String formatBalance(){
            return TextFormat.formatWithCommas(balance);
        }

        public String formatBalanceShort(){
            return TextFormat.formatAbbreviated(balance);
        }

        /**
         * Widening amount to long keeps the sum from overflowing int; the result is then floored
         * at startCoins, so with startCoins 100 and a balance of 150, adding -80 gives 70, which
         * becomes 100.
         */
        public void addAmount(int amount){
            long newBalance = balance+((long) amount);
            if (newBalance <= GameConfig.instance.startCoins)
                newBalance=GameConfig.instance.startCoins;
            storeBalance(newBalance);
            formatBalanceShort();
        }

    }

    static public Currency selectCurrency(){
        return GameState.isOffline() ? moneyCurrency : diamondCurrency;
    }

    static public long getBalance(){
        return selectCurrency().balance;
    }

    static public String getBalanceText(){
        return selectCurrency().formatBalance();
    }

    /**
     * The selected currency changes first, then both menu labels are refreshed and the game screen
     * shows whichever currency is now selected.
     */
    static public void addBalance(int amount){
        selectCurrency().addAmount(amount);
        MenuScreen.setCoinText(moneyCurrency.formatBalance());
        MenuScreen.setDiamondText(diamondCurrency.formatBalance());
        GameScreen.setCoinText(selectCurrency().formatBalance());
    }
}
