/*
 * Checks ATFDic lookups of a value by environment and key, which are cached under the name
 * ATF_<env>_<key> both in Redis and as a system property. Before each test, every pair in KEYS is
 * removed from at_env, at_dict, Redis and the system properties, so each test starts with nothing
 * cached. The Redis connection is closed after each test.
 */
package com.belviza.atf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.belviza.data.redis.RedisFactory;
import com.belviza.util.DbInitializer;
import com.belviza.util.TestDb;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import redis.clients.jedis.Jedis;

public class ATFDicTest {
	/**
	 * Every env/key pair the tests write; the last pair holds a quote and a backslash.
	 */
	private static final String[][] KEYS = { { "validation", "kafkaBroker" }, { "t_env", "t_key" }, { "dict", "t_key" },
			{ "t_e'nv", "t_k'e\\y" } };

	private Jedis jedis;

	@Before
	public void clean() throws Exception {
		jedis = RedisFactory.GetJedis(DbInitializer.initRedisData());
		for (String[] k : KEYS) {
			TestDb.execute("delete from at_env where dictEnv=? and dictKey=?", k[0], k[1]);
			TestDb.execute("delete from at_dict where dictKey=?", k[1]);
			jedis.del("ATF_" + k[0] + "_" + k[1]);
			System.clearProperty("ATF_" + k[0] + "_" + k[1]);
		}
	}

	@After
	public void close() {
		jedis.close();
	}

	@Test
	public void mainReadsMysqlAndWritesBackToRedisAndProperty() throws Exception {
		TestDb.execute("insert into at_env(dictKey,dictValue,dictEnv) values(?,?,?)", "kafkaBroker", "broker:9092", "validation");
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			// With no arguments, main prints the value for validation/kafkaBroker, as the
			// assertions below expect, and leaves it cached in Redis and in the properties.
			ATFDic.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		assertEquals("broker:9092", printed.toString().trim());
		assertEquals("broker:9092", jedis.get("ATF_validation_kafkaBroker"));
		assertEquals("broker:9092", System.getProperty("ATF_validation_kafkaBroker"));
	}

	@Test
	public void propertyComesBeforeRedisAndRedisBeforeMysql() throws Exception {
		TestDb.execute("insert into at_env(dictKey,dictValue,dictEnv) values(?,?,?)", "t_key", "mysql", "t_env");
		// When both Redis and MySQL hold a value, Redis wins; once the property is set, it wins
		// over Redis.
		jedis.set("ATF_t_env_t_key", "redis");
		assertEquals("redis", ATFDic.GetData("t_env", "t_key"));
		System.setProperty("ATF_t_env_t_key", "property");
		assertEquals("property", ATFDic.GetData("t_env", "t_key"));
	}

	@Test
	public void dictEnvReadsAtDict() throws Exception {
		TestDb.execute("insert into at_env(dictKey,dictValue,dictEnv) values(?,?,?)", "t_key", "env", "dict");
		TestDb.execute("insert into at_dict(dictKey,dictValue) values(?,?)", "t_key", "dictionary");
		// For the env dict, the value comes from at_dict and not from the at_env row.
		assertEquals("dictionary", ATFDic.GetData("dict", "t_key"));
	}

	@Test
	public void quotesAndBackslashesAreEscaped() throws Exception {
		TestDb.execute("insert into at_env(dictKey,dictValue,dictEnv) values(?,?,?)", "t_k'e\\y", "found", "t_e'nv");
		assertEquals("found", ATFDic.GetData("t_e'nv", "t_k'e\\y"));
	}

	@Test
	public void mysqlErrorIsNotCached() throws Exception {
		TestDb.execute("insert into at_env(dictKey,dictValue,dictEnv) values(?,?,?)", "t_key", "mysql", "t_env");
		String password = System.getProperty("DB_CONN_PROP_KEY_PASSWORD");
		// A wrong password in this property makes the database read fail. The error text must not
		// be cached, so the property stays unset and the next lookup, made with the restored
		// password, reaches MySQL.
		System.setProperty("DB_CONN_PROP_KEY_PASSWORD", "wrong password");
		try {
			assertEquals("Read Data Error", ATFDic.GetData("t_env", "t_key"));
		} finally {
			System.setProperty("DB_CONN_PROP_KEY_PASSWORD", password);
		}
		assertNull(System.getProperty("ATF_t_env_t_key"));
		assertEquals("mysql", ATFDic.GetData("t_env", "t_key"));
	}
}
