/*
 * Top 100 leaderboard popup: the constructor builds a close button and column headers, calls
 * loadRanking to fill the static rankRows with "name:value" strings, then adds one Top100Row per
 * entry to a Table inside a frame. The ranking is generated locally: random values are mixed with
 * the player's diamond balance, sorted, and the top 100 kept, with bots named from
 * BotNames.botNamesTop100. The player's balance, rank, list text and refresh counter live in
 * static fields loaded from Prefs and written back whenever the list is rebuilt, so a saved list
 * can be reused on later opens.
 */
package app.screens.extra;

import com.badlogic.gdx.utils.Array;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import app.game.BadgeActor;
import app.game.BotNames;
import app.game.PlayerProfile;
import app.game.Textures;
import app.strings.Messages;
import app.ui.ScaleAwareActor;
import app.util.ActorUtils;
import app.util.BaseDialog;
import app.util.Prefs;
import app.util.SafeRunner;
import app.util.TextFormat;
import app.util.WidgetFactory;
import game.dialog.MessageDialog;

public class Top100Popup extends MessageDialog {

    public static Top100Popup instance;

    /**
     * -1 means no ranking has been built yet, which makes loadRanking generate a fresh list.
     */
    public static long myMoney = Prefs.getLong("moneyMainTop100", -1);
    public static int myRank = Prefs.getInteger("rankMainTop100", -1);
    /**
     * Rows joined by commas, each "name:value", saved without the trailing comma.
     */
    public static String listText = Prefs.getString("listTop100", "");
    public static Array<String> rankRows = new Array<>();

    public Actor closeButton;

    /**
     * Counts rebuilds where the new balance falls inside the previous list's range; at 10 it
     * resets to 0 and, for ranks 0 to 10, changes the random range.
     */
    public static int refreshCount = Prefs.getInteger("countRefresh", 0);
    public static int TOP_COUNT = 100;

    public Top100Popup() {
        super("top100_popup", "TOP 100");
        instance = this;

        // ─────────── 底部关闭按钮 ───────────
        closeButton = WidgetFactory.createTimedPanel(
            Messages.back.toString().toUpperCase(),
            Textures.popup,
            BaseDialog.screenWidth / 2,
            45f + background.getY(4),
            4,
            1.3f, 1.2f,
            content,
            () -> onCloseClicked()
        );

        // ─────────── 表头（排名 / 名字 / 钻石） ───────────
        // rank
        Actor rank = WidgetFactory.createSizedButton(Messages.rank.toString(), com.badlogic.gdx.graphics.Color.WHITE, 1, background.getX(8) + 30, background.getY(2) - 143, 10, 170, 55, this.content);
        Actor nameLabel = WidgetFactory.createSizedButton(Messages.nameLabel.toString(), com.badlogic.gdx.graphics.Color.WHITE, 1, rank.getX(16), rank.getY(1), 8, 180, rank.getHeight(), this.content);
        Actor diamondIcon = WidgetFactory.createIcon(Textures.iconDiamond, nameLabel.getX(16) + 10, rank.getY(1), 8, this.content);
        ActorUtils.setPositionX(diamondIcon, 0.8f);
        WidgetFactory.createSizedButton(Messages.diamond.toString(), com.badlogic.gdx.graphics.Color.WHITE, 1, diamondIcon.getX(16) - 10, diamondIcon.getY(1), 8, 260 - diamondIcon.getWidth(), rank.getHeight(), this.content);


        // ─────────── 排行榜列表 ───────────
        Table scrollList = new Table();

        // The list frame is centred on the background, 28 below its centre, 25 narrower and 390
        // shorter.
        WidgetFactory.createFrame(scrollList,
            background.getX(1),
            background.getY(1) - 28,
            1,
            background.getWidth() - 25,
            background.getHeight() - 390,
            this.content
        );
        // rankRows must be filled before the loop reads it; the loop expects at least 100 entries,
        // each with a long after the colon.
        loadRanking();
        for (int i = 0; i < 100; i++) {
            String r = rankRows.get(i);
            String[] parts = r.split(":");
            scrollList.add(new Top100Row(i, parts[0], Long.parseLong(parts[1]))).space(15).row();
        }
    }

