package oracle.jdeveloper.webapp.html;

import oracle.ide.Context;

/**
 * A provider for the browseable path
 */
public abstract class BrowseablePathProvider
{
    /**
     * Get the browseable path for the current selection in the specified context
     * @param context
     * @return The browseable path
     */
    public abstract String getBrowseablePath(Context context);
}
