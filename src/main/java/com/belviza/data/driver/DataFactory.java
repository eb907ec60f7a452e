package com.belviza.data.driver;

public class DataFactory {
    /**
     * A template on the JDBC settings of DbInitializer.initJdbcData().
     */
    public static DbTemplate getTemplateFromProperties() {
        return new JdbcDbTemplate();
    }
}
