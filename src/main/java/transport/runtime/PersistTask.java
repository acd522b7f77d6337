/*
 * Guarded work that DispatchTask passes to SyncGuard.runGuarded, writing the decorated record to
 * the dispatcher's store before asking the upload scheduler for work.
 */
package transport.runtime;

import transport.model.EventRecord;
import transport.model.TransportTarget;

import transport.persistence.EventStorage;

import transport.sync.SyncGuard;

public final class PersistTask implements SyncGuard.GuardedWork {
    public final TransportTarget event;
    public final EventRecord request;
    public final DefaultDispatcher scheduler;

    public PersistTask(DefaultDispatcher scheduler, TransportTarget event, EventRecord request) {
        this.scheduler = scheduler;
        this.event = event;
        this.request = request;
    }

    // Stores the event, then schedules work for its target.
    @Override
    public final Object call() {
        DefaultDispatcher scheduler = this.scheduler;
        EventStorage store = scheduler.store;
        EventRecord request = this.request;
        TransportTarget event = this.event;
        store.persist(event, request);
        // Scheduling comes after persisting, so if persist throws, no work is scheduled and
        // DispatchTask's catch reports the exception.
        scheduler.workScheduler.schedule(event, 1);
        // DispatchTask ignores the result of the guarded run, so null is enough.
        return null;
    }
}
