/*
 * Card image actor for the spin-mode table. It swaps its texture between a card's face and the
 * mode's back, and builds libGDX scene2d actions that move, scale and rotate the card. Its
 * animation sequences end by running a Runnable supplied by the caller. A single ClickListener
 * defers to ChallengeStage.instance: the chain and pair checks can claim a click first, and
 * otherwise the click runs onClick or removes the card. Card size follows GameState:
 * getScaleFactor picks the table size for the mode, and getScaleForState picks 1.0 or 0.32.
 * resetWith resets the clickable flag, onClick and the touch state together.
 */
package app.ui.spin;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import app.config.DebugFlags;
import app.config.GameConfig;
import game.cards.Card;
import game.match.BattleScreen;
import app.game.match.ChallengeStage;
import app.game.popup.GameState;
import game.tutorial.TutorialScreen;
import app.ui.ScaleAwareActor;
import app.util.ActionUtils;
import app.util.ActorUtils;

public class ButtonActor extends Image
{
    /**
     * Card shown by this actor. Its imageName and baseName pick the texture, and isCardDataMatch
     * compares it with the card of the active round.
     */
    public Card cardData;
    /**
     * Set to false whenever a face is shown and back to true by showCard; this class only writes
     * it.
     */
    public boolean clickable = true;
    /**
     * When set, a qualifying click runs this instead of ChallengeStage.removeCard; resetWith sets
     * it back to null.
     */
    public Runnable onClick;
    /**
     * Both values come from ActorUtils lookups on the back_normal name and are passed to every
     * texture swap below.
     */
    public static final int backFrameId = ActorUtils.getHeightOfName("back_normal");
    public static final int backFrameIndex = ActorUtils.getWidthOfName("back_normal");

