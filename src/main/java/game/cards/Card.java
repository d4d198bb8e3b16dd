/*
 * Models a playing card through three sets of value, colour and type: current ones, a checkpoint
 * taken at construction that revertToCheckpoint restores, and original ones that conceal restores.
 * The constructor turns the current values into an image label through buildLabel. matches decides
 * whether this card can be played on other, using shared game state: SpinCircle.instance.lastIndex
 * as the current colour, SpinEffectPanel's spinning flag and pending count, BattleScreen flags,
 * and the GameState mode. The enums at the bottom are also index tables: colours and types are
 * stored and compared by ordinal.
 */
package game.cards;

import app.strings.Messages;
import app.pick.SpinCircle;
import game.match.BattleScreen;
import app.game.popup.GameState;
import app.ui.spin.SpinEffectPanel;
import app.util.Colors;

public class Card {

	public CardType originalType;
	public CardColorVariant colorVariant;
	public int originalValue;
	public int originalColor;
	public String imageName;
	public String altName;

	public int value;
	public int color;
	public CardType type;
	public String baseName;
	public String label;

	public int savedValue;
	public int savedColor;
	public CardType savedType;

	/**
	 * Wild cards pass value −1 and colour null, and both become type.ordinal() + 10; for plus4,
	 * ordinal 10, that is 20, which is never a 0–9 card value or a CardColor index.
	 */
	public Card(int value, CardColor color, CardType type, int variant) {
		this.value = value == -1 ? type.ordinal() + 10 : value;
		this.color = color != null ? color.ordinal() : type.ordinal() + 10;
		this.type = type;
		baseName = buildLabel();
		// The variant suffix tells apart copies that share one base image, for example red_7 with
		// variant 2 gives red_7_2.
		label = baseName + (variant == -1 ? "" : "_" + variant);
		savedValue = this.value;
		savedColor = this.color;
		savedType = this.type;
	}

	/**
	 * Throws ArrayIndexOutOfBoundsException outside 0–3; isValidColor is the matching range check.
	 */
	public static String colorNameAt(int index) {
		CardColor c = CardColor.values()[index];
		return colorName(c);
	}

	/**
	 * Any colour other than blue, green or yellow, null included, falls through to red.
	 */
	public static String colorName(CardColor c) {
		String result;
		if (c == CardColor.blue) {
			result = Colors.skyBlue(Messages.blue.toString());
		} else if (c == CardColor.green) {
			result = Colors.green(Messages.green.toString());
		} else if (c == CardColor.yellow) {
			result = Colors.gold(Messages.yellow.toString());
		} else {
			result = Colors.red(Messages.red.toString());
		}
		return result;
	}

	/**
	 * Pink and null both end up in the last branch.
	 */
	public static String symbolName(CardSymbol s) {
		String result;
		if (s == CardSymbol.cyan) {
			result = Colors.cyan(Messages.cyan.toString());
		} else if (s == CardSymbol.purple) {
			result = Colors.purple(Messages.purple.toString());
		} else if (s == CardSymbol.orange) {
			result = Colors.orange(Messages.orange.toString());
		} else {
			result = Colors.magenta(Messages.pink.toString());
		}
		return result;
	}

	public static boolean isValidColor(int i) {
		int length = CardColor.values().length;
		return i >= 0 && i < length;
	}


	public void revertToCheckpoint() {
		value = savedValue;
		color = savedColor;
		type = savedType;
	}

	public boolean isSkip() {
		return type == CardType.skip;
	}

	public boolean isSkip2() {
		return type == CardType.skip2;
	}

	public boolean isTornado() {
		return type == CardType.tornado;
	}

	public boolean isTradeHand() {
		return type == CardType.tradehand;
	}

	public boolean isReverse() {
		return type == CardType.reverse;
	}

	public boolean isPlus2() {
		return type == CardType.plus2;
	}

	public boolean isAnyPlus4() {
		return isPlus4() || isPlus4Target();
	}

	public boolean isPlus4() {
		return type == CardType.plus4;
	}

	public boolean isPlus4Target() {
		return type == CardType.plus4target;
	}

	public boolean isX1() {
		return type == CardType.x1;
	}

	public boolean isX2() {
		return type == CardType.x2;
	}

