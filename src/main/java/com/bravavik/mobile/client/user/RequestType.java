/*
 * Selects the follow-up RequestCallback runs after a reply; SHOUCANG is the only value.
 */
package com.bravavik.mobile.client.user;

public enum RequestType {
	SHOUCANG
}