    public ButtonActor(Card card)
    {
        cardData = card;
        addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener()
        {
            @Override
            public void enter(InputEvent event, float x, float y,
                int pointer, com.badlogic.gdx.scenes.scene2d.Actor button)
            {
                // Only the first pointer drives the pressed state: entering passes false and
                // exiting passes true to ActionUtils.setPressed.
                if (pointer == 0) ActionUtils.setPressed(ButtonActor.this, false);
            }

            @Override
            public void exit(InputEvent event, float x, float y,
                int pointer, com.badlogic.gdx.scenes.scene2d.Actor button)
            {
                if (pointer == 0) ActionUtils.setPressed(ButtonActor.this, true);
            }

            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                // Only button 0, the primary button, counts.
                if (event.getButton() != 0)
                {
                    return;
                }
                // Outside the tutorial a click does nothing until ChallengeStage reports that the
                // turn has ended.
                if (!TutorialScreen.tutorialRunning && !ChallengeStage.instance.turnEnded)
                {
                    return;
                }
                // Each special check gets the click first, and a true result consumes it. The
                // chain check therefore outranks the pair check, and both outrank onClick and
                // removal.
                if (ChallengeStage.instance.tryChainSpecial(ButtonActor.this))
                {
                    return;
                }
                if (ChallengeStage.instance.tryPairSpecial(ButtonActor.this))
                {
                    return;
                }
                if (onClick != null)
                {
                    onClick.run();
                }
                else
                {
                    // With no callback set, a click removes this card through ChallengeStage.
                    ChallengeStage.instance.removeCard(ButtonActor.this);
                }
            }
        });
    }

    /**
     * Used as the completion callback of slideCard, so the touch state changes only after the
     * slide has finished.
     */
    private void enableTouch(boolean enabled)
    {
        setTouchable(enabled);
    }

    public final void setRegionFace(String imageName)
    {
        // Alignment 1 is center, so after the texture changes the origin moves to the middle, and
        // later scale and rotate actions pivot around it.
        ActorUtils.addNamedActor(this, imageName, backFrameId, backFrameIndex);
        setOrigin(1);
    }

    public final void setRegionFaceAt(String imageName, Vector2 position, ScaleAwareActor layer)
    {
        // Variant used when showCard gets a point: it places the image at position on layer
        // instead of swapping it in place.
        ActorUtils.addTextureActorWith(this, imageName, position.x, position.y, 1, backFrameId,
            backFrameIndex, layer);
        setOrigin(1);
    }

    public static String getBackName()
    {
        // The back texture name depends on the current mode; for example, a mode that prints as
        // normal gives back_normal.
        return "back_" + GameState.currentMode;
    }

    public void prepareForHand()
    {
        // Outside flip replays this shows the base face and sets scale to getScaleForState(true),
        // which is 1.0.
        showFace(true, true);
    }

    public void showFace(boolean isFacedown, boolean isUpdateScale)
    {
        // In flip mode during a replay, the flag chooses imageName (true) or baseName (false). In
        // every other case baseName is used whatever the flag.
        clickable = false;
        if (GameState.isFlip() && BattleScreen.instance.replaying)
        {
            if (isFacedown)
            {
                setRegionFace(cardData.imageName);
            }
            else
            {
                setRegionFace(cardData.baseName);
            }
        }
        else
        {
            setRegionFace(cardData.baseName);
        }
        // getScaleForState maps true to 1.0 and false to 0.32.
        if (isUpdateScale) setScale(getScaleForState(isFacedown));
    }

    public void showFaceState(boolean isFacedown, boolean isUpdateScale)
    {
        // Unlike showFace, this ignores mode and replay state and always honors the flag.
        clickable = false;
        if (isFacedown)
        {
            setRegionFace(cardData.imageName);
        }
        else
        {
            setRegionFace(cardData.baseName);
        }
        if (isUpdateScale) setScale(getScaleForState(isFacedown));
    }

    public void resetCard()
    {
        // Hiding slides the card down 15 units with touch off, and the slide keeps running after
        // the color and front-order reset below.
        if (isTouchable()) hideCard();
        toFront();
        setColor(com.badlogic.gdx.graphics.Color.WHITE);
        setTouchable(false);
    }

    public void placeAt(float x, float y)
    {
        // Alignment 1 places the actor's center, not its corner, at x, y.
        setPosition(x, y, 1);
    }

    public void setOnClick(Runnable callback)
    {
        // Registering a callback also enables touch so the ClickListener can fire.
        setTouchable(true);
        onClick = callback;
    }

    public void setTouchable(boolean touchable)
    {
        // Maps the boolean onto scene2d's Touchable.enabled or Touchable.disabled; a disabled
        // actor receives no input.
        setTouchable(touchable ? Touchable.enabled : Touchable.disabled);
    }

    public static final float getScaleFactor()
    {
        // Table size for cards: 0.5 in spin mode, 0.7 otherwise.
        return GameState.isSpin() ? 0.5f : 0.7f;
    }

    /**
     * Uses GameConfig.bonusRate as the duration and GameConfig.scaleInterpolation as the interpolation.
     */
    public final Action scaleTo(float x, float y)
    {
        // x and y are target scale factors; for example, scaleTo(0, 1) squashes the width to zero
        // while keeping full height.
        return scaleToDuration(x, y, GameConfig.bonusRate);
    }

    public final Action scaleToDuration(float x, float y, float duration)
    {
        return scaleAction(x, y, duration, GameConfig.scaleInterpolation);
    }

    public Action fadeOutQuick()
    {
        // Targets scale (0, 1.0), collapsing the width so the card appears to turn edge-on.
        return scaleTo(0.0f, 1.0f);
    }

    public Action fadeOutFor(boolean isFaceup)
    {
        // Collapses the width and sets the height to 1.0 or 0.32, depending on the flag.
        return scaleTo(0.0f, getScaleForState(isFaceup));
    }

    public Action fadeOutAction(boolean isFaceup, float duration)
    {
        return scaleToDuration(0.0f, getScaleForState(isFaceup), duration);
    }

    public Action scaleBig()
    {
        // Collapses the width to zero with the height at the table scale, for example 0.5 in spin
        // mode.
        return scaleTo(0.0f, getScaleFactor());
    }

    public Action scaleOutQuick()
    {
        // Restores both axes to 1.0.
        return scaleTo(1.0f, 1.0f);
    }

    public Action scaleOutFor(boolean isFaceup)
    {
        return scaleTo(getScaleForState(isFaceup), getScaleForState(isFaceup));
    }

    public Action scaleOutAction(boolean isFaceup, float duration)
    {
        return scaleToDuration(getScaleForState(isFaceup), getScaleForState(isFaceup), duration);
    }

    public Action flipInAction()
    {
        // Scales both axes to the table size.
        return scaleTo(getScaleFactor(), getScaleFactor());
    }

    public Action slideTo(float x, float y)
    {
        // Moves the center (alignment 1) to x, y over GameConfig.commonRate.
        return moveTo(x, y, GameConfig.commonRate);
    }

    public Action moveTo(float x, float y, float duration)
    {
        return com.badlogic.gdx.scenes.scene2d.actions.Actions.moveToAligned(x, y, 1, duration, GameConfig.defaultInterpolation);
    }

    public Action moveToPoint(Vector2 point)
    {
        return slideTo(point.x, point.y);
    }

    public final Action rotateTo(float angle)
    {
        // This uses rotateBy, so angle is added to the current rotation rather than reached.
        return com.badlogic.gdx.scenes.scene2d.actions.Actions.rotateBy(angle, GameConfig.highRate, GameConfig.rotateInterpolation);
    }

    public Action scaleToAction(float angle)
    {
        // Despite its name this rotates to an absolute angle over GameConfig.highRate, so
        // scaleToAction(0) straightens the card.
        return rotateTo(angle, GameConfig.highRate);
    }

    public Action rotateTo(float angle, float duration)
    {
        return com.badlogic.gdx.scenes.scene2d.actions.Actions.rotateTo(angle, duration, GameConfig.rotateInterpolation);
    }

    public final Action scaleUniform(float scale)
    {
        return scaleUniformDuration(scale, GameConfig.uncommonRate);
    }

    public Action scaleUniformDuration(float scale, float duration)
    {
        // Uses the same target on both axes, with the uniform interpolation rather than
        // scaleInterpolation.
        return scaleAction(scale, scale, duration, GameConfig.uniformScaleInterpolation);
    }

    public final Action scaleAction(float x, float y, float duration, com.badlogic.gdx.math.Interpolation interpolation)
    {
        return com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo(x, y, duration, interpolation);
    }

    public Action rotateFor(boolean isFaceup)
    {
        return scaleUniform(getScaleForState(isFaceup));
    }

    public Action fadeInAction(boolean isFaceup, float duration)
    {
        return scaleUniformDuration(getScaleForState(isFaceup), duration);
    }

    public static float getScaleForState(boolean isFaceup)
    {
        // Full size when true and 0.32 when false; callers apply it to both scale axes.
        return isFaceup ? 1.0f : 0.32f;
    }

    public void shrinkAndRun(float rotation, Runnable callback)
    {
        setVisible(true);
        // Shrinks to 0.32 and rotates to rotation at the same time, then runs callback once both
        // have finished.
        addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel(rotateFor(false), scaleToAction(rotation)), com.badlogic.gdx.scenes.scene2d.actions.Actions.run(callback)));
    }

    public void growAndRun(float rotation, Runnable callback)
    {
        setVisible(true);
        // Same as shrinkAndRun but grows to 1.0.
        addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel(rotateFor(true), scaleToAction(rotation)), com.badlogic.gdx.scenes.scene2d.actions.Actions.run(callback)));
    }

    public void hideCardDefault()
    {
        slideCard(true);
    }

    public void hideCardWith(Runnable callback)
    {
        slideCardWith(true, callback);
    }

    public final void slideCard(boolean faceup)
    {
        // Touch ends up enabled after sliding up and disabled after sliding down.
        slideCardWith(faceup, () -> enableTouch(faceup));
    }

    public final void slideCardWith(boolean faceup, Runnable callback)
    {
        float heightParam = 15;
        float durationParam = 0.2f;
        int heightParamYes = 1;
        int heightParamNo = -1;
        // toFront keeps the moving card drawn above its neighbors.
        toFront();
        // Example: faceup true moves +15 on y and false moves -15, over 0.2 s with fastSlow
        // easing, before callback runs.
        addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy(0, faceup ? heightParamYes * heightParam : heightParamNo * heightParam, durationParam,
            com.badlogic.gdx.math.Interpolation.fastSlow), com.badlogic.gdx.scenes.scene2d.actions.Actions.run(callback)));
    }

    public boolean isCardDataMatch()
    {
        // True when this card matches, by Card.matches, the card of BattleScreen's active round
        // view.
        return cardData.matches(BattleScreen.instance.activeRoundView.cardData);
    }

    public void hideCard()
    {
        // Touch is cut before the slide starts, so the card cannot be clicked while it drops, and
        // the empty callback leaves it disabled.
        setTouchable(false);
        slideCardWith(false, () ->
        {
        });
    }

    public void flipIn(Runnable callback)
    {
        // Records the card in the table's played list before animating it.
        TableScreen.instance.listCardOut.add(this);
        toFront();
        setVisible(true);
        // During a flip-mode replay the card arrives showing showBack's texture; otherwise it
        // shows its base face without a scale change.
        if (GameState.isFlip() && BattleScreen.instance.replaying)
        {
            showBack();
        }
        else
        {
            showFace(false, false);
        }
        if (GameState.isSpin())
        {
            // Spin mode moves the card to the center point, straightens it to rotation 0 and
            // scales it to 0.5 at the same time, then runs callback.
            addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel(moveToPoint(BattleScreen.centerPoint), scaleToAction(0), scaleUniform(getScaleFactor())),
                com.badlogic.gdx.scenes.scene2d.actions.Actions.run(callback)));
        }
        else
        {
            // Other modes add a relative rotation built from two ActorUtils.randomFloat calls, so
            // each played card lands at a different angle.
            addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel(moveToPoint(BattleScreen.centerPoint),
                    rotateTo(ActorUtils.randomFloat(0, 180.0f * ActorUtils.randomFloat(-1.0f, 1.0f))),
                    scaleUniform(getScaleFactor())),
                com.badlogic.gdx.scenes.scene2d.actions.Actions.run(callback)));
        }
    }

    public void flipInAlt(Runnable callback)
    {
        TableScreen.instance.listCardOut.add(this);
        toFront();
        setVisible(true);
        if (GameState.isFlip() && BattleScreen.instance.replaying)
        {
            showBack();
        }
        else
        {
            showFace(false, false);
        }
        // Goes to lowerPoint instead of centerPoint. rotateTo(0, 0) has zero duration, so the
        // rotation snaps to 0 at once.
        addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel(moveToPoint(BattleScreen.lowerPoint), rotateTo(0, 0), scaleUniform(getScaleFactor())),
            com.badlogic.gdx.scenes.scene2d.actions.Actions.run(callback)));
    }

    public void resetWith(Vector2 point, ScaleAwareActor layer)
    {
        // Clearing actions first stops any pending slide or flip from running its callback on a
        // card that is being reused.
        clearActions();
        setColor(com.badlogic.gdx.graphics.Color.WHITE);
        getColor().a = 1.0f;
        setRotation(0);
        setScale(getScaleFactor());
        setVisible(false);
        setTouchable(false);
        // Shows the back, or the flip-mode image, at point on layer; showCard also marks the card
        // clickable again.
        showCard(point, layer);
        // Dropping the callback makes later clicks fall back to removeCard.
        onClick = null;
    }

    public void showBack()
    {
        // A null point and layer make showCard swap the texture in place.
        showCard(null, null);
    }

    public final void showCard(Vector2 point, ScaleAwareActor layer)
    {
        clickable = true;
        if (GameState.isFlip())
        {
            final String faceName = cardData.imageName;
            // In flip mode a card without imageName keeps its current texture, while clickable has
            // already been set to true.
            if (faceName == null) return;
            if (point != null) setRegionFaceAt(faceName, point, layer);
            else setRegionFace(faceName);
        }
        else
        {
            if (point != null) setRegionFaceAt(getBackName(), point, layer);
            else setRegionFace(getBackName());
            // In debug mode the face replaces the back right away, through showFace(true, true).
            if (DebugFlags.debugMode) prepareForHand();
        }
    }

    public void showBackState(boolean isFaceup, boolean isUpdateScale)
    {
        showBack();
        if (isUpdateScale)
        {
            // Sets the scale to 1.0 or 0.32, depending on the flag.
            setScale(getScaleForState(isFaceup));
        }
    }
}
