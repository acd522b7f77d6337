/*
 * Supplies a flag value and attaches suppressed exceptions. create reads FlagRegistry.FLAGS before
 * reading pa_2.c.a().n(), and addSuppressed rejects null arguments before it delegates to
 * PlatformSupport.IMPLEMENTATION.
 */
package app.util;

import checks.NullChecks;

import com.google.android.gms.internal.measurement.pa_2;

import flags.FlagRegistry;
import flags.FlagSupplier;

import java.util.List;

import platform.PlatformSupport;

public class ExceptionUtils implements FlagSupplier {
    public static final ExceptionUtils INSTANCE = new ExceptionUtils();

    @Override // flags.FlagSupplier
    public Object create() {
        // Reading the registry initialises its class before the flag is read.
        List flags = FlagRegistry.FLAGS;
        return pa_2.c.a().n();
    }

    public static final void addSuppressed(Throwable throwable, Throwable exception) {
        NullChecks.checkNotNull("<this>", throwable);
        NullChecks.checkNotNull("exception", exception);
        // The standard Throwable.addSuppressed throws on self-suppression, so passing the same
        // object is skipped.
        if (throwable != exception) {
            PlatformSupport.IMPLEMENTATION.addSuppressed(throwable, exception);
        }
    }
}
