/*
 * Sorts CSS properties into inspector groups taken from CSS metadata. The constructor makes one
 * named group per metadata group, in index order. getGroup finds a property's group by its group
 * type, used as a list index.
 */
package oracle.jdevimpl.webapp.css.inspector;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import oracle.bali.inspector.PropertyGroup;
import oracle.bali.inspector.beans.BeansGroupProvider;
import oracle.jdevimpl.webapp.css.addin.CSSArb;
import oracle.jdevimpl.webapp.css.addin.CSSSourceNode;
import oracle.jdevimpl.webapp.model.css.CSSMetadata;
import oracle.jdevimpl.webapp.model.css.CSSOptions;
import oracle.jdevimpl.webapp.model.css.Property;

public class CSSPropertyGroupProvider implements BeansGroupProvider {
    public CSSPropertyGroupProvider() {
        this(null);
    }

    /**
     * Metadata comes from the node when one is given, otherwise from the global editing metadata,
     * which the no-argument constructor always uses.
     */
    public CSSPropertyGroupProvider(CSSSourceNode node) {
        if (node != null)
            metadata = node.getCSSMetadata();
        else
            metadata = CSSOptions.getOptions().getEditingMetadata();

        int types = metadata.numberOfGroups();
        groups = new ArrayList(types);

        for (int i = 0; i < types; ++i) {
            // Copied to a final local so each anonymous group keeps its own name.
            final String name = metadata.getGroupName(i);

            groups.add(new PropertyGroup() {
                public String getName(Locale locale) {
                    return name;
                }
            });
        }
    }

    public PropertyGroup getGroup(String propertyName, Class propertyType) {
        Property prop = metadata.getPropertyFromName(propertyName);

        if (prop != null) {
            int type = prop.getGroupType();

            // Unknown names and out-of-range types fall back to the general category. With 3
            // groups, a group type of 3 or -1 returns GENERAL_CATEGORY.
            if (type >= 0 && type < groups.size())
                return (PropertyGroup)groups.get(type);
        }

        return GENERAL_CATEGORY;
    }

    CSSMetadata metadata;
    List groups;

    private PropertyGroup GENERAL_CATEGORY = new PropertyGroup() {
        public String getName(Locale locale) {
            return CSSArb.getString(88);
        }
    };
}
