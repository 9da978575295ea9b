/*
 * Stand-in for the phone's WMA API (JSR 120), which no served package gives: only what the MIDlet calls.
 */
package javax.wireless.messaging;

/** A message whose payload is text. */
public interface TextMessage extends Message
{
	void setPayloadText(String data);
}
