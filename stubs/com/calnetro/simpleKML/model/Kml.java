// Stand-in for simpleKML's model.Kml: the root <kml> element that the in-tree Serializer reads and writes through Simple XML.
package com.calnetro.simpleKML.model;

import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "kml")
@Namespace(reference = "http://www.opengis.net/kml/2.2")
public class Kml {
}
