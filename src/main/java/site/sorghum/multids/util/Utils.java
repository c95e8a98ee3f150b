/*
 * Reflection and lookup helpers for the runner. They find beans whose class carries MultiDb, list
 * those beans' MultiDb fields, and fetch DataSource beans by name or by type through SpringUtil.
 */
package site.sorghum.multids.util;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.sql.DataSource;

import org.springframework.aop.framework.AopProxyUtils;
import org.springframework.util.ClassUtils;

import site.sorghum.multids.annotations.MultiDb;

public class Utils {

    /**
     * Annotated fields of any type are included with no type check; whether a field type can be
     * served is left to the factory.
     */
    public static List<Field> multiDataSourceFieldList(Class<?> clazz) {
        ArrayList<Field> fieldList = new ArrayList<>();
        // Only fields declared on the class itself are scanned. Inherited fields are skipped.
        Field[] fields = clazz.getDeclaredFields();
        for (Field field : fields) {
            MultiDb annotation = field.getAnnotation(MultiDb.class);
            if (annotation != null) {
                fieldList.add(field);
            }
        }
        return fieldList;
    }

    /**
     * This is needed because a CGLIB subclass declares none of the user's fields itself, so
     * getDeclaredFields on it would find nothing annotated.
     */
    public static List<Field> multiDataSourceFieldList(Object object) {
        // 跳过CGLIB子类，取用户自己的类
        return multiDataSourceFieldList(ClassUtils.getUserClass(object));
    }


    // 根据名称获取DataSource
    public static DataSource getDataSource(String name) {
        return SpringUtil.getBean(name, DataSource.class);
    }

    // 获取默认的DataSource
    public static DataSource getDataSource() {
        return SpringUtil.getBean(DataSource.class);
    }


    /**
     * Only a class-level MultiDb counts here, so a bean with annotated fields but an unannotated
     * class is never injected. getSingletonTarget yields null for a non-proxy bean, and that bean
     * is then kept as is.
     */
    public static List<Object> getNeedSupportMultiDataSourceObjectList() {
        // 针对类上判别
        Map<String, Object> beans = SpringUtil.getBeanFactory().getBeansWithAnnotation(MultiDb.class);

        // 代理对象换成其目标对象，字段注入到实际被调用的对象上
        return beans.values().stream().map(bean -> Optional.ofNullable(AopProxyUtils.getSingletonTarget(bean)).orElse(bean))
                .collect(Collectors.toList());
    }
}
