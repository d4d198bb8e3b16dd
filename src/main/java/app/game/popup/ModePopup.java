/*
 * Builds a match-setup popup where the player picks a player count (2, 3 or 4), a bet level from
 * six slots and which icons are active, then starts a match through the supplied callback. The
 * ModePopup constructor lays out the player toggles, the bet slots and the balance button, and
 * finally builds a nested ModeBoard that fills the icon grid. Each selection is written to
 * SaveData when it changes, and per-mode icon counts are stored in Prefs. The static instance
 * field holds the last constructed popup, which scheduleRefresh reads to update the balance label,
 * so a popup must have been constructed before that call.
 */
package app.game.popup;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import app.game.ButtonFactory;
import app.game.PlayerProfile;
import app.game.Textures;
import app.config.GameConfig;
import app.game.core.save.SaveData;
import app.strings.Messages;
import game.dialog.ChoiceDialog;
import game.dialog.MessageDialog;
import app.util.ActionUtils;
import app.util.ActorUtils;
import app.util.Colors;
import app.util.Prefs;
import app.util.SafeRunner;
import app.util.TextAnimations;
import app.util.TextFormat;
import app.util.WidgetFactory;
import app.ui.ActorBuilder;
import app.ui.ScaleAwareActor;

public class ModePopup extends MessageDialog {
    /**
     * Set at the start of the constructor and read by scheduleRefresh.
     */
    public static ModePopup instance;
    /**
     * Slot art: index 0 is used for the two end slots and index 1 for the four middle ones.
     */
    public static String[] modeImageNames = new String[]{"mode_boxCuoc1", "mode_boxCuoc2"};
    public ScaleAwareActor selectedMode;
    public com.badlogic.gdx.scenes.scene2d.Actor confirmButton2;
    public ScaleAwareActor selectedSlot;
    public Label buttonIcon;

    public ModePopup(Runnable onClick) {
        super(true, "type_normal_popup", Messages.customize.toString());
        instance = this;
        // Background, message and default confirm button are all shifted down by the same 30 units
        // so they stay aligned.
        this.background.moveBy(0.0f, -30.0f);
        this.messageLabel.moveBy(0.0f, -30.0f);
        this.confirmButton.moveBy(0.0f, -30.0f);
        String[] images = new String[]{"mode_btTotalPlayerOff", "mode_btTotalPlayerOn"};
        ScaleAwareActor[] select = new ScaleAwareActor[3];
        for (int j = 0; j < 3; j++) {
            // Toggles for 2, 3 and 4 players sit at horizontal offsets of -200, 0 and +200 from
            // the screen centre.
            select[j] = ActorBuilder.toggle(images[0], "mode_txt" + (j + 2)).alignAt(screenWidth / 2 + (j - 1) * 200, this.background.getY(2) - 245.0f + 13.0f).addTo(this.content).unwrap();
            select[j].getChild(1).moveBy(0.0f, 12.0f);
            WidgetFactory.createButton(Messages.players.toString(), com.badlogic.gdx.graphics.Color.WHITE, 1.0f, select[j].getChild(0).getX(1), select[j].getChild(0).getY(4) + 15.0f, 4, select[j]);
            int inx = j;
            // inx holds this iteration's index, so each toggle reports its own position.
            ActionUtils.addFullPressAction(select[j], () -> {
                ModePopup.this.onModeSelected(select, inx, images);
            });
        }
        // When the saved level is below 2, setCoins(4) is called before the lookup below, which
        // indexes select by SaveData.level - 2 and so needs that value to lie in 0 to 2.
        if (SaveData.level < 2) {
            SaveData.setCoins(4);
        }
        // The toggle at the saved index starts with the on image, and the others keep the off
        // image from the builder.
        ActorUtils.addSoundActor(ActorUtils.getFirstActor(select[SaveData.level - 2]), images[1]);
        this.selectedMode = select[SaveData.level - 2];
        this.confirmButton2 = ButtonFactory.createDefaultButton(Messages.newMatch.toString(), screenWidth / 2, this.background.getY(4) + 65.0f, this.content, () -> {
            this.onConfirm(onClick);
        });
        // Step down from the saved bet level to the first one the player can afford.
        for (int i = SaveData.bestScore; i >= 0; i--) {
            SaveData.setLevel(i);
            // Affordability is tested against the threshold at each index, and if none passes, the
            // loop finishes with level 0 set.
            if (GameState.canAfford(GameConfig.instance.scoreThresholds[i])) break;
        }
        Table lev = WidgetFactory.createRoundIcon(screenWidth / 2, this.background.getY(2) - 359.0f + 24.0f, 2, 605.0f, 65.0f, this.content);
        for (int i = 0; i < 6; i++) {
            int inx = i;
            // Every slot starts with child 2 visible, and only the selected slot hides it below.
            this.createSlot(lev, i, () -> this.onSlotSelected(lev, inx)).getChild(2).setVisible(true);
        }
        // The initially marked slot comes from SaveData.bestScore, not from the level chosen by
        // the loop above.
        this.selectedSlot = (ScaleAwareActor) lev.getChild(SaveData.bestScore);
        this.selectedSlot.getChild(2).setVisible(false);
        // The balance button shows the money icon in offline play and the diamond icon otherwise,
        // and setZIndex(1) places it second in the content's draw order.
        ScaleAwareActor btPlay = ButtonFactory.buildButton(PlayerProfile.getBalanceText(), GameState.isOffline() ? Textures.iconMoney : Textures.iconDiamond, screenWidth / 2, screenHeight, 2, this.content);
        btPlay.setZIndex(1);
        this.buttonIcon = ActorUtils.getActorAt(btPlay, 2);
        ModePopup.scheduleRefresh();
        new ModeBoard(this.background, this.content);
    }

