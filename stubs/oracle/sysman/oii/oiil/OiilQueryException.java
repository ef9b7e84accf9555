// Stand-in for the installer's query API, a host program that can't be had here: only what this project calls.
package oracle.sysman.oii.oiil;

public class OiilQueryException extends Exception
{
	public OiilQueryException(String id, String message)
	{
		super(message);
	}
}
