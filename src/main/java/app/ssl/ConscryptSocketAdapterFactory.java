/*
 * OkHttp DeferredSocketAdapter.Factory for Conscrypt sockets. A socket matches only when
 * ConscryptPlatform reports support and Conscrypt recognises the socket. create ignores the socket
 * it is given and returns a new ConscryptSocketAdapter on each call.
 */
package app.ssl;

import javax.net.ssl.SSLSocket;

import okhttp3.internal.platform.ConscryptPlatform;
import okhttp3.internal.platform.android.ConscryptSocketAdapter;
import okhttp3.internal.platform.android.DeferredSocketAdapter;
import okhttp3.internal.platform.android.SocketAdapter;
import org.conscrypt.Conscrypt;

public final class ConscryptSocketAdapterFactory implements DeferredSocketAdapter.Factory {
	@Override
	public final boolean matchesSocket(SSLSocket socket) {
		// Conscrypt.isConscrypt is only called when ConscryptPlatform reports Conscrypt supported.
		return ConscryptPlatform.Companion.isSupported() && Conscrypt.isConscrypt(socket);
	}

	@Override
	public final SocketAdapter create(SSLSocket socket) {
		return new ConscryptSocketAdapter();
	}
}
