package com.belviza.jtl.msql;

import java.util.Date;

/**
 * One sample of a JMeter result: when it started, how long it took (ms) and whether it passed.
 */
public class Sample {

	Date date;
	long duration;
	boolean successful;

	public void setDate(Date date) {
		this.date = date;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public void setSuccessful(boolean successful) {
		this.successful = successful;
	}
}
