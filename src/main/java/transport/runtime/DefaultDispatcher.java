/*
 * Implements EventDispatcher by wrapping each request in a DispatchTask and handing it to the
 * executor. Backend lookup, persistence and scheduling then run wherever that executor runs tasks,
 * and dispatch returns once the task is submitted. The registry, store, upload scheduler and guard
 * are held here for DispatchTask and PersistTask to read.
 */
package transport.runtime;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

import transport.api.ScheduleCallback;

import transport.backend.BackendRegistry;

import transport.model.EventRecordValue;
import transport.model.TransportHub;
import transport.model.TransportTargetValue;

import transport.persistence.EventStorage;

import transport.scheduling.UploadScheduler;

import transport.sync.SyncGuard;

public final class DefaultDispatcher implements EventDispatcher {
    public final Executor executor;
    public final BackendRegistry registry;
    /**
     * Named after TransportHub and read by DispatchTask for its warnings.
     */
    public static final Logger logger = Logger.getLogger(TransportHub.class.getName());
    public final UploadScheduler workScheduler;
    public final EventStorage store;
    public final SyncGuard guard;

    public DefaultDispatcher(Executor executor, BackendRegistry registry, UploadScheduler workScheduler, EventStorage store, SyncGuard guard) {
        this.executor = executor;
        this.registry = registry;
        this.workScheduler = workScheduler;
        this.store = store;
        this.guard = guard;
    }

    @Override
    public final void dispatch(ScheduleCallback callback, EventRecordValue request, TransportTargetValue event) {
        // The task's constructor takes the target before the callback, unlike dispatch.
        DispatchTask task = new DispatchTask(this, event, callback, request);
        executor.execute(task);
    }
}
