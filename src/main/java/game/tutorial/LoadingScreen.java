package game.tutorial;

import i.b.a.y.a.j.a;
import i.b.a.y.a.k.d;
import i.b.a.y.a.k.g_2;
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

        d spinner = builder.imageNamed("loading_circle")
                .setSquare(130)
                .center()
                .align(1)
                .addTo(content)
                .addAction(a.j(a.v(10f, 0.1f))).unwrap();

        final g_2 percentLabel = builder.spacer().alignTo(spinner)
                .addTo(content).unwrap();

        final g_2 dotsLabel = builder.spacer().alignToPoint(spinner, 4, 2)
                .positionY(-10).addTo(content).unwrap();

        dotsLabel.j(new i.b.a.y.a.a() {
            // At 33 percent per second, 100% is reached after about 100 / 33 ≈ 3.03 s.
            float progress, timer, speed = 33;
            String txt2 = "";
            boolean finished;

            @Override
            public boolean a(float delta) {
                timer = timer + delta;
                // The dots follow the timer: one dot from 0 s, two from 1 s, three from 2 s, and
                // the timer resets at 3 s.
                if (timer >= 0) { txt2 = ".";   }
                if (timer >= 1) { txt2 = "..";  }
                if (timer >= 2) { txt2 = "..."; }
                if (timer >= 3) { timer = 0;    }

                dotsLabel.T0(Messages.loading.toString() + txt2);
                progress += speed * delta;
                // The cast truncates, and the last frame can pass 100; for example, 99 + 33 × 0.05
                // = 100.65 shows "100%".
                percentLabel.T0(((int) progress) + "%");

                if (progress >= 100) {
                    // On this path onDone waits 2 s and then runs from the callback whatever its
                    // argument; hide() runs right away, without waiting for that callback.
                    if (h_2.b.m()) {
                        DelayedActions.runAfterDelay(2f, new Runnable() {
                            @Override
                            public void run() {
                                h_2.b.i(adWatched -> onDone.run());
                                LoadingScreen.this.hide();
                            }
                        });
                    } else {
                        onDone.run();
                        LoadingScreen.this.hide();
                    }
                    // Returning true once progress hits 100 ends this action, so the completion
                    // branch runs only once.
                    return true;
                }
                return false;
            }
        });
    }
}
