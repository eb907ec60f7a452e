/*
 * Builds connection-settings objects for JDBC and Redis from the Constants defaults, letting some
 * values be replaced by JVM system properties of the same name. initJdbcData and initRedisData
 * each build a new object, initializeJDBCConnection wraps explicit values and logs them at debug
 * level, and normalizeJdbcInfo fills in a missing driver, port and URL.
 */
package com.belviza.util;

import com.belviza.data.driver.JdbcConnectInfo;
import com.belviza.data.redis.RedisConnectInfo;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DbInitializer {
    private static final Logger LOGGER = LoggerFactory.getLogger(DbInitializer.class);

    /**
     * The JVM system properties named after the Constants they replace override them.
     * Each call returns a new object, so callers may change it without affecting other callers.
     */
    public static JdbcConnectInfo initJdbcData() {
        JdbcConnectInfo jdbcinfo = new JdbcConnectInfo();

        // Driver and username have no override; only the URL and password are read through
        // System.getProperty.
        jdbcinfo.setDbDriver(Constants.DB_CONN_PROP_KEY_DRIVERNAME);
        jdbcinfo.setDbUrl(System.getProperty("DB_CONN_PROP_KEY_DRIVERURL", Constants.DB_CONN_PROP_KEY_DRIVERURL));
        jdbcinfo.setUsername(Constants.DB_CONN_PROP_KEY_USERNAME);
        jdbcinfo.setPassword(System.getProperty("DB_CONN_PROP_KEY_PASSWORD", Constants.DB_CONN_PROP_KEY_PASSWORD));

        return jdbcinfo;
    }

    public static RedisConnectInfo initRedisData() {
        RedisConnectInfo ConnectInfo = new RedisConnectInfo();

        ConnectInfo.setRedisAddress(System.getProperty("DB_CONN_PROP_Redis_Host", Constants.DB_CONN_PROP_Redis_Host));
        ConnectInfo.setRedisAUTH(System.getProperty("DB_CONN_PROP_Redis_Auth", Constants.DB_CONN_PROP_Redis_Auth));

        // Pool size, timeout and test-on-borrow likewise ignore system properties.
        ConnectInfo.setRedisMAXTOTAL(Constants.DB_CONN_PROP_redis_maxTotal);
        // Integer.getInteger falls back to the Constants port when the property is absent or not a
        // parseable integer, so -DDB_CONN_PROP_Redis_Port=abc still yields 26379.
        ConnectInfo.setRedisPort(Integer.getInteger("DB_CONN_PROP_Redis_Port", Constants.DB_CONN_PROP_Redis_Port));
        ConnectInfo.setRedisTIMEOUT(Constants.DB_CONN_PROP_redis_timeout);
        ConnectInfo.setRedisTESTONBORROW(Constants.DB_CONN_PROP_redis_testOnBorrow);

        return ConnectInfo;
    }

    protected static JdbcConnectInfo initializeJDBCConnection(String dbDriver,
            String dbUrl, String username, String password) {
        JdbcConnectInfo connectInfo = new JdbcConnectInfo(dbDriver, dbUrl, username, password);

        LOGGER.debug("The JDBC connection Info is: " + connectInfo.toString());

        return connectInfo;
    }

    private static JdbcConnectInfo normalizeJdbcInfo(
            JdbcConnectInfo connectInfo) {
        // Changes the passed object and returns it; each check fills only a field that is still
        // null or 0, so values already set are kept.
        if (connectInfo.getDbDriver() == null) {
            connectInfo.setDbDriver("Mysql");
        }

        if (connectInfo.getDbPort() == 0) {
            connectInfo.setDbPort(3306);
        }

        if (connectInfo.getDbUrl() == null) {
            connectInfo.setDbUrl("jdbc:sqlserver://" + connectInfo.getDbServer() + ":"
                    + connectInfo.getDbPort() + ";databaseName="
                    + connectInfo.getDbInstance());
        }

        return connectInfo;
    }
}
