// Stand-in for the management node's thread facade.
package org.fenlario.core.thread;

import java.util.concurrent.TimeUnit;

public interface ThreadFacade {
    void chainSubmit(ChainTask task);

    void submit(Runnable runnable);

    void submitTimeoutTask(Runnable runnable, TimeUnit unit, long delay);
}
