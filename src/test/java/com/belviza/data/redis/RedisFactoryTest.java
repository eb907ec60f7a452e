/*
 * Checks that the default Redis connection, the pooled factory built from the DbInitializer Redis
 * settings, and GetJedis all reach the same server.
 */
package com.belviza.data.redis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.belviza.util.DbInitializer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

import redis.clients.jedis.Jedis;

public class RedisFactoryTest {

	@Test
	public void defaultRedisAndPoolServeConnections() {
		Jedis jedis = RedisFactory.getDefaultRedis();
		jedis.set("t_redis", "default");
		jedis.close();

		RedisFactory factory = new RedisFactory(DbInitializer.initRedisData());
		Jedis pooled = factory.getJedis();
		// The value written through the default connection is read back through the pool.
		assertEquals("default", pooled.get("t_redis"));
		factory.returnResource(pooled);
		pooled = factory.getJedis();
		assertEquals("PONG", pooled.ping());
		factory.returnResource(pooled);

		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			RedisFactory.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		// main must print exactly 123, with no line break.
		assertEquals("123", printed.toString());
	}

	@Test
	public void getJedisAuthenticatesAndGivesNullWithoutAuth() {
		RedisConnectInfo info = DbInitializer.initRedisData();
		Jedis jedis = RedisFactory.GetJedis(info);
		assertEquals("PONG", jedis.ping());
		jedis.close();

		// Without the AUTH setting, GetJedis is expected to return null.
		info.setRedisAUTH(null);
		assertNull(RedisFactory.GetJedis(info));
	}
}
