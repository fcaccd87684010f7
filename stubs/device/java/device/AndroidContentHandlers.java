/*
 * Stands in for the device's platform in one respect: on Android, URL.getContent() has no content
 * handlers and returns the connection's InputStream for every content type, while the desktop JDK
 * turns images into an ImageProducer. install() sets this as the JVM's content handler factory
 * (once); device.Start and AppTestSupport.freshServer call it.
 */
package device;

import java.io.IOException;
import java.net.ContentHandler;
import java.net.URLConnection;

public final class AndroidContentHandlers extends ContentHandler {

	public static synchronized void install() {
		try {
			URLConnection.setContentHandlerFactory(type -> new AndroidContentHandlers());
		} catch (Error alreadySet) {
			// set earlier in this JVM (the factory can be set only once)
		}
	}

	@Override
	public Object getContent(URLConnection connection) throws IOException {
		return connection.getInputStream();
	}
}
