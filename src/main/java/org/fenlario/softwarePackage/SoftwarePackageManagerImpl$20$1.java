/*
 * Completion that reports the outcome of an upload-and-upgrade call. It fills the shared event
 * with either the inventory or the error code, publishes the event on the manager's bus, and then
 * advances the sync chain.
 */
package org.fenlario.softwarePackage;

import org.fenlario.core.thread.SyncTaskChain;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.softwarePackage.header.APIUploadAndExecuteSoftwareUpgradePackageEvent;
import org.fenlario.softwarePackage.header.SoftwarePackageInventory;

class SoftwarePackageManagerImpl$20$1 extends ReturnValueCompletion<SoftwarePackageInventory> {
   final SoftwarePackageManagerImpl$20 parent;
   private final APIUploadAndExecuteSoftwareUpgradePackageEvent event;
   private final SyncTaskChain chain;

   SoftwarePackageManagerImpl$20$1(SoftwarePackageManagerImpl$20 parent, AsyncBackup backup, AsyncBackup[] backups, APIUploadAndExecuteSoftwareUpgradePackageEvent event, SyncTaskChain chain) {
      super(backup, backups);
      this.parent = parent;
      this.event = event;
      this.chain = chain;
   }

   @Override
   public void success(SoftwarePackageInventory spi) {
      this.event.setInventory(spi);
      this.parent.manager.bus.publish(this.event);
      // Both outcomes call next only after publishing, so the chain moves on whether the upgrade
      // succeeded or failed.
      this.chain.next();
   }

   @Override
   public void fail(ErrorCode errorCode) {
      this.event.setError(errorCode);
      this.parent.manager.bus.publish(this.event);
      this.chain.next();
   }
}
