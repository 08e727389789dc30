/*
 * Final class with only a private constructor, so it serves only as a field type.
 */
package cn.uc.gamesdk.lib.uiconfig;

/**
 * Type of the fields that only carry a config annotation overriding an entry of a superclass.
 * Such fields hold no value; nothing makes one of these.
 */
public final class ConfigOverride {
	private ConfigOverride() {
	}
}
