// Stand-in for the management node's completion callback (success or failure of an async operation).
package org.fenlario.header.core;

import org.fenlario.header.errorcode.ErrorCode;

public abstract class Completion implements AsyncBackup {
    public Completion(AsyncBackup one, AsyncBackup... others) {
    }

    public abstract void success();

    public abstract void fail(ErrorCode errorCode);
}
