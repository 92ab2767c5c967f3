package initstatus;

import java.util.Map;

/**
 * Status of each adapter by name.
 */
public interface InitStatus
{
    /**
     * This is a raw map keyed by adapter name, so callers cast each value.
     */
    Map getStatusMap();
}
