// Stand-in for the management node's API message (answered by a published event or an API reply).
package org.fenlario.header.message;

public class APIMessage extends NeedReplyMessage {
}
