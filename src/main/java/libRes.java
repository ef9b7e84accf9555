/*
 * Supplies, as a resource bundle, the display strings for the LDAP connection query: a name and
 * description, one description per input, each input key mapped to itself, and the error texts.
 * ListResourceBundle looks keys up in the table that getContents returns.
 */
import java.util.ListResourceBundle;

public class libRes extends java.util.ListResourceBundle
{

	/**
	 * Each row pairs a key with its text. %hostname% and %port% are tokens for the caller to
	 * replace. Every message text from UnsupportedAuthenticationMethodError onward begins with a
	 * space, so it can be appended directly after a prefix.
	 */
	static final Object[][] contents = 
	{
		{"Name", "LDAP Authentication Queries"},
		{"Description", "Queries to verify LDAP server and user data details"},
		{"verifyLdapConnectionDetails_desc", "Verifies if the LDAP server is up at the specified hostname:port and the username/password are valid"},
		{"ldap_hostname_desc", "Ldap server hostname"},
		{"ldap_port_desc", "Ldap server port"},
		{"username_desc", "Ldap server user"},
		{"password_desc", "Password for the specified user"},
		{"authentication_method_desc", "protocol to use for authentication. SSL or NON-SSL"},
		{"wait_time_in_milli_sec_desc", "timeout for making the LDAP connection"},
		{"domain_desc", "domain information"},
		{"ldap_hostname", "ldap_hostname"},
		{"ldap_port", "ldap_port"},
		{"authentication_method", "authentication_method"},
		{"username", "username"},
		{"password", "password"},
		{"wait_time_in_milli_sec", "wait_time_in_milli_sec"},
		{"domain", "domain"},
		{"LdapBindException", "LdapBindException"},
		{"UnsupportedAuthenticationMethodError", " Authentication method is other than 'simple' or SASL"},
		{"InvalidWaitTimeError", " InvalidWaitTimeError"},
		{"BindingError", " Could not bind to LDAP server at %hostname%:%port%."},
		{"CommunicationError", " No LDAP server running at %hostname%:%port% or the port is for SSL communication with the server, for which install support is yet to be implemented."},
		{"InvalidCredentialsError", " Invalid Username/Password"},
		{"CouldNotHandleExceptionError", " An exception that could not be handled was thrown."},
		{"BindingAttemptBlockedError", " Binding attempt timed out. Possible causes are Trying to do SSL communication to LDAP server's NON-SSL port/NON-SSL communication to LDAP server's SSL port/communication to an port currently under use by a non-LDAP server"}
	};
	
	/**
	 * Hands back the shared static array itself, not a copy.
	 */
	public Object[][] getContents() 
	{ 
		return contents; 
	}
}
