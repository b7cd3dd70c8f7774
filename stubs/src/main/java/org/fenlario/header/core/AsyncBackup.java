// Stand-in for the management node's async-backup marker: anything that can be handed on as a backup of an async call.
package org.fenlario.header.core;

public interface AsyncBackup {
}
