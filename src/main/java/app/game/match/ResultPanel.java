/*
 * Builds and updates one seat's result display: an animated header, a badge grid anchored to it, a
 * name label and a total-card icon with its label, all placed on the shared result table. The seat
 * index picks the position and scale. tick decides whether to reload the rewards data and then
 * calls refresh, which copies the avatar text and name into the labels.
 */
package app.game.match;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.ui.ActorBuilder;
import app.ui.ScaleAwareActor;
import app.util.ActorUtils;
import app.util.AnimatedActor;
import app.util.StageManager;
import app.util.WidgetFactory;
import app.game.BadgeActor;
import app.game.PlayerProfile;
import app.game.Textures;
import app.game.core.save.SaveData;
import app.game.popup.GameState;
import game.cards.AvatarPicker;

public class ResultPanel {
    public AnimatedActor header;
    public BadgeActor grid;
    public Label totalLabel;
    public Label nameLabel;
    public Vector2 position;
    public AvatarPicker rewards;
    public boolean firstScreen;
    public float scale;
    /**
     * Seat 0 uses scale 0.75 and the other seats use 0.55. Indices 0 to 3 each get a fixed screen
     * position; any other index leaves position null.
     */
    public ResultPanel(int i, ScaleAwareActor resultTable) {
        this.rewards = new AvatarPicker();
        this.firstScreen = (i == 0);
        this.scale = this.firstScreen ? 0.75f : 0.55f;
        if (i == 0) {
            this.position = new Vector2(StageManager.viewWidth - 120, StageManager.viewHeight / 2 - 160);
        } else if (i == 1) {
            this.position = new Vector2(StageManager.viewWidth - 80, StageManager.viewHeight / 2 + 100);
        } else if (i == 2) {
            this.position = new Vector2(200.0f, StageManager.viewHeight - 150);
        } else if (i == 3) {
            this.position = new Vector2(80.0f, StageManager.viewHeight / 2 + 100);
        }
        this.header = new AnimatedActor(Textures.effVictory2).setPositionAt(this.position).setSpeed(this.scale).attachTo(resultTable);
        this.grid = new BadgeActor(this.header, resultTable, this.scale);
        // The name label's text scale is the seat scale plus 0.3, and its width is twice the
        // grid's width, so it sits centred below the grid.
        this.nameLabel = WidgetFactory.createScaledButton("Name", 2, Color.WHITE, this.scale + 0.3f, this.grid.getX(1), this.grid.getY(4) - 5.0f, 2, this.grid.getWidth() * 2.0f, 100.0f, resultTable);
        ScaleAwareActor iconBg = new ScaleAwareActor();
        Image iconImg = ActorBuilder.imageNamed("totalCard").setScaleUniform(this.scale * 0.5f).addTo(iconBg).unwrap();
        ActorUtils.fitToActor(iconBg, iconImg);
        // The icon group is aligned to the grid, shifted up 5 units and given a padding of -10.
        ActorBuilder.of(iconBg).addTo(resultTable).alignToPoint(this.grid, 20, 4).positionY(5.0f).setPadding(-10.0f);
        this.totalLabel = ActorBuilder.spacer().setScaledWidth(this.scale).alignTo(iconImg).addTo(iconBg).unwrap();
    }

    public void setHeaderShown(boolean shown) {
        if (shown) {
            this.header.play();
        } else {
            this.header.stop();
        }
    }

    /**
     * The total label is always emptied here.
     */
    public void refresh() {
        ActorBuilder.of(this.nameLabel).fitText(this.rewards.avatar);
        this.grid.setLabelText(this.rewards.avatarName);
        this.totalLabel.setText("");
    }

    /**
     * Returns when budget is at least SaveData.level. With level 3, budgets 0 to 2 refresh and 3
     * or more do nothing. Seat 0 loads the player's profile, and other seats advance to the next
     * entry only in offline mode.
     */
    public void tick(int budget) {
        if (budget >= SaveData.level) {
            return;
        }
        if (this.firstScreen) {
            this.rewards.setState(PlayerProfile.getBalance(), PlayerProfile.getName(), PlayerProfile.getAvatar());
        } else if (GameState.isOffline()) {
            this.rewards.assignNext();
        }
        this.refresh();
    }
}
