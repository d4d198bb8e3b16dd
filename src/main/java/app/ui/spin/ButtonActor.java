package app.ui.spin;

import i.b.a.w.m_2;
import i.b.a.y.a.a;
import i.b.a.y.a.f_2;
import i.b.a.y.a.i_2;
import i.b.a.y.a.k.d;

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

/**
 * Card actor: picks a back or face image for cardData, routes clicks through ChallengeStage, and
 * builds the timed actions its helpers run.
 */
public class ButtonActor extends d
{
    public Card cardData;
    public boolean clickable = true;
    public Runnable onClick;
    /**
     * backFrameId holds the height and backFrameIndex the width of the "back_normal" image. Both
     * are read once at class load and passed with every face image set below, whatever image name
     * is used.
     */
    public static final int backFrameId = ActorUtils.getHeightOfName("back_normal");
    public static final int backFrameIndex = ActorUtils.getWidthOfName("back_normal");

    public ButtonActor(Card card)
    {
        cardData = card;
        l(new i.b.a.y.a.l.d()
        {
            @Override
            public void b(f_2 event, float x, float y,
                int pointer, i.b.a.y.a.b button)
            {
                // Only pointer 0 changes the pressed state; other touches leave it as it is.
                if (pointer == 0) ActionUtils.setPressed(ButtonActor.this, false);
            }

            @Override
            public void c(f_2 event, float x, float y,
                int pointer, i.b.a.y.a.b button)
            {
                if (pointer == 0) ActionUtils.setPressed(ButtonActor.this, true);
            }

            @Override
            public void l(f_2 event, float x, float y)
            {
                if (event.q() != 0)
                {
                    return;
                }
                // Clicks count only during a tutorial or an active challenge. A chain special wins
                // over a pair special, and either one consumes the click.
                if (!TutorialScreen.tutorialRunning && !ChallengeStage.instance.active)
                {
                    return;
                }
                if (ChallengeStage.instance.tryChainSpecial(ButtonActor.this))
                {
                    return;
                }
                if (ChallengeStage.instance.tryPairSpecial(ButtonActor.this))
                {
                    return;
                }
                // Without onClick, a click removes the card from ChallengeStage.
                if (onClick != null)
                {
                    onClick.run();
                }
                else
                {
                    ChallengeStage.instance.removeCard(ButtonActor.this);
                }
            }
        });
    }

    private void enableTouch(boolean enabled)
    {
        setTouchable(enabled);
    }

    public final void setRegionFace(String imageName)
    {
        ActorUtils.addNamedActor(this, imageName, backFrameId, backFrameIndex);
        o0(1);
    }

    public final void setRegionFaceAt(String imageName, m_2 position, ScaleAwareActor layer)
    {
        ActorUtils.addTextureActorWith(this, imageName, position.d, position.f, 1, backFrameId,
            backFrameIndex, layer);
        o0(1);
    }

    public static String getBackName()
    {
        // Each value of GameState.currentMode needs a matching "back_<mode>" image.
        return "back_" + GameState.currentMode;
    }

    public void showFaceDefault()
    {
        showFace(true, true);
    }

    /**
     * isFacedown picks imageName only in flip mode during a replay; otherwise baseName is used
     * regardless. The scale is 1.0 for true and 0.32 for false.
     */
    public void showFace(boolean isFacedown, boolean isUpdateScale)
    {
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
        if (isUpdateScale) t0(getScaleForState(isFacedown));
    }

    /**
     * Like showFace, but ignores mode and replay.
     */
    public void showFaceOnly(boolean isFacedown, boolean isUpdateScale)
    {
        clickable = false;
        if (isFacedown)
        {
            setRegionFace(cardData.imageName);
        }
        else
        {
            setRegionFace(cardData.baseName);
        }
        if (isUpdateScale) t0(getScaleForState(isFacedown));
    }

    public void resetCard()
    {
        if (T()) hideCard();
        G0();
        k0(i.b.a.u.b.a);
        setTouchable(false);
    }

    public void placeAt(float x, float y)
    {
        r0(x, y, 1);
    }

    public void setOnClick(Runnable callback)
    {
        setTouchable(true);
        onClick = callback;
    }

    public void setTouchable(boolean touchable)
    {
        y0(touchable ? i_2.enabled : i_2.disabled);
    }

