package com.qihoo.plugin;

/** Work that PluginManager runs off the main thread; the result comes back on the main thread. */
public interface IProcess<T> {
	T process() throws Throwable;

	/** On the main thread: e is what process() threw, else null and result is its value. */
	void processCallBack(Throwable e, T result);
}
