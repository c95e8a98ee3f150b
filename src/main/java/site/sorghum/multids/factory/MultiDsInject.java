/*
 * Injectors return the field's object, or null to let the next injector try.
 */
package site.sorghum.multids.factory;

import java.lang.reflect.Field;

import javax.sql.DataSource;

public interface MultiDsInject {

    // 获取目标bean
    Object targetBean(Field field, DataSource dataSource);
}
