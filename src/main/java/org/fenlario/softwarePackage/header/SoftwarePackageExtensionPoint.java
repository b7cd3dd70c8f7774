/*
 * An interface with a type getter, a check for installed and unmanaged, and install and uninstall
 * methods that report through a Completion.
 */
package org.fenlario.softwarePackage.header;

import org.fenlario.header.core.Completion;

public interface SoftwarePackageExtensionPoint {
    String getSoftwarePackageType();

    boolean isInstalledAndUnmanagedByMn();

    void installSoftwarePackage(SoftwarePackageVO vo, Completion completion);

    void uninstallSoftwarePackage(SoftwarePackageVO vo, Completion completion);
}
