package unreached.app.util;

import com.google.android.gms.internal.measurement.a6_2;
import com.google.android.gms.internal.measurement.b6_2;
import com.google.android.gms.internal.measurement.c6_2;
import com.google.android.gms.internal.measurement.pa_2;

import flags.FlagRegistry;
import flags.FlagSupplier;

import java.io.Serializable;
import java.util.List;

/**
 * Roles of ResourceUtils that nothing in the app reaches; they need the measurement SDK's internals.
 * Kept out of the build (pom excludes unreached/**).
 *
 * Its resource helpers stay in the compiled class.
 */
public final class ResourceUtils implements FlagSupplier {

    /**
     * Each call reads the flag again; nothing is cached here.
     */
    @Override // flags.FlagSupplier
    public Object create() {
        // Reading the registry initialises its class before the flag is read.
        List flags = FlagRegistry.FLAGS;
        // The cast narrows the value to int, so high bits are discarded.
        return Integer.valueOf((int) pa_2.c.a().z());
    }

    /**
     * The wrapper checks come before the Serializable test; otherwise a wrapper that is itself
     * Serializable would be wrapped again.
     */
    public static a6_2 wrapSerializable(a6_2 object) {
        // Already-wrapped objects are returned as they are, so wrapping twice never nests. A
        // Serializable input gets b6_2, and anything else gets c6_2.
        if (((object instanceof c6_2) || (object instanceof b6_2)))
            return object;
        if (object instanceof Serializable)
            return new b6_2(object);
        return new c6_2(object);
    }
}
