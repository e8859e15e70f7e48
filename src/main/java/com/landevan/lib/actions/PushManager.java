/*
 * Provides a push-message start hook that does nothing when called.
 */
package com.landevan.lib.actions;

/**
 * Push messages come from a service that is not part of this build, so there is nothing to start.
 */
public class PushManager {

	public static void init() {
	}
}