    /**
     * Returns 0.5 in spin mode and 0.7 otherwise. flipIn and flipInAlt pass it to scaleUniform.
     */
    public static final float getScaleFactor()
    {
        return GameState.isSpin() ? 0.5f : 0.7f;
    }

    /**
     * Uses GameConfig.bonusRate as the duration and GameConfig.largeFont as the interpolation.
     */
    public final a scaleTo(float x, float y)
    {
        return scaleToDuration(x, y, GameConfig.bonusRate);
    }

    public final a scaleToDuration(float x, float y, float duration)
    {
        return scaleAction(x, y, duration, GameConfig.largeFont);
    }

    /**
     * This and the next three variants pass 0 as the first value, so only the second follows the
     * state or factor.
     */
    public a scaleUp()
    {
        return scaleTo(0.0f, 1.0f);
    }

    public a scaleToState(boolean isFaceup)
    {
        return scaleTo(0.0f, getScaleForState(isFaceup));
    }

    public a scaleToStateDuration(boolean isFaceup, float duration)
    {
        return scaleToDuration(0.0f, getScaleForState(isFaceup), duration);
    }

    public a scaleBig()
    {
        return scaleTo(0.0f, getScaleFactor());
    }

    public a scaleNormal()
    {
        return scaleTo(1.0f, 1.0f);
    }

    public a scaleToStateXY(boolean isFaceup)
    {
        return scaleTo(getScaleForState(isFaceup), getScaleForState(isFaceup));
    }

    public a scaleToStateXYDuration(boolean isFaceup, float duration)
    {
        return scaleToDuration(getScaleForState(isFaceup), getScaleForState(isFaceup), duration);
    }

    public a scaleToFactor()
    {
        return scaleTo(getScaleFactor(), getScaleFactor());
    }

    public a moveTo(float x, float y)
    {
        return moveToDuration(x, y, GameConfig.commonRate);
    }

    public a moveToDuration(float x, float y, float duration)
    {
        return i.b.a.y.a.j.a.o(x, y, 1, duration, GameConfig.defaultFont);
    }

    public a moveToPoint(m_2 point)
    {
        return moveTo(point.d, point.f);
    }

    public final a rotateTo(float angle)
    {
        return i.b.a.y.a.j.a.w(angle, GameConfig.highRate, GameConfig.mediumFont);
    }

    public a rotateBy(float angle)
    {
        return rotateByDuration(angle, GameConfig.highRate);
    }

    public a rotateByDuration(float angle, float duration)
    {
        return i.b.a.y.a.j.a.y(angle, duration, GameConfig.mediumFont);
    }

    public final a scaleUniform(float scale)
    {
        return scaleUniformDuration(scale, GameConfig.uncommonRate);
    }

    public a scaleUniformDuration(float scale, float duration)
    {
        return scaleAction(scale, scale, duration, GameConfig.smallFont);
    }

    public final a scaleAction(float x, float y, float duration, i.b.a.w.f_2 interpolation)
    {
        return i.b.a.y.a.j.a.D(x, y, duration, interpolation);
    }

    public a scaleUniformState(boolean isFaceup)
    {
        return scaleUniform(getScaleForState(isFaceup));
    }

    public a scaleUniformStateDuration(boolean isFaceup, float duration)
    {
        return scaleUniformDuration(getScaleForState(isFaceup), duration);
    }

    /**
     * Returns 1.0 for true and 0.32 for false. showFace passes its isFacedown flag here.
     */
    public static float getScaleForState(boolean isFaceup)
    {
        return isFaceup ? 1.0f : 0.32f;
    }

    public void shrinkAndRun(float rotation, Runnable callback)
    {
        A0(true);
        j(i.b.a.y.a.j.a.F(i.b.a.y.a.j.a.q(scaleUniformState(false), rotateBy(rotation)), i.b.a.y.a.j.a.z(callback)));
    }

    public void growAndRun(float rotation, Runnable callback)
    {
        A0(true);
        j(i.b.a.y.a.j.a.F(i.b.a.y.a.j.a.q(scaleUniformState(true), rotateBy(rotation)), i.b.a.y.a.j.a.z(callback)));
    }

    public void hideCardDefault()
    {
        slideCard(true);
    }