	public boolean isStackable() {
		return isPlus2() || isAnyPlus4();
	}

	public boolean isChangeCard() {
		return type == CardType.changecard;
	}

	public boolean isZeroOrSeven() {
		return value == 0 || value == 7;
	}

	public boolean isChangeColor() {
		return type == CardType.changecolor;
	}

	public boolean isDarkChangeColor() {
		return colorVariant == CardColorVariant.changecolor;
	}

	public boolean isChangeColorDraw() {
		return colorVariant == CardColorVariant.changecolordraw;
	}

	public boolean isWildShield() {
		return type == CardType.wildshield;
	}

	public boolean isWildUp() {
		return type == CardType.wildup;
	}

	public boolean isWildAllHit() {
		return type == CardType.wildallhit;
	}

	public boolean isWildHitFire() {
		return type == CardType.wildhitfire;
	}

	public boolean isWildHitFireTarget() {
		return type == CardType.wildhitfiretarget;
	}

	public boolean isHighFive() {
		return type == CardType.highfive;
	}

	public boolean isDiscard() {
		return type == CardType.discard;
	}

	public boolean isNormal() {
		return type == CardType.normal;
	}

	public boolean isLightFlip() {
		return type == CardType.light_flip;
	}


	public boolean isPlus1Flip() {
		return type == CardType.plus1_flip;
	}

	public boolean isPlus2Flip() {
		return type == CardType.plus2_flip;
	}


	public boolean isSpecial() {
		return isAnyPlus4() || isChangeColor() || isDarkChangeColor() || isChangeColorDraw() || isPlus2Flip() || isWildShield() || isWildUp() || isWildAllHit() || isWildHitFireTarget() || isWildHitFire();
	}

	public boolean isNormalSpin() {
		return type == CardType.normal_spin;
	}

	/**
	 * Restores the original fields, which the constructor does not set, unlike revertToCheckpoint
	 * which uses values taken at construction.
	 */
	public void conceal() {
		value = originalValue;
		color = originalColor;
		type = originalType;
	}

	/**
	 * final because the constructor calls it, so a subclass cannot override it. Only the wild
	 * group and plus2_flip avoid indexing CardColor.values() with color, so any other type built
	 * with a null colour (stored as ordinal + 10) throws here. Examples: blue skip gives
	 * blue_skip, red 7 gives red_7, plus4 gives plus4.
	 */
	public final String buildLabel() {
		if (isChangeCard() || isHighFive()) {
			return CardColor.values()[color] + "_" + value + "_" + type;
		}
		if (isSkip() || isSkip2() || isReverse() || isPlus2() || isDiscard() || isTornado() || isX1() || isX2() || isTradeHand()) {
			return CardColor.values()[color] + "_" + type;
		}
		if (isAnyPlus4() || isChangeColor() || isWildUp() || isWildShield() || isWildAllHit() || isWildHitFire() || isWildHitFireTarget()) {
			return type.name();
		}
		if (isNormalSpin()) {
			return CardColor.values()[color] + "_" + value + "_spin";
		}
		if (isLightFlip()) {
			return CardColor.values()[color] + "_flip";
		}
		if (isPlus1Flip()) {
			return CardColor.values()[color] + "_plus1";
		}
		if (isPlus2Flip()) {
			return "plus2_flip";
		}
		return CardColor.values()[color] + "_" + value;
	}

