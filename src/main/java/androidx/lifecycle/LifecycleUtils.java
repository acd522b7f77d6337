/*
 * Gathers unrelated static helpers: launching a coroutine on a scope's context, checking a
 * permission together with its app op, choosing view model creation extras, merging map entries
 * into one message, building a billing event record, and index checks that throw with descriptive
 * messages. The three position checks share badPositionIndex, so their messages are worded alike.
 * The class also serves as a DefaultValueLoader, returning a flag value, and as an ObjectFactory,
 * returning a new ConcurrentHashMap per call. None of the static helpers read or write the class's
 * static fields.
 */
package androidx.lifecycle;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;
import android.os.Build;

import androidx.lifecycle.viewmodel.CreationExtras;

import billing.BillingResult;

import com.firebase.ui.auth.util.data.Values;
import com.google.android.gms.internal.ads.AdFactory;
import com.google.android.gms.internal.ads.AdsUtil;
import com.google.android.gms.internal.ads.Mergeable;
import com.google.android.gms.internal.measurement.FlagSource;
import com.google.android.gms.internal.measurement.FlagValues;
import com.google.android.gms.internal.play_billing.BillingEvent;
import com.google.android.gms.internal.play_billing.BillingResultProto;
import com.google.android.gms.internal.play_billing.ProtoBuilder;

