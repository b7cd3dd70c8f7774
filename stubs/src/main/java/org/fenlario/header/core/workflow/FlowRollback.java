// Stand-in for the management node's rollback trigger: a flow step reports that its rollback has finished.
package org.fenlario.header.core.workflow;

import org.fenlario.header.core.AsyncBackup;

public interface FlowRollback extends AsyncBackup {
    void rollback();
}
