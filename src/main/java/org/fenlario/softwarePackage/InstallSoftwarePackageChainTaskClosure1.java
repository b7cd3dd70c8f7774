/*
 * Innermost around-advice body of the chain task: it passes the task from the first argument and
 * the chain from the stored state to startInstallation, then returns null.
 */
package org.fenlario.softwarePackage;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.core.thread.SyncTaskChain;

public class InstallSoftwarePackageChainTaskClosure1 extends AroundClosure {
    public InstallSoftwarePackageChainTaskClosure1(Object[] _state) {
        super(_state);
    }

    public Object run(Object[] _args) {
        InstallSoftwarePackageChainTask.startInstallation(((InstallSoftwarePackageChainTask)(_args[0])), ((SyncTaskChain)(state[1])));
        return null;
    }
}
