/*
 * Runs a wheel-of-prizes dialog whose spin count is stored in Prefs under spinKey in units of
 * GameConfig.minBet. A spin rotates the wheel by a random amount with pow4Out easing, then maps
 * the final angle to an index into priceTable, deducts one unit, and shows the gift screen, either
 * directly or through a bonus dialog offering double. When no spins remain, a cooldown in
 * secondsLeft counts down each frame. It saves itself under "totalSeconds" along with GiftTimer's
 * current time, so reopening subtracts the time spent away. When the cooldown reaches zero, the
 * count is refilled to one unit.
 */
package app.screens.extra;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.config.GameConfig;
import app.game.Textures;
import app.gift.GiftAnimations;
import app.gift.GiftTimer;
import app.strings.Messages;
import app.ui.ScaleAwareActor;
import app.util.ActionUtils;
import app.util.ActorUtils;
import app.util.AnimatedActor;
import app.util.BaseDialog;
import app.util.Prefs;
import app.util.SoundManager;
import app.util.TextFormat;
import app.util.WidgetFactory;
import game.tutorial.BonusDialog;
import i.e.h_2;

public class LuckySpinScreen extends BaseDialog {


    /**
     * Stays -1 until awardPrize stores an index; getCurrentPrize reads priceTable at this index.
     */
    public static int pendingPrizeIndex = -1;

    /**
     * Read from Prefs once, when the class is initialised, then shared by every instance.
     */
    public static float secondsLeft = Prefs.getFloat("totalSeconds", 0f);

    public static String spinKey = "KEY_COUNT_SPIN";//key prefs count spin

    public SpinWheel wheel;
    public Image needle;

    public Label resultLabel;

    /**
     * Blocks a second spin and the back button while the wheel turns. It also ends the needle
     * animation when it becomes false.
     */
    public boolean spinning = false;

    public Image backButton;
    public ScaleAwareActor videoButton;


    /**
     * Its animating flag is set by refreshSpinState to whether spins remain.
     */
    public AnimatedActor wheelGlow = new AnimatedActor(
            Textures.effVictory,
            screenWidth / 2,
            screenHeight / 2 + 50,
            2,
            true, false,
            content);


    public LuckySpinScreen() {
        backButton = WidgetFactory.createIcon(Textures.btX, screenWidth - 10, screenHeight - 100, 18, content);
        ActionUtils.addFullPressAction(backButton, this::onBackClicked);

        Actor box = WidgetFactory.createTintedImage("spin_boxCircle", wheelGlow, content);
        WidgetFactory.createSizedButton(Messages.luckySpin.toString(), com.badlogic.gdx.graphics.Color.WHITE, 1.7f, box.getX(1), box.getY(2) + 30, 4, screenWidth, 200, content);

        resultLabel = WidgetFactory.createSizedButton(" ", com.badlogic.gdx.graphics.Color.WHITE, 1.3f, screenWidth / 2, box.getY(4), 2, screenWidth, 130, content);

        // The two image names are swapped on the lamp every second, forever.
        String[] sequentially = {"spin_lightOn","spin_lightOff"};
        Image lampTop = WidgetFactory.createIcon(sequentially[0], box.getX(1), box.getY(4) + 30, 4, content);
        ActorUtils.setScaleAll(lampTop,-2);
        lampTop.addAction(Actions.forever(Actions.sequence(
            Actions.delay(1, Actions.run(()-> ActorUtils.addSoundActor(lampTop, sequentially[1]))),
            Actions.delay(1, Actions.run(()-> ActorUtils.addSoundActor(lampTop, sequentially[0])))
        )));


        // With no spins left, the time elapsed since the last save is compared with the remaining
        // cooldown. Example: with 300 s left and 120 s elapsed, 180 s remain and the countdown
        // resumes; with 400 s elapsed, the count is refilled instead.
        if (!hasSpinsLeft()) {
            float elapsed = GiftTimer.elapsedSeconds();
            if (secondsLeft - elapsed <= 0) {
                secondsLeft = 0f;
                setSpinCount(GameConfig.instance.minBet);
            }
            else {
                secondsLeft -= elapsed;
                startCountdown();
            }
        } else
            setSpinCount(GameConfig.instance.minBet);
        refreshSpinState();


        wheel = new SpinWheel(box,content);
        wheel.setZIndex(2);

        Image spinButton = WidgetFactory.createTintedImage("spin_btSpin", wheel, content);
        ActionUtils.addFullPressAction(spinButton, this::onSpinClicked);
        // Starts hidden. Its action checks every frame and shows the button once no spin is
        // running, no spins remain, and h_2.b.b() returns true. Returning false keeps the action
        // running.
        videoButton = WidgetFactory.createActionPanel("Video", Textures.btGreen, spinButton, 0.95f, 1.1f, content, this::onVideoAd);
        videoButton.setVisible(false);
        videoButton.addAction(new com.badlogic.gdx.scenes.scene2d.Action() {
            @Override
            public boolean act(float delta) {
                if (videoButton.isVisible() == false && spinning == false && !hasSpinsLeft()) {
                    if (h_2.b.b()) {
                        videoButton.setVisible(true);
                    }
                }

                return false;
            }
        });


        // The needle hangs 10 units below the box's top edge. With its origin set to the top,
        // rotation swings it around that point.
        needle = WidgetFactory.createIcon("needle", box.getX(1), box.getY(2) - 10, 2, content);
        needle.setOrigin(2);

    }

