/*
 * Around-advice body that passes the completion in the first argument to successSingleCall, which
 * adds the single-call layer.
 */
package org.fenlario.softwarePackage;

import org.aspectj.runtime.internal.AroundClosure;

public class InstallCompletionClosure3 extends AroundClosure {
    public InstallCompletionClosure3(Object[] _state) {
        super(_state);
    }

    public Object run(Object[] _args) {
        InstallCompletion.successSingleCall(((InstallCompletion)(_args[0])));
        return null;
    }
}
