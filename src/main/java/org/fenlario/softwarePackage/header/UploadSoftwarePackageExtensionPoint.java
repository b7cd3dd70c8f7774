package org.fenlario.softwarePackage.header;

public interface UploadSoftwarePackageExtensionPoint {
    /**
     * @return the actual type of the package unzipped at unzipInstallPath, or null when the
     * package is not of a type this extension handles
     */
    String resolveAndPrepareActualType(String type, String installPath, String unzipInstallPath);
}
