/*
 * Builds and configures scene2d actors through a fluent wrapper. The static factories create an
 * actor and point the one shared defaultInstance at it, so each factory call retargets every
 * builder reference obtained earlier; take the actor out with unwrap or getActor before starting
 * another chain. wrap also centers the actor on 0,0 and sets its origin to its center, while of
 * leaves both alone. Labels made by buildLabel take font scales relative to their font's own
 * scale, and they can refit their text to their bounds on each setText, using a target scale
 * stored in the actor's user-object map.
 */
package app.ui;

import com.badlogic.gdx.utils.ObjectMap;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;

import app.game.Textures;
import app.loader.GameAssets;
import app.util.ActorUtils;
import app.util.Fonts;
import app.util.SoundManager;
import app.util.StageManager;

public class ActorBuilder {

    /**
     * Every static factory returns this same object, retargeted by useActor.
     */
    public static ActorBuilder defaultInstance = new ActorBuilder();

    public static ActorBuilder scaleAware() {
        return wrap(new ScaleAwareActor());
    }

    public static ActorBuilder wrapInPanel(Group parent) {
        // Makes a black box the size of the view, scaled 1.2 by solidBox and given alpha 0.7 by
        // setZoom, then centers it on the view and adds it to parent.
        return solidBox(StageManager.viewWidth, StageManager.viewHeight).setColor(com.badlogic.gdx.graphics.Color.BLACK).setZoom(0.7f).center().addTo(parent);
    }

    public static ActorBuilder solidBox(int width, int height) {
        // Draws Textures.atlas stretched to the given size.
        return wrap(new Image(Textures.atlas)).setSizeXY(width, height).setScaleUniform(1.2f);
    }

    public static ActorBuilder image(TextureRegion texture) {
        return wrap(new Image(texture));
    }

    public static ActorBuilder imageNamed(String name) {
        return image(GameAssets.getRegion(name));
    }

    public static ActorBuilder spacer() {
        // A label of three spaces in the title font.
        return label("   ");
    }

    public static ActorBuilder label(String content) {
        return buildLabel(content, Fonts.titleFont);
    }

    public static Label fitToBounds(Label label, boolean fitHeight, float targetSize) {
        // setFontScale multiplies by the font's own scale, so the stored scale (targetSize) and
        // each step from it are handed in divided by that. The label starts from targetSize again,
        // so shorter text grows back.
        float fontScale = label.getStyle().font.getData().scaleX;
        label.setFontScale(targetSize / fontScale);
        // Width mode applies when fitHeight is false or the label has no height yet, and it
        // shrinks the scale in proportion. With targetSize 1, width 100 and preferred width 150,
        // the actual scale becomes 1 × 100/150 ≈ 0.67.
        if (label.getHeight() == 0 || !fitHeight) {
            if (label.getPrefWidth() <= label.getWidth()) return label;
            label.setFontScale(targetSize / fontScale * label.getWidth() / label.getPrefWidth());
            return label;
        }
        if (label.getPrefHeight() <= label.getHeight()) {
            return label;
        }
        // Height mode tries 100%, 90% and so on down to 10% of targetSize, and stops at the first
        // scale whose preferred height fits; if none fits, the label stays at 10%.
        for (int i = 10; i > 0; i--) {
            label.setFontScale(i * .1f * targetSize / fontScale);
            if (label.getPrefHeight() <= label.getHeight())
                return label;
        }
        return label;
    }

    public static ActorBuilder buildLabel(String content, com.badlogic.gdx.graphics.g2d.BitmapFont font) {
        Label label = new Label(content, new Label.LabelStyle(font, com.badlogic.gdx.graphics.Color.WHITE)) {
            @Override
            public void setFontScale(float fontScale) {
                // Callers give scales relative to the font's own scale: with font scaleX 0.5,
                // setFontScale(2) gives an actual scale of 1.
                super.setFontScale(fontScale * font.getData().scaleX);
            }

            @Override
            public void setText(CharSequence text) {
                super.setText(text);
                // A fit entry, stored by setFitText, makes every later text change refit the
                // label, and the wrap setting picks between height mode and width mode.
                Float fitSize = (Float) getUserData(this, "fit");
                if (fitSize != null)
                    fitToBounds(this, getWrap(), fitSize);
            }
        };
        // Align.center centers the text. The label does not take touch events, so hits pass
        // through to the actors behind it.
        label.setAlignment(1);
        label.setTouchable(Touchable.disabled);
        // The builder's setText goes through the override above, which does nothing extra until a
        // fit size is stored.
        return wrap(label).setText(content);
    }

