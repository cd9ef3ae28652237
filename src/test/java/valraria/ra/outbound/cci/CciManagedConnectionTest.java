package valraria.ra.outbound.cci;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.resource.spi.ConnectionEvent;
import javax.resource.spi.ConnectionEventListener;
import javax.resource.spi.ManagedConnection;

import org.junit.jupiter.api.Test;

/**
 * Events a managed connection sends to the pool of a container, and how the pool reuses it.
 */
class CciManagedConnectionTest 
{
    /**
     * Factory the managed connections come from.
     */
    private final CciManagedConnectionFactory mcf = new CciManagedConnectionFactory();

    /**
     * Records every event it is sent.
     */
    private final List<ConnectionEvent> events = new ArrayList<ConnectionEvent>();

    /**
     * Listener that adds each event to the list.
     */
    private final ConnectionEventListener listener = new ConnectionEventListener() {
        public void connectionClosed(ConnectionEvent event) { events.add(event); }
        public void connectionErrorOccurred(ConnectionEvent event) { events.add(event); }
        public void localTransactionStarted(ConnectionEvent event) { events.add(event); }
        public void localTransactionCommitted(ConnectionEvent event) { events.add(event); }
        public void localTransactionRolledback(ConnectionEvent event) { events.add(event); }
    };

    /**
     * Creates a managed connection through the factory, with the recording listener added.
     */
    private ManagedConnection managedConnection() throws Exception 
    {
        // JUnit makes a new instance per test, so the event list starts empty each time.
        ManagedConnection mc = mcf.createManagedConnection(null, null);
        mc.addConnectionEventListener(listener);
        return mc;
    }

    /**
     * Close sends one closed event; an error event detaches the handle too.
     */
    @Test
    void closeAndErrorSendOneEventEach() throws Exception 
    {
        ManagedConnection mc = managedConnection();
        CciConnection closed = (CciConnection) mc.getConnection(null, null);
        closed.close();
        // A second close on the same handle must send no further event, so the count stays at one.
        closed.close();
        assertEquals(1, events.size());
        assertEquals(ConnectionEvent.CONNECTION_CLOSED, events.get(0).getId());
        assertSame(closed, events.get(0).getConnectionHandle());
        // The source is the managed connection, not the handle.
        assertSame(mc, events.get(0).getSource());

        CciConnection failed = (CciConnection) mc.getConnection(null, null);
        // The error event detaches the handle, so the close after it sends nothing and the count
        // is two.
        failed.sendErrorEvent();
        failed.close();
        assertEquals(2, events.size());
        assertEquals(ConnectionEvent.CONNECTION_ERROR_OCCURRED, events.get(1).getId());
        assertSame(failed, events.get(1).getConnectionHandle());
        // An error event always carries an exception.
        assertNotNull(events.get(1).getException());
    }

    /**
     * A handle associated with another managed connection reports its close there.
     */
    @Test
    void associatedHandleClosesOnNewManagedConnection() throws Exception 
    {
        // This handle's first managed connection has no listener, so only the association makes
        // its close visible.
        CciConnection handle = (CciConnection) mcf.createManagedConnection(null, null).getConnection(null, null);
        ManagedConnection mc = managedConnection();
        mc.associateConnection(handle);
        handle.close();
        // Exactly one event, raised on the newly associated managed connection.
        assertEquals(1, events.size());
        assertSame(mc, events.get(0).getSource());
    }

    /**
     * Matching picks a managed connection of this adapter from the pool's set, or none.
     */
    @Test
    void matchesOnlyOwnManagedConnections() throws Exception 
    {
        ManagedConnection mc = managedConnection();
        Set<ManagedConnection> set = new HashSet<ManagedConnection>();
        // An empty set matches nothing, and null is returned.
        assertNull(mcf.matchManagedConnections(set, null, null));
        set.add(mc);
        assertSame(mc, mcf.matchManagedConnections(set, null, null));
    }

}
