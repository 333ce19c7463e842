package com.alrevex.qa.host;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Runs each test in a sandbox of its own, so the game starts as in a new process on a device:
 * its static state fresh, with nothing left from an earlier test.
 */
public class GameRunner extends RobolectricTestRunner {

	public GameRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		// The added class name is never loaded. It only makes this method's configuration differ
		// from every other's, so Robolectric builds the method a new sandbox with fresh statics.
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.addInstrumentedClass("process." + method.getDeclaringClass().getName() + "." + method.getName()).build();
	}
}
