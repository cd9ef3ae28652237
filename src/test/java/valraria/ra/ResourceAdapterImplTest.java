package valraria.ra;

import static org.junit.jupiter.api.Assertions.assertThrows;

import javax.resource.spi.ResourceAdapterInternalException;

import org.junit.jupiter.api.Test;

/**
 * Lifecycle of the resource adapter as a container drives it.
 */
class ResourceAdapterImplTest 
{
	/**
	 * Start and stop each work once, and endpoint activation needs a started adapter.
	 */
	@Test
	void lifecycle() throws Exception 
	{
		ResourceAdapterImpl ra = new ResourceAdapterImpl();
		// Before start, activation and deactivation both throw InternalException.
		assertThrows(InternalException.class, () -> ra.endpointActivation(null, null));
		assertThrows(InternalException.class, () -> ra.endpointDeactivation(null, null));

		ra.start(null);
		// A second start fails with ResourceAdapterInternalException, not InternalException.
		assertThrows(ResourceAdapterInternalException.class, () -> ra.start(null));
		ra.endpointActivation(null, null);
		ra.endpointDeactivation(null, null);

		ra.stop();
		// Stopping twice fails, and after stop activation is refused again.
		assertThrows(InternalException.class, ra::stop);
		assertThrows(InternalException.class, () -> ra.endpointActivation(null, null));
	}

}
