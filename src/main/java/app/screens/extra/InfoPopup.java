package app.screens.extra;

import i.b.a.u.b;
import i.b.a.y.a.k.d;
import i.b.a.y.a.k.g_2;
import i.b.a.y.a.k.j_2;
import i.b.a.y.a.k.o_2;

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
     * Set by each constructor and never cleared here. AvatarPicker.hide refreshes through it, so
     * an InfoPopup must have been built first.
     */
    public static InfoPopup instance;

    public d panel;
    public d closeButton;
    public BadgeActor avatarPicker;

    public static float popupOffsetY = 30;
    public static float textOffsetY = -40;


    public InfoPopup() {
        super(Textures.bgMenu);

        instance = this;

        panel = WidgetFactory.createIcon(
                "info_popup",
                screenWidth / 2,
                screenHeight / 2 + popupOffsetY,
                1,
                content);

        closeButton = WidgetFactory.createIcon(
                Textures.btX,
                panel.M(16) - 5,
                panel.O(2) - 5,
                18,
                content);

        ActionUtils.addFullPressAction(closeButton, () -> onCloseClicked());

        WidgetFactory.createScaledButton(Messages.playerStatistic.toString(),
                1,
                b.a,
                1.7f,
                panel.M(1), panel.O(2) + textOffsetY,
                2, panel.K(), 120,
                content);

        // Tapping the badge opens the picker, whose hide() refreshes this badge afterwards.
        avatarPicker = new BadgeActor(panel.M(1), panel.O(1) + 30, 1, content, 1.2f);
        ActionUtils.addFullPressAction(avatarPicker, () -> new AvatarPicker());
        // Must run after avatarPicker is created, since it writes into it.
        refreshSelection();

        i.b.a.y.a.b balance = WidgetFactory.createIcon(Textures.iconMoney,
                avatarPicker.M(8), avatarPicker.O(4) - 30,
                8 | 2,
                content);
        ActorUtils.scaleActor(balance, 1.2f);
        WidgetFactory.createScaledButton(PlayerProfile.moneyCurrency.getText(), 8, b.a, 1.3f, balance.M(16) + 15, balance.O(1), 8 , 150, 120, content);

        i.b.a.y.a.b diamonds =  WidgetFactory.createIcon(Textures.iconDiamond,
                avatarPicker.M(8) - 7, balance.O(4) - 20,
                8 | 2,
                content);
        WidgetFactory.createScaledButton(PlayerProfile.diamondCurrency.getText(), 8, b.a, 1.3f, diamonds.M(16) + 15, diamonds.O(1), 8 , 150, 120, content);

        ScaleAwareActor panelInput = WidgetFactory.createEditPanel(PlayerProfile.profile.name, panel.M(1),
                panel.O(4) - 70, 2, content);
        g_2 input = ActorUtils.getSecondActor(panelInput);

        // Edits only change profile.name in memory, with colons stripped. setName is called later,
        // in hide().
        ActionUtils.showSignInDialog(panelInput, input, () -> {
            PlayerProfile.profile.name = PlayerProfile.stripColons("" + input.L0());
        }, null, "NAME"
        );

    }

    public static void show() {
        new InfoPopup();
    }

    private void onCloseClicked() {
        hide();
    }

    @Override
    public void hide() {
        // Every way of closing marks the first game done and commits the edited name.
        Bootstrap.markFirstGameDone();
        PlayerProfile.setName(PlayerProfile.profile.name);
        super.hide();
    }

    public final void refreshSelection() {
        avatarPicker.setLabelText(PlayerProfile.getAvatar());
        PlayerProfile.syncProfile();
    }

    /**
     * Lists avatars from "ava0" upward, one per entry in BotNames.avatarIds, three to a row. A
     * tick follows the selection.
     */
    public static class AvatarPicker extends MessageDialog {

        public d tickIcon;
        public j_2 scrollPane;
        public d selectedAvatar;
        public int selectedIndex;

        public AvatarPicker() {
            super("info_popupAva", Messages.avatar.toString());

            o_2 list = new o_2();
            scrollPane = WidgetFactory.createFrame(list, background.M(1),
                    background.O(1) - 30, 1, background.K() - 30, 500, content);
            for (int i = 0; i < BotNames.avatarIds.length; i++) {
                String name = "ava" + i;
                int index = i;

                BadgeActor avatar = new BadgeActor(name, background.M(1), background.O(1) + 30, 1, content, 1);
                avatar.label.n0(name);
                ActionUtils.addFullPressAction(avatar, () -> {
                    onAvatarClicked(avatar, name, index);
                });
                list.e1(avatar).i(30);

                // Ends a row after every third avatar: after ava2, after ava5, and so on.
                if ((i + 1) % 3 == 0) list.t1();

                // The tick follower below reads selectedAvatar every frame. The current avatar
                // should therefore match one of these names.
                if (PlayerProfile.getAvatar().equals(name)) {
                    selectAvatar(avatar.label, name, i);
                }
            }
            scrollPane.d1();
            // Uses the selection's row divided by 32. Index 7 is row 2, giving 0.0625.
            scrollPane.w1((selectedIndex / 3) / 2f / 16f);

            tickIcon = (d) ActorBuilder.imageNamed("tick").unwrap();
            list.H0(tickIcon);
            ActorUtils.setPositionX(tickIcon, 1.2f);

            // Moves the tick onto the selected avatar whenever their positions differ.
            tickIcon.j(new i.b.a.y.a.a() {
                @Override
                public boolean a(float delta) {
                    if (tickIcon.M(1) != selectedAvatar.D().M(1)
                            || tickIcon.O(1) != selectedAvatar.D().O(1)) {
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
            // Refreshes the owning popup so its badge shows the new avatar and the profile is
            // synced.
            refreshPopup(InfoPopup.getInstance());
        }

        /**
         * Records the label, renames it, and keeps the index used for the scroll position.
         */
        public final void selectAvatar(d d, String name, int index) {
            this.selectedAvatar = d;
            d.n0(name);
            this.selectedIndex = index;
        }

        private void onAvatarClicked(BadgeActor avatar, String s, int i) {
            PlayerProfile.setAvatar(avatar.label.A());
            selectAvatar(avatar.label, s, i);
            // tickIcon is only assigned at the end of the constructor.
            if (tickIcon != null) {
                moveTick();
            }
        }

        public final void moveTick() {
            tickIcon.r0(selectedAvatar.D().M(1), selectedAvatar.D().O(1), 1);
        }
    }

    public static InfoPopup getInstance() {
        return instance;
    }

    public static void refreshPopup(InfoPopup instance) {
        instance.refreshSelection();
    }
}
