// Stand-in for the installer's query API, a host program that can't be had here: only what this project calls.
package oracle.sysman.oii.oiix;

import java.util.Vector;

import oracle.sysman.oii.oiil.OiilActionInputElement;

public class OiixVectorOps
{
	/**
	 * Index of the first input element with this name, or -1.
	 */
	public static int vectIndexOf(Vector vector, String name)
	{
		for(int i=0;i<vector.size();i++)
			if(((OiilActionInputElement)vector.elementAt(i)).getName().equals(name)) return i;
		return -1;
	}
}
