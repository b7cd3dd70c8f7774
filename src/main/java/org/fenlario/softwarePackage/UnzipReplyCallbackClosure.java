/*
 * Closure given to AsyncBackupAspect's around advice by UnzipReplyCallback.run. It passes the
 * callback at index 0 and the reply at index 1 to handleReply, and returns null.
 */
package org.fenlario.softwarePackage;

import org.aspectj.runtime.internal.AroundClosure;

public
class UnzipReplyCallbackClosure extends AroundClosure {
    public UnzipReplyCallbackClosure(Object[] state) {
        super(state);
    }
    public Object run(Object[] state) {
        Object[] threadContext;
        threadContext = super.state;
UnzipReplyCallback.handleReply((org.fenlario.softwarePackage.UnzipReplyCallback) state[0],(org.fenlario.header.message.MessageReply) threadContext[1]);

        return null;
    }
}