    /**
     * Rewrites the balance label on the last built popup, with the update passed through
     * SafeRunner.runSafely.
     */
    public static void scheduleRefresh() {
        SafeRunner.runSafely(() -> ActorBuilder.of(ModePopup.instance.buttonIcon).fitText(PlayerProfile.getBalanceText()));
    }

    public static int getScreenWidth() {
        return screenWidth;
    }

    /**
     * Clicking the toggle that is already selected does nothing. Otherwise the old toggle gets the
     * off image, the new one the on image, and setCoins receives the player count, so index 1
     * gives 3.
     */
    private void onModeSelected(ScaleAwareActor[] select, int inx, String[] images) {
        if (this.selectedMode == select[inx]) {
            return;
        }
        ActorUtils.addSoundActor(ActorUtils.getFirstActor(this.selectedMode), images[0]);
        this.selectedMode = select[inx];
        ActorUtils.addSoundActor(ActorUtils.getFirstActor(this.selectedMode), images[1]);
        SaveData.setCoins(inx + 2);
    }

    /**
     * Hides the popup before running the start callback, if one was given.
     */
    private void onConfirm(Runnable onClick) {
        this.hide();
        ActorUtils.runIfPresent(onClick);
    }

    /**
     * A click on the current slot is ignored. A slot whose threshold the balance cannot cover is
     * rejected with a rising message showing the cost in red, abbreviated. Otherwise the marker
     * moves and the level is saved.
     */
    private void onSlotSelected(Table lev, int inx) {
        if (this.selectedSlot == lev.getChild(inx)) {
            return;
        }
        if (!GameState.canAfford(GameConfig.instance.scoreThresholds[inx])) {
            TextAnimations.addRisingText(null, Messages.youMustHave.toString() + ' ' + Colors.red("$" + TextFormat.formatAbbreviated(GameState.toCost(GameConfig.instance.scoreThresholds[inx]))) + ' ' + Messages.toPlayBet.toString(), com.badlogic.gdx.graphics.Color.WHITE, 1.5f, screenWidth / 2, this.background.getY(1) - 200.0f, 1, this.content);
            return;
        }
        this.selectedSlot.getChild(2).setVisible(true);
        this.selectedSlot = (ScaleAwareActor) lev.getChild(inx);
        this.selectedSlot.getChild(2).setVisible(false);
        SaveData.setLevel(inx);
    }

    /**
     * Each slot is a 99 by 63 group holding a hidden icon that only positions the cost label and
     * the region image, plus a gray region image at alpha 0.5.
     */
    public final ScaleAwareActor createSlot(Table lev, int inx, Runnable onClick) {
        ScaleAwareActor group;
        String t = ModePopup.modeImageNames[(inx == 0 || inx == 5) ? 0 : 1];
        (group = new ScaleAwareActor()).setSize(99.0f, 63.0f);
        com.badlogic.gdx.scenes.scene2d.Actor im = WidgetFactory.createIcon(t, group.getWidth() / 2.0f, group.getHeight() / 2.0f - 2.0f, 1, group);
        im.setVisible(false);
        WidgetFactory.createSizedButton(GameState.getCostText(GameConfig.instance.scoreThresholds[inx]), com.badlogic.gdx.graphics.Color.WHITE, 1.0f, im.getX(1), im.getY(1), 1, im.getWidth(), im.getHeight(), group);
        com.badlogic.gdx.scenes.scene2d.Actor img = WidgetFactory.createRegionImage(t, im.getX(1), im.getY(1), 1, (int) group.getWidth(), (int) group.getHeight(), group);
        img.setColor(com.badlogic.gdx.graphics.Color.GRAY);
        img.getColor().a = 0.5f;
        // The last slot reuses the end art mirrored horizontally, so both ends of the row match.
        if (inx == 5) {
            ActorUtils.setScaleX(im, -1.0f);
            ActorUtils.setScaleX(img, -1.0f);
        }
        lev.add(group).space(1.0f);
        ActionUtils.onClickThen(group, onClick);
        return group;
    }

