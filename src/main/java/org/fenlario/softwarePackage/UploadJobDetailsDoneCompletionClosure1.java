/*
 * Around-advice body that calls replyToBus with the completion from the first argument and the
 * error list from the stored state, and returns null.
 */
package org.fenlario.softwarePackage;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCodeList;

public class UploadJobDetailsDoneCompletionClosure1 extends AroundClosure {
    public UploadJobDetailsDoneCompletionClosure1(Object[] _state) {
        super(_state);
    }

    public Object run(Object[] _args) {
        UploadJobDetailsDoneCompletion.replyToBus(((UploadJobDetailsDoneCompletion)(_args[0])), ((ErrorCodeList)(state[1])));
        return null;
    }
}
