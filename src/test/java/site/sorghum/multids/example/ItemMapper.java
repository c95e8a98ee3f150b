/*
 * MyBatis mapper for item names. The annotation on the injecting field chooses its database.
 */
package site.sorghum.multids.example;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

// 语句来自 mapper/ItemMapper.xml
@Mapper
public interface ItemMapper {

    List<String> names();
}