    public static void putUserData(com.badlogic.gdx.scenes.scene2d.Actor actor, String key, Object data) {
        ObjectMap<String, Object> userData;
        Object existing = actor.getUserObject();
        // A user object that is not an ObjectMap is replaced, and its value is lost.
        if (existing == null || !(existing instanceof ObjectMap)) {
            userData = new ObjectMap<>();
            actor.setUserObject(userData);
        } else {
            userData = (ObjectMap<String, Object>) existing;
        }
        userData.put(key, data);
    }

    public static Object getUserData(com.badlogic.gdx.scenes.scene2d.Actor actor, String key) {
        Object existing = actor.getUserObject();
        // Returns null when no map is attached, the same as for an absent key.
        if (existing == null || !(existing instanceof ObjectMap))
            return null;
        ObjectMap<String, Object> userData = (ObjectMap<String, Object>) existing;
        return userData.get(key);
    }

    public static ActorBuilder empty() {
        return wrap(new Table().top());
    }

    public static ActorBuilder emptySized(float width, float height) {
        return wrap(new Table().top()).setSizeXY(width, height);
    }

    public static ActorBuilder of(com.badlogic.gdx.scenes.scene2d.Actor actor) {
        // Retargets the shared builder without touching the actor's position or origin.
        return defaultInstance.useActor(actor);
    }

    public static ActorBuilder wrap(com.badlogic.gdx.scenes.scene2d.Actor actor) {
        // Retargets the shared builder, moves the actor's center to 0,0 and puts its origin at its
        // center, so later scaling and rotation pivot on the middle.
        return defaultInstance.useActor(actor).applyDefaults();
    }

    public static ActorBuilder wrapTouchable(com.badlogic.gdx.scenes.scene2d.Actor actor) {
        // Puts the actor inside a new ScrollPane and wraps that pane.
        return wrap(new ScrollPane(actor));
    }

    public static ActorBuilder toggle(String onKey, String offKey) {
        // Each image is unwrapped before the next factory call. wrap runs after the ToggleButton
        // constructor, which itself retargets the shared builder through of, so the result points
        // at the button.
        return wrap(new ToggleButton(imageNamed(onKey).unwrap(), imageNamed(offKey).unwrap()));
    }

    public static com.badlogic.gdx.scenes.scene2d.Actor getActor(ActorBuilder builder) {
        return builder.actor;
    }

    public com.badlogic.gdx.scenes.scene2d.Actor actor;

    public Label getLabel() {
        return (Label) actor;
    }

    public ActorBuilder position(float x, float y) {
        // Moves by an offset from the current position; positionY moves vertically only.
        actor.moveBy(x, y);
        return this;
    }

    public ActorBuilder positionY(float y) {
        return position(0, y);
    }

    public ActorBuilder align(int align) {
        // Sets the pivot from an Align constant; the actor does not move.
        actor.setOrigin(align);
        return this;
    }

    public ActorBuilder addTo(Group parent) {
        if (parent != null)
            parent.addActor(actor);
        return this;
    }

    public ActorBuilder alignAt(float x, float y) {
        // Align 1 is center, so the actor's center lands on x,y.
        return alignAtWith(x, y, 1);
    }

    public ActorBuilder alignAtWith(float x, float y, int cornerAlign) {
        actor.setPosition(x, y, cornerAlign);
        return this;
    }

    public ActorBuilder alignTo(com.badlogic.gdx.scenes.scene2d.Actor target) {
        // Centers on the target's center as given in the target's parent coordinates, so both
        // actors need the same parent for the result to line up.
        return alignAt(target.getX(1), target.getY(1));
    }

    public ActorBuilder alignToPoint(com.badlogic.gdx.scenes.scene2d.Actor target, int localPoint, int targetPoint) {
        // Reads the target's point localPoint and places this actor's point targetPoint there.
        return alignAtWith(target.getX(localPoint), target.getY(localPoint), targetPoint);
    }

