// Stand-in for the management node's thread facade: a thread pool plus per-signature task queues (one task of a signature at a time).
package org.fenlario.core.thread;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ThreadFacadeImpl implements ThreadFacade {
    private static final Logger logger = LoggerFactory.getLogger(ThreadFacadeImpl.class);

    private static final ThreadFactory daemons = r -> {
        Thread t = new Thread(r, "thread-facade");
        t.setDaemon(true);
        return t;
    };
    private final ExecutorService pool = Executors.newCachedThreadPool(daemons);
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(daemons);
    // sync signature -> tasks waiting behind the running one; a signature is present while one of its tasks runs
    private final Map<String, Deque<ChainTask>> queues = new HashMap<>();

    @Override
    public void chainSubmit(ChainTask task) {
        String signature = task.getSyncSignature();
        synchronized (queues) {
            Deque<ChainTask> waiting = queues.get(signature);
            if (waiting != null) {
                waiting.add(task);
                return;
            }
            queues.put(signature, new ArrayDeque<>());
        }
        start(signature, task);
    }

    private void start(String signature, ChainTask task) {
        AtomicBoolean called = new AtomicBoolean(false);
        SyncTaskChain chain = () -> {
            if (called.compareAndSet(false, true)) {
                ChainTask next;
                synchronized (queues) {
                    next = queues.get(signature).poll();
                    if (next == null) {
                        queues.remove(signature);
                    }
                }
                if (next != null) {
                    start(signature, next);
                }
            }
        };
        pool.execute(() -> {
            try {
                task.run(chain);
            } catch (Throwable t) {
                logger.warn("chain task [{}] threw", task.getName(), t);
            }
        });
    }

    @Override
    public void submit(Runnable runnable) {
        pool.execute(runnable);
    }

    @Override
    public void submitTimeoutTask(Runnable runnable, TimeUnit unit, long delay) {
        timer.schedule(() -> pool.execute(runnable), delay, unit);
    }
}
