package valraria.ra.outbound.cci;

import java.io.PrintWriter;
import java.util.Set;

import javax.resource.ResourceException;
import javax.resource.spi.ConnectionManager;
import javax.resource.spi.ConnectionRequestInfo;
import javax.resource.spi.ManagedConnection;
import javax.resource.spi.ManagedConnectionFactory;
import javax.security.auth.Subject;

/**
 * Managed connection factory that creates CciConnectionFactory and CciManagedConnection instances.
 */
public class CciManagedConnectionFactory implements ManagedConnectionFactory 
{
    /**
     * ManagedConnectionFactory is Serializable; logWriter is transient, so it is null after
     * deserialization until set again.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Log writer set by the container.
     */
    private transient PrintWriter logWriter;

    /**
     * Creates a connection factory that uses the given connection manager.
     * @param cxManager connection manager of the container
     * @return CciConnectionFactory
     * @throws ResourceException
     */
    @Override
    public Object createConnectionFactory(ConnectionManager cxManager) throws ResourceException 
    {
        // Connections from this factory go through the container's manager, which may pool managed
        // connections.
        return new CciConnectionFactory(this, cxManager);
    }

    /**
     * Creates a connection factory that uses the default connection manager.
     * @return CciConnectionFactory
     * @throws ResourceException
     */
    @Override
    public Object createConnectionFactory() throws ResourceException 
    {
        // For non-managed use, where no container supplies a connection manager.
        return new CciConnectionFactory(this);
    }

    /**
     * Creates a new managed connection.
     * @param subject security context, not used
     * @param cxRequestInfo connection request info, not used
     * @return CciManagedConnection
     * @throws ResourceException
     */
    @Override
    public ManagedConnection createManagedConnection(Subject subject, ConnectionRequestInfo cxRequestInfo) throws ResourceException 
    {
        // Subject and request info are ignored, so every managed connection from here is
        // interchangeable with any other.
        return new CciManagedConnection();
    }

    /**
     * Returns a CciManagedConnection from the given set.
     * @param connectionSet candidate managed connections
     * @param subject security context, not used
     * @param cxRequestInfo connection request info, not used
     * @return a matching managed connection, or null if there is none
     * @throws ResourceException
     */
    @Override
    @SuppressWarnings("rawtypes")
    public ManagedConnection matchManagedConnections(Set connectionSet, Subject subject, ConnectionRequestInfo cxRequestInfo) throws ResourceException 
    {
        // The first instance of this class wins. HashSet iteration order is not fixed, so which
        // one is returned can vary.
        for (Object connection : connectionSet) {
            if (connection instanceof CciManagedConnection) {
                return (CciManagedConnection) connection;
            }
        }
        // Null tells the container that none fits, so it creates a new managed connection.
        return null;
    }

    /**
     * Sets the log writer.
     * @param out log writer
     * @throws ResourceException
     */
    @Override
    public void setLogWriter(PrintWriter out) throws ResourceException 
    {
        logWriter = out;
    }

    /**
     * Gets the log writer.
     * @return log writer
     * @throws ResourceException
     */
    @Override
    public PrintWriter getLogWriter() throws ResourceException 
    {
        return logWriter;
    }

}
