// Stand-in for a Forge registry: values by id, in the order they were registered.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class ForgeRegistry<V> {
    private final Map<String, V> values = new LinkedHashMap<>();

    public void register(String id, V value) { values.put(id, value); }

    public V getValue(String id) { return values.get(id); }

    public Collection<V> getValues() { return values.values(); }
}
