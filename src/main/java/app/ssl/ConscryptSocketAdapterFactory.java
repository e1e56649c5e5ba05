package app.ssl;

import javax.net.ssl.SSLSocket;

import org.conscrypt.Conscrypt;

public final class ConscryptSocketAdapterFactory implements SocketAdapterFactory {
	@Override
	public final boolean matchesSocket(SSLSocket socket) {
		// Conscrypt.isConscrypt is only called when fd.h_2.d is true.
		return fd.h_2.d && Conscrypt.isConscrypt(socket);
	}

	@Override
	public final SocketAdapter createAdapter(SSLSocket socket) {
		return new ConscryptSocketAdapter();
	}
}