    public ActorBuilder setWidth(float width) {
        // Sets the rotation to the given value, in degrees.
        actor.setRotation(width);
        return this;
    }

    public ActorBuilder setPadding(float padding) {
        // Adds the given value to the rotation, in degrees.
        actor.rotateBy(padding);
        return this;
    }

    public ActorBuilder setSpacing(float spacing) {
        // Sets both scale factors to the given value.
        actor.setScale(spacing);
        return this;
    }

    public ActorBuilder useActor(com.badlogic.gdx.scenes.scene2d.Actor actor) {
        this.actor = actor;
        return this;
    }

    public ActorBuilder applyDefaults() {
        actor.setPosition(0, 0, 1);
        actor.setOrigin(1);
        return this;
    }

    public ActorBuilder setSquare(float size) {
        return setSizeXY(size, size);
    }

    public ActorBuilder setSizeXY(float width, float height) {
        actor.setSize(width, height);
        return this;
    }

    public ActorBuilder sizeLike(com.badlogic.gdx.scenes.scene2d.Actor source) {
        return setSizeXY(source.getWidth(), source.getHeight());
    }

    public ActorBuilder setScaleUniform(float factor) {
        return setScale(factor, factor);
    }

    public ActorBuilder setScale(float scaleX, float scaleY) {
        ActorUtils.scaleActorXY(actor, scaleX, scaleY);
        return this;
    }

    public ActorBuilder sizeScaled(com.badlogic.gdx.scenes.scene2d.Actor source, float factor) {
        return setSizeXY(source.getWidth() * factor, source.getHeight() * factor);
    }

    public ActorBuilder addAction(com.badlogic.gdx.scenes.scene2d.Action action) {
        actor.addAction(action);
        return this;
    }

    public ActorBuilder setTouchable(boolean enabled) {
        actor.setTouchable(enabled ? Touchable.enabled : Touchable.disabled);
        return this;
    }

    public ActorBuilder setTextAlign(int alignment) {
        if (actor instanceof Label) {
            ((Label) actor).setAlignment(alignment);
        } else if (actor instanceof TextField) {
            ((TextField) actor).setAlignment(alignment);
        } else if (actor instanceof com.badlogic.gdx.scenes.scene2d.ui.TextArea) {
            ((com.badlogic.gdx.scenes.scene2d.ui.TextArea) actor).setAlignment(alignment);
        }
        return this;
    }

    public ActorBuilder setText(String content) {
        if (actor instanceof Label) getLabel().setText(content);
        else if (actor instanceof TextField) ((TextField) actor).setText(content);
        else if (actor instanceof com.badlogic.gdx.scenes.scene2d.ui.TextArea) ((com.badlogic.gdx.scenes.scene2d.ui.TextArea) actor).setText(content);
        return this;
    }

    public ActorBuilder setZoom(float value) {
        // Only the alpha of the actor's own color changes; red, green and blue stay as they are.
        actor.getColor().a = value;
        return this;
    }

    public ActorBuilder setTransform(boolean enabled) {
        // Shows or hides the actor.
        actor.setVisible(enabled);
        return this;
    }

    public ActorBuilder setWrap(boolean enabled) {
        if (actor instanceof Label)
            getLabel().setWrap(enabled);
        return this;
    }

    public ActorBuilder center() {
        // View sizes are integers, since solidBox takes them as int, so an odd size rounds down: a
        // width of 1081 centers at 540.
        return alignAt(StageManager.viewWidth / 2, StageManager.viewHeight / 2);
    }

    public ActorBuilder centerIn(com.badlogic.gdx.scenes.scene2d.Actor container) {
        return alignAt(container.getWidth() / 2, container.getHeight() / 2);
    }

    public ActorBuilder pack() {
        // Only removes the actor's running actions; size and layout are untouched.
        actor.clearActions();
        return this;
    }

    public ActorBuilder onClick(Runnable callback) {
        // Turns on all three effects: the click sound, the press animation and the hover fade.
        return clickWithEffects(true, true, true, callback);
    }

