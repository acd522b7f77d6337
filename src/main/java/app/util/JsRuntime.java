/*
 * Acts as a flag supplier, a factory for concurrent sorted maps, and the home of a method-call
 * helper and an observer wrapper. callMethod resolves a named property on an object and invokes it
 * when it is a j_2, with a built-in hasOwnProperty fallback. Both paths throw
 * IllegalArgumentException for anything else.
 */
package app.util;

import com.google.android.gms.internal.measurement.c5_2;
import com.google.android.gms.internal.measurement.e4_2;
import com.google.android.gms.internal.measurement.l_2;
import com.google.android.gms.internal.measurement.p_2;
import com.google.android.gms.internal.measurement.pa_2;
import com.google.android.gms.internal.measurement.t;

import factory.InstanceFactory;

import flags.FlagRegistry;
import flags.FlagSupplier;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentSkipListMap;

import observer.Observer;

import wrapper.ObserverWrapper;

public final class JsRuntime implements FlagSupplier, InstanceFactory {
    public static final JsRuntime INSTANCE = new JsRuntime();

    @Override // factory.InstanceFactory
    public Object construct() {
        // Each call returns a new, empty ConcurrentSkipListMap.
        return new ConcurrentSkipListMap<>();
    }

    @Override // flags.FlagSupplier
    public Object create() {
        // Reading the registry initialises its class before the flag is read.
        List flags = FlagRegistry.FLAGS;
        return pa_2.c.a().g();
    }

    /**
     * An own property always wins over the hasOwnProperty fallback, and a property that exists but
     * is not a j_2 throws rather than falling through.
     */
    public static p_2 callMethod(l_2 object, t call, e4_2 runtime, ArrayList arrayList) {
        String str = call.a;
        if (object.Y(str)) {
            p_2 property = object.L(str);
            if (property instanceof com.google.android.gms.internal.measurement.j_2) {
                return ((com.google.android.gms.internal.measurement.j_2) property).a(runtime, arrayList);
            }
            throw new IllegalArgumentException(String.format("%s is not a function", str));
        }
        if ("hasOwnProperty".equals(str)) {
            c5_2.h("hasOwnProperty", 1, arrayList);
            // runtime.b evaluates the first argument and g() turns it into a name before the
            // lookup; the result is p_2.A when the object has that name and p_2.B otherwise.
            return object.Y(runtime.b((p_2) arrayList.get(0)).g()) ? p_2.A : p_2.B;
        }
        throw new IllegalArgumentException(String.format("Object has no function %s", str));
    }

    public static final ObserverWrapper wrapObserver(Observer observer) {
        return new ObserverWrapper<>(observer);
    }
}
