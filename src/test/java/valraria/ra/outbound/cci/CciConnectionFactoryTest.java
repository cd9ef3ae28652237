package valraria.ra.outbound.cci;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import javax.resource.NotSupportedException;
import javax.resource.cci.Connection;
import javax.resource.cci.ConnectionFactory;

import org.junit.jupiter.api.Test;

/**
 * Getting connections in non-managed use, where no container gives a connection manager.
 */
class CciConnectionFactoryTest 
{
    /**
     * The default connection manager hands out a new handle on each call.
     */
    @Test
    void handsOutConnectionsWithoutContainer() throws Exception 
    {
        // The no-argument factory has no container connection manager.
        ConnectionFactory cf = (ConnectionFactory) new CciManagedConnectionFactory().createConnectionFactory();
        Connection first = cf.getConnection();
        Connection second = cf.getConnection();
        assertInstanceOf(CciConnection.class, first);
        // Each call creates its own managed connection, so the handles are distinct.
        assertNotSame(first, second);
        // Closing handles that have no registered listener must not throw.
        first.close();
        second.close();
        // Asking for a connection with a ConnectionSpec is unsupported, even when the spec is
        // null.
        assertThrows(NotSupportedException.class, () -> cf.getConnection(null));
    }

}
