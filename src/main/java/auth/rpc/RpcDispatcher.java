/*
 * Serves several roles, chosen by constructor, through two untyped fields. The no-argument form
 * fills handlers with a map from command-number strings to handlers and sets a default handler,
 * and dispatch uses both. The String form stores a token for getToken. The vc and vd form stores
 * those two objects for the callbacks d and m. bindArguments reads fallback as an Object array, so
 * it only works when fallback is null or such an array.
 */
package auth.rpc;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.firebase_auth_api.hg;
import com.google.android.gms.internal.firebase_auth_api.vc;
import com.google.android.gms.internal.firebase_auth_api.vd;
import com.google.android.gms.internal.firebase_auth_api.xe;
import com.google.android.gms.internal.firebase_auth_api.yg;
import com.google.android.gms.internal.measurement.b0_2;
import com.google.android.gms.internal.measurement.c5_2;
import com.google.android.gms.internal.measurement.d0_2;
import com.google.android.gms.internal.measurement.e0_2;
import com.google.android.gms.internal.measurement.e4_2;
import com.google.android.gms.internal.measurement.f0_2;
import com.google.android.gms.internal.measurement.g0_2;
import com.google.android.gms.internal.measurement.h0_2;
import com.google.android.gms.internal.measurement.p_2;
import com.google.android.gms.internal.measurement.q_2;
import com.google.android.gms.internal.measurement.v_2;
import com.google.android.gms.internal.measurement.w_2;
import com.google.android.gms.internal.measurement.x_2;
import com.google.android.gms.internal.measurement.y;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import errors.StatusMapper;
import sqlite.SqlProgram;

public final class RpcDispatcher implements RpcClient, xe {

    /**
     * Holds a map, a token string or a vd object, depending on the constructor; each method casts
     * it to the type it expects.
     */
    public final Object handlers;

    /**
     * Holds the default w_2 handler, null, or a vc object, depending on the constructor.
     */
    public final Object fallback;

    /**
     * Registers seven handlers; because the map is a HashMap, a later registration under the same
     * key replaces an earlier one.
     */
    public RpcDispatcher() {
        this.handlers = new HashMap();
        this.fallback = new f0_2();
        this.registerHandler(new v_2());
        this.registerHandler(new x_2());
        this.registerHandler(new y());
        this.registerHandler(new b0_2());
        this.registerHandler(new d0_2());
        this.registerHandler(new e0_2());
        this.registerHandler(new g0_2());
    }

    /**
     * In this form fallback is null, so bindArguments binds nothing and getToken returns the given
     * string.
     */
    public RpcDispatcher(String token) {
        this.handlers = token;
        this.fallback = null;
    }

    public RpcDispatcher(vc client, vd callbacks) {
        this.fallback = client;
        this.handlers = callbacks;
    }

    @Override
    public final void bindArguments(SqlProgram statement) {
        // A null fallback means there is nothing to bind.
        Object[] args = (Object[])this.fallback;
        if (args != null) {
            int length = args.length;
            int index = 0;
            while (index < length) {
                Object object = args[index];
                // bind positions are 1-based
                int position = index + 1;
                if (object == null) {
                    statement.bindNull(position);
                } else if (object instanceof byte[]) {
                    statement.bindBlob(position, (byte[])object);
                } else if (object instanceof Float) {
                    // Float is widened to double, and Integer, Short and Byte are widened to long,
                    // so only bindDouble and bindLong are needed for numbers.
                    statement.bindDouble(position, ((Float)object).floatValue());
                } else if (object instanceof Double) {
                    statement.bindDouble(position, (Double)object);
                } else if (object instanceof Long) {
                    statement.bindLong(position, (Long)object);
                } else if (object instanceof Integer) {
                    statement.bindLong(position, (Integer)object);
                } else if (object instanceof Short) {
                    statement.bindLong(position, (Short)object);
                } else if (object instanceof Byte) {
                    statement.bindLong(position, (Byte)object);
                } else if (object instanceof String) {
                    statement.bindString(position, (String)object);
                } else {
                    // Types outside the listed ones throw IllegalArgumentException; Boolean is
                    // checked last and stored as an integer.
                    if (!(object instanceof Boolean)) {
                        throw new IllegalArgumentException("Cannot bind " + object + " at index " + position + " Supported types: null, byte[], float, double, long, int, short, byte, string");
                    }
                    // true binds 1 and false binds 0.
                    long l = (Boolean)object != false ? 1L : 0L;
                    statement.bindLong(position, l);
                }
                ++index;
            }
        }
    }

    @Override
    public final String getToken() {
        return (String)this.handlers;
    }

    /**
     * c5_2.c is applied to the environment for every value; only q_2 values are routed to a
     * handler, and any other value is returned unchanged.
     */
    public final p_2 dispatch(e4_2 environment, p_2 value) {
        c5_2.c(environment);
        if (value instanceof q_2) {
            q_2 call = (q_2)value;
            ArrayList args = call.c;
            Map map = (Map)this.handlers;
            String name = call.a;
            // A name with no registered handler goes to the default handler; for example, if a
            // registered command had a equal to 5, a call named "5" reaches that command's
            // handler.
            w_2 handler = map.containsKey(name) ? (w_2)map.get(name) : (w_2)this.fallback;
            value = handler.a(name, environment, args);
        }
        return value;
    }

    public final void registerHandler(w_2 handler) {
        // handler.a must be a list of h0_2 commands, and each command's integer a is turned into
        // its decimal string to form the key.
        ArrayList commands = (ArrayList)handler.a;
        Iterator iterator = commands.iterator();
        while (iterator.hasNext()) {
            h0_2 command = (h0_2)iterator.next();
            String key = Integer.valueOf(command.a).toString();
            ((Map)this.handlers).put(key, handler);
        }
    }

    @Override
    public final void d(Object object) {
        vc client = (vc)this.fallback;
        vd callbacks = (vd)this.handlers;
        yg response = (yg)object;
        // An hg is built from the response's c, a and e fields (e boxed as Long) and the string
        // "Bearer", then passed with this and Boolean.TRUE to the static vc.c.
        hg token = new hg(response.c, response.a, Long.valueOf(response.e), "Bearer");
        vc.c(client, callbacks, this, token, Boolean.TRUE, null);
    }

    @Override
    public final void m(String string) {
        // The string is mapped to a Status by StatusMapper and passed to the vd object's c method.
        Status status = StatusMapper.toStatus(string);
        ((vd)this.handlers).c(status);
    }
}
