/**
 * Descriptor objects to describe applications.
 */
module com.calnolio.app_descriptor {
  exports com.calnolio.app_descriptor;
  exports com.calnolio.app_descriptor.builder;
  exports com.calnolio.app_descriptor.builder._internal;
  
  requires com.calnolio.app_base;
  requires com.calnolio.base;
  
  requires com.calnolio.file;
  
  requires annotations;
  
  // Lets Jackson databind reflect into this package's classes at runtime.
  opens com.calnolio.app_descriptor to com.fasterxml.jackson.databind;
  
  // Registers _ScottysAgent as the provider of ScottysAgent for ServiceLoader lookups.
  provides com.calnolio.base.scotty.underthehood.ScottysAgent with com.calnolio.app_descriptor._ScottysAgent;
}
