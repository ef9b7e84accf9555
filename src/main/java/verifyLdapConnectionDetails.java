/*
 * Checks that an LDAP server answers at a given host and port and accepts a username and password,
 * as an OiilQuery whose inputs arrive as named elements in a Vector. performQuery reads six inputs
 * and builds a JNDI environment for a simple bind, using SSL when requested. It then passes that
 * environment to the shared LdapBinder with a timeout. Each kind of failure becomes an
 * OiilQueryException whose message is the BindingError prefix followed by a specific text, and
 * success returns Boolean true. main runs the query from the command line.
 */
import java.util.Hashtable;
import java.util.Vector;

import javax.naming.AuthenticationException;
import javax.naming.AuthenticationNotSupportedException;
import javax.naming.CommunicationException;
import javax.naming.Context;
import javax.naming.NamingException;

import oracle.sysman.oii.oiil.OiilActionInputElement;
import oracle.sysman.oii.oiil.OiilQuery;
import oracle.sysman.oii.oiil.OiilQueryException;
import oracle.sysman.oii.oiix.OiixInstantiateString;
import oracle.sysman.oii.oiix.OiixVectorOps;

public class verifyLdapConnectionDetails implements OiilQuery
{
	/**
	 * The comparison is case-sensitive, so only exactly "SSL" turns on the ssl protocol. Any other
	 * value, such as "ssl" or "NON-SSL", binds without it.
	 */
	static String SSL_Str = "SSL";

    	public String getDescription(Vector inputs)
	{
            String[] tokens = null, values = null;
            String desc = LDAPAuthenticationQueriesRes.getString("verifyLdapConnectionDetails_desc");

            desc=OiixInstantiateString.processString(desc, tokens, values);
            return desc;
	}

	/**
	 * Replaces %hostname% and %port% in the BindingError text. Every failure message from
	 * performQuery begins with this prefix.
	 */
	public static String getErrorPrefix(String hostname, String port)
	{
		String[] token = {"%hostname%","%port%"};
		String[] value = {hostname,port};
		return OiixInstantiateString.processString(LDAPAuthenticationQueriesRes.getString("BindingError"),token,value);
	}

	public Object performQuery(Vector inputs) throws OiilQueryException
	{

		// retItem returns null for an absent name, so every input must be present and be a String.
		// The password is trimmed as well, which means surrounding spaces never reach the server.
		String host = ((String)retItem(inputs,"ldap_hostname")).trim();
		String port = ((String)retItem(inputs,"ldap_port")).trim();
		String auth_method = ((String)retItem(inputs,"authentication_method")).trim();
		String user = ((String)retItem(inputs,"username")).trim();
		String password = ((String)retItem(inputs,"password")).trim();
		String wait_time_in_msec = ((String)retItem(inputs,"wait_time_in_milli_sec")).trim();

		Hashtable env = new Hashtable();
        	env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
        	env.put(Context.PROVIDER_URL, new StringBuffer().append("ldap://").append(host).append(":").append(port).toString());
        	env.put(Context.SECURITY_AUTHENTICATION, "simple");

		if(auth_method.equals(SSL_Str)) env.put(Context.SECURITY_PROTOCOL, "ssl");

        	env.put(Context.SECURITY_PRINCIPAL, user);
        	env.put(Context.SECURITY_CREDENTIALS, password);

		// AuthenticationNotSupportedException is a subclass of AuthenticationException, so its
		// handler must come first. An empty password therefore ends in InvalidCredentialsError.
		try
		{
			// An empty password would make the simple bind anonymous, which many servers accept.
			if(password.length()==0) throw new AuthenticationException();
			// Creating the binder for the first time also sets the OSFS trust manager properties.
			// attemptBind runs the bind on its own thread and throws BindAttemptBlockedException
			// if that thread is still alive once the wait ends.
			LdapBinder lbind = LdapBinder.getLdapBinder();
			// A non-numeric wait time fails in parseLong before any bind is attempted and maps to
			// InvalidWaitTimeError. Per Thread.join, a wait of 0 means waiting with no limit, and
			// a negative wait throws IllegalArgumentException, which reaches the general handler.
			lbind.attemptBind(env,Long.parseLong(wait_time_in_msec));
		}
		catch(CommunicationException e)
		{
			String[] token = {"%hostname%","%port%"};
			String[] value = {host,port};
			String suffix = OiixInstantiateString.processString(LDAPAuthenticationQueriesRes.getString("CommunicationError"),token,value);
			throw new OiilQueryException("LdapBindException",new StringBuffer().append(getErrorPrefix(host,port)).append(suffix).toString());
		}
		catch(AuthenticationNotSupportedException e)
		{throw new OiilQueryException("LdapBindException",new StringBuffer().append(getErrorPrefix(host,port)).append(LDAPAuthenticationQueriesRes.getString("UnsupportedAuthenticationMethodError")).toString());}
		catch(AuthenticationException e)
		{throw new OiilQueryException("LdapBindException",new StringBuffer().append(getErrorPrefix(host,port)).append(LDAPAuthenticationQueriesRes.getString("InvalidCredentialsError")).toString());}
		catch(NamingException e) //NamingException is parent of AuthenticationException and CommunicationException, so these exceptions need be caught before rest of general exception handling
		{throw new OiilQueryException("LdapBindException",new StringBuffer().append(getErrorPrefix(host,port)).append(LDAPAuthenticationQueriesRes.getString("CouldNotHandleExceptionError")).append(e.toString()).toString());}
		catch(BindAttemptBlockedException e)
		{throw new OiilQueryException("LdapBindException",new StringBuffer().append(getErrorPrefix(host,port)).append(LDAPAuthenticationQueriesRes.getString("BindingAttemptBlockedError")).toString());}
		catch(NumberFormatException e)
		{throw new OiilQueryException("LdapBindException",new StringBuffer().append(getErrorPrefix(host,port)).append(LDAPAuthenticationQueriesRes.getString("InvalidWaitTimeError")).toString());}
		catch(Exception e)
		{throw new OiilQueryException("LdapBindException",new StringBuffer().append(getErrorPrefix(host,port)).append(LDAPAuthenticationQueriesRes.getString("CouldNotHandleExceptionError")).append(e.toString()).toString());}

		// Reached only when the bind finished within the wait time without an exception.
		return new Boolean(true);
	}
	/**
	 * Finds the element by name through vectIndexOf and returns its value, or null when no element
	 * has that name.
	 */
	private Object retItem(Vector vector, String name)
	{
        	int index = OiixVectorOps.vectIndexOf(vector, name);
        	if (index == -1) return null;
        	OiilActionInputElement element = (OiilActionInputElement)vector.elementAt(index);
        	return element.getObject();
	}

    /**
     * Each argument of the form name=value, such as ldap_port=636, becomes an input. It is split
     * at the first '=', so values may themselves contain '='. Arguments without '=' are skipped.
     */
    public static void main(String[] args) throws Exception
    {
        verifyLdapConnectionDetails test=new verifyLdapConnectionDetails();
        Vector inputs = new Vector();
        for(int i=0;i<args.length;i++)
        {
            int eq = args[i].indexOf('=');
            if(eq<0) continue;
            inputs.add(new OiilActionInputElement(args[i].substring(0,eq),args[i].substring(eq+1)));
        }
        System.out.println(test.getDescription(inputs));
        System.out.println(test.performQuery(inputs));
    }
}
