/*
 * Builds a modal profile panel over the menu background with the player's avatar badge, money and
 * diamond balances, and an editable name field, and stores the most recently built instance in a
 * static field. Tapping the badge opens the nested AvatarPicker grid. Picking an avatar saves it
 * through PlayerProfile.setAvatar, and when the picker is hidden it calls back into the stored
 * InfoPopup to refresh the badge and sync the profile. Closing the popup marks the first game done
 * and writes the edited name to PlayerProfile. An InfoPopup must have been built before an
 * AvatarPicker is hidden, because refreshPopup dereferences the stored instance.
 */
package app.screens.extra;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import app.game.BadgeActor;
import app.game.BotNames;
import app.game.PlayerProfile;
import app.game.Textures;
import app.pick.Bootstrap;
import app.strings.Messages;
import app.ui.ActorBuilder;
import app.ui.ScaleAwareActor;
import app.util.ActionUtils;
import app.util.ActorUtils;
import app.util.BaseDialog;
import app.util.WidgetFactory;
import game.dialog.MessageDialog;

public class InfoPopup extends BaseDialog {

    /**
     * Reassigned by each constructor call, so it points at the latest popup; AvatarPicker.hide
     * reaches it through getInstance.
     */
    public static InfoPopup instance;

    public Image panel;
    public Image closeButton;
    public BadgeActor avatarPicker;

    public static float popupOffsetY = 30;
    public static float textOffsetY = -40;


    public InfoPopup() {
        super(Textures.bgMenu);

        instance = this;

        // The other widgets are placed from this panel's edges using libGDX Align codes (1 center,
        // 2 top, 4 bottom, 8 left, 16 right), so moving the panel moves them too.
        panel = WidgetFactory.createIcon(
                "info_popup",
                screenWidth / 2,
                screenHeight / 2 + popupOffsetY,
                1,
                content);

        // Placed 5 units left of and below the panel's top-right corner.
        closeButton = WidgetFactory.createIcon(
                Textures.btX,
                panel.getX(16) - 5,
                panel.getY(2) - 5,
                18,
                content);

        ActionUtils.addFullPressAction(closeButton, () -> onCloseClicked());

        // The title is centred horizontally on the panel and sits 40 units below its top edge,
        // because textOffsetY is -40.
        WidgetFactory.createScaledButton(Messages.playerStatistic.toString(),
                1,
                Color.WHITE,
                1.7f,
                panel.getX(1), panel.getY(2) + textOffsetY,
                2, panel.getWidth(), 120,
                content);

        avatarPicker = new BadgeActor(panel.getX(1), panel.getY(1) + 30, 1, content, 1.2f);
        // Each press builds a new AvatarPicker dialog.
        ActionUtils.addFullPressAction(avatarPicker, () -> new AvatarPicker());
        // Runs only after avatarPicker is assigned, since it writes the current avatar id onto
        // that badge.
        refreshSelection();

        // The money icon's top-left corner sits at the badge's left edge, 30 units below the
        // badge's bottom.
        com.badlogic.gdx.scenes.scene2d.Actor balance = WidgetFactory.createIcon(Textures.iconMoney,
                avatarPicker.getX(8), avatarPicker.getY(4) - 30,
                8 | 2,
                content);
        ActorUtils.scaleActor(balance, 1.2f);
        // The balance text is formatted once, here; nothing in this class updates it afterwards.
        WidgetFactory.createScaledButton(PlayerProfile.moneyCurrency.formatBalance(), 8, Color.WHITE, 1.3f, balance.getX(16) + 15, balance.getY(1), 8 , 150, 120, content);

        // The diamond icon sits 7 units further left than the money icon and 20 units below it.
        com.badlogic.gdx.scenes.scene2d.Actor diamonds =  WidgetFactory.createIcon(Textures.iconDiamond,
                avatarPicker.getX(8) - 7, balance.getY(4) - 20,
                8 | 2,
                content);
        WidgetFactory.createScaledButton(PlayerProfile.diamondCurrency.formatBalance(), 8, Color.WHITE, 1.3f, diamonds.getX(16) + 15, diamonds.getY(1), 8 , 150, 120, content);

        ScaleAwareActor panelInput = WidgetFactory.createEditPanel(PlayerProfile.profile.name, panel.getX(1),
                panel.getY(4) - 70, 2, content);
        // The editable text lives in the edit panel's second child actor.
        Label input = ActorUtils.getSecondActor(panelInput);

        ActionUtils.showSignInDialog(panelInput, input, () -> {
            // The "" + turns the label's text into a String before stripColons removes any colons.
            PlayerProfile.profile.name = PlayerProfile.stripColons("" + input.getText());
        }, null, "NAME"
        );

    }

