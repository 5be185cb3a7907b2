/*
 * Holds integer identifiers for two array resources as static constants.
 */
package app.config;

public final class ArrayRes {
	static public final int cc_permission_groups;
	static public final int intro_imgs = 2130903041;

	static {
		cc_permission_groups = 2130903040;
	}
}
