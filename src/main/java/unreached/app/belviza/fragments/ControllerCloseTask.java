package unreached.app.belviza.fragments;

import app.control.Controller;
import app.control.Target;

/**
 * Nothing in the app constructs this task, and its Controller and Target types exist nowhere.
 * Kept out of the build (pom excludes unreached/**).
 */
public final class ControllerCloseTask implements Runnable {
    public final Object controller;

    public ControllerCloseTask(Target target) {
        this.controller = target;
    }

    @Override
    public final void run() {
        Controller controller = (Controller) this.controller;
        controller.setBusy(false);
    }
}
