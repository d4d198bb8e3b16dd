package game.typeselect;

import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import i.b.a.u.b;
import i.b.a.w.m_2;
import i.b.a.y.a.i_2;
import i.b.a.y.a.k.d;
import i.b.a.y.a.k.j_2;
import i.b.a.y.a.k.o_2;

import app.util.ActionUtils;
import app.util.ActorUtils;
import app.util.BaseDialog;
import app.util.Prefs;
import app.util.WidgetFactory;
import app.ui.ActorBuilder;
import app.ui.ScaleAwareActor;
import app.pick.Bootstrap;
import app.game.Textures;
import app.game.core.save.SaveData;
import app.strings.Messages;
import app.screens.extra.MenuScreen;
import app.game.popup.FailPopup;
import app.game.popup.GameState;
import app.game.popup.OnlinePopup;
import game.tutorial.BuyCoinsDialogs;
import game.tutorial.RewardDialogs;
import game.tutorial.TutorialScreen;

public class TypeGameScreen extends BaseDialog {

	/**
	 * currentType is 1-based (1..typeCount) and saved under "current_type_game", so the last
	 * choice is restored. A missing value starts on the first type.
	 */
	public int currentType = Prefs.getInteger("current_type_game", 1);

	public d typeIcon;

	public o_2 typeList;

	public j_2 slider;

	public static TypeGameScreen instance;

	/**
	 * While true, the scroll listener leaves currentType and the slot scales alone, so a running
	 * click or arrow animation is not overridden.
	 */
	public boolean locked = false;

	public float selectedScale = 1.1f;
	public float normalScale = 0.9f;
	public float scaleDuration = 0.2f;
	
	/**
	 * iconNames and deckNames are parallel by type. typeCount comes from deckNames, so iconNames
	 * needs at least as many entries.
	 */
	public String[] iconNames = {
			"icon_normal", "icon_spin", "icon_flip", "icon_attack"
	};
	public String[] deckNames = {
			"deck_normal", "deck_spin", "deck_flip", "deck_attack"
	};
	
	public int typeCount = deckNames.length;

	public ScaleAwareActor startButton;

	/**
	 * For example, action "Menu" reports "TypeGameMenu".
	 */
	public static void open(String action){
		new TypeGameScreen().reportEvent("TypeGame"+action);
	}

	public TypeGameScreen(){

		// Holds the most recently constructed screen.
		instance = this;

		d btX = WidgetFactory.createIcon(Textures.btX,
				BaseDialog.screenWidth - 10,
				BaseDialog.screenHeight - 100, Align.topRight, content);
		ActionUtils.addFullPressAction(btX, () -> {
			closeScreen();
		});
		
		WidgetFactory.createSizedButton(
				Messages.chooseMode.toString(), b.a,
				1.5f, BaseDialog.screenWidth / 2,
				BaseDialog.screenHeight - 200,
				Align.center, BaseDialog.screenWidth, 200, content);
		
		startButton = WidgetFactory.createTimedPanel(Messages.choose.toString(), 
				Textures.btGreen,
				BaseDialog.screenWidth / 2,
				200, Align.bottom, 1.5f, 1.4f, content,
				() -> {
					startGame();
				});

		typeIcon = WidgetFactory.createIcon("icon_normal",
				BaseDialog.screenWidth / 2,
				(BaseDialog.screenHeight / 2) + 250f, Align.center, content);

		i.b.a.y.a.b[] slots = new i.b.a.y.a.b[typeCount];
		for(int i = 0; i < typeCount; i++){
			// Each click handler captures its own 0-based j; onTypeClicked turns it into a 1-based
			// type.
			final int j = i;
			slots[j] = ActorBuilder.imageNamed(deckNames[j]).onClick(() -> {
				onTypeClicked(j);
			}).unwrap();
		}

		slider = WidgetFactory.createFrame(
				typeList = new o_2(), BaseDialog.screenWidth / 2,
				BaseDialog.screenHeight / 2 - 100,
				Align.center, BaseDialog.screenWidth, 350, content);

		slider.o();
		typeList.o();
		// Slots and spacers all get 0.67 of the first slot's K() and y(). The listener shrinks the
		// unselected slots back to the same 0.67 factor.
		float slotWidth = slots[0].K() * 0.67f;
		float slotHeight = slots[0].y() * 0.67f;
		// This leading spacer puts the slots after position 0, so the 1-based currentType lines up
		// with its slot. setSlotsEnabled skips this entry and the trailing one.
		i.b.a.y.a.b first = new i.b.a.y.a.b();
		Array<i.b.a.y.a.b> items = new Array<>();
		
		typeList.e1(first).g(slotWidth, slotHeight);
		
		// Adding slots
		for (int i = 0; i < typeCount; i++) {
			typeList.e1(slots[i]).g(slotWidth, slotHeight);
		}

		i.b.a.y.a.b last = new i.b.a.y.a.b();
		typeList.e1(last).g(slotWidth, slotHeight);
		
		// items is filled once here and includes both spacers.
		items.addAll(typeList.S0());

		// Keeps the slot closest to the center highlighted while scrolling
		typeList.j(new i.b.a.y.a.a() {

			@Override
			public boolean a(float delta) {

				if (items.size == 0) {
					return false;
				}

				if (locked) {
					return false;
				}

				// selectRanked with rank 1 picks the entry that sorts lowest by this comparator.
				i.b.a.y.a.b center = items.selectRanked((i.b.a.y.a.b left, i.b.a.y.a.b right)
						-> left.X(new m_2(-slotWidth, 0)).a(m_2.c)
						> right.X(new m_2(-slotWidth, 0)).a(m_2.c) ? 1 : -1, 1);

				for (int index = 0; index < items.size; index++) {

					i.b.a.y.a.b item = items.get(index);
					if (item == center) {
						// This skips re-running the grow action on every frame while the same
						// entry stays picked.
						if(currentType == index){
							continue;
						}
						// If a spacer is picked, currentType becomes 0 or typeCount+1. The range
						// checks in updateTypeInfo and shrinkSelected then do nothing.
						currentType = index;
						
						ActorBuilder.of(center).setColor(b.a).align(Align.center).addAction(
								i.b.a.y.a.j.a.F(i.b.a.y.a.j.a.C(selectedScale, selectedScale, scaleDuration),
										i.b.a.y.a.j.a.z(() -> enableSlots())));
					} else {
						ActorBuilder.of(item).pack().setColor(b.c).align(Align.center)
						.addAction(i.b.a.y.a.j.a.C(0.67f, 0.67f, scaleDuration));
					}
				}

				if (!slider.r1()) {

					refreshTypeInfo(TypeGameScreen.this);

					locked = false;
				}

				return false;
			}
		});

		// The arrows sit 280 to either side of the icon's center.
		addArrow(true, typeIcon.M(Align.center) - 280, typeIcon.O(Align.center));
		addArrow(false, typeIcon.M(Align.center) + 280, typeIcon.O(Align.center));
	}

