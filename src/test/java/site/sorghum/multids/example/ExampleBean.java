/*
 * Component whose annotated fields are filled at startup. A name picks the data source bean of
 * that name, and no name picks the primary one.
 */
package site.sorghum.multids.example;

import org.noear.wood.DbContext;
import org.springframework.stereotype.Component;

import site.sorghum.multids.annotations.MultiDb;

// 每个@MultiDb字段在启动时注入其数据源上的对象
@Component
@MultiDb
public class ExampleBean {

    @MultiDb("other")
    DbContext otherDb;

    @MultiDb
    DbContext defaultDb;

    @MultiDb("other")
    WoodItemMapper woodMapper;

    @MultiDb("other")
    ItemMapper otherMapper;

    @MultiDb
    ItemMapper defaultMapper;
}
