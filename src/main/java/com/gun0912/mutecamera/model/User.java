/*
 * Holds an advertising id and a remaining free usage count. The no-arg constructor starts the
 * count at 15 and leaves the id null.
 */
package com.gun0912.mutecamera.model;

public class User {
	public static final int DEFAULT_FREE_USAGE_COUNT = 15;

	int freeUsageCount = DEFAULT_FREE_USAGE_COUNT;
	String advertiseId;

	public User() {
	}

	public User(String advertiseId, int freeUsageCount) {
		this.advertiseId = advertiseId;
		this.freeUsageCount = freeUsageCount;
	}

	public int getFreeUsageCount() {
		return freeUsageCount;
	}

	public void setFreeUsageCount(int freeUsageCount) {
		this.freeUsageCount = freeUsageCount;
	}

	public String getAdvertiseId() {
		return advertiseId;
	}

	public void setAdvertiseId(String advertiseId) {
		this.advertiseId = advertiseId;
	}

	@Override
	public String toString() {
		return "User{" +
			"advertiseId='" + advertiseId + '\'' +
			", freeUsageCount=" + freeUsageCount +
			'}';
	}
}
