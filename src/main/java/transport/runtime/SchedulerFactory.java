package transport.runtime;

import di.Provider;

import di.factory.Factory;

import java.util.concurrent.Executor;

import transport.backend.BackendRegistry;

import transport.persistence.EventStorage;

import transport.scheduling.UploadScheduler;

import transport.sync.SyncGuard;

/**
 * Builds a new DefaultDispatcher on every get(), with each dependency taken from its provider at
 * that moment.
 */
public final class SchedulerFactory implements Factory {
    public final Provider<Executor> executorProvider;
    public final Provider<BackendRegistry> registryProvider;
    public final Provider<UploadScheduler> guardProvider;
    public final Provider<EventStorage> storeProvider;
    public final Provider<SyncGuard> uploaderProvider;

    /**
     * The raw providers land in typed fields unchecked; guard is a ContextFactory, so the upload
     * scheduler is a JobUploadScheduler.
     */
    public SchedulerFactory(Provider executor, Provider registry, ContextFactory guard, Provider store, Provider uploader) {
        executorProvider = executor;
        registryProvider = registry;
        guardProvider = guard;
        storeProvider = store;
        uploaderProvider = uploader;
    }

    @Override
    public final Object get() {
        // Read in this order on each call; nothing is cached between calls.
        Executor executor = executorProvider.get();
        BackendRegistry registry = registryProvider.get();
        UploadScheduler guard = guardProvider.get();
        EventStorage store = storeProvider.get();
        SyncGuard uploader = uploaderProvider.get();
        return new DefaultDispatcher(executor, registry, guard, store, uploader);
    }
}
