/*
 * Makes one SSL bind attempt against an LDAP server, with the OSFSCertValidation provider
 * supplying the trust manager. It prints the time before and after, so the bind's duration can be
 * read from the output.
 */
import java.security.Security;
import java.util.Hashtable;

import javax.naming.directory.InitialDirContext;

public class Authenticate 
{
	public static void main(String[] args) throws Exception
	{
		Security.addProvider(new OSFSCertValidation.OSFSProvider());
		// This property names the default trust manager algorithm for SSL sockets, so it has to
		// match an algorithm registered by the provider just added.
		Security.setProperty("ssl.TrustManagerFactory.algorithm", "OSFS");
		Hashtable env = new Hashtable();

		env.put(javax.naming.Context.INITIAL_CONTEXT_FACTORY,  "com.sun.jndi.ldap.LdapCtxFactory" );

 
		env.put(javax.naming.Context.PROVIDER_URL, "ldap://ldap-server.example:636");
		env.put(javax.naming.Context.SECURITY_AUTHENTICATION,"simple");
		env.put(javax.naming.Context.SECURITY_PRINCIPAL,"cn=admin");
		env.put(javax.naming.Context.SECURITY_CREDENTIALS,"<password>");
		env.put(javax.naming.Context.SECURITY_PROTOCOL,"ssl");

		System.out.println(""+System.currentTimeMillis());
		// Creating the context performs the simple bind, and the context is then discarded. On
		// failure, the class of the root cause is printed, or the exception's own class when it
		// has no cause.
		try{ new InitialDirContext(env);}
		catch(Exception e){ e.printStackTrace(); System.out.println((e.getCause()==null ? e : e.getCause()).getClass().toString());}
		System.out.println(""+System.currentTimeMillis());

		System.out.println("Finished binding to the server");
	}
}
