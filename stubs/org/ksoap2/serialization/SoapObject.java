package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

/**
 * Small replacement for ksoap2's SoapObject (ksoap2 is not served here): an operation's name in
 * its namespace, with its named properties in order.
 */
public class SoapObject {
    private final String namespace;
    private final String name;
    final List<String[]> properties = new ArrayList<>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public SoapObject addProperty(String name, Object value) {
        properties.add(new String[]{name, value == null ? "" : value.toString()});
        return this;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getName() {
        return name;
    }
}
