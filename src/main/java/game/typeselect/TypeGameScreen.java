/*
 * Runs a mode-select screen: a scrolled strip of deck images, one per game mode, driven by arrows,
 * direct taps and a start button. The selected mode is the 1-based currentType, saved to
 * preferences, and it indexes the table children directly because the strip has an empty spacer at
 * each end. A per-frame action tracks which child sits at the reference point, recolors and
 * rescales the slots and syncs the scroll; locked pauses it while a tap or arrow animation runs.
 * The start button maps currentType to a GameState.Mode and routes into the tutorial, coin offer,
 * reward prompt or game start.
 */
package game.typeselect;

import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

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
	 * 1-based index of the selected mode; only 1 to typeCount names a real slot, and the methods
	 * that touch slots return early outside that range.
	 */
	public int currentType = Prefs.getInteger("current_type_game", 1);

	public Image typeIcon;

	public Table typeList;

	public ScrollPane slider;

	/**
	 * Set by the constructor, so it refers to the most recently built screen.
	 */
	public static TypeGameScreen instance;

	/**
	 * True while a tap or arrow animation is running; the per-frame tracking action does nothing
	 * while it is set.
	 */
	public boolean locked = false;

	public float selectedScale = 1.1f;
	public float normalScale = 0.9f;
	public float scaleDuration = 0.2f;
	
	/**
	 * Parallel to deckNames: entry i is the name passed to addSoundActor for type i+1.
	 */
	public String[] iconNames = {
			"icon_normal", "icon_spin", "icon_flip", "icon_attack"
	};
	public String[] deckNames = {
			"deck_normal", "deck_spin", "deck_flip", "deck_attack"
	};
	
	/**
	 * Taken from deckNames, giving 4 modes; also the upper clamp for currentType.
	 */
	public int typeCount = deckNames.length;

	public ScaleAwareActor startButton;

	public static void open(String action){
		// Builds a new screen and reports an event named TypeGame plus the action, for example
		// TypeGameMenu for Menu.
		new TypeGameScreen().reportEvent("TypeGame"+action);
	}

	public TypeGameScreen(){

		instance = this;

		Image btX = WidgetFactory.createIcon(Textures.btX,
				BaseDialog.screenWidth - 10,
				BaseDialog.screenHeight - 100, Align.topRight, content);
		ActionUtils.addFullPressAction(btX, () -> {
			closeScreen();
		});
		
		WidgetFactory.createSizedButton(
				Messages.chooseMode.toString(), Color.WHITE,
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

		com.badlogic.gdx.scenes.scene2d.Actor[] slots = new com.badlogic.gdx.scenes.scene2d.Actor[typeCount];
		for(int i = 0; i < typeCount; i++){
			final int j = i;
			// Slot j maps to type j+1 through onTypeClicked, which matches its table index once
			// the leading spacer is added.
			slots[j] = ActorBuilder.imageNamed(deckNames[j]).onClick(() -> {
				onTypeClicked(j);
			}).unwrap();
		}

		slider = WidgetFactory.createFrame(
				typeList = new Table(), BaseDialog.screenWidth / 2,
				BaseDialog.screenHeight / 2 - 100,
				Align.center, BaseDialog.screenWidth, 350, content);

		// Drops the listeners the pane and table already carry, including the pane's own drag and
		// fling handling, so the strip is moved by setScrollPercentX calls rather than by
		// dragging.
		slider.clearListeners();
		typeList.clearListeners();
		// Every cell, spacers included, is 67% of the first deck image, so each end slot has a
		// spacer-sized gap beside it.
		float slotWidth = slots[0].getWidth() * 0.67f;
		float slotHeight = slots[0].getHeight() * 0.67f;
		com.badlogic.gdx.scenes.scene2d.Actor first = new com.badlogic.gdx.scenes.scene2d.Actor();
		Array<com.badlogic.gdx.scenes.scene2d.Actor> items = new Array<>();
		
		typeList.add(first).size(slotWidth, slotHeight);
		
		// Adding slots
		for (int i = 0; i < typeCount; i++) {
			typeList.add(slots[i]).size(slotWidth, slotHeight);
		}

		com.badlogic.gdx.scenes.scene2d.Actor last = new com.badlogic.gdx.scenes.scene2d.Actor();
		typeList.add(last).size(slotWidth, slotHeight);
		
		// Snapshot of all typeCount+2 children in table order; for real slots its indexes equal
		// the 1-based type numbers.
		items.addAll(typeList.getChildren());

		// Keeps the slot closest to the center highlighted while scrolling
		typeList.addAction(new com.badlogic.gdx.scenes.scene2d.Action() {

			@Override
			public boolean act(float delta) {

				if (items.size == 0) {
					return false;
				}

				if (locked) {
					return false;
				}

				// Rank 1 is the child whose point one slot width left of its origin maps closest
				// to the stage origin.
				com.badlogic.gdx.scenes.scene2d.Actor center = items.selectRanked((com.badlogic.gdx.scenes.scene2d.Actor left, com.badlogic.gdx.scenes.scene2d.Actor right)
						-> left.localToStageCoordinates(new Vector2(-slotWidth, 0)).dst(Vector2.Zero)
						> right.localToStageCoordinates(new Vector2(-slotWidth, 0)).dst(Vector2.Zero) ? 1 : -1, 1);

				for (int index = 0; index < items.size; index++) {

					com.badlogic.gdx.scenes.scene2d.Actor item = items.get(index);
					if (item == center) {
						// Already current: skip so its scale-up action is not restarted every
						// frame.
						if(currentType == index){
							continue;
						}
						// If a spacer is nearest this becomes 0 or typeCount+1, which the range
						// checks in updateTypeInfo and the clamp in startGame absorb.
						currentType = index;
						
						ActorBuilder.of(center).setColor(Color.WHITE).align(Align.center).addAction(
								com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo(selectedScale, selectedScale, scaleDuration),
										com.badlogic.gdx.scenes.scene2d.actions.Actions.run(() -> enableSlots())));
					} else {
						// Every other child, spacers included, is grayed and eased to 0.67, not
						// normalScale.
						ActorBuilder.of(item).pack().setColor(Color.GRAY).align(Align.center)
						.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo(0.67f, 0.67f, scaleDuration));
					}
				}

				// Once the pane stops panning, updateTypeInfo snaps the scroll to currentType when
				// it names a real slot.
				if (!slider.isPanning()) {

					refreshTypeInfo(TypeGameScreen.this);

					locked = false;
				}

				// Returning false keeps the action attached, so it runs on every frame of the
				// table.
				return false;
			}
		});

		addArrow(true, typeIcon.getX(Align.center) - 280, typeIcon.getY(Align.center));
		addArrow(false, typeIcon.getX(Align.center) + 280, typeIcon.getY(Align.center));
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

		// Starts the match offline or online through the menu screen; handed to the reward prompt
		// as its continuation.
		Runnable startGameAfterChance = () ->
		{
			if (GameState.isOffline()) {
				MenuScreen.instance.startOfflineGame();
			} else {
				MenuScreen.instance.startOnlineGame();
			}
		};
		// When canAffordTier is true this opens FailPopup.show6 offline or OnlinePopup online;
		// otherwise it shows the reward prompt with startGameAfterChance.
		Runnable startGame = () ->
		{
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
		// index is currentType - 1 clamped into the Mode ordinals, e.g. currentType 3 gives
		// ordinal 2, and 0 from a spacer gives 0.
		if (index < 0) index = 0;
		if (index > GameState.Mode.values().length - 1) {
			index = GameState.Mode.values().length - 1;
		}

		GameState.Mode selectedMode = GameState.Mode.values()[index];
		switch (selectedMode) {
			case normal:

				// Offline first game: hides this screen and hands over to the tutorial instead of
				// starting, skipping the mode assignment below.
				if (GameState.isOffline()){
					if (TutorialScreen.isFirstGame()) {
						hide();
						TutorialScreen.startIfFirstGame();
						break;
					} 
				}

				GameState.currentMode = GameState.Mode.normal;
				if (GameState.isOffline()) {
					// A pending change flag disables the mode in SaveData, clears the flag and
					// starts; otherwise an enabled mode shows the coin dialog, falling back to
					// starting if that throws. The spin and attack cases follow the same pattern.
					if (Bootstrap.showNormalChange) {
						SaveData.setEnabledFor(GameState.currentMode, false);
						
						Bootstrap.clearNormalChange();
						
						startGame.run();
					} else if(SaveData.normalEnabled){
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
			case flip:
				GameState.currentMode = GameState.Mode.flip;
				if (GameState.isOffline()) {
					// Flip has no enabled check, so it starts whether or not its change flag is
					// set.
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
		// Converts the 0-based slot index to the 1-based type.
		selectType(num + 1);
	}

	public static void refreshTypeInfo(TypeGameScreen screen) {
		screen.updateTypeInfo();
	}

	public static void setSlotsEnabledFor(TypeGameScreen screen, boolean state) {
		screen.setSlotsEnabled(state);
	}

	private void onIconEnabled(Image l){
		locked = false;
		l.setTouchable(Touchable.enabled);
	}

	/**
	 * Disables this arrow and locks tracking until the new slot's scale-up ends, so a second press
	 * waits for the animation to finish.
	 */
	private void onArrowClicked(Image l, boolean left){

		l.setTouchable(Touchable.disabled);
		l.clearActions();
		locked = true;
		shrinkSelected();

		if (left) {
			currentType--;
			// Clamped to 1..typeCount; with 4 types, pressing right at 4 gives 5 and then 4 again.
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
		
		typeList.getChildren().get(currentType).setColor(Color.WHITE);
		com.badlogic.gdx.scenes.scene2d.Actor item = typeList.getChildren().get(currentType);
		item.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo(selectedScale, selectedScale, scaleDuration),
				com.badlogic.gdx.scenes.scene2d.actions.Actions.run(() -> onIconEnabled(l))));
	}

	public final void setSlotsEnabled(boolean state){
		
		for (int i = 0; i < typeList.getChildren().size; i++) {
			
			// Skips the first and last children, the empty spacers, so only deck slots change
			// touchability.
			if (i <= 0 || i >= typeList.getChildren().size - 1) {
				continue;
			}
			typeList.getChild(i).setTouchable(state ? Touchable.enabled : Touchable.disabled);
		}
	}

	public final void updateTypeInfo(){

		// Outside 1..typeCount, as when tracking picks a spacer, nothing is updated.
		if (currentType < 1 || currentType > typeCount) {
			return;
		}

		String name = iconNames[currentType - 1];

		startButton.setVisible(true);
		// Resets the start button's text, which lives in its second child.
		ActorUtils.getSecondActor(startButton)
		.setText(Messages.choose.toString());

		// Maps types 1..typeCount evenly onto 0..1; with 4 types, type 3 gives 1/3 * 2 ≈ 0.667.
		float percent = 1.f / (typeCount - 1.f) * (currentType - 1);

		slider.setScrollPercentX(percent);

		if (typeIcon != null) {

			ActorUtils.addSoundActor(typeIcon, name);
		}
	}

	public final void addArrow(boolean left, float x, float y){

		Image icon = WidgetFactory.createIcon("arrow_mode", x, y,
				Align.center, content);

		if (left) {
			ActorUtils.setScaleX(icon, -1);
		}
		ActionUtils.addFullPressAction(icon, () -> {
			onArrowClicked(icon, left);
		});
	}
	
	/**
	 * shrinkSelected runs before currentType changes so the old slot is the one grayed, and the
	 * new value is saved before it animates.
	 */
	public final void selectType(int num){
		setSlotsEnabled(false);
		locked = true;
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
		typeList.getChildren().get(currentType).setColor(Color.WHITE);
		com.badlogic.gdx.scenes.scene2d.Actor item = typeList.getChildren().get(currentType);
		// Slots are re-enabled only after the scale-up plus a 0.2 s delay, through
		// unlockSelection.
		item.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo(selectedScale, selectedScale, scaleDuration),
				com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(0.2f), com.badlogic.gdx.scenes.scene2d.actions.Actions.run(() -> unlockSelection())));
	}

	/**
	 * Returns the current slot to gray at normalScale, undoing the highlight from animateSelection
	 * or onArrowClicked.
	 */
	public final void shrinkSelected() {

		if (currentType < 1 || currentType > typeCount) {
			return;
		}
		typeList.getChildren().get(currentType).setColor(Color.GRAY);
		com.badlogic.gdx.scenes.scene2d.Actor item = typeList.getChildren().get(currentType);
		item.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo(normalScale, normalScale, scaleDuration));
	}
}
