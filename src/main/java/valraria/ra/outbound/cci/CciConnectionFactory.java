package valraria.ra.outbound.cci;

import java.io.Serializable;

import javax.naming.Reference;
import javax.resource.NotSupportedException;
import javax.resource.Referenceable;
import javax.resource.ResourceException;
import javax.resource.cci.Connection;
import javax.resource.cci.ConnectionFactory;
import javax.resource.cci.ConnectionSpec;
import javax.resource.cci.RecordFactory;
import javax.resource.cci.ResourceAdapterMetaData;
import javax.resource.spi.ConnectionManager;
import javax.resource.spi.ManagedConnectionFactory;

/**
 * Connection factory that hands out CCI connections through a connection manager.
 */
public class CciConnectionFactory implements ConnectionFactory, Serializable, Referenceable 
{
	private static final long serialVersionUID = 1L;
	/**
	 * Not transient, so serializing this factory also serializes the managed connection factory
	 * and the connection manager.
	 */
	private ManagedConnectionFactory mcf;
    private ConnectionManager cm;

    /**
     * Quite generic reference that must be provided by an implementation of 
     * Referenceable interface. Usage of this field depends on JNDI storage.
     */
    private Reference reference;

    /**
     * Creates a factory; a default connection manager is used if none is given.
     * @param mcf managed connection factory
     * @param cxManager connection manager
     */
    public CciConnectionFactory(ManagedConnectionFactory mcf, ConnectionManager cxManager) 
    {
        this.mcf = mcf;

        // With no connection manager from the container, a CciConnectionManager is created, so cm
        // is never null after construction.
        if (cxManager == null) {
          
            this.cm = new CciConnectionManager();
        } else {
            this.cm = cxManager;
        }
    }

    /**
     * Construct CciConnectionFactory with ManagedConnectionFactory instance.
     *
     * @param mcf ManagedConnectionFactory instance
     */
    public CciConnectionFactory(ManagedConnectionFactory mcf) 
    {
        this.mcf = mcf;
        // Always uses a new CciConnectionManager, the same as passing null to the two-argument
        // constructor.
        this.cm = new CciConnectionManager();
    }



    /**
     * Get the CciConnection with a default interaction spec
     * @return Connection instance
     * @throws ResourceException resource adapter internal exception
     */
    @Override
    public Connection getConnection() throws ResourceException 
    {
        // A null ConnectionRequestInfo is passed, so every request asks the manager for the same
        // kind of connection; the result is cast to a CCI Connection and a ClassCastException
        // follows if the manager returns another type.
        return (Connection) cm.allocateConnection(mcf, null);
    }

    /**
     * Getting a connection with a ConnectionSpec is not supported.
     *
     * @param properties ConnectionSpec properties
     * @return never returns normally
     * @throws ResourceException always, as NotSupportedException
     */
    @Override
    public Connection getConnection(ConnectionSpec properties) throws ResourceException 
    {
        // Only the no-argument getConnection is supported; any ConnectionSpec, including null, is
        // rejected.
        throw new NotSupportedException("getConnection with spec");
    }

    /**
     * Get the metadata information for this connection's underlying EIS
     * resource manager instance. The ResourceAdapterMetaData instance
     * provides information about the EIS instance associated with a
     * Connection instance.
     *
     * @return ResourceAdapterMetaData metadata
     * @throws ResourceException resource adapter internal exception
     */
    @Override
    public ResourceAdapterMetaData getMetaData() throws ResourceException 
    {
        throw new NotSupportedException("not support MetaData");
    }     

    /**
     * Get the record factory that supports creation of MappedRecord instances
     * @return RecordFactory instance
     * @throws ResourceException resource adapter internal exception
     */
    @Override
    public RecordFactory getRecordFactory() throws ResourceException 
    {
        throw new NotSupportedException("not support RecordFactory");
    }

    /**
     * Referenceable interface
     * @param ref reference instance
     */
    @Override
    public void setReference(Reference ref) 
    {
        // Stored as given, with no copy or null check; getReference returns the same object.
        this.reference = ref;
    }

    /**
     * Referenceable interface
     * @return reference set for factory
     */
    @Override
    public Reference getReference() 
    {
        return reference;
    }

}
