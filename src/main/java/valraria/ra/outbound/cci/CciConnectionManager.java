package valraria.ra.outbound.cci;

import javax.resource.ResourceException;
import javax.resource.spi.ConnectionManager;
import javax.resource.spi.ConnectionRequestInfo;
import javax.resource.spi.ManagedConnectionFactory;

/**
 * Default connection manager, used when no container provides one.
 */
public class CciConnectionManager implements ConnectionManager 
{
    /**
     * ConnectionManager is Serializable, so the version id keeps serialized forms compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Creates a new managed connection and returns its handle.
     * @param mcf managed connection factory
     * @param cxRequestInfo connection request info
     * @return connection handle
     * @throws ResourceException
     */
    @Override
    public Object allocateConnection(ManagedConnectionFactory mcf, ConnectionRequestInfo cxRequestInfo) throws ResourceException 
    {
        // No pooling: each call builds a fresh managed connection with no subject, and no listener
        // is added, so close events from the handle reach no one.
        return mcf.createManagedConnection(null, cxRequestInfo).getConnection(null, cxRequestInfo);
    }

}
