/*
 * Mutable holder of two ints, two strings, a variant and a card type.
 */
package game.cards;

public class CardSnapshot {

	public int number1, number2;
	public String text1, text2;
	public Card.CardColorVariant type;
	public Card.CardType color;

}
