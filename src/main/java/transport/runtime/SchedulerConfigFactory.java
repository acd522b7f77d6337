/*
 * Builds the scheduler settings from a clock taken from EventTimeSourceFactory and a timing table
 * keyed by event priority. DEFAULT gets delay 30000, HIGHEST 1000 and VERY_LOW 86400000, each with
 * maxDelay 86400000. DEFAULT and HIGHEST keep empty flag sets; VERY_LOW needs NETWORK_UNMETERED
 * and DEVICE_IDLE. Before returning, it checks the clock and that every priority has an entry.
 */
package transport.runtime;

import di.Provider;

import di.factory.Factory;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import transport.api.EventPriority;

import transport.scheduling.PriorityTimingValue;
import transport.scheduling.SchedulerSettings;
import transport.scheduling.SchedulerSettingsValue;

import transport.time.EventTimeSourceFactory;
import transport.time.TimeSource;

public final class SchedulerConfigFactory implements Factory {
    public final Provider<TimeSource> clockProvider = EventTimeSourceFactory.Holder.INSTANCE;

    @Override
    public final Object get() {
        // The clock is fetched first but checked for null only after all three entries are built.
        TimeSource clock = clockProvider.get();
        HashMap<EventPriority, SchedulerSettings.PriorityTiming> configMap = new HashMap<>();
        EventPriority defaultPriority = EventPriority.DEFAULT;
        PriorityTimingValue.Builder builder = new PriorityTimingValue.Builder();
        Set<SchedulerSettings.Flag> emptyFlags = Collections.emptySet();
        if (!(emptyFlags == null)) {
            builder.flags = emptyFlags;
            builder.delay = 30000L;
            builder.maxDelay = 86400000L;
            configMap.put(defaultPriority, builder.build());
            EventPriority highestPriority = EventPriority.HIGHEST;
            PriorityTimingValue.Builder builder2 = new PriorityTimingValue.Builder();
            Set<SchedulerSettings.Flag> emptyFlags2 = Collections.emptySet();
            if (!(emptyFlags2 == null)) {
                builder2.flags = emptyFlags2;
                builder2.delay = 1000L;
                builder2.maxDelay = 86400000L;
                configMap.put(highestPriority, builder2.build());
                EventPriority veryLowPriority = EventPriority.VERY_LOW;
                PriorityTimingValue.Builder builder3 = new PriorityTimingValue.Builder();
                Set<SchedulerSettings.Flag> emptyFlags3 = Collections.emptySet();
                if (!(emptyFlags3 == null)) {
                    builder3.flags = emptyFlags3;
                    builder3.delay = 86400000L;
                    builder3.maxDelay = 86400000L;
                    // These two flags replace VERY_LOW's empty set, so it alone carries
                    // constraints.
                    SchedulerSettings.Flag[] flagsArray = new SchedulerSettings.Flag[2];
                    flagsArray[0] = SchedulerSettings.Flag.NETWORK_UNMETERED;
                    flagsArray[1] = SchedulerSettings.Flag.DEVICE_IDLE;
                    Set unmeteredFlags = Collections.unmodifiableSet(new HashSet(Arrays.asList(flagsArray)));
                    if (!(unmeteredFlags == null)) {
                        builder3.flags = unmeteredFlags;
                        configMap.put(veryLowPriority, builder3.build());
                        if (clock == null) {
                            throw new NullPointerException("missing required property: clock");
                        }
                        // Compares distinct configured priorities with all enum constants: with
                        // three entries this passes only while EventPriority has at most three
                        // values; otherwise every get throws IllegalStateException.
                        if (configMap.keySet().size() < EventPriority.values().length) {
                            throw new IllegalStateException("Not all priorities have been configured");
                        }
                        new HashMap();
                        // A new settings value wrapping this map is returned on each call.
                        return new SchedulerSettingsValue(clock, configMap);
                    }
                    throw new NullPointerException("Null flags");
                }
                throw new NullPointerException("Null flags");
            }
            throw new NullPointerException("Null flags");
        }
        throw new NullPointerException("Null flags");
    }
}
