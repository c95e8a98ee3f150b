/*
 * Chooses an injector for a field by asking each registered MultiDsInject in turn and returning
 * the first non-null result.
 */
package site.sorghum.multids.factory;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.sql.DataSource;

import site.sorghum.multids.exception.MdsException;
import site.sorghum.multids.mp.MybatisPlusMultiDsInject;
import site.sorghum.multids.wood.WoodMultiDsInject;

// 多数据源注入工厂
public class MultiDsFactory {
    /**
     * Order matters: Wood is asked first, so a DbContext field is always built by
     * WoodMultiDsInject.
     */
    List<MultiDsInject> multiDsInjectList = new ArrayList<MultiDsInject>() {{
        add(new WoodMultiDsInject());
        add(new MybatisPlusMultiDsInject());
    }};


    /**
     * Throws MdsException when every injector returns null, for example for a field type with
     * neither annotation.
     */
    public Object targetBean(Field field, DataSource dataSource) {
        return multiDsInjectList.stream().map(multiDsInject -> multiDsInject.targetBean(field, dataSource))
                .filter(Objects::nonNull)
                .findFirst()
                .orElseThrow(() -> new MdsException("未找到对应的注入器"));
    }

}
