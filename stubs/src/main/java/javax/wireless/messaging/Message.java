/*
 * Stand-in for the phone's WMA API (JSR 120), which no served package gives: only what the MIDlet calls.
 */
package javax.wireless.messaging;

/** A message that a MessageConnection sends. */
public interface Message
{
	void setAddress(String addr);
}
