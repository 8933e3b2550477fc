package com.renvodex.shootfilgoal.testing;

import com.renvodex.standin.StandInServer;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * The runner of every Robolectric test here: starts the stand-in server once per JVM, outside any
 * sandbox, and keeps its package out of the sandboxes so that all of them share that one server.
 */
public class NetTestRunner extends RobolectricTestRunner {
  public NetTestRunner(Class<?> testClass) throws InitializationError {
    super(testClass);
    StandInServer.get();
  }

  @Override
  protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
    return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
        .doNotAcquirePackage("com.renvodex.standin.")
        .build();
  }
}
