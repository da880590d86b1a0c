/*
 * Rebuilds a registrar's component list. processComponents copies each ComponentDefinition that
 * has a non-null name, keeping its other constructor arguments and putting ComponentWrapper(9,
 * name, original definition) in the sixth place.
 */
package app.ui2;

import A8.ComponentContext;
import A8.ComponentHook;

import Z0.ComponentWrapper;

import com.google.firebase.components.ComponentRegistrar;

import java.util.ArrayList;
import java.util.List;

import w8.CalendarDate;

import z2.ComponentDefinition;

public final class ComponentProcessor implements ComponentHook {
    @Override
    public Object resolve(ComponentContext cc) {
        // Delegates resolution entirely to CalendarDate.resolve with the same context.
        return CalendarDate.resolve(cc);
    }

    public List processComponents(ComponentRegistrar oc) {
        List<ComponentDefinition> components = (List<ComponentDefinition>) oc.getComponents();
        List ss = new ArrayList();

        // The output keeps the input's order and length; a definition with a null name is added as
        // it is.
        for (ComponentDefinition n : components) {
            String name = n.name;
            if (name != null)
                n = new ComponentDefinition(n.name, n.interfaces, n.dependencies, n.instantiation, n.type, new ComponentWrapper(9, name, n), n.publishedEvents);
            ss.add(n);
        }
        return ss;
    }
}