    public ActorBuilder clickWithEffects(boolean sound, boolean scale, boolean zoom, Runnable callback) {
        // A builder with no actor gets a bare Actor, so the listener has something to attach to.
        if (actor == null) actor = new com.badlogic.gdx.scenes.scene2d.Actor();
        actor.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            float clickScale = 1f;
            float clickAnimFactor = .02f;
            float clickAnimTime = .1f;
            // Shrinks to 98% over 0.1 s, then returns to scale 1 over another 0.1 s; it is
            // restarted and re-added on each click.
            com.badlogic.gdx.scenes.scene2d.Action clickAnim = com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(
                    com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo(1f - clickAnimFactor, 1f - clickAnimFactor, clickAnimTime),
                    com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo(clickScale, clickScale, clickAnimTime));
            // The actor the builder held when the listener was made; the builder is shared.
            final com.badlogic.gdx.scenes.scene2d.Actor target = actor;

            {
                // Kept out of the pools, which would free and reset the action after its first run.
                clickAnim.setPool(null);
                for (com.badlogic.gdx.scenes.scene2d.Action step : ((com.badlogic.gdx.scenes.scene2d.actions.SequenceAction) clickAnim).getActions())
                    step.setPool(null);
            }

            // Hides the builder's getActor, so the calls below reach target.
            com.badlogic.gdx.scenes.scene2d.Actor getActor(ActorBuilder builder) {
                return target;
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Only the primary button, 0, counts.
                if (event.getButton() != 0) return;
                if (sound) SoundManager.playClick();
                // The animation targets the actor this listener was made for.
                clickAnim.restart();
                // scale turns on the press animation. The callback runs right after the animation
                // starts, not after it ends.
                if (scale && getActor(ActorBuilder.this) != null)
                    getActor(ActorBuilder.this).addAction(clickAnim);
                ActorUtils.runIfPresent(callback);
            }

            @Override
            public void enter(InputEvent event, float x, float y, int pointer, com.badlogic.gdx.scenes.scene2d.Actor fromActor) {
                if (pointer != 0 || !zoom || getActor(ActorBuilder.this) == null) return;
                // zoom turns on the hover fade, and only the first pointer dims the actor to alpha
                // 0.7 on enter.
                getActor(ActorBuilder.this).getColor().a = .7f;
            }

            @Override
            public void exit(InputEvent event, float x, float y, int pointer, com.badlogic.gdx.scenes.scene2d.Actor toActor) {
                if (pointer != 0 || !zoom || getActor(ActorBuilder.this) == null) return;
                // Exit restores alpha to 1, not to the value it had before enter.
                getActor(ActorBuilder.this).getColor().a = 1;
            }
        });
        return this;
    }

    public ActorBuilder setColor(com.badlogic.gdx.graphics.Color color) {
        actor.setColor(color);
        return this;
    }

    public ActorBuilder setFitText(String text, boolean resize) {
        if (actor instanceof Label) {
            Label label = getLabel();
            // Stores the current actual scale as the fit target. For example, with font scaleX 0.5
            // and a scale of 2 set earlier, it stores 1.0; fitToBounds later passes 1.0 / 0.5 = 2,
            // which the override turns back into 1.0.
            putUserData(actor, "fit", label.getFontScaleX());
            // With resize the label wraps, which puts fitToBounds into height mode.
            if (resize) setWrap(true);
            // The override in buildLabel does the fitting here; a Label not made there only has
            // its text changed.
            label.setText(text);
        }
        return this;
    }

    public ActorBuilder fitText(String text) {
        return setFitText(text, false);
    }

    public ActorBuilder fitTextAndResize(String text) {
        return setFitText(text, true);
    }

    public ActorBuilder setScaledWidth(float scaledWidth) {
        if (actor instanceof Label)
            ((Label) actor).setFontScale(scaledWidth);
        return this;
    }

    public ActorBuilder matchScale(Label other) {
        if (actor instanceof Label)
            ((Label) actor).setFontScale(other.getFontScaleX() / ((Label) actor).getStyle().font.getData().scaleX);
        return this;
    }

    public <T> T unwrap() {
        // Unchecked cast, so a wrong type fails with a ClassCastException where the result is
        // assigned.
        return ((T) actor);
    }
}
