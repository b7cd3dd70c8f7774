// Stand-in for the management node's reply to an API message.
package org.fenlario.header.message;

public class APIReply extends MessageReply {
}