    public static boolean hasSpinsLeft() {
        // Because the default count is -minBet, a minBet of 1 gives -1 when no count is stored,
        // and that counts as having spins.
        return getSpinCount()>0 || getSpinCount()== - 1;
    }

    /**
     * A static version of the constructor's refill check that needs no open screen; it never
     * starts a countdown.
     */
    public static void checkTimer(){
        float elapsed = GiftTimer.elapsedSeconds();
        if (secondsLeft - elapsed <= 0) {
            secondsLeft = 0f;
            setSpinCount(GameConfig.instance.minBet);
        }
    }

    private void onBackClicked() {
        if (spinning)
            return;
        // The menu's spin button is refreshed before this dialog hides, so it reflects the new
        // count.
        if (MenuScreen.instance != null)
            MenuScreen.instance.refreshSpinButton();

        hide();
    }

    private void onSpinClicked() {
        startSpin();

        // A cooldown starts only when none is running. Example: with timeoutSeconds 5, it lasts
        // 300 s.
        if (secondsLeft <= 0) {
            secondsLeft = (GameConfig.instance.timeoutSeconds * 60);
            startCountdown();
        }
    }

    private void onVideoWatched(boolean suc) {
        // A failed or cancelled video grants nothing; success adds one unit and spins at once.
        if (!suc) return;
        setSpinCount(getSpinCount() + GameConfig.instance.minBet);
        refreshSpinState();
        startSpin();
    }

    private void onVideoAd() {
        // Hidden first, so the per-frame action can show it again later.
        videoButton.setVisible(false);

        if (!h_2.b.b()) {
            return;
        }


        h_2.b.l((suc) -> onVideoWatched(suc));
    }

    private void onFreeSpinGranted() {
        setSpinCount(getSpinCount() + GameConfig.instance.minBet);
        refreshSpinState();
        startSpin();
    }

    /**
     * Attached to content, so it ticks while the dialog is on stage. Returning true at zero
     * removes the action after clearResult refills the count.
     */
    public final void startCountdown() {
        content.addAction(new com.badlogic.gdx.scenes.scene2d.Action() {
            @Override
            public boolean act(float delta) {
                secondsLeft -= delta;
                if (secondsLeft <= 0) {
                    clearResult();
                    return true;
                }
                // The fractional seconds are dropped for display.
                showPrizeText((int) (secondsLeft));
                return false;
            }
        });
    }

    public final void showPrizeText(int seconds) {
        resultLabel.setText(Messages.timeToNextSpin.toString() + "\n" + TextFormat.formatDuration(seconds));
        // Saved each frame together with the current time, so a reopen can subtract the time spent
        // away.
        saveTotalSeconds();
        GiftTimer.saveCurrentTime();

    }

    public final void spinWheelAnimation(Image needle) {
        SoundManager.playSpin();
        needle.addAction(new com.badlogic.gdx.scenes.scene2d.Action() {
            @Override
            public boolean act(float delta) {
                // When the spin ends, the needle eases back to 0 degrees over 0.1 s and its
                // actions are cleared.
                if (!spinning) {
                    needle.addAction(Actions.sequence(
                            Actions.rotateTo(0, 0.1f),
                            Actions.run(() -> {
                                needle.clearActions();
                            })
                    ));
                    return true;
                }
                float toPos = 45;
                // The wheel angle is folded into 45-degree sectors, giving a value between -22.5
                // and 22.5 around each sector's middle. Within 10 degrees of the middle the needle
                // tilts. Example: an angle of 27.5 gives mod 5 and a needle tilt of -15; an angle
                // of 22.5 gives -30.
                float mod = floatMod(wheel.getRotation(), toPos) - toPos / 2;
                needle.setRotation(Math.abs(mod) > 10 ? 0 : 30 * (-1 + (Math.abs(mod) / 10)));
                return false;
            }
        });

    }

    private void updateWheelPrize() {
        // The angle is reduced into 0–360 and divided by the sector size. Example: with 8 prizes
        // the sector is 45, so 12100 becomes 220, then 4.88, truncated to index 4.
        awardPrize((int) ((wheel.getRotation() % 360) / (360 / GameConfig.instance.priceTable.length)));
    }

    public static long floorLong(double val) {
        // Rounds toward negative infinity, unlike a plain cast, which truncates toward zero.
        return (long) Math.floor(val);
    }

    public static float floatMod(float x, float y) {
        // The result takes the sign of y, so floatMod(-10, 45) gives 35.
        return x - floorLong(x / y) * y;
    }

