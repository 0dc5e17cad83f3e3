package lib.transition;

import android.view.ViewGroup;

/**
 * Stand-in for lib.transition's TransitionManager (not served by any registry): animates the next
 * layout change of a view group through AndroidX transitions.
 */
public final class TransitionManager {
    private TransitionManager() {
    }

    public static void animateLayout(ViewGroup root) {
        androidx.transition.TransitionManager.beginDelayedTransition(root);
    }
}
