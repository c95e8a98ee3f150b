/*
 * Wood-style mapper whose query is given inline by the Sql annotation and returns item names.
 */
package site.sorghum.multids.example;

import java.util.List;

import org.noear.wood.annotation.Sql;
import org.noear.wood.xml.Namespace;

@Namespace("site.sorghum.multids.example")
public interface WoodItemMapper {

    @Sql("select name from item")
    List<String> names();
}