import common.Continuations;
import common.DefaultValueLoader;
import common.FlagRegistry;
import compat.AppOpsApi23;
import compat.AppOpsApi29;
import construction.ObjectFactory;
import coroutines.CopyForChild;
import coroutines.Dispatchers;
import coroutines.FoldCopies;
import coroutines.HasCopyableElements;
import coroutines.LaunchedCoroutine;
import enums.EnumOrdinals;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;
import objects.ObjectsCompat;
import runtime.FunctionCasts;
import runtime.NullChecks;
import scheduling.DefaultScheduler;
import scopes.ContextScope;
import scopes.ThreadContexts;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class LifecycleUtils implements DefaultValueLoader, ObjectFactory {
    public static final LifecycleUtils defaultInstance = new LifecycleUtils();

    public static final LifecycleUtils alternateInstance = new LifecycleUtils();

    public static final AdFactory factory = new AdFactory(0);

    /**
     * Builds the child context from the scope, adds a dispatcher if needed, then starts or returns
     * the coroutine according to the start mode. On the immediate path, failures are delivered to
     * the coroutine rather than thrown.
     */
    public static LaunchedCoroutine runCoroutine(ContextScope scope, Function2 block) {
        CoroutineContext emptyContext = EmptyCoroutineContext.INSTANCE;
        CoroutineContext result;
        boolean appendHasCopyable = false;
        // Folds the scope context with HasCopyableElements, starting from false, to learn whether
        // any element needs copying. If none does, the context is only combined with the empty
        // context.
        boolean isLoop = ((Boolean) scope.context.fold(Boolean.FALSE, HasCopyableElements.INSTANCE)).booleanValue();
        if (isLoop || appendHasCopyable) {
            Ref.ObjectRef combined = new Ref.ObjectRef();
            combined.element = emptyContext;
            CoroutineContext ctx = scope.context;
            FoldCopies foldOperation = new FoldCopies(combined);
            // Folds the scope context through FoldCopies, which writes its combined copies into
            // the shared ref. The folded context plus those copies becomes the result.
            ctx = ctx.fold(emptyContext, foldOperation);
            if (appendHasCopyable) {
                combined.element = ((CoroutineContext) combined.element).fold(emptyContext, CopyForChild.INSTANCE);
            }
            result = ctx.plus((CoroutineContext) combined.element);
        } else {
            result = scope.context.plus(emptyContext);
        }
        // Fall back to the default dispatcher when the context has no interceptor.
        DefaultScheduler defaultScheduler = Dispatchers.defaultScheduler;
        // The identity check means that a context that is itself the default scheduler is used as
        // it is, without looking up an interceptor.
        CoroutineContext ctxResult = (result != defaultScheduler && result.get(ContinuationInterceptor.Key) == null)
                ? result.plus(defaultScheduler)
                : result;
        LaunchedCoroutine coroutine = new LaunchedCoroutine(ctxResult, true);
        // 0: cancellable start, 1: lazy, 2: atomic, 3: undispatched
        int startMode = EnumOrdinals.ordinal(1);
        Unit unit = Unit.INSTANCE;
        // Mode 1 returns the coroutine without running the block. Mode 3 runs the block on the
        // calling thread. Mode 2 resumes the intercepted continuation directly. Mode 0 resumes it
        // through the cancellable path. Any other value throws NoWhenBranchMatchedException.
        if (startMode != 0) {
            if (startMode == 1) {
                return coroutine;
            }
            if (startMode != 2) {
                if (startMode != 3) {
                    throw new NoWhenBranchMatchedException();
                }
                Object item;
                try {
                    CoroutineContext context = coroutine.context;
                    // The coroutine's thread context is installed around the direct call and
                    // restored in finally, even when the block throws.
                    Object oldValue = ThreadContexts.update(context, null);
                    try {
                        FunctionCasts.checkArity2(block);
                        item = block.invoke(coroutine, coroutine);
                    } finally {
                        ThreadContexts.restore(context, oldValue);
                    }
                } catch (Throwable error) {
                    // A throwing block completes the coroutine with the failure, and the coroutine
                    // is returned, not rethrown.
                    coroutine.resumeWith(AdsUtil.failure(error));
                    return coroutine;
                }
                // A suspended result leaves completion to the later resume; any other value
                // completes the coroutine at once.
                if (item != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    coroutine.resumeWith(item);
                }
                return coroutine;
            }
            Continuations.intercepted(Continuations.createUnintercepted(coroutine, coroutine, block)).resumeWith(unit);
            return coroutine;
        }
        try {
            AdsUtil.resumeCancellableWith(Continuations.intercepted(Continuations.createUnintercepted(coroutine, coroutine, block)), unit, null);
            return coroutine;
        } catch (Throwable error) {
            coroutine.resumeWith(AdsUtil.failure(error));
            throw error;
        }
    }

    /**
     * Returns -1 when the plain permission check fails or no package can be found, 0 when it is
     * granted and no app op applies or the op allows it, and -2 when the op denies it.
     */
    public static int checkOpPermission(Context context, String permission) {
        int myPid = android.os.Process.myPid();
        int myUid = android.os.Process.myUid();
        String packageName = context.getPackageName();
        int checkPermission = context.checkPermission(permission, myPid, myUid);
        if (checkPermission == -1) {
            return -1;
        }
        // A permission without an app op is decided by the permission check alone.
        String op = AppOpsApi23.permissionToOp(permission);
        if (op == null) {
            return 0;
        }
        // Without a context package name, the first package registered for this uid stands in; a
        // uid with no packages counts as denied.
        if (packageName == null) {
            String[] packagesForUid = context.getPackageManager().getPackagesForUid(myUid);
            if (packagesForUid == null || packagesForUid.length <= 0) {
                return -1;
            }
            packageName = packagesForUid[0];
        }
        // This is true only when the context supplied a non-null package name, because a name
        // taken from the uid's packages makes the comparison with the null context name fail.
        boolean isSelf = (android.os.Process.myUid() == myUid) && ObjectsCompat.equals(context.getPackageName(), packageName);
        int mode;
        if (isSelf) {
            // On API 29 and later, the op is checked for the calling uid first, and only if that
            // allows it, checked again for this uid with the context's op package name. Both
            // checks must allow it.
            if (Build.VERSION.SDK_INT >= 29) {
                AppOpsManager manager = AppOpsApi29.getAppOpsManager(context);
                mode = AppOpsApi29.checkOpNoThrow(manager, op, Binder.getCallingUid(), packageName);
                if (mode == 0) {
                    mode = AppOpsApi29.checkOpNoThrow(manager, op, myUid, AppOpsApi29.getOpPackageName(context));
                }
            } else {
                mode = AppOpsApi23.noteProxyOpNoThrow(AppOpsApi23.getSystemService(context, AppOpsManager.class), op, packageName);
            }
        } else {
            mode = AppOpsApi23.noteProxyOpNoThrow(AppOpsApi23.getSystemService(context, AppOpsManager.class), op, packageName);
        }
        // Any mode other than 0 is reported as -2, which keeps an op denial apart from the -1
        // permission denial.
        return mode != 0 ? -2 : 0;
    }

    /**
     * Owners that provide a default factory supply their own extras, which must be non-null; all
     * other owners get the empty extras.
     */
    public static final CreationExtras viewModelExtras(ViewModelStoreOwner owner) {
        CreationExtras defaultViewModelCreationExtras;
        NullChecks.checkParameter("owner", owner);
        if (owner instanceof HasDefaultViewModelProviderFactory) {
            defaultViewModelCreationExtras = ((HasDefaultViewModelProviderFactory) owner).getDefaultViewModelCreationExtras();
            NullChecks.checkExpression("{\n        owner.defaultV\u2026ModelCreationExtras\n    }", defaultViewModelCreationExtras);
        } else {
            defaultViewModelCreationExtras = CreationExtras.Empty.INSTANCE;
        }
        return defaultViewModelCreationExtras;
    }

    public static Mergeable mergeMessages(Mergeable base, String[] ids, Map map) {
        // With no base, null ids give null, a single id returns the map's own entry rather than a
        // copy, and several ids are merged in order into a new Mergeable. An empty array falls
        // through and returns null.
        if (base == null) {
            if (ids == null) {
                return null;
            }
            if (ids.length == 1) {
                return (Mergeable) map.get(ids[0]);
            }
            if (ids.length > 1) {
                Mergeable merged = new Mergeable();
                for (String id : ids) {
                    merged.mergeFrom((Mergeable) map.get(id));
                }
                return merged;
            }
        } else {
            // With a base, each id's entry is merged into the base in place and the same base is
            // returned; null or empty ids leave it untouched.
            if (ids != null && ids.length == 1) {
                base.mergeFrom((Mergeable) map.get(ids[0]));
                return base;
            }
            if (ids != null && ids.length > 1) {
                for (String id : ids) {
                    base.mergeFrom((Mergeable) map.get(id));
                }
            }
        }
        return base;
    }

    /**
     * Copies the billing result's code and debug message, plus the reason, into a result proto.
     * That proto is then built and set on the event along with the event type.
     */
    public static BillingEvent buildRecord(int reason, int eventType, BillingResult billingResult) {
        ProtoBuilder eventBuilder = BillingEvent.newBuilder();
        ProtoBuilder resultBuilder = BillingResultProto.newBuilder();
        int responseCode = billingResult.responseCode;
        // copyOnWrite runs before every setter so that changes go to the builder's own instance,
        // not to one shared with an already built message.
        resultBuilder.copyOnWrite();
        BillingResultProto.setResponseCode((BillingResultProto) resultBuilder.instance, responseCode);
        String debugMessage = billingResult.debugMessage;
        resultBuilder.copyOnWrite();
        BillingResultProto.setDebugMessage((BillingResultProto) resultBuilder.instance, debugMessage);
        resultBuilder.copyOnWrite();
        BillingResultProto.setReason((BillingResultProto) resultBuilder.instance, reason);
        eventBuilder.copyOnWrite();
        BillingEvent.setResult((BillingEvent) eventBuilder.instance, (BillingResultProto) resultBuilder.build());
        eventBuilder.copyOnWrite();
        BillingEvent.setEventType((BillingEvent) eventBuilder.instance, eventType);
        return (BillingEvent) eventBuilder.build();
    }

    /**
     * Requires 0 <= index < size. For example, index 5 with size 5 fails with the message that
     * index (5) must be less than size (5).
     */
    public static void checkIndex(int index, int size) {
        if (index >= 0 && index < size) {
            return;
        }
        String message;
        // A negative index is reported first, even when the size is also negative. A non-negative
        // index with a negative size throws IllegalArgumentException instead.
        if (index >= 0) {
            if (size < 0) {
                throw new IllegalArgumentException(Values.join("negative size: ", size));
            }
            message = AdsUtil.format("%s (%s) must be less than size (%s)", "index", Integer.valueOf(index), Integer.valueOf(size));
        } else {
            message = AdsUtil.format("%s (%s) must not be negative", "index", Integer.valueOf(index));
        }
        throw new IndexOutOfBoundsException(message);
    }

    /**
     * Requires 0 <= start <= end <= size. The message blames start if it lies outside 0..size,
     * then end, and otherwise their order. For example, start 2, end 1 and size 5 gives end index
     * (1) must not be less than start index (2).
     */
    public static void checkPositionIndexes(int start, int end, int size) {
        if (start < 0 || end < start || end > size) {
            throw new IndexOutOfBoundsException((start < 0 || start > size) ? badPositionIndex(start, size, "start index") : (end < 0 || end > size) ? badPositionIndex(end, size, "end index") : AdsUtil.format("end index (%s) must not be less than start index (%s)", Integer.valueOf(end), Integer.valueOf(start)));
        }
    }

    /**
     * Builds the message only. Unlike checkIndex, an index equal to size counts as valid, so this
     * helper is called only for indexes below 0 or above size.
     */
    public static String badPositionIndex(int index, int size, String desc) {
        if (index < 0) {
            return AdsUtil.format("%s (%s) must not be negative", desc, Integer.valueOf(index));
        }
        if (size < 0) {
            throw new IllegalArgumentException(Values.join("negative size: ", size));
        }
        return AdsUtil.format("%s (%s) must not be greater than size (%s)", desc, Integer.valueOf(index), Integer.valueOf(size));
    }

    /**
     * Returns the flag value taken from the value object that FlagSource's supplier yields.
     */
    @Override
    public Object loadDefaultValue() {
        List flags = FlagRegistry.flags;
        return ((FlagValues) FlagSource.INSTANCE.supplier.get()).flagValue();
    }

    /**
     * A position may equal size, so index 5 passes with size 5.
     */
    public static void checkPositionIndex(int index, int size) {
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException(badPositionIndex(index, size, "index"));
        }
    }

    /**
     * Each call yields a new, empty ConcurrentHashMap.
     */
    @Override
    public Object create() {
        return new ConcurrentHashMap<>();
    }
}
