package app.gift;

/**
 * Built once on desktop at start (Bootstrap). It holds and shows nothing and adds nothing to the
 * stage, so the menu stays on top.
 */
public class GiftBlankScreen {
}
