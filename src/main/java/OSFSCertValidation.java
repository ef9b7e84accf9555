import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;

import javax.net.ssl.ManagerFactoryParameters;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.TrustManagerFactorySpi;

/**
 * The OSFS trust manager factory. Its trust managers check the server's certificate chain against
 * the key store that the factory is initialised with, by the JDK's PKIX trust managers.
 */
public class OSFSCertValidation
{
	public static class OSFSProvider extends Provider
	{
		public OSFSProvider()
		{
			super("OSFS", 1.0, "OSFS trust manager factory");
			put("TrustManagerFactory.OSFS", OSFSTrustManagerFactory.class.getName());
		}
	}

	public static class OSFSTrustManagerFactory extends TrustManagerFactorySpi
	{
		private TrustManagerFactory pkix;

		public OSFSTrustManagerFactory() throws NoSuchAlgorithmException
		{
			pkix = TrustManagerFactory.getInstance("PKIX");
		}

		protected void engineInit(KeyStore ks) throws KeyStoreException
		{
			pkix.init(ks);
		}

		protected void engineInit(ManagerFactoryParameters spec) throws InvalidAlgorithmParameterException
		{
			pkix.init(spec);
		}

		protected TrustManager[] engineGetTrustManagers()
		{
			return pkix.getTrustManagers();
		}
	}
}
