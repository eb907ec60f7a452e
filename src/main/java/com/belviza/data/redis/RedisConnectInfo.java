/*
 * Holds the settings for opening a Redis connection or pool: host, port, pool size limit,
 * password, timeout and whether connections are tested when borrowed. The fields are public and
 * also have getters and setters, which RedisFactory reads when it builds a pool or a direct
 * connection.
 */
package com.belviza.data.redis;

public class RedisConnectInfo {


	public String RedisAddress;
	public int RedisPort;
	public int RedisMAXTOTAL;
	public String RedisAUTH;
	public int RedisTIMEOUT;
	public boolean RedisTESTONBORROW;
	public String getRedisAddress() {
		return RedisAddress;
	}
	public void setRedisAddress(String redisAddress) {
		RedisAddress = redisAddress;
	}
	public int getRedisPort() {
		return RedisPort;
	}
	public void setRedisPort(int redisPort) {
		RedisPort = redisPort;
	}
	public int getRedisMAXTOTAL() {
		return RedisMAXTOTAL;
	}
	public void setRedisMAXTOTAL(int redisMAXTOTAL) {
		RedisMAXTOTAL = redisMAXTOTAL;
	}
	public String getRedisAUTH() {
		return RedisAUTH;
	}
	public void setRedisAUTH(String redisAUTH) {
		RedisAUTH = redisAUTH;
	}
	public int getRedisTIMEOUT() {
		return RedisTIMEOUT;
	}
	public void setRedisTIMEOUT(int redisTIMEOUT) {
		RedisTIMEOUT = redisTIMEOUT;
	}
	public boolean isRedisTESTONBORROW() {
		return RedisTESTONBORROW;
	}
	public void setRedisTESTONBORROW(boolean redisTESTONBORROW) {
		RedisTESTONBORROW = redisTESTONBORROW;
	}
	


}
