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

/**
 * Hands each event to the executor; the caller learns the outcome only through the callback.
 */
public final class DefaultDispatcher implements EventDispatcher {
    public final Executor executor;
    public final BackendRegistry registry;
    /**
     * Named after TransportHub and shared with DispatchTask.
     */
    public static final Logger logger = Logger.getLogger(TransportHub.class.getName());
    public final UploadScheduler guard;
    public final EventStorage store;
    public final SyncGuard uploader;

    public DefaultDispatcher(Executor executor, BackendRegistry registry, UploadScheduler guard, EventStorage store, SyncGuard uploader) {
        this.executor = executor;
        this.registry = registry;
        this.guard = guard;
        this.store = store;
        this.uploader = uploader;
    }

    @Override
    public final void dispatch(ScheduleCallback callback, EventRecordValue request, TransportTargetValue event) {
        // dispatch returns once the task is queued; lookup, decoration and storage run as the
        // executor runs it.
        DispatchTask task = new DispatchTask(this, event, callback, request);
        executor.execute(task);
    }
}