    public static void open() {
        new InfoPopup();
    }

    private void onCloseClicked() {
        hide();
    }

    /**
     * Order matters: the first-game flag is set and the possibly edited name is pushed to
     * PlayerProfile before the base dialog is hidden.
     */
    @Override
    public void hide() {
        Bootstrap.markFirstGameDone();
        PlayerProfile.setName(PlayerProfile.profile.name);
        super.hide();
    }

    /**
     * Shows the stored avatar id on the badge and syncs the profile; it runs both at construction
     * and after the picker closes.
     */
    public final void refreshSelection() {
        avatarPicker.setLabelText(PlayerProfile.getAvatar());
        PlayerProfile.syncProfile();
    }

    /**
     * Lays out one badge per entry of BotNames.avatarIds, three per row, inside a scroll frame. A
     * tick image follows whichever badge is selected.
     */
    public static class AvatarPicker extends MessageDialog {

        public Image tickIcon;
        public ScrollPane scrollPane;
        public Image selectedAvatar;
        /**
         * Stays 0, and selectedAvatar stays null, when no badge matches the stored avatar.
         */
        public int selectedIndex;

        public AvatarPicker() {
            super("info_popupAva", Messages.avatar.toString());

            Table list = new Table();
            scrollPane = WidgetFactory.createFrame(list, background.getX(1),
                    background.getY(1) - 30, 1, background.getWidth() - 30, 500, content);
            for (int i = 0; i < BotNames.avatarIds.length; i++) {
                String name = "ava" + i;
                // A per-iteration copy of i, so the lambda captures an effectively final value.
                int index = i;

                BadgeActor avatar = new BadgeActor(name, background.getX(1), background.getY(1) + 30, 1, content, 1);
                // The label's name carries the avatar id that onAvatarClicked later reads back and
                // stores.
                avatar.label.setName(name);
                ActionUtils.addFullPressAction(avatar, () -> {
                    onAvatarClicked(avatar, name, index);
                });
                list.add(avatar).space(30);

                // Starts a new row after every third badge, so with six avatars the breaks come
                // after i = 2 and i = 5.
                if ((i + 1) % 3 == 0) list.row();

                if (PlayerProfile.getAvatar().equals(name)) {
                    selectAvatar(avatar.label, name, i);
                }
            }
            // Laying out first gives the scroll pane its content size before a scroll percentage
            // is applied.
            scrollPane.layout();
            // Example: with selectedIndex 7, integer division gives row 2, then 2 / 2 / 16 =
            // 0.0625 as the scroll fraction.
            scrollPane.setScrollPercentY((selectedIndex / 3) / 2f / 16f);

            tickIcon = ActorBuilder.imageNamed("tick").unwrap();
            // The tick is added as a plain child, not as a table cell, so the table does not
            // position it.
            list.addActor(tickIcon);
            ActorUtils.setPositionX(tickIcon, 1.2f);

            // Each frame the tick's centre is compared with the centre of the selected label's
            // parent badge. A mismatch moves the tick and keeps the action alive by returning
            // false. A match returns true, which ends the action; after that, clicks move the tick
            // directly.
            tickIcon.addAction(new com.badlogic.gdx.scenes.scene2d.Action() {
                @Override
                public boolean act(float delta) {
                    if (tickIcon.getX(1) != selectedAvatar.getParent().getX(1)
                            || tickIcon.getY(1) != selectedAvatar.getParent().getY(1)) {
                        moveTick();
                        return false;
                    }
                    return true;
                }
            });

        }
        @Override
        public void hide() {
            super.hide();
            // Refreshes the stored InfoPopup so its badge shows the newly chosen avatar.
            refreshPopup(InfoPopup.getInstance());
        }

        public final void selectAvatar(Image d, String name, int index) {
            this.selectedAvatar = d;
            d.setName(name);
            this.selectedIndex = index;
        }

        /**
         * The id is saved first, then the selection is recorded. The tick moves only if it exists,
         * because it is created after the badge loop.
         */
        private void onAvatarClicked(BadgeActor avatar, String s, int i) {
            PlayerProfile.setAvatar(avatar.label.getName());
            selectAvatar(avatar.label, s, i);
            if (tickIcon != null) {
                moveTick();
            }
        }

        public final void moveTick() {
            // Centres the tick on the selected badge, which is the label's parent.
            tickIcon.setPosition(selectedAvatar.getParent().getX(1), selectedAvatar.getParent().getY(1), 1);
        }
    }

    public static InfoPopup getInstance() {
        return instance;
    }

    public static void refreshPopup(InfoPopup instance) {
        instance.refreshSelection();
    }
}
