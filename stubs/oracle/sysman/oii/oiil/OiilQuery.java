// Stand-in for the installer's query API, a host program that can't be had here: only what this project calls.
package oracle.sysman.oii.oiil;

import java.util.Vector;

public interface OiilQuery
{
	public String getDescription(Vector inputs);

	public Object performQuery(Vector inputs) throws OiilQueryException;
}
