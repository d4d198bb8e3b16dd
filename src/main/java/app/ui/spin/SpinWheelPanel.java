/*
 * Spin wheel panel. The constructor builds the wheel, its overlay icons, two hidden card backs and
 * a turn label. spin rotates the wheel ten full turns plus a randomly chosen segment, and
 * onSpinFinished records that segment in wheelState, plays a sound and calls showReward.
 * showReward shows a message for ThemeHolder.theme and, through showRewardLabel, runs a
 * BattleScreen action once the message has faded. Spinning needs canSpin, which is stored in Prefs
 * under isCanSpin, and spin does nothing while SaveData.spinUnlocked is true.
 */
package app.ui.spin;

import com.badlogic.gdx.utils.Array;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import game.match.BattleScreen;
import app.game.match.MatchScene;
import game.cards.ThemeHolder;
import app.game.core.save.SaveData;
import app.strings.Messages;
import app.ui.ActorBuilder;
import app.ui.ScaleAwareActor;
import app.util.ActorUtils;
import app.util.Prefs;
import app.util.SoundManager;
import app.util.StageManager;
import app.util.WidgetFactory;

public class SpinWheelPanel extends ScaleAwareActor
{
    public ThemeHolder wheelState = new ThemeHolder();
    public com.badlogic.gdx.scenes.scene2d.ui.Image wheel;
    public com.badlogic.gdx.scenes.scene2d.ui.Image boxCard;
    public com.badlogic.gdx.scenes.scene2d.ui.Image backNormal;
    public com.badlogic.gdx.scenes.scene2d.ui.Image backBlue;
    public boolean hasSpun = false;
    /**
     * Loaded from preferences and false when unset; setCanSpin keeps the field and the stored
     * value in step.
     */
    public boolean canSpin = Prefs.getBoolean("isCanSpin", false);
    public Label turnLabel;
    public static SpinWheelPanel instance;

    public SpinWheelPanel(float x, float y, ScaleAwareActor layer)
    {
        instance = this;
        layer.addActor(this);
        wheel = WidgetFactory.createIcon("type_spin_wheel", x, y, 1, this);
        ActorUtils.setScaleAll(this.wheel, ActorUtils.randomFloat(0.0f, 360.0f));
        Actor iconTrans = WidgetFactory.createTintedImage("type_spin_circle", this.wheel, this);
        this.boxCard = WidgetFactory.createTintedImage("type_spin_boxcard", this.wheel, this);
        WidgetFactory.createTintedImage("type_spin_arrow", this.wheel, this);

        backNormal = ActorBuilder.imageNamed("back_normal").addTo(this).unwrap();
        backBlue = ActorBuilder.imageNamed("blue_0").addTo(this).unwrap();
        ActorUtils.scaleActor(backNormal, 0.49f);
        ActorUtils.scaleActor(backBlue, 0.49f);
        // Alignment 8 is left and 16 is right. The normal back sits 8 units inside the box's left
        // edge and the blue back 7 units inside its right edge, both near its vertical center.
        backNormal.setPosition(this.boxCard.getX(8) + 8, this.boxCard.getY(1) + 2,8);
        backBlue.setPosition(this.boxCard.getX(16) - 7, this.backNormal.getY(1),16);
        backNormal.setVisible(false);
        backBlue.setVisible(false);
        float left = iconTrans.getX(1);
        // The label goes 30 units below the circle's bottom (alignment 4), horizontally centered
        // on it.
        float topY = iconTrans.getY(4) - 30;
        turnLabel = WidgetFactory.createSizedButton("", com.badlogic.gdx.graphics.Color.WHITE, 1.0f, left, topY, 2, StageManager.viewWidth, 200, this);
    }

    private void onSpinFinished(int finalIndex, float stepAngle, int zeroOffset)
    {
        SoundManager.stopSpinSound();
        // When spin is unlocked, this clears the wheel's actions and skips the result entirely.
        if (SaveData.spinUnlocked)
        {
            wheel.clearActions();
            return;
        }
        wheelState.selectTheme(finalIndex);
        // Removes the ten extra turns so the rotation stays small but looks the same. For example,
        // index 3 with a 40-degree step gives 120 - 3600 = -3480, which equals 120 modulo 360;
        // index 0 keeps 0.
        float endAngle = finalIndex * stepAngle - (finalIndex == 0 ? 0 : zeroOffset);
        wheel.setRotation(endAngle);
        showReward();
        // Indices 0, 1, 3 and 6 play the cheer, indices 2, 4, 5 and 8 play the groan, and index 7
        // depends on hand sizes.
        if (finalIndex == 0 || finalIndex == 1 || finalIndex == 3 || finalIndex == 6)
        {
            SoundManager.playOhYeah();
        }
        if (finalIndex == 2 || finalIndex == 4 || finalIndex == 5 || finalIndex == 8)
        {
            SoundManager.playOhNo();
        }
        if (finalIndex == 7)
        {
            // 100 is a sentinel that changes only if some other player holds fewer cards than the
            // current one.
            int minCards = 100;
            for (MatchScene cap : BattleScreen.cards)
            {
                if (cap.playerIndex != BattleScreen.instance.getCurrentCard().playerIndex)
                {
                    int myCnt = BattleScreen.instance.getCurrentCard().controller.cards.size;
                    int otherCnt = cap.controller.cards.size;
                    if (myCnt > otherCnt)
                    {
                        minCards = otherCnt;
                    }
                }
            }
            // An untouched sentinel means no opponent has fewer cards, so the groan plays;
            // otherwise the cheer plays.
            if (minCards == 100)
            {
                SoundManager.playOhNo();
            }
            else
            {
                SoundManager.playOhYeah();
            }
        }
    }