    public static void open() {
        new Top100Popup().reportEvent("Top100");
    }
    private void onCloseClicked() {
        hide();
    }

    /**
     * Three paths: no stored balance builds from scratch; a balance above the stored one
     * regenerates around the previous list's range; otherwise the saved listText is split back
     * into rankRows.
     */
    public final void loadRanking() {
        Runnable buildRanking = () -> {
            // The assignment inside the call stores the current balance in both myMoney and Prefs.
            Prefs.putLong("moneyMainTop100", myMoney = PlayerProfile.diamondCurrency.balance);
            rankRows.clear();
            listText = "";
            Array<Long> list = new Array<>();
            // 100 random values from 10,000,000 to 100,000,000 plus the player's balance make 101;
            // after an ascending sort, taking and removing the largest 100 times drops only the
            // smallest, so a player below every bot is left off and myRank keeps its old value.
            while (list.size < 100) {
                list.add(ActorUtils.randomLong(10_000_000, 100_000_000));
            }
            list.add(myMoney);
            list.sort();
            for (int i = 0; i < TOP_COUNT; i++) {
                long n = list.peek();
                list.removeIndex(list.size - 1);
                // Bot names go by position i; any value equal to myMoney is labelled with the
                // player's name.
                String r = ((myMoney == n) ? PlayerProfile.getName() : BotNames.botNamesTop100[i]) + ":" + n;
                listText += r + ",";
                rankRows.add(r);
                if (myMoney == n) {
                    myRank = i;
                    Prefs.putInteger("rankMainTop100", myRank);
                }
            }
            Prefs.putString("listTop100", listText.substring(0, listText.length() - 1));
        };
        SafeRunner.runSafelyOr(
            () -> {
                if (myMoney == -1) {
                    buildRanking.run();
                } else if (myMoney < PlayerProfile.diamondCurrency.balance) {
                    myMoney = PlayerProfile.diamondCurrency.balance;
                    Prefs.putLong("moneyMainTop100", myMoney);
                    // Rows run from highest to lowest, so fst is the top value and last the 100th;
                    // Array.first throws IllegalStateException when rankRows is empty, as it is
                    // when only the saved balance was loaded in this process.
                    long fst = Long.parseLong(rankRows.first().split(":")[1]);
                    long last = Long.parseLong(rankRows.peek().split(":")[1]);
                    // A balance above the top or below the bottom keeps the old bounds; only a
                    // balance inside them counts toward refreshCount.
                    if (myMoney > fst || myMoney < last) {
                    } else {
                        Prefs.putInteger("countRefresh", ++refreshCount);
                        if (refreshCount >= 10) {
                            refreshCount = 0;
                            Prefs.putInteger("countRefresh", refreshCount);
                            // E.g. a player at rank 3 with 1,000,000 diamonds gets random values
                            // drawn between 200,000 and 10,000,000.
                            if (myRank >= 0 && myRank <= 10) {
                                fst = myMoney / 5;
                                last = myMoney * 10;
                            }
                        }
                    }
                    rankRows.clear();
                    listText = "";
                    Array<Long> list = new Array<>();
                    while (list.size < 100) {
                        list.add(ActorUtils.randomLong(fst, last));
                    }
                    list.add(myMoney);
                    list.sort();
                    for (int i = 0; i < TOP_COUNT; i++) {
                        long n = list.peek();
                        list.removeIndex(list.size - 1);
                        String r = ((myMoney == n) ? PlayerProfile.getName() : BotNames.botNamesTop100[i]) + ":" + n;
                        listText += r + ",";
                        rankRows.add(r);
                        if (myMoney == n) {
                            myRank = i;
                            Prefs.putInteger("rankMainTop100", myRank);
                        }
                    }
                    Prefs.putString("listTop100", listText.substring(0, listText.length() - 1));
                } else {
                    // A saved listText of length 0 or 1 leaves rankRows unchanged.
                    if (listText.length() <= 1) return;
                    rankRows.clear();
                    for (int i = 0; i < TOP_COUNT; i++) {
                        for (String s : listText.split(",")) {
                            rankRows.add(s);
                        }
                    }
                }
            },
            buildRanking
        );
    }

