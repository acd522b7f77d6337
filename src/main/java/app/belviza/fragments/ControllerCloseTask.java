package app.belviza.fragments;

import app.control.Controller;
import app.control.Target;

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
