/*
 * Checked exception for a server connection timeout; the constructor always supplies one fixed
 * message.
 */
package app.connection;

/**
 * 当连接超时时抛出的异常
 *@className ConnectTimeoutException
 */
public class ConnectTimeoutException extends Exception {

	private static final long serialVersionUID = 1L;
	
	public ConnectTimeoutException() {
		super("连接服务器超时");
	}
}
