/*
 * Maps integer keys to ObserverRegistry instances held in a static list, and obtainRegistry
 * creates a registry on the first request for a key. The list is created only in the constructor,
 * so getInstance must run before findRegistry is used. Each new RegistryManager replaces the list
 * along with every registry it held.
 */
package app.observer;

import java.util.Vector;

public class RegistryManager {
    public static RegistryManager instance;
    public static Vector<ObserverRegistry> registries;

    public static ObserverRegistry findRegistry(int key) {
        int n = registries.size();

        // Linear search by key. Keys stay unique because obtainRegistry adds a registry only after
        // a failed lookup.
        for(int i = 0; i < n; ++i) {
            ObserverRegistry registry = registries.elementAt(i);
            if(key == registry.key) {
                return registry;
            }
        }

        return null;
    }

    public static RegistryManager getInstance() {
        if(instance == null) {
            instance = new RegistryManager();
        }

        return instance;
    }

    public RegistryManager() {
        registries = new Vector<>();
    }

    public ObserverRegistry obtainRegistry(int key) {
        ObserverRegistry registry = findRegistry(key);
        if(registry != null) {
            return registry;
        } else {
            registry = new ObserverRegistry(key);
            registries.addElement(registry);
            return registry;
        }
    }
}
