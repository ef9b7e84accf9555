import java.util.ResourceBundle;

/**
 * The texts of the libRes bundle.
 */
public class LDAPAuthenticationQueriesRes
{
	public static String getString(String key)
	{
		return ResourceBundle.getBundle("libRes").getString(key);
	}
}
