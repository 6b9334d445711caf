// Stand-in for AFinal's @Id (net.tsz.afinal.annotation.sqlite): marks an entity's primary key field.
package net.tsz.afinal.annotation.sqlite;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Id {
    /** The column name, when it differs from the field name. */
    String column() default "";
}
