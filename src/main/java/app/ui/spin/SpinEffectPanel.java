/*
 * Full-screen plus-counter effect. showAndRun and showAndRunCounter count a "+N" label up to the
 * shared static pendingCount, with a pop animation and sound at each step, then hand control to a
 * callback or to BattleScreen's turn logic. playEffect flies the panel to a MatchScene's grid and
 * plays a skip animation. It then either runs the caller's Runnable or has that scene's controller
 * draw pendingCount cards before advancing the turn. The counting actions end at once, and
 * playEffect does nothing, while SaveData.spinUnlocked is true; reset puts the static flags,
 * counters and label back to idle.
 */
package app.ui.spin;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.game.Textures;
import game.match.BattleScreen;
import app.game.match.MatchScene;
import app.game.core.save.SaveData;
import app.ui.ActorBuilder;
import app.ui.ScaleAwareActor;
import app.util.ActorUtils;
import app.util.AnimatedActor;
import app.util.Fonts;
import app.util.SoundManager;
import app.util.StageManager;

public class SpinEffectPanel extends ScaleAwareActor
{
    /**
     * Value shown on the label, compared against pendingCount on every frame.
     */
    public int counter = 0;
    /**
     * Target count, written by other code; finishEffect passes it to startDraw before zeroing it.
     */
    static public int pendingCount = 0;
    public static boolean isSpinning = false;
    public static boolean busy = false;
    public Label counterLabel;
    public AnimatedActor glow;
    /**
     * Created when the class loads; the constructor also writes instance, so any later
     * construction replaces this reference.
     */
    static public SpinEffectPanel instance = new SpinEffectPanel();

    public SpinEffectPanel()
    {
        instance = this;
        setVisible(false);
        // Centered on the stage view.
        setPosition(StageManager.viewWidth / 2, StageManager.viewHeight / 2);
        glow = new AnimatedActor(Textures.effPlusHint).setSpeed(1.5f).setFlipped(true)
            .attachTo(this);

        counterLabel = ActorBuilder.buildLabel("", Fonts.scoreWinFont).addTo(this).unwrap();
    }

    private void finishEffect(float delay, Runnable after, MatchScene cap)
    {
        glow.animating = false;
        // Scales up by delay at once (0.3 from playEffect, so 1.0 becomes 1.3), and the parallel
        // scaleBy(-0.3) in playEffect shrinks it back over one second.
        scaleBy(delay);
        new AnimatedActor(Textures.effSkip)
            .setPositionOf(counterLabel)
            .play()
            .attachTo(counterLabel.getParent());

        // With a callback, the caller decides what follows. Without one, the scene draws
        // pendingCount cards and then advances the turn; startDraw receives the value before it is
        // zeroed below.
        if (after != null)
        {
            SoundManager.playPlusRandom();
            after.run();
        }
        else
        {
            cap.controller.startDraw(pendingCount, () -> BattleScreen.instance.advanceTurn());
            isSpinning = false;
            pendingCount = 0;
        }
    }

    private void resetAfterEffect()
    {
        reset();
    }

    public void playEffect(MatchScene cap)
    {
        playEffectWithCallback(cap, null);
    }

