/*
 * Injects data-source-specific objects into annotated fields when Spring initializes this
 * configuration. It collects the beans whose class carries MultiDb and walks each MultiDb field.
 * For each field it resolves the DataSource the annotation names, or the default one, asks the
 * factory for a matching object, and writes that object into the field reflectively.
 */
package site.sorghum.multids;

import java.util.List;

import org.springframework.beans.factory.InitializingBean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.Ordered;
import org.springframework.core.annotation.Order;

import site.sorghum.multids.annotations.MultiDb;
import site.sorghum.multids.exception.MdsException;
import site.sorghum.multids.factory.MultiDsFactory;
import site.sorghum.multids.util.Utils;

// 进行多数据源注入的类
@Configuration
@Order(Ordered.HIGHEST_PRECEDENCE)
public class MultiDsRunner implements InitializingBean {

    MultiDsFactory multiDsFactory = new MultiDsFactory();


    @Override
    public void afterPropertiesSet() throws Exception {
        // 获取所有需要多数据源注入的对象列表
        List<Object> beans = Utils.getNeedSupportMultiDataSourceObjectList();
        for (Object bean : beans) {
            Utils.multiDataSourceFieldList(bean).forEach(field -> {
                try {
                    // 使得私有变量或者只读的属性可以被赋值
                    field.setAccessible(true);
                    MultiDb multiDb = field.getAnnotation(MultiDb.class);
                    Object findTarget;
                    // An empty value, the annotation default, selects the DataSource bean looked
                    // up by type alone; for example, @MultiDb("ds2") looks up the bean named ds2.
                    if (!multiDb.value().isEmpty()) {
                        // 注入指定数据源
                        findTarget = multiDsFactory.targetBean(field, Utils.getDataSource(multiDb.value()));
                    } else {
                        // 注入默认数据源
                        findTarget = multiDsFactory.targetBean(field, Utils.getDataSource());
                    }
                    // This overwrites whatever the field already held, including anything Spring
                    // injected earlier.
                    field.set(bean, findTarget);
                } catch (IllegalAccessException e) {
                    throw new MdsException("多数据源注入失败", e);
                }

            });

        }


    }
}
