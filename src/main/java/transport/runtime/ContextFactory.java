/*
 * Dependency-injection factory that builds a JobUploadScheduler from a context, an event store and
 * scheduler settings, each pulled from its provider on every get call.
 */
package transport.runtime;

import android.content.Context;

import di.Provider;

import di.factory.Factory;

import transport.persistence.EventStorage;

import transport.scheduling.JobUploadScheduler;
import transport.scheduling.SchedulerSettings;

import transport.time.TimeSource;
import transport.time.UptimeSourceFactory;

public final class ContextFactory implements Factory {
    public final Provider<EventStorage> storeProvider;
    public final Provider<SchedulerSettings> configProvider;
    public final Provider<TimeSource> clockProvider = UptimeSourceFactory.Holder.INSTANCE;
    public final Provider<Context> contextProvider;

    /**
     * The raw context and store providers go into typed fields unchecked; the settings come from
     * SchedulerConfigFactory and its fixed per-priority timings.
     */
    public ContextFactory(Provider contextProvider, Provider storeProvider, SchedulerConfigFactory configProvider) {
        this.contextProvider = contextProvider;
        this.storeProvider = storeProvider;
        this.configProvider = configProvider;
    }

    @Override
    public final Object get() {
        // Each call resolves the providers again and returns a new JobUploadScheduler.
        Context context = contextProvider.get();
        EventStorage store = storeProvider.get();
        SchedulerSettings config = configProvider.get();
        TimeSource clock = clockProvider.get();
        return new JobUploadScheduler(context, store, config);
    }
}
