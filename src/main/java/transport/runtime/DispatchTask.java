/*
 * Runnable that finds the backend named by the event's target, lets it decorate the record, then
 * persists and schedules it under the SyncGuard. The callback gets null on success, or an
 * exception when the backend is missing or any step throws.
 */
package transport.runtime;

import java.util.logging.Logger;

import transport.api.ScheduleCallback;

import transport.backend.Backend;

import transport.model.EventRecord;
import transport.model.EventRecordValue;
import transport.model.TransportTarget;
import transport.model.TransportTargetValue;

public final class DispatchTask implements Runnable {
    public final TransportTarget event;
    public final ScheduleCallback callback;
    public final EventRecord request;
    public final DefaultDispatcher scheduler;

    public DispatchTask(DefaultDispatcher scheduler, TransportTargetValue event, ScheduleCallback callback, EventRecordValue request) {
        this.scheduler = scheduler;
        this.event = event;
        this.callback = callback;
        this.request = request;
    }

    @Override
    public final void run() {
        TransportTarget event = this.event;
        ScheduleCallback callback = this.callback;
        EventRecord request = this.request;
        DefaultDispatcher scheduler = this.scheduler;
        Logger logger = DefaultDispatcher.logger;
        try {
            Backend backend = scheduler.registry.backendFor(event.backendName());
            // An unknown backend name ends with IllegalArgumentException and nothing is stored or
            // scheduled.
            if (backend == null) {
                String message = String.format("Transport backend '%s' is not registered", event.backendName());
                logger.warning(message);
                callback.onSchedule(new IllegalArgumentException(message));
            } else {
                EventRecordValue result = backend.decorate(request);
                // PersistTask stores the decorated record, not the one passed to dispatch.
                scheduler.guard.runGuarded(new PersistTask(scheduler, event, result));
                // Success is reported only after guarded persistence returns without throwing.
                callback.onSchedule(null);
            }
        } catch (Exception e) {
            // Catches failures from lookup, decoration or persistence; if onSchedule(null) itself
            // throws, the callback is called a second time with that exception.
            logger.warning("Error scheduling event " + e.getMessage());
            callback.onSchedule(e);
        }
    }
}
