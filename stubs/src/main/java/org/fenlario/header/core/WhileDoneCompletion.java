// Stand-in for the management node's completion run once a While loop has finished every item.
package org.fenlario.header.core;

import org.fenlario.header.errorcode.ErrorCodeList;

public abstract class WhileDoneCompletion implements AsyncBackup {
    public WhileDoneCompletion(AsyncBackup one, AsyncBackup... others) {
    }

    public abstract void done(ErrorCodeList errorCodeList);
}