	/**
	 * Checks run in order and the first decisive one wins. In strict mode, with lastIndex red,
	 * pendingCount 2 and other worth 5, red 7 matches, red 3 does not, and blue 5 matches.
	 */
	public boolean matches(Card other) {

		if (BattleScreen.instance.strictRules) {
			if (value >= 0 && value <= 9) {
				if (SpinEffectPanel.pendingCount > 1) {
					if (color == SpinCircle.instance.lastIndex && value >= other.value) return true;
					if (color != SpinCircle.instance.lastIndex && value == other.value) return true;
				} else {
					// cho phép lên cùng màu
					if (color == SpinCircle.instance.lastIndex) return true;
				}
			}
			return false;
		}

		// While an attack stack is paused, x1 or x2 on top is answered only by x1, x2, the two
		// hit-fire wilds or the shield. Those three wilds on top accept only each other, and other
		// tops fall through to the general rules.
		if (GameState.isAttack() && GameState.icons.isStack()
				&& BattleScreen.instance.paused) {
			if (other.isX1() || other.isX2()) {
				return isX1() || isX2()
						|| isWildHitFireTarget()
						|| isWildHitFire()
						|| isWildShield();
			}
			if (other.isWildHitFire() || other.isWildHitFireTarget() || other.isWildShield()) {
				return isWildHitFire()
						|| isWildHitFireTarget()
						|| isWildShield();
			}
		}

		// Bai +4 danh duoc dung no
		if (isAnyPlus4()) return true;
		// khien xich dung danh duoc toi no
		if (isWildShield()) return true;

		// danh den +4
		if (!isAnyPlus4() && other.isAnyPlus4() && SpinEffectPanel.isSpinning) return false;

		// danh den +2 _ chi danh +2 len +2
		if (GameState.icons.isStack() && !isPlus2() && other.isPlus2() && SpinEffectPanel.isSpinning) return false;

		// Bai thay doi mau duoc dung no
		if ((isChangeColor() || isWildUp() || isWildHitFire() || isWildHitFireTarget() || isWildAllHit())
				&& !SpinEffectPanel.isSpinning) {
			// While a spin is active these wilds skip this early accept and must match on colour
			// or value further down.
			return true;
		}

		// skip and skip2 match each other regardless of colour, and this is decided before the
		// pending-count block that would reject skips.
		if ((isSkip() && other.isSkip2()) || (isSkip2() && other.isSkip())) return true;

		// Lat
		if (isLightFlip() && other.isLightFlip()) return true;

		// danh den cong ga _ chi danh ga len ga
		if (!GameState.icons.isStack() && !isPlus2() && other.isPlus2() && SpinEffectPanel.isSpinning) return false;

		// CHE DO LAT
		if (GameState.isFlip()) {
			if (isLightFlip() && other.isLightFlip()) return true; // danh xn len xn
			// During replay a value of −1 is never matched on value alone, and the dark-flip, dark
			// change-colour and change-colour-draw variants get their own accepts.
			if (BattleScreen.instance.replaying) {
				if (colorVariant == CardColorVariant.dark_flip && other.colorVariant == CardColorVariant.dark_flip)
					return true;
				if (isDarkChangeColor() && !SpinEffectPanel.isSpinning) return true;
				if (isChangeColorDraw() && !SpinEffectPanel.isSpinning) return true;
				if (color == SpinCircle.instance.lastIndex || (value != -1 && value == other.value)) return true;
			} else {
				if (isPlus2Flip()) return true;
				if (color == SpinCircle.instance.lastIndex || value == other.value) return true;
			}
			// Flip mode always decides inside this block, so the pending-count skip rule below
			// never applies to it.
			return false;
		}

		// Không phải flip mode: chặn skip khi pendingCount > 0
		if (SpinEffectPanel.pendingCount > 0 && (isSkip() || isSkip2())) return false;

		// lastIndex serves as the current colour, so red 3 plays on a red top, and blue 5 plays on
		// red 5 by value.
		if (color == SpinCircle.instance.lastIndex || value == other.value) return true;

		return false;

	}


	/**
	 * The order is significant, because the constructor derives wild values and colours from
	 * ordinal + 10; reordering changes those numbers.
	 */
	public enum CardType {
		normal,
		normal_spin,
		normal_flip,
		changecard,
		highfive,
		reverse,
		skip,
		skip2,
		plus2,
		changecolor,
		plus4,
		plus4target,
		discard,
		tornado,
		wildup,
		wildshield,
		light_flip,
		plus1_flip,
		plus2_flip,
		x1,
		x2,
		tradehand,
		wildallhit,
		wildhitfire,
		wildhitfiretarget
	}

	public enum CardSymbol {
		cyan,
		purple,
		orange,
		pink
	}

	/**
	 * The ordinal is what color stores, and buildLabel and colorNameAt index values() with it, so
	 * reordering changes labels and colour names.
	 */
	public enum CardColor {
		blue,
		green,
		yellow,
		red
	}

	public enum CardColorVariant {
		normal,
		dark_flip,
		plus5_flip,
		reverse,
		skipAll,
		changecolor,
		changecolordraw,
		changecard,
		highfive,
		discard,
		skip,
		plus4target
	}
}
