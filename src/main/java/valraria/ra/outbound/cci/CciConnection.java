package valraria.ra.outbound.cci;

import javax.resource.NotSupportedException;
import javax.resource.ResourceException;
import javax.resource.cci.Connection;
import javax.resource.cci.ConnectionMetaData;
import javax.resource.cci.Interaction;
import javax.resource.cci.LocalTransaction;
import javax.resource.cci.ResultSetInfo;
import javax.resource.spi.ConnectionEvent;

/**
 * CciConnection is a application-level handle
 */
public class CciConnection implements Connection {
    // ManagedConnection instance that has created this handle
    private CciManagedConnection mc;

    /**
     * Creates a handle for the given managed connection.
     *
     * @param mc ManagedConnection
     */
    CciConnection(CciManagedConnection mc) 
    {
        this.mc = mc;
    }

    /**
     * Implementation of the close method.
     * @throws ResourceException
     */
    @Override
    public void close() throws ResourceException 
    {
        // A handle already closed or errored has no managed connection, so a repeated close is a
        // silent no-op and sends no second event.
        if (mc == null) {            
            
            return;
        }
        
        // The managed connection reports this handle as closed to its listeners; the event is sent
        // before the link is dropped because it needs mc.
        mc.sendEvent(ConnectionEvent.CONNECTION_CLOSED, null, this);
        // Detaches the handle so later close or sendErrorEvent calls do nothing.
        mc = null;
    }

    /**
     * Points this handle at the given managed connection.
     *
     * @param mc ManagedConnection
     */
    void setManagedConnection(CciManagedConnection mc) 
    {
        this.mc = mc;
    }

 

    /**
     * Creates an interaction that is associated with the connection
     * @return Interaction interaction
     * @throws ResourceException
     */
    @Override
    public Interaction createInteraction() throws ResourceException 
    {
        // Callers get null here instead of an exception, so they must check for it.
        return(null);
    }

    /**
     * Returns an instance of a ResourceLocalTransaction. The implementation
     * of this method for a connection is optional. If a subclass is returned
     * then the support offered should be equivalent to the rest of the
     * implementation. If not supported then this should be indicated by
     * throwing a NotSupportedException
     * @return LocalTransaction local transaction
     * @throws ResourceException
     */
    @Override
    public LocalTransaction getLocalTransaction() throws ResourceException 
    {        
        return(null);
    }
    
    /**
     * Get the metadata information for this connection's underlying EIS
     * resource manager instance. The ResourceAdapterMetaData instance
     * provides information about the EIS instance associated with a
     * Connection instance.
     * @return ConnectionMetaData metadata
     * @throws ResourceException
     */
    @Override
    public ConnectionMetaData getMetaData() throws ResourceException 
    {
        throw new NotSupportedException("not support MetaData");
    }

    /**
     * Get the ResultSet information for functions of this connection's
     * underlying EIS instance.
     * @return ResultSetInfo result set info
     * @throws ResourceException
     */
    @Override
    public ResultSetInfo getResultSetInfo() throws ResourceException
    {     
        throw new NotSupportedException("ResultSet is not supported.");
    }


	/**
	 * Reports a connection error to the container and detaches this handle.
	 * @throws ResourceException
	 */
	public void sendErrorEvent() throws ResourceException {
		// Same guard as close: after close or a first error event the handle is detached and this
		// call does nothing.
		if (mc == null) {            
	            
	            return;
	        }
	        
	        // Sends an error event carrying a new generic exception and then detaches the handle;
	        // a later close on this handle sends no closed event.
	        mc.sendEvent(ConnectionEvent.CONNECTION_ERROR_OCCURRED, new Exception("Connection error is triggered."), this);
	        mc = null;		
	}
    
}
