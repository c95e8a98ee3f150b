/*
 * Builds MyBatis mapper proxies and DbContext objects bound to a given DataSource, and only when
 * the MyBatis-Plus auto-configuration class is on the classpath. For a mapper field it uses the
 * Spring MybatisPlusAutoConfiguration bean to create a SqlSessionFactory for that DataSource. It
 * wraps that factory in a SqlSessionManager, caches the manager per DataSource, and hands out
 * mappers from it.
 */
package site.sorghum.multids.mp;

import com.baomidou.mybatisplus.autoconfigure.MybatisPlusAutoConfiguration;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import javax.sql.DataSource;

import lombok.SneakyThrows;
import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.session.SqlSessionFactory;
import org.apache.ibatis.session.SqlSessionManager;
import org.noear.wood.DbContext;

import site.sorghum.multids.factory.MultiDsInject;
import site.sorghum.multids.util.SpringUtil;

// mybatis plus 多数据源注入器
public class MybatisPlusMultiDsInject implements MultiDsInject {

    /**
     * Set once in the constructor; when false, targetBean returns null for every field so the
     * other injectors decide.
     */
    private boolean isMp = false;



    // 保证每一个数据源只有一个SqlSessionManager
    private final Map<DataSource, SqlSessionManager> sqlSessionManagerMap = new HashMap<>();

    public MybatisPlusMultiDsInject() {
        try {
            // 尝试进行动态加载MybatisPlusAutoConfiguration，看看有没有这个类
            Class.forName("com.baomidou.mybatisplus.autoconfigure.MybatisPlusAutoConfiguration");
            isMp = true;
        } catch (Exception ignored) {
            isMp = false;
        }
    }


    @SneakyThrows
    @Override
    public Object targetBean(Field field, DataSource dataSource) {
        if (!isMp) {
            return null;
        }
        Class<?> clazz = field.getType();
        if (clazz == DbContext.class) {
            return new DbContext(dataSource);
        }
        // 判断字段类型是否带有mybatis的Mapper注解
        Mapper mapper = clazz.getAnnotation(Mapper.class);
        if (mapper != null) {
            // Only the first mapper field for a DataSource builds a factory; for example, two
            // fields both annotated for ds2 share one SqlSessionManager, and the second one only
            // calls getMapper.
            if (!sqlSessionManagerMap.containsKey(dataSource)) {
                MybatisPlusAutoConfiguration plusAutoConfiguration = SpringUtil.getBean(MybatisPlusAutoConfiguration.class);
                SqlSessionFactory sqlSessionFactory = plusAutoConfiguration.sqlSessionFactory(dataSource);

                SqlSessionManager sqlSessionManager = SqlSessionManager.newInstance(sqlSessionFactory);
                sqlSessionManagerMap.put(dataSource, sqlSessionManager);
            }
            return sqlSessionManagerMap.get(dataSource).getMapper(clazz);
        }
        // Types that are neither DbContext nor annotated with Mapper fall through to the other
        // injectors.
        return null;
    }


}
