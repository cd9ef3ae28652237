/*
 * Provides an SPI local transaction whose begin, commit and rollback return without doing any
 * work, so callers may invoke them in any order.
 */
package valraria.ra.outbound.cci;

import javax.resource.ResourceException;
import javax.resource.spi.LocalTransaction;

public class SpiLocalTransactionImpl implements LocalTransaction {


    /**
     * The managed connection argument is neither stored nor used.
     */
    public SpiLocalTransactionImpl(CciManagedConnection mc) 
    {
       
    }

    @Override
    public void begin() throws ResourceException 
    {
      
    }

    @Override
    public void commit() throws ResourceException 
    {
       
    }

    @Override
    public void rollback() throws ResourceException 
    {
        
    }

}
