/*
 * Returns a configuration value for an environment and key, trying JVM system properties, then
 * Redis, then a database table, and returns "Read Data Error" when Redis or the database fails.
 * All three stores use the name "ATF_" + env + "_" + key. A value found in the database is written
 * back to Redis. Any value read from Redis or the database, other than null or the error text, is
 * set as a system property, so later calls in the same JVM return it without touching Redis.
 */
package com.belviza.atf;

import com.belviza.data.driver.DataFactory;
import com.belviza.data.driver.DbTemplate;
import com.belviza.data.redis.RedisFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import redis.clients.jedis.Jedis;

public class ATFDic {
	private static final Logger LOGGER = LoggerFactory.getLogger(ATFDic.class);

	public static final String GetData(String env, String key) {
		String redisValue = "ATF_" + env + "_" + key;
		if (System.getProperty("ATF_" + env + "_" + key) != null) {
			redisValue = System.getProperty("ATF_" + env + "_" + key);
		} else {
			try {
				Jedis jedis = RedisFactory.getDefaultRedis();
				redisValue = jedis.get("ATF_" + env + "_" + key);
				if (redisValue == null) {
					String sql = "select dictValue from at_env where dictKey='" + escapeSqlValue(key) + "' and dictEnv='" + escapeSqlValue(env) + "'";

					// The env "dict" reads the at_dict table by key alone; every other env reads
					// at_env by both key and env.
					if (env.equals("dict")) {
						sql = "select dictValue from at_dict where dictKey='" + escapeSqlValue(key) + "'";
					}
					try {
						DbTemplate templeate = DataFactory.getTemplateFromProperties();
						redisValue = templeate.querySingleString(sql);
						if (redisValue != null) {
							jedis.set("ATF_" + env + "_" + key, redisValue);
						}
					} catch (Exception e) {
						redisValue = "Read Data Error";
						LOGGER.error("Mysql Exception:" + e.getMessage());
					}

				}
				jedis.quit();
				LOGGER.info("KEY->" + key + ";ENV->" + env + ";VALUE->" + redisValue);
				if (redisValue != null && !"Read Data Error".equals(redisValue)) {
					System.setProperty("ATF_" + env + "_" + key, redisValue);
				}
			} catch (Exception e) {
				LOGGER.error("Redis Exception:" + e.getMessage());
				redisValue = "Read Data Error";
			}
		}
		return redisValue;

	}

	// Escapes a value placed inside a quoted SQL string literal
	private static String escapeSqlValue(String value) {
		if (value == null) {
			return null;
		}
		return value.replace("\\", "\\\\").replace("'", "''");
	}

	public static void main(String[] args) {

		System.out.println(GetData("validation", "kafkaBroker"));

	}
}
