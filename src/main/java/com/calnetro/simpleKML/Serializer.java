/*
 * Reads and writes the Kml model as XML through the Simple XML framework's Persister. The
 * Persister is built once with a private matcher, so Coordinate and Coordinates values are stored
 * as single text values: their String constructors read them and toString writes them. Every read
 * asks for a Kml root in non-strict mode, and every write hands back the target it was given.
 */
package com.calnetro.simpleKML;

import com.calnetro.simpleKML.model.Coordinate;
import com.calnetro.simpleKML.model.Coordinates;
import com.calnetro.simpleKML.model.Kml;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;

import org.simpleframework.xml.core.Persister;
import org.simpleframework.xml.stream.InputNode;
import org.simpleframework.xml.stream.OutputNode;
import org.simpleframework.xml.transform.Matcher;
import org.simpleframework.xml.transform.Transform;

public class Serializer {

    /**
     * Built in the constructor and shared by every read and write, so the matcher applies to all
     * of them.
     */
    org.simpleframework.xml.Serializer serializer;

    public Serializer() {
        serializer = new Persister(new KMLMatcher());
    }

    private static class KMLMatcher implements Matcher {
        public static class CoordinatesTransformer implements Transform<Coordinates> {

            @Override
            public Coordinates read(String value) throws Exception {
                return new Coordinates(value);
            }

            @Override
            public String write(Coordinates value) throws Exception {
                return value.toString();
            }
        }

        public static class CoordinateTransformer implements Transform<Coordinate> {

            @Override
            public Coordinate read(String value) throws Exception {
                return new Coordinate(value);
            }

            @Override
            public String write(Coordinate value) throws Exception {
                return value.toString();
            }
        }

        @Override
        public Transform<?> match(final Class type) throws Exception {
            if (type.equals(Coordinate.class)) {
                return new CoordinateTransformer();
            } else if (type.equals(Coordinates.class)) {
                return new CoordinatesTransformer();
            } else {
                return null;
            }
        }
    }

    public Kml read(File source) throws Exception {
        // The false flag turns off strict mode, so XML elements and attributes that the Kml model
        // does not map are skipped instead of failing the read.
        return serializer.read(Kml.class, source, false);
    }

    public Kml read(InputNode source) throws Exception {
        return serializer.read(Kml.class, source, false);
    }

    public Kml read(InputStream source) throws Exception {
        return serializer.read(Kml.class, source, false);
    }

    public Kml read(Reader source) throws Exception {
        return serializer.read(Kml.class, source, false);
    }

    public Kml read(String source) throws Exception {
        return serializer.read(Kml.class, source, false);
    }

    public File write(Kml kml, File source) throws Exception {
        // The target is returned unchanged so callers can chain or reuse it after the write.
        serializer.write(kml, source);
        return source;
    }

    public OutputNode write(Kml kml, OutputNode source) throws Exception {
        serializer.write(kml, source);
        return source;
    }

    public OutputStream write(Kml kml, OutputStream source) throws Exception {
        serializer.write(kml, source);
        return source;
    }

    public Writer write(Kml kml, Writer source) throws Exception {
        serializer.write(kml, source);
        return source;
    }
}
