package oracle.jdeveloper.webapp.build;

import oracle.ide.model.Project;

/**
 *  Enable OJSP.next for a given project
 *
 */
public interface OJSPNextFeatureEnabler
{
    /**
     * Returns whether the given project has the OJSP.next build feature turned on.
     */
    boolean isOJSPNextEnabled(Project project);
}
