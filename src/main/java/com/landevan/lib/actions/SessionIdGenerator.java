/*
 * Makes session ids from a random UUID with its hyphens stripped.
 */
package com.landevan.lib.actions;

import java.util.UUID;

public class SessionIdGenerator {

	/** A new random 32-character session id. */
	public static String create() {
		return UUID.randomUUID().toString().replace("-", "");
	}
}
