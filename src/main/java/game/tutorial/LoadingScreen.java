/*
 * Shows a spinning circle, a percentage and a cycling loading text, all driven by one per-frame
 * action on the dots label. Progress grows by speed times frame time; at 33 per second it reaches
 * 100 after about 3 seconds. If h_2.b.m then returns true, a 2-second delay follows, after which a
 * callback that runs onDone goes to h_2.b.i and the dialog hides. Otherwise onDone runs and the
 * dialog hides at once.
 */
package game.tutorial;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import i.e.h_2;

import app.strings.Messages;
import app.ui.ActorBuilder;
import app.util.BaseDialog;
import app.util.DelayedActions;

// Loading dialog with a spinning circle and a percentage counter; runs onDone at 100%.
public class LoadingScreen extends BaseDialog {

    public LoadingScreen(Runnable onDone) {
        super(true);

        ActorBuilder builder = null;

        // Forever rotating 10 degrees per 0.1 seconds gives 100 degrees per second for the
        // dialog's lifetime.
        Image spinner = builder.imageNamed("loading_circle")
                .setSquare(130)
                .center()
                .align(1)
                .addTo(content)
                .addAction(Actions.forever(Actions.rotateBy(10f, 0.1f))).unwrap();

        final Label percentLabel = builder.spacer().alignTo(spinner)
                .addTo(content).unwrap();

        final Label dotsLabel = builder.spacer().alignToPoint(spinner, 4, 2)
                .positionY(-10).addTo(content).unwrap();

        dotsLabel.addAction(new com.badlogic.gdx.scenes.scene2d.Action() {
            // progress is in percent and speed in percent per second; finished is never read.
            float progress, timer, speed = 33;
            String txt2 = "";
            boolean finished;

            @Override
            public boolean act(float delta) {
                timer = timer + delta;
                // Below 1 second one dot, below 2 two, below 3 three, then the timer wraps to 0.
                if (timer >= 0) { txt2 = ".";   }
                if (timer >= 1) { txt2 = "..";  }
                if (timer >= 2) { txt2 = "..."; }
                if (timer >= 3) { timer = 0;    }

                dotsLabel.setText(Messages.loading.toString() + txt2);
                progress += speed * delta;
                // Truncated to a whole percent, and progress can overshoot on the last frame: 99
                // plus 33 × 0.05 is 100.65, shown as 100%.
                percentLabel.setText(((int) progress) + "%");

                if (progress >= 100) {
                    if (h_2.b.m()) {
                        DelayedActions.runAfterDelay(2f, new Runnable() {
                            @Override
                            public void run() {
                                h_2.b.i(adWatched -> onDone.run());
                                // hide is called right after the callback is handed over and does
                                // not wait for onDone.
                                LoadingScreen.this.hide();
                            }
                        });
                    } else {
                        onDone.run();
                        LoadingScreen.this.hide();
                    }
                    // Returning true ends the action, so this completion branch runs once.
                    return true;
                }
                return false;
            }
        });
    }
}