    public void hideCardWith(Runnable callback)
    {
        slideCardWith(true, callback);
    }

    /**
     * Touch is switched on after the slide only when faceup is true.
     */
    public final void slideCard(boolean faceup)
    {
        slideCardWith(faceup, () -> enableTouch(faceup));
    }

    /**
     * The second value is +15 when faceup and -15 otherwise, over 0.2 s, with callback placed
     * after it in the chain.
     */
    public final void slideCardWith(boolean faceup, Runnable callback)
    {
        float heightParam = 15;
        float durationParam = 0.2f;
        int heightParamYes = 1;
        int heightParamNo = -1;
        G0();
        j(i.b.a.y.a.j.a.F(i.b.a.y.a.j.a.l(0, faceup ? heightParamYes * heightParam : heightParamNo * heightParam, durationParam,
            i.b.a.w.f_2.j), i.b.a.y.a.j.a.z(callback)));
    }

    public boolean isCardDataMatch()
    {
        return cardData.matches(BattleScreen.instance.activeRoundView.topCard);
    }

    /**
     * Touch goes off before the slide, and the empty callback keeps it off.
     */
    public void hideCard()
    {
        setTouchable(false);
        slideCardWith(false, () ->
        {
        });
    }

    /**
     * Adds the card to tableCards on every call. In spin mode the rotation amount is 0. Otherwise
     * the card turns to a random angle whose bound is 180 times a value from -1 to 1, so the angle
     * may be negative.
     */
    public void flipIn(Runnable callback)
    {
        TableScreen.instance.tableCards.add(this);
        G0();
        A0(true);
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
            j(i.b.a.y.a.j.a.F(i.b.a.y.a.j.a.r(moveToPoint(BattleScreen.centerPoint), rotateBy(0), scaleUniform(getScaleFactor())),
                i.b.a.y.a.j.a.z(callback)));
        }
        else
        {
            j(i.b.a.y.a.j.a.F(i.b.a.y.a.j.a.r(moveToPoint(BattleScreen.centerPoint),
                    rotateTo(ActorUtils.randomFloat(0, 180.0f * ActorUtils.randomFloat(-1.0f, 1.0f))),
                    scaleUniform(getScaleFactor())),
                i.b.a.y.a.j.a.z(callback)));
        }
    }

    /**
     * Like flipIn, but heads to lowerPoint with a rotation amount of 0 in every mode.
     */
    public void flipInAlt(Runnable callback)
    {
        TableScreen.instance.tableCards.add(this);
        G0();
        A0(true);
        if (GameState.isFlip() && BattleScreen.instance.replaying)
        {
            showBack();
        }
        else
        {
            showFace(false, false);
        }
        j(i.b.a.y.a.j.a.F(i.b.a.y.a.j.a.r(moveToPoint(BattleScreen.lowerPoint), rotateByDuration(0, 0), scaleUniform(getScaleFactor())),
            i.b.a.y.a.j.a.z(callback)));
    }

    public void resetWith(m_2 point, ScaleAwareActor layer)
    {
        n();
        k0(i.b.a.u.b.a);
        w().M = 1.0f;
        s0(0);
        t0(getScaleFactor());
        A0(false);
        setTouchable(false);
        // showCard sets clickable, then onClick is cleared. Touch stays off until setOnClick turns
        // it on.
        showCard(point, layer);
        onClick = null;
    }

    public void showBack()
    {
        showCard(null, null);
    }

    public final void showCard(m_2 point, ScaleAwareActor layer)
    {
        clickable = true;
        if (GameState.isFlip())
        {
            final String faceName = cardData.imageName;
            // A null imageName in flip mode sets clickable but leaves the image unchanged.
            if (faceName == null) return;
            if (point != null) setRegionFaceAt(faceName, point, layer);
            else setRegionFace(faceName);
        }
        else
        {
            if (point != null) setRegionFaceAt(getBackName(), point, layer);
            else setRegionFace(getBackName());
            // Debug mode replaces the back at once via showFaceDefault, which clears clickable and
            // sets the scale to 1.0.
            if (DebugFlags.debugMode) showFaceDefault();
        }
    }

    public void showBackState(boolean isFaceup, boolean isUpdateScale)
    {
        showBack();
        if (isUpdateScale)
        {
            t0(getScaleForState(isFaceup));
        }
    }
}
