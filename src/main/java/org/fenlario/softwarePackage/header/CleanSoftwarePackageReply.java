/*
 * A MessageReply with no fields of its own.
 */
package org.fenlario.softwarePackage.header;

import org.fenlario.header.message.MessageReply;

public class CleanSoftwarePackageReply extends MessageReply {
}
