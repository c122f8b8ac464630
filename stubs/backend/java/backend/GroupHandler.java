/*
 * Test/start-time replacement for the shop's backend server (the real one cannot be had).
 * One service group of its `method` calls ("user", "userInfo", "ad", ...).
 */
package backend;

import com.google.gson.JsonObject;

/**
 * A group answers the methods named "<group>.<name>": one class per group, a switch on the full
 * method name, one small method per call, answers built with Reply. Register a new group in
 * BackendServer's constructor.
 */
interface GroupHandler {

	/** The answer to this method, or null when the group has no such method. */
	JsonObject answer(String method, Call call);
}
