/*
 * Around-advice body that moves from the async-backup layer into runLogSafe, taking the task from
 * the arguments and the chain from the state array.
 */
package org.fenlario.softwarePackage;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.core.thread.SyncTaskChain;

public class InstallSoftwarePackageChainTaskClosure3 extends AroundClosure {
    public InstallSoftwarePackageChainTaskClosure3(Object[] _state) {
        super(_state);
    }

    public Object run(Object[] _args) {
        InstallSoftwarePackageChainTask.runLogSafe(((InstallSoftwarePackageChainTask)(_args[0])), ((SyncTaskChain)(state[1])));
        return null;
    }
}
