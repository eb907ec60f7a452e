/*
 * Hands out Jedis connections built from a RedisConnectInfo, either opened directly by GetJedis or
 * borrowed from a pool that the constructor builds. getDefaultRedis loads the info through
 * DbInitializer and gives the caller one connection. The caller ends that connection itself, as
 * ATFDic does with quit.
 */
package com.belviza.data.redis;

import com.belviza.util.DbInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;
import redis.clients.jedis.JedisPoolConfig;

/**
 * Redis取值工具类
 * 
 */
public class RedisFactory {


	/**
	 * Stays null when building the pool throws; getJedis and getDefaultRedis check for this before
	 * using it.
	 */
	private JedisPool jedisPool =null;

	private static final Logger LOGGER = LoggerFactory.getLogger(RedisFactory.class);

	// 构造器
	public RedisFactory(RedisConnectInfo tc) {

		// Any failure here is printed and swallowed, so the object is still created without a pool
		// and getJedis returns null.
		try {

			JedisPoolConfig config = new JedisPoolConfig();
			// 设置最大连接数
			config.setMaxTotal(tc.getRedisMAXTOTAL());

			// 测试连接是否可用
			config.setTestOnBorrow(tc.isRedisTESTONBORROW());
			jedisPool = new JedisPool(config, tc.getRedisAddress(), tc.getRedisPort(),tc.getRedisTIMEOUT(), tc.getRedisAUTH());

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * 根据对象获取Jedis 
	 */
	public static Jedis GetJedis(RedisConnectInfo tc) {
		try {
			Jedis jedis = new Jedis(tc.getRedisAddress(), tc.getRedisPort());
			// A null password makes trim throw; that, like any connect or auth failure, is caught
			// and gives null.
			jedis.auth(tc.getRedisAUTH().trim());		
			return jedis;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}
	/**
	 * 使用全局配置获取Jedis
	 */
	public static Jedis getDefaultRedis() {
		LOGGER.trace("Prepare Redis database connection");

		Jedis jedis = null;

		// Each call builds a new factory and pool, and closes the pool once the connection is
		// taken. Returns null when no connection info exists or the pool cannot supply a connection.
		RedisConnectInfo connectInfo = DbInitializer.initRedisData();
		if (connectInfo != null) {

			RedisFactory redisFactory = new RedisFactory(connectInfo);
		    jedis = redisFactory.getJedis();
			if (redisFactory.jedisPool != null) {
				redisFactory.jedisPool.close();
			}
		}
		return jedis;
	}

	// 获取Jedis实例
	public Jedis getJedis() {
		try {
			if (jedisPool != null) {

				// A failure to get a connection, such as Redis being unreachable, is caught below
				// and returned as null.
				return jedisPool.getResource();
			} else {
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}

	// 归还
	public void returnResource(Jedis jedis) {
		if (jedis != null) {
			jedisPool.returnResource(jedis);
		}
	}
	

	public static void main(String[] args) {
		Jedis jedis = RedisFactory.getDefaultRedis();
		jedis.set("test", "123");
		System.out.print(jedis.get("test"));
	}
}