    /**
     * Builds the icon grid inside the popup and tracks, per game mode, how many icons are switched
     * on, capped at modeLimit.
     */
    public static class ModeBoard {
        /**
         * Indexed by GameState.Mode ordinal and loaded from Prefs in the static block.
         */
        public static int[] totalModes = new int[4];
        public static int maxModeCount;
        public static int modeLimit;
        public int modeCount = 0;
        public ScaleAwareActor parentGroup;
        public com.badlogic.gdx.scenes.scene2d.Actor boardActor;

        public ModeBoard(com.badlogic.gdx.scenes.scene2d.Actor board, ScaleAwareActor parent) {
            this.parentGroup = parent;
            this.boardActor = board;
            Table grid = WidgetFactory.createRoundIcon(board.getX(1), board.getY(1) - 152.0f, 1, board.getWidth() - 50.0f, 610.0f, parent);
            // Every icon is first disabled, and only those passing the filter of each active mode
            // flag are re-enabled and shown.
            for (GameState.Icons.Icon icon : GameState.Icons.Icon.values()) {
                GameState.setIconEnabled(icon, false);
                // Only icons allowed by every active mode flag are listed.
                if (GameState.isNormal() && !GameState.isNotHitTarget(icon)) continue;
                if (GameState.isSpin() && !GameState.isActionIcon(icon)) continue;
                if (GameState.isFlip() && !GameState.isTargetIcon(icon)) continue;
                if (GameState.isAttack() && !GameState.isSpecialIcon(icon)) continue;
                GameState.setIconEnabled(icon, true);
                ScaleAwareActor iconActor = this.createModeItem(icon);
                grid.add(iconActor).spaceLeft(70.0f);
                // Starts a new row after every third icon.
                if (grid.getChildren().size % 3 == 0) {
                    grid.row();
                }
            }
            // modeCount can exceed modeLimit because createModeItem counts over-limit icons before
            // turning them off, so the stored total is clamped. For example, 8 on-icons with a
            // limit of 6 saves 6.
            int count = this.modeCount > modeLimit ? modeLimit : this.modeCount;
            ModeBoard.setModeCount(count);
        }

        /**
         * A gray icon cannot be turned on once the total reaches modeLimit, and a rising message
         * shows the limit instead. Otherwise the icon is toggled and recoloured, and the total
         * moves up or down by one and is saved.
         */
        private void onIconClicked(com.badlogic.gdx.scenes.scene2d.ui.Image button, GameState.Icons.Icon icon) {
            int total = ModeBoard.getTotal();
            if (total >= modeLimit && button.getColor().equals(com.badlogic.gdx.graphics.Color.GRAY)) {
                TextAnimations.addRisingText(null, Messages.maxModeIs.toString() + ' ' + Colors.gold(modeLimit) + " !", com.badlogic.gdx.graphics.Color.WHITE, 1.5f, ModePopup.getScreenWidth() / 2, this.boardActor.getY(1) - 200.0f, 1, this.parentGroup);
                return;
            }
            boolean isOn = GameState.Icons.toggleIcon(icon);
            button.setColor(isOn ? com.badlogic.gdx.graphics.Color.WHITE : com.badlogic.gdx.graphics.Color.GRAY);
            total = button.getColor().equals(com.badlogic.gdx.graphics.Color.WHITE) ? ++total : --total;
            ModeBoard.setModeCount(total);
        }

        /**
         * The key is "totalMode" followed by the mode's string form, the same key the static block
         * reads back, so each mode keeps its own count across runs.
         */
        public static void setModeCount(int count) {
            String key = "totalMode" + GameState.currentMode;
            ModeBoard.totalModes[GameState.currentMode.ordinal()] = count;
            Prefs.putInteger(key, count);
        }

        public static int getTotal() {
            return ModeBoard.totalModes[GameState.currentMode.ordinal()];
        }

