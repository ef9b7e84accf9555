// Stand-in for the installer's query API, a host program that can't be had here: only what this project calls.
package oracle.sysman.oii.oiix;

public class OiixInstantiateString
{
	/**
	 * s with each tokens[i] replaced by values[i]; null arrays leave s as it is.
	 */
	public static String processString(String s, String[] tokens, String[] values)
	{
		if(tokens==null || values==null) return s;
		for(int i=0;i<tokens.length;i++) s = s.replace(tokens[i],values[i]);
		return s;
	}
}
