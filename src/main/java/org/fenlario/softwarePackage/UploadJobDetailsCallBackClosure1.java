/*
 * Around-advice body that runs handleProgress with the callback from the first argument and the
 * message reply held at index 1 of the stored state.
 */
package org.fenlario.softwarePackage;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.message.MessageReply;

public class UploadJobDetailsCallBackClosure1 extends AroundClosure {
    public UploadJobDetailsCallBackClosure1(Object[] _state) {
        super(_state);
    }

    public Object run(Object[] _args) {
        UploadJobDetailsCallBack.handleProgress(((UploadJobDetailsCallBack)(_args[0])), ((MessageReply)(state[1])));
        return null;
    }
}
