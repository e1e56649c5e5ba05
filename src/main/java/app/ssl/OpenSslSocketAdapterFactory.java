package app.ssl;

import cc.q_2;

import javax.net.ssl.SSLSocket;

public final class OpenSslSocketAdapterFactory implements SocketAdapterFactory {
	@Override
	public final boolean matchesSocket(SSLSocket socket) {
		return q_2.H0(socket.getClass().getName(),
				"com.google.android.gms.org.conscrypt.", false);
	}

	@Override
	public final SocketAdapter createAdapter(SSLSocket socket) throws NoSuchMethodException {
		Class superclass = socket.getClass();
		Class clazz = superclass;
		// Matches on simple name only, walking up from the runtime class. If it runs out of
		// superclasses, it throws AssertionError rather than returning null.
		while (!clazz.getSimpleName().equals("OpenSSLSocketImpl")) {
			clazz = clazz.getSuperclass();
			if (clazz == null) {
				throw new AssertionError("No OpenSSLSocketImpl superclass of socket of type " + superclass);
			}
		}
		return new OpenSslSocketAdapter(clazz);
	}
}
