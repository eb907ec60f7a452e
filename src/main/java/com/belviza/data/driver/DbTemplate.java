package com.belviza.data.driver;

import java.util.List;
import java.util.Map;

/**
 * 数据库模板
 * 
 */
public interface DbTemplate {
    /**
     * ATFDic builds full SQL text for these methods, so values must be escaped before they are
     * concatenated in.
     */
    int doExecute(String sql);

    List<Map<String, Object>> queryResultSet(String sql);

    /**
     * 查询单一字串
     * @param sql 查询的SQL
     * @return 返回String类型字串
     */
    String querySingleString(String sql);

    /**
     * 查询单一Integer
     * @param sql 查询的SQL
     * @return 返回Integer值
     */
    Integer querySingleInteger(String sql);

    /**
     * 查询单一Double
     * @param sql 查询的SQL
     * @return 返回Double值
     */
    Double querySingleDouble(String sql);
}
