/*
 * Shows a rotating circle under a message whose trailing dots cycle, and closes itself after about
 * two seconds. Two timers lead to closing: the circle's sequence of twenty 0.1-second rotation
 * steps, then closeOnTimeout, and a 2-second delayed runnable on the label that calls
 * closeAfterDelay. Both end in hide, which shows the menu and clears instance, so ensureShown can
 * create a new overlay later.
 */
package game.tutorial;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.game.Textures;
import app.screens.extra.MenuScreen;
import app.strings.Messages;
import app.util.BaseDialog;
import app.util.DelayedActions;
import app.util.WidgetFactory;

// Spinning circle with an animated message; closes itself and then shows the menu.
// Only one instance at a time, created through ensureShown().
public class CountdownOverlay extends BaseDialog {
    /**
     * Set in the constructor and cleared in hide; ensureShown checks it to avoid stacking a second
     * overlay.
     */
    public static CountdownOverlay instance;

    public static void ensureShown() {
        if (instance == null) new CountdownOverlay();
    }

    public CountdownOverlay() {
        instance = this;

        Actor circleImage = WidgetFactory.createRegionImage(
                Textures.loadingCircle, screenWidth / 2, screenHeight / 2,
                1, 110, 110, content);

        // In libGDX, Align value 1 is center, so the circle spins about its middle.
        circleImage.setOrigin(1);
        // Twenty 10-degree steps of 0.1 seconds turn the circle 200 degrees over about 2 seconds
        // before closing.
        circleImage.addAction(Actions.sequence(
                Actions.repeat(20, Actions.rotateBy(10f, 0.1f)),
                Actions.run(this::closeOnTimeout)
        ));

        final String txt = Messages.connectInternet.toString();

        // Place label centered onto circleImage below by 15.
        final Label l = WidgetFactory.createSizedButton(
                txt, com.badlogic.gdx.graphics.Color.WHITE,  1.5f, circleImage.getX(1),
                circleImage.getY(4) - 15, 2, 500, 100, content);

        // Animates the trailing dots after the message.
        l.addAction(new com.badlogic.gdx.scenes.scene2d.Action() {
            // timer accumulates frame time, and delta is the 0.5-second length of each dot stage.
            float timer = 0, delta = 0.5f;
            String txt2 = ".";
            @Override
            public boolean act(float delta2) {
                timer = timer + delta2;
                // Reset to one dot each frame and then extended: up to 0.5 s it shows one dot, up
                // to 1 s two, up to 1.5 s three, then timer returns to 0.
                txt2 = ".";
                if (timer > delta)   { txt2 = txt2 + "." ; }
                if (timer > delta*2) { txt2 = txt2 + ".";  }
                if (timer > delta*3) { timer = 0; }
                l.setText(txt + txt2);
                // Returning false keeps the action attached, so the dots keep animating until the
                // label goes away.
                return false;
            }
        });

        // A second close path, also about 2 seconds in, alongside the circle's sequence.
        DelayedActions.addDelayedRunnable(l, 2f, this::closeAfterDelay);
    }

    private void closeOnTimeout() {
        hide();
    }

    private void closeAfterDelay() {
        hide();
    }

    @Override
    public void hide() {
        // The menu is shown before the base hide, and instance is cleared only afterwards.
        MenuScreen.show3();
        super.hide();
        instance = null;
    }

}
