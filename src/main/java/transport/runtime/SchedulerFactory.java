/*
 * Factory that assembles a DefaultDispatcher from an executor, backend registry, upload scheduler,
 * event store and sync guard, each pulled from its provider on every get.
 */
package transport.runtime;

import di.Provider;

import di.factory.Factory;

import java.util.concurrent.Executor;

import transport.backend.BackendRegistry;

import transport.persistence.EventStorage;

import transport.scheduling.UploadScheduler;

import transport.sync.SyncGuard;

public final class SchedulerFactory implements Factory {
    public final Provider<Executor> executorProvider;
    public final Provider<BackendRegistry> registryProvider;
    public final Provider<UploadScheduler> workSchedulerProvider;
    public final Provider<EventStorage> storeProvider;
    public final Provider<SyncGuard> guardProvider;

    /**
     * The raw providers land in typed fields unchecked; workScheduler is a ContextFactory, so the upload
     * scheduler is a JobUploadScheduler.
     */
    public SchedulerFactory(Provider executor, Provider registry, ContextFactory workScheduler, Provider store, Provider guard) {
        executorProvider = executor;
        registryProvider = registry;
        workSchedulerProvider = workScheduler;
        storeProvider = store;
        guardProvider = guard;
    }

    @Override
    public final Object get() {
        // Since workSchedulerProvider is a ContextFactory, each get also builds a fresh
        // JobUploadScheduler, so no two dispatchers from this factory share one.
        Executor executor = executorProvider.get();
        BackendRegistry registry = registryProvider.get();
        UploadScheduler workScheduler = workSchedulerProvider.get();
        EventStorage store = storeProvider.get();
        SyncGuard guard = guardProvider.get();
        // The dispatcher takes these in its own order: executor, registry, upload scheduler,
        // store, guard.
        return new DefaultDispatcher(executor, registry, workScheduler, store, guard);
    }
}
