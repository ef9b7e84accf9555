import java.security.Security;
import java.util.Hashtable;

import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;

/**
 * There is one shared instance. A bind runs on its own thread so that the caller can stop waiting
 * for it.
 */
public class LdapBinder implements java.lang.Runnable
{
	private static LdapBinder lbind;
	private Exception expWhileBinding=null;
	private volatile Hashtable env = null;
	private DirContext ctx = null;
	
	private String getString(Hashtable ht,String key)
	{
		return (String) ht.get(key);
	}

	private void printEnv()
	{
		System.out.println("Printing ENV");
		System.out.println(getString(env,javax.naming.Context.INITIAL_CONTEXT_FACTORY)+"\n"
			+getString(env,javax.naming.Context.PROVIDER_URL)+"\n"
			+getString(env,javax.naming.Context.SECURITY_AUTHENTICATION)+"\n"
			+getString(env,javax.naming.Context.SECURITY_PRINCIPAL)+"\n"
			+(getString(env,javax.naming.Context.SECURITY_CREDENTIALS)==null ? null : "********")+"\n"
			+getString(env,javax.naming.Context.SECURITY_PROTOCOL));
	}

	public void run()
	{
		// Any failure is stored so that attemptBind can rethrow it on the calling thread, unless a
		// newer attempt has begun. The context is closed once the bind has succeeded.
		Hashtable env = this.env;
		try {ctx = new InitialDirContext(env); ctx.close();}
		catch(Exception e) { if(env==this.env) expWhileBinding=e;}
	}

	private void setVars(Hashtable env)
	{
		this.env = env;
		// Clears the previous attempt's results so that a stale context or exception is never
		// reported.
		ctx = null;
		expWhileBinding=null;
	}
	
	/**
	 * Synchronized because the fields hold one attempt's state. Waits at most wait_time_in_msec;
	 * zero waits without limit and a negative value throws IllegalArgumentException.
	 */
	public synchronized void attemptBind(Hashtable env,long wait_time_in_msec) throws Exception
	{
		setVars(env);
		Thread bthread = new Thread(this);
		bthread.start();
		bthread.join(wait_time_in_msec);
		// a bind thread still running after the wait is treated as blocked
		if(bthread.isAlive()) throw new BindAttemptBlockedException();
		if(expWhileBinding!=null) throw expWhileBinding;
	}

	private LdapBinder() {Security.addProvider(new OSFSCertValidation.OSFSProvider()); Security.setProperty("ssl.TrustManagerFactory.algorithm", "OSFS");}
	
	public static LdapBinder getLdapBinder()
	{
		if(lbind==null) lbind = new LdapBinder();
		return lbind;
	}

	public static void returnBinder()
	{
	
	}
}