	private void unlockSelection(){
		locked = false;
		setSlotsEnabled(true);
	}

	private void closeScreen() {
		hide();
	}
	
	private void enableSlots(){
		TypeGameScreen.setSlotsEnabledFor(this, true);
	}

	private void startGame(){

		Runnable startGameAfterChance = () ->
		{
			if (GameState.isOffline()) {
				MenuScreen.instance.startOfflineGame();
			} else {
				MenuScreen.instance.startOfflineGame();
			}
		};
		Runnable startGame = () ->
		{
			// When canAffordTier() is false, startGameAfterChance is handed to the reward prompt.
			if (GameState.canAffordTier())	{
				if (GameState.isOffline()){
					FailPopup.show6();
				} else {
					OnlinePopup.open();
				}
			} else {
				RewardDialogs.showRewardPromptWith(startGameAfterChance);
			}
		};

		// Determine the mode from currentType
		int index = currentType - 1;
		// This clamps an out-of-range saved value. For example, currentType 4 gives index 3, and 0
		// gives index 0.
		if (index < 0) index = 0;
		if (index > GameState.Mode.values().length - 1) {
			index = GameState.Mode.values().length - 1;
		}

		GameState.Mode selectedMode = GameState.Mode.values()[index];
		switch (selectedMode) {
			case normal:

				// An offline first game goes to the tutorial instead. The break skips the mode
				// setup.
				if (GameState.isOffline()){
					if (TutorialScreen.isFirstGame()) {
						hide();
						TutorialScreen.startIfFirstGame();
						break;
					} 
				}

				GameState.currentMode = GameState.Mode.normal;
				if (GameState.isOffline()) {
					// A pending change flag turns the saved flag off for this mode and clears the
					// change flag before starting.
					if (Bootstrap.showNormalChange) {
						SaveData.setEnabledFor(GameState.currentMode, false);
						
						Bootstrap.clearNormalChange();
						
						startGame.run();
					} else if(SaveData.normalEnabled){
						// If the dialog throws, the game starts anyway.
						try {
							BuyCoinsDialogs.showBuyCoinsDialog();
						} catch (Exception e) {
							startGame.run();
						}
					} else {
						startGame.run();
					}
				} else {
					startGame.run();
				}

				break;
			case spin:
				GameState.currentMode = GameState.Mode.spin;
				if (GameState.isOffline()) {
					if (Bootstrap.showSpinChange) {
						SaveData.setEnabledFor(GameState.currentMode, false);
						
						Bootstrap.clearSpinChange();
						startGame.run();
					} else if(SaveData.spinEnabled){
						try {
							BuyCoinsDialogs.showBuyCoinsDialog();
						} catch (Exception e) {
							startGame.run();
						}
					} else {
						startGame.run();
					}
				} else {
					startGame.run();
				}
				break;
			// Flip has no enabled-flag branch.
			case flip:
				GameState.currentMode = GameState.Mode.flip;
				if (GameState.isOffline()) {
					if (Bootstrap.showFlipChange) {									
						SaveData.setEnabledFor(GameState.currentMode, false);
						
						Bootstrap.clearFlipChange();
						startGame.run();
					} else {
						startGame.run();
					}
				} else {
					startGame.run();
				}
				break;
			case attack:
				GameState.currentMode = GameState.Mode.attack;
				if (GameState.isOffline()) {
					if (Bootstrap.showAttackChange) {
						SaveData.setEnabledFor(GameState.currentMode, false);
						
						Bootstrap.clearAttackChange();							
						startGame.run();
					}  else if(SaveData.attackEnabled){
						try {
							BuyCoinsDialogs.showBuyCoinsDialog();
						} catch (Exception e) {
							startGame.run();
						}
					} else {
						startGame.run();
					}
				} else {
					startGame.run();
				}
				break;
			default:
				break;
		}
	}

