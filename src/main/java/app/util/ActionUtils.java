package app.util;

import i.b.a.y.a.b;
import i.b.a.y.a.e;
import i.b.a.y.a.f_2;
import i.b.a.y.a.j.a;
import i.b.a.y.a.k.g_2;
import i.b.a.y.a.l.d;

/**
 * Utility class for working with actions and scene2d actors.
 */
public class ActionUtils {

    public static void moveBy(b actor, float amount, float factor, float moveDelta) {
        addMoveAction(actor, amount, factor, moveDelta);
    }

    /**
     * Adds an onClick event listener to the actor that plays the click sound and then executes the specified runnable.
     *
     * @param actor    The actor to add the onClick action to.
     * @param runnable The Runnable to run after the sound is played.
     */
    public static void onClickThen(b actor, Runnable runnable) {
        addClickAction(actor, runnable, true);
    }

    /**
     * Adds an onClick event listener to the actor to execute the specified runnable.
     *
     * @param actor    The actor to add the onClick action to.
     * @param runnable The Runnable to run after clicking.
     */
    public static void onTapThen(b actor, Runnable runnable) {
        addClickAction(actor, runnable, false);
    }

    /**
     * Adds a click action listener to the given actor that runs the provided runnable when the actor is clicked.
     *
     * @param actor    The actor to attach the click action to.
     * @param runnable The runnable to execute when the actor is clicked.
     * @param sound    Whether a sound should be played on click.
     */
    public static void addClickAction(b actor, final Runnable runnable, final boolean sound) {
        actor.l(new d() {
            @Override
            public void l(f_2 event, float x, float y) {
                // Ignores the event unless event.q() returns 0.
                if (event.q() != 0)
                    return;
                // The sound comes before the runnable, so a null runnable still plays the click.
                if (sound)
                    SoundManager.playClick();

                ActorUtils.runIfPresent(runnable);
            }
        });
    }

    /**
     * Adds a "press action" to the specified actor.
     * A press action is triggered when the actor is clicked.
     *
     * @param actor        The actor to attach the press action to.
     * @param pressAction  The Runnable to execute when the actor is pressed.
     * @param soundEnabled Whether a sound should be played when the actor is pressed.
     * @param shake        Whether the actor should be animated when pressed.
     * @param darker       Whether the actor should be darker when pressed.
     */
    public static void addPressAction(final b actor, final Runnable pressAction, final boolean soundEnabled, final boolean shake, final boolean darker) {
        actor.o0(1);

        actor.l(new d() {

            @Override
            public void k(f_2 event, float x, float y, int pointer, int button) {
                // Only pointer 0 darkens or shakes the actor; other pointers are ignored here.
                if (pointer != 0) return;

                if (darker) setPressed(actor, true);

                // The shake is moveBy(actor, 1, 0.02, 0.1), which steps to 1 - 0.02 = 0.98 and
                // then back to 1.
                if (shake) moveBy(actor, 1f, 0.02f, 0.1f);
            }

            @Override
            public boolean i(f_2 event, float x, float y, int pointer, int button) {
                // Returns true for every pointer, including the ones it ignores.
                if (pointer != 0) return true;

                if (darker) setPressed(actor, false);

                return true;
            }
        });

        // The click handler is attached after the press handler and carries the sound flag.
        addClickAction(actor, pressAction, soundEnabled);
    }

    /**
     * Adds a full "press action" to the specified actor.
     * A full press action includes scaling and darkening the actor during press.
     *
     * @param actor       The actor to attach the full press action to.
     * @param clickAction The Runnable to execute when the actor is pressed.
     */
    public static void addFullPressAction(b actor, Runnable clickAction) {
        addPressAction(actor, clickAction, true, true, true);
    }

    /**
     * Adds a press action to the specified actor without darkening when pressed.
     *
     * @param actor        The actor to attach the press action to.
     * @param clickAction  The Runnable to execute when the actor is pressed.
     */
    public static void addPressNoShakeAction(b actor, Runnable clickAction) {
        // Passes shake on and darker off.
        addPressAction(actor, clickAction, true, true, false);
    }

    /**
     * Adds a press action to the specified actor without the scale animation when pressed.
     *
     * @param actor      The actor to attach the press action to.
     * @param clickAction The Runnable to execute when the actor is pressed.
     */
    public static void addPressNoScaleAction(b actor, Runnable clickAction) {
        // Passes shake off and darker on.
        addPressAction(actor, clickAction, true, false, true);
    }

    public static void setPressed(b actor, boolean pressed) {
        // For an e, the first entry of S0() is changed instead of the actor itself, so that list
        // must have at least one entry.
        if (actor instanceof e)
            actor = (b) ((e) actor).S0().get(0);
        actor.k0(pressed ? i.b.a.u.b.a : i.b.a.u.b.b);
    }

    public static void showSignInDialog(e button, g_2 nameLabel, Runnable onSuccess, Runnable onCancel, String url) {
        onClickThen(button, () -> {
            // Ignores the click when button.T() is false.
            if (!button.T())
                return;

            // The button is set disabled before the request and back to enabled in both callbacks,
            // so either outcome restores it.
            button.y0(i.b.a.y.a.i_2.disabled);
            // nameLabel.L0() + "" turns the value into a String, and a null becomes "null".
            i.b.a.i_2.d.a(new i.b.a.k_2.c() {
                @Override
                public void a(String text) {
                    button.y0(i.b.a.y.a.i_2.enabled);
                    nameLabel.T0(text);
                    ActorUtils.runIfPresent(onSuccess);
                }

                @Override
                public void b() {
                    button.y0(i.b.a.y.a.i_2.enabled);
                    ActorUtils.runIfPresent(onCancel);
                }
            }, url, nameLabel.L0() + "", "");
        });
    }

    public static void addMoveAction(b actor, float amount, float factor, float moveDelta) {
        // reduced = amount - factor, e.g. 1 - 0.02 = 0.98. The first step uses the reduced value
        // for both coordinates and the second returns to amount, each with moveDelta.
        float reduced = amount - factor;

        i.b.a.y.a.a moveDown = a.C(reduced, reduced, moveDelta);
        i.b.a.y.a.a moveUp = a.C(amount, amount, moveDelta);

        actor.j(a.F(moveDown, moveUp));
    }
}
