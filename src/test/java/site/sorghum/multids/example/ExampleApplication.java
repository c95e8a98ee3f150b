/*
 * Starts a Spring application with two embedded H2 databases, each seeded from its own script. It
 * then prints the item names read through every injected field of ExampleBean, so the output shows
 * which database each field reached.
 */
package site.sorghum.multids.example;

import javax.sql.DataSource;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Primary;
import org.springframework.jdbc.datasource.embedded.EmbeddedDatabaseBuilder;
import org.springframework.jdbc.datasource.embedded.EmbeddedDatabaseType;

// 示例应用：两个H2数据源，一个默认(main)，一个名为other
@SpringBootApplication
public class ExampleApplication {

    @Bean
    @Primary
    public DataSource dataSource() {
        return h2("main");
    }

    @Bean
    public DataSource other() {
        return h2("other");
    }

    private static DataSource h2(String name) {
        // The name sets both the in-memory database name and the script path. For example, other
        // loads db/other.sql.
        return new EmbeddedDatabaseBuilder().setType(EmbeddedDatabaseType.H2).setName(name).addScript("db/" + name + ".sql").build();
    }

    public static void main(String[] args) throws Exception {
        // Try-with-resources closes the context after printing, which shuts down the embedded
        // databases.
        try (ConfigurableApplicationContext context = SpringApplication.run(ExampleApplication.class, args)) {
            ExampleBean bean = context.getBean(ExampleBean.class);
            System.out.println("otherDb       -> " + bean.otherDb.table("item").selectArray("name"));
            System.out.println("defaultDb     -> " + bean.defaultDb.table("item").selectArray("name"));
            System.out.println("woodMapper    -> " + bean.woodMapper.names());
            System.out.println("otherMapper   -> " + bean.otherMapper.names());
            System.out.println("defaultMapper -> " + bean.defaultMapper.names());
        }
    }
}
