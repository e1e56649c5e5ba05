/*
 * OkHttp DeferredSocketAdapter.Factory for sockets whose class name starts with the Play services
 * Conscrypt package. create walks up the socket's class hierarchy to the first class whose simple
 * name is OpenSSLSocketImpl. It builds an AndroidSocketAdapter on that class rather than on the
 * concrete socket class.
 */
package app.ssl;

import javax.net.ssl.SSLSocket;

import kotlin.text.StringsKt;
import okhttp3.internal.platform.android.AndroidSocketAdapter;
import okhttp3.internal.platform.android.DeferredSocketAdapter;
import okhttp3.internal.platform.android.SocketAdapter;

public final class OpenSslSocketAdapterFactory implements DeferredSocketAdapter.Factory {
	@Override
	public final boolean matchesSocket(SSLSocket socket) {
		return StringsKt.startsWith(socket.getClass().getName(),
				"com.google.android.gms.org.conscrypt.", false);
	}

	@Override
	public final SocketAdapter create(SSLSocket socket) {
		Class superclass = socket.getClass();
		Class clazz = superclass;
		// The socket's own class is checked first; a class two levels below OpenSSLSocketImpl
		// takes two getSuperclass steps.
		while (!clazz.getSimpleName().equals("OpenSSLSocketImpl")) {
			clazz = clazz.getSuperclass();
			if (clazz == null) {
				// Running past the top of the hierarchy without a match throws, naming the
				// socket's concrete class.
				throw new AssertionError("No OpenSSLSocketImpl superclass of socket of type " + superclass);
			}
		}
		return new AndroidSocketAdapter(clazz);
	}
}