        /**
         * Builds one 140 by 155 icon cell with its label and a small info button, where white
         * means on and gray means off.
         */
        public final ScaleAwareActor createModeItem(GameState.Icons.Icon icon) {
            ScaleAwareActor group = new ScaleAwareActor();
            group.setSize(140.0f, 155.0f);
            // Added to parentGroup here, then placed in the table by the grid's add in the
            // ModeBoard constructor.
            this.parentGroup.addActor(group);
            com.badlogic.gdx.scenes.scene2d.ui.Image bi = WidgetFactory.createIcon(icon.name(), group.getWidth() / 2.0f, group.getHeight() / 2.0f, 1, group);
            bi.setColor(GameState.Icons.isIconOn(icon) ? com.badlogic.gdx.graphics.Color.WHITE : com.badlogic.gdx.graphics.Color.GRAY);
            if (GameState.Icons.isIconOn(icon)) {
                // n is the count before this icon. With a limit of 6, the seventh on-icon sees n =
                // 6, is grayed and toggled off, while modeCount still rises to 7.
                int n = this.modeCount++;
                if (n >= modeLimit) {
                    bi.setColor(com.badlogic.gdx.graphics.Color.GRAY);
                    GameState.Icons.toggleIcon(icon);
                }
            }
            WidgetFactory.createScaledButton(GameState.Icons.getIconLabel(icon), 4, com.badlogic.gdx.graphics.Color.WHITE, 1.0f, bi.getX(1), bi.getY(4) + 7.0f, 4, bi.getWidth() + 20.0f, 80.0f, group);
            com.badlogic.gdx.scenes.scene2d.ui.Image info = WidgetFactory.createIcon("iconI", bi.getX(8), bi.getY(2) - 25.0f, 1, group);
            ActorUtils.scaleActor(info, 0.3f);
            // The wild-up icon opens a ModeIcon info dialog, and every other icon opens a
            // ModeIconButton.
            ActionUtils.addFullPressAction(info, icon == GameState.Icons.Icon.type_normal_icon_wild_up ? () -> new ModeIcon(icon) : () -> new ModeIconButton(icon));
            ActionUtils.addPressNoShakeAction(bi, () -> this.onIconClicked(bi, icon));
            return group;
        }

        static {
            // Loads the saved icon count for each mode, defaulting to 0.
            for (int i = 0; i < GameState.Mode.values().length; i++) {
                totalModes[i] = Prefs.getInteger("totalMode" + GameState.Mode.values()[i], 0);
            }
            // maxModeCount keeps the value as read, while modeLimit is clamped on the next line.
            modeLimit = maxModeCount = i.e.h_2.b.o("maxModes", 6);
            // The limit never exceeds the number of icons.
            modeLimit = modeLimit > GameState.Icons.Icon.values().length ? GameState.Icons.Icon.values().length : modeLimit;
        }

        /**
         * Info dialog that shows an icon's text in a frame, with one OK panel that closes it.
         */
        public static class ModeIcon extends MessageDialog {
            public ModeIcon(GameState.Icons.Icon icon) {
                super(Messages.info.toString(), (Runnable) null);
                WidgetFactory.createFrame(this.createIcon(GameState.Icons.getIconText(icon)), this.background.getX(1), this.background.getY(1) - 27.0f, 1, this.background.getWidth() - 70.0f, 200.0f, this.content);
                this.addLabel(Messages.ok.toString(), Textures.btGreen, 0.0f, null);
            }

            /**
             * Hides first, then runs the callback if one was given.
             */
            private void closeThen(Runnable onClick) {
                this.hide();
                ActorUtils.runIfPresent(onClick);
            }

            public final void addLabel(String text, String texture2, float xoffset, Runnable onClick) {
                WidgetFactory.createTimedPanel(text, texture2, screenWidth / 2 + xoffset, this.background.getY(4) + 25.0f, 4, 1.3f, 1.2f, this.content, () -> this.closeThen(onClick));
            }

            /**
             * Label sized to the background width minus 70 by 400, with the text fitted and
             * resized, placed 27 units below its alignment point on the background.
             */
            public final Label createIcon(String text) {
                return ActorBuilder.spacer().setSizeXY(this.background.getWidth() - 70.0f, 400.0f).fitTextAndResize(text).alignTo(this.background).positionY(-27.0f).addTo(this.content).unwrap();
            }
        }

        /**
         * Plainer info dialog that passes the icon text and an OK choice to ChoiceDialog.
         */
        public static class ModeIconButton extends ChoiceDialog {
            public ModeIconButton(GameState.Icons.Icon iconId) {
                super(Messages.info.toString(), GameState.Icons.getIconText(iconId), Messages.ok.toString(), null);
            }
        }
    }
}
