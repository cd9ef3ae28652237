package valraria.ra;

import java.io.Serializable;
import java.util.Vector;

import javax.resource.NotSupportedException;
import javax.resource.ResourceException;
import javax.resource.spi.ActivationSpec;
import javax.resource.spi.BootstrapContext;
import javax.resource.spi.ResourceAdapter;
import javax.resource.spi.ResourceAdapterInternalException;
import javax.resource.spi.endpoint.MessageEndpointFactory;
import javax.transaction.xa.XAResource;

/**
 * Resource adapter implementation.
 *
 */
public class ResourceAdapterImpl implements ResourceAdapter, Serializable 
{
	private static final long serialVersionUID = 1L;

	protected transient BootstrapContext bootCtx;

	/**
	 * Only start sets this true and only stop sets it false; endpoint activation and deactivation
	 * check it before doing anything.
	 */
	public boolean started = false;

	/**
	 * Nothing shown adds to or reads this list; activation and deactivation only check the started
	 * flag.
	 */
	private Vector<MessageEndpointFactory> activeEndpoints = new Vector<MessageEndpointFactory>();

	/**
	 * Default constructor to create a resource adapter implementation.
	 */
	public ResourceAdapterImpl() 
	{   }

	/**
	 * ResourceAdapter interface implementation.
	 *
	 * @param ctx BootstrapContext
	 */
	@Override
	public void start(BootstrapContext ctx) throws ResourceAdapterInternalException 
	{
		// A second start without a stop in between is rejected, so the first bootstrap context is
		// kept.
		if (started){
			throw new ResourceAdapterInternalException("ResourceAdapter is allready started!");
		}else {
			bootCtx = ctx;
			started = true;
		}
	}

	/**
	 * ResourceAdapter interface implementation.
	 */
	@Override
	public void stop() 
	{
		// Stop is not idempotent: calling it twice throws, unlike start, which throws the checked
		// ResourceAdapterInternalException.
		if(!started){
			throw new InternalException("ResourceAdapter is allready stoped!");
		}else{
			started = false;
		}
	}

	/**
	 * ResourceAdapter interface implementation.
	 *
	 * @param endpointFactory A message endpoint factory instance.
	 * @param spec An activation spec JavaBean instance.
	 * @throws NotSupportedException if activation is not supported
	 */
	@Override
	public void endpointActivation(MessageEndpointFactory endpointFactory, ActivationSpec spec) throws NotSupportedException
	{
		// Throws the unchecked InternalException even though only NotSupportedException is
		// declared.
		if(!started){
			throw new InternalException("ResourceAdapter is not started!");
		}
	}

	/**
	 * ResourceAdapter interface implementation.
	 *
	 * @param endpointFactory A message endpoint factory instance.
	 * @param spec An activation spec JavaBean instance.
	 */
	@Override
	public void endpointDeactivation(MessageEndpointFactory endpointFactory, ActivationSpec spec)
	{
		if(!started){
			throw new InternalException("ResourceAdapter is not started!");
		}
	}

	/**
	 * ResourceAdapter interface implementation.
	 *
	 * @param specs An activation spec JavaBean instance.
	 * @return An array of XAResource objects
	 * @throws ResourceException generic exception
	 */
	@Override
	public XAResource[] getXAResources(ActivationSpec[] specs) throws ResourceException 
	{
		// Returns null rather than an empty array, so callers must check for null.
		return null;
	}

	/**
	 * Get the fully qualified name as String
	 *
	 * @return FQN as String
	 */
	public String getName()
	{
		return(this.getClass().getName());
	}

}
