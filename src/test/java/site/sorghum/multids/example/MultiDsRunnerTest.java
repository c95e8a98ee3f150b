package site.sorghum.multids.example;

import static org.assertj.core.api.Assertions.assertThat;
import static org.mockito.Mockito.mock;

import javax.sql.DataSource;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.AutoConfigurations;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.runner.ApplicationContextRunner;

import site.sorghum.multids.MultiDsRunner;
import site.sorghum.multids.annotations.MultiDb;
import site.sorghum.multids.exception.MdsException;
import site.sorghum.multids.util.SpringUtil;

// 通过示例应用验证每一种注入
@SpringBootTest(classes = ExampleApplication.class)
class MultiDsRunnerTest {

    @Autowired
    ExampleBean bean;

    @Test
    void namedDbContextReadsThatDatabase() throws Exception {
        assertThat(bean.otherDb.table("item").<String>selectArray("name")).containsExactly("other-1");
    }

    @Test
    void emptyValueGetsPrimaryDataSource() throws Exception {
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

    @MultiDb
    static class Unsupported {
        @MultiDb
        String name;
    }

    @Test
    void unsupportedFieldTypeFailsStartup() {
        new ApplicationContextRunner()
                .withConfiguration(AutoConfigurations.of(SpringUtil.class, MultiDsRunner.class))
                .withBean(DataSource.class, () -> mock(DataSource.class))
                .withBean(Unsupported.class)
                .run(context -> assertThat(context.getStartupFailure()).rootCause()
                        .isInstanceOf(MdsException.class).hasMessage("未找到对应的注入器"));
    }
}
