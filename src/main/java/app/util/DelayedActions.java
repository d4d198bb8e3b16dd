package app.util;

import com.badlogic.gdx.utils.Timer;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * A utility class for delayed actions.
 */
public class DelayedActions {

    /**
     * Schedules a task to run after a specified amount of time.
     *
     * @param runnable The task to run after the specified amount.
     * @param seconds  The delay in second.
     */
    public static void runAfterDelay(float seconds, final Runnable runnable) {
        // A null runnable is accepted, and the task then does nothing when it fires.
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                ActorUtils.runIfPresent(runnable);
            }
        }, seconds);
    }

    /**
     * Adds a delayed action to the specified actor.
     *
     * @param actor  The actor to which the action will be added.
     * @param delay  The delay before the action is executed.
     * @param action The action to be executed after the delay.
     */
    public static void addDelayedAction(Actor actor, float delay, Action action) {
        actor.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(delay, action));
    }

    /**
     * Executes a runnable after a specified delay added to the specified actor.
     *
     * @param actor    The actor to add to.
     * @param delay    The delay in seconds before the runnable is executed.
     * @param runnable The runnable to add to the actor.
     */
    public static void addDelayedRunnable(Actor actor, float delay, Runnable runnable) {
        // The runnable is wrapped as an action added to the actor, so it runs with the actor's
        // actions rather than through Timer.
        addDelayedAction(actor, delay, com.badlogic.gdx.scenes.scene2d.actions.Actions.run(runnable));
    }
}
