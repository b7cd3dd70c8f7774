// Stand-in for the management node's woven CompletionSingleCall aspect: a completion's success/fail takes effect only on its first call.
package org.fenlario.core.aspect;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.runtime.internal.AroundClosure;

public class CompletionSingleCallAspect {
    private static final CompletionSingleCallAspect INSTANCE = new CompletionSingleCallAspect();

    // identity-based weak set of completions already called, bucketed by identity hash
    private final Map<Integer, List<Ref>> called = new HashMap<>();
    private final ReferenceQueue<Object> cleared = new ReferenceQueue<>();

    private static final class Ref extends WeakReference<Object> {
        final int hash;

        Ref(Object o, ReferenceQueue<Object> q) {
            super(o, q);
            hash = System.identityHashCode(o);
        }
    }

    public static CompletionSingleCallAspect aspectOf() {
        return INSTANCE;
    }

    private synchronized boolean firstCall(Object completion) {
        for (Ref r; (r = (Ref) cleared.poll()) != null; ) {
            List<Ref> bucket = called.get(r.hash);
            if (bucket != null && bucket.remove(r) && bucket.isEmpty()) {
                called.remove(r.hash);
            }
        }
        List<Ref> bucket = called.computeIfAbsent(System.identityHashCode(completion), k -> new ArrayList<>());
        for (Ref r : bucket) {
            if (r.get() == completion) {
                return false;
            }
        }
        bucket.add(new Ref(completion, cleared));
        return true;
    }

    private void once(Object completion, AroundClosure closure) {
        if (firstCall(completion)) {
            AsyncBackupAspect.proceed(closure, new Object[]{completion});
        }
    }

    public void ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$1$cecd1872(Object completion, AroundClosure closure) {
        once(completion, closure);
    }

    public void ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$2$4b6fbdf7(Object completion, AroundClosure closure) {
        once(completion, closure);
    }

    public void ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$3$788c73d1(Object completion, AroundClosure closure) {
        once(completion, closure);
    }

    public void ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$4$67db9e5c(Object completion, AroundClosure closure) {
        once(completion, closure);
    }
}
