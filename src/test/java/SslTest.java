/*
 * Generates two self-signed PKCS12 key stores with keytool in a temporary directory, trusts only
 * the first by copying its certificate into trust.p12, and names that file as the JVM trust store
 * through system properties. It then starts two in-memory LDAPS servers: one serves the trusted
 * key on port 636, the other serves the untrusted key on a free port. Setup order matters, because
 * the properties and LdapBinder must be in place before any SSL object is made.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;
import com.unboundid.util.ssl.KeyStoreKeyManager;
import com.unboundid.util.ssl.SSLUtil;

/**
 * All SSL cases, since the trust store must be set before the JVM's first SSL connection.
 * Authenticate's server name is pointed at this machine by jdk.net.hosts.file in surefire's argLine.
 */
public class SslTest
{
	static File dir;
	static InMemoryDirectoryServer trusted, untrusted;

	/**
	 * Runs the JDK's own keytool inside dir and asserts exit code 0, so a failed setup step stops
	 * the class at once.
	 */
	static void keytool(String... args) throws Exception
	{
		// Arrays.asList gives a fixed-size list, so it is copied before the tool path is put
		// first.
		List cmd = new ArrayList(Arrays.asList(args));
		cmd.add(0, System.getProperty("java.home") + "/bin/keytool");
		assertEquals(0, new ProcessBuilder(cmd).directory(dir).inheritIO().start().waitFor());
	}

	static InMemoryDirectoryServer ldaps(String keyStore, int port) throws Exception
	{
		InMemoryDirectoryServerConfig cfg = new InMemoryDirectoryServerConfig("dc=example,dc=com");
		cfg.addAdditionalBindCredentials("cn=admin", "<password>");
		// Reads the key under alias "server" from the given store; the null trust manager argument
		// is for client certificates, which these tests don't use.
		SSLUtil ssl = new SSLUtil(new KeyStoreKeyManager(new File(dir, keyStore), "changeit".toCharArray(), "PKCS12", "server"), null);
		cfg.setListenerConfigs(InMemoryListenerConfig.createLDAPSConfig("ldaps", port, ssl.createSSLServerSocketFactory()));
		InMemoryDirectoryServer s = new InMemoryDirectoryServer(cfg);
		s.startListening();
		return s;
	}

	@BeforeClass
	public static void start() throws Exception
	{
		dir = Files.createTempDirectory("ssl").toFile();
		// Both stores get the same alias, subject and SAN names, so the two servers differ only in
		// key and certificate, not in host name.
		for (String keyStore : new String[] {"server.p12", "other.p12"})
			keytool("-genkeypair", "-keyalg", "RSA", "-alias", "server", "-dname", "CN=localhost", "-ext", "SAN=dns:localhost,dns:ldap-server.example",
				"-keystore", keyStore, "-storetype", "PKCS12", "-storepass", "changeit");
		// Only server.p12's certificate is exported and imported, so other.p12's certificate stays
		// untrusted.
		keytool("-exportcert", "-alias", "server", "-keystore", "server.p12", "-storepass", "changeit", "-file", "server.crt");
		keytool("-importcert", "-noprompt", "-alias", "server", "-file", "server.crt", "-keystore", "trust.p12", "-storetype", "PKCS12", "-storepass", "changeit");
		System.setProperty("javax.net.ssl.trustStore", new File(dir, "trust.p12").getPath());
		System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
		// The listeners below make the default SSLContext: the program's OSFS settings must come first.
		LdapBinder.getLdapBinder();
		// Port 0 lets the system pick a free port, which getListenPort reads back later.
		trusted = ldaps("server.p12", 636);
		untrusted = ldaps("other.p12", 0);
	}

	@AfterClass
	public static void stop()
	{
		trusted.shutDown(true);
		untrusted.shutDown(true);
	}

	@Test
	public void queryOverSslTrustsOnlyTheTrustStore() throws Exception
	{
		assertEquals(Boolean.TRUE, new verifyLdapConnectionDetails().performQuery(verifyLdapConnectionDetailsTest.inputs(636, "SSL", "<password>", "5000")));
		int p = untrusted.getListenPort();
		// The untrusted server is expected to fail as a BindingError text followed by a
		// CommunicationError text, both filled in with its real port.
		assertEquals(verifyLdapConnectionDetailsTest.text("BindingError", p) + verifyLdapConnectionDetailsTest.text("CommunicationError", p),
			verifyLdapConnectionDetailsTest.failure(verifyLdapConnectionDetailsTest.inputs(p, "SSL", "<password>", "5000")));
	}

	@Test
	public void authenticateBinds() throws Exception
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream(), err = new ByteArrayOutputStream();
		PrintStream sysOut = System.out, sysErr = System.err;
		// Autoflush is on so every println reaches the buffer before it is read.
		System.setOut(new PrintStream(out, true));
		System.setErr(new PrintStream(err, true));
		try
		{
			Authenticate.main(new String[0]);
		}
		finally
		{
			// Restored in finally so later tests print normally even if main throws.
			System.setOut(sysOut);
			System.setErr(sysErr);
		}
		// \R matches any line break, so the check holds on every platform; the output is passed as
		// the message to show it on failure.
		assertTrue(out.toString(), out.toString().matches("\\d+\\R\\d+\\RFinished binding to the server\\R"));
		assertEquals("", err.toString());
	}
}
