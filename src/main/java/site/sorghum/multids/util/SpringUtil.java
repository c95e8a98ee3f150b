/*
 * Captures the bean factory while Spring runs bean factory post-processors, before ordinary beans
 * are created, and offers static lookups over it to code that cannot get injection.
 */
package site.sorghum.multids.util;

import org.springframework.beans.factory.config.BeanFactoryPostProcessor;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;

// 持有Spring的BeanFactory，在任何bean初始化之前就已赋值
public class SpringUtil implements BeanFactoryPostProcessor {

    /**
     * Static and unset until the post-processor runs, so getBean calls made before then throw
     * NullPointerException.
     */
    private static ConfigurableListableBeanFactory beanFactory;

    @Override
    public void postProcessBeanFactory(ConfigurableListableBeanFactory beanFactory) {
        SpringUtil.beanFactory = beanFactory;
    }

    public static ConfigurableListableBeanFactory getBeanFactory() {
        return beanFactory;
    }

    public static <T> T getBean(String name, Class<T> clazz) {
        return beanFactory.getBean(name, clazz);
    }

    public static <T> T getBean(Class<T> clazz) {
        return beanFactory.getBean(clazz);
    }
}
