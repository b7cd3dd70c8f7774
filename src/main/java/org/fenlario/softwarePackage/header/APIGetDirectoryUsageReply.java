/*
 * An API reply with one used-size value, kept as a primitive long, so it reads 0 until it is set.
 */
package org.fenlario.softwarePackage.header;

import org.fenlario.header.message.APIReply;

public class APIGetDirectoryUsageReply extends APIReply {
    private long usedSize;

    public long getUsedSize() {
        return usedSize;
    }

    public void setUsedSize(long usedSize) {
        this.usedSize = usedSize;
    }
}
