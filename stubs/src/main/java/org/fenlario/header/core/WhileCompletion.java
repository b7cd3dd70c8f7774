// Stand-in for the management node's per-item completion of a While loop.
package org.fenlario.header.core;

import org.fenlario.header.errorcode.ErrorCode;

public interface WhileCompletion {
    void done();

    void addError(ErrorCode error);

    void allDone();
}
