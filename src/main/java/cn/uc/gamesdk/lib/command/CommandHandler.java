/*
 * Declares two boolean-returning hooks, each taking an int command code and its parameter bag.
 */
package cn.uc.gamesdk.lib.command;

import cn.uc.gamesdk.lib.collection.CommandParams;

/**
 * Receives the commands of a page. The params are recycled once the call returns.
 */
public interface CommandHandler {

	boolean handleCommand(int command, CommandParams params);

	boolean interceptCommand(int command, CommandParams params);
}
