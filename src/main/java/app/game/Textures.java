/*
 * Keeps the string keys under which texture regions are looked up, plus one shared region. Every
 * field is a mutable static, so a change made anywhere is seen by all callers.
 */
package app.game;

import app.loader.GameAssets;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class Textures {
	/**
	 * Set only when a Textures object is built, so it stays null until then, and each new instance
	 * replaces it.
	 */
	public static TextureRegion atlas;

	public static String
			bgMenu = "bgMenu",
			popup = "popup",
			btGreen = "btGreen",
			btRed = "btRed",
			btX = "btX",
			loadingCircle = "loading_circle";


	public static String boxAvatar = "boxAva";
	public static String avatar0 = "ava0";
	public static String iconMoney = "iconMoney";
	public static String iconDiamond = "iconDiamond";

	public static String effFirework = "eff_firework";
	public static String effCoin = "eff_coin";
	public static String effStar = "eff_star";
	public static String effVictory = "eff_victory";
	public static String effVictory2 = "eff_victory2";
	public static String effSkip = "eff_skip";
	public static String effPlusPop = "eff_plus_pop";
	public static String effPlusHint = "eff_plus_hint";
	public static String effDefeat = "eff_defeat";
	public static String effHighfive = "eff_highfive";
	public static String effFinish = "eff_finish";

	/**
	 * GameAssets.instance must already be loaded when this runs, because the region is fetched
	 * straight from it.
	 */
	public Textures(){
		atlas = GameAssets.instance.getRegion("white");
	}

}
