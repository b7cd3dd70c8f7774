// Stand-in for the management node's chain task: a task queued by sync signature.
package org.fenlario.core.thread;

import org.fenlario.header.core.AsyncBackup;

public abstract class ChainTask implements AsyncBackup {
    public ChainTask(AsyncBackup one, AsyncBackup... others) {
    }

    public abstract String getSyncSignature();

    public abstract void run(SyncTaskChain chain);

    public abstract String getName();
}