	private void onTypeClicked(int num){
		selectType(num + 1);
	}

	public static void refreshTypeInfo(TypeGameScreen screen) {
		screen.updateTypeInfo();
	}

	public static void setSlotsEnabledFor(TypeGameScreen screen, boolean state) {
		screen.setSlotsEnabled(state);
	}

	private void onIconEnabled(d l){
		locked = false;
		l.y0(i_2.enabled);
	}

	private void onArrowClicked(d l, boolean left){

		// The arrow stays disabled and locked stays true until onIconEnabled runs after the grow
		// action.
		l.y0(i_2.disabled);
		l.n();
		locked = true;
		// This must run before currentType changes, because it shrinks the entry currentType
		// points at.
		shrinkSelected();

		if (left) {
			currentType--;
			// This clamps to 1..typeCount, so repeated presses stop at either end.
			if (currentType <= 1) {
				currentType = 1;
			}
		} else {
			currentType++;
			if (currentType >= typeCount) {
				currentType = typeCount;
			}
		}
		Prefs.putInteger("current_type_game", currentType);
		updateTypeInfo();
		if (currentType < 1 || currentType > typeCount) {
			return;
		}
		
		typeList.S0().get(currentType).k0(b.a);
		i.b.a.y.a.b item = typeList.S0().get(currentType);
		item.j(i.b.a.y.a.j.a.F(i.b.a.y.a.j.a.C(selectedScale, selectedScale, scaleDuration),
				i.b.a.y.a.j.a.z(() -> onIconEnabled(l))));
	}

	public final void setSlotsEnabled(boolean state){
		
		for (int i = 0; i < typeList.S0().size; i++) {
			
			// Index 0 and the last index are the spacers.
			if (i <= 0 || i >= typeList.S0().size - 1) {
				continue;
			}
			typeList.R0(i).y0(state ? i_2.enabled : i_2.disabled);
		}
	}

	public final void updateTypeInfo(){

		if (currentType < 1 || currentType > typeCount) {
			return;
		}

		String name = iconNames[currentType - 1];

		startButton.A0(true);
		ActorUtils.getSecondActor(startButton)
		.T0(Messages.choose.toString());

		// This maps type 1..typeCount onto 0..1. With 4 types, type 1 gives 0, type 3 gives 2/3,
		// and type 4 gives 1.
		float percent = 1.f / (typeCount - 1.f) * (currentType - 1);

		slider.v1(percent);

		if (typeIcon != null) {

			ActorUtils.addSoundActor(typeIcon, name);
		}
	}

	public final void addArrow(boolean left, float x, float y){

		d icon = WidgetFactory.createIcon("arrow_mode", x, y,
				Align.center, content);

		if (left) {
			// The left arrow reuses the same texture, mirrored.
			ActorUtils.setScaleX(icon, -1);
		}
		ActionUtils.addFullPressAction(icon, () -> {
			onArrowClicked(icon, left);
		});
	}
	
	public final void selectType(int num){
		// Slots stay disabled and locked stays true until animateSelection's final unlockSelection
		// step.
		setSlotsEnabled(false);
		locked = true;
		// This shrinks the old selection while currentType still points at it.
		shrinkSelected();
		currentType = num;
		Prefs.putInteger("current_type_game", currentType);
		animateSelection();
		updateTypeInfo();
	}
	
	public final void animateSelection(){

		setSlotsEnabled(false);

		if (currentType < 1 || currentType > typeCount) {
			return;
		}
		typeList.S0().get(currentType).k0(b.a);
		i.b.a.y.a.b item = typeList.S0().get(currentType);
		// unlockSelection, the last step after a 0.2 delay, clears locked and re-enables the
		// slots.
		item.j(i.b.a.y.a.j.a.G(i.b.a.y.a.j.a.C(selectedScale, selectedScale, scaleDuration),
				i.b.a.y.a.j.a.f(0.2f), i.b.a.y.a.j.a.z(() -> unlockSelection())));
	}

	public final void shrinkSelected() {

		if (currentType < 1 || currentType > typeCount) {
			return;
		}
		typeList.S0().get(currentType).k0(b.c);
		i.b.a.y.a.b item = typeList.S0().get(currentType);
		item.j(i.b.a.y.a.j.a.C(normalScale, normalScale, scaleDuration));
	}
}
