/*
 * Each instance owns one connection and one statement on it; callers bind parameters and execute
 * through pst, then call close.
 */
package com.belviza.util;

import com.belviza.data.driver.JdbcConnectInfo;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Opens a connection with the settings of DbInitializer.initJdbcData() and prepares one statement.
 */
public class DBHelper {
    public PreparedStatement pst;
    private Connection conn;

    public DBHelper(String sql) throws SQLException {
        JdbcConnectInfo info = DbInitializer.initJdbcData();
        try {
            // Loading the class by name lets the driver register with DriverManager; a missing
            // class is rethrown as SQLException, so callers handle a single exception type.
            Class.forName(info.getDbDriver());
        } catch (ClassNotFoundException e) {
            throw new SQLException(e);
        }
        conn = DriverManager.getConnection(info.getDbUrl(), info.getUsername(), info.getPassword());
        pst = conn.prepareStatement(sql);
    }

    public void close() throws SQLException {
        pst.close();
        conn.close();
    }
}