    public final void awardPrize(int roll) {
        // Clearing the flag first lets the needle action finish on its next frame.
        spinning = false;
        setSpinCount(getSpinCount() - GameConfig.instance.minBet);
        setPendingPrize(roll);
        refreshSpinState();
        int value = getCurrentPrize();
        // When h_2.b.b() returns false the prize is shown directly. Otherwise a dialog offers it
        // with the {valuebonus} placeholder set to 2; its second callback shows double the value.
        if (!h_2.b.b()) {
            GiftAnimations.GiftScreen.show(value, true);
        } else {
            BonusDialog.showBonusDialog(Messages.watchVideoBonus.toString().replace("{valuebonus}", 2 + ""),
                    () -> GiftAnimations.GiftScreen.show(value, true),
                    () -> GiftAnimations.GiftScreen.show(value * 2, true));
        }
    }

    public final void startSpin() {
        // With no spins left, nothing happens when h_2.b.b() is false. Otherwise a dialog is
        // offered whose second callback grants one unit and spins.
        if (!hasSpinsLeft()) {
            if (!h_2.b.b()) {
                return;
            }


            BonusDialog.showBonusDialog(Messages.watchVideoSpin.toString(), null, () ->
                    onFreeSpinGranted()
            );

            refreshSpinState();
            return;
        }

        if (spinning)
            return;
        spinning = true;
        // Turns 10000–20000 degrees plus 0–360 more over 4–6 seconds, then reads the prize from
        // the final angle.
        wheel.addAction(Actions.sequence(
                Actions.rotateBy(ActorUtils.randomFloat(10000, 20000) + ActorUtils.randomFloat(0, 360), ActorUtils.randomFloat(4, 6), com.badlogic.gdx.math.Interpolation.pow4Out),
                Actions.run(() -> updateWheelPrize())
        ));
        spinWheelAnimation(needle);
    }

    public final void clearResult() {
        // Runs when the cooldown ends: the timer text is cleared and the count refilled to one
        // unit.
        resultLabel.setText("");
        setSpinCount(GameConfig.instance.minBet);
        refreshSpinState();
    }

    public final void refreshSpinState() {
        // Only a positive count clears the label, so the cooldown text stays while the count is
        // zero or below.
        if (getSpinCount() > 0)
            resultLabel.setText("");
        if (wheelGlow != null)
            wheelGlow.animating = hasSpinsLeft();
    }

    public static int getSpinCount() {
        return Prefs.getInteger(spinKey, -GameConfig.instance.minBet);
    }

    public static int getCurrentPrize() {
        return GameConfig.instance.priceTable[pendingPrizeIndex];
    }

    public static void setSpinCount(int amount) {
        Prefs.putInteger(spinKey, amount);
    }

    public static void setPendingPrize(int prizeIndex) {
        pendingPrizeIndex = prizeIndex;
    }

    public static void saveTotalSeconds() {
        Prefs.putFloat("totalSeconds", secondsLeft);
    }

    public static void open() {
        new LuckySpinScreen().reportEvent("LuckySpin");
    }


    /**
     * A 470-by-470 group centred on the box, with its origin at its centre. For each prize it
     * holds a label group offset by half a sector plus one sector per index.
     */
    public static class SpinWheel extends ScaleAwareActor {

        public SpinWheel(Actor box, ScaleAwareActor content) {
            ActorUtils.placeActorWith(this, box.getX(1), box.getY(1), 1, 470, 470, content);
            ActorUtils.setScaleAll(this,ActorUtils.randomFloat(0, 360));
            setOrigin(1);

            Actor spin_circles = WidgetFactory.createIcon("spin_circle", 0, 0, 12 , this);
            for (int idx = 0; idx < GameConfig.instance.priceTable.length; idx++) {
                ScaleAwareActor iconMask = new ScaleAwareActor();
                ActorUtils.placeActorWith(iconMask, spin_circles.getX(1), spin_circles.getY(1), 4, ActorUtils.getHeightOfName("spin_frame"), ActorUtils.getWidthOfName("spin_frame"), this);

                Actor spin_frame = WidgetFactory.createIcon("spin_frame", 0, 0, 12,iconMask);

                // The frame is only used as a position reference for the prize texts.
                spin_frame.setVisible(false);
                // A black copy sits 2 units left of and 3 units below the white text and uses the
                // same size, so it shows as a shadow.
                Actor textPrize = WidgetFactory.createSizedButton(TextFormat.formatAbbreviated(GameConfig.instance.priceTable[idx]), com.badlogic.gdx.graphics.Color.BLACK, 0.9f, spin_frame.getX(1) - 2, spin_frame.getY(1) - 20 - 3, 1, 80, 60, iconMask);
                WidgetFactory.createSizedButton(TextFormat.formatAbbreviated(GameConfig.instance.priceTable[idx]), com.badlogic.gdx.graphics.Color.WHITE, 0.9f, spin_frame.getX(1), spin_frame.getY(1) - 20, 1, textPrize.getWidth(), textPrize.getHeight(), iconMask);


                // Example: with 8 prizes, integer division gives -22 for idx 0 and -67 for idx 1.
                ActorUtils.setScaleWithLayer(iconMask,-(360 / GameConfig.instance.priceTable.length) / 2 - (360 / GameConfig.instance.priceTable.length) * idx, 4);
            }
        }

    }
}
