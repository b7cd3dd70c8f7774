/*
 * Around-advice body that passes control to failSingleCall, taking the completion from the
 * arguments and the error code from the state array given at construction.
 */
package org.fenlario.softwarePackage;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class InstallCompletionClosure7 extends AroundClosure {
    public InstallCompletionClosure7(Object[] _state) {
        super(_state);
    }

    public Object run(Object[] _args) {
        InstallCompletion.failSingleCall(((InstallCompletion)(_args[0])), ((ErrorCode)(state[1])));
        return null;
    }
}
