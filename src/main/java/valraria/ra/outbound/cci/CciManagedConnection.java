package valraria.ra.outbound.cci;

import java.io.PrintWriter;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.resource.NotSupportedException;
import javax.resource.ResourceException;
import javax.resource.spi.ConnectionEvent;
import javax.resource.spi.ConnectionEventListener;
import javax.resource.spi.ConnectionRequestInfo;
import javax.resource.spi.LocalTransaction;
import javax.resource.spi.ManagedConnection;
import javax.resource.spi.ManagedConnectionMetaData;
import javax.security.auth.Subject;
import javax.transaction.xa.XAResource;

/**
 * Managed connection whose application-level handles are CciConnection instances.
 */
public class CciManagedConnection implements ManagedConnection 
{
    /**
     * Listeners registered by the connection manager; every event is sent to each of them.
     */
    private List<ConnectionEventListener> listeners = new CopyOnWriteArrayList<ConnectionEventListener>();

    /**
     * Log writer set by the container.
     */
    private PrintWriter logWriter;

    /**
     * Creates a new handle for this managed connection.
     * @param subject security context, not used
     * @param cxRequestInfo connection request info, not used
     * @return CciConnection handle
     * @throws ResourceException
     */
    @Override
    public Object getConnection(Subject subject, ConnectionRequestInfo cxRequestInfo) throws ResourceException 
    {
        // Every call returns a new handle, so several handles can share this managed connection;
        // events name the handle they come from.
        return new CciConnection(this);
    }

    /**
     * Called when the container drops this managed connection; there is nothing to release.
     */
    @Override
    public void destroy() 
    {
    }

    /**
     * Called each time this managed connection goes back to the pool; there is no state to reset.
     */
    @Override
    public void cleanup() 
    {
    }

    /**
     * Points the given handle at this managed connection.
     * @param connection CciConnection handle
     * @throws ResourceException
     */
    @Override
    public void associateConnection(Object connection) throws ResourceException 
    {
        ((CciConnection) connection).setManagedConnection(this);
    }

    /**
     * Adds a listener for the events of this managed connection.
     * @param listener connection event listener
     */
    @Override
    public void addConnectionEventListener(ConnectionEventListener listener) 
    {
        listeners.add(listener);
    }

    /**
     * Removes a listener added before.
     * @param listener connection event listener
     */
    @Override
    public void removeConnectionEventListener(ConnectionEventListener listener) 
    {
        listeners.remove(listener);
    }

    /**
     * Sends an event of the given type to every registered listener.
     * @param type one of the ConnectionEvent constants
     * @param ex exception carried by the event, or null
     * @param handle connection handle the event is about
     */
    void sendEvent(int type, Exception ex, Object handle) 
    {
        // The source is this managed connection, not the handle, so the pool can tell which pooled
        // connection the event is about.
        ConnectionEvent event = new ConnectionEvent(this, type, ex);
        // The handle lets the listener tell which of the handles sharing this managed connection
        // closed or failed.
        event.setConnectionHandle(handle);
        // The copy-on-write list lets a listener add or remove listeners during a callback; the
        // loop keeps walking the snapshot taken when it began.
        for (ConnectionEventListener listener : listeners) {
            // A type outside these five constants matches no case, so nothing is delivered and no
            // error is raised.
            switch (type) {
            case ConnectionEvent.CONNECTION_CLOSED:
                listener.connectionClosed(event);
                break;
            case ConnectionEvent.CONNECTION_ERROR_OCCURRED:
                listener.connectionErrorOccurred(event);
                break;
            case ConnectionEvent.LOCAL_TRANSACTION_STARTED:
                listener.localTransactionStarted(event);
                break;
            case ConnectionEvent.LOCAL_TRANSACTION_COMMITTED:
                listener.localTransactionCommitted(event);
                break;
            case ConnectionEvent.LOCAL_TRANSACTION_ROLLEDBACK:
                listener.localTransactionRolledback(event);
                break;
            }
        }
    }

    /**
     * XA is not supported.
     * @return never returns normally
     * @throws ResourceException always, as NotSupportedException
     */
    @Override
    public XAResource getXAResource() throws ResourceException 
    {
        // NotSupportedException is a ResourceException, so callers asking for XA get a checked
        // failure and should fall back to local transactions.
        throw new NotSupportedException("not support XAResource");
    }

    /**
     * Returns the local transaction of this managed connection.
     * @return LocalTransaction local transaction
     * @throws ResourceException
     */
    @Override
    public LocalTransaction getLocalTransaction() throws ResourceException 
    {
        // A new transaction object is made on every call, bound to this managed connection.
        return new SpiLocalTransactionImpl(this);
    }

    /**
     * Metadata is not supported.
     * @return never returns normally
     * @throws ResourceException always, as NotSupportedException
     */
    @Override
    public ManagedConnectionMetaData getMetaData() throws ResourceException 
    {
        // Metadata fails the same way as XA, with NotSupportedException.
        throw new NotSupportedException("not support MetaData");
    }

    /**
     * Sets the log writer.
     * @param out log writer
     */
    @Override
    public void setLogWriter(PrintWriter out) 
    {
        logWriter = out;
    }

    /**
     * Gets the log writer.
     * @return log writer
     */
    @Override
    public PrintWriter getLogWriter() 
    {
        return logWriter;
    }

}
