/*
 * Keeps two shared static pools that opponent picks draw from: pendingNames is filled from
 * BotNames.avatarIds and usedNames from BotNames.pickBotNames(). assignNext draws a random entry
 * from each pool without putting it back and stores it with a value derived from the player's
 * balance. commitPick stores given values instead and removes them from the pools. resetPool tops
 * the pools up between uses and keeps the player's own avatar out of pendingNames.
 */
package game.cards;

import app.game.BotNames;
import app.game.PlayerProfile;
import app.config.GameConfig;
import app.game.core.save.SaveData;
import app.util.ActorUtils;
import com.badlogic.gdx.utils.Array;

public class AvatarPicker {

	public static Array<String> pendingNames = new Array<>();
	public static Array<String> usedNames = new Array<>();
	public String avatar;
	public long time;
	public String avatarName = "ava0";

	/**
	 * Removes the first equal entry, so duplicates stay in the list; libGDX Array.random returns
	 * null on an empty list.
	 */
	public static String pickRandom(Array<String> list) {
		String picked = list.random();
		list.removeValue(picked, false);
		return picked;
	}

	public static long computeDelay() {
		long balance = PlayerProfile.getBalance();
		int baseReward = GameConfig.instance.baseReward;
		if (balance <= baseReward) {
			balance = baseReward;
		}
		// The balance is raised to at least baseReward, then multiplied by a random factor with
		// upper bound 10, or 5 at 100,000,000 and above; with balance 300 and baseReward 1000 this
		// gives 1000 × factor.
		return balance * ActorUtils.randomInt(2, balance < 100000000L ? 10 : 5);
	}

	public static void resetPool() {
		// Removing the player's avatar first keeps it from counting toward the size checked in
		// refillPool.
		if (pendingNames.contains(PlayerProfile.getAvatar(), false)) {
			pendingNames.removeValue(PlayerProfile.getAvatar(), false);
		}
		refillPool(pendingNames, BotNames.avatarIds);
		// A refill adds every avatar back, the player's own too.
		pendingNames.removeValue(PlayerProfile.getAvatar(), false);
		refillPool(usedNames, BotNames.pickBotNames());
	}

	public static void refillPool(Array<String> list, String[] source) {
		// Refills only when fewer than level − 1 entries are left: at level 5 a list of 3 is
		// refilled and one of 4 is kept. At level 1 the limit is 0, so the list is never refilled
		// and is only reshuffled.
		if (list.size < SaveData.level - 1) {
			list.clear();
			list.addAll(source);
		}
		list.shuffle();
	}

	public void assignNext() {
		// avatar is drawn from usedNames and avatarName from pendingNames; either one is null once
		// its pool is empty.
		setState(computeDelay(), pickRandom(usedNames), pickRandom(pendingNames));
	}

	public void setState(long newTime, String newAvatar, String newAvatarName) {
		time = newTime;
		avatar = newAvatar;
		avatarName = newAvatarName;
	}

	public void commitPick(String avatar, String avatarName) {
		setState(computeDelay(), avatar, avatarName);
		// Removing both values keeps later assignNext calls from drawing them again.
		usedNames.removeValue(avatar, false);
		pendingNames.removeValue(avatarName, false);
	}
}
