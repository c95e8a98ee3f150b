/*
 * Runs the example application and checks that each annotated field reads the database it names,
 * so other yields one row and an unnamed field yields the two main rows. It also checks that
 * injection reaches a bean wrapped by a CGLIB proxy, and that an unsupported field type aborts
 * context startup.
 */
package site.sorghum.multids.example;

import static org.assertj.core.api.Assertions.assertThat;
import static org.mockito.Mockito.mock;

import java.util.List;

import javax.sql.DataSource;

import org.junit.jupiter.api.Test;
import org.springframework.aop.support.AopUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.AutoConfigurations;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.runner.ApplicationContextRunner;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.transaction.annotation.Transactional;

import site.sorghum.multids.MultiDsRunner;
import site.sorghum.multids.annotations.MultiDb;
import site.sorghum.multids.exception.MdsException;
import site.sorghum.multids.util.SpringUtil;

// 通过示例应用验证每一种注入
@SpringBootTest(classes = ExampleApplication.class)
@Import(MultiDsRunnerTest.Proxied.class)
class MultiDsRunnerTest {

    @Autowired
    ExampleBean bean;

    @Autowired
    Proxied proxied;

    @Test
    void namedDbContextReadsThatDatabase() throws Exception {
        assertThat(bean.otherDb.table("item").<String>selectArray("name")).containsExactly("other-1");
    }

    @Test
    void emptyValueGetsPrimaryDataSource() throws Exception {
        // The unnamed field resolves to the primary source, seeded from the main script with two
        // rows.
        assertThat(bean.defaultDb.table("item").<String>selectArray("name")).containsExactly("main-1", "main-2");
    }

    @Test
    void woodNamespaceMapperReadsItsDatabase() {
        assertThat(bean.woodMapper.names()).containsExactly("other-1");
    }

    @Test
    void mybatisMapperReadsItsDatabase() {
        assertThat(bean.otherMapper.names()).containsExactly("other-1");
        assertThat(bean.defaultMapper.names()).containsExactly("main-1", "main-2");
    }

    // 由CGLIB子类代理的bean：@Configuration增强，再因@Transactional被AOP代理
    @Configuration
    @MultiDb
    static class Proxied {
        @MultiDb("other")
        ItemMapper items;

        /**
         * Transactional wraps the bean in an AOP proxy, so the field must be set on the target
         * instance that the call is delegated to.
         */
        @Transactional
        public List<String> names() {
            return items.names();
        }
    }

    @Test
    void proxiedBeanGetsItsFieldsInjected() {
        // Confirms the proxy is in place, so the next call passes through it to the target's
        // injected field.
        assertThat(AopUtils.isCglibProxy(proxied)).isTrue();
        assertThat(proxied.names()).containsExactly("other-1");
    }

    @MultiDb
    static class Unsupported {
        @MultiDb
        String name;
    }

    @Test
    void unsupportedFieldTypeFailsStartup() {
        // Builds a minimal context with just the two auto-configurations and a mock data source,
        // so the String field is the only injection point.
        new ApplicationContextRunner()
                .withConfiguration(AutoConfigurations.of(SpringUtil.class, MultiDsRunner.class))
                .withBean(DataSource.class, () -> mock(DataSource.class))
                .withBean(Unsupported.class)
                .run(context -> assertThat(context.getStartupFailure()).rootCause()
                        .isInstanceOf(MdsException.class).hasMessage("未找到对应的注入器"));
    }
}
