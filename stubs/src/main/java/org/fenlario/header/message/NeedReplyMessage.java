// Stand-in for the management node's bus message that is answered by a reply.
package org.fenlario.header.message;

public class NeedReplyMessage extends Message {
}
