package com.obsalia.encryption;

import fr.maxcom.http.LocalSingleHttpServer;

/**
 * OfflineHttpServer - local server that decrypts offline files with the app's AES/CTR cipher.
 */
public class OfflineHttpServer extends LocalSingleHttpServer
{
	public OfflineHttpServer()
	{
		super();
		OfflineHttpServer$CustomCipherFactory factory = new OfflineHttpServer$CustomCipherFactory(this, (byte) 0);
		a.a(factory);
	}
}
