package game.tutorial;

import i.b.a.y.a.b;
import i.b.a.y.a.j.a;
import i.b.a.y.a.k.g_2;

import app.game.Textures;
import app.screens.extra.MenuScreen;
import app.strings.Messages;
import app.util.BaseDialog;
import app.util.DelayedActions;
import app.util.WidgetFactory;

// Spinning circle with an animated message; closes itself and then shows the menu.
// Only one instance at a time, created through ensureShown().
public class CountdownOverlay extends BaseDialog {
    public static CountdownOverlay instance;

    /**
     * instance is cleared only in hide(), so a second overlay can be created only after the
     * current one has closed.
     */
    public static void ensureShown() {
        if (instance == null) new CountdownOverlay();
    }

    public CountdownOverlay() {
        instance = this;

        b circleImage = WidgetFactory.createRegionImage(
                Textures.loadingCircle, screenWidth / 2, screenHeight / 2,
                1, 110, 110, content);

        circleImage.o0(1);
        circleImage.j(a.F(
                a.u(20, a.v(10f, 0.1f)),
                a.z(this::closeOnTimeout)
        ));

        final String txt = Messages.connectInternet.toString();

        // Place label centered onto circleImage below by 15.
        final g_2 l = WidgetFactory.createSizedButton(
                txt, i.b.a.u.b.a,  1.5f, circleImage.M(1),
                circleImage.O(4) - 15, 2, 500, 100, content);

        // Animates the trailing dots after the message.
        l.j(new i.b.a.y.a.a() {
            // The frame-time parameter is named delta2 because the field delta is the 0.5 s dot
            // step.
            float timer = 0, delta = 0.5f;
            String txt2 = ".";
            @Override
            public boolean a(float delta2) {
                timer = timer + delta2;
                txt2 = ".";
                // The dot count rises every 0.5 s: one dot up to 0.5 s, two after it, three after
                // 1.0 s, and the timer resets after 1.5 s.
                if (timer > delta)   { txt2 = txt2 + "." ; }
                if (timer > delta*2) { txt2 = txt2 + ".";  }
                if (timer > delta*3) { timer = 0; }
                l.T0(txt + txt2);
                return false;
            }
        });

        // This closes the overlay 2 s after the label starts, separately from the closeOnTimeout
        // action above.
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
        // The menu is shown before super.hide(), and instance is cleared last.
        MenuScreen.show3();
        super.hide();
        instance = null;
    }

}
