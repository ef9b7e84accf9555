// Stand-in for the installer's query API, a host program that can't be had here: only what this project calls.
package oracle.sysman.oii.oiil;

/**
 * One named input that the installer hands to a query.
 */
public class OiilActionInputElement
{
	private String name;
	private Object object;

	public OiilActionInputElement(String name, Object object)
	{
		this.name = name;
		this.object = object;
	}

	public String getName()
	{
		return name;
	}

	public Object getObject()
	{
		return object;
	}
}
