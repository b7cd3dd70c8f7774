/*
 * Lets around advice run DownloadReplyCallback: run takes the callback from args and the bus reply
 * from captured state and calls run_aroundBody0 with them.
 */
package org.fenlario.softwarePackage;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.message.MessageReply;

/**
 * Closure for the bus reply callback DownloadReplyCallback.
 */
public
class SoftwarePackageManagerImpl$18$2$1$AjcClosure1
        extends AroundClosure {
    public SoftwarePackageManagerImpl$18$2$1$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        DownloadReplyCallback.run_aroundBody0((DownloadReplyCallback) args[0], (MessageReply) state[1]);
        return null;
    }
}
