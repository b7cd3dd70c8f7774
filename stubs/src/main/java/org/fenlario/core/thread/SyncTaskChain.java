// Stand-in for the management node's sync task chain: a queued task calls next() to let the next task of its queue start.
package org.fenlario.core.thread;

import org.fenlario.header.core.AsyncBackup;

public interface SyncTaskChain extends AsyncBackup {
    void next();
}
