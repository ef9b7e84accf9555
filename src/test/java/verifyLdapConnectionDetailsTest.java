/*
 * Starts one plain in-memory LDAP server that accepts cn=admin with password secret on a free
 * port. The tests pass input vectors, shaped the way the installer hands them to a query, to
 * verifyLdapConnectionDetails.performQuery. Good details must give Boolean.TRUE. Each failure must
 * throw OiilQueryException with a libRes text in which the host and port are filled in.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.net.ServerSocket;
import java.util.Arrays;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.oii.oiil.OiilActionInputElement;
import oracle.sysman.oii.oiil.OiilQueryException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;

public class verifyLdapConnectionDetailsTest
{
	static InMemoryDirectoryServer server;
	static int port;

	@BeforeClass
	public static void start() throws Exception
	{
		InMemoryDirectoryServerConfig cfg = new InMemoryDirectoryServerConfig("dc=example,dc=com");
		cfg.addAdditionalBindCredentials("cn=admin", "secret");
		server = new InMemoryDirectoryServer(cfg);
		server.startListening();
		port = server.getListenPort();
	}

	@AfterClass
	public static void stop()
	{
		server.shutDown(true);
	}

	/**
	 * The six inputs keep the same names and order; host and user are fixed, and the port is
	 * passed as a string.
	 */
	static Vector inputs(int port, String method, String password, String wait)
	{
		String[] names = {"ldap_hostname", "ldap_port", "authentication_method", "username", "password", "wait_time_in_milli_sec"};
		String[] values = {"localhost", "" + port, method, "cn=admin", password, wait};
		Vector v = new Vector();
		for (int i = 0; i < names.length; i++) v.add(new OiilActionInputElement(names[i], values[i]));
		return v;
	}

	/**
	 * Returns the exception message; if performQuery returns, fail throws an AssertionError that
	 * names the returned value.
	 */
	static String failure(Vector inputs)
	{
		try
		{
			fail("returned " + new verifyLdapConnectionDetails().performQuery(inputs));
		}
		catch (OiilQueryException e)
		{
			return e.getMessage();
		}
		// Needed only by the compiler, which can't tell that fail always throws.
		return null;
	}

	/**
	 * Builds an expected message by replacing %hostname% and %port% in the bundle text, e.g. port
	 * 4000 fills in "localhost" and "4000".
	 */
	static String text(String key, int port)
	{
		return ResourceBundle.getBundle("libRes").getString(key).replace("%hostname%", "localhost").replace("%port%", "" + port);
	}

	@Test
	public void goodDetailsBind() throws Exception
	{
		assertEquals(Boolean.TRUE, new verifyLdapConnectionDetails().performQuery(inputs(port, "NON-SSL", "secret", "5000")));
	}

	@Test
	public void descriptionIsTheLibResText()
	{
		assertEquals("Verifies if the LDAP server is up at the specified hostname:port and the username/password are valid",
			new verifyLdapConnectionDetails().getDescription(new Vector()));
	}

	@Test
	public void failuresReportTheirReason() throws Exception
	{
		assertEquals(" Could not bind to LDAP server at localhost:" + port + ". Invalid Username/Password",
			failure(inputs(port, "NON-SSL", "wrong", "5000")));
		assertEquals(text("BindingError", port) + text("InvalidCredentialsError", port), failure(inputs(port, "NON-SSL", "", "5000")));
		assertEquals(text("BindingError", port) + text("InvalidWaitTimeError", port), failure(inputs(port, "NON-SSL", "secret", "")));
		// silent listens but never accepts or answers, so a bind to it blocks; unused only
		// reserves a free port number.
		ServerSocket silent = new ServerSocket(0), unused = new ServerSocket(0);
		int closed = unused.getLocalPort();
		// Closing it leaves nothing listening on that port, so connecting to it fails.
		unused.close();
		try
		{
			assertEquals(text("BindingError", closed) + text("CommunicationError", closed), failure(inputs(closed, "NON-SSL", "secret", "5000")));
			int p = silent.getLocalPort();
			// The 500 ms wait keeps the blocked case short.
			assertEquals(text("BindingError", p) + text("BindingAttemptBlockedError", p), failure(inputs(p, "NON-SSL", "secret", "500")));
		}
		finally
		{
			silent.close();
		}
		// Wait for the blocked bind thread to end.
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (Arrays.toString(t.getStackTrace()).contains("LdapBinder.run")) t.join();
	}

	@Test
	public void goodBindAfterFailedOne() throws Exception
	{
		// The result is ignored: this checks that a failed bind leaves nothing behind to break the
		// next good one.
		failure(inputs(port, "NON-SSL", "wrong", "5000"));
		assertEquals(Boolean.TRUE, new verifyLdapConnectionDetails().performQuery(inputs(port, "NON-SSL", "secret", "5000")));
	}
}
