package valraria.ra;

/**
 * Unchecked, so lifecycle methods of the resource adapter can throw it without declaring it.
 */
public class InternalException extends RuntimeException 
{
	private static final long serialVersionUID = 1L;

	/**
	 * Constructs an InternalException with no detail message.
	 */
	public InternalException() { }

	/**
	 * Constructs an InternalException with the specified detail message.
	 *
	 * @param   msg   the detail message.
	 */
	public InternalException(String msg) 
	{
		super(msg);
	}

}
