/*
 * Holds a static list of open dialogs, compared by identity rather than equals: register adds a
 * dialog only once, and unregister removes it. update prunes entries whose stage is gone.
 */
package app.core;

import com.badlogic.gdx.utils.Array;

import app.util.BaseDialog;

/**
 * Keeps the dialogs that are showing: BaseDialog registers a dialog when it appears and
 * unregisters it when it starts to close.
 */
public class Tracker {
    public static Array<BaseDialog> shown = new Array<>();

    public static void register(BaseDialog dialog) {
        if (!shown.contains(dialog, true))
            shown.add(dialog);
    }

    public static void unregister(BaseDialog dialog) {
        shown.removeValue(dialog, true);
    }

    /**
     * Drops dialogs that left the stage without closing, such as those removed with their layer.
     */
    public static void update() {
        // Walks from the end so that removeIndex does not shift entries that are still to be
        // checked.
        for (int i = shown.size - 1; i >= 0; i--) {
            if (shown.get(i).getStage() == null)
                shown.removeIndex(i);
        }
    }
}