    /**
     * One fixed 626x95 row: background box, rank number with a shadow copy, name, diamond icon and
     * comma-formatted amount, each placed off the previous actor's right edge.
     */
    public static class Top100Row extends ScaleAwareActor {

        /**
         * @param rank    0-based 排名（rank==0 为第一名）
         * @param name    显示名字
         * @param diamond 显示钻石数量
         */
        public Top100Row(int rank, String name, long diamond) {
            // Size is set first because the box and labels take their size from getWidth and
            // getHeight.
            setSize(626f, 95f);

            // ─────────── 纯色背景按钮 ───────────
            boolean isFirst = rank == 0;
            // Rank 0 gets the special box and yellow diamond icon; every other rank uses the
            // normal ones.
            String iconName = Textures.iconDiamond;
            String bg = "top100_boxNormal";
            if (isFirst) {
                bg = "top100_boxSpecial";
                iconName = "top100_iconDiamond_Yellow";
            }
            Actor box = WidgetFactory.createRegionImage(
                bg, 0, 0, 12, (int) getWidth(), (int) getHeight(), this
            );

            // rank + 1 is added before concatenation, so rank 4 shows "5"; this black copy at half
            // alpha and scale 1.55 sits behind the yellow one at 1.5 as an outline.
            Actor rankLabel = WidgetFactory.createSizedButton(
                rank + 1 + "",
                com.badlogic.gdx.graphics.Color.BLACK,
                1.55f,
                box.getX(8),
                box.getY(1),
                8, 142, getHeight(),
                this
            );
            rankLabel.getColor().a= 0.5f;
            Actor rankLabelFront = WidgetFactory.createSizedButton(
                rank + 1 + "",
                com.badlogic.gdx.graphics.Color.YELLOW,
                1.5f,
                box.getX(8),
                box.getY(1),
                8, 142, getHeight(),
                this
            );
            // ─────────── 前三名额外加头像与皇冠图标 ───────────
            if (rank < 3) {
                // For the top three the numbers are hidden but rankLabelFront stays in the layout,
                // since the avatar, crown and name label are positioned from it.
                rankLabel.setVisible(false);
                rankLabelFront.setVisible(false);
                BadgeActor avatar = new BadgeActor("ava" + rank, rankLabelFront.getX(1), rankLabelFront.getY(1) + 2, 1, this, 0.5f);

                String crown = "iconCrown";
                // Rank 0 keeps iconCrown, rank 1 gets the brown crown and rank 2 the silver one,
                // each scaled to 0.7 near the avatar's top-left corner.
                if (rank == 1) crown = "top100_iconCrown_Brown";
                else if (rank == 2) crown = "top100_iconCrown_Silver";
                ActorUtils.scaleActor(WidgetFactory.createIcon(crown,
                        avatar.getX(8) + 10, avatar.getY(2) - 10, 1, this),
                    0.7f);
            }

            // ─────────── 名字 Label ───────────
            Actor nameLabel = WidgetFactory.createSizedButton(
                name,
                com.badlogic.gdx.graphics.Color.WHITE,
                1,
                rankLabelFront.getX(16), box.getY(1),
                8, 175, rankLabelFront.getHeight(),
                this
            );

            // ─────────── 钻石图标 ───────────
            Actor diamondIcon = WidgetFactory.createIcon(
                iconName,
                nameLabel.getX(16) + 20, nameLabel.getY(1),
                8, this);


            // ─────────── 钻石数量 Label ───────────
            WidgetFactory.createScaledButton(
                TextFormat.formatWithCommas(diamond),
                8,
                com.badlogic.gdx.graphics.Color.SKY, 1.0f,
                diamondIcon.getX(16) + 10, box.getY(1),
                8, 310 - diamondIcon.getWidth() - 30, rankLabelFront.getHeight(),
                this
            );
        }
    }
}
