// Stand-in for the management node's backup storage reply (not available): answer to DeleteFilesOnBackupStorageHostMsg.
package org.fenlario.header.storage.backup;

import org.fenlario.header.message.MessageReply;

public class DeleteFilesOnBackupStorageHostReply extends MessageReply {
}