    public final void showReward()
    {
        // Each theme gets a message and an action; a theme not listed here shows nothing.
        switch (ThemeHolder.theme)
        {
            case bohetlamauvang:
                showRewardLabel(Messages.discardYellow.toString(), () -> BattleScreen.instance.playYellowAction());
                break;
            case chon1sodebo:
                showRewardLabel(Messages.discardSameNumber.toString(), () -> BattleScreen.instance.playSpecialNumber());
                break;
            case boctoikhicolamauxanhduong:
                showRewardLabel(Messages.drawUntilBlue.toString(), () -> BattleScreen.instance.playRedAction());
                break;
            case bohetlamauxanhla:
                showRewardLabel(Messages.discardGreen.toString(), () -> BattleScreen.instance.playGreenAction());
                break;
            case choxembai:
                showRewardLabel(Messages.showAllCards.toString(), () -> BattleScreen.instance.showSpecial());
                break;
            case boc4la:
                showRewardLabel(Messages.spinnerDrawFour.toString(), () -> BattleScreen.instance.addFourBonus());
                break;
            case bohetbaichualai2la:
                showRewardLabel(Messages.chooseTwoCards.toString(), () -> BattleScreen.instance.playTurnAction());
                break;
            case doibaivsnguoikhac:
                showRewardLabel(Messages.selectExchangePlayer.toString(), () -> BattleScreen.instance.startRoundOrPrepare());
                break;
            case boctoikhicolamaudo:
                showRewardLabel(Messages.drawUntilRed.toString(), () -> BattleScreen.instance.playBlueAction());
                break;
        }
    }

    public final void showRewardLabel(String text, Runnable action)
    {
        // Centered 100 units below the middle of the screen and 300 units narrower than the view,
        // on the other layer.
        Actor label = WidgetFactory.createSizedButton(text, com.badlogic.gdx.graphics.Color.WHITE, 1.0f, StageManager.viewWidth / 2, StageManager.viewHeight / 2 - 100, 1, StageManager.viewWidth - 300, 200, StageManager.getLayer(StageManager.Layer.other));
        ActorBuilder.of(label).fitTextAndResize(text);
        // The action runs after the 2 s hold and the 1 s fade, about 3 s after the label appears,
        // and the label then removes itself.
        label.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(2.0f), com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut(1.0f), com.badlogic.gdx.scenes.scene2d.actions.Actions.run(action), com.badlogic.gdx.scenes.scene2d.actions.Actions.removeActor()));
    }

    public void setCanSpin(boolean v)
    {
        canSpin = v;
        // Writes through to Prefs so the next construction reads the same value.
        Prefs.putBoolean("isCanSpin", v);
    }

    public void spin()
    {
        if (SaveData.spinUnlocked)
        {
            return;
        }
        if (!canSpin)
        {
            return;
        }
        turnLabel.setText("");
        int themeCount = ThemeHolder.ThemeType.values().length;
        // stepAngle comes from integer division before widening: with 9 themes it is 40, and with
        // 7 it would be 51 rather than 51.43.
        float stepAngle = 360 / themeCount;
        int stopSegment;
        Array<Integer> pool = new Array<>();
        for (int i = 0; i < themeCount; i++)
        {
            pool.add(i);
        }
        // A pool holding every index makes this a uniform pick among the themeCount segments.
        stopSegment = pool.random();
        float segmentAngle = stopSegment == 0 ? 0.0f : stopSegment * stepAngle;
        // ten full turns before landing on the chosen segment
        int zeroOffset = 3600;
        // Example: segment 3 at 40 degrees gives 3600 + 120 = 3720. rotateTo turns from the
        // current rotation to that angle over the random duration, easing out.
        float targetAngle = zeroOffset + segmentAngle;

        float duration = ActorUtils.randomFloat(6.0f, 8.0f);
        wheel.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.rotateTo(targetAngle, duration, Interpolation.circleOut), com.badlogic.gdx.scenes.scene2d.actions.Actions.run(() -> onSpinFinished(stopSegment, stepAngle,
            zeroOffset))));
        SoundManager.playSpinMusic();
        // hasSpun is set only here, after the spin has started.
        hasSpun = true;
    }

    public void showTurnText(String text)
    {
        String base = Messages.playerTurn.toString();
        // If the localized text is exactly "Player's turn", the name replaces "Player", so Bot 2
        // gives "Bot 2's turn". Any other text gets the name appended after a space.
        String result = base.equals("Player's turn") ? base.replace("Player", text) : base + " " + text;
        ActorBuilder.of(turnLabel).fitTextAndResize(result);
    }
}
