/*
 * Around-advice body for the failure path: it runs failPublishAndNext with the completion from the
 * first argument and the error code kept in the closure's stored state.
 */
package org.fenlario.softwarePackage;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class InstallCompletionClosure5 extends AroundClosure {
    public InstallCompletionClosure5(Object[] _state) {
        super(_state);
    }

    public Object run(Object[] _args) {
        InstallCompletion.failPublishAndNext(((InstallCompletion)(_args[0])), ((ErrorCode)(state[1])));
        return null;
    }
}
