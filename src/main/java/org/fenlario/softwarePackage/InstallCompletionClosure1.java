/*
 * Around-advice body for the success path: it calls publishEventAndNext with the completion from
 * the first argument and returns null.
 */
package org.fenlario.softwarePackage;

import org.aspectj.runtime.internal.AroundClosure;

public class InstallCompletionClosure1 extends AroundClosure {
    public InstallCompletionClosure1(Object[] _state) {
        super(_state);
    }

    public Object run(Object[] _args) {
        InstallCompletion.publishEventAndNext(((InstallCompletion)(_args[0])));
        return null;
    }
}
