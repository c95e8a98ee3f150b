/*
 * Marks beans to scan and fields to inject; value names a DataSource bean, and empty means the
 * default.
 */
package site.sorghum.multids.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD, ElementType.TYPE})
@Retention(value = RetentionPolicy.RUNTIME)
public @interface MultiDb {

    String value() default "";

}
