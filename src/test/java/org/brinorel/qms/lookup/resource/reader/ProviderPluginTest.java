/*
 * Starts a fresh Equinox framework for each test, installs the provider bundle in place, starts
 * Eclipse's runtime on it and sets the lookup properties to that plug-in. The test then checks
 * where codes and tables are read from. Teardown clears the properties, then stops the runtime and
 * then the framework.
 */
package org.brinorel.qms.lookup.resource.reader;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;

import org.brinorel.qms.lookup.data.objects.Code;
import org.eclipse.core.internal.runtime.InternalPlatform;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;

/**
 * Runs the loaders inside a real Equinox framework with Eclipse's runtime started and a provider
 * plug-in installed from src/test/provider.
 */
class ProviderPluginTest {

  /**
   * Without the basedir system property, new File(null) throws NullPointerException when the test
   * instance is built.
   */
  private final File basedir = new File(System.getProperty("basedir"));
  private Framework framework;

  @BeforeEach
  void startEclipseWithTheProviderPlugin() throws Exception {
    Map<String, String> config = new HashMap<>();
    config.put(Constants.FRAMEWORK_STORAGE, new File(basedir, "target/equinox").getPath());
    // Cleaning on the first init of each new framework drops bundles left in target/equinox by an
    // earlier run.
    config.put(Constants.FRAMEWORK_STORAGE_CLEAN, Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT);
    // Uses the first FrameworkFactory found on the class path; next() throws
    // NoSuchElementException if there is none.
    framework = ServiceLoader.load(FrameworkFactory.class).iterator().next().newFramework(config);
    framework.start();
    BundleContext context = framework.getBundleContext();
    // The reference: URL installs the folder where it lies, without copying it into framework
    // storage.
    context.installBundle("reference:" + new File(basedir, "src/test/provider").toURI()).start();
    InternalPlatform.getDefault().start(context);
    // LookupUtils reads these two properties; once set, they name the bundle test.lookup.provider
    // and its lookup folder.
    System.setProperty("qms.lookup.providerPlugin", "test.lookup.provider");
    System.setProperty("qms.lookup.projectFolder", "lookup");
  }

  @AfterEach
  void stopEclipse() throws Exception {
    // Clearing these first lets later tests in the same JVM see a null provider plug-in again.
    System.clearProperty("qms.lookup.providerPlugin");
    System.clearProperty("qms.lookup.projectFolder");
    // The runtime is stopped with the context it was started on, before that framework stops.
    InternalPlatform.getDefault().stop(framework.getBundleContext());
    framework.stop();
    // Waits at most ten seconds for the framework to finish stopping.
    framework.waitForStop(10000);
  }

  @Test
  void codesComeFromTheProviderPluginBeforeTheWorkspace() throws Exception {
    List<Code> codes = new CodesLoader().loadData("priority", "qa");
    assertEquals(1, codes.size());
    assertEquals("High from the plug-in", codes.get(0).getAllData().get("name"));

    // A resource that the plug-in lacks still comes from the workspace.
    assertEquals("Urgent", LookupLoader.loadLookupResource("priority/qa/tables.xml", "priority").get(0).getAllData().get("name"));
  }
}
