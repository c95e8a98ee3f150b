/*
 * Builds Wood DbContext objects bound to the given DataSource. A DbContext field gets a new
 * context, and a field whose type carries Namespace gets a mapper from a fresh context; any other
 * type returns null.
 */
package site.sorghum.multids.wood;

import java.lang.reflect.Field;

import javax.sql.DataSource;

import org.noear.wood.DbContext;
import org.noear.wood.xml.Namespace;

import site.sorghum.multids.factory.MultiDsInject;

public class WoodMultiDsInject implements MultiDsInject {
    @Override
    public Object targetBean(Field field, DataSource dataSource) {


        Class<?> clazz = field.getType();

        if (clazz == DbContext.class) {
            return new DbContext(dataSource);
        }

        Namespace woodMapper = clazz.getAnnotation(Namespace.class);

        if (woodMapper != null) {
            return new DbContext(dataSource).mapper(clazz);
        }
        return null;

    }
}
