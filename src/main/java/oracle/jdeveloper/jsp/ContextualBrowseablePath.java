/*
 * Gives a browseable path for a source within a given IDE context.
 */
package oracle.jdeveloper.jsp;

import oracle.ide.Context;

public interface ContextualBrowseablePath
{
    public String getBrowseablePath(Context context);
}