    public void playEffectWithCallback(MatchScene cap, Runnable after)
    {
        // Unlocked spin skips the whole effect, so after is never run.
        if (SaveData.spinUnlocked)
        {
            return;
        }
        float speed = 0.2f;

        float xPos = cap.view.grid.getX(1);
        float yPos = cap.view.grid.getY(1);
        // moveTo places the panel's bottom-left corner at the point read from the scene's grid.
        com.badlogic.gdx.scenes.scene2d.actions.MoveToAction move = com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo(xPos, yPos, speed, Interpolation.slowFast);

        // All three branches start together once the move ends. finishEffect runs on the first
        // frame and the shrink takes 1 s. The fade starts after 0.5 s, so reset fires about 1.5 s
        // after arrival, when the shrink has also ended.
        ParallelAction finalAction = com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel(
            com.badlogic.gdx.scenes.scene2d.actions.Actions.run(() -> finishEffect(0.3f, after, cap)),
            com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleBy(-0.3f, -0.3f, 1.0f),
            com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(
                com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(0.5f),
                com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut(1.0f),
                com.badlogic.gdx.scenes.scene2d.actions.Actions.run(() -> resetAfterEffect())
            )
        );
        // Timeline: a 0.3 s wait, a 0.2 s move, then the parallel block.
        addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(0.3f), move, finalAction));
    }

    public void playDefault()
    {
        showAndRun(null);
    }

    public void showAndRun(Runnable after)
    {
        // Restarts at the center at full opacity and drops any running actions, so a repeated call
        // replaces the previous count-up.
        glow.animating = true;
        setVisible(true);
        clearActions();
        setPosition(StageManager.viewWidth / 2, StageManager.viewHeight / 2);
        getColor().a = 1.0f;
        addAction(new com.badlogic.gdx.scenes.scene2d.Action()
        {
            public float interval = 0.19f;
            public float timer = 0.0f;

            @Override
            public boolean act(float delta)
            {
                // Returning true ends this action without calling any callback.
                if (SaveData.spinUnlocked) return true;
                // count the label up to pendingCount, one step per interval
                if (counter != pendingCount)
                {
                    // timer starts at 0, so the first step comes on the second frame and later
                    // steps follow every 0.19 s. For example, counter 0 and pendingCount 3 show
                    // +1, +2, +3 in about 0.4 s.
                    if (timer < 0.0f)
                    {
                        timer = interval;
                        setCounter(++counter);
                        new AnimatedActor(Textures.effPlusPop).setCenterPosition(
                            counterLabel.getX(1) + ActorUtils.randomFloat(-30, 30),
                            counterLabel.getY(1) + ActorUtils.randomFloat(-30, 30))
                            .setSpeed(1.5f)
                            .play()
                            .attachTo(counterLabel.getParent());
                        SoundManager.playPlus();
                    }
                    timer -= delta;
                    return false;
                }
                // Once the counts match, exactly one branch runs, and true ends the action.
                final Runnable callback = after;
                if (after == null)
                {
                    BattleScreen runner = BattleScreen.instance;
                    // Without a callback, play moves to the selected card's player when
                    // BattleScreen is busy, or when the round card is a plus4 target above level
                    // 2. Otherwise the turn advances normally.
                    if (runner.busy)
                    {
                        runner.advanceToIndex(BattleScreen.selectedCard.playerIndex);
                    }
                    else if (runner.activeRoundView.cardData.isPlus4Target())
                    {
                        if (SaveData.level > 2)
                        {
                            BattleScreen.instance.advanceToIndex(BattleScreen.selectedCard.playerIndex);
                        }
                        else
                        {
                            BattleScreen.instance.advanceTurn();
                        }
                    }
                    else
                    {
                        BattleScreen.instance.advanceTurn();
                    }
                }
                else
                {
                    callback.run();
                }
                return true;
            }
        });
    }

    public void showAndRunCounter(Runnable after)
    {

        // Starting at -1 adds one step, so the label shows +0 first; pendingCount 3 gives four
        // steps, +0 to +3.
        counter = -1;
        glow.animating = true;
        setVisible(true);
        clearActions();
        setPosition(StageManager.viewWidth / 2, StageManager.viewHeight / 2);
        getColor().a = 1.0f;
        addAction(new com.badlogic.gdx.scenes.scene2d.Action()
        {
            public float interval = 0.19f;
            public float timer = 0.0f;

            @Override
            public boolean act(float delta)
            {
                // From here on this is the same loop as in showAndRun.
                if (SaveData.spinUnlocked) return true;
                // count the label up to pendingCount, one step per interval
                if (counter != pendingCount)
                {
                    if (timer < 0.0f)
                    {
                        timer = interval;
                        setCounter(++counter);
                        new AnimatedActor(Textures.effPlusPop).setCenterPosition(
                                counterLabel.getX(1) + ActorUtils.randomFloat(-30, 30),
                                counterLabel.getY(1) + ActorUtils.randomFloat(-30, 30))
                            .setSpeed(1.5f)
                            .play()
                            .attachTo(counterLabel.getParent());
                        SoundManager.playPlus();
                    }
                    timer -= delta;
                    return false;
                }
                final Runnable callback = after;
                if (after == null)
                {
                    BattleScreen runner = BattleScreen.instance;
                    if (runner.busy)
                    {
                        runner.advanceToIndex(BattleScreen.selectedCard.playerIndex);
                    }
                    else if (runner.activeRoundView.cardData.isPlus4Target())
                    {
                        if (SaveData.level > 2)
                        {
                            BattleScreen.instance.advanceToIndex(BattleScreen.selectedCard.playerIndex);
                        }
                        else
                        {
                            BattleScreen.instance.advanceTurn();
                        }
                    }
                    else
                    {
                        BattleScreen.instance.advanceTurn();
                    }
                }
                else
                {
                    callback.run();
                }
                return true;
            }
        });
    }

    public void reset()
    {
        // Stops all actions and zeroes both counters, the static flags and the scale, so the next
        // count-up starts from scratch.
        clearActions();
        glow.animating = false;
        isSpinning = false;
        setVisible(false);
        counterLabel.setText("");
        counter = 0;
        pendingCount = 0;
        setScale(1.0f);
        busy = false;
    }

    public final void setCounter(int value)
    {
        // The label shows the value with a leading plus; for example, 4 shows +4.
        counterLabel.setText("+" + value);
    }
}
